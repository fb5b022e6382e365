/*
 * Shows a paragraph either as multi-line text or as a chart image, stacking a text box and a
 * scrolled canvas in one StackLayout so that only one of them is visible at a time. The
 * constructor builds both controls once, and initContent then picks one from the paragraph, with
 * chart data taking precedence over text content. changeToCanvas and redrawImage decode a
 * SerialBlob into the shared img field, which the canvas paint listener draws and the dispose
 * listener frees. changeToText and setTextContent only touch the text box.
 */
package com.briraria.app.xflow.qms.base.composite;

import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.common.ui.component.NewWidgets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.sql.rowset.serial.SerialBlob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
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
import org.eclipse.swt.widgets.Text;

public class ParagraphContentComposite extends Composite {

	private StackLayout stackLayout;

	private Text textContent;
	
	private ScrolledComposite scrolledComposite;
	private Canvas canvas;
	/**
	 * Decoded chart image, one at a time: it is disposed before each replacement and when this
	 * composite is disposed, since an SWT Image holds native resources.
	 */
	private Image img;

	private Paragraph paragraph;

	public ParagraphContentComposite(Composite parent, int style,
			Paragraph paragraph) {
		super(parent, style);
		
		this.paragraph = paragraph;
		
		stackLayout = new StackLayout();
		setLayout(stackLayout);

		textContent = NewWidgets.createText(this, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL | SWT.BORDER);
		textContent.setLayoutData(new GridData(GridData.FILL_BOTH));
		
	    scrolledComposite = new ScrolledComposite(this,
                SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        scrolledComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        Composite imgComp = new Composite(scrolledComposite, SWT.NONE);
        imgComp.setLayout(new GridLayout());
        imgComp.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        // With both expand flags set, the image composite fills the viewport and scrollbars appear
        // only once the viewport is smaller than the minimum size set in changeToCanvas.
        scrolledComposite.setContent(imgComp);
        
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        canvas = new Canvas(imgComp, SWT.NONE);
        canvas.setLayoutData(new GridData(GridData.FILL_BOTH));
        addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                if (img != null) {
                    img.dispose();
                }
            }
        });

		initContent();
	}

	/**
	 * 根据paragraph的数据情况显示对应的控件
	 */
	private void initContent() {
		// With no paragraph the text box is brought to the front, but its text is left as it was.
		if (paragraph == null){
			stackLayout.topControl = textContent;
			layout();
		}else{
			if (paragraph.getChartData() != null){
				changeToCanvas(paragraph.getChartData());
			}else{
				changeToText(paragraph.getContent());
			}
		}
	}
	
	/**
	 * Makes the text read-only, so changeToText is needed to edit again. The minimum scroll size
	 * comes from the image: a 400 x 300 image gives min width 400 and min height 300 + 25 = 325. A
	 * null blob, or one that fails to decode, leaves img null, both minimums 0 and a blank canvas.
	 */
	public void changeToCanvas(SerialBlob imgData) {
		stackLayout.topControl = scrolledComposite;
		textContent.setEditable(false);
		
		layout();
		
		int outHeight = 0;
		int outWidth = 0;
		if (img != null) {
			img.dispose();
		}
		img = createImage(imgData);
        if (img != null) {
            int width = img.getBounds().width;
            int height = img.getBounds().height;
            outHeight += height + 25;
            if (outWidth < width) {
                outWidth = width;
            }
        }
        canvas.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                GC gc = e.gc;
                if (img != null) {
                    // The image is drawn 10 pixels in and 15 down; the extra 25 in the minimum
                    // height covers this top offset.
                    gc.drawImage(img, 10, 15);
                }
            }
        });
		
	    scrolledComposite.setMinHeight(outHeight);
        scrolledComposite.setMinWidth(outWidth);
        
        canvas.redraw();
	}
	
	public void changeToText(String content){
		stackLayout.topControl = textContent;
		textContent.setEditable(true);
		
		layout();
		
		// Null content is shown as empty text, because SWT's Text.setText rejects null.
		if (content == null)
			content = "";
		textContent.setText(content);
	}
	
	/**
	 * Reads the whole blob stream into memory in 1024-byte chunks, then decodes the bytes as an
	 * image on the default display. Returns null for a null blob, and also when reading or
	 * decoding throws, after printing the stack trace.
	 */
	private Image createImage(SerialBlob chartData) {
		Image image = null;
	    if (chartData == null)
	        return image;
		try {
			InputStream ins = chartData.getBinaryStream();

			ByteArrayOutputStream byteOutArray = new ByteArrayOutputStream();
			byte[] tmp = new byte[1024];
			int len;
			while ((len = ins.read(tmp)) != -1) {
				byteOutArray.write(tmp, 0, len);
			}

			byte[] imgs = byteOutArray.toByteArray();
			ByteArrayInputStream byteIn = new ByteArrayInputStream(imgs);
		    image = new Image(Display.getDefault(), byteIn);
		    return image;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}
	
	public void setTextEditable(boolean editable) {
		textContent.setEditable(editable);
	}
	
	public String getTextContent(){
		return textContent.getText();
	}
	
	public Text getText() {
		return textContent;
	}

	public void setTextContent(String content) {
		if (content == null)
			content = "";
		textContent.setText(content);
	}
	
	/**
	 * Replaces the image in place without switching the top control or updating the scroll
	 * minimums, so the old size bounds stay until changeToCanvas runs again.
	 */
	public void redrawImage(SerialBlob blob){
		if (img != null) {
			img.dispose();
		}
		img = createImage(blob);		
		canvas.redraw();
	}
	
	/**
	 * Re-runs, for the new paragraph, the same choice the constructor made.
	 */
	public void setParagraph(Paragraph p){
		this.paragraph = p;
		
		initContent();
	}
}
