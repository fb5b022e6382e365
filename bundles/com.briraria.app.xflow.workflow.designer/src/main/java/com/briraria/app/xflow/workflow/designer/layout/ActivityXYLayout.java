package com.briraria.app.xflow.workflow.designer.layout;

import org.eclipse.draw2d.XYLayout;

/**
 * 泳道中活动的布局：每个活动按其Rectangle约束放置，宽或高为-1时取图形的首选尺寸。
 */
public class ActivityXYLayout extends XYLayout {

}
