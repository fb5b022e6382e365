/*
 * Empty abstract base whose only effect is making subclasses Serializable.
 */
package com.briraria.app.common.vo;

import java.io.Serializable;

public abstract class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
