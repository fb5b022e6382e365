/*
 * Executor behind the consult action: it reads the selected tree node from the "object" entry and
 * wraps that node's document in a fresh DocumentNode. The resulting list goes to a new
 * ConsultDocumentTask before the base executor runs. Only three node kinds produce an entry; for
 * any other input the task receives null.
 */
package com.briraria.app.module.xflow.qms.document.consult.executor;

import com.briraria.app.module.xflow.qms.document.consult.ConsultDocumentTask;
import com.briraria.app.module.xflow.qms.treenode.QMSManulNode;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.module.xflow.qms.treenode.other.InformationDocumentNode;
import com.briraria.app.module.xflow.qms.treenode.other.WfProcedureDocumentNode;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

public class ConsultDocumentExecutor extends BaseExecutor {
	private Object objInput;
	private List<DocumentNode> docNodes = null;

	public ConsultDocumentExecutor(Shell shell) {
		super(shell);
	}

	public boolean execute() {
		return false;
	}

	public CommDialog getDialog() {
		return null;
	}
	
	@Override
	public boolean execute(Map<String, Object> values) throws Exception {
		objInput = values.get("object");
		ConsultDocumentTask task = new ConsultDocumentTask();
		// Fills docNodes first; task.run must come after, since it reads that field.
		getNodeFromObject(objInput);
		task.run(docNodes);
		return super.execute(values);
	}
	
	private void getNodeFromObject(Object obj) {
		docNodes = getDocumentNodes(obj);
		if (docNodes != null) {
			// An empty list is turned into null, so the task sees null rather than an empty list
			// for unsupported selections.
			if (docNodes.size() <= 0) {
				docNodes = null;
			}
		}
	}
	
	private List<DocumentNode> getDocumentNodes(Object obj) {
		List<DocumentNode> result = new ArrayList<DocumentNode>();
		if (obj instanceof QMSManulNode) {
			DocumentNode node = (DocumentNode)obj;
			getDocumentNodes(node, result);
		}
		else if (obj instanceof InformationDocumentNode) {
			DocumentNode node = (DocumentNode)obj;
			getDocumentNodes(node, result);
		}
		else if (obj instanceof WfProcedureDocumentNode) {
			DocumentNode node = (DocumentNode)obj;
			getDocumentNodes(node, result);
		}
		return result;
	}
	
	private void getDocumentNodes(DocumentNode obj, List<DocumentNode> nodes) {
		// Copies only the document reference into a new node rather than adding the selected node
		// itself.
		nodes.add(new DocumentNode(obj.getDocument()));
	}
}
