/*
 * Publishes a synergy procedure from its tree node. An employee holding the lane's post is logged
 * in to the workflow session first, and the action runs with the node selected. Gui records the
 * confirmation it shows. The check reads the engine's process definitions through JDBC to see the
 * procedure deployed once.
 */
package com.briraria.app.module.xflow.syn.view.actions;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import javax.sql.DataSource;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.WfProcedureNode;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.framework.spring.ObjectFactory;

/** A synergy procedure published (发布) from its tree node, once confirmed: the engine has it deployed. */
public class IssueProcedureActionTest {

	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void theConfirmedProcedureIsDeployed() throws Exception {
		QmsElement post = SynData.element("计划员", "4", SynData.elements().getOwnQmsElement(), 0);
		Employee employee = new Employee();
		employee.setName("孙七" + UUID.randomUUID());
		employee.setPositions(new HashSet<QmsElement>());
		employee.addPosition(post);
		SynData.elements().save(employee);
		WorkflowClient.getInstance().login(employee.getId(), new String[] { post.getId() }); // as the program's login does
		WfProcedure procedure = SynData.procedure("生产计划", post);
		WfProcedureNode node = new WfProcedureNode();
		// The node wraps the saved procedure, and the action takes it from the selection set next.
		node.setWfProcedureNode(procedure);

		IssueProcedureAction action = new IssueProcedureAction();
		action.selectionChanged(null, new StructuredSelection(node));
		Gui.start();
		// Run is wrapped in Gui.start and Gui.finish so the confirmation it raises is recorded and
		// answered.
		action.run(null);
		Gui.finish();
		// Exactly one message, the publish confirmation, must appear.
		assertEquals(Arrays.asList("确实要发布？"), Gui.messages);
		JdbcTemplate qe = new JdbcTemplate((DataSource) ObjectFactory.getObject("dataSourceQe"));
		// One definition row whose design id is the procedure's id shows it was deployed, and
		// deployed only once.
		assertEquals(1, qe.queryForInt("select count(*) from xflow_processdefinition where design_id_ = ?", procedure.getId()));
	}
}
