/*
 * Workflow transition model that stores its bend points as one string of "(x,y)" pairs joined by
 * "-", and reports each edit to listeners. Every bend point edit splits the string into an array,
 * changes the array and joins it back. It then fires a named P_BEND_POINT event through the
 * PropertyChangeSupport and a dirty event through the single stored listener. Connecting registers
 * the transition in the outgoing and incoming collections of its source and target activities, and
 * the isConnected flag keeps registering and removing paired. The overridden setters call the base
 * setter first and then fire the dirty event.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseWfTransition;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WfTransition extends BaseWfTransition{
	
	
	private static final long serialVersionUID = 1L;
	//结构改变事件的属性名
	public static final String CHANGE="change"; 
	//拐点字符串,格式为 "(x,y)-(x,y)"
	private  String bendpoints=null;
	
	public static final String P_BEND_POINT = "_bend_point";
	/**
	 * 在idx位置加入拐点为x,y
	 * @param idx
	 * @param x
	 * @param y
	 */
	public String addBendpoint(int idx, int x, int y) {
		// A null or empty string ignores idx and stores the single point. Otherwise idx must lie
		// between 0 and the current count, or the array copies throw. Inserting (5,6) at 1 into
		// "(1,2)-(3,4)" gives "(1,2)-(5,6)-(3,4)".
		if (bendpoints == null || bendpoints.equals("")) {
			bendpoints = buildPointString(x, y);
		} else {
			String[] oldbs = cutStrToArray(bendpoints);
			String[] newbs = new String[oldbs.length + 1];
			System.arraycopy(oldbs, 0, newbs, 0, idx);
			newbs[idx] = buildPointString(x, y);
			System.arraycopy(oldbs, idx, newbs, idx + 1, oldbs.length - idx);
			bendpoints = mergeArrayToStr(newbs, -1);
		}
		// PropertyChangeSupport still delivers an event whose old and new values are both null, so
		// listeners get only the name and must read the points again.
		firePropertyChange(P_BEND_POINT, null, null);
		firePropertyChange(true);
		return bendpoints;
	}

    /**
	 * @return Returns the bendpoints.
	 */
	public String getBendpoints() {
		return bendpoints;
	}

	/**
	 * @param bendpoints
	 *            The bendpoints to set.
	 */
	public void setBendpoints(String bendpoints) {
		// Replaces the whole string and fires no event, so the value must already follow the
		// "(x,y)-(x,y)" format that the other methods parse.
		this.bendpoints = bendpoints;
	}

	/**
	 * Does nothing when no string is stored; idx must name an existing point.
	 */
	public String replaceBendpoint(int idx, int x, int y) {
		if (this.bendpoints != null) {
			String[] paeces = cutStrToArray(bendpoints);
			paeces[idx] = buildPointString(x, y);
			bendpoints = mergeArrayToStr(paeces, -1);
			firePropertyChange(P_BEND_POINT, null, null);
			firePropertyChange(true);
		}
		return bendpoints;
	}

	/**
	 * 删除idx号拐点
	 * 
	 * @param idx
	 */
	public String removeBendpoint(int idx) {
		// Removing the only point sets the string to null rather than empty, whatever idx is.
		// Otherwise the later entries shift left and the last slot is dropped, so removing index 1
		// from "(1,2)-(3,4)-(5,6)" leaves "(1,2)-(5,6)".
		if (bendpoints != null) {
			String[] oldbs = cutStrToArray(bendpoints);
			if (oldbs.length == 1) {
				oldbs = null;
				bendpoints = null;
			} else {
				for (int i = idx; i < oldbs.length - 1; i++) {
					oldbs[i] = oldbs[i + 1];
				}
				bendpoints = mergeArrayToStr(oldbs, oldbs.length - 1);
			}
			firePropertyChange(P_BEND_POINT, null, null);
			firePropertyChange(true);
		}
		return bendpoints;
	}

	
	

	/**
	 * 根据点的坐标生成(x,y)格式的字符串
	 * 
	 * @param x
	 * @param y
	 * @return "(x,y)"
	 */
	private String buildPointString(int x, int y) {
		String leftKua = "(";
		String middleKua = ",";
		String rightKua = ")";
		return leftKua + x + middleKua + y+ rightKua;
	}
	// 从字符生成数组
	private String[] cutStrToArray(String str) {
		// Returns null, not an empty array, for a null or empty string.
		String[] charray = null;
		if (str != null && !str.equals("")) {
			// Splits only on a "-" that follows ")", so the minus sign of a negative coordinate
			// stays in its pair: "(1,2)-(-3,4)" gives "(1,2)" and "(-3,4)".
			String separator = "(?<=\\))-";
			charray = str.split(separator);
		}
		return charray;
	}
	/**
	 * 把数组转化成字符串
	 * 
	 * @param arr
	 * @param len
	 */
	private String mergeArrayToStr(String[] arr, int len) {
		String bdsstr = "";
		if (arr == null)
			return bdsstr;
		// A len of zero or less, or one past the end, means the whole array. removeBendpoint
		// passes length-1 to leave out the duplicated last slot.
		if (len >= arr.length || len <= 0)
			len = arr.length;
		String separator = "-";
		for (int i = 0; i < len; i++) {
			bdsstr += arr[i] + separator;
		}
		// Each entry was followed by a separator, so cutting at the last one strips the trailing
		// "-".
		int x = bdsstr.lastIndexOf(separator);
		bdsstr = bdsstr.substring(0, x);
		return bdsstr;
	}
	
	//得到当前的拐点
	public List<int[]> getRealPoint() {
		// Returns null, not an empty list, when no bend points are stored. Each int[] holds x at
		// index 0 and y at index 1.
		String[] str = cutStrToArray(bendpoints);
		if (str != null) {
			List<int[]> pointList = new ArrayList<int[]>();
			String x = null;
			String y = null;
			String qiau = ",";
			for (String string : str) {
				// x is the text between "(" and the first ",", and y is the text after that comma
				// up to the closing ")". A malformed pair makes Integer.parseInt throw
				// NumberFormatException.
				x = string.substring(1, string.indexOf(qiau));
				y = string.substring(string.indexOf(qiau) + 1, string.length() - 1);
				int locX=Integer.parseInt(x);
				int locy=Integer.parseInt(y);
				pointList.add(new int[]{locX,locy });

			}
			return pointList;
		}
		return null;
	}
	public WfTransition() {

	}

	

	/**
	 * @param id
	 */
	public WfTransition(String id) {
		super(id);
	}
	
	/**
	 * True only between reconnect and disconnect, so the transition is never added to or removed
	 * from its activities twice.
	 */
	private boolean isConnected = false;
	/**
	 * Transient and created lazily by each method that uses it, so it is rebuilt after
	 * deserialization.
	 */
	protected transient PropertyChangeSupport listeners;
	/**
	 * A single listener told about dirty state through firePropertyChange(boolean), kept apart
	 * from the named events.
	 */
	protected transient PropertyChangeListener propertyChangeListener;


	protected void initListerners() {
		listeners = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (listeners == null) {
			initListerners();
		}
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (listeners == null) {
			initListerners();
		}
		listeners.removePropertyChangeListener(l);
	}

	protected void firePropertyChange(String prop, Object old, Object newValue) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, old, newValue);
	}

	protected void firePropertyChange(String prop) {
		if (listeners == null) {
			initListerners();
		}
		// Old false and new true differ, so the event is always delivered.
		listeners.firePropertyChange(prop, false,true);
	}

	protected void fireStructureChange(String prop, Object child) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, null, child);
	}
	
	/**
	 * @param source
	 * @param target
	 */
	public WfTransition(QmsActivity source, QmsActivity target) {
		// Rejects a missing end and a transition that loops back to the same activity. The
		// disconnect call does nothing here, because a new object is not yet connected.
		if (source == null || target == null || source == target) {
			throw new IllegalArgumentException();
		}
		disconnect();
		setSource(source);
		setTarget(target);
		reconnect();
	}
	
	/**
	 * getSource and getTarget must be set, or the calls throw NullPointerException.
	 */
	public void reconnect() {
		if (!isConnected) {
		getSource().addTowfTransitionsBysource(this);
		getTarget().addTowfTransitionsBytarget(this);
		isConnected = true;
		}
	}
	
	/**
	 * Detaches from the old activities and clears both ends before attaching to the new pair, so
	 * the old activities stop listing this transition.
	 */
	public void reconnect(QmsActivity source, QmsActivity target) {
		if (source == null || target == null || source == target) {
			throw new IllegalArgumentException();
		}
		disconnect();
		setSource(source);
		setTarget(target);
		reconnect();
	}

	/**
	 * Leaves both ends null, so reconnect() without arguments cannot run until new ends are set.
	 */
	public void disconnect() {
		if (isConnected) {
		getSource().removeTowfTransitionsBysource(this);
		getTarget().removeTowfTransitionsBytarget(this);
		setSource(null);
		setTarget(null);

		isConnected = false;
		}
	}

	/**
	 * Links both sides: the position joins this transition's set, and its transition reference
	 * points back here.
	 */
	public void setPostPosition(PostPosition postPosition){
	     super.addTopostPositions(postPosition);
	     postPosition.setTransition(this);
	}
	/**
	 * A condition change fires a structure event named "wftransition" carrying this transition,
	 * then the dirty event.
	 */
	@Override
	public void setCondition(String condition) {
		super.setCondition(condition);
		fireStructureChange("wftransition", this);
		firePropertyChange(true);
	}

	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
		this.propertyChangeListener = propertyChangeListener;
	}
	public void removePropertyChangeListener() {
		this.propertyChangeListener = null;
	}
	
	/**
	 * The event has no property name. Its new value is Boolean.TRUE when dirty and null otherwise,
	 * and nothing happens when no listener is set.
	 */
	public void firePropertyChange(boolean dirty){
		if(propertyChangeListener!=null){
			if(dirty){
			    propertyChangeListener.propertyChange(new PropertyChangeEvent(this,null,null,dirty));
			}else{
				propertyChangeListener.propertyChange(new PropertyChangeEvent(this,null,null,null));
			}
		}
	}

	public void setAnchorNotes(Set<AnchorNote> anchorNotes) {
		super.setAnchorNotes(anchorNotes);
		firePropertyChange(true);
	}

	/**
	 * Unlike the other setters, a description change also fires a structure event named CHANGE
	 * before the dirty event.
	 */
	public void setDescription(String description) {
		super.setDescription(description);
		fireStructureChange(CHANGE, this);
		firePropertyChange(true);
	}

	public void setHeight(Integer height) {
		super.setHeight(height);
		firePropertyChange(true);
	}

	public void setId(String id) {
		super.setId(id);
		firePropertyChange(true);
	}

	public void setPostPositions(Set<PostPosition> postPositions) {
		super.setPostPositions(postPositions);
		firePropertyChange(true);
	}

	
	public void setSource(QmsActivity source) {
		super.setSource(source);
		firePropertyChange(true);
	}

	public void setTarget(QmsActivity target) {
		super.setTarget(target);
		firePropertyChange(true);
	}

	public void setWidth(Integer width) {
		super.setWidth(width);
		firePropertyChange(true);
	}

	public void setX(Integer x) {
		super.setX(x);
		firePropertyChange(true);
	}

	public void setY(Integer y) {
		super.setY(y);
		firePropertyChange(true);
	}
	
}
