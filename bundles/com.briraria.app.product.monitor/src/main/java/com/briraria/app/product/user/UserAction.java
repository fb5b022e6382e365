/*
 * Workbench action that opens a user list dialog filled with one summary view per user, and is
 * enabled only for administrators. getUserInfoViews builds the views from an HQL query that joins
 * users, their employees, positions and departments, then folds the rows into one view per user
 * id. RefreshJob is a UI-thread job that saves one list of users and then deletes another, both
 * through the shared user manager.
 */
package com.briraria.app.product.user;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.monitor.Activator;
import com.briraria.app.product.user.dialog.ShowUsersDialog;
import com.briraria.app.product.user.object.UserBaseInfoView;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.progress.UIJob;

/**
 * define the action for window bar
 *
 */
public class UserAction implements IWorkbenchWindowActionDelegate {
	/**
	 * Shared by run, RefreshJob and getUserInfoViews. It is fetched by name from the object
	 * factory when the action is constructed.
	 */
	private UserManager userManager = (UserManager) ObjectFactory.getObject("userManagerQe");
	
	
	public void run() {
		Shell shell = new Shell();
		ShowUsersDialog dialog = createUserRoleDialog(shell);
		//初始化数据....
		List userBaseInfoViews = getUserInfoViews();
		dialog.setUserBaseInfoViews(userBaseInfoViews);
		dialog.open();
		shell.dispose();
	}
	
	/**
	 * Factory hook so a subclass can supply a different dialog for the same data.
	 */
	protected ShowUsersDialog createUserRoleDialog(Shell shell) {
		return new ShowUsersDialog(shell);
	}
	
	/**
	 * Either list may be null, in which case that step is skipped.
	 */
	class RefreshJob extends UIJob {
		private List<User> users;
		private List<User> deleteUsers;

		public RefreshJob(String name,List<User> users,List<User> deleteUsers) {
			super(name);
			this.users = users;
			this.deleteUsers = deleteUsers;
		}

		/* (non-Javadoc)
		 * @see org.eclipse.ui.progress.UIJob#runInUIThread(org.eclipse.core.runtime.IProgressMonitor)
		 */
		@Override
		public IStatus runInUIThread(IProgressMonitor monitor) {
			// Saving stops at the first user that fails: the error is logged, the remaining users
			// are not saved, and the deletion below still runs.
			try {
				if(users != null) {
					for(User user : users) {
						userManager.save(user);
					}
				}
			} catch(Exception e) {
				Activator.getDefault().error("保存用户出错！", e);
				e.printStackTrace();
			}
			if(deleteUsers != null) {
				userManager.delete(deleteUsers);
			}
			
			return Status.OK_STATUS;
		} 
		
	};
	
	

	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {

	}

	public void run(IAction action) {
		run();
	}
	/**
	 * Returns a new list in input order that skips users whose isAdminUser is true; the input list
	 * is not changed.
	 */
	private List<User> filterAdminUser(List<User> userList) {
		List<User> users = new ArrayList<User>();
		for(User user : userList) {
			if(user.isAdminUser()) {
				continue;
			} else {
				users.add(user);
			}
		}
		return users;
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Only the admin check applies here, so the user-manager right alone does not enable this
		// action, unlike the employee action.
		if(LoginManager.isAdmin()){
			action.setEnabled(true);
		} else {
			action.setEnabled(false);
		}
	}
	/**
	 * Builds one view per user id. The query returns one row per position, so rows of the same
	 * user are merged. The query orders by user id, so one user's rows arrive next to each
	 * other. Positions whose id characters 37 to 40 differ from the version code are
	 * excluded, but users with no position still appear.
	 */
	public List getUserInfoViews(){
		List list = new ArrayList();
		
		String versionCode = userManager.getVersionCode();
		//对于有多个岗位的，取多的。如有一个岗位就直接取该岗位
		String hql = new StringBuilder("select distinct u.id,u.username,u.isEnable,e.email,e.homeTel,d.name,p.name,d.type ")
		.append(" from User u, Employee e left join e.positions p ")
		.append("left join p.parent d ")
		.append(" where u.id = e.user.id and (p.id is null or substring(p.id,37,4)='")
		.append(versionCode)
		.append("')")
		.append(" and u.id !='")
		.append(User.SUPER_USER_ID)
		.append("'")
		.append(" order by u.id")
		.toString();
		// Each row holds id, username, isEnable, email, homeTel, department name, position name
		// and department type, in select order, and the indexes below depend on that order.
		List<Object[]> rows = userManager.getByHQL(hql);
		
		UserBaseInfoView userBaseInfoView = new UserBaseInfoView();
		// id starts empty so that the first row always counts as a new user, and the placeholder
		// view above is replaced on that row.
		String id = "";
		String dempartMentAndPosition = "";
		for(int i=0;i<rows.size();i++){
			Object[] row = rows.get(i);
			String newid = (String)row[0];
			if(!id.equals(newid)){
				// A change of id closes the previous user's view; the i!=0 check keeps the
				// placeholder from being added before the first user.
				if(i!=0){
					list.add(userBaseInfoView);
				}
				userBaseInfoView = new UserBaseInfoView();
				String name = (String)row[1];
				String positonName="";
				if(row[6]!=null){
					positonName = (String)row[6];
				}
				String departName = "";
				if(row[5]!=null){
					departName = (String)row[5];
				}
				String departType="";
				if(row[7]!=null){
					departType = (String)row[7];
				}
				
				dempartMentAndPosition = "";
				// A department type other than "1" or empty gives "department:position"; otherwise
				// only the position name is used. For example, rows (u1, QA, type "2", Lead) then
				// (u1, type "1", Tester) give "QA:Lead,Tester".
				if(!departType.equals("1") && !departType.equals("")){
					dempartMentAndPosition = departName+":"+positonName;
				}else {
					dempartMentAndPosition=positonName;
				}
				
				String email = (String)row[3];
				String phone = (String)row[4];
				Integer isEnable = (Integer) row[2];
				String state =  row[2].toString();
				userBaseInfoView.setId(newid);
				userBaseInfoView.setName(name);
				userBaseInfoView.setEmail(email);
				userBaseInfoView.setPhone(phone);
				userBaseInfoView.setDempartMentAndPosition(dempartMentAndPosition);
				// row[2] feeds both the numeric isEnable and the label: the text "1" gives the
				// normal label and anything else gives the disabled one.
				if(state!=null && state.equals("1")){
					userBaseInfoView.setState("正常");
				}else{
					userBaseInfoView.setState("停用");
				}
				userBaseInfoView.setIsEnable(isEnable);
			}else{
				//还有职位，追加到上份职位
				String positonName="";
				if(row[6]!=null){
					positonName = (String)row[6];
				}
				//部门
				String departName = "";
				if(row[5]!=null){
					departName = (String)row[5];
				}
				String departType="";
				if(row[7]!=null){
					departType = (String)row[7];
				}
				if(!departType.equals("1") && !departType.equals("")){
					// Each later row of the same user appends after a comma, and the view's field
					// is rewritten every time.
					dempartMentAndPosition = dempartMentAndPosition+","+departName+":"+positonName;
				}else {
					dempartMentAndPosition = dempartMentAndPosition+","+positonName;
				}
				userBaseInfoView.setDempartMentAndPosition(dempartMentAndPosition);
			}
			id = newid;
		}
		// The last user's view is added after the loop because no id change follows it; with no
		// rows the list stays empty.
		if(rows.size()!=0){
			list.add(userBaseInfoView);
		}
		return list;
	}
	
}
