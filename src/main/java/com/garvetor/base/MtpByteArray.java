/*
 * Holds a byte region (an array, a start offset and a length) and moves it through two formats: a
 * length-prefixed byte run in an MtpByteStream and a hex string in an MtpXmlStream node. Reading a
 * non-zero length in either format puts a fresh array in place, starting at offset 0. The array
 * constructors keep a reference to the caller's array, so later changes to that array show
 * through.
 */
package com.garvetor.base;

import java.io.IOException;

/**
 ****************************************************
 @class MtpByteArray
 @brief 字符数组类
 ****************************************************
 */
public class MtpByteArray implements MtpStreamObject, MtpXmlStreamObject {

	private byte[]	 buffer = null;		// 缓冲地址
	private int	 	 offset = 0;		// 字符开始的偏移
    private int		 len = 0;		// 缓冲长度

    /**
     ******************************************************
     * @brief  构造函数，初始化值为默认
     *
     ******************************************************
     */
	public MtpByteArray() {
        // The default region is one zero byte, so len is 1, not 0, and serializeTo writes a single
        // byte.
        buffer = new byte[1];
        offset = 0;
        len = buffer.length;
	}

    public MtpByteArray(byte[] value) {
        buffer = value;
        offset = 0;
        len = buffer.length;
	}    
    
    /**
     * Stores the arguments without checking that offset plus len fits inside the array. Only that
     * region is ever written out.
     */
    public MtpByteArray(byte[] value, int offset, int len) {
        this.buffer = value;
        this.offset = offset;
        this.len = len;
    }
    
    /**
     *******************************************************
     * @brief  返回值数据
     *
     * @return  b 字节
     *
     *******************************************************
     */
	public byte[] getBuffer() {
		return buffer;
	}
    
    public int getOffset() {
        return offset;
    }
    
    public int getLength() {
        return len;
    }
    
	/**
     *  从流中读入长度和数据，长度大于0时重新分配buffer
     */
    @Override
	public void serializeFrom(MtpByteStream oStream) {
        try {
            int nLen = oStream.readLength();
            // A length above MtpBuffer.MAX_BUFFER_SIZE throws MtpAssertException. A length of 0 or
            // less leaves the current region as it was.
            MtpAssert.isTrue(nLen <= MtpBuffer.MAX_BUFFER_SIZE);
            if (nLen > 0) {
                byte[] bufTmp = new byte[nLen];
                oStream.readBytes(bufTmp, 0, nLen);
                buffer = bufTmp;
                offset = 0;
                len = buffer.length;
            }
        } catch (IOException ex) {
        }
	}

	@Override
	public void serializeTo(MtpByteStream oStream) {
		// A null array or an empty region is written as length 0, which serializeFrom reads back
		// without changing anything.
		if ((buffer != null) && (len > 0)) {
			oStream.writeLength(len);
			oStream.writeBytes(buffer, offset, len);
        } else {
			oStream.writeLength(0);
        }
	}

    // Xml读写
    @Override
    public void SerializeXmlFrom(MtpXmlStream oStream) {
        String value = oStream.getCurrentNode().getElementValue();
        // Two hex characters make one byte, so an odd trailing character is dropped. Upper and
        // lower case are both accepted, and "1aF0" gives {0x1A, 0xF0}.
        int lenTmp = value.length() / 2;
        if (lenTmp > 0)
        {
            buffer = new byte[lenTmp];
            int i = 0;
            for(i = 0;i < lenTmp; i++) {
                byte high = 0;
                byte low = 0;
                if(((byte)value.charAt(i*2) >= 0x30) && ((byte)value.charAt(i*2) <= 0x39)) {
                    high = (byte)((byte)(value.charAt(i*2)) - 0x30);
                } else if(((byte)value.charAt(i*2) >= 0x41) && ((byte)value.charAt(i*2) <= 0x46)) {
                    high = (byte)((byte)(value.charAt(i*2)) - 0x41 + 0xA);
                } else if(((byte)value.charAt(i*2) >= 0x61) && ((byte)value.charAt(i*2) <= 0x66)) {
                    high = (byte)((byte)(value.charAt(i*2)) - 0x61 + 0xA);
                } else {
                    break;
                }
                
                if(((byte)value.charAt(i*2+1) >= 0x30) && ((byte)value.charAt(i*2+1) <= 0x39)) {
                    low = (byte)((byte)(value.charAt(i*2+1)) - 0x30);
                } else if(((byte)value.charAt(i*2+1) >= 0x41) && ((byte)value.charAt(i*2+1) <= 0x46)) {
                    low = (byte)((byte)(value.charAt(i*2+1)) - 0x41 + 0xA);
                } else if(((byte)value.charAt(i*2+1) >= 0x61) && ((byte)value.charAt(i*2+1) <= 0x66)) {
                    low = (byte)((byte)(value.charAt(i*2+1)) - 0x61 + 0xA);
                } else {
                    break;
                }
                // The first character of each pair is the high nibble: '1' then 'a' gives 1 << 4 |
                // 10 = 0x1A.
                buffer[i] = (byte)(high << 4 | low);
            }
        }
        
        offset = 0;
        len = lenTmp;
    }
    
    @Override
    public void SerializeXmlTo(MtpXmlStream oStream) {
        String sBuf = new String();
        for(int i = 0;i < this.len; i++) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so 0x0A
            // becomes "10a" and then "0a".
            sBuf += Integer.toString((this.buffer[this.offset + i]&0xff)+0x100,16).substring(1);
        }
        // The hex text becomes the element's value, which SerializeXmlFrom reads back. It reads
        // buffer starting at offset.
        oStream.getCurrentNode().setElementValue(sBuf.toUpperCase());
    }
}
