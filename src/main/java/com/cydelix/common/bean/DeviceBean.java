/*
 * Bare id and title pair with public fields, defaulting to 0 and "".
 */
package com.cydelix.common.bean;

public class DeviceBean {

    public int id = 0;
    public String title = "";

    public DeviceBean() {

    }
}
