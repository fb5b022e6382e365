package com.briraria.app.xflow.qms.model.orgdiagram;

import com.briraria.app.common.bo.BaseBO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ModelElement extends BaseBO implements Serializable {


	/**
	 * Transient, so it is not serialized. pcsDelegate() rebuilds it on first use after
	 * deserialization.
	 */
	private transient PropertyChangeSupport pcsDelegate;
	/**
	 * Persistence listener, notified apart from the registered listeners. It is transient too and
	 * must be set again after reading back.
	 */
	protected transient PropertyChangeListener propertyChangeListener;
	
	/**
	 * 获取持久化监听类
	 * @return
	 */
	public PropertyChangeListener getPropertyChangeListener() {
		return propertyChangeListener;
	}
    /**
     * Adds a PropertyChangeListener to this element.
     * Throws an IllegalArgumentException if the listener is null.
     * All subclasses should fire property change events with one of their defined property ids.
     * @param listener the PropertyChangeListener
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        // Null is rejected here but ignored by removePropertyChangeListener.
        if (listener == null) throw new IllegalArgumentException();
        pcsDelegate().addPropertyChangeListener(listener);
    }

	/**
	 * Lazy creation also covers elements read from a stream, where the transient field is null.
	 */
	private PropertyChangeSupport pcsDelegate() {
        if (pcsDelegate == null) {
            pcsDelegate = new PropertyChangeSupport(this);
        }
        return pcsDelegate;
    }

    /** For use by ModelElement subclasses only */
    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        // Nothing fires unless a listener is registered for this property or for all properties.
        // That includes the persistence listener.
        if (pcsDelegate().hasListeners(property)) {
            pcsDelegate().firePropertyChange(property, oldValue, newValue);
            if (propertyChangeListener != null) {
				// The persistence listener gets a null property name and newValue true.
				propertyChangeListener.propertyChange(new PropertyChangeEvent(this, null, null, true));
			}
        }
		
	}

    /**
     * Removes the PropertyChangeListener if it is not none.
     * @param listener the PropertyChangeListener
     * @see #addPropertyChangeListener(PropertyChangeListener)
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        if (listener != null) {
			pcsDelegate().removePropertyChangeListener(listener);
		}
    }

/**
 * Notifies only the persistence listener and bypasses registered listeners. newValue is true when
 * isPersisted and null otherwise.
 */
public void firePropertyChange(boolean isPersisted) {
		if (propertyChangeListener !=null) {
			if (isPersisted) {
				propertyChangeListener.propertyChange(new PropertyChangeEvent(this, null,null, isPersisted));
			} else {
				propertyChangeListener.propertyChange(new PropertyChangeEvent(this, null,null, null));
			}
		}
	}

}
