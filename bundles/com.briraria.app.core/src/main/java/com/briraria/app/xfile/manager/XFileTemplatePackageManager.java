package com.briraria.app.xfile.manager;

import com.briraria.common.domain.manager.BaseManager;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;

import java.util.List;

/**
 * 表单模板包管理器
 *
 */
public interface XFileTemplatePackageManager extends BaseManager{

    /**
     * 得到所有根包模版。
     *
     * @return 根包模版集合
     */
    List<XfileTemplatePackage> getRootXFileTemplatePackages();

    /**
     * Root package ids as strings, the same type getXFileTemplatePackage accepts. It pairs with
     * getRootXFileTemplatePackages when the package objects themselves are not needed.
     */
    List<String> getRootXFileTemplatePackageIds();

    /**
     * 保存包模版
     *
     * @param pckTemplate 包模版
     */
    void saveXFileTemplatePackage(
            XfileTemplatePackage pckTemplate);


    /**
     * 删除包模版
     *
     * @param pckTemplate 包模版
     */
    void deleteXFileTemplatePackage(
            XfileTemplatePackage pckTemplate);

    /**
     * 判断该包中是否存在指定名称的包模版
     *
     * @param pckTemplate 指定的包
     * @param name        包模版名称
     * @return 存在该名称返回 true ，否则返回 false
     */
    boolean isExist(
            XfileTemplatePackage pckTemplate,
            String name);


    /**
     * 得到所有根表单模版。
     *
     * @return 根表单模版集合
     */
    List<XfileTemplate> getRootXFileTemplates();

    /**
     * 得到所有表单模版。
     *
     * @return 表单模版集合
     */
    List<XfileTemplate> getXFileTemplates();


    /**
     * 获指定 ID 的包模版
     *
     * @param iD 包模版 ID
     * @return 指定 ID 的包模版
     */
    public XfileTemplatePackage getXFileTemplatePackage(String iD);


    /**
     * 得到所有文件模版，按文件模版序号升序排序
     *
     * @return
     */
    List<XfileTemplate> getXFileTemplatesSerial();


    /**
     * 获得指定包模版下的所有表单模版。
     *
     * @param pacTemplateId 指定包模版 ID
     * @return 所有表单模版 ( XfileTemplate )
     */
    List<XfileTemplate> getXfileTemplatebyPackageId(
            String pacTemplateId);


}
