/*
 * Application subclass that wires up the app's process-wide services at startup and exposes itself
 * as a static singleton. onCreate stores the instance and initialises ContextHolder first. It then
 * derives an environment tag from the package value and sets up crash reporting, logging, a global
 * crash handler, networking and the remote-control SDK. Last, it builds the analytics manager. The
 * tag lives in ENV, and every setENV call also forwards it to WSUtil, so the two stay in step.
 * getInstance returns null until onCreate has run.
 */
package com.cydelix.cbremotecontrollerv2;

import android.app.Application;
import android.os.Handler;

import com.cydelix.cbremotecontrollerv2.burynode.BNConstant;
import com.cydelix.cbremotecontrollerv2.burynode.QSBNBuild;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlCreator;
import com.cydelix.cbremotecontrollerv2.utils.CrashHandler;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkManager;
import com.cydelix.common.utils.ContextHolder;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.common.websocket.WSUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class RCApplication extends Application {

    private static String TAG = RCApplication.class.getSimpleName();
    private static RCApplication instance;
    /**
     * Bound to the looper of the thread that constructs the Application, which is the main thread.
     * Fragments share it to post delayed work such as dialog timeouts.
     */
    private Handler handler = new Handler();

    //APP版本号
    private String APP_VERSION_NAME;
    private String ENV;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 初始化ContextHolder
        ContextHolder.initContext(this);
        initEnvironment();
        initTraceLog();
        // bugly崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //根据配置信息决定加载哪种环境配置
        initEnvironment();
        initLogger();
        initCrashHandler();
        //初始化网络模块
        initNetwork();
        //初始化SDK
        initSDK();

        QSBNBuild.getQSBNManagerInstance(this, BNConstant.QS_BN_TYPE_MANAGER_SC);
    }

    public static RCApplication getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    protected void initEnvironment() {
        String[] strs;
        //读取APP版本名
        APP_VERSION_NAME = PackageUtils.packageName(this);
        // ENV becomes the last dot-separated segment, so "1.2.0.T" gives "T". split drops trailing
        // empty segments, so "1.2." gives "2".
        strs = APP_VERSION_NAME.split("\\.");
        if (strs != null && strs.length > 0) {
            ENV = strs[strs.length - 1];
        } else {
            ENV = "E";
            CLogCatAdapter.e(TAG, "The APP version name is not correct");
        }
        setENV(ENV);
    }

    private void initLogger() {
        //日志模块初始化
        CLogCatAdapter.init(CLogCatAdapter._LOGCAT_MODE_.NON_SERVICE_MODE, this, "Control", false);
    }

    private void initCrashHandler() {
        //注册全局异常捕捉器
        CrashHandler.getInstance().init(this);
    }

    public void initNetwork() {
        //初始化网络模块
        NetworkManager.getInstance().initNetwork(NetworkConfig.getUniformBaseUrl(), this);
    }

    public void initSDK() {
        QSRemoteControlCreator.getRemoteControlSDK().initSdkEx(this, "");
    }

    private void initTraceLog() {
    }

    public String getENV() {
        return ENV;
    }

    public void setENV(String ENV) {
        this.ENV = ENV;
        WSUtil.getInstance().setENV(ENV);
    }
}
