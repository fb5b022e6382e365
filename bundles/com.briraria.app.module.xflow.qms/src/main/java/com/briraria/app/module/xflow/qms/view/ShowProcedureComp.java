/*
 * Shows the first procedure's flowchart image, with its name, in a scrollable area. setInput
 * stores the list and calls method, which decodes the chart blob into an SWT Image, sizes the
 * scroll area to it and repaints the canvas. The image field is shared by method, the paint
 * listener and the dispose listener, and the old image is freed before it is replaced.
 */
package com.briraria.app.module.xflow.qms.view;

import com.briraria.app.xflow.qms.model.WfProcedure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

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

	private List<WfProcedure> wfProcedures = null;
	private Composite composite;
	private ScrolledComposite scrolledComposite;
	private Canvas canvas;
	private String name;
	/**
	 * Image decoded from the current chart data; null when the list is empty, the blob is missing
	 * or decoding fails.
	 */
	private Image image = null;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 */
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

		canvas = new Canvas(composite, SWT.NONE);
		canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// SWT images hold native resources that garbage collection does not free, so the image is
		// released when the composite goes away.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (image != null) {
					image.dispose();
				}
			}
		});
	}

	public void method() {

		// 创建流程图
		int outHeight = 0;
		int outWidth = 0;
		WfProcedure wfProcedure = null;
		// Frees the previous image before a new one is built, so reloading does not leak native
		// handles.
		if (image != null) {
			image.dispose();
		}
		if (wfProcedures != null && wfProcedures.size() != 0) { // 有流程图
			wfProcedure = wfProcedures.get(0);// 获取第一张
			SerialBlob chartData = wfProcedure.getChartData();
			image = createImage(chartData);
		} else {// 没有流程图
			image = null;
		}
		if (image != null) {
			// 进行显示
			name = wfProcedure.getName();
			int w = image.getBounds().width;
			int h = image.getBounds().height;
			// Worked example: a 400x300 chart gives a minimum height of 325 and a minimum width of
			// 400.
			outHeight = outHeight + h + 25;
			if (outWidth < w) {
				outWidth = w;
			}
			canvas.setVisible(true);
		} else {
			canvas.setVisible(false);
		}

		// Draws the name at the top and the image 15 pixels below it, both inset 10 pixels. The
		// name and image fields are read at paint time.
		canvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				if (image != null) {
					gc.drawText(name, 10, 0);
					gc.drawImage(image, 10, 15);
				}

			}
		});
		// When the chart is larger than the visible area, these minimum sizes make scroll bars
		// appear. With no image, both stay 0.
		scrolledComposite.setMinHeight(outHeight);
		scrolledComposite.setMinWidth(outWidth);
		canvas.redraw();

	}

	/**
	 * Copies the whole blob into memory 1 KB at a time, then decodes the bytes on the default
	 * display. Returns null for a null blob, and also for any read or decode failure after
	 * printing the stack trace.
	 */
	private Image createImage(SerialBlob chartData) {
		Image image = null;
		// 1、获取blob数据
		if (chartData == null)
			return image;
		// 2、将二进制数据转换成图片
		try {
			// 获取输入流
			InputStream ins = chartData.getBinaryStream();
			// 定义输出二进制流
			ByteArrayOutputStream byteOutArray = new ByteArrayOutputStream();
			// 定义缓冲区大小
			byte buff[] = new byte[1024];
			// 指定每次接收到的数据的大小，放到buff里面
			int len;
			while ((len = ins.read(buff)) != -1) {
				// 将buff数据写入OutputStream
				byteOutArray.write(buff, 0, len);
			}
			// 将写入流中的数据转换成byte[]
			byte content[] = byteOutArray.toByteArray();
			// 将转换得到的byte[]数据放到ByteArrayInputStream中。
			ByteArrayInputStream byteIn = new ByteArrayInputStream(content);
			// 生成图片
			image = new Image(Display.getDefault(), byteIn);
			return image;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * A null or empty list hides the canvas.
	 */
	public void setInput(List<WfProcedure> wfProcedures) {
		this.wfProcedures = wfProcedures;
		method();
	}
}
