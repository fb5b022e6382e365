/*
 * The visible root of a document tree; it behaves like QEDocumentNode but shows a package icon.
 */
package com.briraria.app.module.xflow.qms.document.search.treenode;

import com.briraria.app.module.xflow.qms.document.search.provider.DocumentElement_UIManager;
import com.briraria.app.xflow.qms.model.Document;

public class DocumentRootNode extends QEDocumentNode {

    private String image = "icons/41-Package.gif";

    public DocumentRootNode(Document doc, DocumentElement_UIManager de_UIManager) {
        super(doc, de_UIManager);
    }

    protected String getImage() {
        return image;
    }
}
