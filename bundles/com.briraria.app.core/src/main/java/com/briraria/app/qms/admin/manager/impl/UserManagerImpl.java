/*
 * Manages user accounts: login, which records each logged-in user's data in a shared map keyed by
 * user id; login and logout log records; and a resource (permission) tree. The tree is built
 * recursively from parent ids, cached once per class, and handed to callers through
 * Resource.cloneResources. getUserResourcesWithChecked combines the tree with a user's
 * UserResource rows. saveUsersWithPermission replaces a user's stored permissions. The remaining
 * methods run employee, position and management-system queries. Every query is an HQL string, and
 * caller values pass through escapeHql before concatenation.
 */
package com.briraria.app.qms.admin.manager.impl;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserLoginLog;
import com.briraria.app.common.bo.user.UserResource;
import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.model.ManageSystem;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.UserSystem;
import com.briraria.app.xflow.qms.model.vo.ManageSystemVO;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *用户总管理
 */
public class UserManagerImpl extends BaseManagerImpl implements UserManager {

	/**
	 * Resource tree shared by all instances and built at most once by getAllResources. It is
	 * volatile so the double-checked initialisation there publishes the finished list to other
	 * threads. Callers receive the result of Resource.cloneResources, not this list.
	 */
	private static volatile List<Resource> allResources = null;
	
	/**
	 * Shared by all instances. Keys are user ids and values are the maps built in userLogin.
	 * userLogin adds entries and logout removes them. The synchronized wrapper makes each single
	 * call atomic.
	 */
	private static Map<String,Map> loginUsers = Collections.synchronizedMap(new HashMap<String,Map>());
	
	public Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * 登录方法，验证用户名和密码，最后返回一个用户的基本资料
	 *
	 * @param username String
	 * @param password String
	 * @return Map
	 */
	public Map userLogin(String username,String password){
		
		// The same map is both returned and stored in loginUsers, so changes a caller makes to it
		// also appear in the registry.
		Map<String,Object> returnMap = new HashMap<String,Object>();
		
		// Null, empty or whitespace-only credentials return null before any query, the same result
		// as a failed match.
		if(username == null || username.trim().equals("") || password == null || password.trim().equals("")){
			return null;
		}
		
		Map<String,Resource> resourceMap = new HashMap<String,Resource>();
		Map<String,Map<String,Resource>> shipResourceMap = new HashMap<String,Map<String,Resource>>();
		
		// Username and password are matched in one query, and only the first matching user is
		// used.
		List users = dao.queryByProp("from User u where u.username='"+escapeHql(username)+"' and u.password='"+escapeHql(password)+"'");
		if (users != null && users.size()>0) {
			User user = (User)users.get(0);

			if(shipResourceMap.isEmpty()){
				shipResourceMap = null;
			}

			//返回所需数据
			user.getUserInfo().getName();
			// The "resource" entry is always the empty map created above.
			returnMap.put("resource",resourceMap);
			returnMap.put("sailor", user);
			
			// A repeat login by the same user id replaces the earlier session map instead of
			// adding a second entry.
			if(loginUsers.containsKey(user.getId())){
				loginUsers.remove(user.getId());
			}
			loginUsers.put(user.getId(),returnMap);
			//插入登录日志
			this.writeUserLoginLog(user.getId());
			
			return returnMap;
		}
		return null;
	}
	
	/**
	 * 取所有登录用户的信息
	 * @return Map<String,Map> loginUsers
	 */
	public Map<String,Map> getLoginUsers() {
		// Returns the live shared map, not a copy, so anything a caller does to it changes
		// loginUsers directly.
		return loginUsers;
	}
	
	/**
	 * 得到用户权限
	 * @param userId
	 * @return Set<UserResource>
	 */
	@SuppressWarnings("unchecked")
	public Set<UserResource> getUserResources(String userId) {
		Set<UserResource> userResource = new HashSet<UserResource>();
		
		String hql = "from UserResource u where u.user.id='"+escapeHql(userId)+"'";
		List list = getByHQL(hql);
		// When the query finds nothing, the empty set created above is returned.
		if (list.size() != 0) {
			userResource = new HashSet<UserResource>(list);
		}
		
		return userResource;
	}
	
	/**
	 * 用船员Id获取用户
	 * @param sailorId
	 * @return
	 */
	public User getUserBySailorId(String sailorId) {
		String hql="from User u where u.sailor.id='"+escapeHql(sailorId)+"'";
		List userList=this.queryByProp(hql);
		if(userList!=null&&!userList.isEmpty()){
			User user=(User) userList.get(0);
			return user;
		}
		return null;
	}
	
	/**
	 * 返回parentResource
	 * @param resourceList
	 * @param parentResourceId
	 * @return Resource
	 */
	public Resource foundResource(List<Resource> resourceList,String parentResourceId){
		if(resourceList == null || parentResourceId==null) return null;
		Resource parentResource = null;
		// Depth-first search that stops at the first hit. Searching for C in [A(children B, C),
		// D]: A does not match, recursion into A's children finds C, and the loop breaks before D
		// is visited.
		for(Resource r : resourceList){
			if(r.getId().equals(parentResourceId)){
				parentResource = r;
			}else{
				// For a leaf, getChildren may be null, so the recursive call returns null and the
				// loop moves on to the next sibling.
				parentResource = foundResource(r.getChildren(),parentResourceId);
			}
			if(parentResource!=null) break;
		}
		return parentResource;
	}
	
	/**
	 *
	 * 在resourceTree中递归查找出pid对应下面的resourceList
	 * @param resourceId String
	 * @return List
	 */
	public List<Resource> getResourceList(String resourceId){
		// A null id gives the whole root-level list, and an unknown id gives null. A known id
		// gives that node's children, which can be null for a leaf.
		if (resourceId == null) {
			return getAllResources();
		}
		Resource r = this.foundResource(getAllResources(),resourceId);
		if(r != null){
			return r.getChildren();
		}
		return null;
	}

	/**
	 * 从缓存中取权限List，返回其副本
	 * @return List
	 */
	public List<Resource> getAllResources(){
		// Double-checked locking: only the first caller queries the database, and later callers
		// just read the volatile field.
		if(allResources == null){
			synchronized(UserManagerImpl.class){
				if(allResources == null){
					allResources = buildResources(null);
				}
			}
		}
		List<Resource> allResourcesClone = null;
		try {
			// If cloning throws, the stack trace is printed and null is returned.
			allResourcesClone = Resource.cloneResources(allResources);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return allResourcesClone;
	}

	/**
	 * 从数据库读取所有根权限
	 *
	 * @return List
	 */
	public List<Resource> getRootResources(){
		// Root resources are those whose parentId equals Resource.ROOT_PARENT_ID, the same key
		// buildResources starts from.
		String hql = "from Resource r where r.parentId='"+Resource.ROOT_PARENT_ID+"'";
		return queryByProp(hql);
	}
	
	/**
	 * 递归构建Resource树
	 * @param resource
	 * @return List
	 */
	public List<Resource> buildResources(Resource resource){

		List<Resource> resourceList;
		// A null argument means "start at the root level", and that is how getAllResources calls
		// it.
		if (resource == null) {
			resourceList = getChildResources(Resource.ROOT_PARENT_ID);
		}else{
			resourceList = getChildResources(resource.getId());
		}

		if(resourceList == null && resourceList.isEmpty()) return null;

		// Each node's subtree is built by recursion before it is linked to its parent. Top-level
		// nodes get a null parent. Every node costs one child query.
		for(Resource r : resourceList){
			List<Resource> childResourceList = buildResources(r);
			r.setParent(resource);
			r.setChildren(childResourceList);
		}
		return resourceList;
	}

	/**
	 * 对某一树形结构的Resource赋值shipId
	 *
	 * @param shipResource Resource
	 * @param shipId String
	 */
	public void updateShipRoleResourceTreeShipId(Resource shipResource,
			String shipId) {
		if (shipResource == null) {
			return;
		}
		// Sets shipId on this node first, then on each descendant, pre-order.
		shipResource.setShipId(shipId);
		if (shipResource.getChildren() != null) {
			for (Resource r : shipResource.getChildren()) {
				updateShipRoleResourceTreeShipId(r, shipId);
			}
		}
	}
	
	/**
	 * 读取直接父亲是parentResourceId的所有直接子孩子
	 * @param parentResourceId
	 * @return List<Resource>
	 */
	public List<Resource> getChildResources(String parentResourceId) {
		String hql = "from Resource r where r.parentId='"+escapeHql(parentResourceId)+"'";
		return queryByProp(hql);
	}
	
	/**
	 * 读取用户的权限，每个权限的checked是选中的
	 * @param userId
	 * @return List<Resource>
	 */
	public List<Resource> getUserResourcesWithChecked(String userId) {
		// Works on the list returned by getAllResources, not on the cached field itself.
		List<Resource> resourcesWithShip = getAllResources();
		
		// A null userId returns the tree without marking anything, while an id that matches no
		// user returns null.
		if (userId != null) {
			User user;
			String hql = "from User u where u.id='"+escapeHql(userId)+"'";
			List<User> users =  queryByProp(hql);
			if (users == null || users.isEmpty()) {
				return null;
			}
			user = users.get(0);
		
			setResourcesChecked(resourcesWithShip, getUserResources(user.getId()));
		}
		
		return resourcesWithShip;
	}
	
	/**
	 * 递归方式将userResources里的Resource对应resources里的相应resource，将它的
	 * checked设为true
	 * @param resources
	 * @param userResources
	 */
	private void setResourcesChecked(List<Resource> resources, Set<UserResource> userResources){
		if (resources == null || resources.isEmpty()) {
			return;
		}
		
		for (Resource resource : resources) {
			for(UserResource ur : userResources){
				// Resources are matched by id, and each tree node is compared against the user
				// resources until the first match.
				if(ur.getResource().getId().equals(resource.getId())){
					resource.setChecked(true);
					
					break;
				}
			}
			
			// Children are visited whether or not their parent matched, so a child can end up
			// checked under an unchecked parent.
			setResourcesChecked(resource.getChildren(), userResources);
		}
	}
	
	/**
	 * 保存用户列表及用户拥有的权限
	 * @param users
	 */
	public void saveUsersWithPermission(List<User> users){
		if(users != null){
			for(User user : users){
				saveUsersWithPermission(user);
			}
		}
	}
	
	/**
	 * 保存用户及用户拥有的权限，按user设的权限来设置
	 *
	 * @param user
	 */
	public void saveUsersWithPermission(User user){
		//删除原有权限信息
		dao.executeHSQL("delete from UserResource ur where ur.user.id='"+escapeHql(user.getId())+"'");
		// Together with the delete above, this clears all stored UserResource and UserShipResource
		// rows for the user. The sets on the user therefore replace its permissions entirely
		// rather than being merged in.
		dao.executeHSQL("delete from UserShipResource usr where usr.user.id='"+escapeHql(user.getId())+"'");
		
		// The user row is saved before its permission rows.
		save(user);
		//保存权限信息（除船权限之外）
		Set userResources = user.getUserResources();
		for (Object obj : userResources) {
			dao.saveObject(obj);
		}
		//保存船权限信息
		Set userShipResources = user.getUserShipResources();
		for (Object obj : userShipResources) {
			dao.saveObject(obj);
		}
	}
	
	/**
	 * 得到所有有效用户
	 * @return List<User>
	 */
	public List<User> getAllEnabledUses(){
		// Only users whose isEnable equals 1 are returned.
		String hql = "from User u where u.isEnable=1";
		return queryByProp(hql);
	}
	
	/***
	 * 用户注销，写日志
	 * @param userId
	 */
	public void logout(String userId){
		//插入注销日志
		this.writeUserLogoutLog(userId);
		// The logout log is written before the entry is removed. Removing an id that is not
		// present leaves the map unchanged.
		loginUsers.remove(userId);
	}
	
	/**
	 * 取所有在线用户
	 * @return List<String>
	 */
	public List<String> getOnlineUserIds(){
		Set<String> keySet = loginUsers.keySet();
		// Copies the key set into a new list, so the caller can change the result without touching
		// loginUsers.
		return new ArrayList<String>(keySet);
	}
	
	/**
	 * 取用户登录日志，userId为空时取所有用户的
	 * @return List<Map>
	 */
	public List<Map> getUserLoginLog(String userId){
		
		List<UserLoginLog> list = null;
		
		// A null userId selects every log record.
		if(userId!=null){
			list = (List<UserLoginLog>)getByHQL("from UserLoginLog u where u.userId='"+escapeHql(userId)+"'");
		}else{
			list = (List<UserLoginLog>)getByHQL("from UserLoginLog");
		}
		
		List<Map> userLoginLog = new ArrayList<Map>();
		Map<String,Object> map = null;
		
		// Each record becomes a map with the keys USER_LOGINNAME, USER_LOGINTIME and
		// USER_LOGOUTTIME, copied from the record's user id, login time and logout time.
		for(Iterator it = list.iterator(); it.hasNext(); ){
			map = new HashMap<String,Object>();
			
			UserLoginLog log = (UserLoginLog)it.next();
			
			String userid = log.getUserId();
			String loginTime = log.getLoginTime();
			String logoutTime = log.getLogoutTime();
			
			map.put("USER_LOGINNAME", userid);
			map.put("USER_LOGINTIME", loginTime);
			map.put("USER_LOGOUTTIME", logoutTime);
			
			userLoginLog.add(map);
		}
		
		return userLoginLog;
	}
	
	
	/**
	 * 日志时间格式
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 记录用户登录日志
	 * @param userId
	 */
	private void writeUserLoginLog(String userId){
		if(userId !=null){
			
			Calendar calendar=Calendar.getInstance();
			String date;
			// SimpleDateFormat is not thread-safe and this instance is shared by both log writers,
			// so formatting is done while holding its lock.
			synchronized(sdf){
				date=sdf.format(calendar.getTime());
			}
			
			// The logout time starts as null, which is what writeUserLogoutLog searches for to
			// find the open session.
			UserLoginLog  u = new UserLoginLog(userId, date, null);
			dao.saveObject(u);

		}
	}
	
	/**
	 * 记录用户注销日志
	 * @param userId
	 */
	private void writeUserLogoutLog(String userId){
		if(userId !=null){
			
			Calendar calendar=Calendar.getInstance();
			String date;
			synchronized(sdf){
				date=sdf.format(calendar.getTime());
			}
			
			List list = this.getByHQL("from UserLoginLog u where u.userId='"+escapeHql(userId)+"' and u.logoutTime = null");
			UserLoginLog user = null;
			if(list != null && !list.isEmpty()){
				user = (UserLoginLog)list.get(0);
				//当前会话的登录记录：未注销记录中最新的一条
				for(Object log : list){
					// The fixed-width pattern runs from largest field to smallest, so string
					// compareTo follows time order. For example, "09:05:00" sorts before
					// "10:00:00" when the dates are equal.
					if(((UserLoginLog)log).getLoginTime().compareTo(user.getLoginTime()) > 0){
						user = (UserLoginLog)log;
					}
				}
				// Only the newest open record gets the logout time, and older open records keep a
				// null logout time. The change is made on the loaded object, and this method makes
				// no explicit save call.
				user.setLogoutTime(date);
			}
		}
	}

	/**
	 * 得到没有用户账号且certificateState为1的员工
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List getUserInfosWithoutUserAccout(){
		// Selects employees with certificateState 1 whose id is not referenced by any User's
		// userInfo.
		String hql = "from Employee ui where ui.id not in (select u.userInfo.id from User u) and ui.certificateState=1";
		List list =  this.getByHQL(hql);
		return list;
	}

	/**
	 * 查询用户是否存在
	 */
	public boolean isUserExist(String name){
		boolean result = false;
		// Appends whatever condition getPubVersionCondition returns for the alias pu.
		// getUserByName below does not add it.
		String hql="from User pu where pu.username = '"+escapeHql(name)+"'"+getPubVersionCondition("pu");
		List<User> byHQL = this.getByHQL(hql);
		if(byHQL!=null&&byHQL.size()>0){
			result = true;
		}
		return result;
	}
	
	
	/**
	 * 根据名称得到用户对象
	 */
	public User getUserByName(String name) {
		String hql = "from User pu where pu.username ='" + escapeHql(name) + "' ";
		List<User> byHQL = this.getByHQL(hql);
		// If several users share the name, the first result is returned.
		if (byHQL.size() > 0) {
			return byHQL.get(0);
		}
		return null;
	}
	
	/**
	 * 根据岗位id得到此岗位下的所有员工信息
	 */
	public List<Employee> getEmployeeByStationId(String stationId) {
		// The position is loaded only to read its version, which is then set on every employee
		// returned.
		QmsElement position = get(QmsElement.class, stationId);
		String positionVersion = position.getVersion();
		List<Employee> list = this.getByHQL("select e from Employee e join e.positions p where p.id ='"+escapeHql(stationId)+"'");
		for (Employee e : list) {
			e.setPositionVersion(positionVersion);
		}
		return list;
	}
	
	/**
	 * 根据用户信息Id(BO)得到用户信息
	 * @param userInfoId
	 * @return
	 */
	 public User getUserByUserInfoId(String userInfoId){
		String hql="from User u where u.userInfo.id='"+escapeHql(userInfoId)+"'";
		List userList=this.queryByProp(hql);
		if(userList!=null&&!userList.isEmpty()){
			User user=(User) userList.get(0);
			return user;
		}
		return null;
	}

	/**
	 * 得到所有员工
	 */
	@SuppressWarnings("unchecked")
	public List<Employee> getAllEmployees() {
		String hql = "from Employee order by sysNo";
		List<Employee> list = this.getByHQL(hql);
		return list;
	}
	/**
	 * 根据表查询系统名称
	 */
	public List<ManageSystemVO> getAllManageSystemVO() {
		String hql = "from ManageSystem ms";
		List<ManageSystemVO> listvo = new ArrayList<ManageSystemVO>();
		try {
			// Any exception is logged and the list built so far is returned, which may be partial
			// or empty.
			List<ManageSystem> list = (List<ManageSystem>)this.queryByProp(hql);
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ManageSystemVO vo = ManageSystem.converBoToVo(list.get(i));
					listvo.add(vo);
				}
			}
		} catch (Exception e) {
			log.error("查询系统名称出错！", e);
		}
		return listvo;
	}
	
	/**
	 * 得到和用户关联的系统名称
	 */
	public UserSystem getUserSystem(String id) {
		try {
			String hql = "from UserSystem us where us.userID ='" + escapeHql(id) + "'";
			List<UserSystem> list = this.queryByProp(hql);
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			log.error("获取和用户关联的系统名称出错！", e);
		}
		return null;
	}
	
	/**
	 * 得到系统的名称
	 */
	public String getCurrentSystemType(String id) {
		// The empty string is returned when no system matches or when the query fails.
		String systemName = "";
		try {
			String hql = "from ManageSystem where id ='" + escapeHql(id) + "'";
			List<ManageSystem> list = this.queryByProp(hql);
			if (list.size() > 0) {
				systemName = list.get(0).getSystemName();
			}
		} catch (Exception e) {
			log.error("查询系统名称出错！", e);
		}
		return systemName;
	}
	/**
	 * 保存用户关联的系统，已存在则更新
	 */
	public void save2UserSystem(UserSystem vo) {
		try {
			// getUserSystem logs and swallows its own errors, returning null, and in that case vo
			// is saved as a new record. An existing record only has its typeID updated. Errors
			// raised here are logged and rethrown wrapped in a RuntimeException.
			UserSystem us = getUserSystem(vo.getUserID());
			if (us != null) {
				us.setTypeID(vo.getTypeID());
				save(us);
				System.out.println("*********数据库已经存在**********");
			} else {
				save(vo);
				System.out.println("*********数据库中原来不存在**********");
			}
		} catch (Exception e) {
			log.error("保存系统名称出错！", e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 得到用户当前的岗位
	 * @param employeeId
	 * @return
	 */
	public List<QmsElement> getEmployeeCurrentPositions(String employeeId){
		// Uses the version code from getVersionCode as the filter for getEmployeePositions.
		String currentVersion = this.getVersionCode();
		return this.getEmployeePositions(employeeId, currentVersion);
	}
	
	/**
	 * 查询得到员工得到岗位信息，根据员工id和版本号
	 * @param employeeId 员工id
	 * @param version 版本
	 * @return
	 */
	public List<QmsElement> getEmployeePositions(String employeeId,String version){
		// HQL substring is 1-based, so characters 37 to 40 of each position id are compared with
		// the version string.
		String hsql = "select p from Employee e join e.positions p where substring(p.id,37,4) = '"+escapeHql(version)+"' and e.id='"+escapeHql(employeeId)+"'";
		return this.queryByProp(hsql);
	}

	/**
	 * 得到所有没有用户账号的员工
	 */
	@SuppressWarnings("unchecked")
	public List getAllEmployeeWithoutUserAccout(){
		// Same query as getUserInfosWithoutUserAccout, but without the certificateState filter.
		String hql = "from Employee ui where ui.id not in (select u.userInfo.id from User u)";
		List list =  this.getByHQL(hql);
		return list;
	}
}
