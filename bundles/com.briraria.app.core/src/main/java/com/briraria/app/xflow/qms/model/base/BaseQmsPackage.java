/*
 * Holds one node of a QmsPackage tree: a name, a linkId, an objectName, an Integer type, a
 * description, a creation time, a parent package and a lazily created HashSet of child packages.
 * Parent and children are stored separately: addToqmsPackages does not set the child's parent, so
 * the caller updates both sides to keep the tree consistent. Identity is by id against any
 * QmsPackage. The hash comes from the runtime class name and the id, and it is cached until setId
 * clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.QmsPackage;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseQmsPackage extends BaseBO implements Serializable{

	public static String REF = "QmsPackage";
	public static String PROP_NAME = "name";
	public static String PROP_PARENT = "parent";
	public static String PROP_TYPE = "type";
	public static String PROP_ID = "id";
	public static String PROP_OBJECT_NAME = "objectName";
	public static String PROP_LINK_ID = "linkId";


	public BaseQmsPackage() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */

	public BaseQmsPackage(String id) {
		setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Integer.MIN_VALUE marks the cached hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String name;
	private String linkId;
	private String objectName;
	private Integer type;
	private String decription;
	/**
	 * Defaults to the moment the instance is built; setCreateTime replaces it, and it accepts
	 * null.
	 */
	private Date createTime = new Date();
	private QmsPackage parent;
	private Set<QmsPackage> qmsPackages;

	/**
	 * 主键
	 */

	@Override
	public void setId(String id) {
		super.setId(id);
		// Resetting the cache ties the hash to the current id.
		this.hashCode = Integer.MIN_VALUE;
	}
	/**
	 * 节点名称
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 节点ID
	 */
	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * 0 -- 目录, 1 -- 叶子
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * QmsPackage
	 */
	public QmsPackage getParent() {
		return parent;
	}

	public void setParent(QmsPackage parent) {
		this.parent = parent;
	}

	/**
	 * QmsPackage
	 */
	public Set<QmsPackage> getQmsPackages() {
		return qmsPackages;
	}

	public void setQmsPackages(Set<QmsPackage> qmsPackages) {
		this.qmsPackages = qmsPackages;
	}

	public void addToqmsPackages(QmsPackage qmsPackage) {
		// The child set is a HashSet, so children with the same id count as one, while two id-less
		// children never compare equal.
		if (null == getQmsPackages()) setQmsPackages(new HashSet<QmsPackage>());
		getQmsPackages().add(qmsPackage);
	}

	public void removeToqmsPackages(QmsPackage qmsPackage) {
		// Creates an empty set before removing, so getQmsPackages is non-null after any add or
		// remove.
		if (null == getQmsPackages()) setQmsPackages(new HashSet<QmsPackage>());
		getQmsPackages().remove(qmsPackage);
	}

	@Override

	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof QmsPackage)) return false;
		else {
			QmsPackage qmsPackage = (QmsPackage) obj;
			// A null id on either side gives false, even for this same instance; name, type and
			// parent are ignored.
			if (null == this.getId() || null == qmsPackage.getId()) return false;
			else return (this.getId().equals(qmsPackage.getId()));
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id the superclass hash is used uncached, so the hash changes once the id
			// is set; this matters for packages held in a parent's HashSet.
			if (null == this.getId()) return super.hashCode();
			else {
				// For id "a" the string hashed is the class name followed by ":97".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	@Override
	public String toString() {
		return super.toString();
	}


	/**
	 * 描述信息，可以为空
	 */
	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	/**
	 * 创建时间，默认是对象创建时间
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
