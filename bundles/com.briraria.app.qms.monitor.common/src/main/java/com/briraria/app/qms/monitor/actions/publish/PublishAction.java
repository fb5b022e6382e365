/*
 * Runs a publish from a UI action. execute first checks that every procedure is complete and that
 * the publish manager's version check passes; otherwise it shows an error dialog and returns
 * false. If both pass, it runs publish on a background thread under a progress dialog that cannot
 * be cancelled. publish gathers the distinct sync identifiers of the other product sets and hands
 * them to the publish manager. With them it passes a fixed list of table names, the version, the
 * subject and the own organization's identifier.
 */
package com.briraria.app.qms.monitor.actions.publish;

import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.manager.BrirariaProductManger;
import com.briraria.app.xflow.qms.manager.PublishManager;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.product.ProductSet;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.framework.spring.ObjectFactory;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Passtech发布时相应的控制类
 */
public class PublishAction extends BaseExecutor {
	/**
	 * The managers are looked up by bean name through ObjectFactory when the action is
	 * constructed; each cast throws ClassCastException if the bean has another type.
	 */
	private PublishManager manager = (PublishManager) ObjectFactory
			.getObject("publishManager");
	private WfProcedureManager procedureManager = (WfProcedureManager) ObjectFactory
			.getObject("wfProcedureManager");
	private BrirariaProductManger brirariaProductManger = (BrirariaProductManger) ObjectFactory
			.getObject("brirariaProductManger");
	private OrganizationManager orgManager = (OrganizationManager) ObjectFactory.getObject("organizationManager");
	/**
	 * Both values go to manager.publish; a null version becomes "test" at publish time, while
	 * subject is passed unchanged.
	 */
	private String brirariaVersion;
	private String subject;
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBrirariaVersion() {
		return brirariaVersion;
	}

	public void setBrirariaVersion(String brirariaVersion) {
		this.brirariaVersion = brirariaVersion;
	}

	public boolean execute() {
		// Display.getCurrent() only returns a display on the UI thread, so execute must be called
		// there; the first failing check stops execution before any dialog opens.
		if (!isPerfact()) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"错误信息", "存在不完整的流程图！");
			return false;
		}
		if (!manager.IsQBversionLarge()) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"错误信息", "eFileFlow系统已存在更新的版本！");
			return false;
		}

		
		ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(
				Display.getCurrent().getActiveShell());
		IRunnableWithProgress runnalble = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				monitor.beginTask("正在发布请等待！", IProgressMonitor.UNKNOWN);
				try {
					publish();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure inside publish is rethrown as InterruptedException so that
					// progressDialog.run propagates it to the catch below; the original exception
					// is only printed, and monitor.done is skipped.
					throw new InterruptedException();
				}
				monitor.done();
			}
		};
		try {
			// fork true runs the runnable off the UI thread, and cancelable false hides the cancel
			// button; the success message is shown only if run returns normally.
			progressDialog.run(true, false, runnalble);
			MessageDialog.openInformation(null, "提示信息", "发布成功！QE中旧程序执行记录保存在“废止程序的执行记录”中！");
		} catch (Exception e1) {
			MessageDialog.openInformation(null, "提示信息", "审核发布失败，请重新发布!");
		}

		// Reached after both checks pass, whether the publish succeeded or not.
		return true;
	}

	/**
	 * 判断所有流程是否完整
	 * @return true or false
	 */
	private boolean isPerfact() {
		boolean result = procedureManager.isAllProcedurePerfect();
		return result;
	}

	/**
	 * 真正发布的方法
	 * @throws Exception
	 */
	private void publish() throws Exception{
		// Defaults the version so manager.publish never receives a null version.
		if(brirariaVersion == null)
			brirariaVersion = "test";
		 //要导出的Passtech名
		List<String> list = new ArrayList<String>();
		List<ProductSet> all = brirariaProductManger.getAll(ProductSet.class);
		Organization organizationOfOwnQmsElement = orgManager.getOrganizationOfOwnQmsElement();
		String selfPs = organizationOfOwnQmsElement.getPasssyn();
		StringBuffer sb=new StringBuffer();
		sb.append(selfPs);
		// Collects target identifiers in first-seen order, skipping null sets, null identifiers,
		// the own identifier, type 2 sets and duplicates; e.g. own "S" and sets A(type 1), S,
		// B(type 2), A give ["A"].
		for (int i = 0; i < all.size(); i++) {
			ProductSet productSet = all.get(i);
			if (productSet==null||productSet.getPassSyn() == null)
				continue;
			String syn = productSet.getPassSyn();
			if (syn == null)
				continue;
			if (syn.equals(selfPs))// 过滤自己
				continue;
			if( productSet.getBrirariaType() == 2)
				continue;
			if (list.contains(syn))
				continue;
			sb.append( "," + syn);
			list.add(syn);
		}
		// toArray fills the presized array with the collected identifiers.
		String[] passSynIds = new String[list.size()];
		passSynIds = list.toArray(passSynIds);
		// Names are separated by single spaces because getTables splits on exactly one space; a
		// double space would produce an empty name.
		String tableNames = "anchor_note candidate changes chapter chapter_def chapter_format cover_format discussed_records document document_def element_and_orgsd field_privilege header_footer_format link_man org_line org_structure_diagram organization paragraph paragraph_format briraria_sys_module briraria_sys_product briraria_sys_startpoint post_position product_map product_set product_set_map qms_activity qms_actor qms_attachment qms_element qms_font_data qms_law qms_note qms_package qms_phase qmsactivity_and_chapter qmsactivity_and_paragraph qmselement_and_candidate signatory structural_chart structural_diagram wf_application wf_byteblock wf_parameter wf_procedure wf_timer wf_transition xfile_template xfile_template_access xfile_template_package xfile_template_relation xfile_template_relation_express xfile_template_relation_source xfile_template_rule xfile_template_set xfile_template_set_relation xfile_test xfiledataelementdef xfiledatarule xfileexpress" ;
		manager.publish(getTables(tableNames), passSynIds, true,
				brirariaVersion, subject, selfPs);
	}
	
	
	/**
	 * 获取当前系统时间
	 * @return 当前系统时间yyyy-MM-dd HH:mm:ss
	 */
	public static String getDate() {
		// Formats the current time in the default time zone; a new SimpleDateFormat per call
		// avoids sharing that non-thread-safe class.
		Calendar ca = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(ca.getTime());
	}
	
	/**
	 * Maps each table name to resolveSpecial's result, which is null for every input as shown; a
	 * repeated name keeps a single entry.
	 */
	private static Map<String ,String> getTables(String tableNames){
		Map<String ,String> result = new HashMap<String,String>();
		String[] split = tableNames.split(" ");
		for (int i = 0; i < split.length; i++) {
			String table = split[i];
			String special = resolveSpecial(table);
			result.put(table, special); 
			
		}
		return result;
	}
	private static String resolveSpecial(String name){
		String result = null;
		if(name != null && name.equals("")){
		}
		return result;
	}
	/**
	 * This action supplies no dialog.
	 */
	@Override
	public CommDialog getDialog() {
		return null;
	}

}
