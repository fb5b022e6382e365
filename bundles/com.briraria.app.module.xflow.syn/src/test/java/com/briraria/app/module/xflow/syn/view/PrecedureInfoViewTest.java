/*
 * Checks which instances the program node's table lists for a logged-in user. Two procedures of
 * one program are started: one acts in the user's post, the other in another post. A third
 * procedure, in its own program, reaches the user's post only through a candidate group. The table
 * is built by calling its private builder directly, and the static login state is set for a normal
 * user, then a listener. Because that state is static, the finally block resets it for later
 * tests.
 */
package com.briraria.app.module.xflow.syn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Method;
import java.util.Collections;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.SynWfProcedureDocumentNode;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The instances of a synergy program's procedures as its node shows them: a user sees those of
 * the procedures its position acts in, a listener all of them.
 */
public class PrecedureInfoViewTest {

	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void anEmployeeSeesTheInstancesOfItsProceduresAListenerAll() throws Exception {
		// Both posts sit directly under the own organisation. Only own is held by the logged-in
		// employee.
		QmsElement own = SynData.element("销售员", "4", SynData.elements().getOwnQmsElement(), 0);
		QmsElement other = SynData.element("会计", "4", SynData.elements().getOwnQmsElement(), 0);
		Employee employee = SynData.loggedIn(own);
		WfProcedure mine = SynData.procedure("销售", own);
		WfProcedure theirs = SynData.procedure("结算", other);
		// Moving theirs into mine's document and saving again puts both procedures under the one
		// node the view is given.
		theirs.setDocument(mine.getDocument()); // both procedures of one program
		((WfProcedureManager) ObjectFactory.getObject("wfProcedureManager")).saveWfProcedure(theirs);
		Candidate group = new Candidate(); // a group holding the user's post, a lane of another program
		group.setQmsElements(Collections.singleton(own));
		SynData.elements().save(group);
		// The third procedure is never started and belongs to a separate program, so it adds no
		// row. It gives the user's post a second route, through the group, into a lane it does not
		// fill directly.
		WfProcedure elsewhere = SynData.procedure("审核", other);
		elsewhere.getQmsActors().get(0).setCandidate(group);
		((WfProcedureManager) ObjectFactory.getObject("wfProcedureManager")).saveWfProcedure(elsewhere);
		String seen = SynData.started(mine);
		String hidden = SynData.started(theirs);
		// A user record tied to the employee, with normal rights and enabled, is saved so the view
		// can resolve the current user id.
		User user = new User(null, employee);
		user.setUsername(employee.getName());
		user.setPassword(" ");
		user.setKind(" ");
		user.setRights(Collections.singleton(LoginManager.USER_RIGHTS_NORMAL));
		user.setPermissionLevel(0);
		user.setIsEnable(User.USER_STARTUP);
		((UserManager) ObjectFactory.getObject("userManagerQe")).save(user);

		Shell shell = new Shell();
		PrecedureInfoView view = new PrecedureInfoView();
		Method table = PrecedureInfoView.class.getDeclaredMethod("createTableView", Composite.class);
		table.setAccessible(true); // createPartControl's other half needs the workbench's view site
		table.invoke(view, shell);
		// The node carries only the shared document, which is how the view finds both procedures.
		SynWfProcedureDocumentNode node = new SynWfProcedureDocumentNode();
		node.setDocument(mine.getDocument());
		Table rows = Gui.all(shell, Table.class).get(0);
		// Admin is switched off so the rows depend on the user's rights alone.
		LoginManager.setAdmin(false);
		LoginManager.setCurrentUserId(user.getId());
		try {
			LoginManager.setUserRight(LoginManager.USER_RIGHTS_NORMAL);
			view.setInput(node);
			// With normal rights only the instance of mine shows, because the user's post acts in
			// mine's lane and not in theirs.
			assertEquals(1, rows.getItemCount());
			assertNotNull(Gui.row(rows, seen));
			LoginManager.setUserRight(LoginManager.USER_RIGHTS_LISTENER);
			view.setInput(node);
			// Setting the input again under listener rights reloads the table, which must now list
			// both started instances.
			assertEquals(2, rows.getItemCount());
			assertNotNull(Gui.row(rows, hidden));
		} finally {
			// The rights and user id are static, so they are cleared even when an assertion fails.
			LoginManager.setUserRight(null);
			LoginManager.setCurrentUserId(null);
			ProcedureInfoUtil.getInstance().setProcedureInfoView(null); // setInput registered it
			shell.dispose();
		}
	}
}
