/*
 * Serializable copy of a camera's image settings under the field names used in model messages. It
 * is built from ModelCameraParamInfo and travels inside RCModelCameraConfig by Java serialization.
 * Apart from the copying constructor it only stores and returns ints, with no range checks.
 */
package com.cydelix.common.bean.ptz;

import java.io.Serializable;

public class RCModelCameraVideoParam implements Serializable {
    private int videoFilterType;   // 滤镜模式
    private int videoApertureValue; // 孔径
    private int videoConstrastValue;// 对比度
    private int videoSaturationValue;// 饱和度
    private int videoNewBrightValue; // 亮度
    private int videoWbType;   // 白平衡模式
    private int videoWbBlueValue; // 白（蓝）平衡值
    private int videoWbRedValue; // 白（红）平衡值
    private int cameraDirection; // 传感器反转方向
    private int cameraVerticalFlip;         // 视频垂直翻转
    private int cameraHorizontalFlip;     // 视频水平翻转（镜像）

    /**
     * Every value stays 0 until it is set through the setters.
     */
    public RCModelCameraVideoParam() {

    }

    /**
     * Copies field by field, and several names change on the way: reversal becomes
     * cameraDirection, transform becomes cameraVerticalFlip, mirrorTransform becomes
     * cameraHorizontalFlip and brightness becomes videoNewBrightValue. cameraIndex and autoFocus
     * are not copied. A null argument throws NullPointerException at the first getter call.
     */
    public RCModelCameraVideoParam(ModelCameraParamInfo ucmi) {
        this.videoFilterType = ucmi.getFilterType();
        this.videoApertureValue = ucmi.getAperture();
        this.videoConstrastValue = ucmi.getConstrast();
        this.videoSaturationValue = ucmi.getSaturation();
        this.videoNewBrightValue = ucmi.getBrightness();
        this.videoWbType = ucmi.getWbType();
        this.videoWbBlueValue = ucmi.getWbBlue();
        this.videoWbRedValue = ucmi.getWbRed();
        this.cameraDirection = ucmi.getReversal();
        this.cameraVerticalFlip = ucmi.getTransform();
        this.cameraHorizontalFlip = ucmi.getMirrorTransform();
    }

    public int getVideoFilterType() {
        return videoFilterType;
    }

    public void setVideoFilterType(int videoFilterType) {
        this.videoFilterType = videoFilterType;
    }

    public int getVideoApertureValue() {
        return videoApertureValue;
    }

    public void setVideoApertureValue(int videoApertureValue) {
        this.videoApertureValue = videoApertureValue;
    }

    public int getVideoConstrastValue() {
        return videoConstrastValue;
    }

    public void setVideoConstrastValue(int videoConstrastValue) {
        this.videoConstrastValue = videoConstrastValue;
    }

    public int getVideoSaturationValue() {
        return videoSaturationValue;
    }

    public void setVideoSaturationValue(int videoSaturationValue) {
        this.videoSaturationValue = videoSaturationValue;
    }

    public int getVideoNewBrightValue() {
        return videoNewBrightValue;
    }

    public void setVideoNewBrightValue(int videoNewBrightValue) {
        this.videoNewBrightValue = videoNewBrightValue;
    }

    public int getVideoWbType() {
        return videoWbType;
    }

    public void setVideoWbType(int videoWbType) {
        this.videoWbType = videoWbType;
    }

    public int getVideoWbBlueValue() {
        return videoWbBlueValue;
    }

    public void setVideoWbBlueValue(int videoWbBlueValue) {
        this.videoWbBlueValue = videoWbBlueValue;
    }

    public int getVideoWbRedValue() {
        return videoWbRedValue;
    }

    public void setVideoWbRedValue(int videoWbRedValue) {
        this.videoWbRedValue = videoWbRedValue;
    }

    public int getCameraDirection() {
        return cameraDirection;
    }

    public void setCameraDirection(int cameraDirection) {
        this.cameraDirection = cameraDirection;
    }

    public int getCameraVerticalFlip() {
        return cameraVerticalFlip;
    }

    public void setCameraVerticalFlip(int cameraVerticalFlip) {
        this.cameraVerticalFlip = cameraVerticalFlip;
    }

    public int getCameraHorizontalFlip() {
        return cameraHorizontalFlip;
    }

    public void setCameraHorizontalFlip(int cameraHorizontalFlip) {
        this.cameraHorizontalFlip = cameraHorizontalFlip;
    }
}
