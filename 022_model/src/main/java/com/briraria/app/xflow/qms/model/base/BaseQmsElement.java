/*
 * Holds one QMS element: its scalar fields, a parent QmsElement, a qmspackageId string, and sets
 * of related organizations, structure diagrams, ElementAndOrgsd links, link men, products and
 * charts. Identity rests on the id kept by BaseBO. equals compares ids against any QmsElement, and
 * hashCode is built from the runtime class name and the id, then cached in a field that setId
 * clears. Most sets have add or remove helpers that create an empty collection when the field is
 * null, so callers need not set one first. HashSet fields match entries by equals and hashCode,
 * and TreeSet fields match them by ordering.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ElementAndOrgsd;
import com.briraria.app.xflow.qms.model.LinkMan;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.ProductMap;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.orgdiagram.StructuralChart;
import com.briraria.app.xflow.qms.model.orgdiagram.StructuralDiagram;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * BaseQmsElement
 * QMS元素表, 包括节点和社会单位(内部组织, 外部组织), 人员
 */
public abstract class BaseQmsElement extends BaseBO implements Serializable {

	/**
	 * REF names the entity, and each PROP_ constant holds the name of the matching property as a
	 * string.
	 */
	public static String REF = "QmsElement";
	public static String PROP_NAME = "name";
	public static String PROP_DESCRIPTION = "description";
	public static String PROP_QMS = "qms";
	public static String PROP_TYPE = "type";
	public static String PROP_ID = "id";
	public static String PROP_SYN = "syn";
	public static String PROP_SERIAL_NUM = "serialNum";


	public BaseQmsElement() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsElement(String id) {
		// The id is set before initialize runs, so an initialize override in a subclass can
		// already read it.
		setId(id);
		initialize();
	}

	protected void initialize() {
	}

	/**
	 * Cached hash; Integer.MIN_VALUE means not yet computed, and setId puts this marker back.
	 */
	private int hashCode = Integer.MIN_VALUE;

	protected String qmsElementCode;
	public String getQmsElementCode() {
		return qmsElementCode;
	}

	public void setQmsElementCode(String qmsElementCode) {
		this.qmsElementCode = qmsElementCode;
	}

	// fields
	private String serialNum;
	private String name;
	private String type;
	private boolean syn;
	private String description;
	private boolean qms;
	/**
	 * -1 is the value until a caller sets a type.
	 */
	private int selfType = -1;
	private String qmspackageId;
	private QmsElement parent;
	private Set<Organization> organizations;
	private Set<StructuralDiagram> orgStructureDiagrams;
	private Set<ElementAndOrgsd> elementAndOrgsds;
	private Set<LinkMan> linkMans;
	private Set<ProductMap> products;
	private Set<StructuralChart> charts;

	/**
	 * Returns false when no chart set exists yet and does not create one, unlike the removeTo
	 * helpers below, which create an empty set first.
	 */
	public boolean removeChart(StructuralChart e){
		if(this.getCharts()!=null)
			return this.getCharts().remove(e);
		return false;
	}
	public boolean addChart(StructuralChart e){
		if(this.getCharts()==null)
			this.setCharts(new HashSet<StructuralChart>());
		// The result is HashSet.add's, so it is false when an equal chart is already present.
		return this.charts.add(e);
	}
	public Set<StructuralChart> getCharts() {
		return charts;
	}

	public void setCharts(Set<StructuralChart> charts) {
		this.charts = charts;
	}

	public Set<ProductMap> getProducts() {
		return products;
	}

	public void setProducts(Set<ProductMap> products) {
		this.products = products;
	}

	/**
	 * 主键
	 */

	@Override
	public void setId(String id) {
		super.setId(id);
		// Clears the cached hash so the next hashCode call recomputes it from the new id.
		this.hashCode = Integer.MIN_VALUE;
	}

	/**
	 * 序列号, 标号
	 */
	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	/**
	 * 元素名称
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 元素类型
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 是否已同步
	 */
	public boolean isSyn() {
		return syn;
	}

	public void setSyn(boolean syn) {
		this.syn = syn;
	}

	/**
	 * 备注
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * QMS 标记
	 */
	public boolean isQms() {
		return qms;
	}

	public void setQms(boolean qms) {
		this.qms = qms;
	}

	/**
	 * QmsOrganization
	 */
	public Set<Organization> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(Set<Organization> organizations) {
		this.organizations = organizations;
	}

	public void addToorganizations(Organization organization) {
		// Creates a HashSet on first use, so duplicate organizations are decided by Organization's
		// equals and hashCode.
		if (null == getOrganizations()) setOrganizations(new HashSet<Organization>());
		getOrganizations().add(organization);
	}


	/**
	 * linkMan
	 */
	public Set<LinkMan> getLinkMans() {
		return linkMans;
	}

	public void setLinkMans(Set<LinkMan> linkMans) {
		this.linkMans = linkMans;
	}

	public void addTolinkMans(LinkMan linkMan) {
		// A TreeSet keeps link men in natural order, so elements must be comparable to each other,
		// and add and remove match entries by compareTo rather than equals.
		if (null == getLinkMans()) setLinkMans(new TreeSet<LinkMan>());
		getLinkMans().add(linkMan);
	}

	public void removeTolinkMans(LinkMan linkMan) {
		// Even a remove creates an empty set when none exists, so getLinkMans no longer returns
		// null after this call.
		if (null == getLinkMans()) setLinkMans(new TreeSet<LinkMan>());
		getLinkMans().remove(linkMan);
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof QmsElement)) return false;
		else {
			QmsElement qmsElement = (QmsElement) obj;
			// Only ids decide equality and every other field is ignored; whenever either id is
			// null the result is false, even when obj is this same instance.
			if (null == this.getId() || null == qmsElement.getId()) return false;
			else return (this.getId().equals(qmsElement.getId()));
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id the superclass hash is returned and nothing is cached, so the hash
			// changes once an id is set; an element put in a hash-based set before that can no
			// longer be found in it.
			if (null == this.getId()) return super.hashCode();
			else {
				// For an id of "a" the string is the runtime class name, a colon and 97, the hash
				// of "a"; that string's hash is what gets cached. A result equal to
				// Integer.MIN_VALUE is just recomputed on every call.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public Set<StructuralDiagram> getOrgStructureDiagrams() {
		return orgStructureDiagrams;
	}

	public void setOrgStructureDiagrams(Set<StructuralDiagram> orgStructureDiagrams) {
		this.orgStructureDiagrams = orgStructureDiagrams;
	}

	public void removeToorgStructureDiagrams(StructuralDiagram orgStructureDiagram) {
		// Same lazy TreeSet as for link men, so diagrams are matched by their ordering, and the
		// set exists after any add or remove.
		if (null == getOrgStructureDiagrams()) setOrgStructureDiagrams(new TreeSet<StructuralDiagram>());
		getOrgStructureDiagrams().remove(orgStructureDiagram);
	}

	public void addToorgStructureDiagrams(StructuralDiagram orgStructureDiagram) {
		if (null == getOrgStructureDiagrams()) setOrgStructureDiagrams(new TreeSet<StructuralDiagram>());
		getOrgStructureDiagrams().add(orgStructureDiagram);
	}

	public Set<ElementAndOrgsd> getElementAndOrgsds() {
		return elementAndOrgsds;
	}

	public void setElementAndOrgsds(Set<ElementAndOrgsd> elementAndOrgsds) {
		this.elementAndOrgsds = elementAndOrgsds;
	}

	public void addToelementAndOrgsds(ElementAndOrgsd elementAndOrgsd) {
		// TreeSet again: entries need a mutual ordering, and removing from a null field leaves an
		// empty set behind.
		if (null == getElementAndOrgsds()) setElementAndOrgsds(new TreeSet<ElementAndOrgsd>());
		getElementAndOrgsds().add(elementAndOrgsd);
	}

	public void removeToelementAndOrgsds(ElementAndOrgsd elementAndOrgsd) {
		if (null == getElementAndOrgsds()) setElementAndOrgsds(new TreeSet<ElementAndOrgsd>());
		getElementAndOrgsds().remove(elementAndOrgsd);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public QmsElement getParent() {
		return parent;
	}

	public void setParent(QmsElement parent) {
		this.parent = parent;
	}

	public String getQmspackageId() {
		return qmspackageId;
	}

	public void setQmspackageId(String qmspackageId) {
		this.qmspackageId = qmspackageId;
	}

	public int getSelfType() {
		return selfType;
	}

	public void setSelfType(int selfType) {
		this.selfType = selfType;
	}


}
