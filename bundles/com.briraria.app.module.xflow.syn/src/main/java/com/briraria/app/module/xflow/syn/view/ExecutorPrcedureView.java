/*
 * Graphical page that draws a workflow procedure from a WfProcedureNode in the base workflow
 * viewer. setInput takes the node's procedure, removes null actors and null activities in place,
 * keeps the procedure and sets it as the viewer's contents. initializeGraphicalViewer sets the
 * kept procedure, or an empty WfProcedure before any input arrives. It logs runtime errors through
 * the plug-in activator instead of rethrowing them.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.WfProcedureNode;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.workflow.designer.part.BrirariaEditpartFactory;
import com.briraria.app.xflow.workflow.designer.viewpart.BrirariaWfViewer;
import com.briraria.common.ui.registry.IViewPage;

import java.util.List;

import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.swt.widgets.Control;

public class ExecutorPrcedureView extends BrirariaWfViewer implements
		IViewPage {

	private WfProcedure procedure;

	public Control getControl() {
		return getGraphicalViewer().getControl();
	}

	public void setInput(Object input) {
		if (input == null) {
			return;
		}
		// Any non-null input must be a WfProcedureNode; other types fail the cast.
		WfProcedureNode node = (WfProcedureNode) input;

		procedure = node.getWfProcedure();
		// 去除角色和活动列表中的null元素
		procedure = resolveNull(procedure);
		getGraphicalViewer().setContents(procedure);
	}

	private WfProcedure resolveNull(WfProcedure procedure) {
		List<QmsActor> qmsActors = procedure.getQmsActors();
		// List.remove(Object) drops only the first match, so the loop repeats until none is left:
		// [a, null, b, null] becomes [a, b]. The lists are changed in place and then set back on
		// their owners.
		while (qmsActors.contains(null)) {
			qmsActors.remove(null);
		}
		procedure.setQmsActors(qmsActors);
		for (int i = 0; i < qmsActors.size(); i++) {
			QmsActor qa = qmsActors.get(i);
			List<QmsActivity> qmsActivities = qa.getQmsActivities();
			while (qmsActivities.contains(null)) {
				qmsActivities.remove(null);
			}
			qa.setQmsActivities(qmsActivities);
		}
		return procedure;
	}

	
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		try {
			viewer.setContents(getWfProcedure());
		} catch (RuntimeException e) {
			Activator.getDefault().error("给流程图界面设置输入时出错！", e);
			e.printStackTrace();

		}

	}

	
	protected EditPartFactory creadEditpartFactory() {
		return new BrirariaEditpartFactory();
	}

	/**
	 * Returning an empty procedure instead of null gives the viewer valid contents when it is
	 * initialized before setInput.
	 */
	private WfProcedure getWfProcedure() {
		if (this.procedure == null) {
			return new WfProcedure();
		} else {
			return procedure;
		}
	}

	public void setModel(Object model) {
	}

}
