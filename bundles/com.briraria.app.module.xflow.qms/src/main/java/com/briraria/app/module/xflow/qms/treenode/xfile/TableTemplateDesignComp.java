/*
 * An SWT panel that shows a form template's rendered HTML as a thumbnail in a browser inside a
 * titled group. setInput stores the template and calls refresh, which turns the stored content
 * bytes into HTML. A template with no content shows an empty browser.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.common.ui.broswer.WebBrowser;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.passsyn.xfile.XFileTemp;
import com.briraria.xfile.model.XfileTemplate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class TableTemplateDesignComp extends Composite {

	private WebBrowser browser;

	private XfileTemplate xfileTemplate = null;
	
	public TableTemplateDesignComp(Composite parent, int style) {
		super(parent, style);
		createUI();
	}

	private void createUI() {
		setLayout(new GridLayout(1, false));
		Group left = NewWidgets.createGroup(this, 1, "表格缩略图", SWT.NONE);
		left.setLayoutData(new GridData(GridData.FILL_BOTH));
		left.setLayout(new GridLayout());
		
		browser = new WebBrowser(left, SWT.NONE);
		browser.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The browser starts empty until setInput supplies a template.
		browser.setUrl(null);
	}
	
	public void setInput(XfileTemplate xfileTemplate){
		this.xfileTemplate = xfileTemplate;
		// Errors from refresh are printed and not passed on, so setInput never throws.
		try {
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refresh() throws Exception{
		// A null template is replaced by a new empty one, whose content is null, so the browser is
		// cleared instead of failing.
		if(xfileTemplate == null){
			xfileTemplate = new XfileTemplate();
		}
		byte[] bs = xfileTemplate.getDatadefContent();
		if (bs != null) {
			XFileTemp xFileTemplate = XFileManager.toXFileTemplate(bs, xfileTemplate.getId());
			String url = xFileTemplate.getHtml();
			browser.setUrl(url);
		} else {
			browser.setUrl(null);
		}
	}
}
