/*
 * Builds a Hibernate SessionFactory straight from the mapping configuration, pointed at the QE
 * database. Each test saves an object graph in one session and reads it back in a second one. The
 * checks cover nested collections, back-references, blobs, generated and supplied ids, and the
 * version carried in a supplied id. saveAndReload is the only path to the database, and the
 * factory is closed once all tests have run.
 */
package com.briraria.app.xflow.qms.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashSet;
import java.util.Properties;
import java.util.UUID;

import javax.sql.rowset.serial.SerialBlob;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.framework.spring.PropertyEditor;

/**
 * Saves the aggregates the jobs rest on through the mappings and reads them back in a new session.
 */
public class ModelMappingTest {

	/**
	 * Shared by all tests; opened in openSessionFactory and closed in closeSessionFactory.
	 */
	private static SessionFactory sessionFactory;

	@BeforeClass
	public static void openSessionFactory() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		PropertyEditor editor = new PropertyEditor();
		editor.setProp("config/jdbc.properties");
		Properties settings = editor.getProperties();
		// configure() reads hibernate.cfg.xml from the classpath. The next four lines replace its
		// connection settings with the QE values from config/jdbc.properties.
		Configuration cfg = new Configuration().configure();
		cfg.setProperty("hibernate.connection.driver_class", settings.getProperty("jdbc.driverClassName"));
		cfg.setProperty("hibernate.connection.url", settings.getProperty("jdbc.url.qe"));
		cfg.setProperty("hibernate.connection.username", settings.getProperty("jdbc.username"));
		cfg.setProperty("hibernate.connection.password", settings.getProperty("jdbc.password"));
		sessionFactory = cfg.buildSessionFactory();
	}

	@AfterClass
	public static void closeSessionFactory() {
		sessionFactory.close();
	}

	/**
	 * The entity is saved and committed in one session, and a fresh session loads it, so the
	 * result comes from the database rather than the first session's cache. With id null, the
	 * entity's own id is used, which the save has assigned by then.
	 */
	private static Object saveAndReload(Object entity, Class<?> type, String id) {
		Session session = sessionFactory.openSession();
		session.beginTransaction();
		session.saveOrUpdate(entity);
		session.getTransaction().commit();
		session.close();
		session = sessionFactory.openSession();
		try {
			return session.get(type, id == null ? ((com.briraria.app.common.bo.BaseBO) entity).getId() : id);
		} finally {
			// The returned object is detached. The tests read its associations after this close,
			// so they pass only when get has already loaded them.
			session.close();
		}
	}

	@Test
	public void documentWithDefinitionChaptersAndParagraphs() throws Exception {
		DocumentDef def = new DocumentDef();
		def.setName("质量手册");
		def.setType(DocumentDef.QMS_DEF);
		ChapterDef chapterDef = new ChapterDef();
		chapterDef.setTitle("范围");
		chapterDef.setDocumentdef(def);
		def.getChapterDefs().add(chapterDef);
		Document doc = new Document();
		doc.setName("手册");
		doc.setType(Document.TYPE_QMS);
		doc.setDocumentdef(def);
		Chapter chapter = new Chapter();
		chapter.setTitle("范围");
		chapter.setChapterDef(chapterDef);
		chapter.setDocument(doc);
		doc.addTochapters(chapter);
		Paragraph paragraph = new Paragraph();
		paragraph.setContent("本手册适用于全公司。");
		paragraph.setChartData(new SerialBlob(new byte[] { 1, 2, 3 }));
		paragraph.setChapter(chapter);
		chapter.addToparagraphs(paragraph);
		// The definition and its chapter definition are saved first, because the document and
		// chapter refer to them.
		saveAndReload(def, DocumentDef.class, null);

		Document read = (Document) saveAndReload(doc, Document.class, null);
		// Expects a generated id of 36 characters, the length of a UUID.toString value.
		assertEquals(36, read.getId().length());
		assertEquals("质量手册", read.getDocumentdef().getName());
		Chapter readChapter = read.getChapters().iterator().next();
		assertEquals(chapterDef.getId(), readChapter.getChapterDef().getId());
		Paragraph readParagraph = readChapter.getParagraphs().get(0);
		assertEquals("本手册适用于全公司。", readParagraph.getContent());
		// Blob positions start at 1 in JDBC, so getBytes(1, 3) returns the three stored bytes.
		assertArrayEquals(new byte[] { 1, 2, 3 }, readParagraph.getChartData().getBytes(1, 3));
	}

	@Test
	public void procedureWithActorsActivitiesAndTransitions() {
		WfProcedure procedure = new WfProcedure();
		procedure.setName("采购流程");
		QmsActor buyer = new QmsActor();
		buyer.setName("采购员");
		QmsActor manager = new QmsActor();
		manager.setName("经理");
		procedure.addQmsActor(buyer);
		procedure.addQmsActor(manager);
		QmsActivity start = new QmsActivity();
		start.setType(0);
		start.setName("开始");
		QmsActivity approve = new QmsActivity();
		approve.setType(4);
		approve.setName("审批");
		buyer.addQmsActivity(start);
		manager.addQmsActivity(approve);
		new WfTransition(start, approve);

		WfProcedure read = (WfProcedure) saveAndReload(procedure, WfProcedure.class, null);
		// Index 0 is the buyer and index 1 the manager, so actor order must survive the round
		// trip.
		assertEquals("采购员", read.getQmsActors().get(0).getName());
		assertEquals("经理", read.getQmsActors().get(1).getName());
		QmsActivity readStart = read.getQmsActors().get(0).getQmsActivities().get(0);
		// assertSame holds because one session returns a single instance per row, so the
		// back-references lead to the very object that was read.
		assertSame(read, readStart.getActor().getProcedure());
		WfTransition transition = readStart.getWfTransitionsBysource().iterator().next();
		assertEquals("审批", transition.getTarget().getName());
		assertSame(transition, transition.getTarget().getWfTransitionsBytarget().iterator().next());
	}

	@Test
	public void employeeWithPositionsAndUser() {
		QmsElement post = new QmsElement();
		post.setName("质量工程师");
		post.setType("4");
		// The post must exist before an employee refers to it.
		saveAndReload(post, QmsElement.class, null);
		Employee employee = new Employee();
		employee.setName("张三");
		employee.setPositions(new HashSet<QmsElement>());
		employee.addPosition(post);
		saveAndReload(employee, Employee.class, null);
		User user = new User(null, employee);
		user.setUsername("张三" + UUID.randomUUID());
		user.setPassword("secret");
		user.setIsEnable(User.USER_STARTUP); // as the program saves users; the user list reads both
		user.setRights(java.util.Collections.singleton(com.briraria.common.ui.util.LoginManager.USER_RIGHTS_NORMAL));

		User read = (User) saveAndReload(user, User.class, null);
		// The employee is reached through the user's userInfo.
		Employee readEmployee = (Employee) read.getUserInfo();
		assertEquals("张三", readEmployee.getName());
		assertEquals(post.getId(), readEmployee.getPositions().iterator().next().getId());
	}

	@Test
	public void changeRequestWithDiscussions() {
		Changes change = new Changes();
		change.setTitle("修改第三章");
		DiscussedRecords record = new DiscussedRecords();
		record.setContent("同意");
		// Unlike ChangeRequestTest, both sides of the link are set here.
		record.setChanges(change);
		change.addTodiscussedRecords(record);

		Changes read = (Changes) saveAndReload(change, Changes.class, null);
		assertEquals("同意", read.getDiscussedRecords().iterator().next().getContent());
		assertEquals(read.getId(), read.getDiscussedRecords().iterator().next().getChanges().getId());
	}

	@Test
	public void idsAreKeptOrMadeAndCarryThePublishedVersion() {
		String id = UUID.randomUUID().toString() + "1001";
		QmsLaw law = new QmsLaw(id);
		law.setName("质量法");
		// The id is passed explicitly, and the law is expected to keep it as given.
		QmsLaw read = (QmsLaw) saveAndReload(law, QmsLaw.class, id);
		assertEquals("质量法", read.getName());
		assertEquals("1001", read.getVersion());
		assertNull(new QmsLaw(UUID.randomUUID().toString()).getVersion());

		ChapterFormat format = new ChapterFormat();
		format.addToqmsFontDatas(new QmsFontData());
		format.addToqmsFontDatas(new QmsFontData());
		assertEquals(2, format.getQmsFontDatas().size());
	}
}
