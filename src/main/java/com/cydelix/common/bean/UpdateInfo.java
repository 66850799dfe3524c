/*
 * Gson-mapped result of an update check. Each field's SerializedName gives the JSON key it is read
 * from and written to, so renaming a Java field does not change the wire format. A key missing
 * from the JSON leaves the default: false for forceNeedUpdate and null for the two strings.
 */
package com.cydelix.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    @SerializedName("force_need_update")
    private boolean forceNeedUpdate;// 是否强制更新

    @SerializedName("version_number")
    private String versionNumber;// 服务版本号

    @SerializedName("downloadpackageurl")
    private String downloadpackageurl;// app更新包地址

    public void setForceNeedUpdate(boolean forceNeedUpdate) {
        this.forceNeedUpdate = forceNeedUpdate;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setDownloadpackageurl(String downloadpackageurl) {
        this.downloadpackageurl = downloadpackageurl;
    }

    public boolean getForceNeedUpdate() {
        return forceNeedUpdate;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getDownloadpackageurl() {
        return downloadpackageurl;
    }
}
