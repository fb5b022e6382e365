/*
 * Supplies workbench adapters for monitor tree nodes. A root node or an item node gets a new
 * adapter of the matching kind, whatever adapter type is requested, and IWorkbenchAdapter is the
 * only type it declares.
 */
package com.briraria.app.qms.monitor.common;

import com.briraria.app.qms.monitor.common.treenode.QMSMonitorItemNode;
import com.briraria.app.qms.monitor.common.treenode.QMSMonitorRootNode;
import com.briraria.app.qms.monitor.common.treenode.adapter.QMSMonitorItemNodeAdapter;
import com.briraria.app.qms.monitor.common.treenode.adapter.QMSMonitorRootNodeAdapter;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class QMSMonitorAdapterFactory implements IAdapterFactory {
	@SuppressWarnings("unchecked")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if(adaptableObject instanceof QMSMonitorRootNode)
			return new QMSMonitorRootNodeAdapter();
		
		if(adaptableObject instanceof QMSMonitorItemNode)
			return new QMSMonitorItemNodeAdapter();
		// Any other object gets no adapter.
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public Class[] getAdapterList() {
		return new Class[]{IWorkbenchAdapter.class};
	}

}
