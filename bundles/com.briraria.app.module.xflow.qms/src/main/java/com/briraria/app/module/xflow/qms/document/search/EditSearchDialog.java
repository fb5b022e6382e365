/*
 * Searches document text or regulation clauses for a keyword within a scope picked from a tree
 * dialog, shows the hits in a grid and opens an edit dialog for a double-clicked chapter or
 * paragraph. The radio buttons decide the search mode, and the chosen node decides a numeric scope
 * type and id that go to the shared search service. In regulation mode the service's two maps are
 * zipped into chapter–law pairs per row. The mode of the last search is kept so double-clicks read
 * rows in the same shape. The scope node can be set before opening or chosen later through the
 * area button.
 */
package com.briraria.app.module.xflow.qms.document.search;

import com.briraria.app.module.xflow.qms.document.search.provider.ChapterUIManager;
import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement;
import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.module.xflow.qms.document.search.provider.SearchDocumentTVLabelProvider;
import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.module.xflow.qms.treenode.QMSNode;
import com.briraria.app.module.xflow.qms.treenode.QMSNoticeNode;
import com.briraria.app.module.xflow.qms.treenode.QMSProcedureNode;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.module.xflow.qms.treenode.other.SearchPackageNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentSearch;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.ui.jface.gridviewer.GridTableViewer;
import com.briraria.ui.jface.gridviewer.GridViewerColumn;
import com.briraria.ui.widgets.grid.Grid;
import com.briraria.ui.widgets.grid.renderer.FormatCellRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditSearchDialog extends CommDialog {
    //表格视图
    private GridTableViewer tableViewer;
    /**
     * Shared with the content column; searchPressed sets the keyword on it so matches in that
     * column can be highlighted.
     */
    private FormatCellRenderer renderer =new FormatCellRenderer();
    private Group group;
    private Group group1;
    private Text keyword;
    private Text area;
    private Button dButton;
    private Button lButton;
    private Button areaButton;
    private Object node;
    private QMSNode qNode;
    private QMSNoticeNode nNode;
    private DocumentNode dNode;
    private QMSProcedureNode pNode;
    private SearchPackageNode aNode;
    public static final String[] COL_NAMES = { "文件编号", "文件名称", "章节段落","内容", "适用法规条文" };
    //搜索模式，0表示文件正文搜索，1表示法规条文搜索
    private int searchMode=0;
    //私有变量,保存结果集
    private List<Chapter> lchapter=null;
    /**
     * Passed to setStyle in the constructor; createButtonsForButtonBar only builds its search and
     * cancel buttons for this style.
     */
    public static final int CONFIRM = 4;
    private QMSDocumentSearch manager =  (QMSDocumentSearch)ObjectFactory.getObject("qmsDocumentSearch");
    public EditSearchDialog(Shell parentShell) {
        super(parentShell);
        setStyle(CONFIRM);
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        String tName="搜索体系文件";
        newShell.setText(tName);
        newShell.setSize(600, 600);

    }

    protected Control createDialogArea(Composite parent) {
        
        Composite shell = (Composite) super.createDialogArea(parent);
        createUI(shell);
        addListener();
        refreshNode();
        refreshOkEnabled();
        return shell;
    }
    
    private void refreshNode(){
    	// Only item nodes put a name in the read-only scope field; other node types leave the
    	// field as it was.
    	if(node instanceof QMSItemNode){
    		 QMSItemNode itemNode = (QMSItemNode)node;
    		 area.setText(itemNode.getName());
    	}
    
    }
  /**
     * 创建自定义的按钮组
     */
    protected void createButtonsForButtonBar(Composite parent) {
    	switch(style){
		case CONFIRM:
			// The search button uses custom id 111 and starts disabled; refreshOkEnabled passes
			// the keyword and scope texts and the radio buttons to the inherited changApplyForText
			// and changApplyForButton.
			btnConfirm = createButton(parent, 111, "搜索", true);
			createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
			btnConfirm.setEnabled(false);
			btnConfirm.addSelectionListener(new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent e) {
					
				}

				public void widgetSelected(SelectionEvent e) {
					
					// An empty keyword shows a notice and leaves the button disabled; after a
					// search the button is also disabled again.
					boolean isValid=keyword.getText()!=null && !keyword.getText().equals("");
					if (!isValid) {
						MessageDialog.openInformation(getShell(), "提示信息", "关键词不能为空，请输入。");
						btnConfirm.setEnabled(false);
					} else {
						searchPressed();
						if (btnConfirm != null)
							btnConfirm.setEnabled(false);
					}
					
				}
				
			});
			break;

    	}
    }

    private void createUI(Composite parent) {
        // Eight columns: the first row is a three-column spacer, two radio buttons and another
        // three-column spacer (3+1+1+3); the second row is a label, the keyword field over three,
        // the scope button and the scope field over three (1+3+1+3).
        GridLayout layout = new GridLayout(8, false);
      
        parent.setLayout(layout);
        
        NewWidgets.createLabel(parent, 3, "                                 ");
        
        dButton = NewWidgets.createButton(parent, 1, "文件正文", SWT.RADIO);
        lButton = NewWidgets.createButton(parent, 1, "法规条文", SWT.RADIO);
        
        NewWidgets.createLabel(parent, 3, "                                 ");
        NewWidgets.createLabel(parent, 1, "关键词");
        keyword = NewWidgets.createText(3, parent);
        areaButton=NewWidgets.createButton(parent, 1, "搜索范围", SWT.NONE);
        
        
        area = NewWidgets.createText(3, parent);
        area.setEditable(false);
        
        group = NewWidgets.createGroup(parent, 8, "", GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
                | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
        group.setLayout(new GridLayout());
        createTableView(group);
    }
    
    private GridTableViewer createTableViewer(Composite parent, String[] colName, int[] colWidth,
            boolean byProportion, int style) {
        GridTableViewer tableViewer = new GridTableViewer(parent, style);
        Grid grid = tableViewer.getGrid();
        grid.setLinesVisible(true);
        grid.setHeaderVisible(true);
        GridViewerColumn[] tCol = new GridViewerColumn[colName.length];

        // Columns are built per width entry; index 3 is the content column, which gets the
        // highlighting renderer.
        for (int i = 0; i < colWidth.length; i++) {
            tCol[i] = new GridViewerColumn(tableViewer, SWT.NONE);
            tCol[i].getColumn().setWidth(colWidth[i]);
            tCol[i].getColumn().setText(colName[i]);
            if(i==3)
            	tCol[i].getColumn().setCellRenderer(renderer);
        }
        return tableViewer;
    }
   
    private void createTableView(Composite parent) {
    	tableViewer = createTableViewer(parent, COL_NAMES, new int[] { 80, 80, 124, 140, 140 },
   			 true, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
        GridData g = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
                | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
        tableViewer.getGrid().setLayoutData(g);
        tableViewer.setContentProvider(new TableViewerContentProvider());
        tableViewer.setLabelProvider(new SearchDocumentTVLabelProvider());
    }
    
    
    
    
	// 执行检索
	private void searchPressed(){
		List search=new ArrayList();
		// Any state where the text radio isn't selected, including neither radio chosen, gives
		// regulation mode 1.
		if(dButton.getSelection()){
			searchMode=0;
		}else{
			searchMode=1;
		}
		
				
		// Each node type maps to a type code and id for the service; for example a document node
		// calls getSearchList(3, documentId, keyword). With no node or an unmatched type the list
		// stays empty, so the zero-results notice is shown.
		if(node instanceof QMSNode){
				search=getSearchList(0, null, keyword.getText());
		}else if(node instanceof DocumentNode){
			//文件节点
				dNode=(DocumentNode)node;
				search=getSearchList(3, dNode.getDocument().getId(), keyword.getText());
			
		}else if(node instanceof QMSProcedureNode){
			//流程节点
				pNode=(QMSProcedureNode)node;
				String s=String.valueOf(2);
				search=getSearchList(1, s, keyword.getText());
			
		}else if(node instanceof QMSNoticeNode){
			//须知节点
				nNode=(QMSNoticeNode)node;
				String s=String.valueOf(3);
				search=getSearchList(1, s, keyword.getText());
			
		}else if(node instanceof SearchPackageNode){
			//包节点
				aNode=(SearchPackageNode)node;
				search=getSearchList(2, aNode.getQmsPackage().getId(), keyword.getText());
			
		}
		
		
		
		renderer.setKeyword(keyword.getText());
		// The result list becomes the grid input, so each element is one row: a chapter or
		// paragraph in text mode, or a two-element list in regulation mode.
		lchapter=search;
		tableViewer.setInput(lchapter);
		
		tableViewer.refresh();
		
		
		if (search.size()==0){
			
			MessageDialog.openInformation(getShell(), "提示信息", "<"+keyword.getText()+">搜索到0条记录");
		}
	}
	
	//根据type、id、keyword执行搜索
	
	private List getSearchList(int type,String id,String text){
		
		List search=new ArrayList();
		
		if(searchMode==0){
			
			// In text mode the service's list is used as is.
			search=manager.search(type, id, text, searchMode);
		}else{
			
			List temp=manager.search(type, id, text, searchMode);
			
			// Regulation mode expects the service to return two maps sharing keys: element 0 maps
			// a key to its chapter and element 1 maps the same key to its law.
			if(temp!=null&&temp.size()>0){
				Map<Object,Object> map1 = (Map) temp.get(0);
				Map<Object,Object> map2 = (Map) temp.get(1);
				if(map1!=null&&map1.size()>0){
					// Each key of the first map yields a [chapter, law] row; for example {k1:c1,
					// k2:c2} with {k1:l1} gives [[c1,l1],[c2,null]], since a missing key in the
					// second map yields null.
					for (Object o : map1.keySet()) {
						
						//获取chapter
						Object obj = map1.get(o);
						//law
						Object qmsLaw = map2.get(o);
						List tempList=new ArrayList();
						tempList.add(obj);
						tempList.add(qmsLaw);
						search.add(tempList);
					}
				}
			}
		}
		return search;
	}
	
	
    protected void cancelPressed() {
        super.cancelPressed();
    }
    private void addListener() {
        tableViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                // searchMode holds the mode of the last search, which matches how the current rows
                // are shaped; in regulation mode the element at index 0 of the pair is opened.
                if(searchMode==0){
                	handleObject(selection.getFirstElement());
                }else{
                	if(selection.getFirstElement() instanceof List){
                		List list=(List)selection.getFirstElement();
                		if(list!=null&&list.size()>0){
                			Object o1=list.get(0);
                			handleObject(o1);
                		}
                	}
                	
                }
            }
            
            private void handleObject(Object object){
            	if (object instanceof Document) {
                    Document document = (Document) object;
                    System.out.println("11111");
                } 
                else if (object instanceof Chapter) {
                	Chapter c=(Chapter)object;
            		// The chapter's document is put on the ChapterUIManager singleton before the
            		// chapter dialog opens; the results grid is passed so that dialog can refresh
            		// it after saving.
            		ChapterUIManager.getInstance().setDocument(c.getDocument());
            		Shell shell=getShell();
                    EditChapterDialogFromSearch dialog = new EditChapterDialogFromSearch(shell);
                    dialog.setChapter(c);
                    dialog.setFrom(12);
                    dialog.setTableViewer(tableViewer);
                    dialog.open();
				} 
                else if (object instanceof Paragraph) {
                	Paragraph p=(Paragraph)object;
                	Shell shell=getShell();
                	EditDocumentElementDialogFromSearch dialog=new EditDocumentElementDialogFromSearch(shell);
                    Chapter chapter = p.getChapter();
    				// A fresh manager is built per paragraph because
    				// EditDocumentElementDialogFromSearch reads the document and positions from it
    				// during refresh, and resets it again on close.
    				DocumentElement_UIManager uiManager = new DocumentElement_UIManager();
    				//设置编辑类型（文件单元）
    				uiManager.setType(DocumentElement.PARAGRAPH);
    				uiManager.setCurrentChapter(chapter);
    				//初始化位置
    				uiManager.setDefaultSelectChapter(chapter);
    				uiManager.setDocument(chapter.getDocument());
    				dialog.setParagraph(p);
    				dialog.setDe_UIManager(uiManager);
    				// Both edit dialogs are opened with the same entry code 12; the paragraph
    				// dialog only locks its law tab for code 13.
    				dialog.setFrom(12);
    				dialog.setTableViewer(tableViewer);
    				dialog.open();
				}
            }

        });
        // 选择搜索范围
        areaButton.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			public void widgetSelected(SelectionEvent e) {
				EditSearchTreeDialog dialog = new EditSearchTreeDialog(getShell());
				// The scope changes only when the tree dialog ends with OK; cancelling keeps the
				// previous node.
				if (dialog.open() == Window.OK) {
					node = dialog.getTreeNode();
					refreshNode();
				} 
				
			}
        	
        });
    }

    /**
     * Field initializers run at construction, before createUI assigns the widgets, so these arrays
     * hold nulls; refreshOkEnabled builds its arrays through getTexts and getButtons instead.
     */
    Text[] texts = {
                    keyword,
                    area
                    
    };

    Button[] buttons= { 	dButton,
    						lButton
     };
    
    private void refreshOkEnabled() {
        changApplyForText(getTexts());
        changApplyForButton(getButtons());
    }
    
    public List<Button> getButton() {
    	List<Button> buttons=new ArrayList();
    	buttons.add(dButton);
    	buttons.add(lButton);
        return buttons;
    }

    public List<Text> getText() {
    	List<Text> texts = new ArrayList<Text>();
    	texts.add(keyword);
    	texts.add(area);
    	return texts;
    }
    
    /**
     * Copies the list into a typed array element by element so the inherited helper receives
     * Button[] rather than Object[].
     */
    private Button[] getButtons() {
    	List<Button> bList = new ArrayList<Button>();
		bList.addAll(getButton());
        Object[] tArray = bList.toArray();
        Button[] buttons = new Button[tArray.length];
        for (int i = 0; i < tArray.length; i++) {
            Button o = (Button) tArray[i];
            buttons[i] = o;
        }
        return buttons;
    }
    
    private Text[] getTexts() {
    	List<Text> tList = new ArrayList<Text>();
    	tList.addAll(getText());
        Object[] tArray = tList.toArray();
        Text[] texts = new Text[tArray.length];
        for (int i = 0; i < tArray.length; i++) {
            Text o = (Text) tArray[i];
            texts[i] = o;
        }
        return texts;
    }
	public Object getNode() {
		return node;
	}
	public void setNode(Object node) {
		this.node = node;
	}
}
