package com.cydelix.cbremotecontrollerv2.burynode;

import android.content.Context;

/**
 * BN Manager接口
 */
public interface IQSBNManager {

    /**
     * 初始化BN，在任何位置调用一次即可
     *
     * @param context
     */
    boolean init(Context context);

    /**
     * 初始化公共参数
     *
     * @param commonInfo
     */
    void registerSuperProperties(QSJSONObject commonInfo);
}
