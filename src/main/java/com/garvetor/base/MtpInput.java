/*
 * Read side of the byte-stream pair; read fills buffer from offset and returns the count copied.
 */
package com.garvetor.base;

public interface MtpInput {
	int read(byte[] buffer, int offset, int count);
}
