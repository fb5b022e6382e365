/*
 * Displays the own organization's name, country, province, telephone, fax and website, plus the
 * description of the own QMS element, in read-only text fields on a four-column grid.
 * createPartControl lays out the label and field pairs. When given an OrganizationNode, setInput
 * asks the two managers for the own organization and element and passes both to refresh, which
 * copies non-null values into the fields. setrefresh redraws with a caller-supplied element while
 * reusing the own organization. refresh writes into fields that createPartControl creates, so
 * input may only be set after the part control exists.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.treenode.OrganizationNode;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.actions.CopyAction;
import com.briraria.common.ui.actions.CutAction;
import com.briraria.common.ui.actions.PasteAction;
import com.briraria.common.ui.actions.SelectAllAction;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.component.TextUtil;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class OrganizationView extends ViewPart implements IViewPage {
	/**
	 * text_1 to text_6 hold the name, country, province, telephone, fax and website in that order.
	 * text_7 holds the element description.
	 */
	private Text text_1;
	private Text text_2;
	private Text text_3;
	private Text text_4;
	private Text text_5;
	private Text text_6;
	private Text text_7;

	private Composite cp;
	private QmsElement qmsElement;

	/**
	 * Both managers are resolved by bean name when the view is instantiated, so the object factory
	 * must already hold them at that point.
	 */
	private OrganizationManager manager = (OrganizationManager) ObjectFactory
			.getObject("organizationManager");
	private QMSElementManager qmanager = (QMSElementManager) ObjectFactory
			.getObject("qmsElementManager");

	public OrganizationView() {
	}

	@Override
	public void createPartControl(Composite parent) {
		cp = new Composite(parent, SWT.NONE);
		// Each row either spans all four columns (a label plus a 3-span field) or pairs two label
		// and field sets, as country and province do.
		GridLayout gridLayout = new GridLayout(4, false);
		gridLayout.marginWidth = 10;
		gridLayout.marginHeight = 10;
		cp.setLayout(gridLayout);
		createTableView(cp);
	}

	/**
	 * A null field leaves its text control unchanged, so a value from an earlier refresh stays
	 * visible instead of being cleared.
	 */
	private void refresh(Organization org, QmsElement qms) {
		if (org.getName() != null) {
			text_1.setText(org.getName());
		}
		if (org.getCountry() != null) {
			text_2.setText(org.getCountry());
		}
		if (org.getProvince() != null) {
			text_3.setText(org.getProvince());
		}
		if (org.getTel() != null) {
			text_4.setText(org.getTel());
		}
		if (org.getFax() != null) {
			text_5.setText(org.getFax());
		}
		if (org.getWebsite() != null) {
			text_6.setText(org.getWebsite());
		}

		// The description is written only when an element is given and its description is
		// non-null. The scroll-bar helper receives the same text right after it is set.
		if (qms != null) {
			if (qms.getDescription() != null) {

				text_7.setText(qms.getDescription());

				TextUtil.setScrollBarVisible(text_7, qms.getDescription(),
						3946);
			}
		}
	}

	private void createTableView(Composite cp) {
		NewWidgets.createLabel(cp, 1, "名称:");
		text_1 = createText(3, 450, cp);
		// A blank label spanning all four columns forms a spacer row, so the next caption starts
		// again in column one.
		NewWidgets.createLabel(cp, 4, "  ");

		NewWidgets.createLabel(cp, 1, "国家:");
		// Country and province share one row. A label, a 210-wide field, a label and a second
		// 210-wide field fill the four columns exactly.
		text_2 = createText(1, 210, cp);
		NewWidgets.createLabel(cp, 1, "省市:");
		text_3 = createText(1, 210, cp);
		NewWidgets.createLabel(cp, 4, "  ");

		NewWidgets.createLabel(cp, 1, "电话:");
		text_4 = createText(3, 450, cp);
		NewWidgets.createLabel(cp, 4, "  ");

		NewWidgets.createLabel(cp, 1, "传真:");
		text_5 = createText(3, 450, cp);
		NewWidgets.createLabel(cp, 4, "  ");

		NewWidgets.createLabel(cp, 1, "网址:");
		text_6 = createText(3, 450, cp);
		NewWidgets.createLabel(cp, 4, "  ");

		// The description field spans every column. Unlike the fields above, it fills both
		// directions and has a vertical scroll bar.
		text_7 = createText(cp, 4);
	}

	/**
	 * The overload with the parent first builds the scrolling description field: its GridData
	 * fills both ways and it is read-only and wrapping.
	 */
	private static Text createText(Composite parent, int span) {
		Text text = new Text(parent, SWT.FLAT | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);

		GridData gridData = layoutData(span);
		text.setLayoutData(gridData);

		setMenuToText(text);

		return text;
	}

	/**
	 * The overload with the span first builds the fixed-width caption fields: they fill
	 * horizontally, are capped by the width hint, and have no scroll bar.
	 */
	private static Text createText(int span, int widthHint, Composite parent) {
		Text text = new Text(parent, SWT.FLAT | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
		text.setLayoutData(layoutData_width(span, widthHint));

		setMenuToText(text);
		return text;
	}

	private static GridData layoutData(int span) {
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = span;
		return gridData;
	}

	private static GridData layoutData_width(int span, int width) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = span;
		gridData.widthHint = width;
		return gridData;
	}

	/**
	 * Every field gets its own context menu with copy, cut, paste and select-all. A separator
	 * named additions sits before select-all.
	 */
	private static void setMenuToText(Text text) {
		MenuManager manager = new MenuManager();
		manager.add(new CopyAction(text));
		manager.add(new CutAction(text));
		manager.add(new PasteAction(text));
		manager.add(new Separator("additions"));
		manager.add(new SelectAllAction(text));

		Menu menu = manager.createContextMenu(text);
		text.setMenu(menu);
	}

	/**
	 * Disables the field and gives it the parent's background colour.
	 */
	private void TextEnabled(Text text, Composite cp) {
		text.setEnabled(false);
		text.setBackground(cp.getBackground());
	}

	@Override
	public void setFocus() {
	}

	@Override
	public Control getControl() {
		return cp;
	}

	@Override
	public void setInput(Object input) {
		// Null and other input types leave the fields untouched. The data shown comes from the
		// managers' own-element lookups, not from the node.
		if (input != null && input instanceof OrganizationNode) {
			OrganizationNode node = (OrganizationNode) input;
			qmsElement = node.getQmsElement();

			Organization org = manager.getOrganizationOfOwnQmsElement();
			QmsElement qms = qmanager.getOwnQmsElement();
			refresh(org, qms);
		}
	}

	/**
	 * Redraws using an element supplied by the caller for the description. A null element leaves
	 * the description as it was.
	 */
	public void setrefresh(QmsElement qms) {
		Organization org = manager.getOrganizationOfOwnQmsElement();
		refresh(org, qms);
	}

}
