/*
 * Reads and writes a compact binary format over a byte array, with one stream object working
 * either in load mode (decoding) or store mode (encoding), fixed when it is constructed or
 * initialised. The instance readers and writers move bytes through copyBuffer, which advances a
 * cursor counted from a base offset and bounded by a logical length; the mode alone decides which
 * way the copy goes. Fixed-width numbers are little-endian and are built by static helpers that
 * work at an explicit array index, which the instance methods call on small scratch arrays.
 * Strings are UTF-8 behind a length prefix. Nested MtpStreamObject values receive the stream and
 * serialize themselves, optionally inside a 4-byte size frame that the reader uses to bound and
 * then skip them.
 */
package com.garvetor.base;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MtpByteStream
{
	/**
	 * The caller's array is held directly, not copied, so stores land in it and loads read
	 * whatever it holds at the time of the call.
	 */
	protected byte[] m_streambuf = null;
	/**
	 * Base index into m_streambuf; m_curpos and m_buflen are both counted from here, so stream
	 * position p lives at m_streambuf[m_streamoff + p].
	 */
	protected int    m_streamoff = 0;
	/**
	 * Cursor relative to m_streamoff; seek and skip can put it past m_buflen or below zero, since
	 * copyBuffer advances it even when the range check fails.
	 */
	protected int    m_curpos    = 0;
	/**
	 * Logical limit on positions; readStreamObjectEx narrows it while a framed object reads, and
	 * the static helpers pass Integer.MAX_VALUE so that only the array length bounds a load.
	 */
	protected int    m_buflen    = 0;
	/**
	 * True decodes from m_streambuf into callers' arrays and false encodes into it; readBytes and
	 * writeBytes both obey this flag rather than their names.
	 */
	protected boolean m_load = false;
	
	/**
	 * Leaves a null buffer in store mode until init is called.
	 */
	MtpByteStream() { }
	public MtpByteStream(byte[] pbuf, int offset, int len, boolean load)
	{
		this.init(pbuf, offset, len, load);
	}
	/**
	 * Resets the cursor to zero, so calling init again reuses the object for a new buffer, offset,
	 * limit and mode.
	 */
	void init(byte[] pbuf, int offset, int len, boolean load)
	{
		m_streambuf = pbuf;
		m_streamoff = offset;
		m_curpos    = 0;
		m_buflen    = len;
		m_load      = load;
	}
	public byte[] getData() { return m_streambuf; }
	public int getOffset()  { return m_streamoff; }
	public boolean isLoading() { return m_load; }
	public final boolean isStoring() { return !m_load; }
	
	/* Throws when the range [pos, pos + nbyte) lies outside the buffer. */
	protected void checkBuffer(int pos, int nbyte) throws IOException 
	{ 
		// The first three tests keep the range within m_buflen, written as pos > m_buflen - nbyte
		// so a limit of Integer.MAX_VALUE cannot overflow a sum; the last applies only when
		// loading from a real array and keeps the range inside the array past m_streamoff.
		// Example: m_buflen 10, pos 8, nbyte 4 fails because 8 > 6.
		if( (pos < 0) || (nbyte < 0) || (pos > m_buflen - nbyte) ||
			(m_load && m_streambuf != null && pos > m_streambuf.length - m_streamoff - nbyte) ){ 
			throw new IOException(m_load ? "ERROR_READ_BUF" : "ERROR_WRITE_BUF");
		}
	}
	
	/**
	 * Every read and write comes through here. The position always advances by offset + nbyte,
	 * even when the range is out of bounds. An out-of-range read or write copies nothing, so a read's
	 * destination keeps its prior contents (zeros for the freshly allocated buffers used here). A
	 * write to a null m_streambuf copies nothing but still advances, so a store stream over null
	 * only measures the encoded size.
	 */
	protected void copyBuffer(int offset, int nbyte, byte[] pbuf, int offset2)
	{
		// offset is relative to the cursor, so seek passes the distance from the current position
		// and skip passes its argument directly.
		int pos = m_curpos + offset;
		boolean inRange = true;
		
		try {
			this.checkBuffer(pos, nbyte);
		} catch(IOException e) { inRange = false; }
		
		this.m_curpos = pos + nbyte;
	    
		// seek and skip pass a null pbuf, so for them only the cursor moves.
		if( pbuf == null ) return;
		if( !inRange ) return;
		
		if( m_load ){
			// Adding m_streamoff turns the stream position into an array index.
			System.arraycopy(m_streambuf, pos + m_streamoff, pbuf, offset2, nbyte);
		} else if( m_streambuf != null ){
			System.arraycopy(pbuf, offset2, m_streambuf, pos + m_streamoff, nbyte);
		} 
	}
	
	public final void readBytes(byte[] pbuf, int offset, int nbyte)
	{
		// A zero count returns before copyBuffer, so neither the cursor nor the range check is
		// touched.
		if(nbyte == 0) return;
		this.copyBuffer(0, nbyte, pbuf, offset);
	}
	/**
	 * Same body as readBytes: whether bytes move into or out of pbuf depends on m_load, not on
	 * which of the two is called.
	 */
	public final void writeBytes(byte[] pbuf, int offset, int nbyte)
	{
		if(nbyte == 0) return;
		this.copyBuffer(0, nbyte, pbuf, offset);
	}
	
	/**
	 * Moves to position pos, counted from m_streamoff, and returns the previous one; an
	 * out-of-range target is still taken, because copyBuffer advances regardless of the check.
	 */
	public final int seek(int pos) 
	{ 
		int old = m_curpos;
		this.copyBuffer(pos - m_curpos, 0, null, 0);
		return old;
	}
	/**
	 * Moves the cursor by off bytes in either direction without copying; writeStreamObjectEx uses
	 * it to reserve the size field.
	 */
	public final void skip(int off) { this.copyBuffer(off, 0, null, 0); }
	public final int  tell() { return m_curpos; }
	
	/* get the remaining buffer size (255 bytes for example if the buffer is allocated  *
	 * with 256 and already has 1 byte obtained (and the pos increased one byte)        */
	public final int getUnusedBufSize() { return m_buflen - m_curpos; } 
	
	/**
	 * Reads the prefix as a 4-byte little-endian int or in readLength's variable form, then that
	 * many UTF-8 bytes. If readLength rejects the lead byte, or the length is negative or reaches
	 * past m_buflen, the length becomes zero and an empty string is returned, with the prefix
	 * bytes still consumed.
	 */
	public String readString(boolean length_is_32bits) 
	{
		int len = 0;
		try{
			len = (length_is_32bits) ? this.readInt() : this.readLength();
			// Checking before allocating means a prefix that claims more bytes than remain gives
			// an empty string instead of an array of that size.
			this.checkBuffer(this.m_curpos, len);
		} catch(IOException e){ len = 0; }
		
		byte[] bbuf = new byte[len];
		this.readBytes(bbuf, 0, len);
		
		String s = null;
		try {
			s = new String(bbuf, "UTF8");
		} catch(UnsupportedEncodingException e) { }
		
		return s;
	}
	public String readString() { return this.readString(false); }
	
	/**
	 * Writes the prefix in the chosen form and then the UTF-8 bytes; GetStringSBC returns the same
	 * total. sbuf must not be null, since getBytes on null throws NullPointerException. Example:
	 * "héllo" is 6 bytes, written as 0x06 then the 6 bytes, 7 in all.
	 */
	public void writeString(String sbuf, boolean length_is_32bits)
	{
	    byte[] bbuf = null;
		try {
			bbuf = sbuf.getBytes("UTF8");
		} catch(UnsupportedEncodingException e) { }
		
	    if(length_is_32bits){
	        this.writeInt(bbuf.length);
	    } else {
	    	this.writeLength( bbuf.length );
	    }
		// An empty string writes only its prefix: one 0x00 byte in the variable form or four zero
		// bytes in the 32-bit form.
		if( bbuf.length != 0 ){
	    	this.writeBytes(bbuf, 0, bbuf.length);
		}
	}
	public void writeString(String sbuf) { this.writeString(sbuf, false); }
	
	/**
	 * The high bits of the first byte choose the width: 0xxxxxxx is the value itself, 10xxxxxx
	 * adds one byte (14 bits), 110xxxxx two (21 bits), 1110xxxx three (28 bits), and 0xF0 puts a
	 * full 32-bit value in the next four bytes. The extra bytes are big-endian, unlike the
	 * fixed-width ints, and lead bytes 0xF1 to 0xFF throw.
	 */
	public int readLength() throws IOException
	{
		int len = 0;
		int loffs = 0;
		byte[] buf = new byte[5];
		
		this.readBytes(buf, 0, 1);
	    // Widens the signed byte to 0..255; byte -127 becomes 129, which is 0x81.
	    if( buf[0] < 0 ) len = buf[0] + 256; else len = buf[0];
	   
	    // At the end of the buffer the read copies nothing, buf[0] stays zero and the result is 0
	    // even though the cursor moved on.
	    if( len <= 0x7F ) return len;
	    
	    else if( len <= 0xBF )
	    {
	        loffs = 1; this.readBytes(buf, loffs, 1);
	    	int len2 = buf[loffs]; if( len2 < 0 ) len2 = len2 + 256;
	    	// Example: bytes 0x81 0x2C give (0x01 << 8) | 0x2C = 300.
	    	len = (len & 0x3F)<<8 | (len2);
	    }
	    else if( len <= 0xDF )
	    {
	        loffs = 1; this.readBytes(buf, loffs, 2);
	    	int len2 = buf[loffs]; if( len2 < 0 ) len2 = len2 + 256;
	    	int len3 = buf[loffs + 1]; if( len3 < 0 ) len3 = len3 + 256;
	    	len = (((len & 0x1F)<<8 | len2) << 8) | len3;
	    }
	    else if( len <= 0xEF )
	    {
	        loffs = 1; this.readBytes(buf, loffs, 3);
	    	int len2 = buf[loffs]; if( len2 < 0 ) len2 = len2 + 256;
	    	int len3 = buf[loffs + 1]; if( len3 < 0 ) len3 = len3 + 256;
	    	int len4 = buf[loffs + 2]; if( len4 < 0 ) len4 = len4 + 256;
	    	len = ((((len & 0x0F)<<8 | len2) << 8 | len3) << 8) | len4;
	    }
	    else if ( len == 0xF0 )
	    {
	        loffs = 1; this.readBytes(buf, loffs, 4);
	    	int len2 = buf[loffs]; if( len2 < 0 ) len2 = len2 + 256;
	    	int len3 = buf[loffs + 1]; if( len3 < 0 ) len3 = len3 + 256;
	    	int len4 = buf[loffs + 2]; if( len4 < 0 ) len4 = len4 + 256;
	    	int len5 = buf[loffs + 3]; if( len5 < 0 ) len5 = len5 + 256;
	    	// The lead byte carries no value bits here, so all 32 come from the four following
	    	// bytes, and values of 2^31 or more come back negative.
	    	len = (((len2 << 8 | len3) << 8 | len4) << 8) | len5;
	    }
	    else
	    {
	    	throw new IOException("ERROR_READ_BUF");
	    }
	    
	    return len;
	}
	/**
	 * Encodes len in the narrowest range that holds it and returns the byte count, which
	 * GetLengthSBC reproduces without writing. A negative len takes the first branch and writes
	 * only its low byte. Examples: 300 becomes 0x81 0x2C, and 0x00ABCDEF becomes 0xE0 0xAB 0xCD
	 * 0xEF.
	 */
	public int writeLength(int len)
	{
		int noffs = 0;
		// Scratch space sized for the 5-byte case; only the first noffs bytes reach the stream.
		byte[] pbuf = new byte[5];
		
		if( len <= 0x7F ){
			pbuf[ noffs ] = (byte)len; noffs += 1;
		}
		else if( len <= 0x3FFF ){
			// The top 6 bits of the 14-bit value go under the 0x80 marker; len <= 0x3FFF keeps
			// them below 0x40, so the marker bits survive the addition.
			pbuf[ noffs ] = (byte)(((len & 0xFF00)>>>8) + 0x80); noffs += 1;
			pbuf[ noffs ] = (byte)((len & 0x00FF)); noffs += 1;
		}
		else if( len <= 0x1FFFFF ){
			pbuf[ noffs ] = (byte)(((len & 0xFF0000)>>>16) + 0xC0); noffs += 1;
			pbuf[ noffs ] = (byte)((len & 0x00FF00)>>>8); noffs += 1;
			pbuf[ noffs ] = (byte)(len & 0x0000FF); noffs += 1;
		}
		else if( len <= 0xFFFFFFF ){
			// Since len <= 0xFFFFFFF, only 4 bits remain in the top byte, and adding 0xE0 gives
			// lead bytes 0xE0 to 0xEF.
			pbuf[ noffs ] = (byte)(((len & 0xF000000)>>>24) + 0xE0); noffs += 1;
			pbuf[ noffs ] = (byte)((len & 0x00FF0000)>>>16); noffs += 1;
			pbuf[ noffs ] = (byte)((len & 0x0000FF00)>>>8); noffs += 1;
			pbuf[ noffs ] = (byte)(len & 0x000000FF); noffs += 1;
		}
		else {
			// Values above 0xFFFFFFF, and no others that are non-negative, use the 0xF0 lead with
			// all four bytes.
			pbuf[ noffs ] = (byte)0xF0; noffs += 1;
			pbuf[ noffs ] = (byte)((len & 0xFF000000)>>>24); noffs += 1;
			pbuf[ noffs ] = (byte)((len & 0x00FF0000)>>>16); noffs += 1;
			pbuf[ noffs ] = (byte)((len & 0x0000FF00)>>>8); noffs += 1;
			pbuf[ noffs ] = (byte)(len & 0x000000FF); noffs += 1;
		}
		
		this.writeBytes(pbuf, 0, noffs);
		return noffs;
	}
	
	// #region static read function.
	public static final int 	readStreamObject(byte[] pbuf, int offset, MtpStreamObject sobj)
	{
		// Load stream from offset with an unlimited logical length, so only the array's end bounds
		// the reads; the result is the absolute index just past the object, ready for the next
		// static read.
		MtpByteStream obj = new MtpByteStream(pbuf, offset, Integer.MAX_VALUE, true);
		sobj.serializeFrom(obj);
		return offset + obj.tell();
	}
	/**
	 * The static readers decode at an absolute index with no range checks of their own; an index
	 * past the array throws ArrayIndexOutOfBoundsException.
	 */
	public static final byte  readByte(byte[] pbuf, int offset) { return pbuf[offset]; }
	public static final short readUByte(byte[] pbuf, int offset) { return MtpUByte.byte2UByte(readByte(pbuf, offset)); }
	public static final MtpUByte readUByteEx(byte[] pbuf, int offset) { return new MtpUByte(readByte(pbuf, offset)); }
	/**
	 * Any non-zero byte reads as true here, whereas the instance readBool accepts only exactly 1.
	 */
	public static final boolean readBool(byte[] pbuf, int offset) { return (pbuf[offset] != 0) ? true : false; }
	public static final short readShort(byte[] pbuf, int offset)
	{
		// The cast to short drops the high byte's sign extension; bytes 0x34 0x12 give 0x1234.
		return (short)((pbuf[offset + 1] << 8) | (pbuf[offset + 0] & 0xFF));
	}
	public static final int readUShort(byte[] pbuf, int offset) { return MtpUShort.short2UShort(readShort(pbuf, offset)); }
	public static final MtpUShort readUShortEx(byte[] pbuf, int offset) { return new MtpUShort(readShort(pbuf, offset)); }
	public static final char readChar(byte[] pbuf, int offset)
	{
		return (char)((pbuf[offset + 1] << 8) | (pbuf[offset + 0] & 0xFF));
	}
	public static final int readInt(byte[] pbuf, int offset)
	{
		// Masking each byte to 0..255 before shifting keeps a negative byte from filling the
		// higher bits with ones; bytes 0x78 0x56 0x34 0x12 give 0x12345678.
		return ((pbuf[offset + 3]&0xFF) << 24) |
			   ((pbuf[offset + 2]&0xFF) << 16) |
			   ((pbuf[offset + 1]&0xFF) << 8)  |
			   ((pbuf[offset + 0]&0xFF) << 0);
	}
	public static final  long readUInt(byte[] pbuf, int offset) { return MtpUInt.int2UInt(readInt(pbuf, offset)); }
	public static final  MtpUInt readUIntEx(byte[] pbuf, int offset) { return new MtpUInt(readInt(pbuf, offset)); }
	public static final long readLong(byte[] pbuf, int offset) 
	{ 
		// The 0xFFL masks widen each byte to long before shifting, since an int shift uses only
		// the low 5 bits of the distance and would wrap at 32.
		return (
				((pbuf[offset + 7]&0xFFL) << 56) |
				((pbuf[offset + 6]&0xFFL) << 48) |
				((pbuf[offset + 5]&0xFFL) << 40) |
				((pbuf[offset + 4]&0xFFL) << 32) |
				((pbuf[offset + 3]&0xFFL) << 24) |
				((pbuf[offset + 2]&0xFFL) << 16) |
				((pbuf[offset + 1]&0xFFL) << 8)  |
				((pbuf[offset + 0]&0xFFL) << 0)
		) ;
	}
	public static final float readFloat(byte[] pbuf, int offset)
	{
		int lval = readInt(pbuf, offset);
		return Float.intBitsToFloat(lval);
	}
	public static final double readDouble(byte[] pbuf, int offset)
	{
		long lval = readLong(pbuf, offset);
		return Double.longBitsToDouble(lval);
	}
	
	/**
	 * Same layout as the instance readLength, but at an absolute index; it returns 0 for lead
	 * bytes 0xF1 to 0xFF instead of throwing and does not say how many bytes it used, so the
	 * caller must work that out from the lead byte.
	 */
	public static int readLength(byte[] pbuf, int offset)
	{
		int len = 0;
		
		int loffs = offset;

		byte[] buf = new byte[5];
		buf[0] = pbuf[ loffs ]; loffs ++;
		int len2, len3, len4, len5;
		
	    if( buf[0] < 0 ) len = buf[0] + 256; else len = buf[0];
	   
	    if( len <= 0x7F ) return len;
	    
	    else if( len <= 0xBF )
	    {
	        buf[1] = pbuf[loffs]; loffs += 1;
	    	len2 = buf[1]; if( len2 < 0 ) len2 = len2 + 256;
	    	len = ((len & 0x3F)<<8 | len2);
	    }
	    else if( len <= 0xDF )
	    {
	        buf[1] = pbuf[loffs]; loffs += 1;
	        buf[2] = pbuf[loffs]; loffs += 1;

	    	len2 = buf[1]; if( len2 < 0 ) len2 = len2 + 256;
	    	len3 = buf[2]; if( len3 < 0 ) len3 = len3 + 256;
	    	len = ( ((len & 0x1F)<<8 | len2) << 8) | len3;
	    }
	    else if( len <= 0xEF )
	    {
	        buf[1] = pbuf[loffs]; loffs += 1;
	        buf[2] = pbuf[loffs]; loffs += 1;
	        buf[3] = pbuf[loffs]; loffs += 1;

	    	len2 = buf[1]; if( len2 < 0 ) len2 = len2 + 256;
	    	len3 = buf[2]; if( len3 < 0 ) len3 = len3 + 256;
	    	len4 = buf[3]; if( len4 < 0 ) len4 = len4 + 256;
	    	len = ((((len & 0x0F)<<8 | len2) << 8 | len3) << 8) | len4;
	    }
	    else if ( len == 0xF0 )
	    {
	        buf[1] = pbuf[loffs]; loffs += 1;
	        buf[2] = pbuf[loffs]; loffs += 1;
	        buf[3] = pbuf[loffs]; loffs += 1;
	        buf[4] = pbuf[loffs]; loffs += 1;

	    	len2 = buf[1]; if( len2 < 0 ) len2 = len2 + 256;
	    	len3 = buf[2]; if( len3 < 0 ) len3 = len3 + 256;
	    	len4 = buf[3]; if( len4 < 0 ) len4 = len4 + 256;
	    	len5 = buf[4]; if( len5 < 0 ) len5 = len5 + 256;
	    	len = (((len2 << 8 | len3) << 8 | len4) << 8) | len5;
	    }
	    else
	    {
	    	return 0;
	    }
	    
	    return len;
	}
	
	// #region static write function.
	public static final int 	writeStreamObject(byte[] pbuf, int offset, MtpStreamObject sobj)
	{
		// Store mode tests only the Integer.MAX_VALUE limit, so pbuf must already have room for
		// everything sobj writes. The result is the byte count written, not the end index that
		// readStreamObject returns.
		MtpByteStream obj = new MtpByteStream(pbuf, offset, Integer.MAX_VALUE, false);
		sobj.serializeTo(obj);
		return obj.tell();
	}
	
	// #region write function.
	public final void writeDate(MtpDate obj) { obj.serializeTo(this); }
	/**
	 * Each of these hands the stream to the object's own serializeTo, so the bytes written are
	 * whatever that object writes.
	 */
	public final void writeTime(MtpTime obj) { obj.serializeTo(this); }
	public final void writeDateTime(MtpDateTime obj) { obj.serializeTo(this); }
	public final void writeUserID(MtpUserID obj) { obj.serializeTo(this); }
	public final void writeByteArray(MtpByteArray obj) { obj.serializeTo(this); }
	
	public final void writeByte(byte val)
	{
		// Encodes into a scratch array with the static writer and then copies it through
		// writeBytes, so copyBuffer's cursor and range rules apply; the other fixed-width writers
		// follow the same pattern.
		byte[] wbuf = new byte[1];
		writeByte(wbuf, 0, val);
		this.writeBytes(wbuf, 0, wbuf.length);
	}
	/**
	 * Keeps the low 8 bits; 200 is stored as 0xC8.
	 */
	public final void writeUByte(short val) { this.writeByte((byte)val); }
	public final void writeUByteEx(MtpUByte val) { val.serializeTo(this); }
	public final void writeChar(char val)
	{
		byte[] wbuf = new byte[2];
		writeChar(wbuf, 0, val);
		this.writeBytes(wbuf, 0, wbuf.length);
	}
	public final void writeBool(boolean val)
	{
		this.writeByte(val ? (byte)1 : (byte)0);
	}
	public final void WriteBoolArray(boolean val0, boolean val1, boolean val2,boolean val3,boolean val4,boolean val5,boolean val6,boolean val7)
	{
		// val0 lands in bit 0x01 and val7 in 0x80, the layout the eight-array readBool unpacks;
		// with only val0 and val2 set the byte is 0x05.
		int valArry = (val0 ? 0x01 : 0x00)|
					  (val1 ? 0x02 : 0x00)|
					  (val2 ? 0x04 : 0x00)|
					  (val3 ? 0x08 : 0x00)|
					  (val4 ? 0x10 : 0x00)|
					  (val5 ? 0x20 : 0x00)|
					  (val6 ? 0x40 : 0x00)|
					  (val7 ? 0x80 : 0x00);
		
		this.writeByte((byte)valArry);
	}
	public final void writeShort(short val)
	{
		byte[] wbuf = new byte[2];
		writeShort(wbuf, 0, val);
		this.writeBytes(wbuf, 0, wbuf.length);
	}
	/**
	 * Keeps the low 16 bits, so 65535 is stored as 0xFF 0xFF and 65536 as 0x00 0x00.
	 */
	public final void writeUShort(int val) { this.writeShort((short)val); }
	public final void writeUShortEx(MtpUShort val) { val.serializeTo(this); }
	public final void writeInt(int val)
	{
		byte[] wbuf = new byte[4];
		writeInt(wbuf, 0, val);
		this.writeBytes(wbuf, 0, wbuf.length);
	}
	/**
	 * Keeps the low 32 bits; 0xFFFFFFFFL is stored as four 0xFF bytes.
	 */
	public final void writeUInt(long val) { this.writeInt((int)val); }
	public final void writeUIntEx(MtpUInt val) { val.serializeTo(this); }
	public final void writeLong(long val)
	{
		byte[] wbuf = new byte[8];
		writeLong(wbuf, 0, val);
		this.writeBytes(wbuf, 0, wbuf.length);
	}
	public final void writeFloat(float val)
	{
		byte[] wbuf = new byte[4];
		writeFloat(wbuf, 0, val);
		this.writeBytes(wbuf, 0, wbuf.length);
	}
	public final void writeDouble(double val)
	{
		byte[] wbuf = new byte[8];
		writeDouble(wbuf, 0, val);
		this.writeBytes(wbuf, 0, wbuf.length);
	}
	
	public final void 	writeStreamObject(MtpStreamObject obj)
	{
		// Ex objects get a 4-byte size frame; other objects write their fields directly with no
		// length in front.
		if( obj instanceof MtpStreamObjectEx ) 
		  this.writeStreamObjectEx( (MtpStreamObjectEx)obj );
		else
		  obj.serializeTo(this);
		
	}
	public final void writeStreamObjectEx(MtpStreamObjectEx sobj)
	{
		// Start of the frame, kept so the size can be written once the body's length is known.
		int offset = this.tell(); // #mark
		// Reserves the size slot without writing; the four bytes keep their old contents until the
		// back-patch below.
		this.skip(4); // skip-a-buffer-size
		
		sobj.serializeTo(this); // #mark2.
		int len = this.tell(); // #mark2
		
		this.seek(offset); // #mark
		// The stored size includes the 4-byte field itself: a frame starting at 10 with a 20-byte
		// body ends at 34 and stores 24.
		this.writeUInt(len - offset);
		
		// Returns the cursor to the end of the body so later writes follow the object.
		this.seek(len);
	}
	
	
	// #region read function.
	
	public final byte  readByte() { byte[] rbuf = new byte[1]; readBytes(rbuf, 0, 1); return readByte(rbuf, 0); }
	public final short readUByte() { return MtpUByte.byte2UByte( readByte() ); }
	public final MtpUByte readUByteEx() { return new MtpUByte(readByte()); }
	/**
	 * Only a byte of exactly 1 reads as true; 2 or 0xFF read as false, unlike the static readBool.
	 */
	public final boolean readBool() { byte[] rbuf = new byte[1]; readBytes(rbuf, 0, 1); return (rbuf[0] == 1) ? true : false; }
	/*
	カスタム
	Each flag comes back in [0] of its array: val0 from bit 0x01, val1 from 0x02 and so on.
	*/
	public final void readBool(boolean[] val0, boolean[] val1)
	{
		// Consumes exactly one byte; bits above the flags requested are dropped, so a byte from
		// WriteBoolArray can be read back with fewer arrays.
		byte rval = readByte();
		val0[0] = (rval & 0x01) == 0x01 ? true : false;
		val1[0] = (rval & 0x02) == 0x02 ? true  : false;
	}
	public final void readBool(boolean[] val0, boolean[] val1, boolean[] val2)
	{
		byte rval = readByte();
		val0[0] = (rval & 0x01) == 0x01 ? true : false;
		val1[0] = (rval & 0x02) == 0x02 ? true  : false;
		val2[0] = (rval & 0x04) == 0x04 ? true  : false;
	}
	public final void readBool(boolean[] val0, boolean[] val1, boolean[] val2, boolean[] val3)
	{
		byte rval = readByte();
		val0[0] = (rval & 0x01) == 0x01 ? true : false;
		val1[0] = (rval & 0x02) == 0x02 ? true  : false;
		val2[0] = (rval & 0x04) == 0x04 ? true  : false;
		val3[0] = (rval & 0x08) == 0x08 ? true  : false;
	}
	public final void readBool(boolean[] val0, boolean[] val1, boolean[] val2, boolean[] val3, boolean[] val4)
	{
		byte rval = readByte();
		val0[0] = (rval & 0x01) == 0x01 ? true : false;
		val1[0] = (rval & 0x02) == 0x02 ? true  : false;
		val2[0] = (rval & 0x04) == 0x04 ? true  : false;
		val3[0] = (rval & 0x08) == 0x08 ? true  : false;
		val4[0] = (rval & 0x10) == 0x10 ? true  : false;
	}
	public final void readBool(boolean[] val0, boolean[] val1, boolean[] val2, boolean[] val3, boolean[] val4, boolean[] val5)
	{
		byte rval = readByte();
		val0[0] = (rval & 0x01) == 0x01 ? true : false;
		val1[0] = (rval & 0x02) == 0x02 ? true  : false;
		val2[0] = (rval & 0x04) == 0x04 ? true  : false;
		val3[0] = (rval & 0x08) == 0x08 ? true  : false;
		val4[0] = (rval & 0x10) == 0x10 ? true  : false;
		val5[0] = (rval & 0x20) == 0x20 ? true  : false;
	}
	public final void readBool(boolean[] val0, boolean[] val1, boolean[] val2, boolean[] val3, boolean[] val4, boolean[] val5, boolean[] val6)
	{
		byte rval = readByte();
		val0[0] = (rval & 0x01) == 0x01 ? true : false;
		val1[0] = (rval & 0x02) == 0x02 ? true  : false;
		val2[0] = (rval & 0x04) == 0x04 ? true  : false;
		val3[0] = (rval & 0x08) == 0x08 ? true  : false;
		val4[0] = (rval & 0x10) == 0x10 ? true  : false;
		val5[0] = (rval & 0x20) == 0x20 ? true  : false;
		val6[0] = (rval & 0x40) == 0x40 ? true  : false;
	}
	public final void readBool(boolean[] val0, boolean[] val1, boolean[] val2, boolean[] val3, boolean[] val4, boolean[] val5, boolean[] val6, boolean[] val7)
	{
		byte rval = readByte();
		val0[0] = (rval & 0x01) == 0x01 ? true : false;
		val1[0] = (rval & 0x02) == 0x02 ? true  : false;
		val2[0] = (rval & 0x04) == 0x04 ? true  : false;
		val3[0] = (rval & 0x08) == 0x08 ? true  : false;
		val4[0] = (rval & 0x10) == 0x10 ? true  : false;
		val5[0] = (rval & 0x20) == 0x20 ? true  : false;
		val6[0] = (rval & 0x40) == 0x40 ? true  : false;
		val7[0] = (rval & 0x80) == 0x80 ? true  : false;
	}
	
	/**
	 * Each fixed-width reader fills a fresh zeroed array, so a read past the limit gives zero
	 * (readInt returns 0) while the cursor still advances.
	 */
	public final char readChar() { byte[] rbuf = new byte[2]; readBytes(rbuf, 0, 2); return readChar(rbuf, 0); }
	public final short readShort() { byte[] rbuf = new byte[2]; readBytes(rbuf, 0, 2); return readShort(rbuf, 0); }
	public final int readUShort() { return MtpUShort.short2UShort( readShort() ); }
	public final MtpUShort readUShortEx() { return new MtpUShort(readShort()); }
	public final int readInt() { byte[] rbuf = new byte[4]; readBytes(rbuf, 0, 4); return readInt(rbuf, 0); }
	public final long readUInt() { return MtpUInt.int2UInt( readInt() ); }
	public final MtpUInt readUIntEx() { return new MtpUInt(readInt()); }
	public final long readLong() { byte[] rbuf = new byte[8]; readBytes(rbuf, 0, 8); return readLong(rbuf, 0); }
	public final float readFloat() { byte[] rbuf = new byte[4]; readBytes(rbuf, 0, 4); return readFloat(rbuf, 0);  }
	public final double readDouble() { byte[] rbuf = new byte[8]; readBytes(rbuf, 0, 8); return readDouble(rbuf, 0); }
	
	public final void readStreamObject(MtpStreamObject obj)
	{
		// Must match the writer's choice: an Ex object is expected to begin with the 4-byte size
		// frame.
		if( obj instanceof MtpStreamObjectEx ) 
		  this.readStreamObjectEx( (MtpStreamObjectEx)obj ); 
		else
		  obj.serializeFrom(this);
	}
	public final void readStreamObjectEx(MtpStreamObjectEx sobj)
	{
		// Start of the frame; the stored size is measured from here and includes its own four
		// bytes.
		int off0 = this.tell();
		// The unsigned value is cast back to int, so a stored size of 2^31 or more turns negative
		// and fails the check below.
		int off1 = (int)this.readUInt();
		try {
			// A size that is negative or reaches past m_buflen is printed as an error and clamped
			// to the bytes that remain.
			this.checkBuffer(off0, off1);
		} catch(IOException e1){
			e1.printStackTrace();
			off1 = this.m_buflen - off0;
		}
		int blen = this.m_buflen;
		
		// Narrows the limit to the frame's end while the object reads, so it cannot run into the
		// next field; reads beyond it yield zeros as in copyBuffer.
		this.m_buflen = off0 + off1;
		
		sobj.serializeFrom(this);
		// Restores the outer limit before moving on.
		this.m_buflen = blen;
		
		// Jumps to the frame's end whatever the object consumed, so trailing bytes it does not
		// read are skipped; a frame at 10 with size 24 resumes at 34.
		this.seek(off0 + off1);
	}
	/**
	 * Each builds a new object with its no-argument constructor and lets it read itself from the
	 * current position.
	 */
	public final MtpDate readDate() { MtpDate obj = new MtpDate(); obj.serializeFrom(this); return obj; }
	public final MtpTime readTime() { MtpTime  obj = new MtpTime (); obj.serializeFrom(this); return obj; }
	public final MtpDateTime readDateTime() { MtpDateTime obj = new MtpDateTime(); obj.serializeFrom(this); return obj; }
	public final MtpUserID readUserID() { MtpUserID obj = new MtpUserID(); obj.serializeFrom(this); return obj; }
	public final MtpByteArray readByteArray() { MtpByteArray obj = new MtpByteArray(); obj.serializeFrom(this);  return obj; }
	
	// #region static write function.
	
	public static final int writeByte(byte[] pbuf, int offset, byte val) { pbuf[offset] = val; return (Byte.SIZE/8); }
	public static final int writeUByte(byte[] pbuf, int offset, short val) { return writeByte(pbuf, offset, (byte)val); }
	public static final int writeUByteEx(byte[] pbuf, int offset, MtpUByte val) { return writeByte(pbuf, offset, val.valueOfByte()); }
	
	public static final int writeBool(byte[] pbuf, int offset, boolean val) { pbuf[offset] = (val) ? (byte)1 : (byte)0; return (Byte.SIZE/8); }
	
	/**
	 * The static writers store little-endian at an absolute index with no range checks of their
	 * own and return the byte count, which the instance writers ignore.
	 */
	public static final int writeChar(byte[] pbuf, int offset, char val)
	{
		pbuf[offset + 1] = (byte)(val >>> 8);
		pbuf[offset + 0] = (byte)(val >>> 0);
		return (Character.SIZE/8);
	}
	public static final int writeShort(byte[] pbuf, int offset, short val)
	{
		pbuf[offset + 1] = (byte)(val >>> 8);
		pbuf[offset + 0] = (byte)(val >>> 0);
		return (Short.SIZE/8);
	}
	public static final int writeUShort(byte[] pbuf, int offset, int val) { return writeShort(pbuf, offset, (short)val); }
	public static final int writeUShortEx(byte[] pbuf, int offset, MtpUShort val) { return writeShort(pbuf, offset, val.valueOfShort()); }
	
	public static final int writeInt(byte[] pbuf, int offset, int val)
	{
		pbuf[offset + 3] = (byte)(val >>> 24);
		pbuf[offset + 2] = (byte)(val >>> 16);
		pbuf[offset + 1] = (byte)(val >>> 8);
		pbuf[offset + 0] = (byte)(val >>> 0);
		return (Integer.SIZE/8);
	}
	public static final int writeUInt(byte[] pbuf, int offset, long val) { return writeInt(pbuf, offset, (int)val); }
	public static final int writeUIntEx(byte[] pbuf, int offset, MtpUInt val) { return writeInt(pbuf, offset, val.valueOfInt()); }
	
	public static final int writeLong(byte[] pbuf, int offset, long val)
	{
		// Using >> instead of >>> makes no difference here, because the cast keeps only the low 8
		// bits.
		pbuf[offset + 7] = (byte)(val >> 56);
		pbuf[offset + 6] = (byte)(val >> 48);
		pbuf[offset + 5] = (byte)(val >> 40);
		pbuf[offset + 4] = (byte)(val >> 32);
		pbuf[offset + 3] = (byte)(val >> 24);
		pbuf[offset + 2] = (byte)(val >> 16);
		pbuf[offset + 1] = (byte)(val >> 8);
		pbuf[offset + 0] = (byte)(val >> 0);
		return (Long.SIZE/8);
	}
	
	public static final int writeFloat(byte[] pbuf, int offset, float val)
	{
		// floatToIntBits maps every NaN to one canonical pattern, so NaN payload bits are not
		// kept; other values round-trip exactly through readFloat.
		int ival = Float.floatToIntBits (val);              
		return writeInt(pbuf, offset, ival);
	}
	public static final int writeDouble(byte[] pbuf, int offset, double val)
	{
		long dval = Double.doubleToLongBits(val);               
		return writeLong(pbuf, offset, dval);
	}
	
	/**
	 * Same byte layout as the instance writeLength; pbuf must have as many bytes from offset as
	 * the returned count.
	 */
	public static int writeLength(byte[] pbuf, int offset, int len)
	{
		if( len <= 0x7F ){
			pbuf[ offset + 0 ] = (byte)len;
			return 1;
		}
		else if( len <= 0x3FFF ){
			pbuf[ offset + 0 ] = (byte)(((len & 0xFF00)>>>8) + 0x80); 
			pbuf[ offset + 1 ] = (byte)(len & 0x00FF); 
			return 2;
		}
		else if( len <= 0x1FFFFF ){
			pbuf[ offset + 0 ] = (byte)(((len & 0x00FF0000)>>>16) + 0xC0); 
			pbuf[ offset + 1 ] = (byte)((len & 0x00FF00)>>>8); 
			pbuf[ offset + 2 ] = (byte)(len & 0x0000FF); 
			return 3;
		}
		else if( len <= 0xFFFFFFF ){
			pbuf[ offset + 0 ] = (byte)(((len & 0xFF000000)>>>24) + 0xE0); 
			pbuf[ offset + 1 ] = (byte)((len & 0x00FF0000)>>>16); 
			pbuf[ offset + 2 ] = (byte)((len & 0x0000FF00)>>>8); 
			pbuf[ offset + 3 ] = (byte)(len & 0x000000FF); 
			return 4;
		}
		else {
			pbuf[ offset + 0 ] = (byte)0xF0; 
			pbuf[ offset + 1 ] = (byte)((len & 0xFF000000)>>>24); 
			pbuf[ offset + 2 ] = (byte)((len & 0x00FF0000)>>>16); 
			pbuf[ offset + 3 ] = (byte)((len & 0x0000FF00)>>>8); 
			pbuf[ offset + 4 ] = (byte)(len & 0x000000FF); 
			return 5;
		}
	}

	/**
	 * Predicts writeString's output without writing: the UTF-8 byte count plus 4 for the 32-bit
	 * prefix, or the variable prefix width. "héllo" gives 6 + 1 = 7, and a 200-byte string gives
	 * 200 + 2.
	 */
	public static final int GetStringSBC(String sbuf, boolean length_is_32bits)
	{
		byte[] bbuf = null;
		try {
			bbuf = sbuf.getBytes("UTF8");
		} catch(UnsupportedEncodingException e) { }
		
		int length = bbuf.length;
		
		length += length_is_32bits ? Integer.SIZE/8 : GetLengthSBC(length);
		
		return length;
	}
	/**
	 * Uses the same thresholds as writeLength, so the two must change together or size predictions
	 * will differ from what is written; 0x7F gives 1, 0x80 gives 2 and 0x4000 gives 3.
	 */
	public static final int GetLengthSBC(int len)
	{
		if( len <= 0x7F ){
			return 1;
		}
		else if( len <= 0x3FFF ){
			return 2;
		}
		else if( len <= 0x1FFFFF ){
			return 3;
		}
		else if( len <= 0xFFFFFFF ){
			return 4;
		}
		else {
			return 5;
		}
	}
}
