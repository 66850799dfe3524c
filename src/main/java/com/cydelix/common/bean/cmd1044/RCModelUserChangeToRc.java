/*
 * Reports a user attribute change: which kind of change it was and whether it succeeded.
 */
package com.cydelix.common.bean.cmd1044;

import java.io.Serializable;

public class RCModelUserChangeToRc implements Serializable{

    /**
     * Stays -1 until setUserAttributeChangeType is called.
     */
    private int userAttributeChangeType = -1;

    public int getUserAttributeChangeType() {
        return userAttributeChangeType;
    }

    public void setUserAttributeChangeType(int userAttributeChangeType) {
        this.userAttributeChangeType = userAttributeChangeType;
    }

    /**
     * Starts false, so a result counts as failed until setChangeOk(true) is called.
     */
    private boolean isChangeOk = false;

    public boolean isChangeOk() {
        return isChangeOk;
    }

    public void setChangeOk(boolean changeOk) {
        isChangeOk = changeOk;
    }

}
