/*
 * Shows, in a bordered three-column table that fills this composite, the rows the template manager
 * returns for one template id. When there is no template or no data, it shows a single blank row
 * instead. The constructor builds the columns and then calls setDate with the template's id, or
 * setDateKong when the template is null. Both methods only append rows to the table.
 */
package com.briraria.app.xflow.qms.base.composite;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TableUseUI3 extends Composite {
	
	private XfileTemplate xfileTemplate;

	public XfileTemplate getXfileTemplate() {
		return xfileTemplate;
	}

	public void setXfileTemplate(XfileTemplate xfileTemplate) {
		this.xfileTemplate = xfileTemplate;
	}

	private Table table;
	private TableViewer tableViewer;
	/**
	 * Looked up by bean name in a field initializer, which runs before the constructor body, so it
	 * is ready when the constructor calls setDate.
	 */
	private XFileTemplateManager manager = (XFileTemplateManager) ObjectFactory
	.getObject("xfileTemplateManager");
	
	public TableUseUI3(Composite parent, int style, XfileTemplate xfileTemplate) {
		super(parent, style);
		this.setLayout(new FillLayout());
		this.xfileTemplate = xfileTemplate;
		table = new Table(this, SWT.BORDER);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
		newColumnTableColumn.setWidth(161);
		newColumnTableColumn.setText("程序名称");
		
		TableColumn newColumnTableColumn_1 = new TableColumn(table, SWT.NONE);
		newColumnTableColumn_1.setWidth(171);
		newColumnTableColumn_1.setText("流程图名称");
		
		TableColumn newColumnTableColumn_2 = new TableColumn(table, SWT.NONE);
		newColumnTableColumn_2.setWidth(294);
		newColumnTableColumn_2.setText("活动");
		
		if (xfileTemplate == null){
			this.setDateKong();
		}else{
			String id = xfileTemplate.getId();
			this.setDate(id);
		}
	}
	
	public void setDateKong() {
		
		// An empty text array leaves the one added row blank in every column.
		TableItem newItemTableItem = new TableItem(table, SWT.BORDER);
		String[] strings = new String[] {};
		newItemTableItem.setText(strings);
		
	}
	
	/**
	 * Each call appends rows without removing earlier ones. A lookup exception is printed and
	 * leaves the list null, so failure, null and empty results all end in one blank row.
	 */
	public void setDate(String id) {
	
        List<Object> inputlist = null;
        try {
        	inputlist = manager.getQMSActivityByXfileTemplateID(id); 
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (inputlist != null && inputlist.size()>0){
        	for (int i = 0; i < inputlist.size(); i++) {
    			// Each element must be an Object[] whose first three entries are Strings in column
    			// order; anything else throws ClassCastException here.
    			Object[] object = (Object[]) inputlist.get(i);
    			
    			String[] strings = new String[] { 
    					(String)object[0], 
    					(String)object[1], 
    					(String)object[2]};

    			TableItem newItemTableItem = new TableItem(table, SWT.BORDER);
    			newItemTableItem.setText(strings);

    		}
        }else{
        	this.setDateKong();
        }
		

	}

}
