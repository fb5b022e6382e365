/*
 * Opens each given document as a PDF in the platform's associated viewer. For each node, it
 * creates a temp file and has the shared DocumentPreviewController build the document's
 * paragraphs. It then renders them into that file and launches it with Program.launch. Any
 * exception is logged, and no further nodes are processed.
 */
package com.briraria.app.module.xflow.qms.document.consult;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.model.Document;

import java.io.File;
import java.util.List;

import org.eclipse.swt.program.Program;

/**
 * 此类的功能描述：查阅程序点
 * 调用第三方系统，显示PDF文档
 */
public class ConsultDocumentTask {
	
	/**
	 * 临时文件夹
	 * */
	private String pdfPath = System.getProperty("java.io.tmpdir") + File.separator;
	
	/**
	 * 程序点执行入口
	 * */
	public void run(List<DocumentNode> docNodes) {
		try {
			if(docNodes == null){
				return;
			}
			if (pdfPath != null) {
				for (int i=0;i<docNodes.size();i++) {
					DocumentNode docNode = docNodes.get(i);
					Document doc = docNode.getDocument();
					String docId = doc.getId();
					File file = new File(pdfPath);
					// createTempFile adds a random part to docId, so repeated views of the same
					// document get distinct files; Java rejects prefixes shorter than three
					// characters.
					File tempFile = File.createTempFile(docId, ".pdf", file);
					// 退出JVM就删除临时文件
					tempFile.deleteOnExit();

					// 建立窗口基础实体，并添加文档内容
					DocumentPreviewController.getInstance().createBaseDocument(docNode, DocumentPreviewController.PDF);
					// 生成最终文件
					DocumentPreviewController.getInstance().getDocPath(docNode.getDocument().getId(),tempFile);
					
					String fileName = tempFile.getName();
					// pdfPath ends in the separator, so this rebuilds the temp file's full path.
					String pdfFile = pdfPath+fileName;
					// 调用系统关联程序，打开PDF文档
					Program.launch(pdfFile);
				}
			}
		} catch (Throwable e) {
			// Catching Throwable keeps every failure inside this method, so the caller never sees
			// an exception.
			Activator.getDefault().error("执行过程中抛出异常", e);
			e.printStackTrace();
		}
	}
}
