/*
 * Holds the login session for the whole application in static fields and answers permission checks
 * against it. The product name, display template, logged-in user and two resource maps are set
 * through the setters after login and then read from anywhere, with no instance needed. Both
 * validateAction overloads look up a resource in a map and, on a hit, pass the user's permission
 * level to checkActionTypePermission, which maps each level to its allowed action types.
 */
package com.briraria.app.qms.admin.ui.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.Map;

public class LoginUserContants {
    
	public final static String PRODUCT_NAME_DATAPREPARE = "DataPrepare";
    
    public final static String PRODUCT_NAME_SHIPMANAGER = "ShipManager";
    
    public final static String PRODUCT_NAME_MASTERMATE = "MasterMate";
	
    private static String productName;
    
    /**
     * 默认的界面显示模版
     */
    public final static String TEMPLATE_DEFAULT = "0";
    
    /**
     * 船舶资料界面显示模版(常见的)
     */
    public final static String TEMPLATE_SHIPINFO1 = "1";
    
    public final static String ACTION_TYPE_NEW = "1";
    
    public final static String ACTION_TYPE_OPEN = "2";
    
    public final static String ACTION_TYPE_DELETE = "3";
    
    public final static String ACTION_TYPE_VIEW = "4";
    
    public final static String ACTION_TYPE_OTHER = "5";
    
	/**
	 * 当前的界面显示模版
	 */
	private static String template = TEMPLATE_DEFAULT;
    
    /**
     * 当前的登录用户
     */
    private static User user =null;
    
    /**
     * 连接是否成功
     */
    private static boolean isConn = true;
    
    /**
     * Fetched from the object factory when the class is first loaded, so the userManager bean must
     * exist by then.
     */
    private static UserManager um = (UserManager) ObjectFactory.getObject("userManager");
    
    
    
    /**
     * 船名及相应的模块
     */
    private static Map shipResources = null;
    
    /**
     * 返回船舶界面权限
     * @return
     */
    public static Map getShipResources() {
    	return shipResources;
    }
    
    public static void setShipResources(Map shipOperation) {
    	shipResources=shipOperation;
    }
    
    
    
    /**
     * 模块map 1、id 2、模块名 3、权限级别
     */
    private static Map resources = null;
    
    /**
     * 返回资源权限
     * @return
     */
    public static Map getResources() {
    	return resources;
    }
    
    public static void setResources(Map resourceOperation) {
    	resources=resourceOperation;
    }
    
    /**
     * Requires setUser to have run first; with no user set this throws a NullPointerException.
     */
    public static BaseUserInfo getUserInfo() {
        return user.getUserInfo();
    }
    
    
    /**
     * Levels grant cumulative rights: 3 allows all five action types, 2 allows view, new and open,
     * 1 allows view only. Any other level, such as the 0 given to new users, and any null or
     * unknown actionType yields false. Example: level 2 with ACTION_TYPE_DELETE matches none of
     * its checks and returns false.
     */
    private static boolean checkActionTypePermission(int permissionLevel,String actionType){
        boolean hasPermission=false;
        switch (permissionLevel) {
			case 3:{
			    if(ACTION_TYPE_VIEW.equals(actionType)==true
			    ||ACTION_TYPE_NEW.equals(actionType)==true
			    ||ACTION_TYPE_OPEN.equals(actionType)==true
			    ||ACTION_TYPE_DELETE.equals(actionType)==true
			    ||ACTION_TYPE_OTHER.equals(actionType)==true){
			        hasPermission=true;
			    }
			}break;
			case 2:{
			    if(ACTION_TYPE_VIEW.equals(actionType)==true
				    ||ACTION_TYPE_NEW.equals(actionType)==true
				    ||ACTION_TYPE_OPEN.equals(actionType)==true){
				        hasPermission=true;
				    }
		    
			}break;
			case 1:{
			    if(ACTION_TYPE_VIEW.equals(actionType)==true){
				        hasPermission=true;
				    }
    
			}break;
		}
        return hasPermission;
    }
    
    public static boolean validateAction(String shipId,String resourceId,String actionType){
    	// The DataPrepare product skips every check, even for empty ids.
    	if(PRODUCT_NAME_DATAPREPARE.equals(productName)) {
    		return true;
    	}
    	
        boolean hasPermission=false;
        if(shipId==null||shipId.equals("")){
            return hasPermission;
        }
        if(resourceId==null||resourceId.equals("")){
            return hasPermission;
        }
        
        // A missing or empty ship map means no ship restriction, so everything is permitted.
        if (shipResources == null) {
        	return true;
        }
        if (shipResources.isEmpty()) {
        	return true;
        }
        
        Map resourcesMap = (Map) shipResources.get(shipId);
        
        // This read comes before the null map check, so a user with a non-null permission level
        // must be set whenever the ship map is non-empty, even when the answer will be false.
        int permissionLevel = user.getPermissionLevel().intValue();
        // A ship absent from the map, or a resource absent from that ship's map, denies the
        // action.
        if (resourcesMap == null){
        	
        	return hasPermission;
        }
        
        if (resourcesMap.containsKey(resourceId)) {
        	hasPermission = checkActionTypePermission(permissionLevel, actionType);
        }
        
        return hasPermission;
    }
	
    
    
    private static boolean checkUserIsAdmin() {
    	if (LoginManager.isAdmin()) {
    		return true;
    	}
    	return false;
    }
    
    
    
    
    /**
     * 验证登陆用户是否有权限进行相关操作
     * @param resourceId 当前资源ID
     * @param actionType 当前需要进行的行为（新建，打开，查看等行为）
     * @return 是否能进行操作
     */
    public static boolean validateAction(String resourceId,String actionType){
        boolean hasPermission=false;
        if(resourceId==null||resourceId.equals("")){
            return hasPermission;
        }
        
        
        // Unlike the ship overload, a null resources map denies everything here and the product
        // name gives no bypass. Example: level 1 with a listed resource returns true for
        // ACTION_TYPE_VIEW but false for ACTION_TYPE_OPEN.
        if (resources != null && resources.containsKey(resourceId)) {
        	hasPermission = checkActionTypePermission(user.getPermissionLevel().intValue(), actionType);
        }
        
        
        return hasPermission;
    }

    /**
     * @return Returns the template.
     */
    public static String getTemplate() {
        return template;
    }
    
    /**
     * @param template The template to set.
     */
    public static void setTemplate(String template) {
        LoginUserContants.template = template;
    }
    
    public static void setUser(User _user) {
        user = _user;
    }
    
    public static User getUser() {
    	return user;
    }
    
    public static String getProductName() {
    	return productName;
    }
    
    public static void setProductName(String _productName) {
    	productName = _productName;
    }
    
    /**
     * Ends the stored user's session through the userManager bean; setUser must have run first.
     * The static fields are left unchanged.
     */
    public static void logout() {
    	um.logout(user.getId());
    }
}
