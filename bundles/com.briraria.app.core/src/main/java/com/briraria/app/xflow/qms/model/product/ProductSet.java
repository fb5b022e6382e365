package com.briraria.app.xflow.qms.model.product;

import com.briraria.app.common.bo.BaseBO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductSet extends BaseBO {

	/**
	 * Values for brirariaType. The -1 default means none of these has been chosen.
	 */
	public static final int SELT = 0x0;//本公司
	public static final int SELT_DEPART = 0x1;//本公司一个部门内部的
	public static final int OUT = 0x2;//外界公司之间相互传递的
	
	private static final long serialVersionUID = 4267897686239651625L;
	private Set<Product> products = new HashSet<Product>();
	private String passSyn;
	private int brirariaType = -1;
	
	/**
	 * 获取ProductSet的类型
	 * A.OUT 对外OUT ;
	 * B.SELT_DEPART 一个部门之间的传递;
	 * C.SELT 本公司内的传递
	 * @return the brirariaType
	 */
	public int getBrirariaType() {
		return brirariaType;
	}
	/**
	 * @param brirariaType the brirariaType to set
	 */
	public void setBrirariaType(int brirariaType) {
		this.brirariaType = brirariaType;
	}
	public Set<Product> getProducts() {
		return products;
	}
	public void setProducts(Set<Product> products) {
		this.products = products;
	}
	public String getPassSyn() {
		return passSyn;
	}
	public void setPassSyn(String passSyn) {
		this.passSyn = passSyn;
	}
	/**
	 * 获取该ProductSet的所有的产品列表
	 * @return
	 */
	public List<Product> getProductList() {
		// A fresh list on each call. Its order follows the HashSet and is unspecified.
		List<Product> result = new ArrayList<Product>();
		result.addAll(products);
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof ProductSet) {
			ProductSet ps = (ProductSet)obj;
			// Equality uses only passSyn and brirariaType, not the products. A null passSyn on
			// the other set never matches.
			if (ps.getPassSyn() != null && ps.getPassSyn().equals(this.passSyn) && ps.getBrirariaType() == this.brirariaType) {
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		return 31 * (passSyn == null ? 0 : passSyn.hashCode()) + brirariaType;
	}
	
	/**
	 * 移除Product信息
	 * @param product
	 */
	public void removeProduct(Product product) {
		if (getProducts() != null) {
			List<Product> maps = new ArrayList<Product>();
			maps.addAll(getProducts());
			// The list copy lets indexOf match by equals alone; a match is then removed through
			// the set.
			int index = maps.indexOf(product);
			if (index >= 0) {
				getProducts().remove(product);
			}
		}
	}
	
	/**
	 * 添加某个Product信息
	 */
	public void addProduct(Product product) {
		if (getProducts() != null) {
			List<Product> maps = new ArrayList<Product>();
			maps.addAll(getProducts());
			int index = maps.indexOf(product);
			// A product already present by equals is not added again. A null products set silently
			// drops the product.
			if (index < 0) {//如果存在是不能添加的
				getProducts().add(product);
			}
		}
	}

}
