package com.cydelix.common.bean.log;

import java.io.Serializable;

/**
 * Reply of a log upload: where the server keeps the uploaded log, passed on in the feedback mail.
 */
public class Uploadlog implements Serializable {

    /**
     * No setters: all four come from the parsed upload reply, and stay 0 or null where it lacks
     * them.
     */
    private long logId;
    private String logUrl;
    private String email;
    private String productVersion;

    public long getLogId() {
        return logId;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getProductVersion() {
        return productVersion;
    }
}
