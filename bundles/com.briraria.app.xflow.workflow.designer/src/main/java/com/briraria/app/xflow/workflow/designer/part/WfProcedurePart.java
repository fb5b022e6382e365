/*
 * Acts as the top-level part of a procedure diagram. Its figure uses FlowDiagramLayout and holds
 * one child part per actor of the procedure. While active it listens to the procedure, and an
 * "actor" event triggers a full refresh that re-syncs the actor children and the visuals.
 */
package com.briraria.app.xflow.workflow.designer.part;

import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.workflow.designer.layout.FlowDiagramLayout;
import com.briraria.app.xflow.workflow.designer.policy.FlowDiagramLayoutEditPolicy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 流程定义图EditPart
 * 
 * 
 */
public class WfProcedurePart extends AbstractGraphicalEditPart implements
		PropertyChangeListener {

	/**
	 * 生成首层图形
	 */
	protected IFigure createFigure() {
		// This setBounds takes an SWT Rectangle. When anything changed, it erases the old area if
		// visible, shifts the figure by the position delta, stores the new size, then fires a move
		// event and repaints.
		Figure f = new Figure(){
			public void setBounds(Rectangle rect){
			      int x = bounds.x;
			      int y = bounds.y;
			      boolean resize = rect.width != bounds.width  ||
			        rect.height != bounds.height;
			      boolean translate = rect.x != x  ||  rect.y != y;
			      // Erasing happens before the change, so the old area is cleared. A hidden
			      // figure, or a call with identical bounds, skips it.
			      if (isVisible()  &&  (resize  ||  translate)) {
			        erase();
			      }
			      if (translate) {
			        int dx = rect.x - x;
			        int dy = rect.y - y;
			        // primTranslate moves the bounds origin and the child figures by the delta,
			        // which is why only width and height are set afterwards. For example, moving
			        // from (10,10) to (30,5) gives dx 20 and dy -5.
			        primTranslate(dx, dy);
			      }
			      bounds.width = rect.width;
			      bounds.height = rect.height;
			      if (resize  ||  translate) {
			    	fireMoved();
			        repaint();
			      }
			    }
		};
		f.setLayoutManager(new FlowDiagramLayout());
		return f;
	}
	
	/**
	 * 创建编辑策略
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE,new FlowDiagramLayoutEditPolicy());
	}
	
	public void activate(){
		super.activate();
		this.getWfProcedure().addPropertyChangeListener(this);
	}
	
	public void deactivate(){
		super.deactivate();
		this.getWfProcedure().removePropertyChangeListener(this);
	}
	
	protected List getModelChildren() {
		List actors = this.getWfProcedure().getQmsActors();
		// A null actor list becomes an empty one. Otherwise the model's own list is returned.
		if(actors==null)
			return new ArrayList();
		else
			return actors;
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		if ("actor".equals(prop)){
			// Only "actor" events trigger a refresh. Other procedure events are ignored.
			refresh();
		}
	}
	
	protected WfProcedure getWfProcedure(){
		return (WfProcedure)getModel();
	}
}
