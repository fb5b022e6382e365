package com.briraria.app.xflow.workflow.designer.color;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * The Class ColorUtil.
 */
public class ColorUtil {
    /** default background color. */
    public static final Color PASS_BGCOLOR = new Color(null, 255, 255, 206);

    /** active default color. */
    public static final Color PASS_ACTCOLOR = new Color(null, 255, 255, 0);

    /** black. */
    public static final Color PASS_BLACK = ColorConstants.black;

    /** blue. */
    public static final Color PASS_DOWN = new Color(null, 0, 0, 255);

    /** blue. */
    public static final Color PASS_START = new Color(null, 0, 0, 255);

    /** blue. */
    public static final Color PASS_ING = new Color(null, 0, 0, 255);

    /** light green. */
    public static final Color GREEN = new Color(null, 128, 255, 128);

    /** light orange. */
    public static final Color ORANGE = new Color(null, 255, 180, 100);

    /** light red. */
    public static final Color RED = new Color(null, 255, 128, 128);

    /** light yellow. */
    public static final Color YELLOW = new Color(null, 255, 255, 128);
}
