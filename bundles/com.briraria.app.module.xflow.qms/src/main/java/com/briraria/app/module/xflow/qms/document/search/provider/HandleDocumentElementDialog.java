/*
 * Connects the search dialog's edit form to its validation and element handlers, and every method
 * here is static, so none of them touches the lazily created singleton. refreshOkEnabled collects
 * the form's text fields and combos and hands them to the dialog, which uses them to decide
 * whether OK can be pressed. setType picks a chapter or paragraph handler from the manager's
 * element type and attaches a top node for documents of type 3.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

import com.briraria.app.module.xflow.qms.document.search.DocumentElementBasicInfoUI;
import com.briraria.app.module.xflow.qms.document.search.EditDocumentElementDialogFromSearch;
import com.briraria.app.module.xflow.qms.document.search.LevelUI;
import com.briraria.app.module.xflow.qms.document.search.treenode.DocumentTopNode;
import com.briraria.app.xflow.qms.model.Document;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

public class HandleDocumentElementDialog {

	private static HandleDocumentElementDialog instance = null;
	
	public HandleDocumentElementDialog(){}
	
	/**
	 * Creates the shared instance on first call; there is no locking, so it relies on being called
	 * from a single thread.
	 */
	public static HandleDocumentElementDialog getInstance(){
		if(instance == null){
			instance = new HandleDocumentElementDialog();
		}
		return instance;
	}
	
	/**
	 * Text fields go to the dialog before combos; the text list also includes the level content
	 * field.
	 */
	public static void refreshOkEnabled(EditDocumentElementDialogFromSearch dialog, DocumentElementBasicInfoUI basicInfoUI, LevelUI levelUI) {
		dialog.changApplyForText(getTexts(basicInfoUI,levelUI));
		dialog.changApplyForCombo(getCombos(basicInfoUI));
	}
	
	/**
	 * Returns the basic-info texts in their list order, followed by the level UI's content text.
	 */
	private static Text[] getTexts(DocumentElementBasicInfoUI basicInfoUI, LevelUI levelUI) {
		List<Text> tList = new ArrayList<Text>();
		tList.addAll(basicInfoUI.getTexts());
		tList.add(levelUI.getContentText());
		Object[] tArray= tList.toArray();
		Text[] texts = new Text[tArray.length];
		for(int i=0;i<tArray.length;i++) {
			Text o = (Text)tArray[i];
			texts[i] = o;
		}
		return texts;
	}
	
	/**
	 * Copies the basic-info combos into a typed array, keeping their order.
	 */
	private static Combo[] getCombos(DocumentElementBasicInfoUI basicInfoUI) {
		List<Combo> cList = new ArrayList<Combo>();
		cList.addAll(basicInfoUI.getCombos());
		Object[] tArray= cList.toArray();
		Combo[] combos = new Combo[tArray.length];
		for(int i=0;i<tArray.length;i++) {
			Combo o = (Combo)tArray[i];
			combos[i] = o;
		}
		return combos;
	}

	/**
	 * Returns the same manager it was given, after setting it up in place.
	 */
	public static DocumentElement_UIManager setType(
			DocumentElement_UIManager de_UIManager,
			DocumentElementBasicInfoUI basicInfoUI,Document document) {
		// If the type is neither CHAPTER nor PARAGRAPH, no handler is set and the manager keeps
		// whatever handler it already had.
		if(de_UIManager.getType() == DocumentElement.CHAPTER){
			de_UIManager.setHandleDocumentElement(new HandleChapter_basicInfo(basicInfoUI));
		}else if(de_UIManager.getType() == DocumentElement.PARAGRAPH){
			HandleParagraph_basicInfo h = new HandleParagraph_basicInfo(basicInfoUI);
			de_UIManager.setHandleDocumentElement(h);
		}
		// A null document, or one of any other type, leaves the manager's top node unchanged.
		if(document!=null &&document.getType()==3){
			de_UIManager.setDocumentTopNode(new DocumentTopNode(document,de_UIManager));
		}
		
		return de_UIManager;
	}
	
}
