/*
 * Writes and reads a variable-width marker: the value is shifted left by two bits, and the low two
 * bits of the first byte give its width.
 */
package com.garvetor.base;

/**
 * 可用于序列化的类型(扩展功能)
 * 
 */
public interface MtpStreamObjectEx extends MtpStreamObject
{
	public static class Marker
	{
		// 读取 mtpByteStream 中的标签的标识数值,并且跳过这个标识数值
		public static long getMarkerValue(MtpByteStream mtpByteStream)
		{
			// Reads the tag byte and steps back, so the full-width read below starts at the marker
			// and leaves the stream just past it. By tag: 0 means one byte, 1 two, 2 four and 3
			// eight.
			short tag = mtpByteStream.readUByte();
			mtpByteStream.skip(-1);

			switch (tag & 0x3)
			{
			case 0:
				return mtpByteStream.readUByte() >>> 2;
			case 1:
				return mtpByteStream.readUShort() >>> 2;
			case 2:
				return mtpByteStream.readUInt() >>> 2;
			case 3:
				return mtpByteStream.readLong() >>> 2;
			}

			return 0;
		}

		// 写入标签到 mtpByteStream
		public static void writeMarkerValue(MtpByteStream mtpByteStream, long value, int valueBit)
		{
			// valueBit chooses the width: up to 6 uses one byte, up to 14 two, up to 30 four and
			// up to 62 eight; above 62 nothing is written. Example: value 20 with valueBit 5
			// writes 80, which reads back as 80 >>> 2 = 20.
			value <<= 2;
			if (valueBit <= 6)
			{
				mtpByteStream.writeUByte((short)value);
			}
			else if (valueBit <= 14)
			{
				mtpByteStream.writeUShort((int)(value | 0x1));
			}
			else if (valueBit <= 30)
			{
				mtpByteStream.writeUInt(value | 0x2);
			}
			else if (valueBit <= 62)
			{
				mtpByteStream.writeLong(value | 0x3);
			}
		}
	}
}
