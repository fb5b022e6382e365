/*
 * Draws an actor's swimlane as a rectangle that holds a row of name labels and a content figure
 * with its own XY layout, which getContentFigure returns. The text is split on " : " and rebuilt
 * into labels each time the text or the width changes.
 */
package com.briraria.app.xflow.workflow.designer.figure;

import com.briraria.app.xflow.workflow.designer.color.ColorUtil;
import com.briraria.app.xflow.workflow.designer.layout.ActivityXYLayout;
import com.briraria.app.xflow.workflow.designer.layout.PoolLayout;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.RectangleFigure;

public class WfActorFigure extends RectangleFigure {

    private Label nameLabel;
    
    private RectangleFigure content;
    
    private String text;

    public WfActorFigure() {
        setBackgroundColor(ColorUtil.PASS_BGCOLOR);
        PoolLayout layout = new PoolLayout();
        setLayoutManager(layout);
        nameLabel = new Label();
        nameLabel.setText("");
        nameLabel.setBorder(new LineBorder(ColorConstants.black, 1));
        content = new RectangleFigure();
        content.setLayoutManager(new ActivityXYLayout());

        add(nameLabel);
        add(content);
        
    }
    
    public IFigure getContentFigure() {
        return content;
    }

    public void setText(String text) {
        this.text = text;
        process(text);

    }

	/**
	 * setText must have run first, because process splits the stored text; the parent is
	 * invalidated and then validated so its layout takes up the new width.
	 */
	public void changeWidth(int width) {
        setSize(width, getBounds().height);
        process(text);
        getParent().invalidate();
        getParent().validate();

    }

    
    /**
     * Children are removed and added again, so the order is the name label, then one label per
     * extra part with " : " put back, then content; for example "A : B" gives the labels "A" and "
     * : B". The border set in the constructor is cleared here.
     */
    private void process(String text) {
        String[] splits = text.split(" : ");
        removeAll();
        nameLabel.setText(splits[0]);
        nameLabel.setBorder(null);
        add(nameLabel);
        for (int i = 1; i < splits.length; i++) {
            Label label2 = new Label();
            label2.setText(" : " + splits[i]);
            add(label2);
        }
        add(content);
    }
}
