/*
 * Saves a manual whose paragraph holds a random word, opens EditSearchDialog on it and drives it
 * with Gui: Gui.start, a step for the window titled 搜索体系文件, dialog.open, then Gui.finish. The step
 * searches paragraph text for the word and checks the one grid row.
 */
package com.briraria.app.module.xflow.qms.document.search;

import static org.junit.Assert.assertEquals;

import java.util.UUID;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.qms.QmsData;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.ui.widgets.grid.Grid;

/** The search dialog finds a paragraph of a document by a word of its text. */
public class EditSearchDialogTest {

	@BeforeClass
	public static void initDb() throws Exception {
		QmsData.initDb();
	}

	@Test
	public void aParagraphIsFoundByItsText() {
		// A UUID word means exactly one paragraph can match, even with data left by earlier tests.
		final String word = UUID.randomUUID().toString();
		final String text = "受控文件由" + word + "统一发放。";
		final Document doc = QmsData.manual("文件控制", "文件的批准", text);
		EditSearchDialog dialog = new EditSearchDialog(new Shell());
		dialog.setNode(new DocumentNode(doc));
		Gui.start();
		Gui.then("搜索体系文件", new Gui.Step() {
			public void run(Shell s) {
				// Only the 文件正文 option is left selected before it is pressed.
				for (Button b : Gui.all(s, Button.class))
					b.setSelection("文件正文".equals(b.getText()));
				Gui.press(s, "文件正文");
				Gui.type(s, "关键词", word);
				Gui.press(s, "搜索");
				Table grid = Gui.all(s, Grid.class).get(0);
				assertEquals(1, grid.getItemCount());
				TableItem row = grid.getItem(0);
				assertEquals(doc.getName(), row.getText(1));
				// The location column joins the chapter number and title with the paragraph index,
				// here chapter 1, paragraph 1.
				assertEquals("1 文件控制第1段", row.getText(2));
				assertEquals(text, row.getText(3));
				Gui.press(s, "取消");
			}
		});
		dialog.open();
		Gui.finish();
	}
}
