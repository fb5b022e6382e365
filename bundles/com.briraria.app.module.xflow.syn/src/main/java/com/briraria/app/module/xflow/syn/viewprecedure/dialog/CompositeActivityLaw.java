/*
 * Lists the regulations tied to an activity in a table, with the full text of the selected
 * regulation in a read-only pane beneath it. The constructor builds a vertical sash with the table
 * on top and the text below. setInput hands the list to the viewer. A selection listener copies
 * the chosen regulation's content into the text pane, and a label provider maps each QmsLaw to its
 * five columns.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CompositeActivityLaw extends Composite {

    private TableViewer tableViewer;

    private Text text;

    /**
     * List last given to setInput; null until then.
     */
    private List<QmsLaw> input = null;

    public CompositeActivityLaw(Composite parent, int style) {
        super(parent, style);
        setLayout(new FillLayout());
        createComp();
    }

    /**
     * A null list leaves the viewer with its previous input.
     */
    public void setInput(List<QmsLaw> list) {
        input = list;
        initialize();
    }

    private void createComp() {
        SashForm sashForm = new SashForm(this, SWT.VERTICAL);
        createTableView(sashForm);
        // The overload taking a parent builds the text pane; it is created after the table, so the
        // sash places it second, below.
        createComp(sashForm);
        // Equal weights split the height evenly between table and text.
        sashForm.setWeights(new int[] { 1, 1 });
    }

    private void createComp(Composite parent) {
        Composite c = new Composite(parent, SWT.None);
        c.setLayout(new GridLayout());
        // 第一行
        NewWidgets.createLabel(c, 1, "条文内容");
        // The text fills its grid cell so long regulation text has room; it is read-only.
        text = NewWidgets.createText(c, 1, GridData.FILL_BOTH);
        text.setEditable(false);
    }

    private void createTableView(SashForm sashForm) {
        String[] COL_NAMES = new String[] { "法规名称", "章节", "段落", "颁布机构", "颁布日期" };
        int[] colWidth = new int[] { 1, 1, 1, 1, 1 };
        tableViewer = NewWidgets.createTableViewer(sashForm, COL_NAMES, colWidth, true);
        tableViewer.setContentProvider(new TableViewerContentProvider());
        tableViewer.setLabelProvider(new QmsLawLabelProvider());
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            @SuppressWarnings("unchecked")
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection select = (IStructuredSelection) tableViewer.getSelection();
                QmsLaw law = (QmsLaw) select.getFirstElement();
                // An empty selection or a regulation without content leaves the previously shown
                // text in place.
                if (law != null) {
                    String content = law.getContent();
                    if (content != null) {
                        text.setText(content);
                    }
                }

            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        if (input != null) {
            tableViewer.setInput(input);
        }
    }

    /**
     * Non-QmsLaw or null elements and null property values all show as empty strings. Column
     * indexes 0 to 4 match the order of COL_NAMES in createTableView.
     */
    static class QmsLawLabelProvider extends TableViewerLabelProviderAdaptor {
        @Override
        public String getColumnText(Object element, int columnIndex) {
            if (element == null) {
                return "";
            }
            QmsLaw law = null;
            if (element instanceof QmsLaw) {
                law = (QmsLaw) element;
            }
            if (law == null) {
                return "";
            }

            String result = "";
            switch (columnIndex) {
            case 0:
                result = law.getName();
                break;
            case 1:
                result = law.getChapter();
                break;
            case 2:
                result = law.getParagraph();
                break;
            case 3:
                result = law.getIssueOrg();
                break;
            case 4:
                result = law.getIssueDate();
                break;
            default:
                break;
            }
            if (result == null) {
                result = "";
            }
            return result;
        }
    }

}
