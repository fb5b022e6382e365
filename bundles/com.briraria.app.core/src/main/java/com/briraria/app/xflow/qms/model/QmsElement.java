/*
 * Model object for an element that holds extra work-log, law and chapter lists and edits its
 * product mappings. One constructor builds a random element code whose letter prefix depends on
 * type. addProduct and removeProduct build a probe ProductMap for the product and this element and
 * look it up with List.indexOf, so matching follows ProductMap.equals.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsElement;
import com.briraria.app.xflow.qms.model.product.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom model object for QmsElement
 */
public class QmsElement extends BaseQmsElement {
	
	private static final long serialVersionUID = 1L;
	
    public static final String TYPE_O = "1";
	
    public static final String TYPE_D = "2";
	
    public static final String TYPE_S = "3";
	
    public static final String TYPE_P = "4";
	
    public static final String TYPE_W = "5";
	
	

	/**
	 * The constructor
	 */
	public QmsElement() {
		super();
	}

	/**
	 * Uses the no-argument base constructor, then sets id and flag through setters rather than
	 * super(id).
	 */
	public QmsElement(java.lang.String id,boolean _isQms) {
		super();
		setId(id);
		setQms(_isQms);
	}

	/**
	 * Constructor for required fields
	 */
	public QmsElement(java.lang.String id) {
		super(id);
	}

	/*
	 * No default instance id is assigned to new objects.
	 */
	protected void initialize() {
	}

	/**
	 * Math.random() in [0,1) scaled by 900000 plus 100000 gives 100000 to 999999; e.g. 0.5 gives
	 * 550000, and type 3 makes code D550000.
	 */
	public QmsElement(Integer type) {
		String eqid = Integer
				.toString((int) (Math.random() * 900000.0D + 100000.0D));

		// Unboxing here throws NullPointerException for a null type; types other than 2 to 5 keep
		// the bare number.
		if (type == 2 || type == 3) {
			eqid = "D" + eqid;
		} else if(type == 5) {
			eqid = "E" + eqid;
		} else if(type == 4) {
			eqid = "P" + eqid;
		}
		setQmsElementCode(eqid);
	}

	public List<WorkLog> workLogs = new ArrayList<WorkLog>();

	public List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();

	public List<Chapter> chapters = new ArrayList<Chapter>();

	
	public List<Chapter> getChapters() {
		return chapters;
	}

	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}

	public List<QmsLaw> getQmsLaws() {
		return qmsLaws;
	}

	public void setQmsLaws(List<QmsLaw> qmsLaws) {
		this.qmsLaws = qmsLaws;
	}

	public List<WorkLog> getWorkLogs() {
		return workLogs;
	}

	public void setWorkLogs(List<WorkLog> workLogs) {
		this.workLogs = workLogs;
	}
	
	/**
	 * Copies the products into a list so indexOf can find an equal entry, then removes that stored
	 * instance from the real collection; a null collection does nothing.
	 */
	public void removeProduct(Product product){
		if(getProducts()!=null){
			 List<ProductMap> products1 =new ArrayList<ProductMap> ();
			 products1.addAll(getProducts());
			 ProductMap pm =new ProductMap();
			 pm.setProduct(product.getId());
			 pm.setQmsElement(this);
			int index = products1.indexOf(pm);
            if(index>=0){
    			ProductMap productMap = products1.get(index);
            	getProducts().remove(productMap);
            }
		}
	}
	
	/**
	 * Adds the probe only when no equal mapping exists, so duplicates are skipped; a null
	 * collection is left unchanged.
	 */
	public void addProduct(Product product){
		if(getProducts()!=null){
			 List<ProductMap> products1 =new ArrayList<ProductMap> ();
			 products1.addAll(getProducts());
			 ProductMap pm =new ProductMap();
			 pm.setProduct(product.getId());
			 pm.setQmsElement(this);
			int index = products1.indexOf(pm);
            if(index<0){
            	getProducts().add(pm);
            }
		}
	}

}
