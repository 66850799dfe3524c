/*
 * Parcelable description of one camera control command: an action code, a camera index, a
 * parameter value and a preset position index, each -1 until set. It passes between Android
 * components through writeToParcel and the Parcel constructor, which CREATOR calls. clone makes a
 * copy.
 */
package com.cydelix.common.bean.ptz;

import android.os.Parcel;
import android.os.Parcelable;

/**服务器控制摄像头*/
public class CameraAction implements Parcelable,Cloneable{

	/**支持的控制摄像头词组*/
	private int actionID = -1;
	/**摄像头类型*/
	private int cameraIndex = -1;
	//操作参数
	private int cameraValue = -1;
	//自定义摄像头位置编号
    private int cameraPositionIndex = -1;
    
    public CameraAction(){
		
	}
    
    /**
     * Reads the four ints in the same order writeToParcel writes them. Changing the order, or
     * adding a field in one method but not the other, would put values into the wrong fields.
     */
    protected CameraAction(Parcel in) {
        actionID = in.readInt();
        cameraIndex = in.readInt();
        cameraValue = in.readInt();
        cameraPositionIndex = in.readInt();
    }
    
    public int getActionID() {
		return actionID;
	}
	public void setActionID(int actionID) {
		this.actionID = actionID;
	}
	public int getCameraIndex() {
		return cameraIndex;
	}
	public void setCameraIndex(int cameraIndex) {
		this.cameraIndex = cameraIndex;
	}
	public int getCameraValue() {
		return cameraValue;
	}
	public void setCameraValue(int cameraValue) {
		this.cameraValue = cameraValue;
	}
	public int getCameraPositionIndex() {
		return cameraPositionIndex;
	}
	public void setCameraPositionIndex(int cameraPositionIndex) {
		this.cameraPositionIndex = cameraPositionIndex;
	}
	
	public static final Creator<CameraAction> CREATOR = new Creator<CameraAction>() {
        @Override
        public CameraAction createFromParcel(Parcel in) {
            return new CameraAction(in);
        }

        @Override
        public CameraAction[] newArray(int size) {
            return new CameraAction[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionID);
        dest.writeInt(cameraIndex);
        dest.writeInt(cameraValue);
        dest.writeInt(cameraPositionIndex);
    }
	
	/**
	 * Object.clone copies all four int fields, so the copy is fully independent of the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
