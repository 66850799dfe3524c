/*
 * Analytics constants: the manager type that QSBNBuild switches on, and report paths, of which
 * SCBNManager uses the release one.
 */
package com.cydelix.cbremotecontrollerv2.burynode;

public class BNConstant {

    //SC类型的manager
    public static final int QS_BN_TYPE_MANAGER_SC = 1;

    //BN的SC的scheme
    public static final String SC_BN_SCHEME = "YOUR_SC_SCHEME";

    //BN SC的SC的报告路径
    public static final String SC_BN_REPORT_PATH_DEBUG = "https://collector.example/sa?project=default";
    public static final String SC_BN_REPORT_PATH_RELEASE = "https://collector.example/sa?project=default";
}
