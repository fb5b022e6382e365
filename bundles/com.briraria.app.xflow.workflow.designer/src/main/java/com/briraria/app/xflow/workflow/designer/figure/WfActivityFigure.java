/*
 * Draws a rounded-rectangle activity box in a vertical layout. The first label holds the centred
 * activity name, and sometimes an actor name after it. A second, smaller label is added only when
 * the text ends with a completion time. setText splits the text and sizes each part through
 * handleString.
 */
package com.briraria.app.xflow.workflow.designer.figure;

import com.briraria.app.xflow.workflow.designer.color.ColorUtil;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class WfActivityFigure extends Shape {

    private Label nameLabel;

    private Label nameLabel2;

    public WfActivityFigure() {
        setBackgroundColor(ColorUtil.PASS_ACTCOLOR);

        nameLabel = new Label();
        nameLabel2 = new Label();
        nameLabel2.setFont(new Font(Display.getCurrent(), "宋体", 7, SWT.NORMAL));

        // The first label starts as blank lines and spaces so the box has size before setText
        // runs; the second label is not added until a completion time is found.
        nameLabel.setText("\n                 \n");
        nameLabel2.setText("");
        ToolbarLayout layout = new ToolbarLayout();
        layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
        setLayoutManager(layout);
        
        add(nameLabel);
    }

    /**
     * 改变流程视图中的活动的形态
     */
    protected void fillShape(Graphics graphics) {
        graphics.fillRoundRectangle(getBounds(), 20, 20);
    }

    protected void outlineShape(Graphics graphics) {
        // Rectangle.SINGLETON is a shared scratch object, so it is refilled on each call and must
        // not be kept; insetting by half the line width keeps the stroke inside the bounds.
        Rectangle inner = Rectangle.SINGLETON;
        Rectangle bounds = getBounds();
        inner.x = bounds.x + lineWidth / 2;
        inner.y = bounds.y + lineWidth / 2;
        inner.width = bounds.width - lineWidth;
        inner.height = bounds.height - lineWidth;

        graphics.drawRoundRectangle(inner, 20, 20);
    }

    public void paintFigure(Graphics graphics) {
        super.paintFigure(graphics);
    }

    //文本末尾带有完成时间时，将完成时间放到第二个标签中显示
    public void setText(String text,String actorName) {
    	  
    	int length=text.length();
   
    	 if(length>15)
    	 {
    		 int count=length-24;
    	 	 // The length check comes first in the chain, so substring never gets a negative
    	 	 // start. The last 24 characters must be the 5-character label followed by 19
    	 	 // characters, with '-' at offsets 4 and 7 and ':' at offsets 13 and 16. For a
    	 	 // 30-character text, count is 6, so the name is the first 6 characters.
    	 	 if(length>=24&&text.substring(count, length-19).equals("完成时间:")&&text.substring(length-15, length-14).equals("-")&&text.substring(length-12, length-11).equals("-")&&text.substring(length-6, length-5).equals(":")&&text.substring(length-3, length-2).equals(":"))
    	 	 {
    	 	 	//寻找完成时间,并准备变色方案
    	    	String s1=text.substring(0, count);
    	    	 String s2=text.substring(count, length);
    	 	 	 s1= handleString(s1);
    	 	 	 String ss1= handleString(actorName);
    	    	 s2= s2+"\n";
    	    	if(!actorName.equals(""))
    	    	 {
    	    		 nameLabel.setText(s1+ss1);
    	    	 }
    	    	else
    	    	 {
    	    		 nameLabel.setText(s1);
    	    	 } 
    	    	nameLabel2.setText(s2);
    	    	add(nameLabel2);
    	 	 }
    	 	 else
    	 	 {
    	 		 text= handleString(text);
    	    		 nameLabel.setText(text);
    	 	 }
    	 }
    	 else
    	 {
 	 		text=handleString(text);
 	 		String ss11=handleString(actorName);
    		if(!actorName.equals(""))
    			nameLabel.setText(text+ss11);
    		else
    			nameLabel.setText(text);
    	 }
    	
    }
    
    /**
     * 改变name属性的长度,使之适应长方形活动：超过17个字符时截断，否则两侧补空格居中。
     */
    private String handleString(String str) {
    	// For example, a 2-character name gets (17 - 2) / 2 = 7 spaces on each side, while 17 or
    	// more characters are cut to the first 17.
    	if (str.length() >= 17) {
			return "\n" + str.substring(0, 17) + "\n";
			
	}
    	StringBuffer sb = new StringBuffer("");
    	int blankNum = (17 - str.length()) / 2;
    	for (int i = 0; i < blankNum; i++) {
			
		sb.append(" ");
			
	}
    	return "\n" + sb.toString() + str + sb.toString() + "\n";
       
    }

}
