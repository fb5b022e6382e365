/*
 * Information dialog on the banner background color that shows an optional plugin image beside a
 * text block. The text says the feature belongs to the full version and gives sales contact
 * details. The dialog area is a two-column grid, with the image label in the first cell and the
 * text label in the second.
 */
package com.briraria.app.xflow.qms.base.dialog;

import com.briraria.app.xflow.qms.base.Activator;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SaleContentDialog extends CommDialog {

	public SaleContentDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("");
		this.setStyle(SWT.NONE);

	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginLeft = 5;
		gridLayout.marginRight = 5;
		gridLayout.marginTop = 5;
		gridLayout.marginBottom = 5;
		composite.setLayout(gridLayout);

		Color background = JFaceColors.getBannerBackground(parent.getDisplay());
		composite.setBackground(background);

		Image aboutImage = null;
		// The image comes from the plugin's icons folder; when the descriptor or image is missing,
		// no image label is added and the text label moves into the first grid cell.
		ImageDescriptor imageDescriptor = Activator
				.getImageDescriptor("icons/QMS关于.gif");
		if (imageDescriptor != null) {
			aboutImage = imageDescriptor.createImage();

		}

		if (null != aboutImage) {
			Label imageLabel = new Label(composite, SWT.NONE);
			// Matching the composite background keeps the image label from showing a different
			// color around the picture.
			imageLabel.setBackground(background);

			GridData data = new GridData();
			data.horizontalAlignment = SWT.FILL;
			data.verticalAlignment = SWT.BEGINNING;
			data.grabExcessHorizontalSpace = false;
			imageLabel.setLayoutData(data);

			imageLabel.setImage(aboutImage);

		}

		// Entries are joined with carriage returns, two after each, which leaves a blank line
		// between them in the label.
		String s = "\r";
		StringBuffer sb = new StringBuffer();
		sb.append("该功能在完全版中提供。");
		sb.append(s);
		sb.append(s);
		sb.append("如需完全版，请联系示例科技有限公司。");
		sb.append(s);
		sb.append(s);
		sb.append("联系方式：");
		sb.append(s);
		sb.append(s);
		sb.append("电话：010-55501234");
		sb.append(s);
		sb.append(s);
		sb.append("邮箱：sales@company.example");
		sb.append(s);
		sb.append(s);
		sb.append("网址：http://www.company.example");
		sb.append(s);
		sb.append(s);
		sb.append("公司：示例科技有限公司");
		sb.append(s);
		sb.append(s);
		
		String name = sb.toString();
		
		Label label = NewWidgets.createLabel(composite, name);
		// The same background on the text label makes the whole area read as one banner.
		label.setBackground(background);

		return composite;

	}

}
