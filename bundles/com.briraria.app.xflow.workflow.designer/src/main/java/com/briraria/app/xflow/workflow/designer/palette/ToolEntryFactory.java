package com.briraria.app.xflow.workflow.designer.palette;

import com.briraria.app.xflow.qms.base.Activator;
import com.briraria.app.xflow.qms.model.QmsActivity;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Creation factory used by palette entries and drops; each request builds a fresh instance of the
 * model class.
 */
public class ToolEntryFactory implements CreationFactory {

	private Class modelClass = null;

	/** Activity type applied to newly created QmsActivity instances. */
	private int type = -1;

	/**
	 * Constructs an entry factory to create instances of the given model
	 * class.
	 * 
	 * @param modelClass
	 *            model class to instantiate
	 */
	public ToolEntryFactory(Class modelClass, int type) {
		this.modelClass = modelClass;
		this.type = type;
	}

	/**
	 * Constructs an entry factory to create instances of the given model
	 * class.
	 * 
	 * @param modelClass
	 *            model class to instantiate
	 */
	public ToolEntryFactory(Class modelClass) {
		this.modelClass = modelClass;
		// Type -1 is used when no type is given.
		this.type = -1;
	}

	/**
	 * @see org.eclipse.gef.requests.CreationFactory#getNewObject()
	 */
	public Object getNewObject() {

		Object newObject = null;
		// Try to get an instance of the model class
		try {
			// newInstance needs an accessible no-argument constructor. Any failure is logged and
			// null is returned.
			newObject = modelClass.newInstance();

			// The type is applied only to QmsActivity; other classes ignore it.
			if (newObject instanceof QmsActivity) {
				((QmsActivity) newObject).setType(type);
			}

		} catch (Exception exc) {
			Activator.getDefault().error("实例化活动时出错！", exc);
			return null;
		}

		return newObject;
	}

	/**
	 * @see org.eclipse.gef.requests.CreationFactory#getObjectType()
	 */
	public Object getObjectType() {
		return modelClass;
	}

}
