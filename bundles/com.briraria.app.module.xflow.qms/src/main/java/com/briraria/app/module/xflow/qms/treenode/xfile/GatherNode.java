/*
 * Root node whose children are one XFileNode per template in the given set, built on the first
 * getChildNodes call and then cached in childs.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.xfile.model.XfileTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 文单集根节点
 *
 */
public class GatherNode extends XFileRootNode {

	private Set<XfileTemplate> templates;

	/**
	 * Null until first requested; after that the same array is returned, so later changes to
	 * templates are not shown.
	 */
	private XFileNode[] childs;
	
	public GatherNode(String name,Set<XfileTemplate> templates) {
		super(name);
		this.templates = templates;
	}

	@Override
	public Object[] getChildNodes() {
		// 根节点都是顶层节点 得到子节点都是返回这些节点 
		if (childs == null) {
			List<XFileNode> list = new ArrayList<XFileNode>();
			list.addAll(getAllNodes());
			childs = new XFileNode[list.size()];
			childs = list.toArray(childs);
		}
		return childs;
	}
	
	private List<XFileNode> getAllNodes(){
		List<XFileNode> result = new ArrayList<XFileNode>();
		try {
			// A null set gives an empty array of children.
			if (templates != null) {
				for (XfileTemplate template : templates) {
					result.add(new XFileNode(template));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
		 
	}
}
