/*
 * Serializable summary of a camera's USB link with three values: its name, whether pan-tilt
 * control is possible, and the owning camera index as text. The constructor that takes a
 * ModelCameraUSB leaves cameraIndex null until a setter fills it, as RCModelCameraConfig does.
 */
package com.cydelix.common.bean.ptz;

import java.io.Serializable;

public class RCModelCameraUsb implements Serializable {
    private String usbName;
    private boolean ptzCanControl;
    private String cameraIndex;

    public RCModelCameraUsb() {

    }

    /**
     * A null argument throws NullPointerException at the first getter call.
     */
    public RCModelCameraUsb(ModelCameraUSB umc) {
        this.usbName = umc.getUsbName();
        this.ptzCanControl = umc.isPtzAble();
    }

    public String getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(String cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public String getUsbName() {
        return usbName;
    }

    public void setUsbName(String usbName) {
        this.usbName = usbName;
    }

    public boolean isPtzCanControl() {
        return ptzCanControl;
    }

    public void setPtzCanControl(boolean ptzCanControl) {
        this.ptzCanControl = ptzCanControl;
    }
}
