/*
 * Models a workflow procedure made of actor lanes that hold activities linked by transitions,
 * adding change notification and a validation pass to the base model. The overriding setters and
 * the actor add/remove methods report edits through one PropertyChangeListener, which is also
 * handed down to the actors; add and remove additionally send an "actor" event through a
 * PropertyChangeSupport created on first use. isValid clears earlier results and finds the type 0
 * start activity. It then checks the lanes and the start and end (type 5) activities, and walks
 * the transitions depth-first from the start, checking type 4 activities and validating
 * sub-procedures. Each problem becomes a FailMessageItem, repeats of the same type and content are
 * dropped, and the result is the perfect flag.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseWfProcedure;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.sql.rowset.serial.SerialBlob;

public class WfProcedure extends BaseWfProcedure {
	private static final long serialVersionUID = 1L;
	/**
	 * Same text as the property name that addQmsActor and removeQmsActor pass to
	 * fireStructureChange.
	 */
	public static final String ACTOR = "actor";
	/**
	 * Problems found by the last isValid run; a sub-procedure checked through judgeActivity keeps
	 * its own set.
	 */
	private Set<FailMessageItem> failMessage = new HashSet<FailMessageItem>();
	/**
	 * Failure type ids: index 0 for start, end and transition problems, 1 for a lane without
	 * activities, 2 for a lane with neither candidate nor element, 3 for activity settings, 4 for
	 * an empty chart.
	 */
	private static final String[] m_types = { "1", "2", "3", "4", "5" };
	public static final String P_INNER = "0";// 内部流程
	public static final String P_UNINNER = "1";// 外部流程

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * A new array is built on each call.
	 */
	public static String[] getStartForms() {
		return new String[] { "从应用启动", "从自身启动" };
	}
	
	/**
	 * 备注信息
	 */
	private String description;
	/**
	 * setChartData does not notify the listener.
	 */
	private SerialBlob chartData;
	/**
	 * Values compared with the activity's start form in judgeActivity; only START_FROM_APP
	 * triggers the start-module check.
	 */
	public static final int START_FROM_PRO = 0;
	public static final int START_FROM_APP = 1;

	public WfProcedure() {
		super();
	}

	public WfProcedure(String id) {
		super(id);
	}
	/**
	 * Transient, so neither this flag nor the cached start activity below is serialized.
	 */
	protected transient boolean spread = false;
	/**
	 * Cache filled by getStartActivity and reset by isValid.
	 */
	private transient QmsActivity startNode = null;

	public boolean isSpread() {
		return spread;
	}

	public void setSpread(boolean spread) {
		this.spread = spread;
	}

	/**
	 * Transient and created on first use, so each method touching it first calls initListerners
	 * while it is null, including after deserialization.
	 */
	protected transient PropertyChangeSupport listeners;

	protected void initListerners() {
		listeners = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(
			PropertyChangeListener l) {
		if (listeners == null) {
			initListerners();
		}
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(
			PropertyChangeListener l) {
		if (listeners == null) {
			initListerners();
		}
		listeners.removePropertyChangeListener(l);
	}

	protected void firePropertyChange(String prop, Object old, Object newValue) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, old, newValue);
	}

	/**
	 * Sends false as old and true as new so PropertyChangeSupport, which skips events whose old
	 * and new values are equal, delivers it.
	 */
	protected void firePropertyChange(String prop) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, false, true);
	}

	/**
	 * Old value is null and new is the child, so the event is delivered whenever child is not
	 * null.
	 */
	protected void fireStructureChange(String prop, Object child) {
		if (listeners == null) {
			initListerners();
		}
		listeners.firePropertyChange(prop, null, child);
	}

	/**
	 * Appends to the base list, sets the back-reference, sends the structural event, marks the
	 * procedure changed, then gives the actor the same listener so its own edits are reported too.
	 */
	public void addQmsActor(QmsActor qmsActor) {
		super.addToqmsActors(qmsActor);
		qmsActor.setProcedure(this);
		fireStructureChange("actor", qmsActor);
		firePropertyChange(true);
		qmsActor.setPropertyChangeListener(propertyChangeListener);
	}

	/**
	 * Mirror of addQmsActor; the structure event has the same shape as for an add, with the actor
	 * as new value.
	 */
	public void removeQmsActor(QmsActor qmsActor) {
		super.removeToqmsActors(qmsActor);
		qmsActor.setProcedure(null);
		fireStructureChange("actor", qmsActor);
		firePropertyChange(true);
		qmsActor.removePropertyChangeListener();
	}

	/**
	 * Single listener, separate from the support-based ones; it receives the
	 * firePropertyChange(boolean) calls and is shared with the actors.
	 */
	protected transient PropertyChangeListener propertyChangeListener;

	/**
	 * Reaches only actors in the list at this call; actors added later get it through addQmsActor.
	 */
	public void setPropertyChangeListener(
			PropertyChangeListener propertyChangeListener) {
		this.propertyChangeListener = propertyChangeListener;
		List<QmsActor> list = getQmsActors();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				QmsActor actor = list.get(i);
				actor.setPropertyChangeListener(propertyChangeListener);
			}
		}
	}

	public void removePropertyChangeListener() {
		this.propertyChangeListener = null;
		List<QmsActor> list = getQmsActors();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				QmsActor actor = list.get(i);
				actor.removePropertyChangeListener();
			}
		}
	}

	/**
	 * Calls the listener directly, bypassing PropertyChangeSupport, with a null property name;
	 * true gives Boolean.TRUE as new value, false gives null. Does nothing when no listener is
	 * set.
	 */
	public void firePropertyChange(boolean changed) {
		if (propertyChangeListener != null) {
			if (changed) {
				propertyChangeListener.propertyChange(new PropertyChangeEvent(
						this, null, null, changed));
			} else {
				propertyChangeListener.propertyChange(new PropertyChangeEvent(
						this, null, null, null));
			}
		}
	}

	/**
	 * Each overriding setter stores through the base class, then marks the procedure changed.
	 */
	public void setWidth(Integer width) {
		super.setWidth(width);
		firePropertyChange(true);
	}

	public void setDocument(Document document) {
		super.setDocument(document);
		firePropertyChange(true);
	}
	
	/**
	 * Stores the document without any notification; flag is not read.
	 */
	public void setDocument(Document document,boolean flag) {
		super.setDocument(document);
	}

	public void setHeight(Integer height) {
		super.setHeight(height);
		firePropertyChange(true);
	}

	public void setId(String id) {
		super.setId(id);
		firePropertyChange(true);
	}

	public void setInnerProcedure(String innerProcedure) {
		super.setInnerProcedure(innerProcedure);
		firePropertyChange(true);
	}

	public void setName(String name) {
		super.setName(name);
		firePropertyChange(true);
	}

	public void setOrderInDoc(Integer orderInDoc) {
		super.setOrderInDoc(orderInDoc);
		firePropertyChange(true);
	}

	public void setQms(boolean qms) {
		super.setQms(qms);
		firePropertyChange(true);
	}

	public void setQmsActors(List<QmsActor> qmsActors) {
		super.setQmsActors(qmsActors);
		firePropertyChange(true);
	}

	public void setQmsNotes(Set<QmsNote> qmsNotes) {
		super.setQmsNotes(qmsNotes);
		firePropertyChange(true);
	}

	public void setQmsPhases(Set<QmsPhase> qmsPhases) {
		super.setQmsPhases(qmsPhases);
		firePropertyChange(true);
	}

	public void setX(Integer x) {
		super.setX(x);
		firePropertyChange(true);
	}

	public void setY(Integer y) {
		super.setY(y);
		firePropertyChange(true);
	}

	public SerialBlob getChartData() {
		return chartData;
	}

	public void setChartData(SerialBlob charData) {
		this.chartData = charData;
	}

	/**
	 * The last type 0 activity in lane and list order wins. Once found it is cached and not
	 * searched again until isValid runs, even if the actors change.
	 */
	public QmsActivity getStartActivity() {
		// Null lanes, null activity lists and null activities are skipped; when no type 0 activity
		// exists the result stays null, so the search runs again on the next call.
		if (startNode == null) {
			List<QmsActor> actors = getQmsActors();
			if (actors != null) {
				for (int i = 0; i < actors.size(); i++) {
					QmsActor actor = actors.get(i);
					if (actor != null) {
						List<QmsActivity> nodes = actor.getQmsActivities();
						if (nodes == null) {
							nodes = new ArrayList<QmsActivity>();
						}
						for (int j = 0; j < nodes.size(); j++) {
							QmsActivity node = nodes.get(j);
							if (node != null && node.getType() == 0) {
								startNode = node;
							}
						}
					}
				}
			}
		}
		return startNode;
	}

	/**
	 * 判断流程正确性
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Resets the results of any earlier run so messages and the perfect flag reflect only this
		// pass.
		failMessage.clear();
		setPerfect(true);
		Set<QmsActivity> allSet = new HashSet<QmsActivity>();
		Set<QmsActivity> concurentSet = new HashSet<QmsActivity>();
		Set<QmsActivity> endSet = new HashSet<QmsActivity>();
		Set<QmsActivity> visitedSet = new HashSet<QmsActivity>();
		QmsActivity startActivity = null;
		boolean startAndEnd = false;
		boolean visitGraph = false;
		// Clears the cache so getStartActivity searches the current actors again.
		startNode = null;
		startActivity = getStartActivity();
		// 将所有活动放入容器中
		// 流程流向中合流线所对应的活动模块个数
		initContainer(allSet, concurentSet, endSet);
		// 判断必填项
		boolean valid = judgeQmsActors();
		// Only an empty actor list stops here; lane problems mark the procedure imperfect but let
		// the other checks run.
		if (!valid) {
			setPerfect(false);
			return isPerfect();
		}
		// 判断开始及结束是否正确
		startAndEnd = judgeStartEnd(endSet, startActivity);
		// judgeStartEnd returns the overall flag, so this is also false when an earlier check
		// failed.
		if (!startAndEnd) {
			setPerfect(false);
		}
		// 从开始节点按流向遍历
		if (startActivity != null) {
			// The walk needs at least one outgoing transition from the start; without one
			// visitGraph stays false, and judgeStartEnd has already added the missing-link
			// message.
			Set<WfTransition> tmpset = startActivity.getWfTransitionsBysource();
			if (tmpset != null && tmpset.size() > 0){
				visitGraph = visitGraphMended(visitedSet, endSet, allSet,
						startActivity);
			}
		}
		if (!visitGraph) {
			setPerfect(false);
		}
		//消除重复的
		removeRepeated();
		return isPerfect();
	}

	/**
	 * 删除重复消息
	 */
	private void removeRepeated() {
		if (failMessage != null) {
			// One seen-content set per type id in m_types; every item's type id is expected to be
			// one of these keys.
			Map<String,Set<String>> types = new HashMap<String,Set<String>>();
			for(int i = 0; i < m_types.length;i ++){
				types.put(m_types[i], new HashSet<String>());
			}
			Iterator<FailMessageItem> iterator = failMessage.iterator();
			while(iterator.hasNext()){
				FailMessageItem item = iterator.next();
				String type = item.getFailType().getId();
				// Repeats are judged by type and content only, ignoring the item name, so two
				// activities both lacking an action leave one message; which one survives follows
				// HashSet iteration order.
				if (types.get(type).contains(item.getContent())){
					iterator.remove();
				}else{
					types.get(type).add(item.getContent());
				}
			}
		}
	}

	/**
	 * 判断流程模块是否填写正确
	 * 
	 * @return boolean
	 */
	private boolean judgeQmsActors() {
		boolean result = true;
		List<QmsActor> qmsActors = this.getQmsActors();
		if (qmsActors != null && qmsActors.size() > 0) {
			// A lane needs a candidate or an element, and at least one activity; failures mark the
			// procedure imperfect but keep result true.
			for (QmsActor actor : qmsActors) {
				Candidate candidate = actor.getCandidate();
				if (candidate == null) {
					QmsElement qmsElement = actor.getQmsElement();
					if (qmsElement == null) {
						setPerfect(false);
						addFailMessageItem(m_types[2], "", " 泳道没有绑定参与者");
					}
				}
				List<QmsActivity> acs = actor.getQmsActivities();
				if(acs == null || acs.size() == 0){
					setPerfect(false);
					addFailMessageItem(m_types[1], "", "参与者泳道上无活动");
				}
			}
		} else {
			// The only case that returns false, which makes isValid stop early.
			result = false;
			setPerfect(false);
			addFailMessageItem(m_types[4], "", "流程图为空");
		}
		return result;
	}

	/**
	 * 判断开始及结束是否正确
	 * 
	 * @param endSet
	 * @param startActivity
	 * @return boolean
	 */
	private boolean judgeStartEnd(Set<QmsActivity> endSet,
			QmsActivity startActivity) {
		// Records that the missing start/end message was added, so the empty end-set branch does
		// not add it twice.
		boolean hasStartEndMessage = false;
		if (startActivity == null) {
			hasStartEndMessage = true;
			addFailMessageItem(m_types[0], "", "缺少开始或结束流程图元素");
			setPerfect(false);
		} else {
			Set<WfTransition> tset = startActivity.getWfTransitionsBysource();
			// The start needs exactly one outgoing transition; zero, or two or more, both give the
			// missing-link message.
			if (tset == null || tset.size() != 1) {
				addFailMessageItem(m_types[0], "", "缺少活动连线");
				setPerfect(false);
			}
			judgeActivity(startActivity);
		}
		// Every end activity needs at least one incoming transition.
		if (!endSet.isEmpty()) {
			Iterator<QmsActivity> it = endSet.iterator();
			while (it.hasNext()) {
				Set<WfTransition> tset = it.next().getWfTransitionsBytarget();
				if (tset == null || tset.size() == 0) {
					addFailMessageItem(m_types[0], "", "缺少活动连线");
					setPerfect(false);
				}
			}
		} else {
			if (!hasStartEndMessage) {
				addFailMessageItem(m_types[0], "", "缺少开始或结束流程图元素");
			}
			setPerfect(false);
		}
		// Returns the overall flag, not just the result of these checks.
		return isPerfect();
	}

	/**
	 * 将所有活动放入容器中
	 * 
	 * @param allSet活动所有在图中
	 * @param concurentSet合流线所对应的活动模块
	 */
	private void initContainer(Set<QmsActivity> allSet,
			Set<QmsActivity> concurentSet, Set<QmsActivity> endSet) {
		List<QmsActor> actors = this.getQmsActors();
		if (actors != null) {
			for (QmsActor actor : actors) {
				if(actor.getQmsActivities() == null){
					continue;
				}
				allSet.addAll(actor.getQmsActivities());
				QmsActivity[] activitys = new QmsActivity[actor
						.getQmsActivities().size()];
				activitys = actor.getQmsActivities()
						.toArray(activitys);
				for (QmsActivity activity : activitys) {
					// Type 5 activities go to endSet; for type 2, a new placeholder copying actor,
					// outgoing transitions and id is stored instead of the activity itself.
					if (activity != null && activity.getType() == 5) {
						endSet.add(activity);
					} else if (activity != null && activity.getType() == 2) {
						QmsActivity qa = new QmsActivity();
						qa.setActor(activity.getActor());
						qa.setWfTransitionsBysource(activity
								.getWfTransitionsBysource());
						qa.setId(activity.getId());
						concurentSet.add(qa);
					}
				}
			}
		}

		// A null entry would add to allSet's size and upset the count check in visitGraphMended.
		if(allSet.contains(null)){
			allSet.remove(null);
		}
	}

	/**
	 * 按照流向进行遍历
	 * 
	 * @param visitedSet遍历过的活动
	 * @param endSet结束活动
	 * @param allSet所有活动
	 * @param startActivity开始活动
	 */
	private boolean visitGraphMended(Set<QmsActivity> visitedSet,
			Set<QmsActivity> endSet, Set<QmsActivity> allSet,
			QmsActivity startActivity) {
		// Iterative depth-first walk: the stack holds placeholder copies of branching activities
		// carrying the transitions not yet followed, so the real activities' transition sets are
		// left unchanged. End activities are never added to visitedSet.
		Stack<QmsActivity> stack = new Stack<QmsActivity>();
		visitedSet.add(startActivity);
		// Starts from the first outgoing transition in the set's iteration order; isValid calls
		// this only when that set is non-empty.
		Iterator<WfTransition> wftransIterator = startActivity
				.getWfTransitionsBysource().iterator();
		WfTransition wftran = null;
		if (wftransIterator.hasNext()) {
			wftran = wftransIterator.next();
		}
		QmsActivity tempA = null;

		// Stops when backtracking finds the stack empty, or when a transition has no target.
		while (wftran != null && wftran.getTarget() != null) {
			tempA = wftran.getTarget();
			// Cleared so each branch below must supply the next transition, from the new activity
			// or by backtracking.
			wftran = null;
			// 如果为结束活动
			if (tempA.getType() == 5) {
				// Reaching an end backtracks: pop the latest branch point, take one of its
				// remaining transitions, and push it back only if more remain.
				if (!stack.isEmpty()) {
					if (wftran == null && !stack.isEmpty()) {
						QmsActivity activity = stack.pop();
						Set<WfTransition> tranSet = new HashSet<WfTransition>(
								activity.getWfTransitionsBysource());
						wftran = removeOne(tranSet);
						if (tranSet.size() > 0) {
							activity.setWfTransitionsBysource(tranSet);
							stack.push(activity);
						}
					}
				} else {
					wftran = null;
				}
			} else if (visitedSet.contains(tempA)) {// 如果已访问过的活动
				if (!stack.isEmpty()) {
					QmsActivity activity = stack.pop();
					Set<WfTransition> tranSet = new HashSet<WfTransition>(
							activity.getWfTransitionsBysource());
					wftran = removeOne(tranSet);
					if (tranSet.size() > 0) {
						activity.setWfTransitionsBysource(tranSet);
						stack.push(activity);
					}
				} else {
					wftran = null;
				}
			} else {
				// A new activity with no outgoing transitions ends the walk at once, skipping the
				// count checks below.
				visitedSet.add(tempA);
				Set<WfTransition> tranSet = new HashSet<WfTransition>();
				if (tempA.getWfTransitionsBysource() != null) {
					tranSet.addAll(tempA.getWfTransitionsBysource());
				}
				if (tranSet.isEmpty()) {
					addFailMessageItem(m_types[0], "", "缺少活动连线");
					setPerfect(false);
					return false;
				}
				// The start's settings were checked in judgeStartEnd; here only type 4 activities
				// are checked.
				if (tempA.getType() == 4) {
					judgeActivity(tempA);
				}
				wftran = removeOne(tranSet);
				// Extra transitions make a branch point. Example: tempA linking to B and C follows
				// one now and stacks a copy holding the other.
				if (tranSet.size() != 0) {
					QmsActivity qa = new QmsActivity();
					qa.setActor(tempA.getActor());
					qa.setWfTransitionsBysource(tranSet);
					qa.setId(tempA.getId());
					stack.add(qa);
				}
			}
		}
		// Every non-end activity must have been reached. Example: start A, activity B and end E
		// give 2 visited plus 1 end, matching 3 in allSet; an unreachable C makes 3 against 4.
		// Ends count whether reached or not.
		if (visitedSet.size() + endSet.size() != allSet.size()) {
			addFailMessageItem(m_types[0], "", "缺少活动连线");
			setPerfect(false);
		}
		// Exactly two activities, such as a lone start and end, gives the missing-activity
		// message.
		if (allSet.size() == 2) {
			addFailMessageItem(m_types[0], "", "缺少活动");
			setPerfect(false);
		}
		return isPerfect();
	}

	/**
	 * 判断活动设置是否完整
	 * 
	 * @param activity
	 * @return boolean
	 */
	private boolean judgeActivity(QmsActivity activity) {
		String handleObject = activity.getHandleObject();
		String handleAction = activity.getHandleAction();
		if (activity.getType() == 4) {
			// With object 应用 an action is required, and once one is set a bound sub-procedure is
			// an error.
			if (handleObject != null && handleObject.equals("应用")) {
				if (handleAction == null || handleAction.equals("")) {
					addFailMessageItem(m_types[3], activity.getName(),
							"未选择操作");
					setPerfect(false);
				} else {
					if (activity.getWfProcedure() != null) {
						addFailMessageItem(m_types[3], activity.getName(),
						"活动已经绑定应用，不能再建子流程");
						setPerfect(false);
					}
				}
			} else if (handleObject != null && handleObject.equals("表格")) {
				String templateId = activity.getTemplate();
				// A missing template or action gives the missing-form message; with both set, a
				// bound sub-procedure is an error.
				if (templateId == null || templateId.equals("")
						|| handleAction == null || handleAction.equals("")) {
					addFailMessageItem(m_types[3], activity.getName(),
							"未选择表格");
					setPerfect(false);
				} else {
					if (activity.getWfProcedure() != null) {
						addFailMessageItem(m_types[3], activity.getName(),
						"活动已经绑定表单，不能再建子流程");
						setPerfect(false);
					}
				}
				// Checked separately, so a missing action under 表格 yields both the missing-form
				// and the missing-action message.
				if (handleAction == null || handleAction.equals("")) {
					addFailMessageItem(m_types[3], activity.getName(),
							"未选择操作");
					setPerfect(false);
				}
			} else if (handleObject == null || handleObject.equals("")) {
				WfProcedure procedure = activity.getWfProcedure();
				if (procedure != null){
					procedure.isValid();
					if (!procedure.isPerfect()){
						addFailMessageItem(m_types[3], activity.getName(), "子流程不完整");
						setPerfect(false);
					}
				}else{
					addFailMessageItem(m_types[3], activity.getName(), "未选择操作对象");
					setPerfect(false);
				}
			}
		} else if (activity.getType() == 0) {
			if (handleObject != null && handleObject.equals("应用")) {
				if (handleAction == null || handleAction.equals("")) {
					addFailMessageItem(m_types[3], activity.getName(),
							"未选择操作");
					setPerfect(false);
				} 
			} else if (handleObject != null && handleObject.equals("表格")) {
				String templateId = activity.getTemplate();
				if (templateId == null || templateId.equals("")) {
					addFailMessageItem(m_types[3], activity.getName(),
							"未选择表格");
					setPerfect(false);
				}
				if (handleAction == null || handleAction.equals("")) {
					addFailMessageItem(m_types[3], activity.getName(),
							"未选择操作");
					setPerfect(false);
				}
			}
			if (activity.getStartForm() == START_FROM_APP) {
				Object obj = activity.getStartModule();
				if (obj == null) {
					addFailMessageItem(m_types[3], activity.getName(),
							"开始活动未指定启动位置");
					setPerfect(false);
				}
			}
		}
		return isPerfect();
	}

	/**
	 * Takes the first transition in the set's iteration order and removes it from the set, which
	 * must be modifiable; returns null for an empty set. With a HashSet the order is unspecified,
	 * so the branch followed first can vary.
	 */
	private WfTransition removeOne(Set<WfTransition> trans) {
		WfTransition result = null;
		if (trans.isEmpty()) {
			return null;
		}
		Iterator<WfTransition> it = trans.iterator();
		if (it.hasNext()) {
			result = it.next();
		}
		if (result != null) {
			trans.remove(result);
		}
		return result;
	}

	/**
	 * isValid and both addFailMessageItem methods work on whatever set is stored here.
	 */
	public void setFailMessage(Set<FailMessageItem> failMessage) {
		this.failMessage = failMessage;
	}

	public Set<FailMessageItem> getFailMessage() {
		return failMessage;
	}

	/**
	 * Null items are ignored; also returns false when the set already holds an equal item.
	 */
	public boolean addFailMessageItem(FailMessageItem item) {
		if (item != null) {
			return failMessage.add(item);
		}
		return false;
	}

	/**
	 * 增加错误信息
	 * 
	 * @param type错误类型
	 * @param name错误所属对象
	 * @param content错误内容
	 * @return boolean
	 */
	public boolean addFailMessageItem(String type, String name, String content) {
		// Tags the new item with this procedure's id and a new type object carrying the given id;
		// name is the activity's name, empty for procedure-wide problems.
		FailMessageItem item = new FailMessageItem();
		item.setProcedure(this.getId());
		FailMessageType ftype = new FailMessageType();
		ftype.setId(type);
		item.setFailType(ftype);
		item.setName(name);
		item.setContent(content);
		return addFailMessageItem(item);
	}

}
