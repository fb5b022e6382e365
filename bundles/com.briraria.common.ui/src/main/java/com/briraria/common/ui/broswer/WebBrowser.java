package com.briraria.common.ui.broswer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Composite showing a web page or an HTML string in an SWT Browser. Where the platform has no
 * browser, a read-only text box shows the address or the text instead.
 */
public class WebBrowser extends Composite {

	private Browser browser;
	private Text fallback;

	public WebBrowser(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		try {
			browser = new Browser(this, SWT.NONE);
		} catch (SWTError e) {
			fallback = new Text(this, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		}
	}

	/**
	 * Shows the page at url; null shows an empty page.
	 */
	public void setUrl(String url) {
		if (browser != null) {
			browser.setUrl(url == null ? "about:blank" : url);
		} else {
			fallback.setText(url == null ? "" : url);
		}
	}

	public void setText(String html) {
		if (browser != null) {
			browser.setText(html == null ? "" : html);
		} else {
			fallback.setText(html == null ? "" : html);
		}
	}
}
