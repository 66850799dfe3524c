/*
 * Keeps one eagerly created shared instance holding a single bind flag, which starts false and
 * changes only through setBind.
 */
package com.cydelix.cbremotecontrollerv2;

/**
 * 遥控器登陆状态跟名片相关信息
 * 
 */

public class LoginInfoData {
	
	private static LoginInfoData instance = new LoginInfoData();
	
	// 遥控器是否已与名片关联
    private boolean isBind = false;
    
    public static LoginInfoData getInstance(){
    	return instance;
    }
    
    public boolean isBind() {
		return isBind;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}
}
