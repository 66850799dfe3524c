/*
 * Growable byte buffer that keeps its capacity (m_nBufSize) separate from its data length
 * (m_nDataLen). It offers append, insert, overwrite, delete, search and length-prefixed stream
 * serialization. Capacity is always a whole number of 4096-byte blocks and only grows, except that
 * release drops it to 0. Growing copies the data into a new array, so an array obtained earlier
 * from getData can go stale after a write. Until the capacity grows, bytes past the data length
 * stay in the array, which is what setDataLen and appendDataLen expose when they lengthen the
 * data.
 */
package com.garvetor.base;

import java.io.IOException;

/**
 ******************************************************
 * @class MtpBuffer
 *
 * @brief 缓冲区操作基类
 *
 * 该类主要是提供了一个可扩展缓冲区操作基类。
 *
 ******************************************************
*/

public class MtpBuffer implements MtpStreamObjectEx {
	
	public static final int BUF_GROW_LEN = 1024 * 4;
    /**
     * 4 MiB, which is 1024 blocks of 4096 bytes. It is the largest length serializeFrom accepts,
     * both here and in MtpByteArray.
     */
    public static final int MAX_BUFFER_SIZE = 1024 * BUF_GROW_LEN;
	private byte[] m_buffer = null;  // 缓冲区地址
	private int m_nBufSize = 0;      // 缓冲区长度，按照BUF_GROW_LEN的倍数增加
	private int m_nDataLen = 0;      // 缓冲区中数据长度

	/**
	 ******************************************************
	 * @brief  构造函数，该对象将缓冲区地址、缓冲区长度、数据长度初始化为0
	 *
	 ******************************************************
	 */
	public MtpBuffer() {
	}

	/**
	 ******************************************************
	 * @brief  复制构造函数，该对象完全复制自身以外的缓冲区数据和缓冲区长度、数据长度
	 *
	 * @param  [in]  buffer
	 *
	 ******************************************************
	 */
	public MtpBuffer(MtpBuffer buffer) {
		// The copy gets the source's capacity and its own array, so later writes to either buffer
		// do not affect the other. An unallocated source yields an unallocated copy.
		this.setBufferSize(buffer.getBufferSize());
		if (buffer.getDataLen() > 0) {
			System.arraycopy(buffer.getData(), 0, this.m_buffer, 0, buffer.getDataLen());
		}
		this.m_nDataLen = buffer.getDataLen();
	}
    
	/**
	 ******************************************************
	 * @brief 复制起缓冲区, offest处开始的数据
	 *
	 * @param  [in]  data 数据指针
	 *         [in]  data_len 数据长度
	 *
	 ******************************************************
	 */
	public MtpBuffer(byte[] data, int offset, int data_len) {
        // Capacity is data_len rounded up to whole blocks, so 100 bytes get a 4096-byte array.
        this.setBufferSize(data_len);
        System.arraycopy(data, offset, this.m_buffer, 0, data_len);
		this.m_nDataLen = data_len;
    }

	/**
	 ******************************************************
	 * @brief  释放内部缓冲区
	 *
	 ******************************************************
	 */
	void release() {
		// Unlike clean, this drops the array, so the next write allocates a new one.
		m_buffer = null;
		m_nBufSize = 0;
		m_nDataLen = 0;
	}

	/**
	 ******************************************************
	 * @brief  清空缓冲区中数据长度
	 *
	 ******************************************************
	 */
	void clean() {
		// Keeps the array and its capacity. The old bytes stay in place but fall outside the data
		// length.
		m_nDataLen = 0;
	}

	/**
	 ******************************************************
	 * @brief 返回缓冲区数据
	 *
	 * @return 缓冲区地址，未分配时为null
	 ******************************************************
	 */
	public byte[] getData() {
		return m_buffer;
	}

	/**
	 ******************************************************
	 * @brief 返回当前的数据长度
	 *
	 * @return 当前数据长度
	 ******************************************************
	 */
	public int getDataLen() {

		return m_nDataLen;
	}
    
	/**
	 ******************************************************
	 * @brief 返回当前的缓冲区长度
	 *
	 * @return 当前缓冲区长度
	 ******************************************************
	 */
	public int getBufferSize() {
		return m_nBufSize;
	}

	/**
	 ******************************************************
	 * @brief 设置当前的缓冲区长度,缓冲区长度只能增加，不能减少
	 *  该函数可能导致m_buffer指向新的地址，长度按BUF_GROW_LEN的倍数增加。
	 *
	 * @param  [in]  desSize 期望的缓冲区长度
     * @return true
	 *
	 ******************************************************
	 */
	public boolean setBufferSize(int desSize) {
		MtpAssert.isTrue(m_nBufSize >= 0);

		// The buffer never shrinks: asking for the current capacity or less changes nothing.
		if (desSize <= m_nBufSize) {
			return true;
        }

		// 每次按 BUF_GROW_LEN的整数倍向上增加，更改缓冲区长度
        // 计算出需要多少个BUF_GROW_LEN
		int nGrowTimes = (desSize - 1) / BUF_GROW_LEN + 1;
        // Rounds up to whole blocks: 5000 gives 4999 / 4096 + 1 = 2 blocks, which is 8192 bytes,
        // while exactly 4096 stays at one block.
        m_nBufSize = (nGrowTimes) * BUF_GROW_LEN;

		byte[] buffer = new byte[m_nBufSize];

		// 拷贝已经存在的m_buffer
		if ((m_buffer != null) && (m_nDataLen > 0)) {
			// Only the first m_nDataLen bytes move to the new array, so bytes past the data length
			// are not carried over.
			System.arraycopy(m_buffer, 0, buffer, 0, m_nDataLen);
        }
		m_buffer = buffer;

		return true;
	}

	/**
	 ******************************************************
	 * @brief  向缓冲区中追加数据，从长度为data_len数据缓冲区追加data，追加后的缓冲区长度仍为BUF_GROW_LEN的倍数。
	 *
	 * @param  [in]  data 需要追加的缓冲区指针
	 *         [in]  data_len data指向的缓冲区长度
	 *         [out] 返回添加成功，失败，TURE:追加成功，FALSE:追加失败
	 *
	 ******************************************************
	 */
	public boolean appendData(byte[] data, int offset, int data_len) {
		// Null or empty input throws MtpAssertException instead of returning false.
		MtpAssert.isTrue((data != null) && (data_len > 0));

		// 为缓冲区分配内存
        if (!setBufferSize(m_nDataLen + data_len)) {
            return false;
        }

        // 追加数据
        System.arraycopy(data, offset, this.m_buffer, this.m_nDataLen, data_len);

		m_nDataLen += data_len;
		return true;
	}

	/**
	 ******************************************************
	 * @brief  向缓冲区中追加数据
	 *
	 * @param  [in]  buffer 将该缓冲区对象中的数据拷贝到当前缓冲区的末尾
	 *         [out] 返回添加成功，失败，TURE : 追加成功，FALSE : 追加失败
	 *
	 ******************************************************
	 */
	public boolean appendData(MtpBuffer buffer) {
		// Appending an empty MtpBuffer throws, because its length of 0 fails the check in the
		// three-argument form.
		return appendData(buffer.getData(), 0, buffer.getDataLen());
	}

    /**
	 ******************************************************
	 * @brief  向缓冲区中插入数据，posi之后的原有数据后移。
	 *
	 * @param  [in]  posi 插入位置，超出范围时校正到 0 ~ 数据长度
	 *         [out] 返回 TURE : 插入成功
	 *
	 ******************************************************
	 */
	/**
	 * 参数依次是位置，要添加的字符数组，偏移，字节长度
	 */
    public boolean insertData(int posi, byte[] data, int offset, int data_len) {
        // 检查长度
		MtpAssert.isTrue(data_len > 0);

        // 校正下标
		if (posi < 0) {
			posi = 0;
        }

        if (posi > m_nDataLen) {
			posi = m_nDataLen;
        }

        // 如果没有主数据时，直接分配main地址空间，这样数据将被推到最前面
        if (m_buffer == null) {
            // An unallocated buffer first gets one block, so the shift below has an array to work
            // on. At that point posi has already been clamped to 0.
            setBufferSize(data_len);
        }

		// The length grows before the capacity test. With 10 bytes held and 3 inserted at 4, the
		// length becomes 13, bytes 4 to 9 move to 7 to 12, and the new bytes fill 4 to 6.
		m_nDataLen += data_len;

        // 没有增加容积
		if (m_nDataLen <= m_nBufSize) {
			// 移动原来的数据空间，空出posi至posi+data_len的新插入空间
			System.arraycopy(m_buffer, posi, m_buffer, posi + data_len, m_nDataLen - posi - data_len);
            // 将长度data_len的数据插入到posi处的缓冲区
			System.arraycopy(data, offset, m_buffer, posi, data_len);
            return true;
		}

		// 重新分配地址，并将原数据位置移动
        int nGrowTimes = (m_nDataLen - 1) / BUF_GROW_LEN + 1;
        m_nBufSize = (nGrowTimes) * BUF_GROW_LEN;

        byte[] buffer = new byte[m_nBufSize];

        System.arraycopy(m_buffer, 0, buffer, 0, posi);
		System.arraycopy(data, offset, buffer, posi, data_len);//添加空间
        System.arraycopy(m_buffer, posi, buffer, posi + data_len, m_nDataLen - posi - data_len);
		m_buffer = buffer;

        return true;
	}

    /**
     * An empty source buffer throws MtpAssertException, because its data_len of 0 fails the check.
     */
    public boolean insertData(int posi, MtpBuffer buffer) {
		return insertData(posi, buffer.getData(), 0, buffer.getDataLen());
	}

	/**
	 ******************************************************
	 * @brief  设置缓冲区中的数据长度，不能超过缓冲区长度
	 * @param  [in]  len 新的数据长度
	 *         [out] 返回更改成功，失败，TURE：更改成功，FALSE：更改失败，长度超出缓冲区长度
	 *
	 ******************************************************
	 */
	public boolean setDataLen(int len) {
		// Accepts any length up to the capacity. The bytes exposed this way read as whatever the
		// array already holds, which is zero in a freshly allocated array.
		if (((len >= 0) && (len <= m_nBufSize))) {
			this.m_nDataLen = len;
			return true;
		} else
			return false;
	}

    /**
	 ******************************************************
	 * @brief  向缓冲区中追加数据长度
	 *
	 * @param  [in]  len 追加的数据长度
	 *         [out] 返回更改成功，失败，TURE：更改成功，FALSE：更改失败，可能追加数据超出缓冲区最大长度
	 *
	 ******************************************************
	 */
	public boolean appendDataLen(int len) {
		// A negative len shortens the data, as long as the total stays at 0 or above.
		return setDataLen(m_nDataLen + len);
	}


    /**
	 ******************************************************
	 * @brief 从缓冲区中删除数据,从posi处，向后偏移len长度的数据将被删除,缓冲区长度保持不变, 数据长度减少；
	 *        如果超出当前数据长度，则删除posi之后的全部数据。
	 *
	 * @param  [in]  posi : 相对于0 的偏移, len ： 删除数据的长度
	 *         [out] 返回 TRUE:删除成功，FALSE:posi超出数据长度
	 *
	 ******************************************************
	 */
	public boolean deleteData(int posi, int len) {
		MtpAssert.isTrue(len > 0);

		if (posi < 0) {
			posi = 0;
		}

		// Deleting at or past the end returns false and changes nothing.
		if (posi >= m_nDataLen) {
			return false;
		}

		// Clamps the deletion to the end: with 10 bytes, posi 8 and len 5 remove only 2 bytes,
		// move nothing and leave a length of 8.
		if (posi + len > m_nDataLen) {
			len = m_nDataLen - posi;
		}

		System.arraycopy(m_buffer, posi + len, m_buffer, posi, m_nDataLen
				- len - posi);
		m_nDataLen -= len;
		return true;
	}

    /**
     * Overwrites bytes from posi onward instead of shifting them, clamping posi to the range 0 to
     * data length as insertData does.
     */
    public boolean writeData(int posi, byte[] data, int offset, int data_len) {
		MtpAssert.isTrue(data_len > 0);

		if (posi < 0) {
			posi = 0;
        }

		if (posi > m_nDataLen) { // 超出时从数据末尾写
			posi = m_nDataLen;
        }

		if (m_buffer == null) {
			setBufferSize(data_len);
        }

		int posiDataLen = posi + data_len;
        // The length grows only when the write runs past the end: 6 bytes written at 8 into 10
        // bytes give a length of 14.
        if (posiDataLen > m_nDataLen) {
			m_nDataLen = posiDataLen;
        }

		if (m_nDataLen <= m_nBufSize) {
			System.arraycopy(data, offset, m_buffer, posi, data_len);
            return true;
		}

		// 重新分配地址，并将原数据位置移动
		int nGrowTimes = (m_nDataLen - 1) / BUF_GROW_LEN + 1;
        m_nBufSize = (nGrowTimes) * BUF_GROW_LEN;

        byte[] buffer = new byte[m_nBufSize];

		System.arraycopy(m_buffer, 0, buffer, 0, posi);
		System.arraycopy(data, offset, buffer, posi, data_len);

        m_buffer = buffer;
        return true;
	}

	public boolean writeData(int posi, MtpBuffer buffer) {
        return writeData(posi, buffer.getData(), 0, buffer.getDataLen());
	}

	/**
	 ******************************************************
	 * @brief 重置缓冲区中的数据长度为0 后，追加数据长度
	 *
	 * @param  [in]  data : 数据的地址 data_len：数据的长度
	 *         [out] 返回添加成功，失败，TURE：追加成功，FALSE：追加失败
	 *
	 ******************************************************
	 */
	public boolean resetData(byte[] data, int offset, int data_len) {
		MtpAssert.isTrue((data != null) && (data_len > 0));

		// Clearing first keeps the array, so no reallocation happens when the new data fits in the
		// current capacity.
		clean();
		return appendData(data, offset, data_len);
	}

	public boolean resetData(MtpBuffer buffer) {
        return resetData(buffer.getData(), 0, buffer.getDataLen());
	}

    ////////////////////////////////////////////////////////////////////////////////
    //  查找数据
    ////////////////////////////////////////////////////////////////////////////////
	/**
	 ******************************************************
	 * @brief 查找数据
	 *
	 * @param  [in]  查找数据的地址 
	 *         [in]  查找数据的长度
	 * 
	 *         [out] 返回查找到的数据地址，没有查找到为-1
	 *
	 ******************************************************
	 */
	public int find(byte[] data, int offset, int data_len) {
        // Searches only the data, not the spare capacity.
        return find(m_buffer, 0, m_nDataLen, data, offset, data_len);
	}

    /**
	 ******************************************************
	 * @brief 在指定buffer中，查找指定的数据
	 *
	 * @param  [in]  buffer 要查找的buffer
     *         [in]  buf_len buffer的长度
	 * @param  [in]  查找数据的地址
	 *         [in]  查找数据的长度
	 * 
	 *         [out] 返回查找到的数据地址，没有查找到为-1
	 *
	 ******************************************************
	 */
	public static int find(byte[] buffer, int bufIndex, int buf_len,
                           byte[] data, int offset, int data_len) {
        // Null or empty inputs, or a needle longer than the searched range, return -1 instead of
        // throwing.
        if ((buffer == null) || (buf_len == 0) || (data == null) || (data_len == 0)) {
            return -1;
        }


        if (buf_len < (data_len)) {
            return -1;
        }

		// Tries every start where the needle fits. The result is shifted by bufIndex so it indexes
		// buffer itself: searching from bufIndex 2 with a match at i 1 returns 3.
		for (int i = 0; i + data_len <= buf_len; i++) {
            int nStartPosi = i;
            int nEndPosi = nStartPosi + data_len;

			boolean isFindBuff = true;
			for (int ix = nStartPosi; ix < nEndPosi; ix++) {
				if (buffer[ix + bufIndex] != data[ix - nStartPosi + offset]) {
					isFindBuff = false;
					break;
				}
			}

			if (isFindBuff) {
				return i + bufIndex;
			}

		}
		return -1;
	}
    
    ////////////////////////////////////////////////////////////////////////////////
    //  STREAM读写
    ////////////////////////////////////////////////////////////////////////////////
	@Override
	public void serializeFrom(MtpByteStream oStream) {
        // Clears first, so a length of 0 leaves this buffer empty while keeping its array.
        this.clean();

		int nLen = 0;
		try {
			nLen = oStream.readLength();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A length over MAX_BUFFER_SIZE throws MtpAssertException before any allocation.
		MtpAssert.isTrue(nLen <= MAX_BUFFER_SIZE);

		if (nLen > 0) {
            this.setBufferSize(nLen);

            oStream.readBytes(this.m_buffer, 0, nLen);
			this.m_nDataLen = nLen;
		}
	}

	@Override
	public void serializeTo(MtpByteStream oStream) {
		// Writes the length prefix and then the bytes, the layout serializeFrom reads back. An
		// empty buffer writes only the prefix.
		oStream.writeLength(m_nDataLen);
		if (m_nDataLen > 0) {
			oStream.writeBytes(m_buffer, 0, m_nDataLen);
        }
	}
}
