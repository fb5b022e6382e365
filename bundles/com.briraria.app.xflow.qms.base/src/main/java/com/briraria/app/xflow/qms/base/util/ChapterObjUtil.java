/*
 * Helpers for working with Chapter objects. They order a chapter's children, putting those with a
 * ChapterDef before those without and ordering each group by orderNum. They also resolve a
 * chapter's linked object from its def's content code and collect descendant chapters and
 * paragraphs recursively. Log and law lookups read what is already loaded on the object and query
 * a manager by object name and id only when that is null. Every method shares the two manager
 * beans held in static fields.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>描述: Chapter相关工具类。</p>
 */

public class ChapterObjUtil {

    /**
     * Both managers are looked up once, when the class is initialized. The named beans must
     * therefore be obtainable from ObjectFactory before this class is first used.
     */
    private final static CommonManager manager = (CommonManager) ObjectFactory.getObject("commonManager");
    private final static QMSDocumentManager dmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");

    /**
     * 对指定的条款进行排序。
     * <p/>
     * 有定义的条款排在前，无定义的条款排在后，各自按orderNum排序。
     *
     * @param cs
     * @return
     */
    public static List<Chapter> sortChapters(Set<Chapter> cs) {

        // A null set gives an empty list and null entries are dropped, so callers never receive
        // null. Each group is sorted by orderNum and then the groups are joined, so a chapter
        // without a def always comes after every chapter with one, whatever its orderNum.
        List<Chapter> result = new ArrayList<Chapter>();
        List<Chapter> csWithDef = new ArrayList<Chapter>();
        List<Chapter> csWithoutDef = new ArrayList<Chapter>();


        if (cs != null) {
            for (Chapter ch : cs) {
                if (ch != null) {
                    if (ch.getChapterDef() != null) {
                        csWithDef.add(ch);
                    } else {
                        csWithoutDef.add(ch);
                    }
                }
            }

            //有定义的和无定义的各自按orderNum排序。
            csWithDef = SorterUtil.sortNoComparableObj(csWithDef, "orderNum");
            csWithoutDef = SorterUtil.sortNoComparableObj(csWithoutDef, "orderNum");


            result.addAll(csWithDef);
            result.addAll(csWithoutDef);


            return result;
        } else {
            return result;
        }

    }

    /**
     * 对指定的条款进行排序。
     * <p/>
     * 有定义的条款排在前，无定义的条款排在后，各自按orderNum排序。
     *
     * @param cs
     * @return
     */
    public static List<Chapter> sortChapters(List<Chapter> cs) {

        // The ordering rule matches the Set overload exactly, so a change to it must be made in
        // both.
        List<Chapter> result = new ArrayList<Chapter>();
        List<Chapter> csWithDef = new ArrayList<Chapter>();
        List<Chapter> csWithoutDef = new ArrayList<Chapter>();


        if (cs != null) {
            for (Chapter ch : cs) {
                if (ch != null) {
                    if (ch.getChapterDef() != null) {
                        csWithDef.add(ch);
                    } else {
                        csWithoutDef.add(ch);
                    }
                }
            }

            //有定义的和无定义的各自按orderNum排序。
            csWithDef = SorterUtil.sortNoComparableObj(csWithDef, "orderNum");
            csWithoutDef = SorterUtil.sortNoComparableObj(csWithoutDef, "orderNum");


            result.addAll(csWithDef);
            result.addAll(csWithoutDef);


            return result;
        } else {
            return result;
        }

    }

    /**
     * Only a def whose content passes ChapterDefUtil.isDefSpecial is looked up, and only the three
     * content codes in the switch fetch anything, by the chapter's linkId. Any other code, a
     * missing def or a null chapter gives null.
     */
    public static Object getLinkObj(Chapter ch) {
        Object result = null;
        Object obj = null;
        if (ch != null) {
            if (ch.getChapterDef() != null) {
                ChapterDef cd = ch.getChapterDef();
                if (ChapterDefUtil.isDefSpecial(cd.getContent())) {
                    //按条款定义的内容类型取得关联对象。
                    switch (cd.getContent()) {
                        case 1510:
                            obj = manager.get(new QmsElement(), ch.getLinkId());

                            break;
                        case 2440:
                            obj = manager.get(new QmsActor(), ch.getLinkId());

                            break;
                        case 2510:
                            obj = manager.get(new QmsActivity(), ch.getLinkId());

                            break;
                        default:
                            break;
                    }
                }
            }
            if (obj != null) {
                // When the manager returns a List, its first element is used, and an empty list
                // gives null.
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 0) {
                        result = list.get(0);
                    }
                } else {
                    result = obj;
                }
            }
        }
        return result;
    }

    /**
     * 返回在Set<Chapter> chapters中的有条款定义的条款
     *
     * @param chapters
     * @return
     */
    public static List<Chapter> getChaptersWithDef(Set<Chapter> chapters) {

        // Null entries and chapters without a def are skipped. The rest are ordered by orderNum,
        // and a null set gives an empty list.
        List<Chapter> result = new ArrayList<Chapter>();

        if (chapters != null) {

            for (Chapter temp : chapters) {

                if (temp != null) {
                    //排除无条款定义的条款。
                    if (temp.getChapterDef() != null) {

                        result.add(temp);
                    }
                }
            }
            //对结果集按ordernum排序
            result = SorterUtil.sortNoComparableObj(result, "orderNum");

            return result;
        } else {
            return result;
        }

    }


    /**
     * 返回在Set<Chapter> chapters中的无条款定义的条款
     *
     * @param chapters
     * @return
     */
    public static List<Chapter> getChaptersWithoutDef(Set<Chapter> chapters) {

        // This is the mirror of getChaptersWithDef: only chapters whose def is null are kept.
        List<Chapter> result = new ArrayList<Chapter>();

        if (chapters != null) {

            for (Chapter temp : chapters) {

                if (temp != null) {
                    //排除有条款定义的条款。
                    if (temp.getChapterDef() == null) {

                        result.add(temp);
                    }
                }
            }
            //对结果集按ordernum排序
            result = SorterUtil.sortNoComparableObj(result, "orderNum");

            return result;
        } else {
            return result;
        }

    }

    /**
     * 获取子条款中的有条款定义的，以ordernumber为排列顺序。
     *
     * @param ch
     * @return
     */
    public static List<Chapter> getChaptersWithDef(Chapter ch) {

        // ch must not be null. The child set is used as loaded, with no manager fallback, so a
        // null child set gives an empty list.
        Set<Chapter> chapters = ch.getChapters();
        return getChaptersWithDef(chapters);
    }

    /**
     * 获取子条款中的无条款定义的，以ordernumber为排列顺序。
     *
     * @param ch
     * @return
     */
    public static List<Chapter> getChaptersWithoutDef(Chapter ch) {


        Set<Chapter> chapters = ch.getChapters();

        return getChaptersWithoutDef(chapters);
    }

    /**
     * A null chapter counts as removed. A chapter with no def counts as not removed, because only
     * the def carries the removed flag.
     */
    public static boolean isRemoved(Chapter ch) {
        boolean result = false;
        if (ch == null) {
            result = true;
        } else {

            ChapterDef def = ch.getChapterDef();
            if (def != null) {
                if (def.isRemoved()) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * Appends to list in depth-first order: each child, then that child's descendants, then that
     * child's paragraphs. The paragraphs of ch itself are not added, and ch must not be null.
     */
    public static void getChapters(List list, Chapter ch) {
        //递归取得该条款下的所有子条款及段落。
        Set<Chapter> cList = ch.getChapters();

        if (cList == null) {
            // The manager is queried only when the loaded child set is null, not when it is empty.
            // An empty set therefore stops the walk at this chapter.
            List<Chapter> temp = dmanager.getSubChaptersOfChapter(ch.getId());

            if (temp != null && temp.size() != 0) {
                list.addAll(temp);
                for (Chapter c : temp) {
                    if (c != null) {
                        getChapters(list, c);
                        getParagraphs(list, c);
                    }
                }
            }
        }

        if (cList != null && cList.size() > 0) {

            for (Chapter c : cList) {
                if (c != null) {


                    list.add(c);
                    getChapters(list, c);
                    getParagraphs(list, c);
                }
            }

        }
    }


    /**
     * The same list that was passed in is filled and returned. The manager is used only when the
     * chapter's loaded paragraphs are null.
     */
    public static List<Object> getParagraphs(List list, Chapter ch) {
        //取得该条款的段落.
        List<Paragraph> pList = ch.getParagraphs();


        if (pList == null) {
            pList = dmanager.getParagraphsOfChapter(ch.getId());
        }


        if (pList != null && pList.size() != 0) {
            list.addAll(pList);
        }


        return list;
    }


    /**
     * A null chapter gives null. Otherwise loaded logs are preferred, and the manager is queried
     * with object name "Chapter" only when they are null.
     */
    public static List<QmsLog> getQmsLogs(Chapter ch) {

        List<QmsLog> qmsLogs = null;

        if (ch != null) {
            qmsLogs = ch.getQmsLogs();

            if (qmsLogs == null) {
                qmsLogs = manager.getQmsLogByLinkIdAndObjectName("Chapter", ch.getId());
            }
        }
        return qmsLogs;
    }


    /**
     * This follows the same pattern, using object name "Paragraph".
     */
    public static List<QmsLog> getQmsLogs(Paragraph p) {

        List<QmsLog> qmsLogs = null;

        if (p != null) {
            qmsLogs = p.getQmsLogs();

            if (qmsLogs == null) {
                qmsLogs = manager.getQmsLogByLinkIdAndObjectName("Paragraph", p.getId());
            }

        }
        return qmsLogs;
    }


    /**
     * This also prefers loaded laws and falls back to a query with object name "Chapter" and the
     * chapter id.
     */
    public static List<QmsLaw> getQmsLaws(Chapter ch) {
        List<QmsLaw> qmsLaws = null;


        if (ch != null) {
            qmsLaws = ch.getQmsLaws();

            if (qmsLaws == null) {
                qmsLaws = manager.getQmsLawsByLinkIdAndObjectName("Chapter", ch.getId());
            }
        }

        return qmsLaws;
    }


    /**
     * Unlike getQmsLawsOfDef, this always queries the manager by the def id and never reads laws
     * already loaded on the def. A null chapter or a missing def gives null.
     */
    public static List<QmsLaw> getDefQmsLaws(Chapter ch) {


        List<QmsLaw> qmsLaws = null;


        if (ch != null && ch.getChapterDef() != null) {
            qmsLaws = manager.getQmsLawsByLinkIdAndObjectName("ChapterDef", ch.getChapterDef().getId());
        }

        return qmsLaws;
    }


    /**
     * Loaded work logs are preferred and the manager is queried only when they are null. A null
     * chapter gives null.
     */
    public static List<WorkLog> getWorkLogs(Chapter ch) {

        List<WorkLog> workLogs = null;

        if (ch != null) {
            workLogs = ch.getWorkLogs();
            if (workLogs == null) {
                workLogs = manager.getWorkLogByLinkIdAndObjectName("Chapter", ch.getId());
            }
        }


        return workLogs;
    }

    /**
     * 获取该条款对应条款定义的法规列表。
     *
     * @param ch
     * @return
     */
    public static List<QmsLaw> getQmsLawsOfDef(Chapter ch) {

        // Starting from an empty list means a null chapter or a missing def gives an empty list
        // rather than null. The def's loaded laws are used first, and the manager is queried only
        // when they are null.
        List<QmsLaw> qmsLaws = new ArrayList<QmsLaw>();


        if (ch != null) {
            ChapterDef cd = ch.getChapterDef();


            if (cd != null) {
                qmsLaws = cd.getQmsLaws();


                if (qmsLaws == null) {
                    qmsLaws = manager.getQmsLawsByLinkIdAndObjectName("ChapterDef", cd.getId());
                }
            }
        }
        return qmsLaws;
    }


    /**
     * 获取段落的法规列表。
     *
     * @param p
     * @return
     */
    public static List<QmsLaw> getQmsLaws(Paragraph p) {
        List<QmsLaw> qmsLaws = null;


        if (p != null) {
            qmsLaws = p.getQmsLaws();

            if (qmsLaws == null) {
                qmsLaws = manager.getQmsLawsByLinkIdAndObjectName("Paragraph", p.getId());
            }
        }

        return qmsLaws;
    }

    /**
     * 判断条款定义是否是无序类型.
     *
     * @param ch 条款.
     * @return 如果是无序，true.否则false.
     */
    public static boolean isChNoSerial(Chapter ch) {
        // A null chapter or one without a def gives false. Otherwise ChapterDefUtil.isDefNoSerial
        // decides from the def.
        boolean result = false;

        if (ch != null && ch.getChapterDef() != null) {

            result = ChapterDefUtil.isDefNoSerial(ch.getChapterDef());
        }
        return result;
    }

}
