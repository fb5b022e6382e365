/*
 * Displays a procedure's stored chart image in a scrollable canvas, with a caption and the
 * procedure name drawn above the image. setInput stores the procedure and calls method, which
 * rebuilds the image from the chart blob, sizes the scroll area to fit it and redraws. The current
 * image is owned here and is freed both when it is replaced and when the composite is disposed.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.xflow.qms.model.WfProcedure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.sql.rowset.serial.SerialBlob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ShowProcedureComp extends Composite {
	private WfProcedure wfProcedure = null;
	private Composite composite;
	private ScrolledComposite scrolledComposite;
	private Canvas canvas;
	private String name;
	private Image image = null;
	public ShowProcedureComp(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout());
		scrolledComposite = new ScrolledComposite(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        composite = new Composite(scrolledComposite, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        scrolledComposite.setContent(composite);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        
        canvas = new Canvas(composite,SWT.NONE);
        canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Frees the last image along with the composite, since SWT images hold native resources
        // that garbage collection does not release.
        addDisposeListener(new DisposeListener() {
        	public void widgetDisposed(DisposeEvent e) {
        		if(image != null){
        			image.dispose();
        		}
        	}
        });
	}
	/**
	 * wfProcedure must be set before this runs. For a 600 by 400 image the scroll minimum becomes
	 * 600 wide and 425 high; with no image both stay 0 and the canvas is hidden.
	 */
	public void method(){
		int outHeight = 0;
		int outWidth = 0;
		SerialBlob chartData = wfProcedure.getChartData();
		if(image != null){
			image.dispose();
		}
		image = createImage(chartData);
		if(image != null){
			name = wfProcedure.getName();
			int width = image.getBounds().width;
			int height = image.getBounds().height;
			outHeight += height + 25;
			if(outWidth < width){
				outWidth = width;
			}
			canvas.setVisible(true);
		}else{
			canvas.setVisible(false);
		}
		// The listener reads the image and name fields at paint time, so it draws whatever image
		// is current; nothing is drawn while image is null.
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				if(image != null){
					gc.drawText("协同编号", 10, 0);
					gc.drawText(name, 10, 20);
					gc.drawImage(image, 10, 35);
				}
			}
		});
		
		scrolledComposite.setMinHeight(outHeight);
		scrolledComposite.setMinWidth(outWidth);
		canvas.redraw();
	}
	/**
	 * Copies the blob's stream into memory in 1024-byte chunks, then decodes the bytes into an
	 * image on the default display. A null blob returns null. Any failure while reading or
	 * decoding is printed and also yields null, which hides the canvas.
	 */
	private Image createImage(SerialBlob chartData){
		Image image = null;
		if(chartData==null){
			return image;
		}
		try{
			InputStream ins = chartData.getBinaryStream();
			ByteArrayOutputStream byteOutArray = new ByteArrayOutputStream();
			byte[] tmp = new byte[1024];
			int len;
			while ((len = ins.read(tmp)) != -1) {
				byteOutArray.write(tmp, 0, len);
			}
			byte[] imgs = byteOutArray.toByteArray();
			ByteArrayInputStream byteIn = new ByteArrayInputStream(imgs);
			image = new Image(Display.getDefault(),byteIn);
		}catch(Exception e){
			e.printStackTrace();
		}
		return image;
	}
	
	public void setInput(WfProcedure wfProcedure){
		this.wfProcedure = wfProcedure;
		method();
	}

}
