/*
 * Opens a printable station-responsibility form for one employee and position. handleRun loads the
 * fixed template, fills a blank copy of its document and views the result. The document gets the
 * position name and a description built from the position's chapters. It also gets the name of the
 * position's parent element of type 2 when the lookup finds one, and the employee's number and
 * name when an employee is given.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.employee.Employee;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.xfile.IShowXFile;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.passsyn.xfile.Dom4jUtil;
import com.briraria.passsyn.xfile.XFile;
import com.briraria.passsyn.xfile.XFileData;
import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.passsyn.xfile.XFileTemp;

import java.util.List;

import org.dom4j.Document;

/**
 * 岗位管理文件查看
 * 
 */
public class StationResponsibilityXFileView implements IShowXFile {

	private Employee employee;
	private QmsElement currentPosition;

	public StationResponsibilityXFileView(Employee employee,
			QmsElement currentPosition) {
		this.employee = employee;
		this.currentPosition = currentPosition;
	}

	private QMSElementManager qmsElementManager = (QMSElementManager) ObjectFactory
			.getObject("qmsElementManager");
	/**
	 * Template id used for every form this class shows.
	 */
	private static final String STATION_TEMPLATE_ID = "PRINT_TEMPLATE_STATION_MANULE_FUNCTION_AND_RANG";

	public void handleRun() {
		XFileTemp xft = getXFileTemp();

		XFileData data = new XFileData(xft);
		data.setContent(getDocOfXFileData(xft));
		XFile xfile = new XFile(xft, data);
		XFileManager.view(xfile, true);
	}

	/**
	 * 获得XFileTemp对象
	 * 
	 * @return 岗位模板
	 */
	private XFileTemp getXFileTemp() {

		return new XFileTemp(STATION_TEMPLATE_ID, false);

	}

	private Document getDocOfXFileData(XFileTemp temp) {
		// Each field is written to a fixed XPath in the blank document; a field whose source is
		// null is left as the template had it.
		Document doc = temp.getBlankDocument("");

		QmsElement position = null;
		QmsElement orgnization = null;

		position = currentPosition;
		// Fetches the parent of the current position only when that parent has type 2. Only the
		// first result is used, and an empty result leaves the department field unset.
		List list = qmsElementManager
				.getByHQL("select qe.parent from QmsElement qe where qe.id = '"
						+ position.getId()
						+ "' and qe.parent.type="
						+ "2");
		if (list != null && !list.isEmpty()) {
			orgnization = (QmsElement) list.get(0);
		}
		// 登记岗位基本信息
		if (position != null) {
			Dom4jUtil.setElementValue(doc,
					"/my:myFields/my:group1/my:group2/my:岗位", position
							.getName());
			String stationDesc = getStationDesc(position);
			Dom4jUtil.setXhtmlElementValue(doc,
					"/my:myFields/my:group1/my:group2/my:岗位职责和权限",
					stationDesc);
		}
		// 登记部门基本信息
		if (orgnization != null) {
			Dom4jUtil.setElementValue(doc,
					"/my:myFields/my:group1/my:group2/my:部门", orgnization
							.getName());
		}
		if (employee != null) {
			String employeeNo = employee.getSysNo();
			String employeeName = employee.getName();

			Dom4jUtil.setElementValue(doc,
					"/my:myFields/my:group1/my:group2/my:工号", employeeNo);
			Dom4jUtil.setElementValue(doc,
					"/my:myFields/my:group1/my:group2/my:姓名", employeeName);
		}

		return doc;
	}

	/**
	 * For a QMS element, each top-level chapter is searched for its first station chapter. That
	 * chapter's paragraphs are appended one per line, then children with definition content 1530
	 * under 权限: and 1520 under 职责:. For example, paragraphs A and B plus a 1530 child holding C
	 * give "A\nB\n权限:\nC\n". Null paragraph contents are skipped. Any other element returns its
	 * description, which may be null.
	 */
	private String getStationDesc(QmsElement qmsElement) {
		String stationDesc = "";
		if (qmsElement.isQms()) {
			// 查找岗位业务数据树
			List<Chapter> list = qmsElementManager
					.getChapterOfQmsElement(qmsElement.getId());
			for (Chapter c : list) {
				Chapter sChapter = findStationChapter(c);
				if (sChapter != null) {
					// 岗位描述
					for (Paragraph p : sChapter.getParagraphs()) {

						if (p.getContent() != null) {
							stationDesc += p.getContent() + "\n";
						}
					}
					System.out.println(stationDesc);

					// 岗位权限和职责

					for (Chapter cc : sChapter.getChapters()) {

						// Children match by definition content only; a child matching neither
						// value adds nothing to the text.
						if (cc.getChapterDef() != null
								&& cc.getChapterDef().getContent() != null
								&& cc.getChapterDef().getContent().equals(1530)) {
							stationDesc += "权限:\n";

							for (Paragraph p : cc.getParagraphs()) {

								if (p.getContent() != null) {
									stationDesc += p.getContent() + "\n";
								}
							}
						} else if (cc.getChapterDef() != null
								&& cc.getChapterDef().getContent() != null
								&& cc.getChapterDef().getContent().equals(1520)) {
							stationDesc += "职责:\n";

							for (Paragraph p : cc.getParagraphs()) {

								if (p.getContent() != null) {
									stationDesc += p.getContent() + "\n";
								}
							}
						}
					}
				} else {
					System.out.println("not found sChapter");
				}
			}
		} else {
			stationDesc = qmsElement.getDescription();
		}
		return stationDesc;
	}

	/**
	 * 查找业务数据树下节点类型为（1540）岗位的chapter
	 * 
	 * @param c
	 * @return
	 */
	private Chapter findStationChapter(Chapter c) {
		// Searches depth-first, pre-order: the chapter itself is checked before its children,
		// children are checked in list order, and the first hit ends the search. A null chapter or
		// a tree with no match gives null.
		Chapter sChapter = null;
		if (c != null) {
			ChapterDef cd = c.getChapterDef();
			if (cd != null && cd.getContent() != null
					&& cd.getContent().equals(1540)) {
				return c;
			} else {
				Chapter tempchapter = null;
				for (Chapter c1 : c.getChapters()) {
					tempchapter = findStationChapter(c1);
					if (tempchapter != null) {
						sChapter = tempchapter;
						break;
					}
				}
			}
		}

		return sChapter;
	}

	/**
	 * 查找节点类型为（1540）岗位的chapter
	 * 
	 * @param c
	 * @return
	 */
	public Chapter findPositionStationChapter(Chapter c) {
		// Runs the same search as findStationChapter from the given chapter, and calls
		// findStationChapter below the top level, so both return the same result for the same
		// input.
		Chapter sChapter = null;
		if (c != null) {
			ChapterDef cd = c.getChapterDef();
			if (cd != null && cd.getContent() != null
					&& cd.getContent().equals(1540)) {
				return c;
			} else {
				Chapter tempchapter = null;
				for (Chapter c1 : c.getChapters()) {
					tempchapter = findStationChapter(c1);
					if (tempchapter != null) {
						sChapter = tempchapter;
						break;
					}
				}
			}
		}

		return sChapter;
	}

}
