/*
 * Model object for a workflow activity that reports its changes on two separate channels. Named
 * structure events (input, output, change) go through a PropertyChangeSupport that is built
 * lazily, to listeners added with addPropertyChangeListener. Each setter that delegates to the
 * base class, and each transition add or remove, also sends an unnamed event to a single
 * propertyChangeListener. The owner hands that listener in, and it is pushed on to the transitions
 * in the by-source set and to each transition added later, so edits along the chain reach one
 * receiver.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsActivity;
import com.briraria.app.xflow.qms.model.product.WfApplication;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Custom model object for QmsActivity
 */
public class QmsActivity extends BaseQmsActivity {

	/**
	 * The constructor
	 */
	public QmsActivity() {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsActivity(java.lang.String id) {

		super(id);
	}

	/**
	 * Fires a CHANGE structure event carrying this activity; because the old value passed is null,
	 * PropertyChangeSupport delivers it on every call.
	 */
	public void setChange(boolean isChange) {
		this.fireStructureChange(CHANGE, this);
	}

	/**
	 * Structure event names: INPUT marks changes to the by-target transition set, OUTPUT to the
	 * by-source set, CHANGE a rename or explicit change of this activity.
	 */
	public static final String INPUT = ("input");
	public static final String OUTPUT = ("output");
	public static final String CHANGE = ("change");
	public static final String STR_TABLE = "\u8868\u683c";
	public static final String STR_APP = "\u5e94\u7528";

	/**
	 * The support field is transient, so it is null again after deserialization; every method
	 * touching it calls this first instead of relying on construction.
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

	/**
	 * Report a bound property update to any registered listeners.
	 * 
	 * <p>
	 * No event is fired if old and new are equal and non-null.
	 * 
	 * @param propertyName
	 *            The programmatic name of the property that was changed.
	 * @param oldValue
	 *            The old value of the property.
	 * @param newValue
	 *            The new value of the property.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Report a change of the given property from false to true.
	 * 
	 * @param propertyName
	 *            The programmatic name of the property that was changed.
	 */
	protected void firePropertyChange(String propertyName) {

		if (listeners == null) {
			initListerners();
		}

		// False and true differ, so PropertyChangeSupport always delivers this event, even when
		// the same name is fired repeatedly.
		listeners.firePropertyChange(propertyName, false, true);
	}

	protected void fireStructureChange(String propertyName, Object value) {

		if (listeners == null) {
			initListerners();
		}

		// With a null old value the event is delivered even when value is the same object as
		// before, or null itself, since only equal non-null pairs are suppressed.
		listeners.firePropertyChange(propertyName, null, value);
	}

	/**
	 * Adds first so OUTPUT listeners already see the new transition, then sends the unnamed event,
	 * then gives the transition this activity's listener so its own later edits reach the same
	 * receiver.
	 */
	public void addTowfTransitionsBysource(WfTransition wfTransition) {
		super.addTowfTransitionsBysource(wfTransition);
		fireStructureChange(OUTPUT, wfTransition);
		firePropertyChange(true);
		wfTransition.setPropertyChangeListener(propertyChangeListener);
	}

	/**
	 * Mirror of the add: removes, fires OUTPUT and the unnamed event, and only then clears the
	 * transition's listener so the detached transition stops reporting here.
	 */
	public void removeTowfTransitionsBysource(WfTransition transition) {
		super.removeTowfTransitionsBysource(transition);
		fireStructureChange(OUTPUT, transition);
		firePropertyChange(true);
		transition.removePropertyChangeListener();
	}

	/**
	 * Same sequence but fires INPUT; the incoming transition's listener is replaced by this
	 * activity's, which may be null.
	 */
	public void addTowfTransitionsBytarget(WfTransition wfTransition) {
		super.addTowfTransitionsBytarget(wfTransition);
		fireStructureChange(INPUT, wfTransition);
		firePropertyChange(true);
		wfTransition.setPropertyChangeListener(propertyChangeListener);
	}

	public void removeTowfTransitionsBytarget(WfTransition transition) {
		super.removeTowfTransitionsBytarget(transition);
		fireStructureChange(INPUT, transition);
		firePropertyChange(true);
		transition.removePropertyChangeListener();
	}

	/**
	 * These public lists and the document and chapter fields are shared by reference: getters
	 * return the same instances and setters swap them without copying.
	 */
	public List<WorkLog> workLogs = new ArrayList<WorkLog>();

	public List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();

	public Document doc1 = null;

	

	public List<WorkLog> getWorkLogs() {
		return workLogs;
	}

	public void setWorkLogs(List<WorkLog> workLogs) {
		this.workLogs = workLogs;
	}

	public List<QmsLaw> getQmsLaws() {
		return qmsLaws;
	}

	public void setQmsLaws(List<QmsLaw> qmsLaws) {
		this.qmsLaws = qmsLaws;
	}

	public Document getDoc1() {
		return doc1;
	}

	public void setDoc1(Document doc1) {
		this.doc1 = doc1;
	}

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}

	public List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public void setParagraphs(List<Paragraph> paragraphs) {
		this.paragraphs = paragraphs;
	}

	public List<Paragraph> paragraphs = new ArrayList<Paragraph>();

	public Chapter chapter = null;

	private static final long serialVersionUID = 1L;

	// 开始 0、并行网关1、并行聚集2、排他网关3、绑定服务4、结束5
	public static final int START = 0;
	public static final int FORK = 1;
	public static final int JOIN = 2;
	public static final int DECISION = 3;
	public static final int BINDSERVICE = 4;
	public static final int END = 5;

	protected transient PropertyChangeSupport listeners;

	/**
	 * Single receiver for unnamed events from firePropertyChange(boolean), separate from the
	 * support registry.
	 */
	protected transient PropertyChangeListener propertyChangeListener;
	
	//记录上一个流程
	protected transient WfProcedure oldProcedure;

	public void setName(String name) {
		super.setName(name);
		this.fireStructureChange(CHANGE, this);
		firePropertyChange(true);
	}



	/**
	 * Hands the listener to each by-source transition only; by-target transitions are left as they
	 * are. A null set or iterator changes only the field.
	 */
	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	    this.propertyChangeListener = propertyChangeListener;
	    if (this.getWfTransitionsBysource()!=null) {
		    Iterator<WfTransition> iterator = this.getWfTransitionsBysource().iterator();
		    if (iterator != null) {
		    	while (iterator.hasNext()) {
		    		WfTransition element = iterator.next();
		    		element.setPropertyChangeListener(propertyChangeListener);
		    	}
		    }
	    }
    }
	
	public void removePropertyChangeListener() {
		 this.propertyChangeListener = null;
		 if (this.getWfTransitionsBysource()!=null) {
			    Iterator<WfTransition> iterator = this.getWfTransitionsBysource().iterator();
			    if (iterator != null) {
			    	while (iterator.hasNext()) {
			    		WfTransition element = iterator.next();
			    		element.removePropertyChangeListener();
			    	}
			    }
		    }
    }


	/**
	 * Calls the listener directly, bypassing PropertyChangeSupport's equality filter; the event
	 * has null property name and old value, and new value Boolean.TRUE when b is true, otherwise
	 * null. Does nothing without a listener.
	 */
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

	/**
	 * This and each setter below store through the base class first, so the receiver of the
	 * unnamed event already sees the new value.
	 */
	public void setActor(QmsActor actor) {
		super.setActor(actor);
		firePropertyChange(true);
	}

	public void setAnchorNotes(Set<AnchorNote> anchorNotes) {
		super.setAnchorNotes(anchorNotes);
		firePropertyChange(true);
	}

	public void setDocumentInfoId(String documentInfoId) {
		super.setDocumentInfoId(documentInfoId);
		firePropertyChange(true);
	}

	public void setFieldPrivileges(Set<FieldPrivilege> fieldPrivileges) {
		super.setFieldPrivileges(fieldPrivileges);
		firePropertyChange(true);
	}

	public void setHandleAction(String handleAction) {
		super.setHandleAction(handleAction);
		firePropertyChange(true);
	}

	public void setHandleObject(String handleObject) {
		super.setHandleObject(handleObject);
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

	public void setLinkChapters(Set<Chapter> linkChapters) {
		super.setLinkChapters(linkChapters);
		firePropertyChange(true);
	}

	public void setLinkParagraphs(Set<Paragraph> linkParagraphs) {
		super.setLinkParagraphs(linkParagraphs);
		firePropertyChange(true);
	}

	public void setTemplate(String template) {
		super.setTemplate(template);
		firePropertyChange(true);
	}

	public void setType(Integer type) {
		super.setType(type);
		firePropertyChange(true);
	}

	public void setWfApplication(WfApplication wfApplication) {
		super.setWfApplication(wfApplication);
		firePropertyChange(true);
	}

	public void setWfProcedure(WfProcedure wfProcedure) {
		super.setWfProcedure(wfProcedure);
		firePropertyChange(true);
	}

	public void setWfProcedureActivity(boolean wfProcedureActivity) {
		super.setWfProcedureActivity(wfProcedureActivity);
		firePropertyChange(true);
	}

	public void setWfTimers(Set<WfTimer> wfTimers) {
		super.setWfTimers(wfTimers);
		firePropertyChange(true);
	}

	/**
	 * Only the set is replaced; transitions in the new set keep whatever listener they already
	 * had.
	 */
	public void setWfTransitionsBysource(Set<WfTransition> wfTransitionsBysource) {
		super.setWfTransitionsBysource(wfTransitionsBysource);
		firePropertyChange(true);
	}

	public void setWfTransitionsBytarget(Set<WfTransition> wfTransitionsBytarget) {
		super.setWfTransitionsBytarget(wfTransitionsBytarget);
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

	public WfProcedure getOldProcedure() {
		return oldProcedure;
	}

	public void setOldProcedure(WfProcedure oldProcedure) {
		this.oldProcedure = oldProcedure;
	}

}
