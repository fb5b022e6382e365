/*
 * Model object for an actor that owns a list of activities and relays their changes. Named events
 * (activity, actor, size) go to listeners registered on a lazily built PropertyChangeSupport. Each
 * base-delegating setter, and each activity add or remove, also sends an unnamed event to one
 * propertyChangeListener. Setting that listener here pushes it into every activity and from there
 * into each activity's source-side transitions, so one receiver hears edits across the whole actor
 * subtree.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsActor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom model object for QmsActor
 */
public class QmsActor extends BaseQmsActor {
	
	 /**
	  * Transient, so it is not serialized and starts false on each new or deserialized instance.
	  */
	 protected transient boolean spread=false;

	/**
	 * @return the spread
	 */
	public boolean isSpread() {
		return spread;
	}

	/**
	 * @param spread the spread to set
	 */
	public void setSpread(boolean spread) {
		this.spread = spread;
	}

	/**
	 * The constructor
	 */
	public QmsActor() {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsActor(java.lang.String id) {
		super(id);
		
	}

	public static final String ACTIVITY = ("activity");
	public static final String ACTOR = ("actor");
	public static final String SIZE = "size";

	/**
	 * Transient and created on first use by initListerners, like the activity's registry.
	 */
	protected transient PropertyChangeSupport listeners;

   protected transient PropertyChangeListener propertyChangeListener;
	
	private static final long serialVersionUID = 1L;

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

	
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(propertyName, oldValue, newValue);
	}

	protected void firePropertyChange(String propertyName) {

		if (listeners == null) {
			initListerners();
		}

		listeners.firePropertyChange(propertyName, false, true);
	}

	protected void fireStructureChange(String propertyName, Object value) {

		if (listeners == null) {
			initListerners();
		}

		listeners.firePropertyChange(propertyName, null, value);
	}

	/**
	 * A rename fires an ACTOR structure event with this actor plus the unnamed event.
	 */
	public void setName(String name) {
		super.setName(name);
		this.fireStructureChange(ACTOR, this);
		firePropertyChange(true);
	}

	/**
	 * setActor(this) runs first and fires the activity's own unnamed event to whatever listener it
	 * held; the actor then fires its events, and the activity gets the actor's listener last,
	 * replacing its old one.
	 */
	public void addQmsActivity(QmsActivity activity) {
		super.addToqmsActivities(activity);
		activity.setActor(this);
		fireStructureChange(ACTIVITY, activity);
		firePropertyChange(true);
		activity.setPropertyChangeListener(propertyChangeListener);
	}

	/**
	 * Unlinks the activity via setActor(null), fires the same events, then clears the listener on
	 * the activity and its source-side transitions.
	 */
	public void removeQmsActivity(QmsActivity activity) {

		super.removeToqmsActivities(activity);
		activity.setActor(null);
		fireStructureChange(ACTIVITY, activity);
		firePropertyChange(true);
		activity.removePropertyChangeListener();
	}

	public List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();
	
	/*进入章节*/
	Chapter chapter=null;

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}

	public List<WorkLog> workLogs = new ArrayList<WorkLog>();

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
	 * Old and new values are both null, which PropertyChangeSupport still delivers because it
	 * suppresses only equal non-null pairs.
	 */
	public void changeSize() {
		this.fireStructureChange(SIZE, null);

	}
	
	/**
	 * Returns true at the first procedure activity, e.g. for three activities where only index 1
	 * qualifies it stops at i=1; a null or empty list yields false.
	 */
	public boolean canExpand(){
		List<QmsActivity> list=this.getQmsActivities();
		if(list==null)
			return false;
		for(int i=0;i<list.size();i++)
		{
			 if(list.get(i).isWfProcedureActivity()){
				 return true;
			 };
		}
		return false;
	}

	
    /**
     * A null activity list leaves only the field set; otherwise each activity cascades the
     * listener to its transitions.
     */
    public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.propertyChangeListener = propertyChangeListener;
        List<QmsActivity> list=this.getQmsActivities();
        if (list!=null) {
		    for(int i=0;i<list.size();i++) {
		    	QmsActivity activity = list.get(i);
		    	activity.setPropertyChangeListener(propertyChangeListener);
		    }
        }
    }

    public void removePropertyChangeListener() {
        this.propertyChangeListener = null;
        List<QmsActivity> list=this.getQmsActivities();
        if (list!=null) {
		    for(int i=0;i<list.size();i++) {
		    	QmsActivity activity = list.get(i);
		    	activity.removePropertyChangeListener();
		    }
        }
    }

	public void firePropertyChange(boolean b) {
		if (propertyChangeListener != null) {
			if (b)
			propertyChangeListener.propertyChange(new PropertyChangeEvent(
					this, null, null, b));
			else
				propertyChangeListener.propertyChange(new PropertyChangeEvent(
						this, null, null, null));
		}
	
	}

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
	 * Replacing the list sends one unnamed event; activities in the new list are not given this
	 * actor's listener.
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
