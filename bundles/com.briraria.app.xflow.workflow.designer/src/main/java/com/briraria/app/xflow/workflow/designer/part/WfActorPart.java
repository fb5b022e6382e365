/*
 * Shows one actor (role) lane of a workflow diagram, which holds the actor's activities as child
 * parts. The figure can take a background colour passed to the constructor, and its size comes
 * from the model's width. Child figures go into the actor figure's inner content figure rather
 * than into the actor figure itself. Every request sent to this part opens the plugin's actor
 * dialog. Model events, by name, reload the children, the title or the width.
 */
package com.briraria.app.xflow.workflow.designer.part;

import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.workflow.designer.Activator;
import com.briraria.app.xflow.workflow.designer.figure.WfActorFigure;
import com.briraria.app.xflow.workflow.designer.policy.FlowPoolLayoutEditPolicy;
import com.briraria.common.ui.dialog.CommDialog;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.graphics.Color;

/**
 * 流程中角色元素EditPart
 * 
 * 
 */
public class WfActorPart extends AbstractGraphicalEditPart implements
		PropertyChangeListener{

	/**
	 * Stays null when the no-argument constructor is used, so the figure keeps its default
	 * background.
	 */
	private Color bgColor;
		
	public WfActorPart() {
		super();
	}
	
	public WfActorPart( Color bgColor ) {
		this.bgColor = bgColor;
	}
	
	protected IFigure createFigure() {		
		IFigure figure = new WfActorFigure();
		if( bgColor != null )
			figure.setBackgroundColor( bgColor );
		// A non-null, non-negative model width sets a lane 50 high, so width 300 gives 300 by 50.
		// A null or negative width falls back to 180 by 150.
		if(getWfActor().getWidth()!=null && getWfActor().getWidth().intValue() >= 0){
			figure.setSize(getWfActor().getWidth().intValue(), 50);
		}else{
			figure.setSize(180, 150);
		}		
		return figure;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new FlowPoolLayoutEditPolicy());
	}
	
  /**
   * perform Direct Edit Request
   */
    public void performRequest(Request req) {
    	// The request type is not checked, so any request reaching performRequest opens the
    	// dialog.
    	performDirectEdit();
    }	 

   /**
	* open Direct Edit Dialog
	*/		 
     private void performDirectEdit(){		    	
		QmsActor actor = (QmsActor)this.getModel();
		CommDialog dialog = (CommDialog)Activator.getDefault().getActorDialog();
		// When the plugin supplies no actor dialog, the request does nothing.
		if( dialog == null)
			return;		
		dialog.setInput(actor);
		dialog.setFlag(false);
		dialog.open();	    	
	 }
    
	/**
	 * 注册对模型的监听
	 */
	public void activate(){
		super.activate();
		getWfActor().addPropertyChangeListener(this);
	}
	
	/**
	 * 释放模型的监听者
	 */
	public void deactivate(){
		super.deactivate();
		getWfActor().removePropertyChangeListener(this);
	}
	
	/**
	 * 得到所有的活动实例模型对象
	 */
	protected List getModelChildren() {
		// A null list becomes an empty one. Otherwise the model's own list is returned, not a
		// copy.
		List activities = getWfActor().getQmsActivities();
		if(activities==null)
			return new ArrayList();
		else
			return activities;
	}
	
	/**
	 * 属性变化后的响应事件
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// "activity" rebuilds the child activity parts, "actor" updates the title, and "size"
		// changes the width. Other names are ignored.
		if ("activity".equals(prop)){
			refreshChildren();
		}else if ("actor".equals(prop)) {
			refreshVisuals();
		}else if("size".equals(prop)){
			refreshSize();
		}
	}
	
	public QmsActor getWfActor(){
		return (QmsActor)getModel();
	}
	/**
	 * 外观改变
	 */
	protected void refreshVisuals() {
		// super.getContentPane is called because this class's own getContentPane returns the inner
		// figure, while the default one returns the whole actor figure.
		WfActorFigure f =(WfActorFigure)super.getContentPane();
		f.setText(getWfActor().getName());
	}
	/**
	 * 改变宽度
	 */
	protected void refreshSize(){
		WfActorFigure f =(WfActorFigure)super.getContentPane();
		f.changeWidth(getWfActor().getWidth());
	}
	/**
	 * Child activity figures are added to this inner figure, so they sit inside the lane's body.
	 */
	public IFigure getContentPane() {
		WfActorFigure f = (WfActorFigure)super.getContentPane();
		return f.getContentFigure();
	}

}
