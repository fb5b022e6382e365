/*
 * Shows the document linked to a workflow activity: its serial and name, the text of the
 * activity's linked paragraphs gathered from the document's chapter tree, and a button that opens
 * the document in a file dialog. setInput stores the activity and calls initialize, which loads
 * the document by the activity's document id through the shared manager and then calls
 * getOrderedContent. That method walks the chapters depth-first using the myStack field and keeps
 * only paragraphs that belong to the activity's linked set.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.framework.spring.ObjectFactory;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CompositeActivityWorkNotice extends Composite{

	private CommonManager manager=(CommonManager)ObjectFactory.getObject("commonManager");
	
	private QmsActivity qmsActivity;
	
	private Text idText;
	private Text nameText;
	private Text contentText;
	
	private Document document=null;
	
	/**
	 * Work stack for the chapter walk; getOrderedContent pops until it is empty, so the stack
	 * holds nothing between calls.
	 */
	private Stack<Chapter> myStack=new Stack<Chapter>();
	
	private Button viewButton;
	
	Composite c=null;
	
	public CompositeActivityWorkNotice(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		createComp();
		
	}

	public void setInput(QmsActivity qmsActivity){
		this.qmsActivity=qmsActivity;
		initialize();
		
	}
	
	private void createComp(){
		 c=new Composite(this,SWT.NONE);
		c.setLayout(new GridLayout(3,false));
		
		NewWidgets.createLabel(c,1, "文件编号:");
		idText=NewWidgets.createText(1, c);
		NewWidgets.createLabel(c,1, "");
		NewWidgets.createLabel(c,1, "文件名称:");
		nameText=NewWidgets.createText(1, c);
		viewButton=NewWidgets.createButton(c, 1, "查看",SWT.PUSH);
		
		NewWidgets.createLabel(c, 3, "内容:");
		contentText=NewWidgets.createText(c,3, GridData.FILL_BOTH);
		//设置不可编辑状态
		idText.setEditable(false);
		nameText.setEditable(false);
		contentText.setEditable(false);
		addListener();
	}
	
	public void addListener(){
		viewButton.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				preview();
			}
			
		});
	}
	
	private void initialize(){
		String content="";
		// The lookup runs only for a non-blank document id; with no document the content stays
		// empty and the view button is turned off.
		if(qmsActivity.getDocumentInfoId()!=null && !qmsActivity.getDocumentInfoId().trim().equals("")){
			document=manager.get(new Document(),qmsActivity.getDocumentInfoId());
			if(document!=null){
				idText.setText(document.getSerial());
				nameText.setText(document.getName());	
			}
		}
		
		if(document!=null){
			content=getOrderedContent();
		}else
			viewButton.setEnabled(false);
		// A null paragraph content is appended as an empty string by getOrderedContent.
		contentText.setText(content);
	}
	
	/**
	 * Chapters are visited in pre-order: popping a chapter pushes its subchapters and at once
	 * appends its matching paragraphs, so a chapter's text comes before its subchapters' text.
	 * Because putAllToStack pushes in set iteration order, siblings come out in reverse of that
	 * order. Each matching paragraph adds its content plus a blank line; for example, a chapter
	 * with linked paragraph "A" and unlinked "B" gives "A\r\n\r\n".
	 */
	private String getOrderedContent(){
		String content="";
		// Membership is decided by Paragraph's equals and hashCode, since the linked paragraphs
		// are copied into a HashSet.
		Set<Paragraph> paras=new HashSet<Paragraph>();
		if(qmsActivity.getLinkParagraphs()!=null){
			for (Iterator i = qmsActivity.getLinkParagraphs().iterator(); i.hasNext();) {
				Paragraph o = (Paragraph) i.next();
				paras.add(o);
			}
		}
		
		Set<Chapter> chapters=document.getChapters();
		putAllToStack(chapters);
		while(!myStack.isEmpty()){
			Chapter chapter=myStack.pop();
			Set<Chapter> subChapters=chapter.getChapters();
			List<Paragraph> subParas=chapter.getParagraphs();
			// A null paragraph list or a null subchapter set is skipped on its own, so a chapter
			// with only paragraphs or only subchapters is still handled.
			if(subChapters!=null && subParas!=null){
				putAllToStack(subChapters);
				Paragraph[] paragraphs=subParas.toArray(new Paragraph[0]);
				Paragraph p;
				for(int length=paragraphs.length,i=0;i<length;i++){
					p=paragraphs[i];
					if(paras.contains(p)){
						content+=(p.getContent()==null?"":p.getContent())+"\r\n\r\n";
					}
				}
			}else if(subParas!=null){
				Paragraph[] paragraphs=subParas.toArray(new Paragraph[0]);
				for(Paragraph p:subParas){
					if(paras.contains(p)){
						content+=(p.getContent()==null?"":p.getContent())+"\r\n\r\n";
					}
				}
			}else if(subChapters!=null){
				putAllToStack(subChapters);
			}
		}
		
		return content;
	}
	
	 /**
	  * Copies the set into an array and then pushes each element, so the stack follows the set's
	  * iteration order with the last element on top; an empty set pushes nothing.
	  */
	 private void putAllToStack(Set<Chapter> set) {
			int size=set.size();
			if(size>0){
				Chapter[] chapters=new Chapter[size];
				Iterator<Chapter> it=set.iterator();
				int i=0;
				while(it.hasNext()){
					chapters[i]=it.next();
					i++;
				}
				for(int i1=0;i1<chapters.length;i1++){
					myStack.push((chapters[i1]));
				}
			}
	}
	 
	 private class MyComparator implements Comparator{

		@Override
		public int compare(Object o1, Object o2) {
			String str1=null;
			String str2=null;
			int i=0;
			if((o1 instanceof Chapter) && (o2 instanceof Chapter)){
				str1=((Chapter)o1).getTitle();
				str2=((Chapter)o2).getTitle();
				if(str1!=null && str2!=null)
					i=str1.compareToIgnoreCase(str2);
				else
					i=0;
			}else if((o1 instanceof Paragraph) && (o2 instanceof Paragraph)){
				str1=((Paragraph)o1).getContent();
				str2=((Paragraph)o2).getContent();
				if(str1!=null && str2!=null)
					i=str1.compareToIgnoreCase(str2);
				else
					i=0;
			}
			return i;
		}
		
		public boolean equals(Object obj){
			return super.equals(obj);
		}
	 }

	/**
	 * Opens the file dialog on this composite's shell for the current document. The button is disabled when
	 * there is none.
	 */
	public void preview(){
		ViewFileDialog dialog=new ViewFileDialog(getShell(),document);
		dialog.open();
	}
}
