/*
 * Models a user whose rights are packed into one integer, one right code per decimal digit.
 * getRights unpacks the digits into a set, setRights packs a set back, and the add, check and
 * remove helpers are built on these two. The class also fixes the super user by id and carries
 * resource sets, a serial id and certificate bytes.
 */
package com.briraria.app.common.bo.user;

import com.briraria.app.common.bo.user.base.BaseUser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class User extends BaseUser {
	
	private static final long serialVersionUID = 1L;
	
	//超级管理员ID,对缺省系统配置的唯一假设（System default）
	public static String SUPER_USER_ID  = "1";
	//超级管理员名称
	public static String SUPER_USERNAME = "系统管理员";
	
	/* 用户状态 USER_STARTUP 正常 USER_PAUSE 停用 */
    public static final Integer USER_PAUSE   = 0;
    public static final Integer USER_STARTUP = 1;
    
    /**
     * Built at class load after SUPER_USER_ID is assigned, so its id is "1" and isAdminUser
     * returns true for it.
     */
    public static User SUPER_USER = new User(User.SUPER_USER_ID); 
    
    /* 权限值的每一位十进制数字代表一个权限 */
    public Set<Integer> getRights(){
    	// Reads digits from the lowest up, e.g. right 312 yields {2, 1, 3}. Right 0 yields an
    	// empty set, and a repeated digit appears only once.
    	int right = this.getRight().intValue();
    	Set<Integer> rights = new HashSet<Integer>();
    	while(right != 0){
    		int i = right % 10;
    		Integer j = new Integer(i);
    		rights.add(j);
    		right = right / 10;
    	}
    	return rights;
    }
    
    public void setRights(Set<Integer> rights){
    	int level = 1;
    	int right = 0;
    	// Each next element takes the next higher digit, so the packed order follows the set's
    	// iteration order. A code above 9 spills into the higher digits.
    	Iterator<Integer> li = rights.iterator();
    	while(li.hasNext()){
    		Integer i = li.next();
    		right += (i.intValue() * level);
    		level = level * 10;
    	}
    	this.setRight(right);
    }
    
    public boolean isExistRight(Integer code){
    	Set<Integer> rights = getRights();
    	return rights.contains(code);
    }
    
    public void addRigth(Integer code){
    	if(this.isExistRight(code))
    		return ;
    	// Appends the code as a new lowest digit, e.g. right 12 plus code 3 gives 123.
    	int right = this.getRight()*10 + code.intValue();
        this.setRight(right);	
    }
    
    public void removeRight(Integer code){
    	// Repacks the remaining codes through setRights, so digit positions can differ from
    	// before.
    	Set<Integer> rights = this.getRights();
    	rights.remove(code);
    	this.setRights(rights);
    }
    
    /* 构造方法 */
    public User() {
        super();
    }

    /* 构造方法2 */
    public User(String userId) {
        super(userId);
    }

    /* 构造方法3 */
    public User(String userId, UserInfo userInfo) {
        super(userId, userInfo);
    }
    
    /**
	 * 用户对应的资源
	 */
    private Set userResources = new HashSet();
    
    private Set userShipResources = new HashSet();

	/**
	 * 唯一序列号
	 */
	private String serialId;
	
	/**
	 * 证书数据
	 */
	private byte[] certificateData;

	public String getSerialId() {
		return serialId;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public byte[] getCertificateData() {
		return certificateData;
	}

	public void setCertificateData(byte[] certificateData) {
		this.certificateData = certificateData;
	}

	public Set getUserResources() {
		return userResources;
	}

	public void setUserResources(Set userResources) {
		this.userResources = userResources;
	}

	public Set getUserShipResources() {
		return userShipResources;
	}

	public void setUserShipResources(Set userShipResources) {
		this.userShipResources = userShipResources;
	}

	public boolean isAdminUser(){
		boolean isAdmin = false;
		isAdmin = SUPER_USER_ID.equals(this.getId());		
		return isAdmin;
	}

}
