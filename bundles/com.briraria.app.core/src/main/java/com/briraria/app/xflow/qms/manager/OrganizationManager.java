/*
 * Declares lookups between organizations and QmsElement nodes: from the own node, by element id,
 * and down to child elements filtered by an int carrier type. It also offers user login and lookup
 * by user name.
 */
package com.briraria.app.xflow.qms.manager;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;

public interface OrganizationManager extends BaseManager {

    /**
     * 返回本组织机构上的QmsElement节点
     *
     * @return
     */
    QmsElement getQmsElementOfOwn();

    /**
     * 获取本组织机构上的组织机构
     *
     * @return
     */
    Organization getOrganizationOfOwnQmsElement();

    /**
     * 根据质量管理元素节点获取其对应的组织机构
     *
     * @param id
     * @return
     */
    List<Organization> getOrganizationsByQmsElement(String id);

    /**
     * 根据质量节点的承载体的类型来获取质量节点
     *
     * @param type
     * @return
     */
    List<QmsElement> getQmsElementOfType(int type);

    /**
     * 获得某个质量管理节点下属且承载体为指定的类型的质量元素
     *
     * @param type
     * @return
     */
    List<QmsElement> getSubQmsElementsOfQmsElementAndType(String id, int type);

    /**
     * 获得质量管理包下的质量管理元素
     *
     * @param qmsPackageId
     * @return
     */
    List<QmsElement> getSubQmsElementsOfQmsPackage(String qmsPackageId);

    /**
     * Returns only a boolean; the User object itself comes from getUserByUserName.
     */
    boolean login(String username, String passowrd);

    User getUserByUserName(String UserName);

    /**
     * Takes a station id and returns the department as a QmsElement, not as an Organization.
     */
    QmsElement getDepartmentByStationId(String id);
}
