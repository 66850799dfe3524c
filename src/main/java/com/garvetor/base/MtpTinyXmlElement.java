/*
 * Holds one node of a small XML tree and writes the tree back out as XML text. Element and
 * attribute names are stored as integer IDs taken from the owning MtpTinyXml, which maps names to
 * IDs and back. The document is also told of every element and attribute added or removed, through
 * its onAdd/onRemove callbacks. Children sit in a list that is created on the first
 * addChildElement, so code that walks children must allow it to be null. save walks the tree depth
 * first and encodes each piece of text in the requested charset.
 */
package com.garvetor.base;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MtpTinyXmlElement {
	protected int mNameID = 0;
	/**
	 * Text content of the element; save writes it right after the start tag and before any
	 * children.
	 */
	protected String mElementValue = "";  // for example, <xx>xxx</xx> will be ok.

	protected MtpTinyXml mXmlDoc;
	protected MtpTinyXmlElement mParentElement;
	/**
	 * Stays null until the first child is added, and clean sets it back to null.
	 */
	protected ArrayList<MtpTinyXmlElement> mArrayElement;
	protected ArrayList<MtpTinyXmlAttribute> mArrayAttribute;

	/**
	 * Registers the new element with the document's element count; the name is set afterwards by
	 * setElementName.
	 */
	public MtpTinyXmlElement(MtpTinyXml pDoc, MtpTinyXmlElement pParentElement)
	{
		mXmlDoc = pDoc;
		mArrayElement = null;
		mParentElement = pParentElement;
		mArrayAttribute = new ArrayList<MtpTinyXmlAttribute>();
		
		mArrayElement = null;

		mXmlDoc.onAddElement();
	}

	/**
	 * Releases this subtree: the document gets one onRemoveAttribute per attribute and one
	 * onRemoveElement per element, including every nested child. The element is not unlinked from
	 * its parent here; removeChildElement does that after calling clean.
	 */
	public void clean()
	{
		this.mElementValue = "";

		for( int i = 0; i < this.mArrayAttribute.size(); i++ ){
			mXmlDoc.onRemoveAttribute();
		}
		mArrayAttribute.clear();

		if( this.mArrayElement != null ){
			for( int i = 0; i < this.mArrayElement.size(); i++ ){
				MtpTinyXmlElement ele = this.mArrayElement.get( i );
				ele.clean();
			}
			this.mArrayElement.clear();
			this.mArrayElement = null;
		}
		
		mXmlDoc.onRemoveElement();
	}

	public void setElementName( String sName )
	{
		mNameID = mXmlDoc.getNameID( sName );
	}

	public String getElementName()
	{
		String sElementName = mXmlDoc.getNameByID( mNameID );
		// The stored ID must map back to a name, so an element whose name was never set fails this
		// check unless the document maps ID 0.
		MtpAssert.isTrue( sElementName != null );
		return sElementName;
	}

	public void setElementValue( String sValue )
	{
		mElementValue = sValue;
	}

	public String getElementValue()
	{
		return mElementValue;
	}

	public MtpTinyXmlElement getParentElement()
	{
		return mParentElement;
	}
	
	public boolean isSameElementName( String strChild )
	{
		// Resolves the name with getNameID rather than lookupNameID, then compares IDs instead of
		// strings.
		return mXmlDoc.getNameID( strChild ) == mNameID;
	}
	
	/**
	 * Output is built by recursion, for example name "a", attribute x="1", value "v" and a child
	 * "b" with nothing in it give <a x="1">v<b/></a>. No line breaks or indentation are written.
	 */
	public void save( MtpOutput pOutput, int iDepth, String strCharset )
	{
		if( pOutput == null ){
			return;
		}
		
		String strElementName = getElementName();
		writeText2Output( pOutput, "<", strCharset );
		writeText2Output( pOutput, strElementName, strCharset );

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );

			String strAttrName = mXmlDoc.getNameByID( pAttribute.mNameId );

			writeText2Output( pOutput, " ", strCharset );
			writeText2Output( pOutput, strAttrName, strCharset );

			// An empty attribute value still gets the ="" pair written out.
			if( pAttribute.msValue.length() == 0 ){
				writeText2Output( pOutput, "=\"\"", strCharset ); // Put a dummy for empty value.
			}
			else{
				writeText2Output( pOutput, "=\"", strCharset );
				writeText2Output( pOutput, escapeWriteString(pAttribute.msValue), strCharset );
				writeText2Output( pOutput, "\"", strCharset );
			}
		}

		int iChildCount = 0;
		if (mArrayElement != null) {
			iChildCount = mArrayElement.size();
		}
		// An element with neither text nor children is closed in the short form; all other
		// elements get a full end tag.
		if( mElementValue.length() > 0 || iChildCount > 0 ){
			if( mElementValue.length() > 0 ){
				writeText2Output( pOutput, ">", strCharset );
				writeText2Output( pOutput, escapeWriteString(mElementValue), strCharset );
			}
			else{
				writeText2Output( pOutput, ">", strCharset );
			}
			
			for( int i = 0; i < iChildCount; i++ ){
				MtpTinyXmlElement pElement = mArrayElement.get( i );
				pElement.save( pOutput, iDepth + 1, strCharset );
			}

			writeText2Output( pOutput, "</", strCharset );
			writeText2Output( pOutput, strElementName, strCharset );
			writeText2Output( pOutput, ">", strCharset );
		}
		else{
			writeText2Output( pOutput, "/>", strCharset );
		}
	}

	public void saveUtf8( MtpOutput pOutput, int iDepth )
	{
		save( pOutput, iDepth, "UTF-8" );
	}
	
	public void saveUnicode( MtpOutput pOutput, int iDepth)
	{
		// UnicodeLittleUnmarked is Java's name for UTF-16 little-endian with no byte-order mark,
		// so the many separately encoded pieces can be joined without stray marks between them.
		save( pOutput, iDepth, "UnicodeLittleUnmarked");
	}

	public MtpTinyXmlElement addChildElement( String strElementName )
	{
		// The constructor already bumps the document's element count, so the child is counted
		// before it is linked into the list.
		MtpTinyXmlElement pNewElement = new MtpTinyXmlElement( mXmlDoc, this );
		pNewElement.setElementName( strElementName );

		if( mArrayElement == null ){
			mArrayElement = new ArrayList<MtpTinyXmlElement>();
		}
		mArrayElement.add( pNewElement );

		return pNewElement;
	}

	public int getChildElementSize()
	{
		if( this.mArrayElement == null ){
			return 0;
		}

		return mArrayElement.size();
	}

	public MtpTinyXmlElement getChildElement( int iIndex )
	{
		if( mArrayElement == null ) return null;

		if( iIndex >= 0 && iIndex < mArrayElement.size() ){
			return mArrayElement.get( iIndex );
		}

		return null;
	}
	
	public boolean removeChildElement( int iIndex )
	{
		// The child is cleaned before it leaves the list, so the document's counters drop for its
		// whole subtree.
		if( mArrayElement != null && iIndex < mArrayElement.size() ){
			MtpTinyXmlElement pElement = mArrayElement.get( iIndex );
			pElement.clean();
			mArrayElement.remove( iIndex );
			return true;
		}

		return false;
	}

	public int removeChildElement( String strElementName )
	{
		if( mArrayElement == null ) return 0;

		// lookupNameID returns null for an unknown name, and then no child can match.
		Integer pElementNameID = mXmlDoc.lookupNameID( strElementName );
		if( pElementNameID == null ){
			return 0;
		}

		int iRemovedElementCount = 0;
		for( int i = 0; i < mArrayElement.size(); i++ ){
			MtpTinyXmlElement pElement = mArrayElement.get( i );
			// The int is compared with the unboxed Integer, so the check is by value, not by
			// reference.
			if( pElement.mNameID == pElementNameID ){
				pElement.clean();
				mArrayElement.remove( i );
				iRemovedElementCount++;
				// Steps back so the element that moved into slot i is checked too; children a, b,
				// a with name "a" remove two and leave b.
				i--;
			}
		}
		
		return iRemovedElementCount;
	}
	
	/**
	 * Matches are appended to the caller's list, and the result is true whenever that list is
	 * non-empty afterwards, including entries it held before the call.
	 */
	public boolean getChildElement( String strElementName, ArrayList<MtpTinyXmlElement> outArrayElement )
	{
		if( mArrayElement == null ) return false;

		Integer pElementNameID = mXmlDoc.lookupNameID( strElementName );
		if( pElementNameID == null ){
			return false;
		}

		for( int i = 0; i < mArrayElement.size(); i++ ){
			MtpTinyXmlElement pElement = mArrayElement.get( i );
			if( pElement.mNameID == pElementNameID ){
				outArrayElement.add( pElement );
			}
		}
		return outArrayElement.size() > 0;
	}

	/**
	 * Returns only the first child with the given name, in insertion order.
	 */
	public MtpTinyXmlElement getChildElement( String strElementName )
	{
		Integer pElementNameID = mXmlDoc.lookupNameID( strElementName );
		if( pElementNameID == null ){
			return null;
		}
		if( mArrayElement == null ) return null;
		
		for( int i = 0; i < mArrayElement.size(); i++ ){
			MtpTinyXmlElement pElement = mArrayElement.get( i );
			if( pElement.mNameID == pElementNameID ){
				return pElement;
			}
		}

		return null;
	}

	/**
	 * Names are unique per element: a second add with the same name returns false and leaves the
	 * first value unchanged.
	 */
	public boolean addAttribute( String strName, String strValue )
	{
		int iNameID = mXmlDoc.getNameID( strName );
		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == iNameID ){
				return false;
			}
		}
		
		MtpTinyXmlAttribute pNewAttribute =new MtpTinyXmlAttribute();
		pNewAttribute.mNameId = iNameID;
		pNewAttribute.msValue = strValue;
		
		mArrayAttribute.add( pNewAttribute );
		mXmlDoc.onAddAttribute();
		return true;
	}

	public boolean addAttribute( String strName, boolean bValue )
	{
		// Booleans are stored as "1" or "0", which getAttributeBool reads back.
		return this.addAttribute( strName, String.valueOf( bValue? 1 : 0 ) );
	}

	public boolean addAttribute( String strName, byte byteValue )
	{
		return this.addAttribute( strName, String.valueOf( byteValue ) );
	}

	public boolean addAttribute( String strName, short shortValue )
	{
		return this.addAttribute( strName, String.valueOf( shortValue ) );
	}

	public boolean addAttribute( String strName, int iValue )
	{
		return this.addAttribute( strName, String.valueOf(iValue) );
	}

	public boolean addAttribute( String strName, long lValue )
	{
		return this.addAttribute( strName, String.valueOf(lValue) );
	}

	public boolean addAttribute( String strName, float fValue )
	{
		return this.addAttribute( strName, String.valueOf(fValue) );
	}

	public boolean addAttribute( String strName, double dbValue )
	{
		return this.addAttribute( strName, String.valueOf(dbValue) );
	}

	public String getAttributeString( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;
		
		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				return pAttribute.msValue;
			}
		}

		return null;
	}

	/**
	 * "1" maps to true; other text goes through Boolean.valueOf, so "true" in any case gives true
	 * and "0" or anything else gives false.
	 */
	public Boolean getAttributeBool( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				if( pAttribute.msValue.equals("1") ){
					return Boolean.valueOf( true );
				}
				return Boolean.valueOf( pAttribute.msValue );
			}
		}

		return null;
	}

	public Byte getAttributeByte( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				// This getter and the numeric ones below throw NumberFormatException when the
				// stored text is not a valid number of that type.
				return Byte.valueOf( pAttribute.msValue );
			}
		}
		return null;
	}

	public Short getAttributeShort( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				return Short.valueOf( pAttribute.msValue );
			}
		}
		return null;
	}

	public Integer getAttributeInt( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				return Integer.valueOf( pAttribute.msValue );
			}
		}
		return null;
	}

	public Long getAttributeLong( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				return Long.valueOf( pAttribute.msValue );
			}
		}
		return null;
	}

	public Float getAttributeFloat( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				return Float.valueOf( pAttribute.msValue );
			}
		}
		return null;
	}

	public Double getAttributeDouble( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return null;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				return Double.valueOf( pAttribute.msValue );
			}
		}
		return null;
	}

	/**
	 * Stops at the first match; addAttribute's duplicate check means at most one entry per name.
	 */
	public boolean removeAttribute( String strName )
	{
		Integer nameID = mXmlDoc.lookupNameID( strName );
		if( nameID == null ) return false;

		for( int i = 0; i < mArrayAttribute.size(); i++ ){
			MtpTinyXmlAttribute pAttribute = mArrayAttribute.get( i );
			if( pAttribute.mNameId == nameID ){
				mArrayAttribute.remove( i );
				return true;
			}
		}

		return false;
	}

	/**
	 * One attribute: a name ID from the document's name table and its raw, unescaped text.
	 */
	class MtpTinyXmlAttribute
	{
		int mNameId = 0;
		String msValue = "";
	}

	protected static String escapeWriteString( String s )
	{
		// '&' must be replaced first, or the '&' inside "&lt;" and "&quot;" would be escaped
		// again. '>' and '\'' are left as they are.
		return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
	}

	protected static String escapeReadString( String s )
	{
		// "&lt;" and "&gt;" are decoded before "&amp;". This way "&amp;lt;" becomes the literal
		// "&lt;" rather than "<".
		s = s.replaceAll("&lt;", "<");
		s = s.replaceAll("&gt;", ">");
		s = s.replaceAll("&amp;", "&");
		s = s.replaceAll("&apos;", "'");
		s = s.replaceAll("&quot;", "\"");
		return s;
	}

	/**
	 * Each piece is encoded separately. For an unsupported charset the stack trace is printed and
	 * that piece is skipped, while the rest of the output is still written.
	 */
	protected static void writeText2Output( MtpOutput pOutput, String value, String strCharset )
	{
		try {
			byte[] utf8Bytes = value.getBytes( strCharset );
			pOutput.write( utf8Bytes, 0, utf8Bytes.length );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
