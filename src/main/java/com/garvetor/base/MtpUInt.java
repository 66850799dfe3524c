package com.garvetor.base;

/**
 * Holds one 32-bit value from the stream and exposes it as signed or as unsigned 0..4294967295.
 */
public class MtpUInt implements MtpStreamObject {

	private int value = 0;
	
	public MtpUInt( int value )
	{
		this.value = value;
	}
	
	public int valueOfInt( )
	{
		return this.value;
	}
	
	public long valueOfUInt( )
	{
		return MtpUInt.int2UInt( this.value );
	}
	
	@Override
	public void serializeFrom( MtpByteStream stream ) {
		this.value = stream.readInt( );
	}

	@Override
	public void serializeTo( MtpByteStream stream ) {
		stream.writeInt( this.value );
	}
	
    /**
     * int to uint by promot to bigger type
     */
    public static long int2UInt( int iVal )
    {
		// Keeps the low 32 bits in a long: -1 gives 4294967295 and Integer.MIN_VALUE gives
		// 2147483648.
		return iVal & 0xFFFFFFFFL;
    }
}
