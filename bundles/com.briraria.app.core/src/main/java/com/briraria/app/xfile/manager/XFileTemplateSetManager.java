package com.briraria.app.xfile.manager;

import com.briraria.common.domain.manager.BaseManager;
import com.briraria.xfile.model.XfileTemplateSet;

import java.util.List;

/**
 * 表单集管理器，负责对表单集进行管理。
 *
 */
public interface XFileTemplateSetManager extends BaseManager{

    /**
     * 得到所有所有的表单集
     *
     * @return 所有的表单集
     */
    List<XfileTemplateSet> getAllXFileTemplateSet();

    /**
     * Ids come back as strings, the same type accepted by both getXFileTemplate and
     * getXFileTemplateSet. Both of those lookups return an XfileTemplateSet.
     */
    List<String> getAllXFileTemplateSetIds();

    /**
     * 保存表单集
     *
     * @param template 表单集
     */
    void saveXFileTemplateSet(
            XfileTemplateSet template);

    /**
     * 根据ID得到表单集
     *
     * @param iD 表单集iD
     */
    XfileTemplateSet getXFileTemplate(String iD);


    /**
     * 删除表单集
     *
     * @param template 表单集
     */
    void deleteXFileTemplateSet(
            XfileTemplateSet template);


    /**
     * 根据ID得到表单集
     *
     * @param iD 表单集iD
     */
    XfileTemplateSet getXFileTemplateSet(String iD);

    /**
     * 获取指定名称的表单集
     *
     * @param name 表单集名称
     * @return 名称相同的表单模板集
     */
    XfileTemplateSet getXFileTemplateSetByName(String name);

}
