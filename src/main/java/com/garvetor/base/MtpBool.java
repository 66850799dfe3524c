/*
 * Wraps one boolean so it can be read from and written to an MtpByteStream as an MtpStreamObject.
 * Its equality, hashing and text form follow the wrapped value. The value starts as false, and
 * serializeFrom replaces it with whatever the stream yields.
 */
package com.garvetor.base;

/**
 ****************************************************
 * @class MtpBool
 *
 * @brief 布尔类
 *
 *  该类是对布尔类的封装，所有应用STREAM读写布尔的使用，都应该转用该类
 *
 ****************************************************
 */
public class MtpBool implements MtpStreamObject {
	private boolean value = false;

    /**
     *******************************************************
     * @brief  构造函数，值初始化为false
     *
     *******************************************************
     */
	public MtpBool(){
		this.value = false ;
	}

    /**
     *******************************************************
     * @brief  构造函数，并给值
     *
     * @param  [in]  v 要设置的值
     *
     *******************************************************
     */
	public MtpBool(boolean v) {
		this.value = v;
	}

    /**
     *******************************************************
     * @brief  返回布尔数据
     *
     * @return  对象中包含的布尔数据
     *
     *******************************************************
     */
	public boolean valueOfBool() {
		return value;
	}

    /**
     *******************************************************
     * @brief  返回布尔的BYTE数据
     *
     * @return  对象中包含的BYTE布尔数据
     *
     *******************************************************
     */
	public byte valueOfByte() {
		// Numeric form of the flag: true gives 1 and false gives 0.
		return (byte) (value ? 1 : 0);
	}

    ////////////////////////////////////////////////////////////////////////////////
    //  STREAM读写
    ////////////////////////////////////////////////////////////////////////////////
	@Override
	public void serializeFrom(MtpByteStream oStream) {
		value = oStream.readBool();
	}

	@Override
	public void serializeTo(MtpByteStream oStream) {
		oStream.writeBool(value);
	}


    ////////////////////////////////////////////////////////////////////////////////
    //  覆盖JAVA方法
    ////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MtpBool) {
			// Only another MtpBool holding the same value is equal. Null and other types, Boolean
			// included, give false.
			return ((MtpBool) obj).valueOfBool() == this.value;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// 1231 and 1237 are the values Boolean.hashCode returns, so the hash matches that of the
		// wrapped Boolean.
		return value ? 1231 : 1237;
	}

	@Override
	public String toString() {
		return Boolean.toString(value);
	}
}
