package com.garvetor.base;

/**
 * 可用于序列化的类必须实现这个接口(这是基本功能)
 * 
 */
public interface MtpStreamObject
{
	// function 从缓冲区中读取数据
	public abstract void serializeFrom(MtpByteStream byteStream);

	// function 向缓冲区中写入数据
	public abstract void serializeTo(MtpByteStream byteStream);
}
