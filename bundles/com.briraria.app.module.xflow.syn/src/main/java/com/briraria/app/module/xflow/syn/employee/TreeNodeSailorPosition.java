/*
 * A tree node wrapping one QmsElement. Its name comes from the element, and its children are
 * queried from the qmsElementManager on every getChildren call with nothing cached. setName and
 * setChildren keep nothing, so getName and getChildren reflect only the wrapped element.
 */
package com.briraria.app.module.xflow.syn.employee;

import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeSailorPosition implements TreeEntry{
    private static final long serialVersionUID = 7204808162053494271L;

     private QmsElement se;
    /**
     * Looked up by name from the shared object factory whenever a node is created.
     */
    private QMSElementManager manager = (QMSElementManager)ObjectFactory.getObject("qmsElementManager");

    public TreeNodeSailorPosition(QmsElement dept){
        this.se = dept;
    }

    public void setChildren(List children) {
    }

    /**
     * Builds a fresh node for each non-null sub-element and skips nulls; returns null, not an
     * empty list, when there are no sub-elements.
     */
    public List getChildren() {
    	List<QmsElement> child = manager.getSubQmsElementsOfQmsElement(this.se.getId());
    	if (child.size() > 0) {
    		List childrenList = new ArrayList();
    		for (int i = 0; i < child.size(); i++) {
    			
    			QmsElement o = child.get(i);
    			if (o != null) {
    				TreeNodeSailorPosition node = new TreeNodeSailorPosition(o);
    				node.setName(o.getName());
    				List list = manager.getSubQmsElementsOfQmsElement(o.getId());
    				node.setChildren(list);
    				node.setSynElement(o);
        			childrenList.add(node);
        			
    			}
    			
    		}
    		
    		return childrenList;
    	}else
    		return null;
    }

    public String getName() {
        
        return se.getName();
    }

    public void setName(String name) {
    	
    }
    public void setSynElement(QmsElement se) {
           this.se=se;
        }
     public QmsElement getSynElement() {
           return se;
        }
}
