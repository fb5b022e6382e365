/*
 * Prints a process instance's record: the instance info, the graphical viewer and the table viewer
 * come in through the value map, the user picks a printer, and TextPrinter gets the printer, the
 * info, a PNG snapshot of the viewer's printable layers and the table viewer. The printer is
 * disposed once TextPrinter's constructor returns or throws. The no-argument execute and getDialog
 * do no work, so callers must use the map form.
 */
package com.briraria.app.module.xflow.syn.view.executor;

import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 打印程序执行记录：实例的表格行与监控图，打印到所选的打印机
 */
public class PrintProcedureRecordExecutor extends BaseExecutor {

	public PrintProcedureRecordExecutor(Shell parent) {
		super(parent);
	}

	@Override
	public boolean execute() {
		return false;
	}

	@Override
	public boolean execute(Map<String, Object> values) {
		// The three keys must match the caller's keys exactly as spelled here. A missing key
		// yields null, and nothing here checks for it.
		PrcoessInstanceInfo info = (PrcoessInstanceInfo) values.get("prcoessInstanceInfo");
		GraphicalViewer graphicalViewer = (GraphicalViewer) values.get("graphicalViewer");
		TableViewer tableViewer = (TableViewer) values.get("tableViewer");
		// If the user cancels the print dialog, it returns null and the method reports false
		// without creating a printer.
		PrinterData data = new PrintDialog(Display.getCurrent().getActiveShell()).open();
		if (data == null) {
			return false;
		}
		// The printer is created only after a choice is made, and the finally block disposes it
		// even if TextPrinter throws.
		Printer printer = new Printer(data);
		try {
			new TextPrinter(printer, info, getImageData(graphicalViewer), tableViewer);
		} finally {
			printer.dispose();
		}
		return true;
	}

	/**
	 * 监控图的可打印层，PNG格式
	 */
	private static byte[] getImageData(GraphicalViewer viewer) {
		// The printable layers are taken from the viewer's layer manager, so the snapshot holds
		// only what the viewer counts as printable.
		LayerManager layers = (LayerManager) viewer.getEditPartRegistry().get(LayerManager.ID);
		IFigure figure = layers.getLayer(LayerConstants.PRINTABLE_LAYERS);
		Rectangle bounds = figure.getBounds();
		// SWT rejects an image of zero width or height, so an empty layer still gets a 1 by 1
		// image instead of an exception.
		Image image = new Image(Display.getCurrent(), Math.max(bounds.width, 1), Math.max(bounds.height, 1));
		GC gc = new GC(image);
		SWTGraphics graphics = new SWTGraphics(gc);
		// Shifting by the layer's origin puts its top-left corner at pixel (0,0). For example,
		// bounds starting at (20,30) would otherwise paint 20 pixels right and 30 down, clipped on
		// the far side.
		graphics.translate(-bounds.x, -bounds.y);
		figure.paint(graphics);
		// The Draw2D graphics is disposed before the GC it wraps, and both are disposed before the
		// pixels are read, so drawing is complete.
		graphics.dispose();
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		// Once getImageData has copied the pixels into the loader, the image's native resources
		// are no longer needed.
		image.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Saving into memory gives the caller plain PNG bytes, with no temporary file.
		loader.save(out, SWT.IMAGE_PNG);
		return out.toByteArray();
	}

	@Override
	public CommDialog getDialog() {
		return null;
	}
}
