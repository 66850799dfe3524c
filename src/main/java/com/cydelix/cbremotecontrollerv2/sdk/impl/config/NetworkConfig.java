package com.cydelix.cbremotecontrollerv2.sdk.impl.config;

import com.cydelix.common.utils.StringUtils;

/**
 * The addresses of the conference service's HTTP API. They all stand on one base URL, which comes
 * from the setting conference.box.url (a system property; on this machine it points at the
 * stand-in conference box on localhost).
 */
public class NetworkConfig {

    /** The status/code of a reply that went through. */
    public static final int SUCCESS = 0;

    /**
     * The value must end with "/", because the paths below are appended without a leading slash.
     */
    public static final String BASE_URL_SETTING = "conference.box.url";

    public static String getUniformBaseUrl() {
        // Read on every call, so a property set later changes the URLs built afterwards.
        return System.getProperty(BASE_URL_SETTING, "http://localhost/");
    }

    /** The base URL of the service of the given type (2: the conference service). */
    public static String getBaseUrlByEnv(int type) {
        // type is not used; every type gets the same base URL.
        return getUniformBaseUrl();
    }

    /** The help page of the app (WebViewActivity's function description and use guide). */
    public static final String GUIDE_HELP_URL = getUniformBaseUrl() + "help/guide";

    public static String getMeetserviceBaseUrl() {
        return getUniformBaseUrl() + "meetservice";
    }

    public static String getBindUrl() {
        return getUniformBaseUrl() + "rest/box/bind";
    }

    public static String getUnBindUrl() {
        return getUniformBaseUrl() + "rest/box/unbind";
    }

    public static String getMeetnowUploadUrl() {
        return getUniformBaseUrl() + "rest/log/upload";
    }

    public static String getFeedbackMAILUrl() {
        return getUniformBaseUrl() + "rest/feedback/mail";
    }

    public static String getStopConferenceUrl() {
        return getUniformBaseUrl() + "rest/conference/stop";
    }

    /** The query that signs a request: its time and the token made from it. */
    public static String generateToken() {
        // Milliseconds since the epoch. The token is made from this same string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Begins with "?", so it must go on a URL that has no query yet.
        return "?timestamp=" + timestamp + "&token=" + StringUtils.getToken(timestamp);
    }
}
