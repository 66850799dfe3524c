/*
 * Represents a user ID as two numbers, high and low, where an enterprise ID is high in [10000,
 * 900000000) followed by a four-digit low in [1000, 10000). set parses a digit string by taking
 * the last four digits as low and everything before them as high, and zeroes both parts on any
 * parse failure. toString rebuilds the digits from the two parts. Binary and XML serialization
 * each write high then low, and the matching reads expect that same order.
 */
package com.garvetor.base;

public class MtpUserID implements MtpStreamObject,MtpXmlStreamObject {

	private long low;
	private long high;
	
	public MtpUserID( )
	{
		this.low = 0;
		this.high = 0;
	}
	
	public MtpUserID( long high, long low )
	{
		this.low = low;
		this.high = high;
	}
	
	public MtpUserID( MtpUInt high, MtpUInt low )
	{
		this.low = low.valueOfUInt( );
		this.high = high.valueOfUInt( );
	}
	
	public MtpUserID( MtpUserID userID )
	{
		this.low = userID.low;
		this.high = userID.high;
	}

	/**
	 * 
	 * @param accountWithoutLow 
	 * 		xxxx: 4
	 * @param iLow 
	 * 			0004: 4
	 */
	public MtpUserID( final String accountWithoutLow, final String iLow ){
		this.set(accountWithoutLow, iLow);
	}
	
	/**
	 * 
	 * @param hAccount
	 *          full ID digits, parsed by set(String).
	 */
	public MtpUserID( final String hAccount ){
		this.set(hAccount);
	}
	
	public void setHigh(long high)
	{
		this.high = high;
	}
	
	public void setLow(long low)
	{
		this.low = low;
	}
	
	public void setHigh(MtpUInt high)
	{
		this.high = high.valueOfUInt( );
	}
	
	public void setLow(MtpUInt low)
	{
		this.low = low.valueOfUInt( );
	}
	
	public long getLow() {
		return low;
	}
	
	public long getHigh(){
		return high;
	}
	
	public boolean isValid()
	{
		// Both parts are checked, whereas getIDType below looks only at high.
		return MtpUserID.isValidEnterpriseID( this.high ) 
				&& MtpUserID.isValidEnterpriseLow( this.high, this.low );
	}

	public static final String INVALID_USER_ID = "Invalid ID";
        public static final int UID_INVALID = 0;
        public static final int UID_PUBLIC = UID_INVALID + 1;
        public static final int UID_ENTERPRISE = UID_INVALID + 2;
        public static final int UID_GUEST = UID_INVALID + 3;
        
        /**
         * @return
         *          ID String.
         */
	@Override
	public String toString( )
	{
            switch (this.getIDType()) {
                case UID_ENTERPRISE:
                    // Digits are joined without padding, for example high 12345 and low 6789 give
                    // "123456789".
                    return Long.toString( high ) + Long.toString( low );
                case UID_PUBLIC:
                case UID_GUEST:
                    return Long.toString( high );
                case UID_INVALID:
                default:
                    return INVALID_USER_ID;
            }
	}
	
	public static boolean isValidEnterpriseLow( final String namePrefix, final String lowStr )
	{
            try {
                    return isValidEnterpriseLow( 
                                    Long.parseLong(namePrefix), 
                                    Long.parseLong(lowStr) );
            } catch ( NumberFormatException e ){
                    return false;
            }
	}
	
	public static boolean isValidEnterpriseID( final String prefix ){
		try {
			return isValidEnterpriseID( Long.parseLong(prefix) );
		}
		catch ( NumberFormatException e ){
			return false;
		}
	}
        
        /**
         * A guest is either the all-zero ID, or an ID with low 0
         * and high in [4000000000, 4100000000).
         */
        public static boolean isGusetAttendee( MtpUserID attendee ){
        	return ( (attendee.getHigh() == 0 && attendee.getLow() == 0)
        			|| ( attendee.getLow() == 0
        					&& attendee.getHigh() >= 4000000000L 
        					&& attendee.getHigh() < 4100000000L ) );
        		
        }
        
	public int getIDType()
	{
            // Only the high range decides the type, and this method returns either UID_ENTERPRISE
            // or UID_INVALID.
            if(high >= 10000L && high < 900000000L){  // Enterprise
                return (UID_ENTERPRISE);
            }
            return (UID_INVALID);
	}
        
        /**
         * 
         * @param namePrefix
         *                  Should be [10000, 900000000).
         * @param lowStr
         *                  Should be [1000, 10000)
         */
        public void set( final String namePrefix, final String lowStr ){
        	// The parts are simply joined and then split again by set, so lowStr must be exactly
        	// four digits: "12345" with "12" gives seven digits, which set rejects.
        	this.set( namePrefix + lowStr );
        }
	
	/**
	 * set ID.
	 * 
	 * @param digits
	 * @return
	 * 			ID Type. 0 invalid
	 */
	public int set( final String digits ){
		// Holds the collected digits; the count check below caps it at 17.
		char[] EmailAddressDigits = new char[19];
		for( int i = 0; i < EmailAddressDigits.length; i++ )
			EmailAddressDigits[i] = '\0';
		int format = 0, cnt = 0;
		int pos = 0;
		int len = digits.length();

		// skip blank.
		for (; pos < len; pos++) {
			char cChar = digits.charAt(pos);
			// Leading whitespace and zeros are skipped, so the first stored digit is always 1 to
			// 9; a NUL character ends the string.
			if ( cChar >= '1' && cChar <= '9' ) {
				break;
			} else if (cChar == '\0') {
				len = pos;
				break;
			} else if ( (cChar >= 9 && cChar <= 13) || (cChar == 32) ) {
				// space:" \n\r\t\v\f"
			} else if ( cChar == '0' ) {
				// leading zeros are skipped
			} else {
				this.low = 0;
				this.high = 0;
				return 0;  // error
			}
		}

		// nums
		for (; true; pos++) {
			if (pos < len) {
				char cChar = digits.charAt(pos);
				if( cChar == '\0' ){
					len = pos;
				} else if ( cChar >= '0' && cChar <= '9' ) {
					EmailAddressDigits[cnt++] = cChar;
					// The eighteenth digit fails the parse, so at most 17 digits are accepted.
					if (cnt >= 18) {
						this.low = 0;
						this.high = 0;
						return 0;
					}
					continue;
				}
			}
			
			break;
		}
		
		// blank
		for (; pos < len; pos++) {
			char cChar = digits.charAt(pos);
			if( cChar == '\0' ){
				len = pos;
				break;
			}
			else if ( (cChar >= 9 && cChar <= 13) || (cChar == 32) ) {
				// space:" \n\r\t\v\f"
			} else {
				this.low = 0;
				this.high = 0;
				return 0; // error
			}
		}
		
		// At least nine digits are required, which is five for high plus four for low.
		if( cnt <= 8 ) {
			this.low = 0;
			this.high = 0;
			return 0;
		}
		// the last four digits are the low part, the rest the high part
		switch( EmailAddressDigits[0] ){
		case '1': case '2': case '3': case '4': case '5':
		case '6': case '7': case '8': case '9':
			// Example: "  00123456789 " gives nine digits, high 12345 and low 6789, and returns
			// UID_ENTERPRISE.
			format = cnt - 4;
			this.high = Long.parseLong( new String( EmailAddressDigits, 0, format ) );
			this.low = Long.parseLong( new String( EmailAddressDigits, format, (cnt - format) ) );
			
                        // low must be in [1000, 10000)
                        if (!MtpUserID.isValidEnterpriseLow(high, low)) {
                            this.low = 0;
                            this.high = 0;
                            return 0;
                        }
			
			return MtpUserID.UID_ENTERPRISE;
		default:
                    this.low = 0;
                    this.high = 0;
                    return 0;
		}
        }

	@Override
	public boolean equals(Object o)
	{
		if( o instanceof MtpUserID) {
			return (this.low == ( (MtpUserID)o ).low) 
				&& (this.high == ( (MtpUserID)o ).high);
		}
		return false;
	}
	
    @Override
    public int hashCode( )
    {
       // The parts are XORed and then cut to 32 bits, so different IDs can share a hash; equals
       // still compares both parts.
       return (int)(low ^ high );
    }
    

	@Override
	public void serializeFrom(MtpByteStream stream) {
		// Must read in the same order that serializeTo writes, high first.
		this.high = stream.readUInt( );
		this.low = stream.readUInt( );
	}

	@Override
	public void serializeTo(MtpByteStream stream) {
		stream.writeUInt( this.high );
		stream.writeUInt( this.low );
	}

	@Override
	public void SerializeXmlFrom( MtpXmlStream stream ) {
		this.high = stream.readUInt("High");
		this.low = stream.readUInt("Low");

	}

	@Override
	public void SerializeXmlTo( MtpXmlStream stream ) {
		stream.writeUInt( "High", this.high );
		stream.writeUInt( "Low", this.low );
	}
	
	public static boolean isValidEnterpriseID( long iID )
	{
		return (iID >= 10000L && iID < 900000000L);
	}
	
	/**
	 * The high argument is not used, so only the [1000, 10000) range of low decides the result.
	 */
	public static boolean isValidEnterpriseLow( long high, long low )
	{
		if (low < 1000L) return false;
		if( low < 10000L ) return true;
		return false;
	}
	
	public static long getNextEnterpriseLow( long nLastNumber )
	{
		// No range check, so 9999 gives 10000, which isValidEnterpriseLow rejects.
		return nLastNumber + 1;
	}
}
