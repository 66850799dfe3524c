/*
 * Plain serializable holder for an account's remaining day count, a message text and an isAboard
 * flag, filled and read only through its getters and setters.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox.bean;

import java.io.Serializable;

public class BoxAccount implements Serializable {

    /**
     * 剩余天数
     */
    private int remainingDays;
    /**
     * 提示信息
     */
    private String errorMessage;

    /**
     * Kept as a String, not a boolean; nothing in this class checks its value.
     */
    private String isAboard;

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getIsAboard() {
        return isAboard;
    }

    public void setIsAboard(String isAboard) {
        this.isAboard = isAboard;
    }
}
