/*
 * Builds the right-click menu of a table viewer that lists templates. fillContextMenu fills a
 * MenuManager with the one cached "属性" action and attaches a new context menu to the table.
 * changeState stores the given object, empties the manager and refills it. The action reads the
 * viewer's selection only when run, then opens QELookXFileTemplateDialog for the selected
 * template.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.xfile.model.XfileTemplate;

import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.ActionGroup;

public class XFileActionGroup extends ActionGroup {
	
	
    private static final int NONE_MENU = 0;
    private static final int ALL = 1;
    private static final int XFILE_TEMPLATE = 2;
    
    private HashMap<String, Action> menuMap = new HashMap<String, Action>();
    private Object object;
    private TableViewer tv;
    private MenuManager menuManager;
   
	
	public XFileActionGroup(TableViewer tableViewer) {
		this.tv = tableViewer;
	}
	
//	 菜单
    public void fillContextMenu(IMenuManager mgr) {
        // On the first call the passed mgr is ignored and a new manager is created. Later calls
        // adopt mgr, which is this same manager when called from changeState.
        if (menuManager == null) {
            menuManager = new MenuManager();
        } else {
            menuManager = (MenuManager) mgr;
        }
        createMenus(menuMap, menuManager);
        Table table = tv.getTable();
	    // Each call creates a new SWT Menu for the table and replaces the table's current menu
	    // with it.
	    Menu menu = menuManager.createContextMenu(table);
	    table.setMenu(menu);
    }

    private void createMenus(HashMap<String, Action> menuMap, MenuManager menuManager) {
    	createLookTableAction(menuMap,menuManager);
    }
    
    /**
     * The action is cached in menuMap, so rebuilding the menu reuses one instance.
     */
    private void createLookTableAction(HashMap<String, Action> menuMap, MenuManager menuManager) {
		Action lookTableAction = menuMap.get("TableAttributeAction");
		if(lookTableAction == null) {
			// The action keeps the viewer given here and reads its selection each time it runs, so
			// one cached instance follows later selections.
			lookTableAction = new QELookTableAction(tv);
			menuMap.put("TableAttributeAction", lookTableAction);
		}
		menuManager.add(lookTableAction);
	}
    
    /**
     * Gives XFILE_TEMPLATE for a template, and NONE_MENU for null or anything else.
     */
    private int judge(Object obj) {
        int result = NONE_MENU;
        if (obj == null) {
            return NONE_MENU;
        }
        if (obj instanceof XfileTemplate) {
            return XFILE_TEMPLATE;
        } 
        return result;
    }
    
    /**
     * fillContextMenu must have run once first, or menuManager is null here.
     */
    public void changeState(Object obj) {
        this.object = obj;
        // Emptying first keeps the cached action from being added a second time by the refill.
        menuManager.removeAll();
        fillContextMenu(menuManager);
        menuManager.updateAll(true);
    }
	
	
	 //查看表格属性
	public class QELookTableAction extends Action{
		
		private TableViewer tv;
		private XfileTemplate xt;
		public QELookTableAction(TableViewer tv){
			this.tv = tv;
			this.setText("属性");
		}
		
		/**
		 * Acts only when the first selected element is a template. Its name and No1 are stored in
		 * the shared util before the dialog opens.
		 */
		public void run (){
			// An empty selection gives a null first element. Null fails the instanceof check, so
			// nothing opens.
			IStructuredSelection selection = (IStructuredSelection)this.tv.getSelection();
			Object obj = selection.getFirstElement();
			if(obj instanceof XfileTemplate){//查看表格属性
				XfileTemplate xt = (XfileTemplate) obj;
				if(xt != null){
					QEXFileTemplateUtil.getInstance().setName(xt.getName());
					QEXFileTemplateUtil.getInstance().setNo1(xt.getNo1());
					Shell shell = this.tv.getTable().getShell();
					QELookXFileTemplateDialog dialog = new QELookXFileTemplateDialog(shell);
					dialog.setXfileTemplate(xt);
					dialog.setFrom(12);
					dialog.open();
				}
			}
		}
	}
}
