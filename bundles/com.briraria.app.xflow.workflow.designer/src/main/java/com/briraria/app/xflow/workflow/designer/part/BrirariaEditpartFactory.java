/*
 * Maps each model object to a new edit part and attaches the model to it. Procedures, actors,
 * activities and transitions each get their own part. Actors and activities get an inner variant
 * when their procedure counts as inner. Any other model, including null, raises a RuntimeException
 * naming its class.
 */
package com.briraria.app.xflow.workflow.designer.part;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class BrirariaEditpartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = getPartForElement(model);
		part.setModel(model);
		return part;
	}

	private EditPart getPartForElement(Object modelElement) {
		if (modelElement instanceof WfProcedure) {
			return new WfProcedurePart();
		}

		if (modelElement instanceof QmsActor) {
			QmsActor actor = (QmsActor) modelElement;
			if (isInner(actor.getProcedure()))
				return new WfActorPartInner();
			else if (actor.isSpread()) {
				return new WfActorPart(ColorConstants.white);
			}
			else {
				return new WfActorPart(null);
			}
		}

		if (modelElement instanceof QmsActivity) {
			QmsActivity activity = (QmsActivity) modelElement;
			if (isInner(activity.getActor().getProcedure()))
				return new WfActivityPartInner();
			else
				return new WfActivityPart();
		}

		if (modelElement instanceof WfTransition) {
			return new WfTransitionEditPart();
		}

		throw new RuntimeException("Can't create part for model element: "
				+ ((modelElement != null) ? modelElement.getClass().getName()
						: "null"));
	}

	private boolean isInner(WfProcedure procedure) {
		if (procedure.isInnerProcedure() != null) {
			String b = procedure.isInnerProcedure();
			// A null flag, "0" or "1" means not inner; any other value, such as "2", means inner.
			if (b.equals("0") || b.equals("1"))
				return false;
			return true;
		} else
			return false;
	}
}
