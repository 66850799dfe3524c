/*
 * Describes one audio device by its index, raw name, playback and capture abilities and a type
 * code, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because the Parcel stores values without
 * names. Android uses CREATOR to call that constructor. clone gives a shallow copy.
 */
package com.cydelix.common.bean.hardware;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音频设备信息
 */
public class ModelAudioDev implements Parcelable, Cloneable {

	/**
	 * Type codes for devType; a new instance starts with DEV_TYPE_DEFAULT. Only this class and its
	 * package can see these constants.
	 */
	static class ModelCommonAudioDevType {
		public final static int DEV_TYPE_DEFAULT = 0; // 默认
		public final static int DEV_TYPE_USB = 1; // USB
		public final static int DEV_TYPE_SPDIF = 2; // SPDIF-IN
		public final static int DEV_TYPE_SOC_SPDIF = 3; // M200/M350输入
		public final static int DEV_TYPE_HDMI_MULTILPCM = 4; // SPDIF-OUT
		public final static int DEV_TYPE_HDMI_PASSTHROUGH = 5; // HDMI透传
		public final static int DEV_TYPE_SPDIF_PASSTHROUGH = 6; // SPDIFIN透传
	}

	/**
	 * Index of audio device, it is a unique in system
	 * */
	private String index = "";

	/** System raw name of audio device */
	private String devName = "";

	/** Does device have playback ability */
	private boolean hasPlayBack = false;

	/** Does device have capture ability */
	private boolean hasCapture = false;

	/** Common audio device type */
	private int devType = ModelCommonAudioDevType.DEV_TYPE_DEFAULT;

	public ModelAudioDev() {
	}

	public ModelAudioDev(String index, String devName, boolean hasPlayBack, boolean hasCapture, int devType) {
		this.index = index;
		this.devName = devName;
		this.hasPlayBack = hasPlayBack;
		this.hasCapture = hasCapture;
		this.devType = devType;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public boolean isHasPlayBack() {
		return hasPlayBack;
	}

	public void setHasPlayBack(boolean hasPlayBack) {
		this.hasPlayBack = hasPlayBack;
	}

	public boolean isHasCapture() {
		return hasCapture;
	}

	public void setHasCapture(boolean hasCapture) {
		this.hasCapture = hasCapture;
	}

	public int getDevType() {
		return devType;
	}

	public void setDevType(int devType) {
		this.devType = devType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(index);
		dest.writeString(devName);
		// Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
		// non-zero byte as true.
		dest.writeByte((byte) (hasPlayBack ? 1 : 0));
		dest.writeByte((byte) (hasCapture ? 1 : 0));
		dest.writeInt(devType);
	}

	/**
	 * Reads in exactly the order writeToParcel writes: two strings, two bytes, then one int.
	 * Adding a field means changing both methods.
	 */
	protected ModelAudioDev(Parcel in) {
		index = in.readString();
		devName = in.readString();
		hasPlayBack = in.readByte() != 0;
		hasCapture = in.readByte() != 0;
		devType = in.readInt();
	}

	public static final Creator<ModelAudioDev> CREATOR = new Creator<ModelAudioDev>() {
		@Override
		public ModelAudioDev createFromParcel(Parcel in) {
			return new ModelAudioDev(in);
		}

		@Override
		public ModelAudioDev[] newArray(int size) {
			return new ModelAudioDev[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The copy shares the two String references, which cannot change, and copies the primitive
	 * fields.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
