/*
 * Holds one camera's state: its index, group and user ids, its share, control and plug-in flags,
 * name, type, error code and current focus, plus references to its USB link data, image parameters
 * and list of positions. Two cameras are equal when their indexes match, so hash-based collections
 * and equals lookups identify a camera by index alone, and the nested comparator sorts by index.
 * upMySelf refreshes an existing instance in place from another camera, and RCModelCameraConfig
 * reads these values to build its parcelable snapshot.
 */
package com.cydelix.common.bean.ptz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class ModelCamera implements Serializable {

    public static class ModelCameraComparator implements Comparator<ModelCamera> {

        @Override
        public int compare(ModelCamera o1, ModelCamera o2) {//逆序
            // Compares with < and == instead of subtracting, so extreme indexes cannot overflow.
            // For example, indexes 2, 5 and 1 sort to 5, 2, 1.
            if (o1.index < o2.index) {
                return 1;
            }
            if (o1.index == o2.index) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Index is the only input to equals and hashCode, so changing it on an instance already held
     * in a HashSet, or used as a HashMap key, leaves that instance in the wrong bucket.
     */
    private int index = 0;

    /**
     * -1 stays until setGroupId or upMySelf assigns a value.
     */
    private long groupId = -1L;

    /**
     * -1 stays until setUserId or upMySelf assigns a value.
     */
    private long userId = -1L;

    private boolean isShared = false; // 是否共享

    /**
     * Defaults to 1, while RCModelCameraConfig defaults its own copy to 0; the RCModelCameraConfig
     * constructor takes this value over.
     */
    private int shareType = 1;

    private boolean isControl = false;

    private boolean isPlugIn = false;

    private String deviceName;

    private ModelCameraUSB modelCameraUSB;

    private ModelCameraParamInfo modelCameraParamInfo;

    /**
     * May stay null; RCModelCameraConfig checks for null before converting the positions.
     */
    private ArrayList<ModelCameraPosition> modelCameraPositions;

    private int cameraType;

    private int errorType; // 错误类型码

    private int cameraCurrentFocus; // 摄像机当前焦距

    public int getCameraCurrentFocus() {
        return cameraCurrentFocus;
    }

    public void setCameraCurrentFocus(int cameraCurrentFocus) {
        this.cameraCurrentFocus = cameraCurrentFocus;
    }

    public int getIndex() {
        return index;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public boolean isPlugIn() {
        return isPlugIn;
    }

    public void setPlugIn(boolean plugIn) {
        isPlugIn = plugIn;
    }

    public boolean isControl() {
        return isControl;
    }

    public void setControl(boolean control) {
        isControl = control;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public ModelCameraUSB getModelCameraUSB() {
        return modelCameraUSB;
    }

    public void setModelCameraUSB(ModelCameraUSB modelCameraUSB) {
        this.modelCameraUSB = modelCameraUSB;
    }

    public ModelCameraParamInfo getModelCameraParamInfo() {
        return modelCameraParamInfo;
    }

    public void setModelCameraParamInfo(ModelCameraParamInfo modelCameraParamInfo) {
        this.modelCameraParamInfo = modelCameraParamInfo;
    }

    public ArrayList<ModelCameraPosition> getModelCameraPositions() {
        return modelCameraPositions;
    }

    public void setModelCameraPositions(ArrayList<ModelCameraPosition> modelCameraPositions) {
        this.modelCameraPositions = modelCameraPositions;
    }

    public ModelCamera() {
    }

    /**
     * The other fields keep their defaults: groupId and userId -1, shareType 1, and the nested
     * objects and positions list null.
     */
    public ModelCamera(int index, String deviceName, boolean isShared) {
        this.index = index;
        this.deviceName = deviceName;
        this.isShared = isShared;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof ModelCamera)) {
            return false;
        }

        ModelCamera modelCamera = (com.cydelix.common.bean.ptz.ModelCamera) obj;
        // Equality uses index alone, matching hashCode below.
        if (modelCamera.getIndex() == getIndex()) {
            return true;
        } else {
            return false;
        }

    }


    @Override
    public int hashCode() {
        // Equal cameras therefore land in the same bucket; two cameras with index 7 both hash to
        // 7.
        return index;
    }

    /**
     * Copies each value from the given camera except shareType, which keeps its current value.
     * Nested objects and the positions list are assigned by reference, so afterwards both cameras
     * share them and a change made through one is seen through the other. Because index is copied
     * too, this camera's equals and hashCode now follow the source's index. A null argument throws
     * NullPointerException at the first getter call.
     */
    public void upMySelf(com.cydelix.common.bean.ptz.ModelCamera modelCamera) {

        setDeviceName(modelCamera.getDeviceName());
        setPlugIn(modelCamera.isPlugIn());
        setControl(modelCamera.isControl());
        setModelCameraParamInfo(modelCamera.getModelCameraParamInfo());
        setShared(modelCamera.isShared());
        setModelCameraUSB(modelCamera.getModelCameraUSB());
        setErrorType(modelCamera.getErrorType());
        setGroupId(modelCamera.getGroupId());
        setIndex(modelCamera.getIndex());
        setUserId(modelCamera.getUserId());
        setModelCameraPositions(modelCamera.getModelCameraPositions());
        setCameraType(modelCamera.getCameraType());
        setCameraCurrentFocus(modelCamera.getCameraCurrentFocus());
    }

}
