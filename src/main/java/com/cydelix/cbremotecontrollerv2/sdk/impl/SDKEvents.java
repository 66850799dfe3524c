/*
 * Defines the event objects for three callbacks: leaving a conference, uploading the local log,
 * and failing to join with a box id. Each event takes its values at construction and exposes them
 * only through getters. The join-failure event also records whichever join info LoginInfoData
 * holds at that moment. Later setJoinConferenceInfo or clearCache calls therefore do not change
 * what the event returns.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl;

public class SDKEvents {

    public static class LeaveCallBackEvent {
        public static int LEAVE_CONFERENCE = 0;
        private long mLeaveReason;

        public LeaveCallBackEvent(long leaveReason) {
            this.mLeaveReason = leaveReason;
        }

        public long getLeaveReason() {
            return mLeaveReason;
        }
    }

    public static class UploadLocalLogCallBackEvent {
        public static int SUCCESS = 0;
        public static int ERROR = 1;

        private int mState;
        private String mErrorMessage;

        public UploadLocalLogCallBackEvent(int state, String message) {
            this.mState = state;
            this.mErrorMessage = message;
        }

        public int getState() {
            return mState;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }

    public static int JOIN_CONFERENCE_ERROR = 1;

    public static class JoinConferenceWithBoxIdFailedBackEvent {
        private JoinConferenceInfo mJoinConferenceInfo;
        private long errorCode;
        private String errorMessage;

        public JoinConferenceWithBoxIdFailedBackEvent(long errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            // Read once here, so it may be null if nothing was stored yet. It is the same object
            // the holder keeps, so calling setters on that object is still seen through this
            // event.
            this.mJoinConferenceInfo = LoginInfoData.getInstance().getJoinConferenceInfo();
        }

        public long getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public JoinConferenceInfo getJoinConferenceInfo() {
            return mJoinConferenceInfo;
        }
    }
}
