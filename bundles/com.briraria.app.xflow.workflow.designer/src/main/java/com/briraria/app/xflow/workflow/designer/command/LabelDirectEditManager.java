/*
 * Handles renaming an activity in place on the diagram. When the cell editor starts, its text
 * control is filled with the activity's current name and a dispose listener is attached. When the
 * editor closes, the listener checks the typed text. If the text is empty, or matches another
 * activity's name anywhere in the same procedure, it warns the user and puts the original name
 * back on the model. The activity being edited is always taken from the model of the edit part.
 */
package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.workflow.designer.part.WfActivityPart;
import com.briraria.app.xflow.workflow.designer.part.WfActivityPartInner;

import java.util.List;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LabelDirectEditManager extends DirectEditManager {

    public LabelDirectEditManager(GraphicalEditPart source, Class editorType,
            CellEditorLocator locator) {
        super(source, editorType, locator);
    }

    protected void initCellEditor() {
        QmsActivity ac = getEditingQmsActivity();
        // The name is stored before editing so that the dispose listener can restore it after an
        // edit is rejected.
        final String originName = ac.getName();

        final Text text = (Text) getCellEditor().getControl();
        text.setText(ac.getName());
        addListener(originName, text);
    }

    /**
     * 编辑框关闭时校验活动名称：名称为空或与流程中其他活动重名时给出提示，并恢复原名称。
     * 
     * @param originName
     *            编辑前的活动名称
     * @param text
     *            编辑框
     */
    private void addListener(final String originName, final Text text) {
        text.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                // The empty test uses the raw text, so a name of only spaces passes here and is
                // then compared in trimmed form by isNameValid.
                if (text.getText().equals("")) {
                    MessageDialog.openWarning(new Shell(), "提示信息",
                            "请输入活动名称！");
                    QmsActivity act = getEditingQmsActivity();
                    act.setName(originName);
                } else if (!isNameValid()) {
                    MessageDialog.openInformation(new Shell(), "提示信息",
                            "与已有活动重名！");
                    QmsActivity act = getEditingQmsActivity();
                    act.setName(originName);
                }
            }

            private boolean isNameValid() {
                boolean result = true;
                String name = text.getText().trim();
                QmsActivity qmsActivity = getEditingQmsActivity();
                WfProcedure procedure = qmsActivity.getActor()
                        .getProcedure();
                List<QmsActor> qmsActors = procedure.getQmsActors();
                // Walks every activity of every actor in the procedure and compares trimmed names,
                // skipping the activity being edited, so keeping its own name is accepted.
                for (QmsActor actor : qmsActors) {
                    List<QmsActivity> qmsActivities = actor
                            .getQmsActivities();
                    if (qmsActivities != null) {
                        for (QmsActivity activity : qmsActivities) {

                            if (activity != null
                                    && activity.getName().trim().equals(name)
                                    && !activity.equals(qmsActivity)) {
                                result = false;
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

    private QmsActivity getEditingQmsActivity() {
        AbstractGraphicalEditPart part = null;
        // The edit part must be a WfActivityPart or a WfActivityPartInner, because any other part
        // type fails the cast in the else branch.
        if (this.getEditPart() instanceof WfActivityPart) {
            part = (WfActivityPart) this.getEditPart();
        } else {
            part = (WfActivityPartInner) this.getEditPart();
        }
        QmsActivity ac = (QmsActivity) part.getModel();
        return ac;
    }

}
