/*
 * Runs keyword searches over documents, chapters and paragraphs through Hibernate HQL, matching
 * either the entities' own text or the text of QmsLaw records linked to them. search first
 * refreshes two shared fields, isqb and version_code, from PublishedRecords by calling
 * isQmsBuilder and getVersionCondition. It then hands scope, id and keyword to searchByDoc or
 * searchByLaw. Both of those methods append a row filter built from those fields to every query:
 * an id length check when isqb is true, or an id substring match on version_code otherwise. Text
 * hits come back as one flat list of entities, and law hits as a two-element list of maps keyed by
 * a shared running counter.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.xflow.qms.manager.QMSDocumentSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Gets its Hibernate Session and exception translation from Spring's HibernateDaoSupport, so a
 * SessionFactory must be configured on it before any method here runs.
 */
public class QMSDocumentSearchImpl extends HibernateDaoSupport implements
		QMSDocumentSearch {

	/**
	 * Id filter for the non-builder case, copied from getVersionCondition at the start of each
	 * search call; the private search methods read this field instead of taking it as a parameter,
	 * so they depend on search having run first.
	 */
	public String version_code = "";
	/**
	 * Chooses between the two id filters; true selects the length check. It is overwritten by
	 * isQmsBuilder on every search call, so the initial true only holds until the first call.
	 */
	public boolean isqb = true;
	/**
	 * Entry point: type 0 searches entity text and type 1 searches linked law text. Any other type
	 * returns null rather than an empty list, so callers must check. scope and id are passed
	 * through unchanged and interpreted by the chosen method.
	 */
	public List search(int scope, String id, String keyword, int type) {
		// Both fields are refreshed before the dispatch because searchByDoc and searchByLaw read
		// them while building every query; these two lookups run on each call, even when type is
		// out of range.
		isqb = isQmsBuilder();
		version_code = getVersionCondition();
		switch (type) {
		case 0:
			return searchByDoc(scope, id, keyword);
		case 1:
			return searchByLaw(scope, id, keyword);
		default:
			return null;
		}
	}

	/**
	 * Collects Document, Chapter and Paragraph entities whose own text contains keyword, narrowed
	 * by scope: 0 searches everything, 1 documents of a numeric type, 2 documents with a given
	 * docmypackageId, 3 the document with a given id. Each scope runs the same four queries in the
	 * same order and appends their rows, so the list holds documents, then title-matched chapters,
	 * then definition-title-matched chapters, then paragraphs. A chapter matching both titles
	 * appears twice. A scope outside 0 to 3 returns an empty list.
	 */
	private List searchByDoc(int scope, String id, String keyword) {
		List result = new ArrayList();
		switch (scope) {
		case 0: // 全库搜索
			// allowCreate is false, so no non-transactional Session is created here; a Session
			// already bound to the current thread is expected.
			Session session = getSession(false);
			try {
				// The keyword becomes a contains match: for keyword audit the bound value is
				// %audit%, which matches a name such as Internal audit plan. The filter is
				// appended after the like clause, so the keyword stays positional parameter 0.
				String hql = "from Document doc where doc.name like ?";
				// With isqb true, only rows whose id is exactly 36 characters long pass. Otherwise
				// only ids containing version_code pass: with version_code V2, an id ending in V2
				// passes, and an empty version_code lets every non-null id through.
				if(isqb){
					hql += " and (length(doc.id)=36)";
				}else{
					hql += " and doc.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				List list = query.list();
				// Rows are appended in query order, and nothing removes duplicates across the four
				// queries.
				if (list != null)
					result.addAll(list);
				// Matches a chapter's own title; the next query matches the title of its
				// chapterDef, so both can return the same chapter.
				hql = "from Chapter chapter where chapter.title like ? ";
				if(isqb){
					hql += " and (length(chapter.id)=36)";
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				// The path chapter.chapterDef.title makes Hibernate inner-join the chapter
				// definition, so chapters with no chapterDef cannot match here.
				hql = "from Chapter chapter where chapter.chapterDef.title like ?";
				if(isqb){
					hql += " and (length(chapter.id)=36)";
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				// Paragraphs are matched on their body content rather than on a title.
				hql = "from Paragraph para where para.content like ?";
				if(isqb){
					hql += " and (length(para.id)=36)";
				}else{
					hql += "and para.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);
			} catch (HibernateException ex) {
				// Converts the HibernateException into Spring's DataAccessException hierarchy and
				// rethrows it; rows already gathered in result are discarded because the method
				// exits.
				throw convertHibernateAccessException(ex);
			}

			break;
		case 1: // 按文档类型搜索
			session = getSession(false);
			try {
				// Scope 1 binds id as doc.type, so in this branch the keyword moves to parameter
				// 1. Chapters and paragraphs are reached through explicit joins back to the
				// document.
				String hql = "from Document doc where doc.type = ? and doc.name like ?";
				if(isqb){
					hql += " and (length(doc.id)=36)";
				}else{
					hql += "and doc.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				// id must parse as an int. A non-numeric id throws NumberFormatException before
				// the query runs, and the HibernateException catch does not convert it.
				query.setInteger(0, Integer.parseInt(id));
				query.setString(1, "%" + keyword + "%");
				List list = query.list();
				if (list != null)
					result.addAll(list);

				// chapter.document = doc ties each chapter to a document of the given type.
				// Selecting only chapter keeps each row a single entity, so the result stays a
				// flat list.
				hql = "select chapter from Chapter chapter,Document doc where doc.type = ? and chapter.document = doc and chapter.title like ?";
				if(isqb){
					hql += "and (length(chapter.id)=36)";					
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setInteger(0, Integer.parseInt(id));
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				// Same join as the previous query, but it tests the chapter definition's title, so
				// chapters found by both queries are added twice.
				hql = "select chapter from Chapter chapter,Document doc where doc.type = ? and chapter.document = doc and  chapter.chapterDef.title like ?";
				if(isqb){
					hql += "and (length(chapter.id)=36)";					
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setInteger(0, Integer.parseInt(id));
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				// A three-way join walks from each paragraph through its chapter to the document
				// whose type is tested.
				hql = "select para from Paragraph para,Chapter chapter,Document doc where doc.type = ? and chapter.document = doc and para.chapter = chapter and para.content like ? ";
				if(isqb){
					hql += "and (length(para.id)=36)";					
				}else{
					hql += "and para.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setInteger(0, Integer.parseInt(id));
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);
			} catch (HibernateException ex) {
				throw convertHibernateAccessException(ex);
			}

			break;
		case 2: // 搜索子目录
			session = getSession(false);
			try {
				// Scope 2 restricts by the docmypackageId string, so id is bound with setString
				// and is never parsed.
				String hql = "from Document doc where doc.docmypackageId = ? and doc.name like ?";
				if(isqb){
					hql += "and (length(doc.id)=36)";			
				}else{
					hql += "and doc.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				List list = query.list();
				if (list != null)
					result.addAll(list);
				hql = "select chapter from Chapter chapter,Document doc where doc.docmypackageId = ? and chapter.document = doc and chapter.title like ? ";
				if(isqb){
					hql += "and (length(chapter.id)=36)";			
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				hql = "select chapter from Chapter chapter,Document doc where doc.docmypackageId = ? and chapter.document = doc and  chapter.chapterDef.title like ?";
				if(isqb){
					hql += "and (length(chapter.id)=36)";			
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				hql = "select para from Paragraph para,Chapter chapter,Document doc where doc.docmypackageId = ? and chapter.document = doc and para.chapter = chapter and para.content like ?";
				if(isqb){
					hql += "and (length(para.id)=36)";			
				}else{
					hql += "and para.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);
			} catch (HibernateException ex) {
				throw convertHibernateAccessException(ex);
			}
			break;
		case 3: // 当前目录
			session = getSession(false);
			try {
				// Scope 3 considers only documents whose id equals id; their chapters and
				// paragraphs are searched through the same joins used by the other scopes.
				String hql = "from Document doc where doc.id = ? and doc.name like ?";
				if(isqb){
					hql += "and (length(doc.id)=36)";			
				}else{
					hql += "and doc.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				List list = query.list();
				if (list != null)
					result.addAll(list);
				hql = "select chapter from Chapter chapter,Document doc where doc.id = ? and chapter.document = doc and chapter.title like ? ";
				if(isqb){
					hql += "and (length(chapter.id)=36)";			
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				hql = "select chapter from Chapter chapter,Document doc where doc.id = ? and chapter.document = doc and   chapter.chapterDef.title like ?";
				if(isqb){
					hql += "and (length(chapter.id)=36)";			
				}else{
					hql += "and chapter.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);

				hql = "select para from Paragraph para,Chapter chapter,Document doc where doc.id = ? and chapter.document = doc and para.chapter = chapter and para.content like ?";
				if(isqb){
					hql += "and (length(para.id)=36)";			
				}else{
					hql += "and para.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, id);
				query.setString(1, "%" + keyword + "%");
				list = query.list();
				if (list != null)
					result.addAll(list);
			} catch (HibernateException ex) {
				throw convertHibernateAccessException(ex);
			}
			break;
		}
		// On this path the method returns the list even when nothing matched, and never returns
		// null.
		return result;
	}

	/**
	 * Finds QmsLaw records whose content contains keyword and pairs each one with the entity it is
	 * linked to. law.objectName chooses the entity kind and law.linkId provides the join: Document
	 * and Paragraph link by their own id, and Chapter links either by chapter id or, for
	 * ChapterDef, by the chapter's definition id. Scopes narrow the entity side as in searchByDoc.
	 * The result is always a list of two maps, even when scope is out of range or nothing matched.
	 */
	private List searchByLaw(int scope, String id, String keyword) {
		List result = new ArrayList();
		// Maps each counter key to a matched entity, which is a Document, a Chapter or a
		// Paragraph.
		Map map = new HashMap();
		// Maps each counter key to the QmsLaw that matched; the entry under the same key in map is
		// its paired entity. Both maps are HashMaps, so their iteration order does not follow the
		// counter.
		Map map_law = new HashMap();
		// Running key shared by all four queries of a scope, so keys never collide: two Document
		// rows take 1 and 2, and the first Chapter row then takes 3.
		int count = 0;
		switch (scope) {
		case 0:// 全库
			Session session = getSession(false);
			try {
				// Each row is an Object[] holding doc and law in select order. The keyword is
				// parameter 0 in every query of this method.
				String hql = "select doc,law from Document doc ,QmsLaw law where law.objectName = 'Document' and law.content like ? and law.linkId = doc.id";
				if(isqb){
					hql += " and (length(doc.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and doc.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				List list = query.list();
				if (list != null) {
					for(int i=0;i<list.size();i++){
						// Index 0 holds the entity and index 1 the law, matching the order of the
						// select clause.
						Object[] objs= (Object[])list.get(i);
						// count rises before the null check, so a null row would leave a gap in
						// the keys instead of shifting later ones down.
						count++;
						if(list.get(i)!=null){
							map.put(count, objs[0]);
							map_law.put(count, objs[1]);
						}
					}
				}
				// ChapterDef laws attach to a chapter definition, so each chapter sharing that
				// definition yields its own row with the same law, stored under a new key.
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'ChapterDef' and law.content like ? and law.linkId = chapter.chapterDef.id";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				// Chapter laws link directly to a chapter by its id.
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'Chapter' and law.content like ? and law.linkId = chapter.id";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				// Paragraph laws link by paragraph id; these rows come last and so take the
				// highest keys.
				hql = "select para,law from Paragraph para ,QmsLaw law where law.objectName = 'Paragraph' and law.content like ? and law.linkId = para.id";
				if(isqb){
					hql += " and (length(para.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and para.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
			} catch (HibernateException ex) {
				throw convertHibernateAccessException(ex);
			}
			break;
		case 1:// 按文档类型
			session = getSession(false);
			try {
				// doc.type comes after the like clause here, so unlike searchByDoc the keyword is
				// parameter 0 and the type is parameter 1.
				String hql = "select doc,law from Document doc ,QmsLaw law where law.objectName = 'Document' and law.content like ? and law.linkId = doc.id and doc.type = ?";
				if(isqb){
					hql += " and (length(doc.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and doc.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				// A non-numeric id throws NumberFormatException at this point, after the query has
				// been built but before it runs.
				query.setInteger(1, Integer.parseInt(id));
				List list = query.list();
				if (list != null) {
					for(int i=0;i<list.size();i++){
						Object[] objs= (Object[])list.get(i);
						count++;
						if(list.get(i)!=null){
							map.put(count, objs[0]);
							map_law.put(count, objs[1]);
						}
					}
				}
				// chapter.document.type is an implicit inner join through the chapter's document,
				// so chapters without a document cannot match.
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'ChapterDef' and law.content like ? and law.linkId = chapter.chapterDef.id and chapter.document.type = ?";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setInteger(1, Integer.parseInt(id));
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'Chapter' and law.content like ? and law.linkId = chapter.id " +
						" and chapter.document.type = ?";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setInteger(1, Integer.parseInt(id));
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				// The path para.chapter.document.type walks two associations to reach the document
				// type.
				hql = "select para,law from Paragraph para ,QmsLaw law where law.objectName = 'Paragraph' and law.content like ? and law.linkId = para.id " +
						"and para.chapter.document.type = ?";
				if(isqb){
					hql += " and (length(para.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and para.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setInteger(1, Integer.parseInt(id));
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
			} catch (HibernateException ex) {
				throw convertHibernateAccessException(ex);
			}
			break;
		case 2:// 搜索子目录
			session = getSession(false);
			try {
				// Scope 2 compares docmypackageId as a string, bound after the keyword.
				String hql = "select doc,law from Document doc ,QmsLaw law where law.objectName = 'Document' and law.content like ? and law.linkId = doc.id and doc.docmypackageId = ?";
				if(isqb){
					hql += " and (length(doc.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and doc.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				List list = query.list();
				if (list != null) {
					for(int i=0;i<list.size();i++){
						Object[] objs= (Object[])list.get(i);
						count++;
						if(list.get(i)!=null){
							map.put(count, objs[0]);
							map_law.put(count, objs[1]);
						}
					}
				}
				// The definition-linked join and the package filter both go through the chapter,
				// so one law can pair with several chapters of the package.
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'ChapterDef' and law.content like ? and law.linkId = chapter.chapterDef.id  and chapter.document.docmypackageId = ?";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'Chapter' and law.content like ? and law.linkId = chapter.id  and chapter.document.docmypackageId = ?";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				hql = "select para,law from Paragraph para ,QmsLaw law where law.objectName = 'Paragraph' and law.content like ? and law.linkId = para.id and para.chapter.document.docmypackageId = ?";
				if(isqb){
					hql += " and (length(para.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and para.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
			} catch (HibernateException ex) {
				throw convertHibernateAccessException(ex);
			}
			break;
		case 3:// 当前目录
			session = getSession(false);
			try {
				// Scope 3 limits the search to the document whose id equals id; its chapters and
				// paragraphs are reached through their document association.
				String hql = "select doc,law from Document doc ,QmsLaw law where law.objectName = 'Document' and law.content like ? and law.linkId = doc.id and doc.id = ? ";
				if(isqb){
					hql += " and (length(doc.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and doc.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				Query query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				List list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'ChapterDef' and law.content like ? and law.linkId = chapter.chapterDef.id  and chapter.document.id = ?";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				hql = "select chapter,law from Chapter chapter,QmsLaw law where law.objectName = 'Chapter' and law.content like ? and law.linkId = chapter.id  and chapter.document.id = ?";
				if(isqb){
					hql += " and (length(chapter.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and chapter.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
				hql = "select para,law from Paragraph para ,QmsLaw law where law.objectName = 'Paragraph' and law.content like ? and law.linkId = para.id and para.chapter.document.id = ?";
				if(isqb){
					hql += " and (length(para.id)=36 and length(law.id)=36)";	
				}else{
					hql += " and para.id like '%"+version_code+"%' and law.id like '%"+version_code+"%' ";
				}
				query = session.createQuery(hql);
				query.setString(0, "%" + keyword + "%");
				query.setString(1, id);
				list = query.list();
				if (list != null) {
					if(list!=null){
						for(int i=0;i<list.size();i++){
							Object[] objs= (Object[])list.get(i);
							count++;
							if(list.get(i)!=null){
								map.put(count, objs[0]);
								map_law.put(count, objs[1]);
							}
						}
					}
				}
			} catch (HibernateException ex) {
				throw convertHibernateAccessException(ex);
			}
			break;
		}
		// The entity map goes first and the law map second. Callers read them by position, and
		// both are added even when empty.
		result.add(map);
		result.add(map_law);
		return result;
	}
	/**
	 * 检测是否是QMS_BUILDER环境
	 */
	public boolean isQmsBuilder(){
		// Sets the mode from PublishedRecords subjects: with no non-null subject the result is
		// true, a first subject equal to qe gives false, and any other first subject gives true.
		// Only the first row counts, and the query has no order by, so with several subjects the
		// outcome depends on the row order the database returns.
		List list = null;
		Session session = getSession(false);
		Query query = session
		.createQuery("select pub.subject from PublishedRecords pub where pub.subject is not null");
		list = query.list();
		list = query.list();
		if(list.size()==0){
			return true;
		}else if(((String)list.get(0)).equals("qe")){
			return false;
		}
		return true;
	}
	/**
	 *  获得当前版本条件
	 */
	public String getVersionCondition(){
		// Returns the largest versionCode in PublishedRecords, or the empty string if the query
		// yields no rows.
		List list = null;
		// This local variable shadows the field of the same name; search copies the returned value
		// into the field.
		String version_code ="";
		Session session = getSession(false);
		// An aggregate without group by yields a single row. On an empty table that row holds
		// null, so null is returned rather than the empty default.
		Query query = session
				.createQuery("select max(pub.versionCode) from PublishedRecords pub");
		list = query.list();
		if(list!=null&&list.size()>0){
			version_code = (String)list.get(0);
		}
		return version_code;
	}
}
