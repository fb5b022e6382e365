/*
 * Looks up the products and workflow applications that are linked to QMS elements and candidates,
 * and saves product links and product sets through the inherited base-manager calls (get, getAll,
 * save, getByHQL). An element is linked to a product by a ProductMap row that holds the product
 * id. getProductFromQmsElement reloads the element and turns those ids into a list without
 * repeats, and the candidate-level and application-level lookups build on that list. Application
 * lookups walk each product's modules and then append applications chosen by one fixed HQL filter.
 * getSelfProduct reads the caller's own element from qeManager, so that field has to be set before
 * it is called.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.xflow.qms.manager.BrirariaProductManger;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.ProductMap;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.product.Module;
import com.briraria.app.xflow.qms.model.product.Product;
import com.briraria.app.xflow.qms.model.product.ProductSet;
import com.briraria.app.xflow.qms.model.product.StartPoint;
import com.briraria.app.xflow.qms.model.product.WfApplication;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrirariaProductMangerImpl extends BaseManagerImpl implements BrirariaProductManger{

	private QMSElementManager qeManager;
	
	public QMSElementManager getQeManager() {
		return qeManager;
	}
	public void setQeManager(QMSElementManager qeManager) {
		this.qeManager = qeManager;
	}

	public List<Product> getProductFromQmsElement(QmsElement element){
		
		// The element is reloaded by id so that its links come from stored state; of the argument,
		// only getId() is used.
		element=this.get(QmsElement.class, element.getId());
		Set<ProductMap> products = element.getProducts();
		List<Product> result = new ArrayList<Product>();
		
		// Each link stores only a product id. Links with a null id are skipped, and a product
		// reached through two links is added once, as judged by Product.equals.
		for (ProductMap pm : products) {
			String id = pm.getProduct();
			if(id!=null){
				Product p = this.get(Product.class, id);
				if(!result.contains(p))
					result.add(p);
			}
		}
		
		return result;
	}
	public List<Product> getSelfProduct(){
		QmsElement element = qeManager.getOwnQmsElement();
		return getProductFromQmsElement(element);
	}
	
	public QmsElement saveProductToQmsElement(QmsElement element, Set<Product> products){
		// Each incoming product is matched by equals against all stored products. A match is
		// replaced by the stored instance; anything else is saved first so the new link has an id
		// to hold.
		List<Product> allProducts = this.getAll(Product.class);
		List<ProductMap> maps = new ArrayList<ProductMap>();
		// New links go into the element's own set, or a new set if it has none. maps is a snapshot
		// of the links present before the loop and serves only for the duplicate test.
		Set<ProductMap> elementProducts = element.getProducts();
		if(elementProducts==null)
			elementProducts = new HashSet<ProductMap>();
		maps.addAll(elementProducts);
		
		for(Product p : products){
			int index = allProducts.indexOf(p);
			if(index>=0)
				p = allProducts.get(index);
			else
				p = this.save(p);
			
			ProductMap pm = new ProductMap();
			pm.setQmsElement(element);
			pm.setProduct(p.getId());
			if(!maps.contains(pm))
				elementProducts.add(pm);
		}
		element.setProducts(elementProducts);
		
		return this.save(element);
	}
	public List<Product> getProductByCandidate(Candidate candidate){
    	
    	// Merges the products of every element of the candidate in first-seen order. A candidate
    	// with no element set yields an empty list, and null products are dropped.
    	Set<QmsElement> qmsElements=candidate.getQmsElements();
    	
    	List<Product> result = new ArrayList<Product>();
    	if(qmsElements!=null){
        	for (QmsElement qe : qmsElements) {
        		List<Product> productsOfElement = getProductFromQmsElement(qe);
        		if(productsOfElement!=null){
        			for(int i=0;i<productsOfElement.size();i++){
        				Product protmp = productsOfElement.get(i);
        				if(protmp!=null && !result.contains(protmp)){
        					result.add(protmp);
        				}   
        			}	
        		}	
    		}
    	}
    	
    	return result;
    }
	
	
	/**
	 * The caller's list is changed in place: each entry with a stored equal is swapped for that
	 * stored product. If an equal product set is already stored, that stored set receives the
	 * products and is saved instead of the argument.
	 */
	public ProductSet saveProductSet(ProductSet productSet){
		List<ProductSet> allProductSets = this.getAll(ProductSet.class);
		List<Product> list = productSet.getProductList();
		List<Product> allProducts = this.getAll(Product.class);
		for(int i=0;i<list.size();i++){
			Product p = list.get(i);
			int index = allProducts.indexOf(p);
			if(index>=0)
				list.set(i,allProducts.get(index));
		}
		
		Set<Product> set = new HashSet<Product>();
		set.addAll(list);
		int index = allProductSets.indexOf(productSet);
		if(index>=0)
			productSet = allProductSets.get(index);
		productSet.setProducts(set);
		productSet = this.save(productSet);
		return productSet;
	}
	public QmsElement updateProduct(QmsElement qmsElement){
		qmsElement =  this.save(qmsElement);
		// This delete removes every ProductMap row whose qmsElement is null, across all elements,
		// not only the one just saved.
		String hql = "delete com.briraria.app.xflow.qms.model.ProductMap pm where pm.qmsElement is null";
		this.executeHSQL(hql);
		return qmsElement;
	}
	@Override
	public List<WfApplication> getApplicationsByCandidate(Candidate candidate) {
		List<WfApplication> result = new ArrayList<WfApplication>();
		
		// Expects a non-null element set on the candidate. Per-element results are merged without
		// repeats and then passed once more through getSpecialAppliction, whose contains test
		// keeps the list free of duplicates.
		Set<QmsElement> qmsElements=candidate.getQmsElements();
		for (QmsElement qe : qmsElements) {
    		List<WfApplication> tmpList = getApplicationsByQmsElement(qe);
    		if(tmpList!=null){
    			for(int i=0;i<tmpList.size();i++){
    				WfApplication wa = tmpList.get(i);
    				if(wa!=null && !result.contains(wa)){
    					result.add(wa);
    				}   
    			}	
    		}	
		}
		result = getSpecialAppliction(result);
		return result;
		
	}
	/**
	 * Appends to the given list in place, and returns that same list, each application that has no
	 * module, has a typeInt other than 3, has an id of length 36 or 3, and is not already present.
	 */
	private List<WfApplication> getSpecialAppliction(List<WfApplication> applications){
		String hql = "from WfApplication wa where wa.module is null and typeInt != 3 and (length(id)=36 or length(id)=3)";
		
		List<WfApplication> byHQL = this.getByHQL(hql);
		if(byHQL!=null){
			for(int i=0;i<byHQL.size();i++){
				WfApplication wfApplication = byHQL.get(i);
				if(wfApplication!=null && !applications.contains(wfApplication)){
					applications.add(wfApplication);
				}
			}
		}
		return applications;
	}
	@Override
	public List<WfApplication> getApplicationsByQmsElement(QmsElement element) {
		// An element of type "4" is replaced by its nearest ancestor of type "3" or "1". When
		// there is none, only the module-less applications from getSpecialAppliction are returned.
		if("4".equalsIgnoreCase(element.getType())){
			element = getParentQmsElementOfRoot(element.getId());
			if(element==null)
				return getSpecialAppliction(new ArrayList<WfApplication>());
		}
		System.out.println("element.getId():"+element.getId());
		List<WfApplication> result = new ArrayList<WfApplication>();
		List<Product> products = getProductFromQmsElement(element);
		System.out.println("*******************1*"+products.size());
		// Collects each application of every module of every linked product once. This expects
		// every product's module set and every module's application set to be non-null.
		for(int i=0 ; i<products.size() ; i++){
			Product product = products.get(i);
			Set<Module> modules = product.getModules();
			System.out.println("*******************2*"+modules.size());
			for(Module module : modules){
				Set<WfApplication> applications = module.getApplications();
				for(WfApplication application : applications){
					System.out.println("*******************3*"+applications.size());
					System.out.println("*******************4*"+application);
					if(!result.contains(application))
						result.add(application);
				}
			}
		}
		result = getSpecialAppliction(result);
		System.out.println("*******************5*"+result.size());
		return result;
	}

	/**
	 * Walks up the parent chain with one escaped HQL query per level until a parent of type "3" or
	 * "1" turns up, and returns null when a query gives no row. Example: element, then parent of
	 * type "2", then grandparent of type "1" returns the grandparent after two queries.
	 */
	private QmsElement getParentQmsElementOfRoot(String qmsElementId){
		String hql = "select qmse.parent from QmsElement qmse where qmse.id='"+escapeHql(qmsElementId)+"'";
		List list = this.getByHQL(hql);
		if(list==null || list.size()==0){
			return null;
		}else{
			QmsElement element = (QmsElement) list.get(0);
			if("3".equalsIgnoreCase(element.getType()) || "1".equalsIgnoreCase(element.getType())){
				return element;
			}else{
				return getParentQmsElementOfRoot(element.getId());
			}
		}
	}
	public List<StartPoint> getAllStartPoint(String productId){
		// The product id is escaped with escapeHql before it is placed inside the quoted literal.
		String hql = "from StartPoint temp where temp.productId ='"+escapeHql(productId)+"'";
		return this.getByHQL(hql);
	}
	// 转义HQL字符串常量中的单引号
	public WfApplication getXfileApplication(){
		// Returns the first typeInt 3 application that also meets getPubVersionCondition. If none
		// is found, it creates and saves one with typeInt 3 and a fixed name.
		String hql = "from WfApplication wa where wa.typeInt = 3"+this.getPubVersionCondition("wa");
		List byHQL = this.getByHQL(hql);
		WfApplication wa = null;
		if(byHQL!=null && byHQL.size()>0){
			wa = (WfApplication) byHQL.get(0);
		}else{
			wa = new WfApplication();
			wa.setName("文件表格");
			wa.setTypeInt(3);
			wa = this.save(wa);
		}
		return wa;
	}

}
