/*
 * Reports a fixed product mode named "product" and always reports development mode as true.
 */
package com.briraria.app.system.manager.impl;

import com.briraria.app.system.manager.ProductManager;

/**
 * Product Mode
 *
 */
public class QBProductManagerImpl implements ProductManager{

	public String getCurrentProductMode() {
		return "product";
	}

	public boolean isDevelopMode() {
		return true;
	}
	
}
