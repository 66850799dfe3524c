/*
 * A file-backed MtpByteStream that keeps one page of _MEMPAGESIZE bytes in m_streambuf as a window
 * onto the file, with m_lBufBeginPos holding the file offset of the page's first byte. init opens
 * the file and, when loading, fills the first page. copyBuffer serves reads from the page or
 * refills it from the file, and for writes gathers bytes in the page and writes them to MtpFile as
 * it fills. close writes pending bytes when storing and resets all state.
 */
package com.garvetor.base;

import java.io.IOException;

public class MtpFileStream extends MtpByteStream {
	public static final int _NEWMAXBUFSIZE = 1024*1024;
	public static final int _MEMPAGESIZE = 0x1000;
	public static final int _LMAX = 0x7fffffff;
	protected MtpFile m_file = new MtpFile();
	protected int m_lBufBeginPos;
	protected int m_lFileLen;
	
	public MtpFileStream() {
		m_lBufBeginPos = 0;
	}
	public MtpFileStream(final String filepath, boolean load) {
		m_lBufBeginPos = 0;
		init(filepath, load);
	}

	/**
	 * Returns false when already initialised, shown by a non-null m_streambuf, or when the file
	 * fails to open.
	 */
	public boolean init(final String filepath, boolean load) {
		if (null != m_streambuf) {
			return false;
		}
		
		int		nOpenFlag = 0;

		// open mode flags passed to MtpFile.open: read, or write/append
		if (load)
		{
			nOpenFlag = 257;
		}
		else
		{
			nOpenFlag = 529;
		}
		
		if (!m_file.open(filepath, nOpenFlag))
		{
			return false;
		}
		
		m_load = load;
		
		// When storing, the length is _LMAX, so m_buflen does not cut the page short.
		m_lFileLen = (int)(m_load ? m_file.getFileLength() : _LMAX);
		m_buflen = m_lFileLen;
		m_streambuf = new byte[_MEMPAGESIZE];
		
		if (m_load)
		{
			long lLoadLen = Math.min(m_lFileLen, _MEMPAGESIZE);
			long lLen = m_file.read(m_streambuf, 0, (int)lLoadLen);
			// A short read of the first page closes the stream and fails init.
			if( lLen != lLoadLen ){
				close();
				return false;
			}
		}
		
		return true;
	}

	
	public boolean close() {
		if (null == m_streambuf) {
			return false;
		}
		
		// The bytes from the page start up to m_curpos are the ones not yet written.
		if (isStoring())
		{
			int lLen = m_curpos - m_lBufBeginPos;
			m_file.write(m_streambuf, 0, lLen); 
		}
		
		m_curpos = 0;
		m_buflen = 0;
		m_lFileLen = 0;
		m_load = false;
		m_lBufBeginPos = 0;
		m_file.close();
		
		return true;
	}
	

	public byte[] getData() {
		return null;
	}
	
	protected void copyBuffer(int nShift, int nLen, byte[] buf, int off) 
	{
		int curpos = m_curpos + nShift;
		try {
			checkBuffer(curpos, nLen);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (isStoring()) 
		{
			MtpAssert.isTrue(m_file.getPosition() == m_lBufBeginPos);
			
			// A non-zero nShift moves the write position: pending bytes are written, then the page
			// restarts at the new position and the file seeks there.
			if (0 != nShift) {
				if (m_curpos != m_lBufBeginPos) {
					MtpAssert.isTrue(m_curpos > m_lBufBeginPos && m_curpos <= getBufEndPos());
	
					int lLen = m_curpos - m_lBufBeginPos; 
					m_file.write(m_streambuf, 0, lLen);	
				}
				m_curpos = curpos;
				m_lBufBeginPos = curpos;
				m_file.seek(curpos, 0);
			}
	
			if (!(null==buf || nLen<=0))
			{
				if ((getBufEndPos() - m_curpos) >= nLen)
				{
					System.arraycopy(buf, off, m_streambuf, (m_curpos - m_lBufBeginPos), nLen);
				}
				else
				{
					// Example: with 0x800 bytes pending and nLen 0x1800, the sum reaches 0x2000,
					// two pages, so the pending bytes and then buf go straight to the file.
					// Smaller overflows fill the page, write it whole and start a new page with
					// the rest.
					if ((m_curpos - m_lBufBeginPos) + nLen >= 2*_MEMPAGESIZE)
					{
						int lWriteLen = m_curpos - m_lBufBeginPos;
						m_file.write(m_streambuf, 0, lWriteLen);
						m_file.write(buf, off, nLen);
						m_lBufBeginPos = m_curpos + nLen;
					}
					else
					{
						int lSupplement = getBufEndPos() - m_curpos;
						System.arraycopy(buf, off, m_streambuf, m_curpos-m_lBufBeginPos, lSupplement);
		
						int lLen = _MEMPAGESIZE;
						m_file.write(m_streambuf, 0, lLen);
						m_lBufBeginPos += _MEMPAGESIZE;
						System.arraycopy(buf, off+lSupplement, m_streambuf, 0, nLen-lSupplement);
					}
				}
			}
			
			m_curpos = curpos + nLen;
		}
		else
		{
			m_curpos = curpos + nLen;
			
			if (nLen == 0 || null == buf)
			{
				return;
			}
			
			if (curpos >= m_lBufBeginPos && m_curpos <= getBufEndPos())
			{
				System.arraycopy(m_streambuf, (curpos-m_lBufBeginPos), buf, off, nLen);
				return;
			}
			
			// Any part of the request that lies in the page is copied first, and the rest comes
			// from the file.
			if (curpos >= m_lBufBeginPos && curpos < getBufEndPos())
			{
				int lCopyLen = getBufEndPos() - curpos;
				System.arraycopy(m_streambuf, (curpos-m_lBufBeginPos), buf, off, lCopyLen);
				
				curpos += lCopyLen;
				nLen -= lCopyLen;
				off += lCopyLen;
			}
			
			if (curpos != getBufEndPos()) 
			{
				m_file.seek(curpos, 0);
			}
			
			if (nLen > _MEMPAGESIZE)
			{
				m_file.read(buf, off, nLen);
				m_lBufBeginPos = curpos+nLen-_MEMPAGESIZE;
				// keep the last page that was read as the current buffer
				System.arraycopy(buf, off+nLen-_MEMPAGESIZE, m_streambuf, 0, _MEMPAGESIZE);
			}
			else
			{
				// Reads at most one page, capped by the bytes left in the file, then copies nLen
				// bytes from the page start.
				int lReadLen = Math.min(_MEMPAGESIZE, (m_lFileLen-curpos));
				m_file.read(m_streambuf, 0, lReadLen);
				m_lBufBeginPos = curpos;
				System.arraycopy(m_streambuf, 0, buf, off, nLen);
			}
		}
	}
	
	public void init(byte[] buffer, int offset, int nlen, boolean load) {
		MtpAssert.isTrue(false);
	}
	
	/**
	 * Example: m_buflen 0x1800 and a page starting at 0x1000 give an end of 0x1800, not 0x2000.
	 */
	protected int getBufEndPos() {
		return Math.min(m_buflen, m_lBufBeginPos + _MEMPAGESIZE);
	}
}
