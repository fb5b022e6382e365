/*
 * Moves the focused activity with the arrow keys. It builds a move request from the activity's
 * stored position and a fixed step, asks the focused edit part for a command through its edit
 * policies, and executes that command directly. When the key or part does not qualify, or no
 * usable command comes back, the key goes to GEF's default handling.
 */
package com.briraria.app.xflow.workflow.designer.viewpart;

import com.briraria.app.xflow.qms.model.QmsActivity;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * 按键移动处理
 * 
 * @see org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler
 * 
 */
public class GefViewerKeyHandler extends GraphicalViewerKeyHandler
{

	public GefViewerKeyHandler(GraphicalViewer viewer)
	{
		super(viewer);
	}

	public boolean keyPressed(KeyEvent event)
	{
		// 方向键响应
		if (event.keyCode == SWT.ARROW_DOWN || event.keyCode == SWT.ARROW_UP
				|| event.keyCode == SWT.ARROW_LEFT || event.keyCode == SWT.ARROW_RIGHT)
		{
			// 得到当前选中节点的编辑域对象
			GraphicalEditPart editPart = getFocusEditPart();
			if (editPart instanceof AbstractGraphicalEditPart && editPart.getModel() instanceof QmsActivity)
			{

				// Only an activity moves; its stored x and y become the request location.
				QmsActivity model = (QmsActivity) ((AbstractGraphicalEditPart) editPart).getModel();

				// 生成ChangeBoundsRequest
				ChangeBoundsRequest req = new ChangeBoundsRequest("move");
				req.setLocation(new Point(model.getX(), model.getY()));
				req.setEditParts(editPart);

				// 移动方向处理
				double dirc = 1.0; // 默认1倍数
				// The mask must equal one modifier exactly, so SHIFT with CTRL, or any other extra
				// key, keeps the normal step.
				if (event.stateMask == SWT.SHIFT)
				{ // SHIFT减速
					dirc = 0.2;
				}
				else if (event.stateMask == SWT.CTRL)
				{ // CTRL加速
					dirc = 3;
				}
				Point moveDelta = null;
				// The step is 5 pixels times the factor: 5 normally, 1 with SHIFT (5 × 0.2), 15
				// with CTRL; for example CTRL with the right arrow gives the delta (15, 0).
				switch (event.keyCode)
				{
					case SWT.ARROW_DOWN:
						moveDelta = new Point(0, 5 * dirc);
						break;
					case SWT.ARROW_UP:
						moveDelta = new Point(0, -5 * dirc);
						break;
					case SWT.ARROW_LEFT:
						moveDelta = new Point(-5 * dirc, 0);
						break;
					case SWT.ARROW_RIGHT:
						moveDelta = new Point(5 * dirc, 0);
						break;
				}
				req.setMoveDelta(moveDelta);

				// 取得编辑域相关联的命令
				Command command = editPart.getCommand(req);
				// An UnexecutableCommand means a policy refused the move; it and null both fall
				// through to the default handling below.
				if (command != null && !(command instanceof UnexecutableCommand))
				{
					command.execute();
					return true;
				}
			}
		}
		return super.keyPressed(event);
	}
}
