/*
 * Shows one paragraph's serial, type, label and chart name in a six-column grid, with a
 * ParagraphContentComposite below that shows either the chart image or the text content. The view
 * calls setParagraph with the paragraph and its display index, which redraws the fields. initAbles
 * switches the label and type fields between read-only and editable, while the serial and
 * chart-name fields stay read-only.
 */
package com.briraria.app.module.xflow.qms.view;

import com.briraria.app.xflow.qms.base.composite.ParagraphContentComposite;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.common.ui.component.NewWidgets;

import javax.sql.rowset.serial.SerialBlob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ParagraphGeneralComposite extends Composite {
	private Text textImgPath;
	private Text textType;
	private Text textName;
	private Paragraph paragraph = null;
	private String index = "";
	private Text textSerial;
	private ParagraphContentComposite bottomContainer; //加载 文本 或 图表 的 composite
	
	
	public void modify() {
	}

	public void revert() {
	}

	public void apply() {
	}

	public Text getTextName() {
		return textName;
	}



	public ParagraphGeneralComposite(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		// Row one holds three label and field pairs. Row two holds the chart label and a
		// chart-name field four columns wide. The content composite spans all six columns and
		// takes the spare space.
		gridLayout.numColumns = 6;
		this.setLayout(gridLayout);
		
		//第一行
		NewWidgets.createLabel(this, "序号"); //序号
		textSerial = NewWidgets.createText(this, SWT.BORDER); //序号值
		textSerial.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		// The serial is read-only because the view computes it from the paragraph's position in
		// the list.
		textSerial.setEditable(false);

		NewWidgets.createLabel(this, "类型"); //类型
		textType = NewWidgets.createText(this, SWT.BORDER);// 类型值
		textType.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));
		textType.setEnabled(false);
		
		NewWidgets.createLabel(this, "标签"); //标签
		textName = NewWidgets.createText(this, SWT.BORDER);// 标签值
		textName.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false));


		//第二行
		Label label_3 = new Label(this, SWT.NONE); //图表
		label_3.setText("图表");
		textImgPath = NewWidgets.createText(this, SWT.BORDER);
		textImgPath.setLayoutData(new GridData(GridData.FILL, GridData.CENTER,
				true, false, 4, 1));
		textImgPath.setEditable(false);
		
		NewWidgets.createLabel(this,6, "内容");//内容
		bottomContainer = new ParagraphContentComposite(this, SWT.BORDER, null);
		GridData dataTop = new GridData(GridData.FILL, GridData.FILL, true, true, 6, 1);
		bottomContainer.setLayoutData(dataTop);
		
		
		
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
	/**
	 * Only the label and type fields change; the serial and chart-name fields keep the state set
	 * in the constructor.
	 */
	public void initAbles(boolean able) {
		textName.setEditable(able);
		textType.setEnabled(able);
	}

	public Paragraph getParagraph() {
		return paragraph;
	}

	/**
	 * index is the one-based position string that the view computes.
	 */
	public void setParagraph(Paragraph paragraph, String index) {
		this.paragraph = paragraph;
		this.index = index;
		showData();
	}

	public void showData() {
		// With no paragraph every field is cleared and the content area shows empty, non-editable
		// text.
		if (paragraph == null) {
			bottomContainer.changeToText(null);
			bottomContainer.setTextEditable(false);
			textType.setText("");
			textSerial.setText("");
			textName.setText("");
			textImgPath.setText("");
			return;
		}
//		添加序号
		textSerial.setText(index);
		
		String type = paragraph.getType();
	

		// A null type is shown as an empty field.
		textType.setText(type != null ? type : "");
		String name = paragraph.getName();
		if (name == null) {
			name = "";
		}
		textName.setText(name);

		if (paragraph.getChartName() != null) {
			textImgPath.setText(paragraph.getChartName());
		} else {
			textImgPath.setText("");
		}
        // Only the type "图表" shows the chart blob on a canvas. Any other type, null included,
        // shows the text content read-only.
        if ("图表".equals(type)) {
        	SerialBlob imgData = paragraph.getChartData();
			bottomContainer.changeToCanvas(imgData);
		} else {
			bottomContainer.changeToText(paragraph.getContent());
			bottomContainer.setTextEditable(false);
			
		}

	}
}
