/*
 * Lists QMS logs in a table and shows the selected one below, as text or as an image, in a
 * ParagraphContentComposite. showData loads the logs, fetches the latest publication records from
 * the common manager and merges both by date. A log followed in time by one or more publications,
 * before the next log, gets their serial numbers and issue dates stored in publishDates and is
 * drawn in bold by the label provider. After marking, the table is sorted and the last log of the
 * input list is selected, which fires the selection listener that fills the bottom panel.
 */
package com.briraria.app.xflow.qms.base.composite;

import com.briraria.app.xflow.qms.base.provider.QmsLogLabelProvider;
import com.briraria.app.xflow.qms.base.sort.QmsLogSorter;
import com.briraria.app.xflow.qms.base.util.SorterUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.PublishedRecords;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;

/***
 * QMS日志选取器.
 */
public class QMSLogUI extends Composite {
	public static final String[] COL_NAMES = new String[] {
			"\u7248\u672c\u53f7", "\u65e5\u671f",
			"\u65f6\u95f4", "\u7528\u6237", };

	/**
	 * Looked up by bean name from the object factory; it supplies the publication records.
	 */
	private CommonManager manager;
	private TableViewer tableViewer;
	private ParagraphContentComposite bottomContainer;
	private List<QmsLog> input = new ArrayList<QmsLog>();
	/**
	 * The publish lines of each log that a publication follows, kept with the log so that they stay
	 * with it when a sorter moves the rows.
	 */
	private Map<QmsLog, String> publishDates = new IdentityHashMap<QmsLog, String>();
	/**
	 * Bold variant of the table's item font, created in showData and disposed when it is replaced
	 * or when the composite is disposed.
	 */
	private Font font;

	public QMSLogUI(Composite parent, int style) {
		super(parent, style);
		manager = (CommonManager) ObjectFactory.getObject("commonManager");
		setLayout(new FillLayout());

		createUI();
		addListener();
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (font != null) {
					font.dispose();
				}
			}
		});
	}
	
	private void addListener(){
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				refreshBottomContainer();
			}
		});
	}
	
	/**
	 * Type 0 shows the content as text, prefixed by the log's publish lines if it has any; type 1
	 * draws its image data; other types leave the panel unchanged. A selection that is not a log
	 * shows empty read-only text.
	 */
	private void refreshBottomContainer() {
		IStructuredSelection s = (IStructuredSelection) tableViewer.getSelection();
		if (s.getFirstElement() instanceof QmsLog){
			QmsLog log = (QmsLog)s.getFirstElement();
			// 0: text log, 1: image log
			if (log.getType() == 0){
				// The selected log's table item is found by identity on its data; the publish text
				// was stored for the log in showData.
				TableItem[] items = tableViewer.getTable().getItems();
				
	    		for(int i = 0; i < items.length; i++) {
					if(items[i].getData() == log) {
						if(publishDates.containsKey(log)) {
							bottomContainer.changeToText(publishDates.get(log)+((log.getContent()==null?"":log.getContent())));
						} else {
							bottomContainer.changeToText((log.getContent()==null?"":log.getContent()));
						}
						bottomContainer.setTextEditable(false);
					}
				}
			}else if (log.getType() == 1){
				bottomContainer.changeToCanvas(log.getImgData());
			}
		}else{
			bottomContainer.changeToText(null);
			bottomContainer.setTextEditable(false);
		}
	}

	private void createUI() {
		SashForm sashForm = new SashForm(this, SWT.VERTICAL);
		createTableView(sashForm);

		Composite composite = new Composite(sashForm, SWT.NONE);
		composite.setLayout(new GridLayout());
		NewWidgets.createLabel(composite, 1, "内容");

		// Built with no paragraph, so it starts on its empty text view.
		bottomContainer = new ParagraphContentComposite(composite, SWT.BORDER, null);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 1;
		bottomContainer.setLayoutData(gridData);
		bottomContainer.setTextEditable(false);
		
		sashForm.setWeights(new int[] { 1, 1 });
	}

	private void createTableView(SashForm sashForm) {
		tableViewer = NewWidgets.createTableViewer(sashForm, COL_NAMES,
				new int[] { 10, 10, 10, 10 }, true);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new MarkedLogLabelProvider());

		SorterUtil.addColSortListenerToQmsLogs(tableViewer);
	}
	
	public void showData(List<QmsLog> input){	
		this.input = input;
		publishDates.clear();
		// Clearing the input first makes the viewer rebuild every item, even when the same list is
		// passed again.
		tableViewer.setInput(null);
		tableViewer.setInput(input);
		
		TableItem[] items = tableViewer.getTable().getItems();
		
		// With no rows nothing is marked, and no sorter or selection is set.
		if(items.length<=0) return ;
		
		// The bold font copies the name and height from the first item's font, so marked rows
		// differ only in weight.
		Font font2 = items[0].getFont();
		FontData[] fontData = font2.getFontData();
		String name = fontData[0].getName();
		int height = fontData[0].getHeight();
		FontData data = new FontData(name,height,SWT.BOLD);

		if (font != null) {
			font.dispose();
		}
		font = new Font(Display.getCurrent(), data);
			
		//获得版本信息
		List<PublishedRecords> publishedRecords = manager.getLastPublishedRecords_For_QMSLogUI();
		
		// Without publication records no log is marked, and the method returns before the sorter
		// and default selection are applied.
		if(publishedRecords==null||publishedRecords.size()==0) return;
		
		List<Map<Date,Object>> mrageList = getMrege(input,publishedRecords);
		
		for(int i=0;i<items.length;i++) {
			QmsLog qmsLog = (QmsLog)items[i].getData();
			// A null or log result leaves the row unmarked. A list yields one line per
			// publication, in date order: two publications after a log give two lines before its
			// content.
			Object ret = isPublishedLog(qmsLog,mrageList);
			if(ret instanceof Boolean) continue;
			
			if(ret instanceof List) {
				List<PublishedRecords> list = (List<PublishedRecords>)ret;
				
				String publishDateStr = "";
				for(PublishedRecords publishedRecord : list) {
					publishDateStr += "********版本号:"+publishedRecord.getSerialNumber()+"***********发布时间:"+publishedRecord.getIssueDate()+"**************"+"\r\n";
				}
				publishDates.put(qmsLog, publishDateStr);
			}	
		}
		
		// Refreshing makes the label provider hand out the bold font for the newly marked logs.
		tableViewer.refresh();
		tableViewer.setSorter(new QmsLogSorter(1));
		
		// This is the list passed in, so the selected log is its last element in list order, not
		// the last row after sorting; the selection change then updates the bottom panel.
		input = (List<QmsLog>) tableViewer.getInput();
		if (input.size() > 0){
			StructuredSelection s = new StructuredSelection(input.get(input.size() - 1));
			tableViewer.setSelection(s);
		}
		
	}

	/**
	 * Keys both sources by date. Two logs or two records sharing a date keep only the last one; a
	 * record without an issue date (the executor's copy of a publication) has no place and is left
	 * out.
	 */
	private List<Map<Date,Object>> getMrege(List<QmsLog> logs, List<PublishedRecords> precords) {
		Map<Date,QmsLog> logMap = new HashMap<Date,QmsLog>();
		Map<Date,PublishedRecords> preMap = new HashMap<Date,PublishedRecords>();
		
		for(QmsLog qmsLog : logs) {
			Date date = qmsLog.getLogDate();
			logMap.put(date, qmsLog);
		}
		
		for(PublishedRecords publishedRecord : precords) {
			String pubDate = publishedRecord.getIssueDate();
			Date date = DateUtil.parseToDate(pubDate, "yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				preMap.put(date, publishedRecord);
			}
		}

		return mregeList(logMap,preMap);
	}

	private List<Map<Date,Object>> mregeList(Map<Date, QmsLog> logs, Map<Date, PublishedRecords> precords) {
		List<Map<Date,Object>> ret = new ArrayList<Map<Date,Object>>();
		List<Date> temp = new ArrayList<Date>();
		temp.addAll(logs.keySet());
		temp.addAll(precords.keySet());
		// Sorting the union of both key sets puts logs and publications on one timeline, oldest
		// first; a date present in both maps appears twice.
		Collections.sort(temp);
		for(Date date : temp){
			Map<Date,Object> map = new HashMap<Date,Object>();
			Object value = null;
			// A log takes precedence over a publication with the same date, so that publication
			// never shows up as its own entry.
			if(logs.get(date)!=null){
				value = logs.get(date);	
			}else {
				value = precords.get(date);
			}
			map.put(date,value);
			ret.add(map);
		}	
		return ret;
	}

	/**
	 * Finds the first merged entry at the log's date and asks getNextObject what follows it. The
	 * result is a list of publications when at least one comes before the next log; otherwise it
	 * is null, which showData skips.
	 */
	private Object isPublishedLog(QmsLog currentLog,List<Map<Date,Object>> mregeList) {
		Object ret = null;
		Date date = currentLog.getLogDate();
		for(int i =0;i<mregeList.size();i++) {
			Map<Date,Object> map = mregeList.get(i);
			Object object = map.get(date);
			if(object==null) continue;
			
			Object nextObject = getNextObject(i,mregeList);
			if(nextObject==null) return (Boolean)ret;
			if(nextObject instanceof QmsLog) {
				return (Boolean)ret;
			}else if(nextObject instanceof List) {
				return (List<PublishedRecords>)nextObject;
			}
		}
		return ret;
	}

	private Object getNextObject(int currentIndex, List<Map<Date, Object>> mregeList) {
		List<PublishedRecords> publishedRecordsList = new ArrayList<PublishedRecords>();
		int nextIndex = currentIndex;
		// nextIndex is compared before it is incremented, so the loop reads from currentIndex + 1
		// up to the last index. For entries [log A, pub 1, pub 2, log B] with A at 0, pub 1 and
		// pub 2 are collected and returned on reaching B. For B at index 3 the loop does not run,
		// and null is returned.
		while (nextIndex++ < mregeList.size() -1) {
			Map<Date, Object> nextObject = mregeList.get(nextIndex);
			// Each merged entry is a one-key map, so its value is read through its only key.
			Object object = nextObject.get(nextObject.keySet().iterator().next());
			if (object instanceof PublishedRecords) {
				publishedRecordsList.add((PublishedRecords) object);
				continue;
			} else if (object instanceof QmsLog) {
				if (publishedRecordsList.size() == 0)
					return (QmsLog) object;
				else {
					return publishedRecordsList;
				}
			}
		}
		
		if (publishedRecordsList.size() > 0){
			return publishedRecordsList;
		}
		return null;
	}
	
	/**
	 * Shows a log that a publication follows in the bold font.
	 */
	private class MarkedLogLabelProvider extends QmsLogLabelProvider implements ITableFontProvider {
		public Font getFont(Object element, int columnIndex) {
			// Null makes the viewer use the table's default font for unmarked rows.
			return publishDates.containsKey(element) ? font : null;
		}
	}

	/**
	 * 刷新数据
	 * @param input The logs
	 */
	public void refresh(List<QmsLog> input) {
		this.input = input;
		showData(this.input);
	}
	
	/**
	 * 获取日志信息
	 * @return the List of {@link QmsLog}
	 */
	public List<QmsLog> getLogs() {
		// Returns the list last given to showData or refresh, which is also the list addQmsLog
		// appends to.
		return this.input;
	}
	
	/**
	 * 添加日志
	 * @param log The {@link QmsLog}
	 */
	public void addQmsLog(QmsLog log) {
		// Only appends to the list; nothing here refreshes the table, so the log appears after the
		// next showData or refresh.
		if (input == null)
			input = new ArrayList<QmsLog>();
		input.add(log);
	}
}
