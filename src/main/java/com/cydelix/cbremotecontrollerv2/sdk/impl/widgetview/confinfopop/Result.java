/*
 * Holds one conference's details as filled from JSON by parseJsonString, using Gson's name-based
 * field mapping. Start and end times arrive in two forms, as strings and as unix seconds. The
 * getMeeting methods derive millisecond timestamps from them, preferring the numeric value and
 * falling back to parsing the string, then format those timestamps back to text. Nested beans
 * carry the dial-in numbers and the chat, save and comment permissions.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Result {

    private String conferenceTitle;//会议标题
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Seconds since the epoch. A value of 0 or less counts as unset, and the getMeeting methods
     * then fall back to the string time.
     */
    private long startTimeUnix;//开始时间 unix 时间戳
    private long endTimeUnix;//结束时间 unix 时间戳
    private String pcode2;//入会码
    private String conferenceId;//会议id
    private String pwdType;
    private String conferenceJoinUrl;
    private String phoneAccessNumberURL;//接入号码
    private String countryCodeURL;//国家和对应的编码
    private RoleListBean roleList;
    private String fileServer;//文件服务器地址
    private String IsMember;//是否为会议成员
    private String shareRTMPPath;//共享rtmp地址
    private String viewRTMPPath;//观看rtmp地址
    //是否支持自动码流
    private boolean autoReduceVideo;
    //会议的主机姓名
    private String confHostName;
    //会议拨打的电话
    private List<AccessNumListBean> accessNumList;
    //会议类型
    private int businessModel;
    private String billingCode;

    public long getStartTimeUnix() {
        return startTimeUnix;
    }

    public void setStartTimeUnix(long startTimeUnix) {
        this.startTimeUnix = startTimeUnix;
    }

    public long getEndTimeUnix() {
        return endTimeUnix;
    }

    public void setEndTimeUnix(long endTimeUnix) {
        this.endTimeUnix = endTimeUnix;
    }

    /**
     * 该方法返回 unix 时间戳;如果unix的时间戳为-1或者0， 通过String类型的批量时间转时间戳
     * @return unix 会议开始的时间戳
     */
    public long getMeetingStartTimeUnix() {
        // Returns milliseconds. A positive startTimeUnix is taken as seconds, so 1500 becomes
        // 1500000. Otherwise a non-empty startTime is parsed as yyyy-MM-dd HH:mm:ss in the default
        // time zone. With neither value usable, the result is 0.
        long timeUnix = 0;
        if (startTimeUnix > 0) {
            timeUnix = startTimeUnix * 1000;
        } else if (!TextUtils.isEmpty(startTime)) {
            // A new formatter is made for each call, because SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure returns 0 instead of throwing, the same value as having no time
                // at all.
                return timeUnix;
            }
            timeUnix = date.getTime();
        }

        return timeUnix;
    }

    /**
     * 该方法返回 unix 时间戳;如果unix的时间戳为-1或者0， 通过String类型的批量时间转时间戳
     * @return unix 会议结束的时间戳
     */
    public long getMeetingEndTimeUnix() {
        // Follows the same rules as the start version, applied to endTimeUnix and endTime: seconds
        // become milliseconds, and an unusable string gives 0.
        long timeUnix = 0;
        if (endTimeUnix > 0) {
            timeUnix = endTimeUnix * 1000;
        } else if (!TextUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
                return timeUnix;
            }
            timeUnix = date.getTime();
        }

        return timeUnix;
    }

    /**
     * 会议开始的时间，格式：yyyy-MM-dd HH:mm:ss
     */
    public String getMeetingStartTime() {
        // Formats the derived milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone. A
        // result of 0 gives an empty string, so the text is empty when neither source is usable.
        long timeUnix = getMeetingStartTimeUnix();
        String timeFormart = "";
        if (timeUnix > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeFormart = sdf.format(new Date(timeUnix));
        }

        return timeFormart;
    }

    /**
     * 会议结束的时间，格式：yyyy-MM-dd HH:mm:ss
     */
    public String getMeetingEndTime() {
        // Mirrors getMeetingStartTime for the end time, giving an empty string when the end
        // timestamp comes out as 0.
        long timeUnix = getMeetingEndTimeUnix();
        String timeFormart = "";
        if (timeUnix > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeFormart = sdf.format(new Date(timeUnix));
        }

        return timeFormart;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String StartTime) {
        this.startTime = StartTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String EndTime) {
        this.endTime = EndTime;
    }

    public String getConferenceTitle() {
        return conferenceTitle;
    }

    public void setConferenceTitle(String ConferenceTitle) {
        this.conferenceTitle = ConferenceTitle;
    }

    public String getPcode2() {
        return pcode2;
    }

    public void setPcode2(String Pcode2) {
        this.pcode2 = Pcode2;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String ConferenceId) {
        this.conferenceId = ConferenceId;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String PwdType) {
        this.pwdType = PwdType;
    }

    public String getConferenceJoinUrl() {
        return conferenceJoinUrl;
    }

    public void setConferenceJoinUrl(String ConferenceJoinUrl) {
        this.conferenceJoinUrl = ConferenceJoinUrl;
    }

    public String getPhoneAccessNumberURL() {
        return phoneAccessNumberURL;
    }

    public void setPhoneAccessNumberURL(String PhoneAccessNumberURL) {
        this.phoneAccessNumberURL = PhoneAccessNumberURL;
    }

    public String getCountryCodeURL() {
        return countryCodeURL;
    }

    public void setCountryCodeURL(String CountryCodeURL) {
        this.countryCodeURL = CountryCodeURL;
    }

    public RoleListBean getRoleList() {
        return roleList;
    }

    public void setRoleList(RoleListBean RoleList) {
        this.roleList = RoleList;
    }

    public String getFileServer() {
        return fileServer;
    }

    public void setFileServer(String FileServer) {
        this.fileServer = FileServer;
    }

    public String getIsMember() {
        return IsMember;
    }

    public void setIsMember(String IsMember) {
        this.IsMember = IsMember;
    }

    public String getShareRTMPPath() {
        return shareRTMPPath;
    }

    public void setShareRTMPPath(String ShareRTMPPath) {
        this.shareRTMPPath = ShareRTMPPath;
    }

    public String getViewRTMPPath() {
        return viewRTMPPath;
    }

    public void setViewRTMPPath(String ViewRTMPPath) {
        this.viewRTMPPath = ViewRTMPPath;
    }

    public boolean isAutoReduceVideo() {
        return autoReduceVideo;
    }

    public void setAutoReduceVideo(boolean autoReduceVideo) {
        this.autoReduceVideo = autoReduceVideo;
    }

    public String getConfHostName() {
        return confHostName;
    }

    public void setConfHostName(String confHostName) {
        this.confHostName = confHostName;
    }

    public List<AccessNumListBean> getAccessNumList() {
        return accessNumList;
    }

    public void setAccessNumList(List<AccessNumListBean> AccessNumList) {
        this.accessNumList = AccessNumList;
    }

    public int getBusinessModel() {
        return businessModel;
    }

    public void setBusinessModel(int businessModel) {
        this.businessModel = businessModel;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public String getBillingCode() {
        return billingCode;
    }

    /**
     * One dial-in entry: a region label and its phone number, both kept as strings.
     */
    public static class AccessNumListBean implements Serializable {

        private String area;
        private String number;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Each permission flag is false when its key is missing from the JSON.
     */
    public static class RoleListBean implements Serializable {
        /**
         * enableChat : false
         * enableSaveDoc : false
         * enableComment : false
         */

        private boolean enableChat;
        private boolean enableSaveDoc;
        private boolean enableComment;

        public boolean isEnableChat() {
            return enableChat;
        }

        public void setEnableChat(boolean enableChat) {
            this.enableChat = enableChat;
        }

        public boolean isEnableSaveDoc() {
            return enableSaveDoc;
        }

        public void setEnableSaveDoc(boolean enableSaveDoc) {
            this.enableSaveDoc = enableSaveDoc;
        }

        public boolean isEnableComment() {
            return enableComment;
        }

        public void setEnableComment(boolean enableComment) {
            this.enableComment = enableComment;
        }
    }

    /**
     * Gson fills fields by their exact names through reflection, bypassing the setters. Absent
     * keys keep their defaults: null for strings and lists, 0 for the timestamps and
     * businessModel, and false for autoReduceVideo.
     */
    public static Result parseJsonString(String jsonMap){
        Gson gson = new Gson();
        Result result = gson.fromJson(jsonMap, Result.class);
        result.decodeUnicode();
        return result;
    }

    public void decodeUnicode() {
    }
}
