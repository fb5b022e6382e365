/*
 * Shows one workflow activity of a running process instance in read-only fields, with a table of
 * the form records submitted for the activity's template. These fields are its id, name, actor and
 * assigned user, handled object and action, node status, start and end times, and sub-procedure.
 * The constructor only builds the widgets; setInput must follow to load data. setInput first
 * resolves the activity's template, then overwrites the template's last update time with the node
 * end time, and finally runs initialize. initialize fills the fields and gives the table its rows.
 * The label provider reads the shared template field for three of the four columns, so the
 * template must be set before the table gets its input. Double-clicking a row opens a log shell
 * for that row's XFlowData.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.monitor.common.composite.ViewWorkLogShell;
import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.xflow.wfengine.task.exe.XFlowData;
import com.briraria.xflow.wfengine.task.exe.XFlowDataContainer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class CompositeActivityBasalInf extends Composite {


    protected Text idText;

    protected Text nameText;

    protected Text undertakerText;

    protected Text phaseText;

    protected Text operaterText;

    protected Text operation;

    protected Text statusText;

    protected Text startText;

    protected Text endText;
    
    protected Text childProcedureText;

    private TableViewer tableViewer;

    /**
     * Current activity; set by setInput and read by initialize, getXFileData and
     * setLastUpdateTime, so none of these may run before setInput.
     */
    private QmsActivity qmsActivity;
    
    /**
     * Template resolved from the activity's template id; every table row shows its number, name
     * and last update time, so all rows carry the same values in those columns.
     */
    private XfileTemplate template;

	/**
	 * Process instance state: outputs, real actors, node status, start and end times, each a map
	 * keyed by activity or actor id.
	 */
	private PrcoessInstanceInfo info;
	
	/**
	 * Reset to 1 by setInput; the first table column shows the row's place in the table's input.
	 */
	private int i = 1;
	
	/**
	 * User resolved from the real-actor map in initialize; cleared to null there on each call so
	 * an earlier input's user is not reused.
	 */
	private UserInfo userInfo;

	/**
	 * 24-hour timestamp with seconds, used for the start and end fields and for the template's
	 * last update time.
	 */
	private SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Looked up by bean name when the composite is created, before any input is set.
	 */
	private XFileTemplateManager xfileTemplateManager = (XFileTemplateManager) ObjectFactory.getObject("xfileTemplateManager");
	
	UserManager userManager = (UserManager) ObjectFactory.getObject(UserManager.class);
    
    public CompositeActivityBasalInf(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        createComp();
    }

    /**
     * The order matters: template is resolved first because setLastUpdateTime stamps it, and both
     * happen before initialize sets the table input, which makes the label provider read the
     * template. When the activity has no template id, the template field is left as it was.
     */
    public void setInput(QmsActivity qmsActivity, PrcoessInstanceInfo info) {
        this.qmsActivity = qmsActivity;
        this.info = info;
        i=1;
        if(qmsActivity.getTemplate()!=null){
        	template = xfileTemplateManager.getXFileTemplate(qmsActivity.getTemplate());
        }
        setLastUpdateTime();
        // Any Throwable from initialize is logged instead of thrown, so fields filled before the
        // failure keep their new text.
        try {
			initialize();
		} catch (Throwable e) {
			e.printStackTrace();
			Activator.getDefault().error("CompositeActivityBasalInf error", e);
		}
    }

    private void createComp() {
        Composite c = new Composite(this, SWT.None);
        // Each row of the four-column grid is label, text, label, text.
        c.setLayout(new GridLayout(4, false));
        // 第一行
        NewWidgets.createLabel(c, 1, "编号:");
        idText = NewWidgets.createText(1, 220, c);
        NewWidgets.createLabel(c, 1, "    名称:");
        nameText = NewWidgets.createText(1, 200, c);
        // 第二行
        NewWidgets.createLabel(c, 1, "承担者:");
        undertakerText = NewWidgets.createText(1, c);
        NewWidgets.createLabel(c, 1, "    阶段:");
        phaseText = NewWidgets.createText(1, c);
        // 第三行
        NewWidgets.createLabel(c, 1, "操作对象:");
        operaterText = NewWidgets.createText(1, c);
        NewWidgets.createLabel(c, 1, "    操作:");
        operation = NewWidgets.createText(1, c);
        // 第四行
        NewWidgets.createLabel(c, 1, "工作状态:");
        statusText = NewWidgets.createText(1, c);
        // A blank label spanning two columns fills the rest of the row, so start time begins a new
        // row.
        NewWidgets.createLabel(c, 2, " ");
    
        // 第五行
        NewWidgets.createLabel(c, 1, "开始时间:");
        startText = NewWidgets.createText(1, c);
        NewWidgets.createLabel(c, 1, "    完成时间:");
        endText = NewWidgets.createText(1, c);
        
        //第六行
        Group group = new Group(c, SWT.None);
        group.setText("表格记录");
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // Spanning all four columns with FILL_BOTH lets the record table take the space the text
        // rows leave.
        gridData.horizontalSpan = 4;
        gridData.verticalSpan = 5;
        group.setLayoutData(gridData);
        group.setLayout(new FillLayout());
        tableViewer = new TableViewer(group, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        Table table = tableViewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        String[] cols = new String[] { "序号","编号", "表格名称", "填写时间"};
        // Weights are relative: 10 of a total of 130 gives the sequence column about 8% of the
        // width, and each of the last two gets about 38%.
        int[] colWeight = new int[] {10, 20, 50, 50,};
        TableLayout layout = new TableLayout();
		table.setLayout(layout);
        // Column data and columns are added in the same order, so weight j goes with heading j.
        for (int j = 0; j < cols.length; j++) {
        	layout.addColumnData(new ColumnWeightData(colWeight[j]));
            TableColumn column = new TableColumn(table, SWT.LEFT);
            column.setText(cols[j]);
        }

        tableViewer.setContentProvider(new WorkLogViewerContentProvider());
        tableViewer.setLabelProvider(new WorkLogListLableProvider());
        tableViewer.addDoubleClickListener(new IDoubleClickListener() {
            @SuppressWarnings("unchecked")
            public void doubleClick(DoubleClickEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                // An empty selection does nothing; the cast holds because the table input comes
                // from getXFileData as a list of XFlowData.
                if (selection.getFirstElement() != null) {
                    XFlowData data = (XFlowData) selection.getFirstElement();
                    ViewWorkLogShell shell = new ViewWorkLogShell(data);
                    shell.open();
                }
            }
        });
       
        
        
        //最后一行
        //子流程
        NewWidgets.createLabel(c, 1, "子流程:");
        childProcedureText = NewWidgets.createText(1, c);
        // Pads the last row to four columns, as on the status row.
        NewWidgets.createLabel(c, 2, " ");
        
        idText.setEditable(false);
        nameText.setEditable(false);
        undertakerText.setEditable(false);
        phaseText.setEditable(false);
        operaterText.setEditable(false);
        operation.setEditable(false);
        statusText.setEditable(false);
        startText.setEditable(false);
        endText.setEditable(false);
        childProcedureText.setEditable(false);
    }

    @SuppressWarnings("unchecked")
	private Object getXFileData(){
    	List<XFlowData> xflowDatas = null;
    	String tempId = qmsActivity.getTemplate();
    	
    	if(tempId!=null && info.getOutputs()!=null){
        	Map out = info.getOutputs().get(qmsActivity.getId());
        	if(out!=null){
        		Object container = out.get("formdata");
            	XFlowDataContainer xflowContainer = container==null ? null : (XFlowDataContainer)((Map)container).get(tempId);
            	if(xflowContainer!=null){
            		xflowDatas = xflowContainer.getAllXFlowDatas();
            	}
        	}
        }
    	return xflowDatas;
    }
    
    @SuppressWarnings("unchecked")
	private void initialize() {

        // 填充表单
    	tableViewer.setInput(getXFileData());	
    	String key = qmsActivity.getId();
    	idText.setText(qmsActivity.getId());          
    	//处理承担者
    	nameText.setText(qmsActivity.getName());
    	// With real actors present, the text becomes role name, a colon, then the user's name; if
    	// the id maps to no user, it ends with the colon and nothing after it.
    	String actor = qmsActivity.getActor().getName();
    	if(info.getRealActors()!=null){
    		String userName =info.getRealActors().get(qmsActivity.getActor().getId()) ;
    		userInfo = null;
    		if(userName!=null&&!userName.equals("")){
    			userInfo = userManager.get(UserInfo.class, userName);
    		}
    		String employeeName ="";
    		if(userInfo!=null){
    			employeeName = userInfo.getName();
    		}
    		actor = actor+":"+employeeName;
    	}
    	undertakerText.setText(actor);
    	if(qmsActivity.getHandleObject()!=null){
    		operaterText.setText(qmsActivity.getHandleObject());
    	}
    	if(qmsActivity.getHandleAction()!=null){
    		operation.setText(qmsActivity.getHandleAction());    		
    	}
    	
    	// Status is written only when the status map exists; an activity missing from it gets the
    	// fixed not-yet-run label. Otherwise the field, like the time fields below, keeps whatever
    	// it held.
    	if(info.getNodeStatus()!=null){
    		String strstatus = "未执行";
    		if(info.getNodeStatus().get(key)!=null){
    			strstatus =info.getNodeStatus().get(key);
    		}
    		statusText.setText(strstatus);
    	}
    	if(info.getNodeStartTime()!=null && info.getNodeStartTime().get(key)!=null){
    		startText.setText(dateFormat1.format(info.getNodeStartTime().get(key)));
    	}
    	if(info.getNodeEndTime()!=null && info.getNodeEndTime().get(key)!=null){
    		endText.setText(dateFormat1.format(info.getNodeEndTime().get(key)));    		
    	}
    	//子流程
    	if(qmsActivity.getWfProcedure()!=null){
    		WfProcedure procedure = qmsActivity.getWfProcedure();
    		childProcedureText.setText(procedure.getName());
    	}
    }

    class WorkLogViewerContentProvider implements IStructuredContentProvider {
        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        /**
         * Input must be a List, which getXFileData provides.
         */
        public Object[] getElements(Object inputElement) {
            return ((List<?>) inputElement).toArray();
        }
    }

    class WorkLogListLableProvider implements ITableLabelProvider {
        public Image getColumnImage(Object element, int columnIndex) {

            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            switch (columnIndex) {
            case 0:
            	// Row number is the element's position in the input list plus one, so the third
            	// record shows "3".
            	return String.valueOf(((List) tableViewer.getInput()).indexOf(element) + 1);
            case 1:
                return getTemplateID();
            case 2:
                return getTemplateName();
            case 3:
                return getTemplateTime();
            default:
                return "";
            }
        }

        public void addListener(ILabelProviderListener listener) {
        }

        public void dispose() {
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
        }
    }

    private String getTemplateID() {
        if (template != null) {
            return template.getNo1();
        }
        return "";
    }

    private String getTemplateName() {
    	if (template != null) {
            return template.getName();
        }
        return "";
    }

    private String getTemplateTime() {
    	if (template != null) {
            return template.getLastUpdateTime();
        }
        return "";
    }
    
    /**
     * Replaces the template's in-memory last update time with the node end time, so the time
     * column shows when this node finished. Nothing changes unless the template, instance info,
     * end-time map and this activity's entry are all present.
     */
    private void setLastUpdateTime(){
    	String id = qmsActivity.getId();
		if(template!=null && info!=null && info.getNodeEndTime()!=null && info.getNodeEndTime().get(id)!=null){
    		String date = dateFormat1.format(info.getNodeEndTime().get(id));
    		template.setLastUpdateTime(date);
		}
    }

}
