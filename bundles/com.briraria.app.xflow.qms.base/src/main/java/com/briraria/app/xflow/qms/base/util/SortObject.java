/*
 * Wraps any object together with the name of a public no-argument getter, so that objects without
 * their own ordering can be sorted by that getter's value. The value is read by reflection on
 * every comparison, with nulls ordered first.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.base.Activator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * 类描述：对象排序包装类
 * </p>
 * 
 */
public class SortObject implements Comparable<SortObject> {

    private Object sortObj;

    private String sortField;

    public SortObject(String sortField, Object sortObj) {
        this.sortField = sortField;
        this.sortObj = sortObj;
    }

    /**
     * <p>
     * 方法描述：排序字段的getter方法
     * </p>
     * 
     * @return Comparable
     */
    public Comparable getComparableField() {
        // Looks the getter up by name on the runtime class and invokes it. A null or
        // non-Comparable result yields null, and so does any reflection failure, which is logged
        // through Activator and printed.
        Class sortClass = null;
        Method declaredMethod = null;

        Comparable result = null;
        try {
            sortClass = sortObj.getClass();            
            declaredMethod = sortClass.getMethod(sortField);
            Object obj = declaredMethod.invoke(sortObj);
            if (obj instanceof Comparable)
                result = (Comparable) obj;
        } catch (SecurityException e) {
            Activator.getDefault().error("获取排序字段时出错！", e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Activator.getDefault().error("获取排序字段时出错！", e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Activator.getDefault().error("获取排序字段时出错！", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Activator.getDefault().error("获取排序字段时出错！", e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Activator.getDefault().error("获取排序字段时出错！", e);
            e.printStackTrace();
        }

        return result;
    }

    public Object getSortObj() {
        return sortObj;
    }

    public void setSortObj(Object sortObj) {
        this.sortObj = sortObj;
    }

    @Override
    public int compareTo(SortObject o) {
        // Orders by the natural order of the getter values, with null values placed before
        // non-null ones and two nulls treated as equal; values [null, 3, 1] sort to [null, 1, 3].
        // Every call invokes both getters again.
        Comparable c1 = o.getComparableField();
        Comparable cu = this.getComparableField();        
        if (c1==null){
            if (cu==null){
                return 0;
            }else {
                return 1;
            }
        }else if (cu==null){
            if (c1==null){
                return 0;
            }else {
                return -1;
            }
        }
        return cu.compareTo(c1);
    }

}
