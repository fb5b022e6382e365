/*
 * A swimlane-style actor that owns an ordered list of activities and uses the same two
 * notification channels as QmsActivity. Named ACTOR, ACTIVITY and SIZE events go through lazily
 * created PropertyChangeSupport, and setters poke a single propertyChangeListener.
 * setPropertyChangeListener and removePropertyChangeListener cascade into every owned activity,
 * which cascades again into its source transitions. addQmsActivity and removeQmsActivity keep the
 * activity's actor back-reference and its listener in step with membership.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsActor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class QmsActor extends BaseQmsActor {

	private static final long serialVersionUID = 1L;
	public List<WorkLog> workLogs = new ArrayList<WorkLog>();
	public List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();
	public static final String ACTIVITY = "activity";
	public static final String ACTOR = "actor";
	public static final String SIZE = "size";
	Chapter chapter = null;
	
	/**
	 * Transient, so it reads false again after deserialization.
	 */
	transient protected boolean spread = false;
	
	public boolean isSpread() {
		return spread;
	}

	public void setSpread(boolean spread) {
		this.spread = spread;
	}
	
	public QmsActor() {
		super();
	}

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}

	transient protected PropertyChangeSupport listeners;
	protected transient PropertyChangeListener propertyChangeListener;
	
	public QmsActor(String id) {
		super(id);
	}
	/**
	 * listeners is transient, so it is rebuilt here whenever a caller finds it null.
	 */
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
		listeners.firePropertyChange(prop, false, true);
	}

	/**
	 * With a null old value this fires even for a null child, as changeSize relies on.
	 */
	protected void fireStructureChange(String prop, Object child) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, null, child);
	}
	/**
	 * Fires ACTOR with this actor as the value before poking the single listener.
	 */
	@Override
	public void setName(String name){
		super.setName(name);
		fireStructureChange(ACTOR, this);
		firePropertyChange(true);
	}
	/**
	 * setActor(this) fires through the activity's own listener, which at that point is still
	 * whatever the activity had before being added. Only the last line gives the activity this
	 * actor's listener, so the activity's setActor event is not heard on this actor's listener.
	 */
	public void addQmsActivity(QmsActivity activity){
		super.addToqmsActivities(activity);
		activity.setActor(this);
		fireStructureChange(ACTIVITY, activity);
		firePropertyChange(true);
		activity.setPropertyChangeListener(propertyChangeListener);
	}
	/**
	 * setActor(null) still fires through the activity's existing listener, because that listener
	 * is cleared only afterwards by removePropertyChangeListener.
	 */
	public void removeQmsActivity(QmsActivity activity){
		super.removeToqmsActivities(activity);
		activity.setActor(null);
		fireStructureChange(ACTIVITY, activity);
		firePropertyChange(true);
		activity.removePropertyChangeListener();
	}
	public List<QmsLaw> getQmsLaws() {
		return qmsLaws;
	}

	public void setQmsLaws(List<QmsLaw> qmsLaws) {
		this.qmsLaws = qmsLaws;
	}

	public List<WorkLog> getWorkLogs() {
		return workLogs;
	}

	public void setWorkLogs(List<WorkLog> workLogs) {
		this.workLogs = workLogs;
	}
	/**
	 * Both values are null, and PropertyChangeSupport still fires, so listeners receive a SIZE
	 * event with no payload.
	 */
	public void changeSize(){
		fireStructureChange(SIZE, null);
	}
	/**
	 * Returns true as soon as one activity is marked as a procedure activity. A null or empty list
	 * yields false.
	 */
	public boolean canExpand(){
		List<QmsActivity> list = getQmsActivities();
		if(list == null){
			return false;
		}
		for(int i = 0; i < list.size(); i++){
			QmsActivity activity = list.get(i);
			if(activity.isWfProcedureActivity()){
				return true;
			}
		}
		return false;
	}
	/**
	 * Stores the listener, then gives it to each activity in list order; a null activity list
	 * skips the cascade.
	 */
	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {	
		this.propertyChangeListener = propertyChangeListener;
		List<QmsActivity> list = getQmsActivities();
		if(list == null){
			return ;
		}
		for(int i = 0; i < list.size(); i++){
			QmsActivity activity = list.get(i);
			activity.setPropertyChangeListener(propertyChangeListener);
		}
	}
	/**
	 * Clears this actor's listener and then each activity's listener, which in turn clears those
	 * on the activities' source transitions.
	 */
	public void removePropertyChangeListener() {
		propertyChangeListener = null;
		List<QmsActivity> list = getQmsActivities();
		if(list == null){
			return ;
		}
		for(int i = 0; i < list.size(); i++){
			QmsActivity activity = list.get(i);
			activity.removePropertyChangeListener();
		}
	}
	/**
	 * No-op while no listener is set. Otherwise this sends an event with a null name and either
	 * Boolean.TRUE or null as the new value.
	 */
	public void firePropertyChange(boolean b) {
		if (propertyChangeListener != null) {
			if (b) {
				propertyChangeListener.propertyChange(new PropertyChangeEvent(
						this, null, null, b));
			} else {
				propertyChangeListener.propertyChange(new PropertyChangeEvent(
						this, null, null, null));
			}
		}
	}
	
	
	/**
	 * Each setter here stores through the base class and then pokes only the single listener.
	 */
	public void setCandidate(Candidate candidate) {
		super.setCandidate(candidate);
		firePropertyChange(true);
	}

	
	public void setDescription(String description) {
		super.setDescription(description);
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

	
	public void setIdx(Integer idx) {
		super.setIdx(idx);
		firePropertyChange(true);
	}

	
	public void setProcedure(WfProcedure procedure) {
		super.setProcedure(procedure);
		firePropertyChange(true);
	}

	
	/**
	 * Replacing the list does not pass the listener to the new activities or set their actor.
	 */
	public void setQmsActivities(List<QmsActivity> qmsActivities) {
		super.setQmsActivities(qmsActivities);
		firePropertyChange(true);
	}

	
	public void setQmsElement(QmsElement qmsElement) {
		super.setQmsElement(qmsElement);
		firePropertyChange(true);
	}

	
	public void setSys(boolean sys) {
		super.setSys(sys);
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
