/*
 * Serializable result of a box account check: the days remaining, a server error message and an
 * isAboard string.
 */
package com.cydelix.cbremotecontrollerv2.repository.checkbox.bean;

import java.io.Serializable;

public class BoxAccount implements Serializable {
    /**
     * VisitorPresenter connects only when this is above zero; zero or a negative value shows
     * errorMessage instead.
     */
    private int remainingDays;
    private String errorMessage;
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
