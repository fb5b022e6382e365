/*
 * A workflow activity node that reports its own edits to listeners through two separate channels.
 * The first is a lazily created PropertyChangeSupport that fires named events (INPUT, OUTPUT,
 * CHANGE) carrying the affected object. The second is a single propertyChangeListener that each
 * overridden setter pokes with an unnamed event. The owning actor hands that single listener down
 * through setPropertyChangeListener, and this class passes it on to its source transitions. Adding
 * or removing a transition on either side fires a named event, pokes the single listener and then
 * attaches or detaches the listener on that transition.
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

public class QmsActivity extends BaseQmsActivity {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * These public lists start empty and are replaced wholesale by their setters; the getters
	 * return the live list, so callers that change it change this activity.
	 */
	public List<WorkLog> workLogs = new ArrayList<WorkLog>();
	public List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();
	
	public Document doc1 = null;
	public List<Paragraph> paragraphs = new ArrayList<Paragraph>();
	public Chapter chapter = null;
	public final static int START = 0;
	public final static int FORK = 1;
	public final static int JOIN = 2;
	public final static int DECISION = 3;
	public final static int BINDSERVICE = 4;
	public final static int END = 5;
	public final static String INPUT = "input";
	public final static String OUTPUT = "output";
	public final static String CHANGE = "change";
	public static final String STR_TABLE = "表格";
	public static final String STR_APP = "应用";
	
	
	public QmsActivity() {
		super();
	}

	public QmsActivity(String id) {
		super(id);
	}

	/**
	 * Both fields are transient, so after deserialization they are null, which is why every method
	 * that uses listeners checks it and creates it on demand.
	 */
	protected transient PropertyChangeSupport listeners;
	protected transient PropertyChangeListener propertyChangeListener;
	/**
	 * The argument is not read; each call fires a CHANGE structure event with this activity as the
	 * new value.
	 */
	public void setChange(boolean b){
		fireStructureChange(CHANGE, this);
	}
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
	
	/**
	 * Passing false as the old value and true as the new one means PropertyChangeSupport always
	 * sees differing values and so always fires.
	 */
	protected void firePropertyChange(String prop) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, false, true);
	}

	/**
	 * The old value is always null, so PropertyChangeSupport fires even when child is null,
	 * because it suppresses only equal non-null pairs.
	 */
	protected void fireStructureChange(String prop, Object child) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, null, child);
	}
	
	/**
	 * The base class adds the transition first, so listeners that react to the OUTPUT event
	 * already see it in the set. The transition is handed this activity's current single listener
	 * last, and that listener may be null.
	 */
	public void addTowfTransitionsBysource(WfTransition wfTransition) {
		super.addTowfTransitionsBysource(wfTransition);
		fireStructureChange(OUTPUT, wfTransition);
		firePropertyChange(true);
		wfTransition.setPropertyChangeListener(propertyChangeListener);
	}

	
	@Override
	public void removeTowfTransitionsBysource(WfTransition transition){
		super.removeTowfTransitionsBysource(transition);
		fireStructureChange(OUTPUT, transition);
		firePropertyChange(true);
		transition.removePropertyChangeListener();
	}
	/**
	 * Incoming transitions get the INPUT event name; otherwise this follows the same order as the
	 * source-side add.
	 */
	public void addTowfTransitionsBytarget(WfTransition wfTransition) {
		super.addTowfTransitionsBytarget(wfTransition);
		fireStructureChange(INPUT, wfTransition);
		firePropertyChange(true);
		wfTransition.setPropertyChangeListener(propertyChangeListener);
	}

	
	@Override
	public void removeTowfTransitionsBytarget(WfTransition transition){
		super.removeTowfTransitionsBytarget(transition);
		fireStructureChange(INPUT, transition);
		firePropertyChange(true);
		transition.removePropertyChangeListener();
	}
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
	
	public void setName(String name){
		super.setName(name);
		fireStructureChange(CHANGE, this);
		firePropertyChange(true);
	}

	/**
	 * Propagates only to the source-side transitions. Target-side transitions receive a listener
	 * only when they are added through addTowfTransitionsBytarget.
	 */
	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {	
		this.propertyChangeListener = propertyChangeListener;
		if (getWfTransitionsBysource() != null) {
			Iterator iterator = getWfTransitionsBysource().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					WfTransition element = (WfTransition) iterator.next();
					element.setPropertyChangeListener(propertyChangeListener);
				}
			}
		}
	}
	/**
	 * Clears this activity's listener and then, walking only the source-side transitions, clears
	 * each of theirs.
	 */
	public void removePropertyChangeListener() {
		propertyChangeListener = null;
		if (getWfTransitionsBysource() != null) {
			Iterator iterator = getWfTransitionsBysource().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					WfTransition element = (WfTransition) iterator.next();
					element.removePropertyChangeListener();
				}
			}
		}
	}
	/**
	 * Builds an event with this activity as source, a null property name and a null old value. For
	 * true the new value is Boolean.TRUE; for false it is null. Nothing happens while no listener
	 * is set.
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
	 * Like the overridden setters below, this stores through the base class and then pokes only
	 * the single listener, not the named listeners.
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
	 * Replacing the whole set does not attach the current listener to the new elements; call
	 * setPropertyChangeListener again for that.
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
	
	/**
	 * Being transient, this value is lost when the activity is serialized.
	 */
	transient protected WfProcedure oldProcedure;
	public WfProcedure getOldProcedure() {
		return oldProcedure;
	}

	public void setOldProcedure(WfProcedure oldProcedure) {
		this.oldProcedure = oldProcedure;
	}

}
