/*
 * Box log upload event under onUploadBoxLogCommand; constructors take type first and set the
 * inherited type and data fields.
 */
package com.cydelix.common.events;

public class LogUploadEvent<T> extends BaseEvent<T> {

    public static final String onUploadBoxLogCommand = "onUploadBoxLogCommand";

    public LogUploadEvent(String type) {
        this.type = type;
    }

    public LogUploadEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

}
