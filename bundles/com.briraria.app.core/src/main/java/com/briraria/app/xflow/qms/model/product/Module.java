package com.briraria.app.xflow.qms.model.product;

import com.briraria.app.common.bo.BaseBO;

import java.util.HashSet;
import java.util.Set;

/**
 * A product module. modules lists sub-modules and parent is the back-link; neither setter updates
 * the other side.
 */
public class Module extends BaseBO {

	private static final long serialVersionUID = -8215005883210747512L;
	private String name;//模块名称
	private String bundleName;//bundle的名字
	private String relationObject;//关联的对象
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the relationObject
	 */
	public String getRelationObject() {
		return relationObject;
	}
	/**
	 * @param relationObject the relationObject to set
	 */
	public void setRelationObject(String relationObject) {
		this.relationObject = relationObject;
	}
	/**
	 * Both sets start empty, but setters may replace them with null, as CreateProductSetFile does
	 * for modules.
	 */
	private Set<Module> modules = new HashSet<Module>();
	private Set<WfApplication> applications = new HashSet<WfApplication>();
	/**
	 * Null for a top-level module.
	 */
	private Module parent;//父关联（可能为空）

	
	public Set<WfApplication> getApplications() {
		return applications;
	}

	public void setApplications(Set<WfApplication> applications) {
		this.applications = applications;
	}
	
	public Module getParent() {
		return parent;
	}
	
	public void setParent(Module parent) {
		this.parent = parent;
	}
	
	public Set<Module> getModules() {
		return modules;
	}
	
	public void setModules(Set<Module> modules) {
		this.modules = modules;
	}
	/**
	 * @return the bundleName
	 */
	public String getBundleName() {
		return bundleName;
	}
	/**
	 * @param bundleName the bundleName to set
	 */
	public void setBundleName(String bundleName) {
		this.bundleName = bundleName;
	}

}
