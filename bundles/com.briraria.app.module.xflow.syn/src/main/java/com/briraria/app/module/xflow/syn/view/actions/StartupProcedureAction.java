/*
 * Holds the context-menu action that opens a dialog to start the procedure selected in a tree.
 * selectionChanged stores the selected procedure and enables the action only when one of the
 * user's current posts may start it. run then hands that stored procedure to the dialog.
 * canStartup and its helpers decide from the start activity's actor whether a given post id is
 * allowed.
 */
package com.briraria.app.module.xflow.syn.view.actions;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.WfProcedureNode;
import com.briraria.app.module.xflow.syn.ui.EditSynSubjectDialog;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class StartupProcedureAction implements IObjectActionDelegate {
	/**
	 * Set by selectionChanged from the selected tree node and read by run, so run opens the dialog
	 * for the procedure last selected. It keeps its value when the selection holds no procedure
	 * node.
	 */
	private WfProcedure procedure;
	private WfProcedureManager manager = (WfProcedureManager) ObjectFactory
			.getObject("wfProcedureManager");

	@Override
	public void setActivePart(IAction paramIAction,
			IWorkbenchPart paramIWorkbenchPart) {
	}

	@Override
	public void run(IAction paramIAction) {
		EditSynSubjectDialog dialog = new EditSynSubjectDialog(Display
				.getCurrent().getActiveShell());
		dialog.setWfProcedure(procedure);
		dialog.open();

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// When no start job is needed, the action is turned off for every selection before any
		// procedure is read.
		if (!LoginManager.isNeed2StartJob()) {
			if (action != null)
				action.setEnabled(false);
			return;
		}
		if (selection instanceof StructuredSelection) {
			StructuredSelection s = (StructuredSelection) selection;
			if (s.getFirstElement() instanceof WfProcedureNode) {
				procedure = ((WfProcedureNode) (s.getFirstElement()))
						.getWfProcedure();
				// Child procedures are not started from here; the else branch keeps the action
				// disabled.
				if (!procedure.isChildProcedure()) {

					String[] ids = WorkflowClient.getInstance()
							.getCurrentHeadShips();
					// Disabled first so the action stays off unless some post passes; with an
					// empty post list it stays disabled.
					action.setEnabled(false);
					// enable as soon as one of the current posts may start the procedure
					for (int i = 0; i < ids.length; i++) {
						String postId = ids[i];
						QmsActivity startNode = procedure.getStartActivity();
						// Only a start activity whose start form is 0, or which has no
						// application, is checked; otherwise no post enables the action.
						if (startNode != null
								&& (startNode.getStartForm() == 0 || startNode
										.getWfApplication() == null)) {
							boolean canStartup = manager.canStartup(procedure, postId);
							if (canStartup) {
								action.setEnabled(true);
								break;
							}
						}
					}

				} else
					action.setEnabled(false);

			}
		}
	}

	/**
	 * 判断给定的岗位是否能启动此协同流程
	 * 
	 * @param procedure
	 * @param postId
	 * @return
	 */
	public boolean canStartup(WfProcedure procedure, String postId) {
		// Null or empty arguments refuse at once. Otherwise the start actor decides: a candidate
		// set matches by id, a type "4" element by id equality, a type "2" element never, any
		// other element type goes through isOrganizationMatch, and an actor with neither refuses.
		if (procedure == null || postId == null || postId.equals("")) {
			return false;
		}

		QmsActivity startActivity = procedure.getStartActivity();
		QmsActor startActor = startActivity.getActor();

		if (startActor.getCandidate() != null) {// 指定明确的岗位

			boolean can = isCandidateAllow(postId, startActor.getCandidate());
			return can;

		} else if (startActor.getQmsElement() != null) {
			String innertype = startActor.getQmsElement().getType();
			if (innertype.equals("4")) {
				String id = startActor.getQmsElement().getId();
				return id.equals(postId);
			} else if (innertype.equals("2")) {

				// 开始活动执行者为职能小组

				return false;
			} else {

				boolean b = isOrganizationMatch(startActivity, postId);
				return b;
			}

		} else {
			return false;
		}

	}

	/**
	 * 得到部门的发起条件情况
	 * 
	 * @param startActivity
	 * @param postId
	 * @return
	 */
	private boolean isOrganizationMatch(QmsActivity startActivity, String postId) {
		// Only the target of the first outgoing transition of the start activity is used; with no
		// transitions the post is refused.
		QmsActivity firstActivity = null;
		for (Iterator<WfTransition> it = startActivity
				.getWfTransitionsBysource().iterator(); it.hasNext();) {
			firstActivity = it.next().getTarget();
			break;
		}
		if (firstActivity == null) {
			return false;
		}
		WfProcedure procedure = firstActivity.getWfProcedure();
		// With no procedure on that activity, the walk starts at the post itself and climbs its
		// parents. It accepts only if it reaches a type "1" element before any type "3" one. For
		// example, post -> type "1" parent gives true, post -> type "3" parent gives false, and
		// running out of parents gives false.
		if (procedure == null) {
			QmsElement parent = null;
			try {
				parent = manager.get(QmsElement.class, postId);
				// walk up the parents of the post
				do {
					if (parent == null)
						break;
					if (parent.getType().equals("1")) {
						break;
					}
					parent = parent.getParent();
					// Each parent is reloaded through the manager by id before its type is read.
					if (parent != null)
						parent = manager.get(QmsElement.class,
								parent.getId());

				} while (!(parent != null && parent.getType().equals(
						"3")));
				if (parent != null
						&& parent.getType().equals("3")) {
					return false;
				}

			} catch (Exception e) {
				// A lookup failure refuses the start.
				Activator.getDefault().error("获取当前岗位的所在的部门时出错！", e);
				e.printStackTrace();
				return false;
			}
			if (parent == null) {
				return false;
			} else {
				return true;
			}

		}
		// Otherwise the first activity's own procedure decides from its start actor. Candidates
		// and type "4" elements match by id, and any other element type, or no actor target,
		// accepts.
		QmsActivity childStart = procedure.getStartActivity();

		QmsActor startActor = childStart.getActor();
		if (startActor.getCandidate() != null) {// 指定明确的岗位
			boolean can = isCandidateAllow(postId, startActor.getCandidate());
			return can;
		} else if (startActor.getQmsElement() != null) {
			String innertype = startActor.getQmsElement().getType();
			if (innertype.equals("4")) {
				String id = startActor.getQmsElement().getId();
				return id.equals(postId);
			} else {

				return true;
			}
		} else {
			return true;
		}

	}

	/**
	 * 给定的启动人是否属Candidate明确指定的人
	 * 
	 * @param postId
	 * @param candidate
	 * @return
	 */
	private boolean isCandidateAllow(String postId, Candidate candidate) {
		// Null entries are skipped, and an empty candidate set refuses every post.
		Set<QmsElement> set = candidate.getQmsElements();
		QmsElement[] array = new QmsElement[set.size()];
		array = set.toArray(array);
		for (QmsElement e : array) {
			if (e != null && e.getId().equals(postId))
				return true;
		}

		return false;
	}

}
