/*
 * Sorts plain objects by a named property and wires click-to-sort headers for a log table.
 * sortNoComparableObj turns a field name into its getter name, wraps each element in a SortObject,
 * sorts the wrappers and unwraps them in order. addColSortListenerToQmsLogs gives each column a
 * listener that flips that column's direction and redraws arrow marks on the headers. The listener
 * also sets one of eight prebuilt QmsLogSorter instances on the viewer.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.base.sort.QmsLogSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

/**
 * <p>
 * 类描述：排序工具类
 * </p>
 * 
 */
public class SorterUtil {

    /**
     * <p>
     * 方法描述：将set中的自定义对象按对象成员变量按值排序
     * </p>
     * 
     * @param set: 排序对象的集合
     * @param comparableFeildName: 排序成员变量名称
     * @return 返回排序后的集合(集合中的对象为原排序对象，可以直接以原集合类型接收)
     */
    public static List sortNoComparableObj(Set set, String comparableFeildName) {
        // Copies the set into a list first, so the result follows the getter values rather than
        // the set's iteration order.
        List list = new ArrayList();
        list.addAll(set);
        return sortNoComparableObj(list, comparableFeildName);
    }

    /**
     * <p>
     * 方法描述：将list中的自定义对象按对象成员变量按值排序
     * </p>
     * 
     * @param list
     *            : 排序对象的集合
     * @param comparableFeildName:
     *            排序成员变量名称
     * @return 返回排序后的集合(集合中的对象为原排序对象，可以直接以原集合类型接收)
     */
    public static List sortNoComparableObj(List list, String comparableFeildName) {
        // Returns a new list and leaves the input list untouched. Collections.sort is stable, so
        // elements with equal values keep their input order.
        List result = new ArrayList();

        List<SortObject> sList = new ArrayList<SortObject>();
        SortObject so = null;
        for (int i = 0; i < list.size(); i++) {
            // Each element gets its own wrapper with the derived getter name, so "logDate" is
            // looked up as "getLogDate".
            so = new SortObject(getMethodName(comparableFeildName), list.get(i));
            sList.add(so);
        }

        Collections.sort(sList);
        for (int i = 0; i < sList.size(); i++) {
            so = sList.get(i);
            if (so != null)
                result.add(so.getSortObj());
        }
        return result;
    }

    /**
     * <p>
     * 方法描述：变量名获得对应的get方法名
     * </p>
     * 
     * @param fieldName
     * @return
     */
    private static String getMethodName(String fieldName) {
        // Upper-cases the first character and prefixes "get", so "name" becomes "getName"; a null
        // or empty name yields just "get".
        String result = "get";
        String begin, other;
        if (fieldName != null && fieldName.length() > 0) {
            begin = fieldName.substring(0, 1);
            other = fieldName.substring(1);
            begin = begin.toUpperCase();
            result += begin;
            if (other != null)
                result += other;
            return result;
        } else {
            return result;
        }

    }
    
    public static void addColSortListenerToQmsLogs(final TableViewer tv){
        // The header texts read at this moment are the base titles that later clicks restore and
        // decorate.
        final TableColumn[] tableColumn = tv.getTable().getColumns();
        // Each column index has a fixed pair of sorters: column 0 uses codes 1/-1, column 1 uses
        // 3/-3, column 2 uses 4/-4 and column 3 uses 5/-5. The positive code is set when the
        // column's flag is true and the negative one otherwise.
        ViewerSorter aSorter0 = new QmsLogSorter(1);
        ViewerSorter aSorter1 = new QmsLogSorter(-1);
        
        ViewerSorter cSorter0 = new QmsLogSorter(3);
        ViewerSorter cSorter1 = new QmsLogSorter(-3);
        
        ViewerSorter dSorter0 = new QmsLogSorter(4);
        ViewerSorter dSorter1 = new QmsLogSorter(-4);
        
        ViewerSorter eSorter0 = new QmsLogSorter(5);
        ViewerSorter eSorter1 = new QmsLogSorter(-5);
        final int columns = tableColumn.length;
        String[] initialized = new String[columns];
        //获得每列的初始名称
        for (int i=0;i<columns;i++){
            initialized[i] = tableColumn[i].getText();            
        }
        
        for (int j = 0; j < columns; j++) {
            final int kk = j;
            tableColumn[j].addSelectionListener(new SelectionAdapter() {
                // Each column's listener keeps its own direction flag. The first click on a column
                // sets it to true and shows ▲, and the next click on that column shows ▼. Clicking
                // another column does not reset this column's flag.
                boolean sortType = false;
                public void widgetSelected(SelectionEvent e) {
                    sortType = !sortType;//改变排序类型
                    tableColumn[kk].setText("");//先将选中列的标题设置为空
                    //重新还原所有列的标题
                    for (int i=0;i<columns;i++){
                        if (i!=kk){
                            tableColumn[i].setText(initialized[i]);
                        }                 
                    }
                    //设置箭头
                    if (sortType) {
                        tableColumn[kk].setText(initialized[kk] + "  \u25b2");
                    } else if (!sortType) {
                        tableColumn[kk].setText(initialized[kk] + "  \u25bc");
                    }
                    
                    //按所选列排序
                    if (kk == 0) {
                        tv.setSorter(sortType ? aSorter0 : aSorter1);
                    } else if(kk==1){
                        tv.setSorter(sortType ? cSorter0 : cSorter1);
                    }else if(kk==2){
                        tv.setSorter(sortType ? dSorter0 : dSorter1);
                    }else if(kk==3){
                        tv.setSorter(sortType ? eSorter0 : eSorter1);
                    }
                    
                }

            });
        }     
            
        
    }
}
