/*
 * Shows one workflow activity as a node in a GEF diagram. The figure is chosen by the activity's
 * type and placed inside the parent at the model's x, y, width and height. While the part is
 * active it listens to the model: it redraws the label and bounds, or reloads incoming or outgoing
 * transitions, depending on the event name. A direct-edit request opens an in-place text editor,
 * and an open request shows the plugin's activity dialog. The four anchor methods return one
 * lazily built chopbox anchor, so every transition meets the figure's border on a line aimed at
 * its centre.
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

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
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

/**
 * 流程中业务类活动编辑部件
 * 
 * 
 */
public class WfActivityPartInner extends AbstractGraphicalEditPart implements
		NodeEditPart, PropertyChangeListener,IActionFilter {

	/**
	 * Built on first use by getConnectionAnchor and then shared by incoming and outgoing
	 * transitions.
	 */
	private ConnectionAnchor anchor;

	/**
	 * Built on the first direct-edit request and reused after that, so the locator keeps the
	 * figure and model it was given then.
	 */
	private DirectEditManager manager= null;
	
	protected IFigure createFigure() {
		IFigure figure = null;
		QmsActivity model = this.getWfActivity();
		// A null model leaves the figure null. Otherwise the type is unboxed with intValue, so the
		// activity must carry a type before its figure is built.
		if( model != null ){
			figure = WfActivityFigureBuilder.createFigure( model.getType().intValue() );
		}
		return figure;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE,new ActivityGraphicalNodeEditPolicy());
		// The direct-edit policy gets the model object as it is when the policies are installed.
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,	
		new ActivityDirectEditPolicy(getModel()));
	}
	
	public void performRequest( Request request ){
		if( request .getType() == RequestConstants.REQ_DIRECT_EDIT ){
			if (manager == null){
				manager = new LabelDirectEditManager(this, TextCellEditor.class, 
						new CustomCellEditorLocator( 
								getFigure(), getModel() ));
			}
			manager.show();
		}else if ( request.getType() == RequestConstants.REQ_OPEN ){
	    	// An open request (a double-click in GEF) goes to the property dialog rather than the
	    	// in-place editor. Other request types are ignored.
	    	performDirectEdit();
	    }
	}
	
	/**弹出属性页框，指定Activity的详细信息*/		 
    private void performDirectEdit(){		    	
    	QmsActivity wfActivity = (QmsActivity)this.getModel();
		CommDialog dialog = (CommDialog)Activator.getDefault().getActivityDialog();
		// When the plugin supplies no activity dialog, the request does nothing.
		if( dialog == null)
			return;		
		dialog.setInput(wfActivity);		    
	    dialog.open();
	}

	/**
	 * 属性改变时给出相应的响应
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// "change" redraws the label and bounds, "input" reloads the transitions ending here, and
		// "output" reloads those starting here. Any other property name is ignored.
		if ("change".equals(prop)){
			this.refreshVisuals();
		}else if( "input".equals( prop ) ){
			this.refreshTargetConnections();
		}else if( "output".equals( prop ) ){
			this.refreshSourceConnections();
		}
	}

	/**
	 * 初始化显示内容
	 */
	public void activate() {
		super.activate();
		// Registration here is undone in deactivate. The two must stay paired so that a removed
		// part no longer receives model events.
		getWfActivity().addPropertyChangeListener(this);
	}

	/**
	 * 释放显示资源
	 */
	public void deactivate() {
		super.deactivate();
		getWfActivity().removePropertyChangeListener(this);
	}

	public QmsActivity getWfActivity() {
		return (QmsActivity)getModel();
	}
	
	protected void refreshVisuals (){
		QmsActivity activity = this.getWfActivity();
		String text=null;
		if(activity!=null){
			text = activity.getName();
			if( activity.getWfProcedure() != null ){
				// An activity with a sub-procedure is marked with a prefix. For example, the name
				// Review with a procedure is shown as "+ Review".
				text = "+ " + text;
			}
		}
		// The label is set only on a WfActivityFigure. Other figure types, and a null name, keep
		// their text.
		if( text!=null && this.getFigure() instanceof WfActivityFigure ){
			((WfActivityFigure)this.getFigure()).setText(text, "");
		}
		// The bounds come straight from the model's boxed coordinates. Here the model and all four
		// values must be non-null.
		org.eclipse.draw2d.geometry.Rectangle r = new org.eclipse.draw2d.geometry.Rectangle(
				this.getWfActivity().getX().intValue(), this.getWfActivity().getY().intValue(), 
				this.getWfActivity().getWidth().intValue(), this.getWfActivity().getHeight().intValue());
		GraphicalEditPart parent = (GraphicalEditPart)getParent();
		// The parent's layout manager uses this rectangle as the constraint that places the node.
		parent.setLayoutConstraint(this, getFigure(), r);
	}
	
	/**
	  * 将流程定义的连出弧转换为EditPart可以识别的List
	  */ 
	protected List getModelSourceConnections() {
		Collection sc = getWfActivity().getWfTransitionsBysource();
		// A null collection yields an empty list. Otherwise GEF gets a copy, so it never works on
		// the model's own collection.
		if(sc == null)
			return new ArrayList();
		else
			return new ArrayList(sc);
	} 

	/**
	  * 将流程定义的连入弧转换为EditPart可以识别的List
	  */ 
	protected List getModelTargetConnections() {
		Collection s = getWfActivity().getWfTransitionsBytarget();
		if(s == null)
			return new ArrayList();
		else
			return new ArrayList(s);
	} 
	
	protected ConnectionAnchor getConnectionAnchor() {
		if(anchor == null) {
			anchor = new ChopboxAnchor( getFigure() );
		}
		return anchor;
	}

   /**
	 * @see NodeEditPart#getSourceConnectionAnchor(ConnectionEditPart)
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {		
		return getConnectionAnchor();
	}

	/**
	 * @see NodeEditPart#getSourceConnectionAnchor(Request)
	 */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {		  
		return getConnectionAnchor();
	}

	/**
	 * @see NodeEditPart#getTargetConnectionAnchor(ConnectionEditPart)
	 */
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {		 
		return getConnectionAnchor();
	}

	/**
	 * @see NodeEditPart#getTargetConnectionAnchor(Request)
	 */
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {		 
		return getConnectionAnchor();
	}

	public boolean testAttribute(Object target, String name, String value) {
		// Returns false only for the attribute name OpenActivityAction, which hides that action
		// for this part. Any other name matches, whatever the target or value.
		if( name.equals("OpenActivityAction") ){
			return false;
		}
		return true;
	}
}
