/*
 * An Eclipse view with a six-column table of templates, template sets and packages, placed above a
 * design panel for the selected template in a vertical sash. setInput receives a tree node,
 * registers this view and the node with XFileUtil for later refreshes, and gets the rows from
 * XFileTableData. Selecting a row sends its template to TableTemplateDesignComp, or null for any
 * other row type. Clicking a column header switches that column between ascending and descending
 * sort.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplatePackageManager;
import com.briraria.app.xfile.manager.XFileTemplateSetManager;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.registry.IViewPage;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * @overview
 * 
 * <p>
 * 这个类的功能：表格视图。
 * </p>
 * 
 */

public class XFileView extends ViewPart implements IViewPage
{
    private Table table;

    /**
     * Serves as the header text and as the sort key given to XfileSorter; the order must match the
     * column indexes 0 to 5 used by XFileViewTableViewerLabelProvider.
     */
    public final static String[] colName = new String[] { "编号", "名称", "版本", "描述", "发布时间", "编制人" };

    private Composite composite;

    private TableViewer tableViewer;

    private XFileActionGroup actionGroup;

    private XfileTemplate xt;

    private SashForm sashForm;

    private TableTemplateDesignComp tableTemplateDesignComp;

    private static XFileTemplatePackageManager xfileTemplatePackageManager = (XFileTemplatePackageManager) ObjectFactory.getObject("xfileTemplatePackageManager");

    private static XFileTemplateSetManager xfileTemplateSetManager = (XFileTemplateSetManager) ObjectFactory.getObject("xfileTemplateSetManager");

    /**
     * Create contents of the view part
     * 
     * @param parent
     */
    public void createPartControl(Composite parent)
    {
        // The sash children follow creation order: the table composite on top and the design panel
        // below, with equal weights of 1 and 1 splitting the height in half.
        sashForm = new SashForm(parent, SWT.VERTICAL);
        composite = new Composite(sashForm, SWT.NONE);
        composite.setLayout(new GridLayout());
        tableTemplateDesignComp = new TableTemplateDesignComp(sashForm, SWT.NONE);
        sashForm.setWeights(new int[] { 1, 1 });
        // The viewer must exist before the listener and the action group are attached, because
        // both work on tableViewer.
        createTableViewer();
        initializeToolBar();
        addListener();
        addActionGroup();
    }

    private void addActionGroup()
    {
        actionGroup = new XFileActionGroup(tableViewer);
        IMenuManager menuManager = new MenuManager();
        actionGroup.fillContextMenu(menuManager);
    }

    private void addListener()
    {
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener()
            {
                // Holds the template from the latest selection, or null.
                private XfileTemplate xfileTemplate;

                public void selectionChanged(SelectionChangedEvent event)
                {
                    changeState(event);
                }

                private void changeState(SelectionChangedEvent event)
                {
                    StructuredSelection ss = (StructuredSelection) event.getSelection();
                    // Only the first selected row counts; a set or package row clears the design
                    // panel.
                    if (ss.getFirstElement() instanceof XfileTemplate)
                    {
                        xfileTemplate = (XfileTemplate) ss.getFirstElement();
                    }
                    else
                    {
                        xfileTemplate = null;
                    }
                    tableTemplateDesignComp.setInput(xfileTemplate);
                }
            });
        // Sets the initial order; JFace setSorter also sets the comparator, so the first header
        // click replaces this one.
        tableViewer.setComparator(new XfileTemplateComparator());
    }

    private void createTableViewer()
    {
        // Six equal weights, one for each entry in colName.
        int[] colWidth = new int[] { 1, 1, 1, 1, 1, 1 };
        tableViewer = NewWidgets.createTableViewer(composite, colName, colWidth, true);
        table = tableViewer.getTable();
        final TableColumn[] cols = table.getColumns();
        final int lc = cols.length;
        // i indexes both colName and the created columns, so both must have the same length.
        for (int i = 0; i < lc; i++)
        {
            final String strColName = colName[i];
            final TableColumn tc = cols[i];
            cols[i].addSelectionListener(new SelectionListener()
                {
                    // Each column keeps its own direction. The flag starts false: the first click
                    // shows ▲, flips the flag to true and sorts with true; the second click shows
                    // ▼ and sorts with false.
                    private boolean sorttype = false;

                    public void widgetSelected(SelectionEvent e)
                    {
                        // Resets every header first, so only the clicked column shows an arrow.
                        for (int j = 0; j < lc; j++)
                        {
                            final String strColName = colName[j];
                            cols[j].setText(strColName);
                        }

                        if (sorttype)
                        {
                            tc.setText(strColName + "  ▼");
                        }
                        else if (!sorttype)
                        {
                            tc.setText(strColName + "  ▲");
                        }

                        sorttype = !sorttype;
                        // A new sorter on each click re-sorts the current rows by the clicked
                        // column's name.
                        tableViewer.setSorter(new XfileSorter(strColName, sorttype));
                    }

                    public void widgetDefaultSelected(SelectionEvent e)
                    {
                    }
                });
        }
        // Lets the table take all the space in the top half of the sash.
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // create content provider
        tableViewer.setContentProvider(new TableViewerContentProvider());
        tableViewer.setLabelProvider(new XFileViewTableViewerLabelProvider());
    }

    public void setFocus()
    {
    }

    /**
     * Gives IViewPage the sash, so both halves are embedded together.
     */
    public Control getControl()
    {
        return sashForm;
    }

    public void setInput(Object input)
    {
        // Registers the view and input before loading, so a later XFileUtil.refreshXFileView can
        // repeat this call.
        XFileUtil.getInstance().setFileView(this);
        XFileUtil.getInstance().setXfileTreeNode(input);
        List list = new XFileTableData().getInputList(input);
        // An explicit refresh after the new input redraws the rows straight away.
        tableViewer.setInput(list);
        tableViewer.refresh();
    }

    private void initializeToolBar()
    {
        IToolBarManager toolbarManager = getViewSite().getActionBars().getToolBarManager();

    }

}
