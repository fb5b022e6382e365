/*
 * Builds a two-column panel with a thumbnail group on the left holding a web browser and a column
 * of four buttons on the right, all created disabled. The owning panel hands in the current
 * template through setXfileTemplate and then calls refresh, which renders the template's stored
 * data definition as HTML in the browser. Only the design button gets a listener here: it passes
 * the template and the active shell to the executor's design call and reacts to the string that
 * comes back. The fields xfileTemplate and templateExe are shared by refresh and the design
 * listener.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.common.ui.broswer.WebBrowser;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.passsyn.xfile.XFileTemp;
import com.briraria.xfile.model.XfileTemplate;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;

/**
 * 右面设计，删除，导入，建立域关系子面板
 * 
 */

public class QETemplateDesignUI extends Composite{
	
	
	private WebBrowser browser;
	private Button bDesign;
	private Button bDelete;
	private Button bRelation;
	private Button bSet;
	/**
	 * Template currently shown. It stays null until setXfileTemplate is called, and refresh treats
	 * null as nothing to show.
	 */
	private XfileTemplate xfileTemplate;
	private QEXfileTemplateExe templateExe;//表格执行类
	public boolean Attribute;
	/**
	 * 创建扩展布局
	 * @param parent
	 * @param style
	 * @param templateExe
	 * @param Attribute
	 */
	public QETemplateDesignUI(Composite parent, int style, QEXfileTemplateExe templateExe,boolean Attribute){
		super(parent, style);
		this.Attribute=Attribute;
		this.templateExe=templateExe;
		// createUI must run first so that the buttons exist when addListener attaches to bDesign.
		createUI();
		addListener();
	}
	/**
	 * Disables all four buttons. The info panel's setEnable calls this.
	 */
	public void setEnable(){
		bDesign.setEnabled(false);
    	bDelete.setEnabled(false);
    	bRelation.setEnabled(false);
    	bSet.setEnabled(false);
	}
	/**
	 * 创建界面
	 */
	private void createUI(){
		// The panel has two columns: the thumbnail group fills both directions, while the button
		// column fills only vertically.
		this.setLayout(new GridLayout(2, false));
		Group left = NewWidgets.createGroup(this, 1, "缩略图", SWT.NONE);
		left.setLayoutData(new GridData(GridData.FILL_BOTH));
		left.setLayout(new GridLayout());
		
		browser = new WebBrowser(left, SWT.NONE);
		browser.setLayoutData(new GridData(GridData.FILL_BOTH));
		// This placeholder text stays until refresh or a design result loads a page.
		browser.setText("无");
    	Composite right = NewWidgets.createComposite(this, 1, GridData.FILL_VERTICAL, SWT.NONE);
    	GridLayout gridLayout = new GridLayout();
    	gridLayout.marginBottom = 40;
    	gridLayout.marginTop = 40;
    	gridLayout.verticalSpacing = 20;
    	right.setLayout(gridLayout);
    	bDesign = NewWidgets.createButton(right, 1, GridData.FILL_HORIZONTAL,"设计", SWT.NONE);
    	bDesign.setEnabled(false);
    	bDelete = NewWidgets.createButton(right, 1, GridData.FILL_HORIZONTAL,"删除", SWT.NONE);
    	bDelete.setEnabled(false);
    	bRelation = NewWidgets.createButton(right, 1, GridData.FILL_HORIZONTAL,"建立域关系", SWT.NONE);
    	bRelation.setEnabled(false);
    	bSet = NewWidgets.createButton(right, 1, GridData.FILL_HORIZONTAL,"导入", SWT.NONE);
    	bSet.setEnabled(false);
	}
	
	/**
	 * 添加事件和激活
	 */
	private void addListener(){
		bDesign.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					// design returns one of three things: the marker string isused when a flow
					// already uses the template, a value that is loaded with browser.setUrl, or
					// null, in which case nothing changes.
					String html=templateExe.design(xfileTemplate,getShell().getDisplay().getActiveShell());
					if("isused".equals(html)){
						MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "提示信息", 
								"该表格已被流程使用，不允许修改。如果您确实想要修改该表格，\n 则首先在流程中取消使用该表格。");
						return;
					}else if( html != null ){ 
						browser.setUrl(html);
						// A successful design enables delete and relation; a later refresh
						// disables them again.
						bDelete.setEnabled(true);
						bRelation.setEnabled(true);
					}
				} catch (Exception e1) {
					// Failures are printed and shown to the user in an error dialog.
					e1.printStackTrace();
					MessageDialog.openError(getShell(), "提示信息",
							e1.getMessage() != null ? e1.getMessage() : e1.toString());
				}
			}
		});
	}
		
	
	
	/**
	 * 刷新显示状态 
	 * @throws Exception
	 */
	public void refresh() throws Exception{
		// With no template or no content, the preview is cleared and delete/relation are disabled.
		if(xfileTemplate == null || xfileTemplate.getDatadefContent() == null){
			browser.setText("无");
			bDelete.setEnabled(false);
			bRelation.setEnabled(false);
			return;
		}
		byte[] bs=xfileTemplate.getDatadefContent();
		if( bs==null ) return;
		// The stored bytes, keyed by the template id, are converted into a template object whose
		// HTML is loaded into the preview.
		XFileTemp xFileTemplate = XFileManager.toXFileTemplate(bs,xfileTemplate.getId());
		String url=xFileTemplate.getHtml();
		browser.setUrl(url);
		
		// Even when content exists, refresh leaves delete and relation disabled, so only a design
		// result enables them.
		bDelete.setEnabled(false);
		bRelation.setEnabled(false);
	}
	
	public XfileTemplate getXfileTemplate() {
		return xfileTemplate;
	}
	public void setXfileTemplate(XfileTemplate xfileTemplate) {
		this.xfileTemplate = xfileTemplate;
	}
	/**
	 * Returns a new list in the fixed order design, delete, relation, import. The info panel
	 * appends its attachment button after these.
	 */
	public List<Button> getButtons(){
		List<Button> buttons = new ArrayList<Button>();
		buttons.add(bDesign);
		buttons.add(bDelete);
		buttons.add(bRelation);
		buttons.add(bSet);
		return buttons;
	}
	Button[] buttons = {bDesign, bDelete, bRelation};
	
}
