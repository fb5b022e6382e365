package com.briraria.app.qms.admin.manager;

import com.briraria.app.common.bo.user.Resource;
import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.UserResource;
import com.briraria.app.employee.Employee;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.UserSystem;
import com.briraria.app.xflow.qms.model.vo.ManageSystemVO;
import com.briraria.common.domain.manager.BaseManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends BaseManager, so implementations carry its contract as well as these methods.
 */
public interface UserManager extends BaseManager {
    /**
     * Interface fields are implicitly public static final, so every implementation shares these
     * keys.
     */
    public static final String  KEY_RESOURCE = "resource";

    /**
     * The key text is "sailor", not "user"; use the constant rather than a literal so lookups
     * match.
     */
    public static final String  KEY_USER = "sailor";

    public static final String  KEY_USER_LOGINNAME="USER_LOGINNAME";
    public static final String  KEY_USER_LOGINTIME="USER_LOGINTIME";
    public static final String  KEY_USER_LOGOUTTIME="USER_LOGOUTTIME";
    
    /**
     * User Login identification
     * @param username
     * @param password
     * @return Map{sailorId, User}
     */
    public Map userLogin(String username, String password);
    /**
     * User close to identify
     * @param sailorId
     * @precondition sailorId != null
     */
    public void logout(String sailorId);
    /**
     * Login to get the user log
     * @param sailorId
     * @precondition sailorId != null
     * @return List[Map{Date,USERLOG}]
     */
    public List<Map> getUserLoginLog(String sailorId);
    /**
     * Gets the currently online users
     * @return  Currently Online the user's SailorID
     */
    public List<String> getOnlineUserIds();
    /**
     * Gets the status for Enabled All users
     * @return List<User>
     */
    public List<User> getAllEnabledUses();
    
    /** 
     * Get the User of Details
     * @param sailorId
     * @precondition sailorId != null
     * @return User 
     */
    public User getUserBySailorId(String sailorId);
    /**
     * According to the Sailor ID Check the User to have the Resources
     * @param sailorId
     * @precondition sailorId != null
     * @return List[Resources]
     */
    public List<Resource> getUserResourcesWithChecked(final String sailorId);
  
    /**
     * Save the User group permissions
     * @param users
     */
    public void saveUsersWithPermission(List<User> users);
    
    /**
     * Get the User Permissions
     * @param sailorId
     * @precondition sailorId != null
     * @return Set<UserResource>
     */
    public Set<UserResource>  getUserResources(String sailorId);
    
    /**
     * Get employee information without an account
     */
    public List getUserInfosWithoutUserAccout();
    /**
     * Get all employees without an account
     * @return List[EMPLOYEE]
     */
    public List getAllEmployeeWithoutUserAccout();
    /**
     *The judgments NAME Exists in SAILORID
     * @param name
     */
    public boolean isUserExist(String name);
    /**
     * To obtain all of the login of the User Information
     * @return Map<SailorId, Map>
     */
    public Map<String, Map> getLoginUsers();
    /**
     * @param oid
     * @return User // User Entity
     */
    public User getUserByName(String oid);
    /**
     * @param stationId
     * @precondition stationId != null
     * @return List<Employee> //userInfo
     */
    public List<Employee> getEmployeeByStationId(String stationId);
    /**
     * Get all of the USERINFO 
     * @return List<Employee> //userInfo
     */
    public List<Employee> getAllEmployees();
    
    /**
     * Users are looked up by three different keys: sailorId, name, and this userInfoId; pass the
     * id each method names.
     */
    public User getUserByUserInfoId(String userInfoId);
    
    public List<ManageSystemVO> getAllManageSystemVO();
    
    /**
     * Keyed by sailorId like the other per-user methods; save2UserSystem below writes the same
     * type.
     */
    public UserSystem getUserSystem(String sailorId);
    
    public String getCurrentSystemType(String sailorId);
    
    public void save2UserSystem(UserSystem userSystem);

    /**
     * Takes an employee id, while the next method takes a sailorId, so check which id a caller
     * holds.
     */
    public List<QmsElement> getEmployeeCurrentPositions(String employeeId);

    public List<QmsElement> getEmployeePositions(String sailorId, String currentPositionItemId);
}
