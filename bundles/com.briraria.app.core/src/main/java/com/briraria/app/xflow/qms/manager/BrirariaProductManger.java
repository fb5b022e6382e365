/*
 * Declares the product service of the QMS domain. It reads and writes the products tied to the
 * organization behind a QmsElement or a Candidate, and saves product sets. It also returns the
 * application sets and start points. saveProductToQmsElement and updateProduct both hand back a
 * QmsElement rather than returning nothing.
 */
package com.briraria.app.xflow.qms.manager;

import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.product.Product;
import com.briraria.app.xflow.qms.model.product.ProductSet;
import com.briraria.app.xflow.qms.model.product.StartPoint;
import com.briraria.app.xflow.qms.model.product.WfApplication;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;
import java.util.Set;

/**
 * Extends BaseManager, like most managers in this package.
 */
public interface BrirariaProductManger extends BaseManager {
	
	/**
	 * 根据QmsElement找出QmsElement对应组织机构中所带的产品
	 * @param qmsElement
	 * @return
	 */
	List<Product> getProductFromQmsElement(QmsElement qmsElement);

	/**
	 * 保存product与指定QmsElement对应的组织机构的上的关系，
	 * 并返回更新带有对应Product的QmsElment
	 * @param qmsElement
	 * @param products
	 * @return
	 */
	QmsElement saveProductToQmsElement(QmsElement qmsElement,Set<Product> products);
	
	/**
	 * 保存完的ProductSet
	 * @param set
	 * @return
	 */
	ProductSet saveProductSet(ProductSet set);
	
	/**
	 * 返回当前Qms域中所有的产品
	 * @return
	 */
	List<Product> getSelfProduct();
	
	
	/**
	 * 传入指定执行者，返回指定执行者对应的组织机构的产品
	 * @param candidate
	 * @return
	 */
	List<Product> getProductByCandidate(Candidate candidate);
	
	/**
	 * 更新参数提供的QmsElement所对应的组织机构对应的所有产品
	 * @param qmsElement
	 * @return
	 */
	QmsElement updateProduct(QmsElement qmsElement);
	
	/**
	 * 返回指定质量系统节点的QmsElement的所有应用集
	 * 
	 * @return
	 */
	List<WfApplication> getApplicationsByQmsElement(QmsElement qmsElement);  
	
	/**
	 * 返回指定候选人的所有应用集
	 * @return
	 */
	List<WfApplication> getApplicationsByCandidate(Candidate candidate);
	
	/**
	 * Takes a plain String id, unlike the application lookups above, which take a QmsElement or a
	 * Candidate.
	 */
	List<StartPoint> getAllStartPoint(String id);
	
	/**
	 * Takes no argument, so the single WfApplication it returns does not depend on any element or
	 * candidate.
	 */
	public WfApplication getXfileApplication();
}
