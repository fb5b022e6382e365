/*
 * A root node in the form management tree whose children are XFileNode entries for the templates
 * that equal xt. The children are loaded from the template manager once, on the first request.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格管理工具中表格模板的根节点
 * */
public class RegionNode extends XFileRootNode {

	private XfileTemplate xt;
	
	private XFileNode[] childs;
	
	/**
	 * Static, so every RegionNode shares one manager lookup.
	 */
	private static XFileTemplateManager xfileTemplateManager = (XFileTemplateManager)ObjectFactory.getObject("xfileTemplateManager");
	
	public RegionNode(String text,XfileTemplate xt) {
		super(text);
		this.xt = xt;
	}

	@Override
	public Object[] getChildNodes() {
		// The array is cached after the first build, so templates added or removed later do not
		// show until a new node is created.
		if(childs == null){
			List<XFileNode> list = new ArrayList<XFileNode>();
			list.addAll(getAllNodes());
			childs = new XFileNode[list.size()];
			childs = list.toArray(childs);
		}
		return childs;
	}

	/**
	 * Loads every template and keeps those equal to xt, so the result is usually empty or holds a
	 * single node. On error it prints the trace and returns what was gathered so far.
	 */
	private List<XFileNode> getAllNodes(){
		List<XFileNode> result = new ArrayList<XFileNode>();
		try {
			List<XfileTemplate> list = xfileTemplateManager.getAllXFileTemplates();
			if(list != null){
				for(XfileTemplate template : list){
					if(template.equals(xt)){
						XFileNode node = new XFileNode(template);
						result.add(node);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
