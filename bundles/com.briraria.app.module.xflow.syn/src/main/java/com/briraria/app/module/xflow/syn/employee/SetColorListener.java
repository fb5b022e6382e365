/*
 * Marks required inputs by colour. Each constructor pairs one or two labels or groups with a combo
 * or one or two text fields. It paints them once from the current input, then registers one
 * ModifyListener that repaints them on every edit. Labels turn RED when the watched input is empty
 * and BLANK otherwise, while groups turn RED or take the text's background. With two texts the
 * mark stays RED only while both are empty, and removeListener detaches the stored listener and
 * restores the colours.
 */
package com.briraria.app.module.xflow.syn.employee;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 改变控件布景色的相关组件
 */
public class SetColorListener implements SetListener {

	private Text text1; /**相关的text*/
	private Text text2; /**相关的第二个text*/
	private Group group1; /**相关的group*/
	private Group group2; /**相关的第二个group*/
	private Label label1; /**相关的label*/
	private Label label2; /**相关的第二个label*/
	private Combo combo; /**相关的combo*/
	/**
	 * The single listener built by whichever setup method the constructor called; removeListener
	 * detaches exactly this object from the combo and texts.
	 */
	private ModifyListener listener; 

	/**
	 * Each constructor stores its widgets in the fields so removeListener can find them later,
	 * then calls one setup method; fields not passed stay null and are skipped at removal.
	 */
	public SetColorListener(Label label, Combo combo) {
		this.label1 = label;
		this.combo = combo;
		addListenerToCombo(label, combo);
	}

	public SetColorListener(Label label, Text text) {
		this.label1 = label;
		this.text1 = text;
		addListener(label, text);
	}

	public SetColorListener(Label label, Text text1, Text text2) {
		this.label1 = label;
		this.text1 = text1;
		this.text2 = text2;
		addListenerToText(label, text1, text2);
	}
	
	public SetColorListener(Label label1, Label label2, Text text1, Text text2) {
		this.label1 = label1;
		this.label2 = label2;
		this.text1 = text1;
		this.text2 = text2;
		addListenerToText(label1,label2, text1, text2);
	}
	public SetColorListener(org.eclipse.swt.widgets.Group group, Text text) {
		this.group1 = group;
		this.text1 = text;
		addListener(group, text);
	}
	public SetColorListener(org.eclipse.swt.widgets.Group group1, Group group2, Text text1, Text text2) {
		this.group1 = group1;
		this.group2 = group2;
		this.text1 = text1;
		this.text2 = text2;
		addListener(group1, group2, text1, text2);
	}
	

	private void addListenerToCombo(final Label label,final Combo combo) {
		// The initial paint mirrors the listener body so the label is right before the first edit;
		// combo text is compared untrimmed, so a value of only spaces counts as filled.
		if(!"".equals(combo.getText())) {
			label.setForeground(BLANK);
		} else {
			label.setForeground(RED);
		}
		listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				handleListener();
			}
			private void  handleListener() {
				if(!"".equals(combo.getText())) {
					label.setForeground(BLANK);
				} else {
					label.setForeground(RED);
				}
			}
		};
		combo.addModifyListener(listener);
	}
	
	
	private void addListener(final Label label,final Text text) {
		// Text is trimmed first, so a field holding only spaces paints the label RED.
		if(!"".equals(text.getText().trim())) {
			label.setForeground(BLANK);
		} else {
			label.setForeground(RED);
		}
		listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				handleListener();
			}
			private void  handleListener() {
				if(!"".equals(text.getText().trim())) {
					label.setForeground(BLANK);
				} else {
					label.setForeground(RED);
				}
			}
		};
		text.addModifyListener(listener);
	}

	private void addListenerToText(final Label label1,final Text text1, final Text text2) {
		// RED only when both trimmed texts are empty; for example text1 "" and text2 " 5 " gives
		// BLANK, since "5" is not empty.
		if("".equals(text1.getText().trim()) && "".equals(text2.getText().trim())) {
			label1.setForeground(RED);
		} else {
			label1.setForeground(BLANK);
		}
		listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if("".equals(text1.getText().trim()) && "".equals(text2.getText().trim())) {
					label1.setForeground(RED);
				} else {
					label1.setForeground(BLANK);
				}
			}
		};
		// The same listener object is added to both texts, so one removeModifyListener call per
		// text in removeListener undoes it.
		text1.addModifyListener(listener);
		text2.addModifyListener(listener);
	}
	private void addListenerToText(final Label label1, final Label label2, final Text text1, final Text text2) {
		if("".equals(text1.getText().trim()) && "".equals(text2.getText().trim())) {
			label1.setForeground(RED);
			label2.setForeground(RED);
		} else {
			label1.setForeground(BLANK);
			label2.setForeground(BLANK);
		}
		listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if("".equals(text1.getText().trim()) && "".equals(text2.getText().trim())) {
					label1.setForeground(RED);
					label2.setForeground(RED);
				} else {
					label1.setForeground(BLANK);
					label2.setForeground(BLANK);
				}
			}
		};
		text1.addModifyListener(listener);
		text2.addModifyListener(listener);
	}
	private void addListener(final Group group1, final Text text1) {
		// The text's background at setup time is captured and reused as the group's filled colour,
		// so later changes to the text background do not reach the group.
		final Color defaultColor = text1.getBackground();
		if(!"".equals(text1.getText().trim())) {
			group1.setBackground(defaultColor);
		} else {
			group1.setBackground(RED);
		}
		
		listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(!"".equals(text1.getText().trim())) {
					group1.setBackground(defaultColor);
				} else {
					group1.setBackground(RED);
				}
			}
		};
		text1.addModifyListener(listener);
	}
	private void addListener(final Group group1, final Group group2, final Text text1, final Text text2) {
		// Both groups share the background read from text1 at setup and turn RED together only
		// while both texts are empty.
		final Color defaultColor = text1.getBackground();
		if("".equals(text1.getText().trim()) && "".equals(text2.getText().trim())) {
			group1.setBackground(RED);
			group2.setBackground(RED);
		} else {
			group1.setBackground(defaultColor);
			group2.setBackground(defaultColor);
		}
		listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if("".equals(text1.getText().trim()) && "".equals(text2.getText().trim())) {
					group1.setBackground(RED);
					group2.setBackground(RED);
				} else {
					group1.setBackground(defaultColor);
					group2.setBackground(defaultColor);
				}
			}
		};
		text1.addModifyListener(listener);
		text2.addModifyListener(listener);
				
	}
	
	
	/**
	 * 移除所有监听和颜色
	 */
	public void removeListener() {
		// Each widget is null-checked because only the ones set by the chosen constructor exist.
		if(combo != null) {
			combo.removeModifyListener(listener);
		}
		if(text1 != null) {
			text1.removeModifyListener(listener);
		}
		if(text2 != null) {
			text2.removeModifyListener(listener);
		}
		if(label1 != null) {
			label1.setForeground(BLANK);
		}
		if(label2 != null) {
			label2.setForeground(BLANK);
		}
		// Groups are reset to text1's current background, read now rather than the colour captured
		// at setup.
		if(group1 != null && text1 != null) {
			Color defaultColor = text1.getBackground();
			group1.setBackground(defaultColor);
		}
		if(group2 != null && text1 != null) {
			Color defaultColor = text1.getBackground();
			group2.setBackground(defaultColor);
		}
	}


}
