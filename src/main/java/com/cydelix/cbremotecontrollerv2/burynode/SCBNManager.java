/*
 * Analytics manager backed by the Sensors Analytics SDK. init configures the SDK's shared instance
 * once per manager, pointing it at the release report path with crash tracking and logging turned
 * on. It also registers app_name as a super property and enables auto-tracking of app start, app
 * end, page views and clicks. registerSuperProperties passes straight to that shared instance, so
 * init should run first.
 */
package com.cydelix.cbremotecontrollerv2.burynode;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SCBNManager implements IQSBNManager {

    private static String TAG = SCBNManager.class.getSimpleName();

    private Context mContext = null;
    private SensorsDataAPI scApi = null;
    private QSJSONObject commonInfo = new QSJSONObject();

    @Override
    public synchronized boolean init(Context context) {
        // The guard turns repeat init calls on the same manager into no-ops that return true;
        // synchronized keeps two threads from configuring it twice.
        if (null == this.scApi) {
            this.mContext = context.getApplicationContext();

            SAConfigOptions saConfigOptions = new SAConfigOptions("");

            saConfigOptions.setServerUrl(BNConstant.SC_BN_REPORT_PATH_RELEASE);
            saConfigOptions.enableTrackAppCrash();
            this.scApi = SensorsDataAPI.sharedInstance(mContext, saConfigOptions);

            //打开SDK日志
            SensorsDataAPI.sharedInstance().enableLog(true);

            //无论什么环境情况下都激活公共Info
            QSJSONObject commonInfo = new QSJSONObject();
            try {
                commonInfo.put("app_name", QSBNUtils.getAppName(context));
            } catch (JSONException e) {
                // A failed put is only printed; registration still goes ahead without app_name.
                e.printStackTrace();
            }
            registerSuperProperties(commonInfo);

            /**
             * 设置自动event开关
             * APP_START: App 启动或激活 Event
             * APP_END: App 退出或后台　Event
             * APP_VIEW_SCREEN:App 浏览页面 Event
             * APP_CLICK:App 控件点击 Event
             */
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);

            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        }
        // False only if the SDK returned no shared instance.
        if (null == this.scApi) {
            return false;
        }
        return true;
    }

    @Override
    public void registerSuperProperties(QSJSONObject commonInfo) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(commonInfo);
    }
}
