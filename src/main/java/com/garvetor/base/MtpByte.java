/*
 * Wraps one signed byte so it can be read from and written to an MtpByteStream as an
 * MtpStreamObject. Its equals, hashCode and toString are based on the value, which is 0 until the
 * constructor or serializeFrom sets it.
 */
package com.garvetor.base;

/**
 ****************************************************
 * @class MtpByte
 *
 * @brief BYTE类
 *
 	该类是对BYTE类的封装，所有应用STREAM读写BYTE的使用，都应该转用该类
 ****************************************************
 */
public class MtpByte implements MtpStreamObject {
	private byte value = 0;	

    /**
     ******************************************************
     * @brief  构造函数，值初始化为0
     *
     ******************************************************
     */
	public MtpByte(){
		this.value = 0 ;
	}
	
    /**
     ******************************************************
     * @brief  构造函数，并赋值
     *
     * @param  [in]  v 想设置的值
     *
     ******************************************************
     */
	public MtpByte(byte v) {
		this.value = v;
	}


    /**
     *******************************************************
     * @brief  返回值数据
     *
     * @return  b 字节
     *
     *******************************************************
     */
	public byte valueOfByte() {
		return value;
	}


    ////////////////////////////////////////////////////////////////////////////////
    //  STREAM读写
    ////////////////////////////////////////////////////////////////////////////////
	@Override
	public void serializeFrom(MtpByteStream oStream) {
        value = oStream.readByte();
	}

	@Override
	public void serializeTo(MtpByteStream oStream) {
        oStream.writeByte(value);
	}
	

    ////////////////////////////////////////////////////////////////////////////////
    //  覆盖JAVA方法
    ////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MtpByte) {
			// Only another MtpByte with the same value compares equal; a Byte with that value does
			// not.
			return ((MtpByte) obj).valueOfByte() == this.value;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The byte widens with its sign, so (byte)0xFF hashes to -1, not 255.
		return value ;
	}

	@Override
	public String toString() {
		// Gives the signed decimal form, so (byte)0xFF prints as "-1".
		return Byte.toString(value);
	}
}
