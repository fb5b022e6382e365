/*
 * Supplies the IWorkbenchAdapter for syn tree nodes: a SynRootNode gets a new SynRootNodeAdapter,
 * a SynItemNode a new SynItemNodeAdapter, anything else null.
 */
package com.briraria.app.module.xflow.syn;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.module.xflow.syn.treenode.SynRootNode;
import com.briraria.app.module.xflow.syn.treenode.adatper.SynItemNodeAdapter;
import com.briraria.app.module.xflow.syn.treenode.adatper.SynRootNodeAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * 协同模块树节点的适配工厂：根节点与其他节点各自的 IWorkbenchAdapter
 */
public class SynAdapterFactory implements IAdapterFactory {
	@SuppressWarnings("unchecked")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// A new adapter is built on every call, and adapterType is not checked.
		if(adaptableObject instanceof SynRootNode)
			return new SynRootNodeAdapter();
		if(adaptableObject instanceof SynItemNode)
			return new SynItemNodeAdapter();
		return null;
	}

	@SuppressWarnings("unchecked")
	public Class[] getAdapterList() {
		return new Class[]{IWorkbenchAdapter.class};
	}
}
