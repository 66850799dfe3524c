package com.garvetor.base;

/**
 * Holds one byte from the stream and exposes it as signed or as unsigned 0..255.
 */
public class MtpUByte implements MtpStreamObject {

	private byte value = 0;
	
	public MtpUByte( )
	{
		value = 0;
	}
	
	public MtpUByte( byte value )
	{
		this.value = value;
	}
	
	/**
	 * the byte directly, the return value may be signed.
	 * DEFAULT, If Not Necessary, USE THIS function.
	 * 
	 * @return byte value
	 */
	public byte valueOfByte( )
	{
		return this.value;
	}

	/**
	 * @return unsigned byte value
	 */
	public short valueOfUByte( )
	{
		return MtpUByte.byte2UByte( this.value );
	}
	
	@Override
	public void serializeFrom(MtpByteStream stream) {
		this.value = stream.readByte();
	}

	@Override
	public void serializeTo(MtpByteStream stream) {
		stream.writeByte( this.value );
	}

	@Override
	public boolean equals(Object o)
	{
		if( o instanceof MtpUByte) {
			return ( ((MtpUByte)o ).valueOfByte( ) == this.value );
		}
		return false;
	}
	
    @Override
    public int hashCode( )
    {
    	// The unsigned value is used as the hash, so it is consistent with equals, which compares
    	// the raw byte.
    	return valueOfUByte( );
    }
    
    @Override
    public String toString( )
    {
    	return Short.toString( valueOfUByte( ) );
    }
    
    /**
     * byte to ubyte by promot to bigger type
     */
    public static short byte2UByte( byte bVal )
    {
		if (bVal < 0) {
			// (bVal & 0x7F) + 128 gives the unsigned value. For example, -1 gives 127 + 128 = 255,
			// and -128 gives 0 + 128 = 128.
			return (short) ((short) (bVal & 0x7F) + 0x7F + 1);
		}
		return (short) bVal;
    }
}
