/*
 * Holds bytes in one array that works as both input and output through a single cursor, m_lCurPos,
 * which read, write and skip all move. An init must run first, and close resets everything so a
 * later init can run again. init(ulBlockSize) makes an owned, writable buffer that grows in whole
 * blocks. init(pBuf, lOffset, lBufLen) wraps the caller's array read-only, starting at lOffset.
 * m_lDatalen records the furthest byte ever written and limits read.
 */
package com.garvetor.base;

public class MtpIOMemory implements MtpInput, MtpOutput {

	final static public int MEMORY_FILE_MEMPAGESIZE = 0x1000;
	/**
	 * Growth cap of 4 MiB; reallocBlockBuf refuses any size above it, and write then returns 0.
	 */
	final static public int MEMORY_FILE_NEWMAXBUFSIZE = 1024*1024*4;
	

	protected boolean m_bIsInit = false;
	protected boolean m_bCanWrite = false;
	protected byte[] m_pBuf = null;
	protected int m_lCurPos = 0;
	protected int m_lBufLen = 0;
	protected int m_lOffset = 0;
	protected int m_lDatalen = 0;
	protected int m_ulBlockSize = MEMORY_FILE_MEMPAGESIZE;
	
	public MtpIOMemory() {
		
	}
	
	public MtpIOMemory(byte[] pBuf, int lOffset, int lBufLen) {
		init(pBuf, lOffset, lBufLen);
	}
	
	
	public boolean isCanWrite(){
		return m_bCanWrite;
	}
	public byte[] getData(){
		return m_pBuf;
	}
	public int getDataLen(){
		return m_lDatalen;
	}
	public int getPosition(){
		return m_lCurPos;
	}
	
	public int skip(int lPos){
		if(!m_bIsInit)
			return -1;
		if( lPos < 0)
			lPos = 0;
		// Sets an absolute position clamped to 0..m_lBufLen, which is the buffer capacity rather
		// than the data length; returns -1 before init.
		m_lCurPos = lPos > m_lBufLen ? m_lBufLen : lPos;
		return m_lCurPos;
	}
	
	public boolean init(){
		
		return init(MEMORY_FILE_MEMPAGESIZE);
		
	}
	
	public boolean init(int ulBlockSize){
		MtpAssert.isTrue( ulBlockSize > 0 );
		
		// A second init without close fails and keeps the current buffer.
		if( m_bIsInit )
			return false;
			
		m_ulBlockSize = ulBlockSize;
		m_bCanWrite = true;
		m_bIsInit = true;
			
		// m_pBuf is still null here, so one empty block is allocated and nothing is copied.
		reallocBlockBuf(1);

		return true;
		
	}
	
	
	public boolean init(byte[] pBuf, int lOffset, int lBufLen){
		
		
		if( !m_bIsInit && pBuf != null && lBufLen > 0){
			
			m_bIsInit = true;
			m_pBuf = pBuf;
			m_lCurPos = 0;
			m_lBufLen = lBufLen;
			m_bCanWrite = false;
			// Block size 0 marks the wrapped mode; write never reaches the block division because
			// m_bCanWrite is false.
			m_ulBlockSize = 0;
			m_lOffset = lOffset;
			m_lDatalen = lBufLen;
			return true;
		}
		return false;
		
	}
	
	
	public boolean close(){
		if( !m_bIsInit )
			return false;
		
		m_pBuf = null;
		m_lBufLen = 0;
		m_lCurPos = 0;
		m_lOffset = 0;
		m_lDatalen = 0;
		m_bIsInit = false;
		m_bCanWrite = false;
		
		return true;
	}
	
	public int write(byte[] buffer, int offset, int count){
		
		if( !m_bIsInit || !m_bCanWrite || count == 0 || buffer == null || m_pBuf == null){
			return 0;
		}
		
		if( count > (m_lBufLen - m_lCurPos)){
			
			// (pos+count+block)/block rounds up past the needed end, e.g. block 4096, pos 4000,
			// count 200 gives 8296/4096 = 2 blocks = 8192 bytes, at least 4200.
			if(!reallocBlockBuf( (m_lCurPos + count + m_ulBlockSize) / m_ulBlockSize)){
				return 0;
			}	
			
			MtpAssert.isTrue(count <= ( m_lBufLen - m_lCurPos ));
		}
	
		
		System.arraycopy(buffer, offset, m_pBuf, m_lCurPos + m_lOffset, count);
		m_lCurPos += count;
		
		// The data length only grows, so overwriting earlier bytes after a skip does not shorten
		// it.
		if( m_lDatalen < m_lCurPos )
			m_lDatalen = m_lCurPos;
		return count;
		
	}
	
	public int read(byte[] buffer, int offset, int count){
		
		if( !m_bIsInit || count == 0 || buffer == null || m_pBuf == null){
			return 0;
		}
		
		// Reads stop at the data length, so a read at the end returns 0.
		if(count > m_lDatalen - m_lCurPos)
			count = m_lDatalen - m_lCurPos;
		
		System.arraycopy(m_pBuf, m_lCurPos + m_lOffset, buffer, offset, count);
		
		m_lCurPos += count;
		
		return count;
		
	}
	
	@Override
	public void flush() {
	
	}
	
	private boolean reallocBlockBuf(int blocknums){
		
		if( (m_ulBlockSize * blocknums) > MEMORY_FILE_NEWMAXBUFSIZE ){
			return false;
		}
		
		byte[] newbuf = new byte[m_ulBlockSize * blocknums];
		
		// Copies only the first m_lCurPos bytes of the old buffer and moves them to index 0, so
		// the offset is reset.
		if(m_pBuf != null)
			System.arraycopy(m_pBuf, m_lOffset, newbuf, 0, m_lCurPos);
		
		m_lOffset = 0;
		m_lBufLen = m_ulBlockSize * blocknums;
		m_pBuf = newbuf;
		
		return true;
		
	}
	
}
