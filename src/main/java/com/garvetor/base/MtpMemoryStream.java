/*
 * Backs a byte stream with an array in one of two modes. In load mode it wraps a caller's array
 * and reads from it, with each range checked against m_buflen. Otherwise it owns a buffer that
 * grows in blocks of m_blockSize, 0x800 by default. copyBuffer is the one path that moves data. It
 * resolves pos relative to the cursor, checks it, grows the buffer, advances the cursor and then
 * copies, with m_load choosing the direction.
 */
package com.garvetor.base;

import java.io.IOException;

public class MtpMemoryStream extends MtpByteStream{
	
	final static private int MEMORY_STREAM_MEMPAGESIZE = 0x800;
	
	protected int m_blockSize = 0;
	protected boolean m_isInit = false;
	
	
	public MtpMemoryStream() {
		m_isInit = false;
	}
	
	/**
	 * With load false nothing is set up, so one of the init methods must be called afterwards.
	 */
	public MtpMemoryStream(byte[] streambuf,int streamoff, int buflen,boolean load) {
		
		if(!load)
			return;
		
		init( streambuf, streamoff, buflen, load );
		
	}
	
	public void init(){
		
		init( MEMORY_STREAM_MEMPAGESIZE , false);
		
	}

	public void init( int blockSize , boolean load){
		
		if( m_isInit )
			return;
			
		m_blockSize = blockSize;
		m_load = load;
		m_isInit = true;
			
		reallocBlockBuf(1);
		
		return;
	}
	
	@Override
	public void init(byte[] streambuf,int streamoff, int buflen,boolean load) {
		
		if( !m_isInit && streambuf != null && buflen > 0){
			
			m_isInit = true;
			m_streambuf = streambuf;
			m_streamoff = streamoff;
			m_curpos = 0;
			
			m_buflen = buflen;
			m_load = load;
			m_blockSize = 0;

		}
		
	}

	@Override
	protected void checkBuffer(int pos , int len) throws IOException{
		
		if( m_load ){
			if( pos < 0 || (pos+len) > m_buflen ){
				throw new IOException(m_load ? "ERROR_READ_BUF" : "ERROR_WRITE_BUF");
			}
		}
		
	}

	@Override
	protected void copyBuffer(int pos , int len , byte[] pBuf , int off){
		
		// pos arrives relative to the cursor and becomes absolute here.
		pos = m_curpos + pos;
		
		try {
			checkBuffer( pos , len);
		} catch (IOException e1) {
			// A range that fails the check is dropped silently: no copy takes place and the cursor
			// does not move.
			return;
			
		}
		
		if( isStoring() ){
			if( (pos + len) > m_buflen ){
				// Example: block 2048 and pos+len 3000 give (3000+2048)/2048 = 2 blocks, or 4096
				// bytes.
				reallocBlockBuf( (pos + len + m_blockSize ) / m_blockSize );
			}
		}
		
		// The cursor advances before the null test, so a null pBuf just skips len bytes.
		m_curpos = pos + len;
		
		
		if( pBuf == null ){
			return;
		}
		
		if( m_load ){
			System.arraycopy( m_streambuf , pos+m_streamoff , pBuf , off, len);
		}else{
			if( m_streambuf != null )
				System.arraycopy( pBuf , off , m_streambuf , pos+m_streamoff , len);
		}
		
	}

	
	protected boolean reallocBlockBuf(int nblock){
		
		// A loaded buffer belongs to the caller and is never replaced.
		if( m_load ){
			return false;
		}
		
		byte[] newbuf = new byte[m_blockSize * nblock];
		
		if( m_streambuf != null){
			System.arraycopy( m_streambuf , m_streamoff , newbuf , 0 , m_curpos );
		}
		
		m_streamoff = 0;
		m_buflen = m_blockSize * nblock;
		m_streambuf = newbuf;
		
		return true;
	}
	
	
}
