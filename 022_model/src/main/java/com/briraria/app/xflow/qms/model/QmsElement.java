/*
 * A quality-system element that carries work logs, laws and chapters, plus a set of ProductMap
 * links to products. addProduct and removeProduct look a link up by building a probe ProductMap
 * from the product id and this element. They rely on ProductMap.equals to find an existing entry.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsElement;
import com.briraria.app.xflow.qms.model.product.Product;

import java.util.ArrayList;
import java.util.List;

public class QmsElement extends BaseQmsElement {

	private static final long serialVersionUID = 1L;
	
	public List<WorkLog> workLogs = new ArrayList<WorkLog>();
	public List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();
	public List<Chapter> chapters = new ArrayList<Chapter>();
	public final static String TYPE_O = "1";
	public final static String TYPE_D = "2";
	public final static String TYPE_S = "3";
	public final static String TYPE_P = "4";
	public final static String TYPE_W = "5";
	
	public QmsElement() {
		super();
		
	}

	/**
	 * The id and qms flag go through their setters after the no-argument base constructor, not
	 * through a base constructor that takes them.
	 */
	public QmsElement(String id, boolean qms) {
		super();
		setId(id);
		setQms(qms);
	}

	public QmsElement(String id) {
		super(id);
	}
	
	/**
	 * Math.random() * 900000 + 100000 lies in [100000, 1000000), and the int cast truncates it, so
	 * the code is 100000 to 999999. With 0.5 and type 4 the code is P550000; types 2 and 3 get D,
	 * 5 gets E, and any other type gets no prefix. A null type throws on intValue().
	 */
	public QmsElement(Integer type){
		// random six-digit code, prefixed by element type
		String code = Integer.toString((int) (Math.random() * 900000.0 + 100000.0));
		if(type.intValue() == 2 || type.intValue() == 3){
			code = "D" + code;
		}else if(type.intValue() == 5){
			code = "E" + code;
		}else if(type.intValue() == 4){
			code = "P" + code;
		}
		setQmsElementCode(code);
	}
	@Override
	protected void initialize() {

	}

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
	 * The products are copied into a list so that indexOf can locate a match through equals. The
	 * entry actually stored is then removed, not the probe. Does nothing when the products
	 * collection is null or has no match; product must be non-null because its id is read.
	 */
	public void removeProduct(Product product){
		if(getProducts() != null){
			List<ProductMap> list = new ArrayList();
			list.addAll(getProducts());
			ProductMap pm = new ProductMap();
			pm.setProduct(product.getId());
			pm.setQmsElement(this);
			int i = list.indexOf(pm);
			if(i >= 0){
				ProductMap productMap = (ProductMap)list.get(i);
				getProducts().remove(productMap);
			}
		}
	}
	/**
	 * The probe itself is stored only when no equal entry exists, so repeated calls with the same
	 * product add one link. Nothing is added while the products collection is null.
	 */
	public void addProduct(Product product){
		if(getProducts() != null){
			List<ProductMap> list = new ArrayList();
			list.addAll(getProducts());
			ProductMap pm = new ProductMap();
			pm.setProduct(product.getId());
			pm.setQmsElement(this);
			int i = list.indexOf(pm);
			if(i < 0){
				getProducts().add(pm);
			}
		}
	}
}
