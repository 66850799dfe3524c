/*
 * Holds one conference's details as string fields with paired getters and setters, plus one
 * boolean. QSConfInfoPop reads five of them: conferenceTitle, confHostName, startTime, pcode2 for
 * the participant row and pcode1 for the host key row. The other fields are carried along but not
 * shown by that popup.
 */
package com.cydelix.cbremotecontrollerv2.widgetview.confinfopop;

/**
 * String fields are null until their setter runs; the popup passes whatever it reads straight to
 * TextView.setText.
 */
public class Result {

    /**
     * Shown in the popup exactly as stored, with no parsing or formatting.
     */
    private String startTime;

    /**
     * Not read by the popup; only startTime is displayed.
     */
    private String endTime;

    private String confHostName;

    private String conferenceTitle;

    /**
     * Shown in the popup's host key row, which stays hidden unless the viewer is host.
     */
    private String pcode1;

    /**
     * Shown in the popup's participant row for every viewer.
     */
    private String pcode2;

    private String conferenceId;

    private String pwdType;

    private String conferenceJoinUrl;

    private String phoneAccessNumberURL;

    private String countryCodeURL;

    private String fileServer;

    /**
     * Primitive, so it reads false until set; its getter uses the get prefix rather than is.
     */
    private boolean autoReduceVideo;

    private String IsMember;

    private String h323_ip;

    private String shareRTMPPath;

    private String viewRTMPPath;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setConferenceTitle(String conferenceTitle) {
        this.conferenceTitle = conferenceTitle;
    }

    public String getConferenceTitle() {
        return this.conferenceTitle;
    }

    public void setPcode1(String pcode1) {
        this.pcode1 = pcode1;
    }

    public String getPcode1() {
        return this.pcode1;
    }

    public void setPcode2(String pcode2) {
        this.pcode2 = pcode2;
    }

    public String getPcode2() {
        return this.pcode2;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceId() {
        return this.conferenceId;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public String getPwdType() {
        return this.pwdType;
    }

    public void setConferenceJoinUrl(String conferenceJoinUrl) {
        this.conferenceJoinUrl = conferenceJoinUrl;
    }

    public String getConferenceJoinUrl() {
        return this.conferenceJoinUrl;
    }

    public void setPhoneAccessNumberURL(String phoneAccessNumberURL) {
        this.phoneAccessNumberURL = phoneAccessNumberURL;
    }

    public String getPhoneAccessNumberURL() {
        return this.phoneAccessNumberURL;
    }

    public void setCountryCodeURL(String countryCodeURL) {
        this.countryCodeURL = countryCodeURL;
    }

    public String getCountryCodeURL() {
        return this.countryCodeURL;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public String getFileServer() {
        return this.fileServer;
    }

    public void setIsMember(String IsMember) {
        this.IsMember = IsMember;
    }

    public String getIsMember() {
        return this.IsMember;
    }

    public void setH323_ip(String h323_ip) {
        this.h323_ip = h323_ip;
    }

    public String getH323_ip() {
        return this.h323_ip;
    }

    public void setShareRTMPPath(String shareRTMPPath) {
        this.shareRTMPPath = shareRTMPPath;
    }

    public String getShareRTMPPath() {
        return this.shareRTMPPath;
    }

    public void setViewRTMPPath(String viewRTMPPath) {
        this.viewRTMPPath = viewRTMPPath;
    }

    public String getViewRTMPPath() {
        return this.viewRTMPPath;
    }

    public void setAutoReduceVideo(boolean autoReduceVideo) {
        this.autoReduceVideo = autoReduceVideo;
    }

    public boolean getAutoReduceVideo() {
        return this.autoReduceVideo;
    }

    public void setConfHostName(String confHostName) {
        this.confHostName = confHostName;
    }

    public String getConfHostName() {
        return this.confHostName;
    }

}
