/*
 * Declares a byte sink that writes array slices and can be flushed.
 */
package com.garvetor.base;

public interface MtpOutput
{
	public void flush();

	public int write(byte data[], int nOffset, int nCount);
}
