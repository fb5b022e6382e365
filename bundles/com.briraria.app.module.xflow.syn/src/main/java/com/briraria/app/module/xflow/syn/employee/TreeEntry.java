/*
 * A serializable tree node with a name and a raw list of children, each with a setter and a
 * getter.
 */
package com.briraria.app.module.xflow.syn.employee;

import java.io.Serializable;
import java.util.List;

public interface TreeEntry extends Serializable {
	public void setName(String name);

    public String getName();
    
    public void setChildren(List children);

    public List getChildren();
}
