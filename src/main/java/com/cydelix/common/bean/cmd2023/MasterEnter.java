/*
 * Stores two int values, isMasterEnter and hasMasterPreSetting, and each reads 0 until it is set.
 */
package com.cydelix.common.bean.cmd2023;

import java.io.Serializable;

public class MasterEnter implements Serializable {
    private int isMasterEnter =0;

    private int hasMasterPreSetting;

    /**
     * The setter is named setMasterEnter while the getter is getIsMasterEnter, so the two don't
     * share one bean property name.
     */
    public void setMasterEnter(int masterEnter) {
        isMasterEnter = masterEnter;
    }

    public int getIsMasterEnter() {
        return isMasterEnter;
    }

    public int getHasMasterPreSetting() {
        return hasMasterPreSetting;
    }

    public void setHasMasterPreSetting(int hasMasterPreSetting) {
        this.hasMasterPreSetting = hasMasterPreSetting;
    }

}
