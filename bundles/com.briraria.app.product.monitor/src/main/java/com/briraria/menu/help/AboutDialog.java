package com.briraria.menu.help;

import com.briraria.app.product.monitor.Activator;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AboutDialog extends CommDialog{


	protected AboutDialog(Shell parentShell) {
		super(parentShell);
	}
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("关于eFileFlow");
		setStyle(SWT.NONE);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
		// Two columns put the icon on the left and the text on the right; if the icon cannot be
		// loaded, the text label alone takes the first cell.
		GridLayout gridLayout = new GridLayout(2,false);
		gridLayout.marginLeft = 5;
		gridLayout.marginRight = 5;
		gridLayout.marginTop = 5;
		gridLayout.marginBottom = 5;
		composite.setLayout(gridLayout);
		Color background =JFaceColors.getBannerBackground(parent.getDisplay());
		composite.setBackground(background);
		Image aboutImage = null;
		// The descriptor can be null when the icon resource is not found, so image creation is
		// guarded and the icon label is then skipped.
		ImageDescriptor imageDescriptor = Activator.getImageDescriptor("icons/efileflow128.ico");
		if(imageDescriptor!=null){
			aboutImage = imageDescriptor.createImage();	
		}
		if ( aboutImage!=null ) {
			Label imageLabel = new Label(composite,SWT.NONE);
			imageLabel.setBackground(background);
			GridData data = new GridData();
			data.horizontalAlignment = GridData.FILL;
			data.verticalAlignment = GridData.BEGINNING;
			data.grabExcessHorizontalSpace = false;
			imageLabel.setLayoutData(data);	
			imageLabel.setImage(aboutImage);
			// SWT images hold native resources that garbage collection does not free, so the image
			// is disposed together with the label that shows it; without this each opening of the
			// dialog would leak one image.
			final Image shownImage = aboutImage;
			imageLabel.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					shownImage.dispose();
				}
			});
		}
		// Carriage return is used as the line break inside the label text; doubling it leaves a
		// blank line between paragraphs.
		String newLine = "\r";
		StringBuffer sb = new StringBuffer();
		sb.append("eFileFlow 文单流转系统"); sb.append(newLine);sb.append(newLine);
		sb.append("版本：2008");sb.append(newLine);sb.append(newLine);
		
		sb.append("示例科技集团 出品");sb.append(newLine);sb.append(newLine);
		sb.append("版权所有2002-2008 示例科技集团 保留所有权利。");sb.append(newLine);sb.append(newLine);
		sb.append("网址：http://www.vendor.example");sb.append(newLine);sb.append(newLine);
		sb.append(newLine);sb.append(newLine);
		sb.append("警告：本计算机程序受著作权法和国际公约的保护，未经授权擅自复制或传播本程序");sb.append(newLine);
		sb.append("的部分或全部，可能受到严厉的民事及刑事制裁，并将在法律许可的范围内受到最大");sb.append(newLine);
		sb.append("可能的起诉。");
		String name = sb.toString();   
		// The whole text goes into one label, so its size follows the longest line and the number
		// of breaks.
		Label label = NewWidgets.createLabel(composite,name);
		label.setBackground(background);
		
		return composite;
	}
	
	/**
	 * Only an OK button is created, as the default button with focus, so pressing Enter closes the
	 * dialog.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		Button b = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,true); 
		b.setFocus();
	}

	
}
