/*
 * Picks the draw2d figure for an activity from its integer type. Type 0 gives a 30x30 ellipse and
 * type 5 another 30x30 ellipse with a different default colour. Type 2 gives a 90x10 rectangle,
 * and type 4 or any other value a 130x40 WfActivityFigure. The overload that takes a status string
 * colours the start, end and activity shapes from that status through getColor. The other overload
 * keeps each shape's default colour.
 */
package com.briraria.app.xflow.workflow.designer.figure;

import com.briraria.app.xflow.workflow.designer.color.ColorUtil;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.swt.graphics.Color;

public class WfActivityFigureBuilder {

    public static IFigure createFigure(int type, String status) {
        switch (type) {
        case 0: {
            return createStartFigure(status);
        }
        case 4: {
            return createBindServiceFigure(status);
        }
        case 5: {
            return createEndFigure(status);
        }
        case 2: {
            return createJoinFigure(status);
        }
        // Unknown types fall back to the same box as type 4 instead of failing.
        default:
            return createBindServiceFigure(status);
        }
    }
    public static  IFigure createFigure(int type) {
        switch (type) {
        case 0: {
            return createStartFigure();
        }
        case 4: {
            return createBindServiceFigure();
        }
        case 5: {
            return createEndFigure();
        }
        case 2: {
            return createJoinFigure();
        }
        default:
            return createBindServiceFigure();
        }
    }
    
    /**
     * 开始活动的图形
     */
    private static IFigure createStartFigure(String isColor) {
        Ellipse figure = new Ellipse();
        figure.setSize(30, 30);
        // A null status keeps the default colour; any non-null status goes through getColor.
        if(isColor==null)
        figure.setBackgroundColor(ColorUtil.PASS_ACTCOLOR);
        else
            figure.setBackgroundColor(getColor(isColor));
        return figure;
    }
    
    private static IFigure createStartFigure() {
        Ellipse figure = new Ellipse();
        figure.setSize(30, 30);
        
        figure.setBackgroundColor(ColorUtil.PASS_ACTCOLOR);
        return figure;
    }

    /**
     * 结束活动的图形
     */
    private static IFigure createEndFigure(String isColor) {
        Ellipse figure = new Ellipse();
        figure.setSize(30, 30);
        // For this shape a null status keeps black, but a non-null status that getColor does not
        // list yields PASS_ACTCOLOR instead of black.
        if(isColor==null)
        figure.setBackgroundColor(ColorUtil.PASS_BLACK);
        else
            figure.setBackgroundColor(getColor(isColor));
        return figure;
    }
    
    private static IFigure createEndFigure() {
        Ellipse figure = new Ellipse();
        figure.setSize(30, 30);
        figure.setBackgroundColor(ColorUtil.PASS_BLACK);
        return figure;
    }
    
    /**
     * 汇合活动的图形
     */
    private static IFigure createJoinFigure() {
        RectangleFigure figure = new RectangleFigure();
        figure.setSize(90, 10);
        figure.setBackgroundColor(ColorUtil.PASS_BLACK);
        return figure;
    }

    private static IFigure createJoinFigure(String isColor) {
        RectangleFigure figure = new RectangleFigure();
        figure.setSize(90,10);
        figure.setBackgroundColor(getColor(isColor));
        figure.setBackgroundColor(ColorUtil.PASS_BLACK);
        return figure;
    }



    private static IFigure createBindServiceFigure() {
        WfActivityFigure figure = new WfActivityFigure();
        figure.setSize(130, 40);
        return figure;
    }
    /**
     * 普通活动的图形，背景色随状态变化
     */
    private static IFigure createBindServiceFigure(String isColor) {
        WfActivityFigure figure = new WfActivityFigure();
        // The colour is set after the constructor has applied PASS_ACTCOLOR, so the status colour
        // replaces it.
        figure.setBackgroundColor(getColor(isColor));
        figure.setSize(130, 40);
        return figure;
    }
    
    
    private static Color getColor(String str)
    {
        // Statuses are matched by exact string: the four known values give green, orange, red and
        // yellow in the order tested, and null or any other string gives PASS_ACTCOLOR.
        if(str==null)
            return ColorUtil.PASS_ACTCOLOR;
        else if(str.equals("完成"))
            return ColorUtil.GREEN;
        else if(str.equals("进行"))
            return ColorUtil.ORANGE;
        else if(str.equals("失败"))
            return ColorUtil.RED;
        else if(str.equals("未执行"))
            return ColorUtil.YELLOW;
        else
            return ColorUtil.PASS_ACTCOLOR;
    }

}
