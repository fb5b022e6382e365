package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.ProductMap;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.io.Serializable;

/**
 * Links a QmsElement to a product. The product is held as a loose product id, not as a reference.
 */
public abstract class BaseProductMap extends BaseBO implements Serializable {

	public static String REF = "ProductMap";
	public static String PROP_PRODUCT = "product";
	public static String PROP_QMS_ELEMENT = "qmsElement";
	public static String PROP_ID = "id";


	// constructors
	public BaseProductMap () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseProductMap (String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String product;

	// many to one
	private QmsElement qmsElement;

	/**
	 * Set the unique identifier of this class
	 */
	public void setId (String id) {
		super.setId(id);
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getProduct () {
		return product;
	}

	public void setProduct (String product) {
		this.product = product;
		this.hashCode = Integer.MIN_VALUE;
	}

	public QmsElement getQmsElement () {
		return qmsElement;
	}

	public void setQmsElement (QmsElement qmsElement) {
		this.qmsElement = qmsElement;
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * ProductMap overrides this with a match on element id and product.
	 */
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof ProductMap)) return false;
		else {
			ProductMap productMap = (ProductMap) obj;
			if (null == this.getId() || null == productMap.getId()) return false;
			else return (this.getId().equals(productMap.getId()));
		}
	}

	/**
	 * Hashes the element id and the product, the fields that ProductMap.equals compares, so equal
	 * maps meet in a HashSet. When one of them is null, equals is false anyway and the identity
	 * hash is used, uncached. The element's id is read on each call until a value is cached, so
	 * give the element its id before adding the map to a set.
	 */
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getQmsElement() || null == this.getQmsElement().getId() || null == this.getProduct()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getQmsElement().getId().hashCode() + ":" + this.getProduct().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString () {
		return super.toString();
	}


}
