/*
 * Base class for a quality-system element: it holds the element's own fields, a link to a parent
 * element and several sets of related objects (organizations, diagrams, element/diagram links,
 * contacts, products, charts). The add/remove helpers create a missing set on first use, so
 * callers need not check for null. Identity comes from the id kept by BaseBO: equals compares ids,
 * and hashCode is computed from the id once and cached. setId clears that cache, so the id and the
 * hash stay in step.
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

public abstract class BaseQmsElement  extends BaseBO implements Serializable {

	/**
	 * Each PROP_ value is the name of the field it refers to, spelled exactly as the field is, so
	 * the strings can be used where a property name is expected.
	 */
	public static String REF = "QmsElement";
	public static String PROP_NAME = "name";
	public static String PROP_DESCRIPTION = "description";
	public static String PROP_QMS = "qms";
	public static String PROP_TYPE = "type";
	public static String PROP_ID = "id";
	public static String PROP_SYN = "syn";	
	public static String PROP_SERIAL_NUM = "serialNum";

	
	// constructors
	public BaseQmsElement () {
		// initialize is an empty hook that subclasses may override; both constructors call it
		// last, so in the id constructor it already sees the id.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseQmsElement (java.lang.String id) {
		// Goes through setId rather than the field, so the cached hash is reset along with the id.
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Cached result of hashCode; Integer.MIN_VALUE marks it as not yet computed.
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
	private java.lang.String serialNum;
	private java.lang.String name;
	private java.lang.String type;
	private boolean syn;
	private java.lang.String description;
	private boolean qms;
	
	/**
	 * Stays -1 until setSelfType is called.
	 */
	private int selfType=-1;

	private String qmspackageId;
	
	private QmsElement parent;

	// collections
	private java.util.Set<Organization> organizations;
	private java.util.Set<StructuralDiagram> orgStructureDiagrams;
	private java.util.Set<ElementAndOrgsd> elementAndOrgsds;
	private java.util.Set<LinkMan> linkMans;

	//管理产品实体与质量体系要素之间的关系
	private java.util.Set<ProductMap> products;
	private Set<StructuralChart> charts;
	
	/**
	 * Returns false when the chart set was never created, otherwise whatever Set.remove reports.
	 */
	public boolean removeChart(StructuralChart e){
		if(getCharts()!=null)
			return getCharts().remove(e);
		return false;
	}
	
	/**
	 * Creates a HashSet on the first add; returns true only when the chart was not already
	 * present.
	 */
	public boolean addChart(StructuralChart e){
		if(getCharts()==null){
			setCharts(new HashSet<StructuralChart>());
		}
		// Reads the field directly; the branch above guarantees it is non-null here.
		return charts.add(e);
	}
	
	public Set<StructuralChart> getCharts() {
		return charts;
	}

	public void setCharts(Set<StructuralChart> charts) {
		this.charts = charts;
	}
	
	public Set<ProductMap> getProducts(){
		return products;
	}
	public void setProducts(Set<ProductMap> products){
		this.products = products;
	}

	/**
	 * Set the unique identifier of this class
	 * @param id the new ID
	 */
	public void setId(java.lang.String id) {
		super.setId(id);
		// The hash depends on the id, so it must be recomputed. An element already stored in a
		// HashSet should not get a new id, because it would then sit under its old hash and
		// lookups would miss it.
		this.hashCode = Integer.MIN_VALUE;
	}



	public java.lang.String getSerialNum () {
		return serialNum;
	}

	public void setSerialNum (java.lang.String serialNum) {
		this.serialNum = serialNum;
	}



	public java.lang.String getName () {
		return name;
	}

	public void setName (java.lang.String name) {
		this.name = name;
	}



	public java.lang.String getType () {
		return type;
	}

	public void setType (java.lang.String type) {
		this.type = type;
	}



	public boolean isSyn () {
		return syn;
	}

	public void setSyn (boolean  syn) {
		this.syn = syn;
	}



	public java.lang.String getDescription () {
		return description;
	}

	public void setDescription (java.lang.String description) {
		this.description = description;
	}



	public boolean isQms () {
		return qms;
	}

	public void setQms (boolean qms) {
		this.qms = qms;
	}



	public java.util.Set<Organization> getOrganizations () {
		return organizations;
	}

	public void setOrganizations (java.util.Set<Organization> organizations) {
		this.organizations = organizations;
	}
	
	public void addToorganizations (com.briraria.app.xflow.qms.model.Organization organization) {
		// Organizations are kept in a HashSet, so duplicates are decided by the organizations'
		// equals and hashCode.
		if (null == getOrganizations()) setOrganizations(new java.util.HashSet<Organization>());
		getOrganizations().add(organization);
	}



	public java.util.Set<LinkMan> getLinkMans () {
		return linkMans;
	}

	public void setLinkMans (java.util.Set<LinkMan> linkMans) {
		this.linkMans = linkMans;
	}
	
	public void addTolinkMans (com.briraria.app.xflow.qms.model.LinkMan linkMan) {
		// A TreeSet orders and deduplicates by compareTo, so each LinkMan must be comparable to
		// the others or add throws ClassCastException.
		if (null == getLinkMans()) setLinkMans(new java.util.TreeSet<LinkMan>());
		getLinkMans().add(linkMan);
	}

	public void removeTolinkMans (com.briraria.app.xflow.qms.model.LinkMan linkMan) {
		// Calling remove on a missing set first installs an empty TreeSet, so afterwards
		// getLinkMans returns an empty set instead of null.
		if (null == getLinkMans()) setLinkMans(new java.util.TreeSet<LinkMan>());
		getLinkMans().remove(linkMan);
	}




	/**
	 * Only a QmsElement with an equal, non-null id matches; an element whose id is null equals
	 * nothing, not even itself.
	 */
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof com.briraria.app.xflow.qms.model.QmsElement)) return false;
		else {
			com.briraria.app.xflow.qms.model.QmsElement qmsElement = (com.briraria.app.xflow.qms.model.QmsElement) obj;
			if (null == this.getId() || null == qmsElement.getId()) return false;
			else return (this.getId().equals(qmsElement.getId()));
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id the result comes from BaseBO and is not cached, so the hash changes once
			// an id is assigned.
			if (null == this.getId()) return super.hashCode();
			else {
				// For an object of class QmsElement with id "abc", this hashes
				// "com.briraria.app.xflow.qms.model.QmsElement:96354".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}



	public java.util.Set<StructuralDiagram> getOrgStructureDiagrams() {
		return orgStructureDiagrams;
	}

	public void setOrgStructureDiagrams(
			java.util.Set<StructuralDiagram> orgStructureDiagrams) {
		this.orgStructureDiagrams = orgStructureDiagrams;
	}

	public void removeToorgStructureDiagrams(StructuralDiagram orgStructureDiagram) {
		// As with linkMans, removing from a missing set leaves an empty TreeSet behind, and
		// diagrams must be mutually comparable.
		if (null == getOrgStructureDiagrams()) setOrgStructureDiagrams(new java.util.TreeSet<StructuralDiagram>());
		getOrgStructureDiagrams().remove(orgStructureDiagram);
	}

	public void addToorgStructureDiagrams(StructuralDiagram orgStructureDiagram) {
		if (null == getOrgStructureDiagrams()) setOrgStructureDiagrams(new java.util.TreeSet<StructuralDiagram>());
		getOrgStructureDiagrams().add(orgStructureDiagram);
	}

	public java.util.Set<ElementAndOrgsd> getElementAndOrgsds() {
		return elementAndOrgsds;
	}

	public void setElementAndOrgsds(Set<ElementAndOrgsd> elementAndOrgsds) {
		this.elementAndOrgsds = elementAndOrgsds;
	}

	public void addToelementAndOrgsds(ElementAndOrgsd elementAndOrgsd) {
		// Also a TreeSet, so ElementAndOrgsd entries are deduplicated by compareTo rather than
		// equals.
		if (null == getElementAndOrgsds()) setElementAndOrgsds(new java.util.TreeSet<ElementAndOrgsd>());
		getElementAndOrgsds().add(elementAndOrgsd);
	}

	public void removeToelementAndOrgsds(ElementAndOrgsd elementAndOrgsd) {
		if (null == getElementAndOrgsds()) setElementAndOrgsds(new java.util.TreeSet<ElementAndOrgsd>());
		getElementAndOrgsds().remove(elementAndOrgsd);
	}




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

	/**
	 * Stores the given value as qmspackageId; the parameter name differs but no other field is
	 * touched.
	 */
	public void setQmspackageId(String qmsId) {
		this.qmspackageId = qmsId;
	}

	public int getSelfType() {
		return selfType;
	}

	public void setSelfType(int type) {
		this.selfType = type;
	}

	


}
