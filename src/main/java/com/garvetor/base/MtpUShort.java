package com.garvetor.base;

/**
 * Holds one 16-bit value from the stream and exposes it as signed or as unsigned 0..65535.
 */
public class MtpUShort implements MtpStreamObject {

	private short value = 0;
	
	public MtpUShort( )
	{
		this.value = 0;
	}
	
	public MtpUShort( short value )
	{
		this.value = value;
	}
	
	/**
	 * the short directly, the return value may be signed.
	 * DEFAULT, If Not Necessary, USE THIS function.
	 * 
	 * @return short value
	 */
	public short valueOfShort( )
	{
		return this.value;
	}
	
	/**
	 * @return unsigned short value
	 */
	public int valueOfUShort( )
	{
		return MtpUShort.short2UShort( this.value );
	}
	
	@Override
	public void serializeFrom( MtpByteStream stream ) {
		this.value = stream.readShort( );
	}

	@Override
	public void serializeTo( MtpByteStream stream ) {
		stream.writeShort( this.value );
	}

	@Override
	public boolean equals(Object o)
	{
		if( o instanceof MtpUShort) {
			return ( ((MtpUShort)o ).valueOfShort( ) == this.value );
		}
		return false;
	}
	
    @Override
    public int hashCode( )
    {
    	return this.valueOfUShort( );
    }
    
    @Override
    public String toString( )
    {
    	return Integer.toString( this.valueOfUShort( ) );
    }
    
    /**
     * short to ushort by promot to bigger type
     */
    public static int short2UShort( short sVal )
    {
		if (sVal < 0) {
			// (sVal << 1) - sVal equals sVal, so temp works out to sVal + 65536. For example, -1
			// gives 65535, and -32768 gives 32768.
			int temp = sVal<<1;
			temp -= sVal;
			temp += 0xFFFF;
			temp += 1;
			return  (0x0000FFFF & temp);
		}
		return sVal;
    }
}
