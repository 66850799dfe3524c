/*
 * Serializable carrier for a change to one user's attributes: the user ID, the new name and a list
 * of change-type codes. CHANGE_TYPE_USER_NAME is the only code defined here.
 */
package com.cydelix.common.bean.cmd44;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description : 更改用户属性
 */
public class RCModelUserChange implements Serializable {
	public static final int CHANGE_TYPE_USER_NAME = 0x01;
	
	/** 用户ID*/
	private long userId = -1;
	
	/** 用户名*/
	private String userName = "";
	
	/** 改变的类型*/
	private ArrayList<Integer> changeTypes = new ArrayList<Integer>();
	
	public ArrayList<Integer> getChangeTypes() {
		return changeTypes;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later edits to that list show through this
	 * object.
	 */
	public void setChangeTypes(ArrayList<Integer> changeTypes) {
		this.changeTypes = changeTypes;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		super.toString();
		return "修改用户属性卡:ID==" 
				+ getUserId() 
				+ "\n名字=="+getUserName();
	}
}
