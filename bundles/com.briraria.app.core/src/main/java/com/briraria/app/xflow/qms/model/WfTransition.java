/*
 * Keeps a workflow transition's bend points as one string of "(x,y)" pairs joined by "-"; each
 * edit splits the string into an array, changes the array and joins it again, then notifies
 * listeners. There are two notification channels: a lazily created PropertyChangeSupport fed by
 * the named firePropertyChange overloads and fireStructureChange, and a single
 * PropertyChangeListener fed by firePropertyChange(boolean), which each overridden setter calls.
 * The isConnected flag tracks whether the transition is registered with its source and target
 * activities; reconnect adds it to both and disconnect removes it and clears the endpoints.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseWfTransition;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WfTransition extends BaseWfTransition {

	private static final long serialVersionUID = 1L;
	
	public static final String CHANGE = "change";

	// 节点连接线的拐点,如(100,100)-(200,250)-(300,150),以-号隔开
	private String bendpoints = null;

	/**
	 * Name of the event sent after each bend-point edit; old and new values are both null, which
	 * PropertyChangeSupport still delivers because it only drops events whose old and new values
	 * are equal and non-null.
	 */
	public static final String P_BEND_POINT = "_bend_point";

	/**
	 * 增加拐点，其中int pos为这个拐点的位置，从0开始
	 */
	public String addBendpoint(int pos, int x, int y) {
		// With no stored points the new point becomes the whole string and pos is ignored.
		if (this.bendpoints == null || this.bendpoints.equals("")) {
			bendpoints = buildPointString(x, y);
		} else {
			// Insertion example: "(1,1)-(3,3)" with pos 1 and (2,2) grows to three slots, puts
			// "(2,2)" at index 1 and shifts the tail right, giving "(1,1)-(2,2)-(3,3)"; pos must
			// lie between 0 and the current count or arraycopy throws.
			String[] oldarray = cutStrToArray(bendpoints);
			String[] newarray = new String[oldarray.length + 1];
			System.arraycopy(oldarray, 0, newarray, 0, pos);
			newarray[pos] = buildPointString(x, y);
			System.arraycopy(oldarray, pos, newarray, pos+1, oldarray.length - pos);
			bendpoints = mergeArrayToStr(newarray, -1);
		}
		firePropertyChange(P_BEND_POINT, null, null);
		firePropertyChange(true);
        
		return bendpoints;
	}

	public String getBendpoints() {
		return bendpoints;
	}

	/**
	 * Stores the string as given and fires no event; getRealPoint later expects the "(x,y)-(x,y)"
	 * form.
	 */
	public void setBendpoints(String bendpoints) {
		this.bendpoints = bendpoints;
	}

	/**
	 * 替换一个拐点的位置，int pos从0开始
	 */
	public String replaceBendpoint(int pos, int x, int y) {
		// A null string means there are no points, so nothing changes and no event fires; pos must
		// index an existing point.
		if (bendpoints != null) {
			String[] oldArray = cutStrToArray(bendpoints);
			oldArray[pos] = buildPointString(x, y);
			bendpoints = mergeArrayToStr(oldArray, -1);
			firePropertyChange(P_BEND_POINT, null, null);
            firePropertyChange(true);
		}
		return bendpoints;
	}

	/**
	 * 删除一个拐点的位置，int pos从0开始
	 */
	public String removeBendpoint(int pos) {

		if (bendpoints != null) {
			String[] oldArray = cutStrToArray(bendpoints);
			// Removing the only point resets the string to null whatever pos is, so the next add
			// starts a fresh string.
			if (oldArray.length == 1) {
				oldArray = null;
				bendpoints = null;
			} else {
				// Shifts the later points left and leaves out the last slot: "(1,1)-(2,2)-(3,3)"
				// with pos 0 becomes "(2,2)-(3,3)".
				for (int i = pos; i < oldArray.length - 1; i++) {
					oldArray[i] = oldArray[i + 1];
				}
				bendpoints = mergeArrayToStr(oldArray, oldArray.length - 1);
			}
			firePropertyChange(P_BEND_POINT, null, null);
            firePropertyChange(true);
		}

		return bendpoints;
	}

	private String buildPointString(int x, int y) {
		String s = "(", x1 = ",", y1 = ")";
		return s + x + x1 + y + y1;
	}
	
	private String[] cutStrToArray(String str) {
		String[] bendPoint = null;
		if(str == null || str.equals(""))
			return bendPoint;
		// Splits only on a "-" that follows ")", so a minus sign inside a point such as "(-5,10)"
		// stays part of it.
		String separator = "(?<=\\))-";
		bendPoint = str.split(separator);
		return bendPoint;
	}
	
	private String mergeArrayToStr(String[] array, int length) {
		String str = "";
		if(array == null)
			return str;
		// A length of zero or less, or one not below the array size, means every element is used;
		// callers pass -1 for that.
		if (length >= array.length || length <= 0)
			length = array.length;
		String separator = "-";
		for(int i=0;i<length;i++) {
			str += array[i] + separator; 
		}
		int i = str.lastIndexOf(separator);
		str = str.substring(0, i);
		return str;
	}
	
	/**
	 * Parses each "(x,y)" into {x, y}, e.g. "(100,100)-(200,250)" gives [100,100] and [200,250];
	 * returns null rather than an empty list when no points are stored.
	 */
	public List<int[]> getRealPoint(){
		String strs[] = cutStrToArray(bendpoints);
		if(strs == null)
			return null;
		List<int[]> point = new ArrayList<int[]>(); 
		String x = null, y=null, x1 = ",";
		int x2=0,y2=0;
		for(String bendpoint : strs) {
			x = bendpoint.substring(1, bendpoint.indexOf(x1));
			y = bendpoint.substring(bendpoint.indexOf(x1)+1,bendpoint.length()-1);
			x2 = Integer.parseInt(x);
			y2 = Integer.parseInt(y);
			point.add(new int[]{x2,y2});
		}
		return point;
	}
	
	public WfTransition() {
		super();
	}

	public WfTransition(String id) {
		super(id);
	}
	
    /**
     * Guards reconnect and disconnect so the transition is added to or removed from its activities
     * only once.
     */
    private boolean isConnected = false;
    
    /**
     * Transient and created on first use by each method that touches it, so it is rebuilt after
     * deserialization.
     */
    protected transient PropertyChangeSupport listeners;
    protected transient PropertyChangeListener propertyChangeListener;

    protected void initListerners()
    {
        listeners = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if (listeners == null) initListerners();
        listeners.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        if (listeners == null) initListerners();
        listeners.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String prop, Object old, Object newValue)
    {
        if (listeners == null) initListerners();
        listeners.firePropertyChange(prop, old, newValue);
    }
    
    /**
     * Old false and new true differ, so the event is never dropped as unchanged.
     */
    protected void firePropertyChange(String prop)
    {
        if (listeners == null) initListerners();
        listeners.firePropertyChange(prop, false, true);
    }
    
    protected void fireStructureChange(String propChange, Object newValue)
    {
        if (listeners == null) initListerners();
        listeners.firePropertyChange(propChange, null, newValue);
    }
    
    ////
    //-- Constructor(s) --\\

    /**
     * Constructor with required data.
     */
    public WfTransition(QmsActivity source, QmsActivity target)
    {
    	// Null or identical endpoints are rejected; the disconnect below does nothing here because
    	// isConnected starts false.
    	if (source == null || target == null || source == target)
    	{
    		throw new IllegalArgumentException();
    	}

        disconnect();
        setSource(source);
        setTarget(target);
        reconnect();
    }

    /**
     * Needs source and target already set; adds this transition to the source's and the target's
     * transition collections.
     */
    public void reconnect()
    {
        if (!isConnected)
        {
            getSource().addTowfTransitionsBysource(this);
            getTarget().addTowfTransitionsBytarget(this);
            isConnected = true;
        }
    }
    
    /**
     * Order matters: disconnect removes this transition from the old activities before the new
     * endpoints are set, then reconnect registers it with the new ones.
     */
    public void reconnect(QmsActivity s, QmsActivity t)
    {
    	if (s == null || t == null || s == t)
    	{
    		throw new IllegalArgumentException();
    	}
    	disconnect();
    	setSource(s);
    	setTarget(t);
    	reconnect();
    }

    public void disconnect()
    {
        if (isConnected)
        {
            getSource().removeTowfTransitionsBysource(this);
            getTarget().removeTowfTransitionsBytarget(this);
            // Clearing the endpoints goes through the overridden setters, so each one notifies the
            // single listener.
            setSource(null);
            setTarget(null);
            isConnected = false;
        }
    }

    /**
     * Adds to the post-position set and sets the back reference, so postPosition must be non-null.
     */
    public void setPostPosition(PostPosition postPosition) {
    	super.addTopostPositions(postPosition);
    	postPosition.setTransition(this);
    }
    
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
     * Sends one event with a null property name; its new value is Boolean TRUE when isModified is
     * true and null otherwise, which is how the listener tells the two cases apart.
     */
    public void firePropertyChange(boolean isModified) {
        if (this.propertyChangeListener != null) {
            if (isModified) {
                this.propertyChangeListener.propertyChange(new PropertyChangeEvent(this, null, null, isModified));
            } else {
                this.propertyChangeListener.propertyChange(new PropertyChangeEvent(this, null, null, null));
            }
        }
    }
	
	@Override
	public void setAnchorNotes(Set<AnchorNote> anchorNotes) {
		super.setAnchorNotes(anchorNotes);
		firePropertyChange(true);
	}
	
	@Override
	public void setDescription(String description) {
		super.setDescription(description);
		// Description changes reach PropertyChangeSupport listeners under CHANGE as well as the
		// single listener.
		fireStructureChange(CHANGE, this);
        firePropertyChange(true);
	}
	
	@Override
	public void setHeight(Integer height) {
		super.setHeight(height);
		firePropertyChange(true);
	}
	
	@Override
	public void setId(String id) {
		super.setId(id);
		firePropertyChange(true);
	}
	
	@Override
	public void setPostPositions(Set<PostPosition> postPositions) {
		super.setPostPositions(postPositions);
		firePropertyChange(true);
	}
	
	@Override
	public void setSource(QmsActivity source) {
		super.setSource(source);
		firePropertyChange(true);
	}
	
	@Override
	public void setTarget(QmsActivity target) {
		super.setTarget(target);
		firePropertyChange(true);
	}
	
	@Override
	public void setWidth(Integer width) {
		super.setWidth(width);
		firePropertyChange(true);
	}
	
	@Override
	public void setX(Integer x) {
		super.setX(x);
		firePropertyChange(true);
	}
	
	@Override
	public void setY(Integer y) {
		super.setY(y);
		firePropertyChange(true);
	}
	
}
