/*
 * Builds the right-click menu for a table of QmsLaw rows and keeps its items' enabled state in
 * step with the selection. fillContextMenu creates New, Open and Delete actions, adds the
 * listeners and installs the menu on the table. Each action edits the viewer's input list in
 * place, either through EditQmsLawDialog or by removing a law. It then refreshes the table and
 * runs the registered OperationalListeners so owners can react. Selecting a law in disableList
 * disables Open and Delete.
 */
package com.briraria.app.xflow.qms.base.action;

import com.briraria.app.xflow.qms.base.Activator;
import com.briraria.app.xflow.qms.base.dialog.EditQmsLawDialog;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.listener.OperationalListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.ActionGroup;

public class ActionGroupLaw extends ActionGroup {
	
	/**
	 * Its input must be a List<QmsLaw>, since every action casts tv.getInput() to that type.
	 */
	private TableViewer tv=null;
	private MenuManager manager=null;
	
	/**
	 * Run in order after an add, an edit confirmed with OK, or a delete that removed a listed law;
	 * setListeners replaces the whole list.
	 */
	private List<OperationalListener> listeners = new ArrayList<OperationalListener>();
	//-----------法规表格的操作定义---------------------
	private DeleteLawAction deleteLawAction;
	private OpenLawAction openLawAction;
	/**
	 * Checked with contains, so matching uses QmsLaw.equals; null means no law is restricted.
	 */
	private List<QmsLaw> disableList = null;
	
	
	
	
	//===property===============================
	public TableViewer getTv() {
		return tv;
	}
	public void setTv(TableViewer tv) {
		this.tv = tv;
	}

	//---构造--------------
	public ActionGroupLaw(TableViewer tv) {
		this.tv = tv;
	}

	/**
	 * The Open and Delete fields stay null until this runs, and the listeners' null checks cover
	 * that. Each call creates fresh actions and registers another mouse and selection listener.
	 */
	public void fillContextMenu(IMenuManager menu){

		// The cast requires a MenuManager, because createContextMenu is called on it below.
		this.manager = (MenuManager) menu;
		
		NewLawAction newLawAction = new NewLawAction();
		manager.add(newLawAction);

        openLawAction = new OpenLawAction();
		manager.add(openLawAction);
		
		deleteLawAction = new DeleteLawAction();
		manager.add(deleteLawAction);
		
		//---------监听操作----------------------------
		initListener();
		
		Table table = tv.getTable();
		Menu m = manager.createContextMenu(table);
		table.setMenu(m);
	}

	
	private void initListener(){
		
		tv.getTable().addMouseListener(new MouseListener(){
			
			public void mouseUp(MouseEvent e) {}

			// If nothing is selected at press time, Open and Delete are disabled; otherwise this
			// handler changes nothing.
			public void mouseDown(MouseEvent e) {
				
				QmsLaw law = getSelection();
				if(law==null){
					if(openLawAction!=null){
						openLawAction.setEnabled(false);
					}
					if(deleteLawAction!=null){
						deleteLawAction.setEnabled(false);
					}
				
					return;
				}
				
			}

			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		
		tv.addSelectionChangedListener(new ISelectionChangedListener() {
			
		    public void selectionChanged(final SelectionChangedEvent event) {
		    	QmsLaw law = getSelection();
		    
		    	// 受限的法规不可打开或删除
		    	if(law!=null && disableList !=null && disableList.contains(law)){
		    		if(openLawAction!=null){
		    			openLawAction.setEnabled(false);
		    		}
		    		if(deleteLawAction!=null){
		    			deleteLawAction.setEnabled(false);
		    		}
		    		
		    		return;
		    	}
		    	
		    	
		    	if(openLawAction!=null){
		    		openLawAction.setEnabled(true);
		    	}
		    	if(deleteLawAction!=null){
		    		deleteLawAction.setEnabled(true);
		    	}

		    }
		});
		
	}

	
	/**
	 * Only the first element counts, so with several rows selected only the first is opened or
	 * deleted. The cast assumes every row is a QmsLaw.
	 */
	private QmsLaw getSelection() {
		QmsLaw result = null;
		
		IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
		result  = (QmsLaw)selection.getFirstElement();
		
			
		return result;
	}
	
	
	

	
	//-----新建法规---------
	private class NewLawAction extends Action{
		
		public NewLawAction() {
			this.setText("新建");
		}
		
		public void run(){


			Shell shell = tv.getTable().getShell();

			@SuppressWarnings("unchecked")
			List<QmsLaw> list = (List<QmsLaw>)tv.getInput();
			
			// The empty law is filled in by the dialog and added to the list only if the dialog
			// returns OK.
			QmsLaw law = new QmsLaw();
			
			// The dialog also receives the current input list, which may be null.
			EditQmsLawDialog dialog = new EditQmsLawDialog(shell,list);
			dialog.setLaw(law);
			
			
			if(dialog.open()==dialog.OK){
				
				// Example: for a table with no input, list is null, so a new list holding just the
				// new law becomes the input.
				Object obj = tv.getInput();
				if(obj==null){
				     tv.setInput(new ArrayList<QmsLaw>());
				}
				if(tv.getInput()==null){
					tv.setInput(new ArrayList<QmsLaw>());
				}
				if(list==null){
					list = new ArrayList<QmsLaw>();
				}
				list.add(law);
				tv.setInput(list);
				tv.refresh();
				// Selects the last row, where the appended law sits when the table shows the list
				// in order.
				tv.getTable().setSelection(tv.getTable().getItemCount() -1);
	
	
				runListeners();
				
			}
			
			
			
		}
	}
	
	//-----打开法规---------
	private class OpenLawAction extends Action{
		
		public OpenLawAction() {
			this.setText("打开");
		}
		
		public void run(){

			
			Shell shell = tv.getTable().getShell();
			
			
			QmsLaw law = getSelection();
			if(law==null){
				return;
			}
			
			@SuppressWarnings("unchecked")
			List<QmsLaw> list = (List<QmsLaw>)tv.getInput();
				
			EditQmsLawDialog dialog = new EditQmsLawDialog(shell,list);
			dialog.setLaw(law);
				
			
			// Only a refresh follows, so any edits must already be on the law object passed to
			// setLaw.
			if(dialog.open()==dialog.OK){
				tv.refresh();
				
				runListeners();
			}
			
			
		}
	}
	
	
	
	
	//-----删除一个适用法规条文--------
	private class DeleteLawAction extends Action{
		
		public DeleteLawAction() {
			this.setText("删除");
		}
		
		public void run(){
			
			QmsLaw law = getSelection();
			if(law==null){
				return;
			}
			
			boolean con = MessageDialog.openQuestion(null, "询问信息", "您是否真要删除该适用法规条文? ");
			if(!con){
				return;
			}
			
			@SuppressWarnings("unchecked")
			List<QmsLaw> list = (List<QmsLaw>)tv.getInput();
			// Listeners run only if the law was really in the input list.
			boolean con2 = false;
			if(list.contains(law)){
				con2 = true;
			}
			list.remove(law);
			
			// A failure here is logged through the plug-in and printed; the refresh below still
			// runs.
			try {
				tv.refresh();
				tv.setInput(list);
			} catch (Exception e) {
				Activator.getDefault().error("刷新树时错误！", e);
				e.printStackTrace();
			}
			
			tv.refresh();
			
			if(con2){
			    runListeners();
			}
		}
	}
	
	
	
	
	//-----------变化监听定义----------
	public List<OperationalListener> getListeners() {
		return listeners;
	}

	public void setListeners(List<OperationalListener> listeners) {
		this.listeners = listeners;
	}
	
	private void runListeners(){
		// The size is read once, so listeners added during the loop are not run in this pass.
		int size = listeners.size();
		for(int i=0;i<size;i++){
			OperationalListener listener = listeners.get(i);
			listener.run();
		}
	}
	
	
	//-----菜单操作受限定义---------
	public List<QmsLaw> getDisableList() {
		return disableList;
	}
	/**
	 * Kept by reference and first applied at the next selection change, not to the current enabled
	 * state.
	 */
	public void setDisableList(List<QmsLaw> disableList) {
		this.disableList = disableList;
	}
	
	
	
}
