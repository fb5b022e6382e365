/*
 * Gives QMS tree nodes their IWorkbenchAdapter, building a new adapter on every lookup.
 */
package com.briraria.app.module.xflow.qms;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.module.xflow.qms.treenode.QMSRootNode;
import com.briraria.app.module.xflow.qms.treenode.adapter.QMSItemNodeAdapter;
import com.briraria.app.module.xflow.qms.treenode.adapter.QMSRootNodeAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * 质量管理模块树节点的适配工厂：根节点与其他节点各自的 IWorkbenchAdapter
 */
public class QMSAdapterFactory implements IAdapterFactory {
	@SuppressWarnings("unchecked")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// The root check comes first, so it wins for any object that matches both tests.
		// adapterType is not consulted, and other objects get null.
		if(adaptableObject instanceof QMSRootNode)
			return new QMSRootNodeAdapter();
		if(adaptableObject instanceof QMSItemNode)
			return new QMSItemNodeAdapter();
		return null;
	}

	@SuppressWarnings("unchecked")
	public Class[] getAdapterList() {
		return new Class[]{IWorkbenchAdapter.class};
	}
}
