/*
 * Supplies the order number of a chapter, which ChapterSerialUtil formats into serial text.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.model.Chapter;

/**
 * <p>类描述：获得章节在其兄弟中的序号的命令接口</p>
 *
 */
public interface IChapterOrder {
    public int getChapterOrder(Chapter chapter);
 }
