/*
 * Decides whether dragging one end of a workflow transition onto another activity is allowed, and
 * then applies the move. The constructor records the transition's current source and target. The
 * caller then sets either a new source or a new target, and each setter clears the other, so only
 * one end moves. canExecute sends the request to the source check or the target check. Each check
 * refuses self-links, duplicate links and spread procedures, then applies rules by activity type.
 * execute calls reconnect, keeping the unmoved end at its recorded value.
 */
package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.WfTransition;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.gef.commands.Command;

/**
 * 此类用来判断用户改变泳道流程连接线的重连行为是否允许，以及如何处理。
 */
public class ConnectionReconnectCommand extends Command {

    /**
     * 被重连的连接线对象。
     */
    private WfTransition connection;
    
    /**
     * 被重连的连接线对象的原始开端点。
     */
    private final QmsActivity oldSource;
    
    /**
     * 被重连的连接线对象的原始最终点。
     */
    private final QmsActivity oldTarget;

    /**
     * 新开端点。
     */
    private QmsActivity newSource;

    /**
     * 新最终点。
     */
    private QmsActivity newTarget;

    /**
     * 初始化新建的命令实例。
     * 
     * @param conn
     *            要被重连的流程连接线。
     */
    public ConnectionReconnectCommand(WfTransition conn) {
        // A transition is required because both old ends are read from it at once, and every later
        // check compares against them.
        if (conn == null) {
            throw new IllegalArgumentException();
        }
        connection = conn;
        // The ends are recorded once here, and execute passes these recorded values for the end
        // that does not move, not whatever the transition holds at that time.
        oldSource = conn.getSource();
        oldTarget = conn.getTarget();
    }

    /**
     * 判断重连是否允许。
     */
    public boolean canExecute() {
        // With neither end set, for example after setNewSource(null), the reconnect is refused; a
        // new source is tested first, though the setters never leave both set.
        if (newSource != null) {
            return checkSourceReconnection();
        } else if (newTarget != null) {
            return checkTargetReconnection();
        } else {
            return false;
        }
    }

    /**
     * 判断重新设置连接线的开端点行为是否允许，并相应判断流程中的模板限制性规则。
     * 
     * @return boolean true，通过判断，false，未通过验证。
     */
    private boolean checkSourceReconnection() {
        // Refuses a link from an activity to itself: moving the source of A→B onto B would give
        // B→B.
        if (newSource.equals(oldTarget)) {
            return false;
        }
        // Refuses a duplicate: if the new source already has another transition to the old target,
        // the move would make a second parallel link; the transition being moved is skipped so it
        // does not count against itself.
        if (newSource.getWfTransitionsBysource() != null) {
            Iterator iter = newSource.getWfTransitionsBysource().iterator();
            while (iter.hasNext()) {
                WfTransition conn = (WfTransition) iter.next();
                if (conn.getTarget().equals(oldTarget)
                        && (!conn.equals(connection))) {
                    return false;
                }
            }
        }
        // An activity whose actor's procedure reports isSpread never accepts a new source;
        // otherwise the type rules decide.
        if (newSource.getActor().getProcedure().isSpread()) {
            return false;
        }else{
            boolean flag=addtionalJudgeToSource();
            if(flag){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * 判断重新设置连接线的最终点行为是否允许，并相应判断流程中的模板限制性规则。
     * 
     * @return boolean true，通过判断，false，未通过验证。
     */
    private boolean checkTargetReconnection() {
        // Mirror of the source check: moving the target of A→B onto A would give A→A.
        if (newTarget.equals(oldSource)) {
            return false;
        }
        // Refuses the move if another transition already runs from the old source into the new
        // target, again ignoring the moved transition itself.
        if (newTarget.getWfTransitionsBytarget() != null) {
            Iterator iter = newTarget.getWfTransitionsBytarget().iterator();
            while (iter.hasNext()) {
                WfTransition conn = (WfTransition) iter.next();
                if (conn.getSource().equals(oldSource)
                        && (!conn.equals(connection))) {
                    return false;
                }
            }
        }
        if (newTarget.getActor().getProcedure().isSpread()) {
            return false;
        }else{
            boolean flag=addtionalJudgeToTarget();
            if(flag){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * 执行重连命令。
     */
    public void execute() {
        // Only the moving end changes, and the other end comes from the constructor's record; with
        // neither end set this throws, so canExecute must have returned true first.
        if (newSource != null) {
            connection.reconnect(newSource, oldTarget);
        } else if (newTarget != null) {
            connection.reconnect(oldSource, newTarget);
        } else {
            throw new IllegalStateException("Should not happen");
        }
    }

    
    /**
     * 流程模板限制器。
     * 此目的在于限制如下情形：
     * 1_当源活动类型为5时，不允许作为开端点。
     * 2_当源活动类型为0时，只允许有一条连出线。
     * 3_当源活动类型为4或2时，若原最终点已连入该活动，则不允许。
     * @return boolean true，通过验证，false，未通过验证。
     */
    private boolean addtionalJudgeToSource(){
        //得到新源活动的类型
        int type = newSource.getType();
        //不允许作为开端点。
        if(type==5){
            // An activity of type 5 can never be the start of a transition.
            return false;
        //只允许一条连出线。
        }else if(type==0){
            //得到源活动对应连出线集合
            Set<WfTransition> set = newSource.getWfTransitionsBysource();
            //如果集合为空
            if(set==null || set.size()==0){
                // A type 0 activity may have at most one outgoing transition, so it becomes the
                // new source only while its outgoing set is null or empty.
                return true;
            }else{
                return false;
            }
        //原最终点已连入时不允许。
        }else if(type==4){
            //得到源活动对应连入线集合
            Set<WfTransition> set2 = newSource.getWfTransitionsBytarget();
            //如果集合为空
            if(set2==null || set2.size()==0){
                return true;
            }else{
                Iterator<WfTransition> it = set2.iterator();
                WfTransition trans = null;
                QmsActivity activity = null;
                while(it.hasNext()){
                    trans = it.next();
                    activity = trans.getSource();
                    // For type 4, and the same for type 2, the move is refused when the old target
                    // already feeds the new source: moving A→B to C→B while B→C exists would close
                    // a loop between B and C.
                    if(activity.equals(oldTarget)){
                        return false;
                    }
                }
                return true;
            }
        }else if(type==2){
            //得到源活动对应连入线集合
            Set<WfTransition> set2 = newSource.getWfTransitionsBytarget();
            //如果集合为空
            if(set2==null || set2.size()==0){
                return true;
            }else{
                Iterator<WfTransition> it = set2.iterator();
                WfTransition trans = null;
                QmsActivity activity = null;
                while(it.hasNext()){
                    trans = it.next();
                    activity = trans.getSource();
                    if(activity.equals(oldTarget)){
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }
    
    /**
     * 流程模板限制器。
     * 此目的在于限制如下情形：
     * 1_当目标活动类型为0时，不允许连入其它活动。
     * 2_当目标活动类型为4或2时，若该活动已连向原开端点，则不允许。
     * @return boolean true，通过验证，false，未通过验证。
     */
    private boolean addtionalJudgeToTarget(){
        //得到新目标活动的类型
        int type = newTarget.getType();
        //不允许连入其它活动。
        if(type==0){
            // A type 0 activity never accepts an incoming transition.
            return false;
        //已连向原开端点时不允许。
        }else if(type==4){
            //得到目标活动对应连出线集合
            Set<WfTransition> set2 = newTarget.getWfTransitionsBysource();
            //如果集合为空
            if(set2==null || set2.size()==0){
                return true;
            }else{
                Iterator<WfTransition> it = set2.iterator();
                WfTransition trans = null;
                QmsActivity activity = null;
                while(it.hasNext()){
                    trans = it.next();
                    activity = trans.getTarget();
                    // For a type 4 or type 2 target, the move is refused when the new target
                    // already links to the old source: moving A→B to A→C while C→A exists would
                    // form the loop A→C→A.
                    if(activity.equals(oldSource)){
                        return false;
                    }
                }
                return true;
            }
        }else if(type==2){
            //得到目标活动对应连出线集合
            Set<WfTransition> set3 = newTarget.getWfTransitionsBysource();
            //如果集合为空
            if(set3==null || set3.size()==0){
                return true;
            }else{
                Iterator<WfTransition> it = set3.iterator();
                WfTransition trans = null;
                QmsActivity activity = null;
                while(it.hasNext()){
                    trans = it.next();
                    activity = trans.getTarget();
                    if(activity.equals(oldSource)){
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }
    
    
    /**
     * 为线设置新的开端点，并清除新的最终点。
     * 
     * @param newSource
     *            新的开端点。
     */
    public void setNewSource(QmsActivity newSource) {
        // Clearing the other end keeps canExecute and execute from treating both ends as moved;
        // setNewTarget clears newSource in the same way.
        this.newSource = newSource;
        this.newTarget = null;
    }

    /**
     * 为线设置新的最终点，并清除新的开端点。
     * 
     * @param newTarget
     *            新的最终点。
     */
    public void setNewTarget(QmsActivity newTarget) {
        this.newTarget = newTarget;
        this.newSource = null;
    }

}
