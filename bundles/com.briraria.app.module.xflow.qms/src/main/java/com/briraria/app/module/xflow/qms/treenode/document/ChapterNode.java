/*
 * Tree node for one chapter, whose children are its sub-chapters and whose label carries a
 * computed section number. getChildNodes rebuilds the child nodes on every call from the chapter's
 * sorted set, skipping removed chapters and numbering only those that take a serial. getName
 * computes the serial from the level, the order, the parent's serial and the document's chapter
 * formats. It stores the serial on the node and writes it into the chapter as its title number. A
 * child's number therefore depends on its parent's getName having run first.
 */
package com.briraria.app.module.xflow.qms.treenode.document;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.app.xflow.qms.base.util.ChapterObjUtil;
import com.briraria.app.xflow.qms.base.util.ChapterSerialUtil;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/********************************************
 * 
 * 逐个表层节点
 * 
 ********************************************/
public class ChapterNode extends QMSItemNode{
	private String image = "icons/章节树节点.gif";
	
	private Chapter chapter;


	/********************************
	 * 层级
	 ********************************/
	protected int level = 0;
	/********************************
	 * 顺序号 
	 ********************************/
	protected int order = 0;
	/********************************
	 * 序号
	 ********************************/
	protected String serial;

	/********************************
	 * 创建一个新的对象
	 * @param chapter
	 * @param level
	 * @param order
	 ********************************/
	public ChapterNode(Chapter chapter, int level, int order) {
		super();
		this.level = level;
		this.order = order;
		this.chapter = chapter;
	}

	/********************************
	 * 获取该节点的子章节树节点。
	 * @see com.briraria.app.module.xflow.qms.treenode.QMSItemNode#getChildNodes()
	 ********************************/
	public Object[] getChildNodes()
	{
		List nodes = new ArrayList();
		// Children sit one level deeper, and aOrder counts only numbered siblings. For example,
		// children A (numbered), B (no serial), C (removed) and D (numbered) yield A with order 1,
		// B with -1 and D with order 2, and C gets no node.
		int aLevel = level + 1;
		int aOrder = 0;
		List<Chapter> chapters = getSortedChapters(getChapter());
		if(chapters != null)
		{
			for(Chapter chapter : chapters)
			{
				// 已经删除则节点不显示
				if( ChapterObjUtil.isRemoved(chapter) ) continue;
				ChapterNode node = null;
				if(ChapterObjUtil.isChNoSerial(chapter))
				{
					node = createNode(chapter, aLevel, -1);
				}
				else
				{
					aOrder++;
					node = createNode(chapter, aLevel, aOrder);
				}
				node.setParent(this);// 设置子节点的父亲节点
				nodes.add(node);
			}
		}
		return nodes.toArray();
	}

	/********************************
	 * 获取排序后的章节
	 * @param chapter
	 * @return
	 ********************************/
	public static List<Chapter> getSortedChapters(Chapter chapter) {
		// Returns null when the chapter or its sub-chapter set is null; getChildNodes then yields
		// an empty array.
		if(chapter != null)
		{
			Set<Chapter> set = chapter.getChapters();
			if(set != null)
			{
				List<Chapter> result = ChapterObjUtil.sortChapters(set);
				return result;
			}
		}
		return null;
	}

	/********************************
	 * 创建层级树节点
	 * 判断章节信息子章节是否为多附件,是则创建多附件章节节点
	 * @param chapter
	 * @param aLevel
	 * @param aOrder
	 * @return
	 ********************************/
	protected ChapterNode createNode(Chapter chapter, int aLevel, int aOrder)
	{
		// Chapters whose definition content equals 280 become SpecialChapterNode. When a
		// definition is present, its getContent() must be non-null.
		if(chapter.getChapterDef()!=null && chapter.getChapterDef().getContent().intValue()==280)
			return new SpecialChapterNode( chapter, aLevel, aOrder );
		else
			return new ChapterNode( chapter, aLevel, aOrder );
	}

	/********************************
	 * @see com.briraria.app.module.xflow.qms.treenode.QMSItemNode#getName()
	 ********************************/
	public String getName() {
		String title = ChapterSerialUtil.getTitle( getChapter() );// 名称
		// Order -1 or a no-serial chapter gives the bare title. Otherwise level, order, parent
		// serial and formats go to ChapterSerialUtil, and the label is that serial, a space and
		// the title.
		if(order >= 0 && !ChapterObjUtil.isChNoSerial(chapter))
		{
			// 自动获取章节序号
			serial = ChapterSerialUtil.getChapterSerial( level, order, getParentSerial(), getFormats() );
			// Writes the computed number back into the model, so calling getName changes the
			// Chapter.
			getChapter().setTitleNum(serial);
			return serial + " " + title;
		}
		else
		{
			return title;
		}
	}

	/********************************
	 * @see com.briraria.app.module.xflow.qms.treenode.QMSItemNode#getImage()
	 ********************************/
	protected String getImage()
	{
		return image;
	}

	/********************************
	 * 获取序号
	 * @return
	 ********************************/
	public String getSerial() {
		return serial;
	}

	/********************************
	 * 获取符合某些层级
	 * @return
	 ********************************/
	private List<ChapterFormat> getFormats() {
		// Requires the chapter's document and that document's definition to be set.
		return getChapter().getDocument().getDocumentdef().getChapterFormats();
	}

	/********************************
	 * 获取父
	 * @return
	 ********************************/
	private String getParentSerial() {// 获取父
		// Reads the parent's serial field, which only getName assigns, so it is null if the
		// parent's label has not been computed yet. A non-chapter parent such as a DocumentNode
		// also gives null.
		if(getParent() != null && getParent() instanceof ChapterNode)
		{
			ChapterNode pNode = (ChapterNode)getParent();
			return pNode.serial;
		}
		return null;
	}

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}

	public int getOrder() {
		return order;
	}

	public int getLevel() {
		return level;
	}
}
