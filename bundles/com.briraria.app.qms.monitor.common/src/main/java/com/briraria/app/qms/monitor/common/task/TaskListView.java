/*
 * Lists the current user's open workflow work items in an SWT table and, on double click, handles
 * the chosen item either as a form or through a registered activity view, then completes or saves
 * it through WorkflowClient. For forms, openXFile builds an XFile from the item's template and any
 * stored form data, stamps the signer field, writes the activity's work notice files, and shows
 * ShowXFileDialog with this object as its IShowXFile. The fields currentTask, xfile, rules and
 * result carry state along that path: the double click sets currentTask, openXFile sets xfile and
 * rules, handleRun sets result, and resultDispose reads result to choose between completing and
 * saving. After any completion, executors are assigned to newly active nodes whose actors are
 * stations. getOrderedContent walks the work notice document's chapter tree through myStack to
 * gather the paragraphs linked to the activity.
 */
package com.briraria.app.qms.monitor.common.task;

import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.qms.monitor.common.Activator;
import com.briraria.app.qms.monitor.common.util.AppException;
import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.common.ui.xfile.IShowXFile;
import com.briraria.common.ui.xfile.ShowXFileDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.passsyn.xfile.AccessControl;
import com.briraria.passsyn.xfile.Dom4jUtil;
import com.briraria.passsyn.xfile.FieldRelation;
import com.briraria.passsyn.xfile.Permission;
import com.briraria.passsyn.xfile.Rule;
import com.briraria.passsyn.xfile.RuleSet;
import com.briraria.passsyn.xfile.XFile;
import com.briraria.passsyn.xfile.XFileData;
import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.passsyn.xfile.XFileResult;
import com.briraria.passsyn.xfile.XFileTemp;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplateRule;
import com.briraria.xflow.wfengine.task.exe.Task;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class TaskListView implements IShowXFile {
	private TableViewer tableViewer;
	private IAction okAction;
	private IActivityView view;
	private TaskHandlerView handlerView;
	private Task currentTask;
	/**
	 * Only removed from in this class, by the dispose listener that logicOne attaches to the
	 * handler window.
	 */
	private List<String> listSingle = new ArrayList<String>();
	/**
	 * Form outcome set by handleRun; resultDispose reads its state to decide whether the work item
	 * is completed, saved or left as is.
	 */
	private XFileResult result;
	/**
	 * Built by openXFile from template and data, filled by handleRun, and serialized to bytes by
	 * resultDispose.
	 */
	private XFile xfile;
	/**
	 * The activity's template rules, loaded in openXFile and turned into an AccessControl each
	 * time handleRun fills the form.
	 */
	private List<XfileTemplateRule> rules;
	private org.eclipse.swt.widgets.Shell parent;
	/**
	 * Service beans are looked up when the view is built, by bean name or, for UserManager, by
	 * class.
	 */
	private XFileTemplateManager xfileTemplateManager = (XFileTemplateManager) ObjectFactory.getObject("xfileTemplateManager");
	private WfProcedureManager wfProcedureManager = (WfProcedureManager) ObjectFactory.getObject("wfProcedureManager");
	private UserManager userManager = (UserManager) ObjectFactory.getObject(UserManager.class);
	private CommonManager manager = (CommonManager) ObjectFactory.getObject("commonManager");

	/**
	 * Work stack for getOrderedContent; putAllToStack pushes onto this field, and each walk pops
	 * it until it is empty.
	 */
	private Stack<Chapter> myStack = new Stack<Chapter>();

	private void setView(IActivityView view) {
		this.view = view;
	}

	private IActivityView getView() {
		return this.view;
	}

	/**
	 * 构造函数
	 * 
	 * @param parent
	 *            父容器
	 */
	public TaskListView(final Shell parent) {
		this.parent = parent;
		// FULL_SELECTION highlights whole rows, and the listener below reads the first selected
		// Task.
		this.tableViewer = new TableViewer(parent, SWT.FULL_SELECTION | SWT.BORDER);

		Table table = this.tableViewer.getTable();

		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		final TableLayout layout = new TableLayout();

		table.setLayout(layout);

		// Each weight is added just before its column and so lines up with it. The seven weights
		// add to 380, so the subject column gets about 70/380 of the width.
		layout.addColumnData(new ColumnWeightData(30));
		new TableColumn(table, SWT.LEFT).setText("协同编号");
		layout.addColumnData(new ColumnWeightData(70));
		new TableColumn(table, SWT.LEFT).setText("协同主题");
		layout.addColumnData(new ColumnWeightData(70));
		new TableColumn(table, SWT.LEFT).setText("流程名称");
		layout.addColumnData(new ColumnWeightData(70));
		new TableColumn(table, SWT.LEFT).setText("活动");
		layout.addColumnData(new ColumnWeightData(70));
		new TableColumn(table, SWT.LEFT).setText("类型");
		layout.addColumnData(new ColumnWeightData(40));
		new TableColumn(table, SWT.LEFT).setText("收到时间");
		layout.addColumnData(new ColumnWeightData(30));
		new TableColumn(table, SWT.LEFT).setText("截止时间");

		this.tableViewer.setContentProvider(new TaskListViewerContentProvider());
		this.tableViewer.setLabelProvider(new TaskListLableProvider());
		// Rows are loaded once here; setInput replaces them later.
		this.tableViewer.setInput(getData());

		this.tableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Stored in a field because completion, saving, the handler window title and the
				// dispose listener all read currentTask rather than taking the task as a
				// parameter.
				currentTask = (Task) selection.getFirstElement();

				Map taskVariables = currentTask.getTaskVariables();

				String viewclass = (String) taskVariables.get("viewclass");

				// A blank or missing viewclass, or "XfileView", opens the form.
				// SelectSynPersonView completes the task at once with no UI. Any other name must
				// resolve to an IActivityView, or the double click does nothing.
				if (viewclass == null || viewclass.trim().equals("") || (viewclass.trim().equals("XfileView"))) {
					try {
						logicTwo(taskVariables);
					} catch (Exception e) {
						e.printStackTrace();
						Activator.getDefault().error("打开表格应用错误！", e);
					}
				} else {
					try {
						// The full class name is compared exactly after trimming, so any other
						// spelling goes through the activity view lookup.
						if (!viewclass.trim().equals("com.briraria.app.module.xflow.syn.ui.task.SelectSynPersonView")) {
							Object view = Activator.getDefault().getActivityView(viewclass);
							if (view != null && view instanceof IActivityView)// 找到对应得活动视图，并执行该视图
								logicOne((IActivityView) view, taskVariables, parent);
						} else {
							// Completes with the task's own variables unchanged, then assigns next
							// executors.
							comleteTask(currentTask, taskVariables);
						}
					} catch (InvalidRegistryObjectException e) {
						Activator.getDefault().error("打开普通应用！", e);
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						Activator.getDefault().error("打开普通应用！", e);
					}
				}
			}
		});
	}

	// 保存活动
	private void saveTask(Task task, Map variables) throws Exception {
		// Saving keeps the work item open with the given variables; completion goes through
		// comleteTask instead.
		WorkflowClient.getInstance().saveWorkItem(task, variables);
	}

	// 完成活动
	private void comleteTask(Task task, Map variables) throws Exception {
		// Executor assignment runs after completion so that the active nodes it queries are those
		// reached by completing this item.
		WorkflowClient.getInstance().completeWorkItem(task, variables);
		choiceNodeTaskExecutorIfNeed(task);
	}

	// 普通方式的应用
	private void logicOne(IActivityView activityView, final Map variables, org.eclipse.swt.widgets.Shell parent) {
		setView(activityView);
		// The view receives the task variables before the handler window is built around it.
		getView().setInput(variables);

		// The handler window is kept in a field so the OK action below can close it.
		handlerView = new TaskHandlerView(parent, getView());
		handlerView.initView(currentTask.getSubject(), new DisposeListener() {
			// Frees the instance id from listSingle when the handler window is disposed.
			public void widgetDisposed(DisposeEvent e) {
				listSingle.remove(currentTask.getInstanceId());
			}
		});

		// The view's own OK action runs first so that getOutput reflects it. A failure to complete
		// is only printed, and the handler window still closes.
		okAction = new Action("完成") {
			public void run() {
				if (getView() != null) {
					// When the view's OK action is disabled, pressing OK does nothing and the
					// window stays open.
					if (getView().getRetargetOkAction().isEnabled()) {
						getView().getRetargetOkAction().run();

						try {
							IActivityView activityViewNow = getView();
							// The map returned by the view, not the original task variables, is
							// what completion sends.
							Map out = activityViewNow.getOutput();
							comleteTask(currentTask, out);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						handlerView.close();
					}
				}
			}
		};

		okAction.setId("passtch.TaskHandlerView.ok");

		// Only the OK action does anything; the other three are empty actions.
		IAction actions[] = new IAction[] { new Action("查看工作须知"){}, okAction, new Action("帮助"){}, new Action("退出"){} };

		handlerView.setActions(actions);
		handlerView.setOKAction(okAction);
		handlerView.init();
		handlerView.open();
	}

	/**
	 * 获取活动的工作须知文档对象
	 * 
	 * @param qmsActivity
	 *            活动
	 * @return
	 */
	private Document getActivityWorkNotice(QmsActivity qmsActivity) {
		Document workNotice = null;
		// Null or blank document ids yield null, and no work notice is written.
		if (qmsActivity.getDocumentInfoId() != null && !qmsActivity.getDocumentInfoId().trim().equals("")) {
			// The document is looked up by id through CommonManager; the empty Document only
			// selects the type.
			workNotice = manager.get(new Document(), qmsActivity.getDocumentInfoId());
		}
		return workNotice;
	}

	/**
	 * 打开表格
	 * 
	 * @param activityName
	 *            活动名称
	 * @param variables
	 *            活动参数
	 * @throws Exception
	 */
	public void openXFile(String activityName, Map variables) throws Exception {
		// The presence of stored form bytes selects the branch: with them the saved data is
		// reopened, without them a blank document is made from the template.
		Object obj = variables.get("formdata");// 返回格式为：byte[]
		
		String activityId = (String) variables.get("activityId");
		// The activity is needed for its work notice document and linked paragraphs.
		QmsActivity qmsActivity=wfProcedureManager.get(QmsActivity.class, activityId);
		
		// Kept in the rules field so handleRun can turn them into field permissions.
		rules = wfProcedureManager.getXfileTemplateRuleOfActivity(activityId);// 取活动与表格模板规则关联
		
		//表格文件：       temp 表格模板；   data 数据文档 
		if (obj != null) {// 表示不是第一次打开，来自以后的活动（有了表单数据）
			byte[] bytes = (byte[]) obj;
			XFileData data = new XFileData(bytes);
			String templateId = (String) variables.get("formTemplateId");

			// The template comes from the id in the task variables, and its own configured
			// relations become the form's inner rule set.
			XfileTemplate xfileTemplate = xfileTemplateManager.getXFileTemplate(templateId);
			Set<XfileTemplateRule> innerRules = xfileTemplate.getRelations();//取模板中已经配置的规则
			RuleSet ruleSet = convertRuleSet(innerRules);
			XFileTemp temp = XFileManager.toXFileTemplate(xfileTemplate.getDatadefContent(), xfileTemplate.getId());
			// The signer field for this activity is set on the stored data before the form is
			// shown, so each opening records the current user.
			data.setContent(getActivitySignFieldDocument(data.getContent(), activityName));

			temp.setTemplateId(templateId);
			temp.setInnerRuleSet(ruleSet);
			// save is called after the template id and rule set are set, in both branches.
			temp.save();

			writeCurrentWorkNoticeToTemplateDir(qmsActivity, data);

			data.setActivityName(activityName);

			xfile = new XFile(temp, data);
		} else {// 表示第一次打开，来自于第一活动
			String templateId = (String) variables.get("formTemplateId");
			XfileTemplate xfileTemplate = xfileTemplateManager.getXFileTemplate(templateId);

			XFileTemp temp = XFileManager.toXFileTemplate(xfileTemplate.getDatadefContent(), xfileTemplate.getId());
			temp.setTemplateId(xfileTemplate.getId());

			XFileData data = new XFileData(temp);
			// A blank document from the template gets the signer field set in the same way as
			// reopened data.
			data.setContent(getActivitySignFieldDocument(temp.getBlankDocument(""), activityName));

			// Any template attachment is copied into an "attach" folder under the work path.
			// Failures here and in writing the work notice are only printed and do not stop the
			// form from opening.
			File dir = new File(data.getWorkPath(), "attach");
			// mkdir creates only the last folder, so the work path must already exist.
			if (!dir.exists())
				dir.mkdir();
			QmsAttachment attachment = xfileTemplate.getAttachment();
			try {
				if (attachment != null && attachment.getContent() != null) {
					InputStream input = attachment.getContent().getBinaryStream();
					File attachFile = new File(dir, attachment.getFileName());
					try {
						FileOutputStream fos = new FileOutputStream(attachFile);
						try {
							int b;
							// Copies the attachment one byte at a time until read returns -1; both
							// streams are closed in the finally blocks even if the copy fails.
							while ((b = input.read()) != -1) {
								fos.write(b);
							}
						} finally {
							fos.close();
						}
					} finally {
						input.close();
					}

					System.out.println(attachment.getContent().length());
				}

				writeCurrentWorkNoticeToTemplateDir(qmsActivity, data);
			} catch (Exception e) {
				e.printStackTrace();
			}

			temp.setTemplateId(templateId);

			Set<XfileTemplateRule> innerRules = xfileTemplate.getRelations();//取模板中已经配置的规则
			RuleSet ruleSet = convertRuleSet(innerRules);

			temp.setInnerRuleSet(ruleSet);
			temp.save();

			data.setActivityName(activityName);

			xfile = new XFile(temp, data);
		}

		try {
			// The dialog gets this object as its IShowXFile; the code after show runs only once it
			// returns.
			ShowXFileDialog dialog = new ShowXFileDialog(Display.getDefault().getActiveShell(), this);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so that logicTwo reports the failure and shows an error dialog.
			throw e;
		}

		closeView();
		// Acts on the result after the dialog has closed, using the same variables map the task
		// was opened with.
		resultDispose(variables);
	}

	// 获取结果并处理
	private void resultDispose(Map variables) {
		// FINISH stores the form bytes under formdata and completes the item; NOSIGNERROR stores
		// them, warns and saves; VALIDATEERROR and ERRSIGNCENTIFICATE warn and save without
		// storing the new bytes; SAVE stores and saves; CANCEL saves without storing; any other
		// state does nothing. Failures are reported, not rethrown.
		if (result.getState().equals(XFileResult.STATE.FINISH)) {
			try {
				byte xformdata[] = xfile.getData().toBytes();// 获取表格数据
				if (xformdata != null) {
					variables.put("formdata", xformdata);
					comleteTask(currentTask, variables);
				}
			} catch (Exception e) {
				Activator.getDefault().error("完成活动时错误！", e);
				e.printStackTrace();
			}
		} else if (result.getState().equals(XFileResult.STATE.NOSIGNERROR)) {
			try {
				byte xformdata[] = xfile.getData().toBytes();// 获取表格数据
				if (xformdata != null) {
					variables.put("formdata", xformdata);
					showWarnDialog("NOSIGNERROR");
					saveTask(currentTask, variables);
				}
			} catch (Exception e) {
				Activator.getDefault().error("完成活动时错误！", e);
				e.printStackTrace();
			}
		} else if (result.getState().equals(XFileResult.STATE.VALIDATEERROR)) {
			try {
				byte xformdata[] = xfile.getData().toBytes();// 获取表格数据
				if (xformdata != null) {
					showWarnDialog("VALIDATEERROR");
					saveTask(currentTask, variables);
				}
			} catch (Exception e) {
				Activator.getDefault().error("完成活动时错误！", e);
				e.printStackTrace();
			}
		} else if (result.getState().equals(XFileResult.STATE.ERRSIGNCENTIFICATE)) {
			try {
				byte xformdata[] = xfile.getData().toBytes();// 获取表格数据
				if (xformdata != null) {
					showWarnDialog("ERRSIGNCENTIFICATE");
					saveTask(currentTask, variables);
				}
			} catch (Exception e) {
				Activator.getDefault().error("完成活动时错误！", e);
				e.printStackTrace();
			}
		} else if (result.getState().equals(XFileResult.STATE.SAVE)) {
			try {
				byte xformdata[] = xfile.getData().toBytes();// 获取表格数据
				if (xformdata != null) {
					variables.put("formdata", xformdata);
					saveTask(currentTask, variables);
				}
			} catch (Exception e) {
				Activator.getDefault().error("完成活动时错误！", e);
				e.printStackTrace();
			}
		} else if (result.getState().equals(XFileResult.STATE.CANCEL)) {
			try {
				byte xformdata[] = xfile.getData().toBytes();// 获取表格数据
				if (xformdata != null) {
					saveTask(currentTask, variables);
				}
			} catch (Exception e) {
				Activator.getDefault().error("完成活动时错误！", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unknown types show no dialog.
	 */
	private void showWarnDialog(String type) {
		// Each known type maps to one fixed message shown in an information dialog on the current
		// display's active shell.
		String message = "";
		if (type.equals("NOSIGNERROR")) {
			message = "该表格需要签名，活动未完成。";
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "警告信息", message);
		} else if (type.equals("VALIDATEERROR")) {
			message = "不要能签署或更改他人的签名，活动未完成。";
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "警告信息", message);
		} else if (type.equals("ERRSIGNCENTIFICATE")) {
			message = "签名证书与登录证书不符，活动未完成。";
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "警告信息", message);
		}
	}

	// 覆盖活动关联的文件
	private void writeCurrentWorkNoticeToTemplateDir(QmsActivity qmsActivity, XFileData data) {
		try {

			// With a work notice, two files are written under the form's work path:
			// worknotice_<activity name> holding serial= and name= lines, and
			// worknoticecontent_<activity name> holding the linked paragraphs in chapter order.
			// Any failure is only printed.
			Document workNotice = this.getActivityWorkNotice(qmsActivity);
			String content = "";
			if (workNotice != null) {
				File workNoticeFile = new File(data.getWorkPath(), "worknotice_" + qmsActivity.getName());
				File workNoticeContentFile = new File(data.getWorkPath(), "worknoticecontent_" + qmsActivity.getName());

				FileWriter noticeWriter = new FileWriter(workNoticeFile);
				FileWriter contentWriter = null;
				try {
					contentWriter = new FileWriter(workNoticeContentFile);

					String serial = workNotice.getSerial();
					String name = workNotice.getName();
					// For an activity linked to paragraphs P1 and P3 of a chapter holding P1, P2,
					// P3, content is P1 and P3, each followed by a blank line.
					content = this.getOrderedContent(qmsActivity, workNotice);

					noticeWriter.write("serial=" + serial + "\n");
					noticeWriter.write("name=" + name + "\n");
					noticeWriter.close();// 需要手动关闭句柄，否则可能写入不全

					contentWriter.write(content);
					contentWriter.close();// 需要手动关闭句柄，否则可能写入不全
				} finally {
					noticeWriter.close();
					if (contentWriter != null)
						contentWriter.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取标识实际签名者的签名字段Document Content（自己、执行人必须是我）
	private org.dom4j.Document getActivitySignFieldDocument(org.dom4j.Document doc, String activityName) {
		String userName = LoginManager.getCurrentUserName();
		// For activity "审核" the path is /my:myFields/my:审核_签名, and that element is set to the
		// logged-in user's name.
		Dom4jUtil.setElementValue(doc, "/my:myFields/my:" + activityName + "_签名", userName);
		return doc;
	}

	// 段落/标题树-------------------------------------------
	private String getOrderedContent(QmsActivity qmsActivity, Document document) {
		String content = "";
		// Membership below uses Paragraph's equals and hashCode, so only chapter paragraphs equal
		// to linked ones are written.
		Set<Paragraph> paras = new HashSet<Paragraph>();
		if (qmsActivity.getLinkParagraphs() != null) {
			Iterator<Paragraph> iterator = qmsActivity.getLinkParagraphs().iterator();
			while (iterator.hasNext()) {
				Paragraph paragraph = iterator.next();
				paras.add(paragraph);
			}
		}

		Set<Chapter> chapters = document.getChapters();// 顶层章节
		// Pushing in title order and pushing each chapter's subchapters on top gives a depth-first
		// walk: with top chapters "A" and "B", all of A's subtree is visited before B.
		this.putAllToStack(chapters);
		while (!myStack.isEmpty()) {
			Chapter chapter = myStack.pop();
			Set<Chapter> subChapters = chapter.getChapters();
			List<Paragraph> subParas = chapter.getParagraphs();

			// A chapter's own matching paragraphs are appended before any of its subchapters,
			// because the subchapters stay on the stack until this pass finishes.
			if (subChapters != null && subParas != null) {// 同时包括
				this.putAllToStack(subChapters);
				// Paragraphs are sorted by content, ignoring case, before matching, so output
				// order follows text, not list order.
				Paragraph[] paragraphs = subParas.toArray(new Paragraph[0]);
				Arrays.sort(paragraphs, new MyComparator());
				for (Paragraph p : paragraphs) {
					if (paras.contains(p)) {
						content += p.getContent() + "\r\n\r\n";
					}
				}
			} else if (subParas != null) {// 只有段落，排序后再比较
				Paragraph[] paragraphs = subParas.toArray(new Paragraph[0]);
				Arrays.sort(paragraphs, new MyComparator());
				for (Paragraph p : paragraphs) {
					if (paras.contains(p)) {
						content += p.getContent() + "\r\n\r\n";
					}
				}
			} else if (subChapters != null) {// 只有标题，入栈
				this.putAllToStack(subChapters);
			}
		}
		return content;
	}

	// 标题按title排序入栈
	private void putAllToStack(Set<Chapter> set) {
		// An empty set pushes nothing. The array is sorted after each insert; on the last pass
		// every slot is filled, so all chapters end sorted by title. They are pushed in reverse,
		// so titles "c", "a", "b" are pushed as c, b, a and "a" is popped first.
		int size = set.size();
		if (size > 0) {
			Chapter[] chapters = new Chapter[size];
			Iterator<Chapter> chapterIterator = set.iterator();
			int i = 0;
			while (chapterIterator.hasNext()) {
				chapters[i] = chapterIterator.next();
				Arrays.sort(chapters, new MyComparator());
				i++;
			}
			for (int j = 0; j < chapters.length; j++) {
				myStack.push(chapters[size - 1 - j]);
			}
		}
	}

	/**
	 * Compares chapters by title and paragraphs by content, ignoring case. A null on either side,
	 * or a mix of types, compares as equal.
	 */
	private class MyComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			String str1;
			String str2;
			if (o1 instanceof Chapter && o2 instanceof Chapter) {
				str1 = ((Chapter) o1).getTitle();
				str2 = ((Chapter) o2).getTitle();
				if (str1 != null && str2 != null) {
					return str1.compareToIgnoreCase(str2);
				} else
					return 0;
			} else if (o1 instanceof Paragraph && o2 instanceof Paragraph) {
				str1 = ((Paragraph) o1).getContent();
				str2 = ((Paragraph) o2).getContent();
				if (str1 != null && str2 != null) {
					return str1.compareToIgnoreCase(str2);
				} else
					return 0;
			} else
				return 0;
		}

		public boolean equals(Object obj) {
			return super.equals(obj);
		}
	}

	private void closeView() {
	}

	// 转换规则到规则对象
	private RuleSet convertRuleSet(Set<XfileTemplateRule> innerRules) {
		// Each template rule becomes a FieldRelation of its field and expression; a null set gives
		// null, while an empty set gives an empty RuleSet.
		if (innerRules != null) {
			Iterator<XfileTemplateRule> iterator = innerRules.iterator();
			List<FieldRelation> list = new ArrayList<FieldRelation>();
			
			while (iterator.hasNext()) {
				XfileTemplateRule rule = iterator.next();
				FieldRelation fileRelation = new FieldRelation(rule.getField(), rule.getExpression());
				list.add(fileRelation);
			}
			
			RuleSet ruleset = new RuleSet();
			
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					ruleset.addRuler((Rule) list.get(i));
				}
				return ruleset;
			} else
				return ruleset;
		} else
			return null;
	}

	/**
	 * 转换规则到权限对象
	 */
	private static Permission coverRule2Permission(XfileTemplateRule rule) {
		// The rule's expression is used as the name of a Permission.AccessFlag value, and the
		// rule's field names the form field it applies to.
		if (rule == null) {
			return null;
		}
		Permission result = new Permission(rule.getField(), Permission.AccessFlag.valueOf(rule.getExpression()));
		return result;
	}

	/**
	 * 
	 * 转换规则到权限设置对象
	 */
	private static AccessControl coverRules2AccessControl(List<XfileTemplateRule> rules) {
		// Null or empty lists give null, null entries are skipped, and a result with no
		// permissions is also turned into null, so fill receives either null or at least one
		// permission.
		if (rules == null || rules.size() <= 0) {
			return null;
		}

		AccessControl result = new AccessControl();
		for (int i = 0; i < rules.size(); i++) {
			XfileTemplateRule rule = rules.get(i);
			if (rule == null) {
				continue;
			}
			Permission perm = coverRule2Permission(rule);
			if (perm != null) {
				result.addPermission(perm);
			}
		}

		List<Permission> permissions = result.getPermissions();
		if (permissions == null || permissions.size() <= 0) {
			result = null;
		}

		return result;
	}

	// 处理运行（表格）
	public void handleRun() {
		// 执行表格内部规则，处理数据和签名
		result = XFileManager.fill(xfile, coverRules2AccessControl(rules));
	}

	// 其他方式的应用
	private void logicTwo(final Map variables) {
		// Display.getCurrent() is non-null only on the UI thread. Called from there, as the
		// double-click listener does, syncExec runs the form at once and blocks until it returns.
		final Display current = Display.getCurrent();
		// openXFile runs inside syncExec, and its exceptions are caught here and shown as an error
		// dialog.
		current.syncExec(new Runnable() {
			public void run() {
				try {
					// 打开表格
					openXFile(currentTask.getName(), variables);
				} catch (Exception e) {
					e.printStackTrace();
					Activator.getDefault().error("打开表格应用错误！", e);
					MessageDialog.openError(current.getActiveShell(), "错误信息", "打开表格应用错误！");
				}
			}
		});
	}

	/**
	 * object obtained byte stream
	 * 
	 * @param obj
	 * @return
	 */
	private InputStream ObjToData(Object obj) {
		ByteArrayInputStream bai = new ByteArrayInputStream((byte[]) obj);
		return (InputStream) bai;
	}

	/**
	 * 获取任务查询列表
	 * 
	 * @return
	 */
	private Task[] getData() {
		// Any failure gives an empty array, so the table shows no rows rather than failing to
		// build.
		try {
			// Asks WorkflowClient for the work items shown in the table.
			return WorkflowClient.getInstance().getWorkItem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Task[0];
	}

	class TaskListViewerContentProvider implements IStructuredContentProvider {
		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		public Object[] getElements(Object inputElement) {
			// The viewer input must be a Task array, as getData and setInput supply; any other
			// input fails this cast.
			return (Task[]) inputElement;
		}

	}

	class TaskListLableProvider implements ITableLabelProvider {
		/**
		 * Formats the received time with a 24-hour clock and seconds.
		 */
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			Task act = (Task) element;

			// Indexes follow the order in which the constructor created the columns.
			switch (columnIndex) {
			case 0:
				return act.getProcessInstanceId();

			case 1:
				return act.getSubject();
			case 2:
				// Each render of this cell runs the two queries in getProcessName for the row's
				// activity id.
				String activityId = (String) act.getTaskVariables().get("activityId");
				return getProcessName(activityId);
			case 3:
				return act.getName();
			case 4:
				// The type column shows the activity_type task variable as is, which may be null.
				return (String) act.getTaskVariables().get("activity_type");
			case 5:
				return dateFormat.format(act.getCreate());
			// The deadline column is always blank.
			case 6:
				return "";

			}

			return "";
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * Replaces the rows shown, for example after a refresh; before the viewer exists the call does
	 * nothing.
	 */
	public void setInput(Task[] tasks) {
		if (tableViewer != null) {
			tableViewer.setInput(tasks);
		}
	}

	// 转义HQL字符串字面量中的单引号
	private static String escapeHql(String value) {
		// Doubling each single quote keeps the value inside the quoted HQL literal, so "a'b"
		// becomes "a''b"; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns "<procName>_<procedure name>", e.g. "质量手册_采购". Either part is "" when its query
	 * finds no row, so nothing found gives "_".
	 */
	private String getProcessName(String activityId) {
		String hql = "";
		//根据qmsactivity 的id获取对应的流程文档id
		hql = "select a.actor.procedure.document.id ,a.actor.procedure.name from QmsActivity a where a.id='" + escapeHql(activityId) + "'";
		List list = wfProcedureManager.getByHQL(hql);
		String procedureDocumentId = "";
		String procedureName = "";
		if (list.size() > 0) {
			Object[] results = (Object[]) list.get(0);
			procedureDocumentId = (String) results[0];
			procedureName = (String) results[1];
		}
		
		//获取流程文档的名称
		hql = "select d.procName from Document d where id='" + escapeHql(procedureDocumentId) + "'";
		list = wfProcedureManager.getByHQL(hql);
		String docName = "";
		if (list.size() > 0) {
			docName = (String) list.get(0);
		}
		return docName + "_" + procedureName;
	}

	/**
	 * After completion, each active node whose real actor list names stations gets an executor.
	 * Employees from all listed stations are pooled into one list. One employee is assigned
	 * directly. Several open a chooser, and cancelling it picks the first. With none, nothing is
	 * assigned.
	 */
	private void choiceNodeTaskExecutorIfNeed(Task task) {
		// Each entry is a map holding the token id, task node id and name, and a list of station
		// ids under TASKNODE_REALACTORS.
		List<Map> activeTaskNodeList = WorkflowClient.getInstance().getActiveTaskNodeWithRealActorStationIdList(task.getInstanceId());
		if (!activeTaskNodeList.isEmpty()) {
			for (Map activeTaskNode : activeTaskNodeList) {
				String tokenId = (String) activeTaskNode.get("TOKEN_ID");
				String taskNodeId = (String) activeTaskNode.get("TASKNODE_ID");
				String taskNodeName = (String) activeTaskNode.get("TASKNODE_NAME");
				List<String> stationIdList = (List<String>) activeTaskNode.get("TASKNODE_REALACTORS");

				Employee selectedEmployee = null;
				// A node with an empty station list is skipped.
				if (stationIdList.size() > 0) {
					List<Employee> employeeList = new ArrayList<Employee>();
					for (String stationId : stationIdList) {
						WorkbenchPlugin.log("stationId=" + stationId);
						QmsElement station = userManager.get(QmsElement.class, stationId);
						if (station != null) {
							station.getName();
						}

						// Employees are pooled across stations, so one who belongs to two listed
						// stations appears twice and makes the list longer than one.
						employeeList.addAll(userManager.getEmployeeByStationId(stationId));
					}

					if (employeeList.size() == 1) {
						selectedEmployee = employeeList.get(0);
					} else if (employeeList.size() > 1) {
						// The chooser gets its own shell, disposed in finally whether the dialog
						// is confirmed, cancelled or fails.
						org.eclipse.swt.widgets.Shell dialogShell = new org.eclipse.swt.widgets.Shell();
						try {
							SelectTaskNodeExecutePersonDialog dialog = new SelectTaskNodeExecutePersonDialog(dialogShell, taskNodeName, employeeList);
							if (dialog.open() == Window.OK) {
								selectedEmployee = dialog.getSelectedEmployee();
							} else {
								selectedEmployee = employeeList.get(0);
							}
						} finally {
							dialogShell.dispose();
						}
					}
					if (selectedEmployee != null) {
						WorkbenchPlugin.log("选择了员工：" + selectedEmployee.getName() + " 执行任务：" + taskNodeName);
						try {
							// Binds the node's token to the chosen employee's id; an AppException
							// is only logged, and the loop goes on to the next node.
							WorkflowClient.getInstance().assembleTokenTaskInstance(tokenId, selectedEmployee.getId());
							WorkbenchPlugin.log("分配完成");
						} catch (AppException e) {
							e.printStackTrace();
							WorkbenchPlugin.log("分配失败", e);
						}
					}
				}
			}
		}
	}

}
