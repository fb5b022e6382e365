/*
 * Exposes the current product mode, whose two values are the constants below, and a
 * development-mode flag.
 */
package com.briraria.app.system.manager;

public  interface  ProductManager {
	 public  String   PRODUCT_MODE_LIMIT ="limit";
	 public  String   PRODUCT_MODE_FULL ="product";

	public  String getCurrentProductMode()  ;
	public boolean   isDevelopMode() ;
}
