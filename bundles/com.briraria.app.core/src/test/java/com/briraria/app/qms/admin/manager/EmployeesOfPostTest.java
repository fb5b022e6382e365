/*
 * Saves a post, one employee holding it and one who does not. It then expects
 * getEmployeeByStationId to return only the holder, with the version taken from the post's id.
 */
package com.briraria.app.qms.admin.manager;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.employee.Employee;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The employees of a post, as 008 EmployeesView lists them (UserManager.getEmployeeByStationId).
 */
public class EmployeesOfPostTest {

	@BeforeClass
	public static void initDb() throws Exception {
		// InitDb is in the unnamed package, which a named package cannot import, so its main is
		// found and invoked by reflection.
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	@Test
	public void employeesOfAPublishedPostCarryItsVersion() {
		UserManager users = (UserManager) ObjectFactory.getObject("userManagerQe");
		QmsElement post = new QmsElement(UUID.randomUUID() + "1001");
		post.setName("检验员");
		post.setType("4");
		users.save(post);
		Employee inPost = new Employee();
		inPost.setName("张三");
		inPost.setPositions(new HashSet<QmsElement>());
		inPost.addPosition(post);
		users.save(inPost);
		// This employee has no positions and must not appear in the result.
		Employee elsewhere = new Employee();
		elsewhere.setName("李四");
		users.save(elsewhere);

		List<Employee> employees = users.getEmployeeByStationId(post.getId());
		assertEquals(1, employees.size());
		assertEquals(inPost.getId(), employees.get(0).getId());
		assertEquals("1001", employees.get(0).getPositionVersion());
	}
}
