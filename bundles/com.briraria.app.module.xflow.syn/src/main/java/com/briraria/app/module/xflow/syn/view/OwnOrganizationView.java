/*
 * Shows the own installation's organization as two side-by-side labels: a fixed column of captions
 * and a column of values. createPartControl builds both labels and fills in the captions once.
 * Given an OrganizationNode, setInput fetches the organization from the manager and writes the
 * value text. Captions and values line up because getLabelString and getString emit nine entries
 * in the same order, each followed by the same newline run from wraps.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.treenode.OrganizationNode;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * 本地qms组织机构信息页面
 */
public class OwnOrganizationView extends ViewPart implements IViewPage {

	private Composite pgComp;
	/**
	 * Cached by setInput and read by getString, which expects it to be non-null.
	 */
	private Organization organization;
	private Label label;
	private OrganizationManager manager = (OrganizationManager) ObjectFactory
			.getObject("organizationManager");

	public OwnOrganizationView() {

	}

	@Override
	public void createPartControl(Composite parent) {
		pgComp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginLeft = 30;
		pgComp.setLayout(layout);
		Label la = new Label(pgComp, SWT.NONE);
		la.setLayoutData(new GridData(GridData.FILL_VERTICAL));

		String tmp = getLabelString();

		la.setText(tmp);
		label = new Label(pgComp, SWT.NONE);
		label.setLayoutData(new GridData(GridData.FILL_BOTH));

	}

	@Override
	public void setFocus() {
	}

	@Override
	public Control getControl() {
		return pgComp;
	}

	@Override
	public void setInput(Object input) {
		// Only an OrganizationNode triggers a reload, and the node's own content is not used.
		if (input != null && input instanceof OrganizationNode) {
			organization = manager.getOrganizationOfOwnQmsElement();

			label.setText(this.getString());
		}
	}

	/**
	 * Keep this order in step with getString: passSyn, name, telephone, fax, email, country,
	 * province, address, website.
	 */
	private String getLabelString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append("passSyn地址:   ");
		wraps(sb);
		sb.append("名称:");
		wraps(sb);
		sb.append("电话:");
		wraps(sb);
		sb.append("传真:");
		wraps(sb);
		sb.append("电子邮件:");
		wraps(sb);
		sb.append("国家/地区:");
		wraps(sb);
		sb.append("省市:");
		wraps(sb);
		sb.append("通讯地址:");
		wraps(sb);
		sb.append("网址:");

		return sb.toString();
	}

	/**
	 * Appends three newlines, leaving two blank lines between entries, and returns the same buffer
	 * so calls could be chained.
	 */
	private StringBuffer wraps(StringBuffer buffer) {
		buffer.append("\n\n\n");
		return buffer;
	}

	/**
	 * A null field is written as an empty value into the label.
	 */
	private String getString() {
		// Starts with a newline, as getLabelString does, so the first value sits beside the first
		// caption.
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append(text(organization.getPasssyn()));
		wraps(sb);
		sb.append(text(organization.getName()));
		wraps(sb);
		sb.append(text(organization.getTel()));
		wraps(sb);
		sb.append(text(organization.getFax()));
		wraps(sb);
		sb.append(text(organization.getEmail()));
		wraps(sb);
		sb.append(text(organization.getCountry()));
		wraps(sb);
		sb.append(text(organization.getProvince()));
		wraps(sb);
		sb.append(text(organization.getAddress()));
		wraps(sb);
		sb.append(text(organization.getWebsite()));
		return sb.toString();
	}

	/**
	 * Keeping an entry even for a null value keeps the value count equal to the caption count.
	 */
	private String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

}
