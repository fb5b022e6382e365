/*
 * Provides HQL lookups for QMS elements, the organizations tied to them, and users. Each returns
 * either a list or the first match, with null when nothing is found. The element of type '1' and
 * its organization are the ones CommonManagerImpl.init keeps up to date. String inputs go through
 * a local escapeHqlLiteral that doubles single quotes.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.util.List;

public class OrganizationManagerImpl extends BaseManagerImpl implements OrganizationManager
{	
	/**
	 * Selects organizations whose element is of type '1'. If several exist, the first row the
	 * query returns is used.
	 */
	private String getOrganizationOfOwnQmsElementHQL = "from Organization o where o.qmselement.id in(select qmse.id from QmsElement qmse where qmse.type='1')";
	
	/**
	 * 获取QMS元素集合中属于自身类型的元素组织
	 * @return
	 */
	public Organization getOrganizationOfOwnQmsElement()
	{
		String hql = getOrganizationOfOwnQmsElementHQL;
		List list = getByHQL(hql);
		if(list.size() >0){
			return (Organization)list.get(0);
		}
		return null;
	}
	
	private String getQmsElementOfOwnHQL = "from QmsElement qmse where qmse.type='1'";

	public QmsElement getQmsElementOfOwn() {
		String hql = getQmsElementOfOwnHQL;
		List list = getByHQL(hql);
		if(list.size() >0){
			return (QmsElement)list.get(0);
		}
		return null;
	}
	
	private String getQmsElementOfTypeHQL = "from QmsElement qmse where qmse.type='";
	
	/**
	 * 获取QMS元素集合中属于某个类型的元素
	 * @return
	 */
	public List<QmsElement> getQmsElementOfType(int type)
	{
		// The type is stored as text, so the int is quoted; for example, 2 becomes qmse.type='2'.
		String hql = getQmsElementOfTypeHQL 
			+ type
			+ "'";
		return getByHQL(hql);
	}
	
	private String getSubQmsElementsOfQmsElementAndTypeHQL1 = "from QmsElement qmse where qmse.parent.id='";
	private String getSubQmsElementsOfQmsElementAndTypeHQL2 = "' and qmse.type='";
	/**
	 * 获取QMS元素集合中属于某个上级部门下某个类型的元素
	 * @return
	 */
	public List<QmsElement> getSubQmsElementsOfQmsElementAndType(String qmsElementId,int type)
	{
		String hql = getSubQmsElementsOfQmsElementAndTypeHQL1
			+ escapeHqlLiteral(qmsElementId)
			+ getSubQmsElementsOfQmsElementAndTypeHQL2
			+ type
			+ "'";
		return getByHQL(hql);
	}
	
	private String getSubQmsElementsOfQmsPackageHQL = "from QmsElement qmse where qmse.qmspackageId='";
	/**
	 * 获取某个流程目录下的QMS元素
	 * @return
	 */
	public List<QmsElement> getSubQmsElementsOfQmsPackage(String qmsPackageId)
	{
		String hql = getSubQmsElementsOfQmsPackageHQL 
			+ escapeHqlLiteral(qmsPackageId)
			+ "'";
		return getByHQL(hql);
	}
	
	private String getOrganizationsByQmsElementHQL = "from Organization o where o.qmselement.id ='";
	/**
	 * 获取某个QMS元素对应的组织集合
	 * @return
	 */
	public List<Organization> getOrganizationsByQmsElement(String qmsElementId)
	{
		String hql = getOrganizationsByQmsElementHQL
			+ escapeHqlLiteral(qmsElementId)
			+ "'";
		return getByHQL(hql);
	}
	
	private String loginHQL1 = "from User temp where temp.username='";
	private String loginHQL2 = "' and temp.password='";
	
	/**
	 * 登陆判断方法
	 * @return
	 */
	public boolean login(String userName,String pwd)
	{
		// Returns true when at least one User row has both this username and this password value,
		// compared as stored.
		String hql 
			= loginHQL1 
			+ escapeHqlLiteral(userName) 
			+ loginHQL2
			+ escapeHqlLiteral(pwd) + "'";
		List list = getByHQL(hql);
		if(list.size()>0)
			return true;
		else
			return false;
	}
	
	private String getUserByUserNameHQL = "from User temp where temp.username='";
	
	/**
	 * 根据用户名获取用户
	 * @return
	 */
	public User getUserByUserName(String userName)
	{
		String hql = getUserByUserNameHQL 
			+ escapeHqlLiteral(userName) 
			+ "'";
		List list = getByHQL(hql);
		if(list.size()>0)
			return (User)list.get(0);
		else
			return null;
	}

	//转义单引号，防止拼接进HQL字符串常量时被注入
	private static String escapeHqlLiteral(String value)
	{
		return String.valueOf(value).replace("'", "''");
	}

	//根据岗位ID获取其上级部门
	public QmsElement getDepartmentByStationId(String stationId)
    {
        // The subquery yields the parent of the given station element, and the outer query loads
        // that parent element. The result is null when the station is unknown or has no parent.
        String hql = "from QmsElement depqms where depqms.id in (select qmsele.parent from QmsElement qmsele where qmsele.id='"+escapeHqlLiteral(stationId)+"')";
        List<QmsElement> qmsElements = getByHQL(hql);
        if(qmsElements != null && qmsElements.size() > 0)
        {
            return qmsElements.get(0);
        }
        return null;
    }
}
