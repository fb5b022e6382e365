package com.briraria.app.module.xflow.syn.view.executor;

import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Display;

/**
 * Prints one page for a process instance: a header row, a value row, and the chart image scaled by
 * 1.5.
 */
public class TextPrinter {

	private Printer printer;

	private GC gc; // hold info re printer for layout calculation

	private int lineHeight = 0; // height of a line of text on the printer

	private int leftMargin; // left edge of the page

	private int topMargin; // top of the printable area

	private int bottomMargin; // bottom of the printable area
	private int x; // x coord in which to print
	private int y; // y coord for the top of the line
	private int index;
	private int end;

	private Image createImage;
	private Rectangle trim;
	private PrcoessInstanceInfo prcoessInstanceInfo;
	private byte[] imageData;
	private String instanceId;
	private String subject;
	private String startDate;
	private String endDate;
	private String status;

	/**
	 * Printing starts inside the constructor; tableViewer is not kept.
	 */
	public TextPrinter(Printer printer, PrcoessInstanceInfo prcoessInstanceInfo, byte[] imageData,
			TableViewer tableViewer) {
		this.printer = printer;
		this.prcoessInstanceInfo = prcoessInstanceInfo;
		this.imageData = imageData;
		this.init();
		this.run();
	}

	public void init() {
		instanceId = prcoessInstanceInfo.getInstanceId();
		subject = prcoessInstanceInfo.getSubject();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		startDate = "";
		if (prcoessInstanceInfo.getStart() != null) {
			startDate = sdf.format(prcoessInstanceInfo.getStart());
		}
		endDate = "";
		if (prcoessInstanceInfo.getEnd() != null) {
			endDate = sdf.format(prcoessInstanceInfo.getEnd());
		}
		status = "";
		// A set end time wins over any status value.
		if (prcoessInstanceInfo.getEnd() != null) {
			status = "结束";
		} else {
			status = "进行中";
			if (!(prcoessInstanceInfo.getStatus() == null || prcoessInstanceInfo
					.getStatus().equals(""))) {
				 // parseInt throws on a non-numeric status. Only status 2 changes the label.
				 Integer statusId = Integer.parseInt(prcoessInstanceInfo
				 .getStatus());
				 if (statusId == 2) {
				 status = "中止";
				 }		
			}
		}
		
	
		// Calculate the printable area
		Rectangle clientArea = printer.getClientArea();
		

		// trim.x and trim.y are the paper edge's offsets from the printable area. Adding dpi gives
		// one inch, e.g. 600 dpi with trim.x -50 gives leftMargin 550.
		trim = printer.computeTrim(0, 0, 0, 0);
		Point dpi = printer.getDPI();
		leftMargin = dpi.x + trim.x; // one inch from left side of paper
		topMargin = dpi.y + trim.y; // one inch from top edge of paper
		// E.g. height 6600, dpi 600, trim.y -50, trim.height 100 gives 6600-600-50+100 = 6050.
		bottomMargin = clientArea.height - dpi.y + trim.y + trim.height; // one inch from bottom edge of paper
	}

	/**
	 * Starts the print job and prints the process instance page.
	 */
	public void run() {
		// If the job cannot start, nothing is drawn and no GC is created.
		if (!printer.startJob("Print"))
			return;
		print();

	}

	public void print() {
		gc = new GC(printer);
		FontData data = new FontData();
		data.setHeight(10);
		Font font = new Font(printer, data);
		gc.setFont(font);
		// Row spacing comes from the 10-point font's height.
		lineHeight = gc.getFontMetrics().getHeight();
		createImage = createImage(imageData);
		printTask();
		printer.endJob();
		gc.dispose();
		font.dispose();
		createImage.dispose();
	}

	private void printTask() {
		printer.startPage();
		x = leftMargin;
		y = topMargin;
		gc.drawString("协同编号", x, y, false);
		// Column steps are fixed printer pixels, not scaled by DPI. The header and value rows line
		// up only because both use the same steps.
		x = x + 450;
		gc.drawString("协同主题", x, y, false);
		x = x + 200;
		gc.drawString("程序启动时间", x, y, false);
		x = x + 450;
		gc.drawString("程序完成时间", x, y, false);
		x = x + 450;
		gc.drawString("状态", x, y, false);
		newline();
		// newline reset x to leftMargin, so the values start under their headers.
		gc.drawString(instanceId, x, y, false);
		x = x + 450;
		gc.drawString(subject, x, y, false);
		x = x + 200;
		gc.drawString(startDate, x, y, false);
		x = x + 450;
		gc.drawString(endDate, x, y, false);
		x = x + 450;
		gc.drawString(status, x, y, false);

		newline();
		// The image is placed one line below the value row at 1.5 times its pixel size and is
		// never split across pages.
		gc.drawImage(createImage, 0, 0, createImage.getBounds().width,
				createImage.getBounds().height, leftMargin ,y+ lineHeight,
				(int)(createImage.getBounds().width*1.5), (int)(createImage.getBounds().height*1.5));
		if (y + lineHeight <=bottomMargin)
			printer.endPage();
	}

	/**
	 * Must run on the UI thread, because Display.getCurrent() is null elsewhere.
	 */
	private Image createImage(byte[] chartData) {
		ByteArrayInputStream ins = new ByteArrayInputStream(chartData);
		Image image = new Image(Display.getCurrent(), ins);
		return image;
	}

	/**
	 * When the next line would pass bottomMargin, the page ends. A new page starts only while
	 * index + 1 < end.
	 */
	private void newline() {
		x = leftMargin;
		y =y+ lineHeight;
		if (y  + lineHeight > bottomMargin) {
			printer.endPage();
			if ((index + 1) < end) {
				// there is a next page
				y = topMargin;
				printer.startPage();
			}
		}

	}
}
