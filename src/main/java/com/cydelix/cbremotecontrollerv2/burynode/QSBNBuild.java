/*
 * Factory that builds and initialises an analytics manager for a type taken from BNConstant.
 */
package com.cydelix.cbremotecontrollerv2.burynode;

import android.content.Context;

/**
 * Manager build
 *
 */

public class QSBNBuild {

    /**
     * 生成相应类型的Manager实例
     *
     * @param type BNConstant里去找
     * @return
     */
    public static IQSBNManager getQSBNManagerInstance(Context context, int type) {
        // Each call creates and initialises a new SCBNManager; any other type returns null.
        switch (type) {
            case BNConstant.QS_BN_TYPE_MANAGER_SC: {
                IQSBNManager scbnManager = new SCBNManager();
                scbnManager.init(context);
                return scbnManager;
            }

        }
        return null;
    }

}
