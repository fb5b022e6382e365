package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * The Class ActivityCreateCommand.
 */
public class ActivityCreateCommand extends Command {

	/**
	 * The actor.
	 */
	private QmsActor actor;

	/**
	 * The activity.
	 */
	private QmsActivity activity;

	/**
	 * The size and location constraints.
	 */
	private Rectangle bounds;

	/**
	 * Instantiates a new activity create command.
	 * 
	 * @param actor
	 *            the actor
	 * @param activity
	 *            the activity
	 * @param bounds
	 *            the size and location constraints
	 */
	public ActivityCreateCommand(QmsActor actor, QmsActivity activity,
			Rectangle bounds) {
		this.actor = actor;
		this.activity = activity;
		this.bounds = bounds;
		setLabel("Create Activity");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		if (activity == null || actor == null || bounds == null) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// When the check fails, nothing is changed and redo is not called.
		if (canAddActivity()) {
			activity.setHeight(bounds.height);
			activity.setWidth(bounds.width);
			activity.setX(bounds.getLocation().x);
			activity.setY(bounds.getLocation().y);
			// Type 0 gets the fixed start name and type 5 the fixed end name; every other type
			// receives the next numbered name.
			if(activity.getType()==0){
				activity.setName("开始");
			}else if(activity.getType()!=5){//不是结束活动
				// The number is one more than the largest numeric suffix of any "活动" name across
				// all actors of the procedure. For example, "活动1", "活动 3" and "活动x" yield 1 and 3,
				// so the new name is "活动4".
				String strs = "";
				WfProcedure procedure = actor.getProcedure();
				List<String> names = new ArrayList<String>();
				List<QmsActor> qmsActors = procedure.getQmsActors();
				for (QmsActor actor : qmsActors) {
					if(actor==null){
						continue;
					}
					List<QmsActivity> qmsActivities = actor.getQmsActivities();
					if(qmsActivities!=null){
						for (QmsActivity qmsActivity : qmsActivities) {
							if(qmsActivity==null){
								continue;
							}
							String name =qmsActivity.getName();
							if(name.startsWith("活动")){
								name = name.replace("活动", "").trim();
								if(isNumeric(name)){
									names.add(name);
								}
							}
						}
					}
				}
				strs=getBiggest(names.toArray(new String[] {}));
				activity.setName("活动"+strs);
			}else{
				activity.setName("结束");
			}
			// Only the add is repeated; the name and bounds set above stay on the activity across
			// undo and redo.
			redo();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		actor.addQmsActivity(activity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		actor.removeQmsActivity(activity);
	}

	/**
	 * Can add activity.
	 * 
	 * @return true, if successful
	 */
	private boolean canAddActivity() {
		boolean canExecute = true;
		// A null actor skips both checks here; canExecute already rejects that case.
		if (actor != null && actor.getProcedure().isSpread()) {
			// 不能在子流程中添加活动
			canExecute = false;
		} else if (actor != null && activity != null
				&& activity.getType() == 0) {
			// only one "开始活动" is allowed
			if (hasOneAlready()) {
				// Uses a parentless modal dialog, so execute blocks until the user closes it.
				MessageDialog.openInformation(null, "提示信息",
						"\r\n流程图中只允许添加一个\"开始活动\"。");
				canExecute = false;
			}
		}
		return canExecute;
	}

	/**
	 * Checks for one already.
	 * 
	 * @return true, if successful
	 */
	private boolean hasOneAlready() {
		// Every actor of the procedure is scanned, and any existing type 0 activity counts as the
		// one start activity.
		WfProcedure procedure = actor.getProcedure();
		for (QmsActor actor : procedure.getQmsActors()) {
			if (actor == null) {
				continue;
			}
			List<QmsActivity> list = actor.getQmsActivities();
			if (list == null || list.size() == 0) {
				continue;
			}
			QmsActivity[] activities = list.toArray(new QmsActivity[] {});
			for (QmsActivity qmsActivity : activities) {
				if (qmsActivity == null) {
					continue;
				}
				if (qmsActivity.getType() == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if is numeric.
	 * 
	 * @param str
	 *            the str
	 * @return true, if is numeric
	 */
	private boolean isNumeric(String str) {
		// The pattern [0-9]* also matches the empty string, so the empty string is rejected first.
		if (str.equals("") || str == null) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the biggest.
	 * 
	 * @param strs
	 *            the strs
	 * @return the biggest
	 */
	private String getBiggest(String[] strs) {
		// An empty array gives "1". {"2", "7"} gives "8". Digit strings of any length are
		// compared as arbitrary-precision integers.
		BigInteger big = BigInteger.ZERO;
		if (strs == null || strs.length <= 0) {
			// 如果没有活动，默认1
			return "" + big.add(BigInteger.ONE);
		}
		for (String str : strs) {
			BigInteger value = new BigInteger(str);
			if (big.compareTo(value) < 0) {
				big = value;
			}
		}
		return big.add(BigInteger.ONE) + "";
	}

}
