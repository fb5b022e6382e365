/*
 * Package node that only passes the package through to PackageNode.
 */
package com.briraria.app.module.xflow.qms.treenode.other;

import com.briraria.app.xflow.qms.model.QmsPackage;

public class SearchPackageNode extends PackageNode {
	public SearchPackageNode(QmsPackage qmsPackage) {
		super(qmsPackage);
	}
}
