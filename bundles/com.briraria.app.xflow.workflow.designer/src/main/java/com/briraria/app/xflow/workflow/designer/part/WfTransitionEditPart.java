/*
 * Draws a transition between two activities as a GEF connection. The line is a polyline with an
 * arrowhead at the target, routed through bendpoints kept in the model. It shows a label at its
 * midpoint when the transition has a description. While active it listens to the transition: a
 * "_bend_point" event re-applies the bendpoints, and every event re-reads the description into the
 * label. Deleting the connection goes through a ConnectionDeleteCommand built on the transition
 * model.
 */
package com.briraria.app.xflow.workflow.designer.part;

import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.app.xflow.workflow.designer.command.ConnectionDeleteCommand;
import com.briraria.app.xflow.workflow.designer.policy.CustomBendPointEditPolicy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MidpointLocator;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * 流程中活动之间连接线模型编辑部件
 * 
 * 
 */
public class WfTransitionEditPart extends AbstractConnectionEditPart implements
		PropertyChangeListener {

	/**
	 * Created only once the description is non-null. After that it is kept and only its text is
	 * updated.
	 */
	private Label label = null;
		
	public void activate() {
		// The isActive guard keeps a repeated activate from adding the listener twice. The guard
		// in deactivate keeps removal to a single call.
		if(!isActive()) {
			super.activate();
			getWfTransition().addPropertyChangeListener(this);
		}
	}

	public void deactivate() {
		if(isActive()) {
			super.deactivate();
			getWfTransition().removePropertyChangeListener(this);
		}
	}
	
	public WfTransition getWfTransition() {
		return (WfTransition) getModel();
	}
	
	/**
	 * 创建弧线编辑策略
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,
			new ConnectionEndpointEditPolicy());
		
		installEditPolicy(EditPolicy.CONNECTION_ROLE,
			new ConnectionEditPolicy() {
				protected Command getDeleteCommand(GroupRequest request) {
					// Deletion is handled by a command on the transition model, not by removing
					// the figure directly.
					return new ConnectionDeleteCommand(getWfTransition());
				}
			});
		
		installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE,
			new CustomBendPointEditPolicy());			 
	}	

	protected IFigure createFigure() {
		// GEF's default connection figure is a PolylineConnection. It is cast so the router and
		// decoration can be set.
		PolylineConnection conn = (PolylineConnection)super.createFigure();
		conn.setConnectionRouter(new BendpointConnectionRouter());
		conn.setTargetDecoration(new PolygonDecoration());
		if( getWfTransition().getDescription() != null ){
			label = new Label( getWfTransition().getDescription() );
			label.setOpaque(true);
			// MidpointLocator with index 0 centres the label on the first segment of the polyline.
			conn.add( label , new MidpointLocator(conn,0) );
		}
		return conn;
	}

	/**
	 * 监听而来的事件
	 * 有"_bend_point"处理因拖动而造成的移动点的重新产生
	 * Label这个为了可以显示标签值
	 */
	public void propertyChange(PropertyChangeEvent arg0) {
		if(arg0.getPropertyName().equals("_bend_point")) {
			refreshBendpoints();
		}
		// This runs on every property event, not only description changes. It either updates the
		// existing label or builds and attaches one on first use.
		if( getWfTransition().getDescription() != null ){
			if( label != null ){
				label.setText( getWfTransition().getDescription() );
			}else{
				label = new Label( getWfTransition().getDescription() );
				label.setOpaque(true);
				PolylineConnection conn = (PolylineConnection)getFigure();
				conn.add( label , new MidpointLocator(conn,0) );	
			}
		}
	}	
	
	 @SuppressWarnings("unchecked")   
	private void refreshBendpoints() { 
		// Each element is an int array holding x at index 0 and y at index 1, so [40, 80] becomes
		// a bendpoint at (40, 80). A null list leaves the constraints empty, which gives a
		// straight line.
		List points = getWfTransition().getRealPoint(); 
		List constraints = new ArrayList (); 
		if (points != null ) { 
			for ( int i = 0 ; i < points.size(); i++) { 
				int [] loc = (int [])points.get(i); 
				constraints.add( new AbsoluteBendpoint(loc[0] , loc[1]));
				} 
			}
		getConnectionFigure().setRoutingConstraint(constraints);
		} 
	 
	/**
	 * Visual refresh only re-applies the bendpoints. The label is handled in createFigure and
	 * propertyChange.
	 */
	protected void refreshVisuals() { 
		refreshBendpoints(); 
	}
}
