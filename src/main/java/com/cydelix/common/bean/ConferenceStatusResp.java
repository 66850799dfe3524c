/*
 * Carries a user id, conference id and pcode together, all supplied by the constructor and
 * replaceable through setters. The conference id is a String here, unlike the long id in
 * ConfInfoEntity, so code moving between the two must format or parse it.
 */
package com.cydelix.common.bean;

public class ConferenceStatusResp {

    private int userId;
    private String conferenceId;
    private String pcode;

    public ConferenceStatusResp(int userId, String conferenceId, String pcode) {
        this.userId = userId;
        this.conferenceId = conferenceId;
        this.pcode = pcode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
