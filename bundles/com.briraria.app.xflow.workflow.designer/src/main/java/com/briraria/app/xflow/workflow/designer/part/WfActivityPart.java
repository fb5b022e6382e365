/*
 * Shows one activity as a figure chosen by its type and keeps it in step with the model, exposing
 * its transitions as connections. While active it listens to the model: "change" refreshes the
 * label and bounds, while "input" and "output" rebuild incoming and outgoing connections. A
 * direct-edit request opens an in-place text editor over the figure, and an open request shows a
 * dialog supplied by the plugin activator. All four anchor lookups share one chopbox anchor.
 */
package com.briraria.app.xflow.workflow.designer.part;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.workflow.designer.Activator;
import com.briraria.app.xflow.workflow.designer.command.LabelDirectEditManager;
import com.briraria.app.xflow.workflow.designer.figure.WfActivityFigure;
import com.briraria.app.xflow.workflow.designer.figure.WfActivityFigureBuilder;
import com.briraria.app.xflow.workflow.designer.policy.ActivityDirectEditPolicy;
import com.briraria.app.xflow.workflow.designer.policy.ActivityGraphicalNodeEditPolicy;
import com.briraria.common.ui.dialog.CommDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.ui.IActionFilter;

public class WfActivityPart extends AbstractGraphicalEditPart implements
		NodeEditPart, PropertyChangeListener, IActionFilter {

	/**
	 * Created lazily by getConnectionAnchor and reused for every connection end, so connections
	 * meet the figure's border in the direction of the other end.
	 */
	private ConnectionAnchor anchor;

	/**
	 * Created on the first direct-edit request and reused afterwards, so its locator keeps the
	 * figure and model from that first call.
	 */
	private DirectEditManager manager = null;

	protected IFigure createFigure() {
		IFigure node = null;
		QmsActivity activity = getWfActivity();
		// Without a model no figure is built and null is returned.
		if (activity != null) {
			node = WfActivityFigureBuilder
					.createFigure(activity.getType().intValue());
		}
		return node;
	}

	protected void createEditPolicies() {
		// Handles graphical updates
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE,
				new ActivityGraphicalNodeEditPolicy());

		// Handles direct editing of Name
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new ActivityDirectEditPolicy(getModel()));

	}

	/**
	 * Handle performRequest from Mouse-Double-click
	 */
	public void performRequest(Request request) {

		if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
			if (manager == null) {
				manager = new LabelDirectEditManager(this, TextCellEditor.class,
						new CustomCellEditorLocator(this.getFigure(),this.getModel()));
			}
			
			manager.show();
		} else if (request.getType() == RequestConstants.REQ_OPEN) {

			performDirectEdit();
		}
	}
	
	private void performDirectEdit(){
		QmsActivity activity=getWfActivity();
		// If the activator supplies no dialog, the open request does nothing.
		CommDialog dialog = (CommDialog)Activator.getDefault().getActivityDialog();
		if (dialog==null)
			return;
		dialog.setInput(activity);
		dialog.open();
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		if ("change".equals(prop)) {
			refreshVisuals();
		} else if ("input".equals(prop)) {
			refreshTargetConnections();
		} else if ("output".equals(prop)) {
			refreshSourceConnections();
		}
	}

	@Override
	public void activate() {
		super.activate();
		// The listener is added here and removed in deactivate, so model events reach the part
		// only while it is active.
		getWfActivity().addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		super.deactivate();
		getWfActivity().removePropertyChangeListener(this);
	}

	public QmsActivity getWfActivity() {
		return (QmsActivity) getModel();
	};

	protected void refreshVisuals() {
		QmsActivity activity = getWfActivity();
		String name = null;
		if (activity != null) {
			name = activity.getName();
			// Activities whose procedure is a child procedure get a "+ " prefix, so "Review" is
			// shown as "+ Review".
			if ((activity.getWfProcedure() != null)
					&& (activity.getWfProcedure().isChildProcedure())) {
				name = "+ " + name;
			}
		}
		if (name != null) {
			if (getFigure() instanceof WfActivityFigure) {
				((WfActivityFigure) getFigure()).setText(name, "");
			}
		}

		// The model's coordinates become this figure's layout constraint in the parent; for
		// example, x=40, y=100, width=120, height=50 places it at (40, 100), sized 120x50.
		Rectangle rect = new Rectangle(getWfActivity().getX().intValue(),
				getWfActivity().getY().intValue(), getWfActivity().getWidth()
						.intValue(), getWfActivity().getHeight().intValue());
		GraphicalEditPart parent = (GraphicalEditPart) getParent();

		parent.setLayoutConstraint(this, getFigure(), rect);
	}

	/**
	 * Returns a list containing the WfTransitions whose source is this
	 * WfActivity.
	 * 
	 * @return List of model children
	 */
	protected List getModelSourceConnections() {
		// A copy is returned and null becomes an empty list, so the connection refresh never works
		// on null or on the model's own collection.
		Collection source = getWfActivity().getWfTransitionsBysource();
		if (source == null) {
			return new ArrayList();
		} else {
			return new ArrayList(source);
		}
	}

	/**
	 * Returns a list containing the WfTransitions whose target is this
	 * WfActivity.
	 * 
	 * @return List of model children
	 */
	protected List getModelTargetConnections() {
		Collection target = getWfActivity().getWfTransitionsBytarget();
		if (target == null) {
			return new ArrayList();
		} else {
			return new ArrayList(target);
		}
	}

	protected ConnectionAnchor getConnectionAnchor() {
		if (anchor == null)
			anchor = new ChopboxAnchor(getFigure());
		return anchor;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart c) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart c) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionFilter#testAttribute(java.lang.Object,
	 * java.lang.String, java.lang.String)
	 */
	public boolean testAttribute(Object target, String name, String value) {
		// Returns false only for the attribute name OpenActivityAction, so filters testing that
		// name exclude this part; every other test passes regardless of value.
		if (name.equals("OpenActivityAction"))
			return false;
		return true;
	}

}
