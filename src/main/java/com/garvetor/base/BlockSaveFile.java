/*
 * Collects bytes written through MtpOutput in an MtpBuffer and passes them to an MtpFile in
 * batches once the buffered length reaches the block size, which is 64 KiB by default. Open must
 * succeed before write, because write asserts that the file is open. close writes any bytes still
 * buffered, empties the buffer and closes the file.
 */
package com.garvetor.base;

class BlockSaveFile implements MtpOutput {
	protected int	m_nBlockSize; // 缓存达到该长度时写一次文件
	protected MtpFile		m_file;
	protected MtpBuffer		m_buf;
	
	public BlockSaveFile() {
	    m_nBlockSize = 64 * 1024;
		m_file = new MtpFile();
		m_buf = new MtpBuffer();
	}

	public BlockSaveFile(int nBlockSize) {
	    m_nBlockSize = nBlockSize;
		m_file = new MtpFile();
		m_buf = new MtpBuffer();
	}

	public boolean Open(String fileName, int mode) {
		return m_file.open(fileName, mode);
	}

	public boolean isOpen() {
		return m_file.isOpen();
	}

	public boolean close() {
		// 将未保存的数据，写文件
		if (isOpen()) {
			this.save();
		}

		m_buf.clean();
		return m_file.close();
	}
    
    /**
     * 缓存文件数据，当达到一定容量时，再批量写一次
     * buffer为非空
     */
	@Override
	public int write (byte[] buffer, int offset, int len) {
		MtpAssert.isTrue(m_file.isOpen());
		m_buf.appendData(buffer, offset, len);

        // 当达到一定容量时，写一次
		if (m_buf.getDataLen() >= m_nBlockSize ) {
			save();
		}
        return len;
	}
    
    @Override
	public void flush () {
    }
	
    /**
     * 保存文件
     */
	protected int save() {
		// 返回写入文件的长度
		int nWriteSize = m_file.write(m_buf.getData(), 0, m_buf.getDataLen());
        // A partial write throws MtpAssertException. Otherwise the length drops to 0 and the
        // allocated capacity is kept for the next batch.
        MtpAssert.isTrue(nWriteSize == m_buf.getDataLen());
		// 将已经写入文件的数据，从缓存中删除
        m_buf.setDataLen(0);
        return nWriteSize;
	}
}
