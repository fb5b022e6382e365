/*
 * Product map model whose equality depends on its element id and product string rather than on its
 * own id.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseProductMap;

public class ProductMap extends BaseProductMap {

	private static final long serialVersionUID = -1532790852123646059L;

	@Override
	public boolean equals(Object obj) {
		boolean result=false;
		
		// The instanceof test already fails on null, so both checks return false for a null
		// argument.
		if (obj == null || !(obj instanceof ProductMap)) {
			return result;
		}
		
		ProductMap pm2=(ProductMap) obj;
		QmsElement qe2=pm2.getQmsElement();
		String pid2=pm2.getProduct();
		
		// True only when both sides have a QmsElement, both element ids match and are non-null,
		// and both product strings are non-null and equal; any missing part gives false.
		if (this.getQmsElement()!=null && qe2!=null && pid2!=null && this.getProduct()!=null
			&& qe2.getId()!=null && qe2.getId().equals(this.getQmsElement().getId()) && pid2.equals(this.getProduct())) {
			result=true;
		}
		
		return result;
	}

}
