package com.briraria.app.xfile.manager;

import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.domain.manager.BaseManager;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplateRule;
import com.briraria.xfile.model.XfileTemplateSet;

import java.util.List;

/**
 * 文件模板管理。
 *
 */
public interface XFileTemplateManager extends BaseManager{

    /**
     * Returns a raw Object list, so each element must be cast by the caller; the element type is
     * not fixed by this signature.
     */
    List<Object> getQMSActivityByXfileTemplateID(
            String xfileTemplateID);

    /**
     * 保存表单模版
     *
     * @param template 表单模版
     */
    void saveXFileTemplate(
            XfileTemplate template);


    /**
     * 删除表单模版
     *
     * @param template
     */
    void deleteXFileTemplate(
            XfileTemplate template);


    /**
     * 得到所有所有表单模版
     *
     * @return
     */
    List<XfileTemplate> getAllXFileTemplates();

    /**
     * Ids come back as plain strings, in contrast to getAllXFileTemplates, which returns the full
     * template objects.
     */
    List<String> getAllXFileTemplateIds();

    /**
     * 获取指定 ID 的表单模版
     *
     * @param iD
     * @return
     */
    public XfileTemplate getXFileTemplate(String iD);

    /**
     * 获取指定名称的表单模板
     *
     * @param name 表单模板名称
     * @return 名称相同的表单模板
     */
    XfileTemplate getXFileTemplateByName(String name);

    /**
     * 根据模板序号获取序号相同的表单
     *
     * @param serial 模版序号
     * @return 序号相同的表单
     */
    XfileTemplate getXFileTemplateBySerial(String serial);



    /**
     * 获取某个表单集所包含的所有表单模版的关系
     *
     * @param iD
     * @return
     */
    List<XfileTemplateRule> getXfileTemplateSetRule(String iD);


    /**
     * 获取某个表单模版所在的表单集与它的表单模版的关系
     *
     * @param iD
     * @return
     */
    List<XfileTemplateRule> getTemplateRule(String iD);


    /**
     * Takes the whole template rather than an id, unlike the other lookups in this interface.
     */
    boolean isHaveRelationWithOtherTemplate(
            XfileTemplate template);


    /**
     * 判断指定的表单是否被表单活动占用
     *
     * @param iD
     * @return
     */
    boolean isTemplateUsedByActivaty(String iD);


    /**
     * Returns the procedures themselves, where isTemplateUsedByActivaty gives only a yes/no answer
     * for the same kind of id.
     */
    List<WfProcedure> getTemplateUsedByWfProcedure(String iD);


    /**
     * 删除表单集和表单模版的关系
     *
     * @param ids
     */
    void deleteXfileTemplateRule(List<String> ids);

    /**
     * This single-rule overload returns a boolean, while the list overload above returns nothing.
     */
    boolean deleteXfileTemplateRule(XfileTemplateRule xfileTemplateRule);
    /**
     * Returns a template set by id from the template manager, with the same name and signature as
     * the method on XFileTemplateSetManager.
     */
    XfileTemplateSet getXFileTemplateSet(String iD);

}
