/*
 * Contract for a pluggable activity screen: it takes an input map, builds its controls into a
 * given composite, supplies toolbar, close and OK actions, and hands back an output map once it
 * has run.
 */
package com.briraria.app.qms.monitor.common.task;

import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public interface IActivityView {

	//设置需要的对象来显示,可以根据不同的显示元素来呈现不同的内容
	public void setInput(Map map);

	//得到通用的活动动作,比如：具体的，复制
	public IAction[] getCommonAction();

	//得到退出的方法
	public IAction getRetargetCloseAction();

	//得到确定的方法
	public IAction getRetargetOkAction();
	//填写具体的界面
	public void fillContent(Composite parent);

	//得到执行后写入context的值
	public Map getOutput();
}
