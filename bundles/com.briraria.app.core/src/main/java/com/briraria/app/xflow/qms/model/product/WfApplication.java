/*
 * Hibernate-mapped entity for table QMS_TABLE_WFAPPLICATION that holds a name, an integer type, a
 * map name, start and compound flags, an assignment flag, an owning Module and two sets of
 * WfParameter. Parameters join through addInputWfParameter or addOutputWfParameter, which put them
 * in the chosen set and point them back at this application. The set setters swap whole
 * collections and set no back-links.
 */
package com.briraria.app.xflow.qms.model.product;

import com.briraria.app.common.bo.BaseBO;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * @hibernate.class table="QMS_TABLE_WFAPPLICATION"
 * 
 */
public class WfApplication extends BaseBO {
    private static final long serialVersionUID = -1664437469686986683L;
    /**
     * Four int constants with values 0 to 3; nothing in this class reads them, and typeInt is a
     * separate Integer that may be null.
     */
    public static final int ACTION = 0;
    public static final int TASK = 1;
    public static final int SUB_PROCESS = 2;
    public static final int XFLOW = 3;
    private String name;
    private Integer typeInt;
    private String mapName;
    private boolean startApplication;
    private boolean compoundApplication;
	/**
	 * Starts false and stays false until setNeed2Assigne receives a non-null value.
	 */
	private boolean need2Assigne=false;
    private Module module;

    
	
	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	/**
	 * Both parameter sets start empty rather than null, so the add methods work on a new instance
	 * before any setter runs.
	 */
	private Set<WfParameter> inputWfParameters = new HashSet<WfParameter>();

    private Set<WfParameter> outputWfParameters = new HashSet<WfParameter>();

    /**
     * @return Returns the name.
     * @hibernate.property
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the typeInt.
     * @hibernate.property
     */
    public Integer getTypeInt() {
        return this.typeInt;
    }

    /**
     * @param typeInt
     *            The typeInt to set.
     */
    public void setTypeInt(Integer typeInt) {
        this.typeInt = typeInt;
    }

    /**
     * @return Returns the mapName.
     * @hibernate.property
     */
    public String getMapName() {
        return this.mapName;
    }

    /**
     * @param mapName
     *            The mapName to set.
     */
    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    /**
     * @hibernate.set access="field" cascade="all" lazy="true" order-by="sortNum"
     * @hibernate.collection-key column="application"
     * @hibernate.collection-one-to-many class="com.briraria.app.xflow.qms.model.product.WfParameter"
     */
    public void addInputWfParameter(WfParameter parameter) {
        this.inputWfParameters.add(parameter);
        // Sets the parameter's back-reference, which the application key column above maps. If the
        // set already holds an equal parameter, the set is left unchanged but the back-reference
        // is still set.
        parameter.setApplication(this);
    }

    public Set<WfParameter> getInputWfParameters() {
        return this.inputWfParameters;
    }

    public void setInputWfParameters(Set<WfParameter> inputWfParameters) {
        this.inputWfParameters = inputWfParameters;
    }

    public void addOutputWfParameter(WfParameter parameter) {
        this.outputWfParameters.add(parameter);
        // Output parameters get the same setApplication call as input ones, so the parameter side
        // alone does not show which set it belongs to.
        parameter.setApplication(this);
    }

    public Set<WfParameter> getOutputWfParameters() {
        return this.outputWfParameters;
    }

    public void setOutputWfParameters(Set<WfParameter> outputWfParameters) {
        this.outputWfParameters = outputWfParameters;
    }

    /**
     * @return Returns the startApplication.
     * @hibernate.property
     */
    public boolean isStartApplication() {
        return this.startApplication;
    }

    /**
     * @param startApplication
     *            The startApplication to set.
     */
    public void setStartApplication(boolean startApplication) {
        this.startApplication = startApplication;
    }

    /**
     * @return Returns the compoundApplication.
     * @hibernate.property
     */
    public boolean isCompoundApplication() {
        return this.compoundApplication;
    }

    /**
     * @param compoundApplication
     *            The compoundApplication to set.
     */
    public void setCompoundApplication(boolean compoundApplication) {
        this.compoundApplication = compoundApplication;
    }

	public boolean isNeed2Assigne() {
		return need2Assigne;
	}

	public void setNeed2Assigne(Boolean need2Assigne) {

		// A null Boolean is ignored and the previous value is kept; for example, true followed by
		// null leaves true. Without this guard, unboxing null would throw NullPointerException.
		if (need2Assigne==null) {
			return;
		}
		this.need2Assigne = need2Assigne;
	}

}
