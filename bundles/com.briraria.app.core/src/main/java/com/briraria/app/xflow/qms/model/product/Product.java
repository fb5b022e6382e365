package com.briraria.app.xflow.qms.model.product;

import com.briraria.app.common.bo.BaseBO;

import java.util.HashSet;
import java.util.Set;

/**
 * A product (table briraria_sys_product) and its modules. Products read from a product set file
 * carry no id, so equality and hash use name and version only, never the id.
 */
public class Product extends BaseBO {

	private static final long serialVersionUID = 1L;
	private String name;//产品名称
	private String version;//产品版本
	private String eclipseProduct;//eclipse product的标识
	/**
	 * Starts empty; CreateProductSetFile replaces it with its own set.
	 */
	private Set<Module> modules = new HashSet<Module>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEclipseProduct() {
		return eclipseProduct;
	}

	public void setEclipseProduct(String eclipseProduct) {
		this.eclipseProduct = eclipseProduct;
	}

	public Set<Module> getModules() {
		return modules;
	}

	public void setModules(Set<Module> modules) {
		this.modules = modules;
	}

	/**
	 * Equal when name and version are equal (two nulls count as equal).
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Product)) {
			return false;
		}
		Product other = (Product) obj;
		return same(name, other.getName()) && same(version, other.getVersion());
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + (version == null ? 0 : version.hashCode());
		return result;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

}
