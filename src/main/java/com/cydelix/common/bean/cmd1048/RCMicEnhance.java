/*
 * Carries one flag for whether mic enhancement succeeded; it stays false until
 * setEnhanceSuccess(true) is called.
 */
package com.cydelix.common.bean.cmd1048;

import java.io.Serializable;

public class RCMicEnhance implements Serializable{
    private boolean isEnhanceSuccess = false;

    public boolean isEnhanceSuccess() {
        return isEnhanceSuccess;
    }

    public void setEnhanceSuccess(boolean enhanceSuccess) {
        isEnhanceSuccess = enhanceSuccess;
    }
}
