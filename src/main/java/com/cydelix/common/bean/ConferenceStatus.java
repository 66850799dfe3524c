/*
 * Mutable holder for four integer codes and one string describing a conference's status, reached
 * only through paired getters and setters. Nothing checks values, so each int starts at 0 and
 * advanceHours at null until set, and callers interpret the codes themselves.
 */
package com.cydelix.common.bean;

public class ConferenceStatus {
    private int confStatus;
    private int attendees;
    private int pwdType;
    private int mayJoin;
    private String advanceHours;

    public int getConfStatus() {
        return confStatus;
    }

    public void setConfStatus(int confStatus) {
        this.confStatus = confStatus;
    }

    public int getAttendees() {
        return attendees;
    }

    public void setAttendees(int attendees) {
        this.attendees = attendees;
    }

    public int getPwdType() {
        return pwdType;
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    public int getMayJoin() {
        return mayJoin;
    }

    public void setMayJoin(int mayJoin) {
        this.mayJoin = mayJoin;
    }

    public String getAdvanceHours() {
        return advanceHours;
    }

    public void setAdvanceHours(String advanceHours) {
        this.advanceHours = advanceHours;
    }
}
