/*
 * Lets the user design or import the layout of one form template and tracks which rule fields the
 * new layout no longer contains. The calls come in a fixed order. First preDisign and
 * preDisignSetRelation record the fields used by rules that have a non-empty expression. Then
 * design or chosefile replaces xFileTemp and the template's content. Then afterDesign and
 * afterDisignSetRelation compare the recorded fields with the top-level ref names of the new
 * layout. Finally isRelationDeleted tells the caller whether deleteRelation has fields to remove.
 * The lists and flags below hold state between these calls, so one instance should serve one
 * template at a time.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.app.xfile.manager.XFileTemplatePackageManager;
import com.briraria.app.xflow.qms.base.util.SorterUtil;
import com.briraria.app.xflow.qms.base.util.VersionNumberUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.common.ui.xfile.IShowXFile;
import com.briraria.common.ui.xfile.ShowXFileDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.passsyn.xfile.XFileField;
import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.passsyn.xfile.XFileResult;
import com.briraria.passsyn.xfile.XFileTemp;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;
import com.briraria.xfile.model.XfileTemplateRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 表格的一系列操作
 * */
public class QEXfileTemplateExe extends BaseExecutor implements IShowXFile {
	
	
	public QEXfileTemplateExe(Shell parent) {
		super(parent);
		
	}
	
	//用于记录当前设计界面所连接的XFileTemplate
    private XFileTemp xFileTemp = null;
    /**
     * Result of the last design or import run; design sets it to null before opening the dialog,
     * and during the dialog it is filled, for example by handleRun.
     */
    private XFileResult xfileResult ;

    //暂存
    private List<String> tempRuleField=new ArrayList<String>();
    /**
     * Fields of set-level rules that have an expression, filled by preDisignSetRelation and
     * checked by afterDisignSetRelation.
     */
    private List<String> tempruleArrayID=new ArrayList<String>();
    /**
     * True once afterDesign finds a template rule field missing from the new layout; reset only by
     * preDisign.
     */
    private boolean tempRule=false;
    /**
     * True once afterDisignSetRelation finds a set rule field missing; reset only by
     * preDisignSetRelation.
     */
    private boolean tempruleArray=false;
    /**
     * Fields from both passes whose rules deleteRelation will remove, with no duplicates when
     * filled through addField.
     */
    private List<String> deletetempRuleField = new ArrayList<String>();
    /**
     * The managers are looked up by bean name once per instance.
     */
    private XFileTemplateManager manager=(XFileTemplateManager)ObjectFactory.getObject("xfileTemplateManager");
    private CommonManager cmanager = (CommonManager)ObjectFactory.getObject("commonManager");
    private XFileTemplatePackageManager xfileTemplatePackageManager= (XFileTemplatePackageManager)ObjectFactory.getObject("xfileTemplatePackageManager");
    
	@Override
	public boolean execute() {
		return false;
	}

	/* 根据 XfileTemplate对象 来得到附件 */
	public List<QmsAttachment> getQmsAttachmentsByLinkIdAndObjectName(XfileTemplate xfileTemplate){
		List<QmsAttachment> list = cmanager.getQmsAttachmentsByLinkIdAndObjectName("XfileTemplate", xfileTemplate.getId());
		return list;
	}
	
	//根据XfileTemplate对象 来得到工作日志
	public List<WorkLog> getWorkLogByLinkIdAndObjectName(XfileTemplate xfileTemplate){
		List<WorkLog> input = cmanager.getWorkLogByLinkIdAndObjectName("XfileTemplate", xfileTemplate.getId());
		return input;
	}
	
    /**
     * Picks the template with the last serial after sorting, either in the given package or among
     * the root templates when the package is null, and builds a version string from that serial
     * plus one. For example, a last serial of "3" gives num 4. With no templates, or a null
     * serial, num stays 1. A serial that is not a number makes parseInt throw
     * NumberFormatException.
     */
    public String getVersionNumber(XfileTemplatePackage xPackage) {
		List<XfileTemplate> list = null;
		if(xPackage != null){
			Set<XfileTemplate> templates = xPackage.getXfileTemplates();
			if(templates != null && templates.size() > 0){
				list = (List<XfileTemplate>)SorterUtil.sortNoComparableObj(templates, "serial");
			}
		}else{
			List<XfileTemplate> templates = xfileTemplatePackageManager.getRootXFileTemplates();
			if(templates != null && templates.size() > 0){
				list = (List<XfileTemplate>)SorterUtil.sortNoComparableObj(templates, "serial");
			}
		}
		Integer num = 1;
		if(list != null){
			XfileTemplate temp = list.get(list.size()-1);
			if(temp.getSerial() != null){
				num = Integer.parseInt(temp.getSerial()) + 1;
			}
		}
		String versionNumber = VersionNumberUtil.getVersionNumber(num);
		return versionNumber;
	}
	
	
    public String design(XfileTemplate xfileTemplate,Shell shell)throws Exception{
    	String html=null;
    	if(xfileTemplate!=null){
    		try{
    		     // A template already used by an activity is not opened; the caller gets the
    		     // marker "isused" instead of HTML. If this check throws, design goes on as if the
    		     // template were unused.
    		     boolean isUsedByActivity=this.manager.isTemplateUsedByActivaty(xfileTemplate.getId());
    		     if(isUsedByActivity){
    		    	 return "isused";
    		     }
    		}catch(Exception ex){
  	    	  
    		}
    	}else{
    		// A null template is designed as a new, empty one, so the rest of the method never
    		// sees null.
    		xfileTemplate=new XfileTemplate();
    	}
    	// Both rule field lists must be captured before xFileTemp is replaced, because the after*
    	// methods compare them against the new layout.
    	this.preDisign(xfileTemplate);  
    	this.preDisignSetRelation(xfileTemplate);
    	byte[] bs = xfileTemplate.getDatadefContent();
        if (bs != null) {
            xFileTemp = XFileManager.toXFileTemplate(bs, xfileTemplate.getId());
            // Content parsed from stored bytes may carry another id; it is forced to the
            // template's own id so the saved result belongs to this template.
            if (!xfileTemplate.getId().equals(xFileTemp.getTemplateId())) {
                xFileTemp.setTemplateId(xfileTemplate.getId());
            }
        } else {
            xFileTemp = (XFileTemp) XFileManager.newXFileTemplate(xfileTemplate.getId()).getResult();
        }
	
       // Clearing the old result first means a cancelled dialog leaves it null, and nothing is
       // saved.
       xfileResult = null;
       new ShowXFileDialog(shell,this).show();
      // Only SAVE or FINISH store the new bytes and run the relation checks. The HTML is read from
      // a fresh parse of those bytes, so the caller sees what was stored. Any other state returns
      // null.
      if (xfileResult != null && (xfileResult.getState() == XFileResult.STATE.SAVE
               || xfileResult.getState() == XFileResult.STATE.FINISH)) {
            xFileTemp = (XFileTemp) xfileResult.getResult();
            bs = XFileManager.toBytes(xFileTemp);
            xfileTemplate.setDatadefContent(bs);
            this.afterDesign();
            this.afterDisignSetRelation();
            if (bs != null) {
                XFileTemp xFileTemplate = XFileManager.toXFileTemplate(bs, xfileTemplate.getId());
                html = xFileTemplate.getHtml();
            }
       }
      return html;
	}
    
    public String chosefile(Shell shell,XfileTemplate xfileTemplate)throws Exception{
    	String url=null;
    	// Only .xsn files are offered; cancelling the dialog returns null with no change to the
    	// template.
    	FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		dialog.setFilterExtensions(new String[] { "*.xsn" });
		String selectedDirectoryName = dialog.open();
		if (selectedDirectoryName != null) {
			// Unlike design, an import does not run the relation checks, so tempRule and
			// tempruleArray keep their earlier values.
			xfileResult = XFileManager.importTemplate(xfileTemplate.getId(), selectedDirectoryName);
			if (xfileResult.getState() == XFileResult.STATE.SAVE
					|| xfileResult.getState() == XFileResult.STATE.FINISH) {
				xFileTemp = (XFileTemp) xfileResult.getResult();
				byte[] bs = XFileManager.toBytes(xFileTemp);
				xfileTemplate.setDatadefContent(bs);
			
				if (bs != null) {
					XFileTemp xFileTemplate = XFileManager.toXFileTemplate(bs, xfileTemplate.getId());
					url = xFileTemplate.getHtml();
				} 
			}
		}
		return url;
    }
	
	
	
    /**
     * Resets tempRuleField and tempRule, then collects the field of each relation whose expression
     * is non-empty. A null or empty relation set leaves the list empty, so afterDesign later flags
     * nothing.
     */
    public void preDisign(XfileTemplate xt){
    	Set<XfileTemplateRule>Rule=xt.getRelations();
    	tempRuleField.clear();
    	tempRule=false;
    	if(Rule==null || Rule.size()<=0){
    		return ;
    	}
    	XfileTemplateRule[]rules = new XfileTemplateRule[Rule.size()];
    	Rule.toArray(rules);
    	String expresstion="";
    	for(int i=0;i<rules.length;i++){
    		expresstion=rules[i].getExpression();
    		if(expresstion!=null && !"".equals(expresstion)){
    			tempRuleField.add(rules[i].getField());
    		}
    	}
    }
    /**
     * Any failure is rethrown unchecked, so callers need no throws clause but still see the error.
     */
    public void save(XfileTemplate xfileTemplate){
    	try{
    		this.manager.saveXFileTemplate(xfileTemplate);
    	}catch(Exception ex){
    		throw new RuntimeException(ex);
    	}
    }
    
    /**
     * Must run before afterDisignSetRelation, because it clears deletetempRuleField and addField
     * then merges into it. For example, with tempRuleField [a, b] and ref names {a, c}, only b is
     * marked and tempRule becomes true. If the new layout has no fields at all, every recorded
     * field is marked.
     */
    public void afterDesign(){
    	Set<String> RefNameList = getXfileRefName();
    	deletetempRuleField.clear();
    	if(tempRuleField.size()>0){
    		if(RefNameList.size()>0){
        		for(int j=0;j<tempRuleField.size();j++){
        			if(!RefNameList.contains(tempRuleField.get(j))){
        				this.tempRule=true;
        				this.deletetempRuleField.add(tempRuleField.get(j));
        			}
        		}
        		
        	}else{
        		this.tempRule=true;
        		deletetempRuleField.addAll(tempRuleField);
        	}
    	}
    }
    
      public void handleRun() {
    	  try{
    	   // Any error is printed and xfileResult keeps its value, which design has just set to
    	   // null, so the design counts as not saved.
    	   xfileResult = XFileManager.design(xFileTemp);
    	  }catch(Exception ex){
    		  ex.printStackTrace();
    	  }
      }
    
     /**
      * Collects the ref names of the root's direct children only, in sorted order; deeper fields
      * are not included. Without a loaded xFileTemp the set is empty.
      */
     public  Set<String> getXfileRefName(){
    	Set<String> set=new TreeSet<String>();
    	if(xFileTemp!=null){
    		XFileField root=xFileTemp.getModel().getRoot();
    		List<XFileField> children=root.getChildren();
    		for(int i=0;i<children.size();i++){
    			XFileField d=children.get(i);
    			set.add(d.getRefName());
    		}
    		
    		return set;
    	}
    	return set;
    }
     
     /**
      * Same capture as preDisign, but it reads the set-level rules from the manager by template id
      * rather than the template's own relations.
      */
     public void preDisignSetRelation(XfileTemplate xt) {
 		List<XfileTemplateRule> list = manager.getXfileTemplateSetRule(xt.getId());
 		this.tempruleArrayID.clear();
 		this.tempruleArray = false;	
 		if(list!=null&&list.size()>0){
 			if(list!=null&&list.size()>0){
 			for (int i = 0; i < list.size(); i++) {
 				XfileTemplateRule rule = list.get(i);
 				if(rule!=null&&rule.getExpression()!=null&&!"".equals(rule.getExpression())){
 					tempruleArrayID.add(rule.getField());
 				}
 			   }
 		   }
 		}
 	}

 	/**
 	 * Works like afterDesign for the set-level fields and then merges the missing ones into
 	 * deletetempRuleField. When the layout has no fields, the whole recorded list is passed on.
 	 */
 	public void afterDisignSetRelation() {
 		Set<String> RefNameList = getXfileRefName();
 		List<String> temp = new ArrayList<String>();
 		if(this.tempruleArrayID.size()>0){
 			if(RefNameList.size()>0){
 				for(int j=0;j<tempruleArrayID.size();j++){
 					if(!RefNameList.contains(tempruleArrayID.get(j))){
 						this.tempruleArray=true;
 					    temp.add(tempruleArrayID.get(j));
 					    System.out.println("表格之间的域关系有被删除的");
 					}
 				}
 			}else{
 				this.tempruleArray=true;
 				temp=tempruleArrayID;
 			}
 		}
 		//输出符合条件的结果
 		addField(temp);
 	}
 	
 	/**
 	 * Adds only the entries of list that are not already marked. For example, with [b] marked and
 	 * list [b, d], the result is [b, d]. When nothing is marked yet, the whole list is copied.
 	 */
 	public void addField(List<String> list){
 		Set<String> set = new TreeSet<String>();
 		if(this.deletetempRuleField.size() >0 &&list!=null&&list.size()>0){
 			for(int j=0;j< deletetempRuleField.size();j++){
 				set.add(deletetempRuleField.get(j).toString());
 			}
 			
 			for(int i=0;i<list.size();i++){
 				if(!set.contains(list.get(i))){
 					this.deletetempRuleField.add(list.get(i));
 				}
 			}
 		}else if(this.deletetempRuleField.size()==0&&list.size()>0){
 			this.deletetempRuleField.addAll(list);
 		}
 	}
 	
 	/**
 	 * True when either comparison pass found a rule field that the new layout lacks.
 	 */
 	public boolean isRelationDeleted(){
 		if(this.tempRule || this.tempruleArray){
 			return true;
 		}
 		return false;
 	}
 	
 	public void deleteRelation(){
 		try{
 			// The list is cleared only after the manager call returns; if it throws, the marked
 			// fields stay for another try.
 			this.manager.deleteXfileTemplateRule(deletetempRuleField);
 			this.deletetempRuleField.clear();
 		}catch(Exception ex){
 		
 		}
 	}

	@Override
	public CommDialog getDialog() {
		return null;
	}
}
