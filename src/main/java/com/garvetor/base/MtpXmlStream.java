/*
 * Serializes named values as child elements of an XML tree held in a memory buffer, and works in
 * one of two modes. For storing, init(int) sizes the buffer and creates a "root" element. Each
 * write call then adds a child under m_CurrentRoot and sets its text, and save() writes the tree
 * into the buffer for getData and getLength. For loading, init(byte[],int,int) parses the given
 * bytes, and each read call finds a child by name under m_CurrentRoot and parses its text,
 * returning a default when the child is absent. Nested objects point m_CurrentRoot at their own
 * element while they serialize themselves, and the old root is put back afterwards.
 */
package com.garvetor.base;

public class MtpXmlStream{
	protected boolean m_bLoad = false; // true is loading , false is storing
	protected MtpIOMemory m_memory = null;
	protected MtpTinyXml m_xml = null;
	/**
	 * Parent under which writes add elements and reads look them up; when null, the next name call
	 * falls back to the document root.
	 */
	protected MtpTinyXmlElement m_CurrentRoot = null;
	/**
	 * Element touched by the last write or read, and the target of writeLength and readLength; the
	 * read methods treat null as not found.
	 */
	protected MtpTinyXmlElement m_CurrentNode = null;
	

	/**
	 * Leaves memory and XML unset, so init must be called before any read, write, save or getData
	 * call.
	 */
	MtpXmlStream() {

	}

	public MtpXmlStream(int dwBufLen) {
		init(dwBufLen);
	}

	public MtpXmlStream(byte[] pbBuffer, int offset, int len) {
		init(pbBuffer,offset, len);
	}

	public boolean isLoading() {
		return m_bLoad;
	}

	public boolean isStoring() {
		return !m_bLoad;
	}

	public byte[] getData() {
		// In storing mode this holds the serialized tree only after save() has run.
		return m_memory.getData();
	}

	public int getLength() {
		return m_memory.getDataLen();
	}
	
	public void setCurrentRoot(MtpTinyXmlElement element)
	{
		m_CurrentRoot = element;
	}

	public void setCurrentNode(MtpTinyXmlElement element)
	{
		m_CurrentNode = element;
	}
	
	public MtpTinyXmlElement getCurrentRoot() {
		return m_CurrentRoot;
	}
	
	public MtpTinyXmlElement getCurrentNode() {
		return m_CurrentNode;
	}
	/**
	 * init for storing
	 * @param dwBufLen
	 */
	public void init(int dwBufLen) {
		// Existing memory and XML objects are reused rather than replaced, and the new "root"
		// element becomes the parent for the first writes.
		if (m_memory == null) {
			m_memory = new MtpIOMemory();
		}
		m_memory.init(dwBufLen);
		
		if (null == m_xml) {
			m_xml = new MtpTinyXml();
		}
		
		m_CurrentRoot = m_xml.createRootElement("root");
		m_CurrentNode = null;
		
		m_bLoad = false;
	}
	
	/**
	 * init for loading
	 * @param pbBuffer
	 * @param offset
	 * @param len
	 */
	public void init(byte[] pbBuffer, int offset, int len) {
		// A null or empty buffer returns at once, leaving the stream's earlier state, including
		// its mode, untouched.
		if (null == pbBuffer || len <= 0) {
			return;
		}

		// The given buffer replaces any earlier memory, and reading starts again from its root.
		m_memory = new MtpIOMemory(pbBuffer, offset, len);
		m_CurrentRoot = null;
		m_CurrentNode = null;

		if (null == m_xml) {
			m_xml = new MtpTinyXml();
		}

		// If parsing fails, the memory and cursors have already been replaced but m_bLoad keeps
		// its earlier value, so isLoading() still reports the mode from before this call.
		if (!m_xml.load(m_memory)) {
			return;
		}

		m_bLoad = true;
	}

	/**
	 * Save data to buffer
	 */
	public boolean save() {
		// Writes the element tree into m_memory and returns the result of the XML save call.
		return m_xml.save(m_memory, false);
	}
	
	///////////////////////////////////////////////////////////////////////
	public final void  writeName(String pszName)
	{
		// Each call adds a new child, so writing the same name twice produces two elements; a null
		// root falls back to the document root.
		if (null == m_CurrentRoot) m_CurrentRoot = m_xml.getRootElement();
		m_CurrentNode = m_CurrentRoot.addChildElement(pszName);
	}
	
	public final void  readName(String pszName)
	{
		// Unlike writeName, this tolerates a missing document root: in that case m_CurrentNode
		// keeps whatever it pointed at before.
		if (null == m_CurrentRoot) m_CurrentRoot = m_xml.getRootElement();
		if (m_CurrentRoot != null) m_CurrentNode = m_CurrentRoot.getChildElement(pszName);
	}
	
	public boolean writeLength(long len)
	{
		// Attaches a "len" attribute to the element from the last write, so it must follow a write
		// call; with no current node this throws NullPointerException.
		return m_CurrentNode.addAttribute("len", len);
	}

	public long readLength()
	{
		// Returns 0 when the last lookup found no element.
		long len = 0;
		if (m_CurrentNode != null)
	    	len = m_CurrentNode.getAttributeLong("len");
	    return len;
	}
	

	public final void	writeBool(String pszName, boolean v){
		writeName(pszName);
		// Booleans are stored as "1" or "0", and readBool turns any nonzero integer back into
		// true.
		int i = 0;
		if (v) i=1 ;
		String str = String.valueOf(i);
		m_CurrentNode.setElementValue(str);
	}
	
	public final void	writeChar(String pszName, byte v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}

	public final void	writeShort(String pszName, short v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}

	public final void	writeInt(String pszName, int v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}

	public final void	writeLong(String pszName, long v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}
	
	public final void	writeLonglong(String pszName, long v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}
	
	/**
	 * UChar, UShort and UInt are carried in the next wider signed Java type so their full range
	 * prints as plain decimal; for example, a UChar of 200 is written as "200".
	 */
	public final void	writeUChar(String pszName, short v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}
	
	public final void	writeUShort(String pszName, int v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}

	public final void	writeUInt(String pszName, long v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}
	
	public final void	writeULong(String pszName, long v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}
	
	public final void	writeULonglong(String pszName, long v){
		writeName(pszName);
		String str = String.valueOf(v);
		m_CurrentNode.setElementValue(str);
	}

	public final void	writeDate(String pszName, MtpDate x){
		writeName(pszName);
		m_CurrentNode.setElementValue(x.toString());
	}
	
	public final void	writeTime(String pszName, MtpTime x){
		writeName(pszName);
		m_CurrentNode.setElementValue(x.toString());
	}
	
	public final void	writeDateTime(String pszName, MtpDateTime x){
		writeName(pszName);
		m_CurrentNode.setElementValue(x.toString());
	}
	
	public final void	writeString(String pszName, String x){
		writeName(pszName);
		m_CurrentNode.setElementValue(x);
	}
	
	public final void	writeMtpString(String pszName, MtpString x){
		writeName(pszName);
		m_CurrentNode.setElementValue(x.toString());
	}
		
	public final void writeUserID(String pszName, MtpUserID x){
		writeName(pszName);
		// Makes the new element the parent while x writes its own fields, so they become its
		// children, then restores the old parent; m_CurrentNode is not restored and ends at
		// whatever x wrote last.
		MtpTinyXmlElement root = m_CurrentRoot;  
		m_CurrentRoot = m_CurrentNode;
		x.SerializeXmlTo(this);
		m_CurrentRoot = root;
	}

	public final void writeXmlStreamObject(String pszName, MtpXmlStreamObject x){
		writeName(pszName);
		// Same nesting as writeUserID, but for any object implementing MtpXmlStreamObject.
		MtpTinyXmlElement root = m_CurrentRoot;  
		m_CurrentRoot = m_CurrentNode;
		x.SerializeXmlTo(this);
		m_CurrentRoot = root;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	public final boolean	readBool(String pszName) {
		readName(pszName);
		boolean v = false;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			int iv = 0;
			// A value that is not an integer prints the stack trace and yields false; for example,
			// "2" gives true and "abc" gives false.
			try {
				iv = Integer.parseInt(str);
			} catch ( NumberFormatException e ) {
				e.printStackTrace();
				return false;
			}
			if (iv != 0)
				v = true;
		}
		return v;
	}
	
	public final byte	readChar(String pszName){
		readName(pszName);
		byte v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			// Unlike readBool, a non-numeric or out-of-range value throws NumberFormatException to
			// the caller; for example, "200" exceeds the byte range.
			v = Byte.parseByte(str);
		}
		return v;
	}

	public final short	readShort(String pszName){
		readName(pszName);
		short v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Short.parseShort(str);
		}
		return v;
	}

	public final int	readInt(String pszName){
		readName(pszName);
		int v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Integer.parseInt(str);
		}
		return v;
	}

	public final long	readLong(String pszName){
		readName(pszName);
		long v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Long.parseLong(str);
		}
		return v;
	}

	public final long	readLonglong(String pszName){
		readName(pszName);
		long v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Long.parseLong(str);
		}
		return v;
	}
	
	public final short	readUChar(String pszName){
		readName(pszName);
		short v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			// Parsed as a short, so values up to 32767 fit, which covers the 0 to 255 range that
			// writeUChar writes.
			v = Short.parseShort(str);
		}
		return v;
	}
	
	public final int	readUShort(String pszName){
		readName(pszName);
		int v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Integer.parseInt(str);
		}
		return v;
	}

	public final long 	readUInt(String pszName){
		readName(pszName);
		long v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Long.parseLong(str);
		}
		return v;
	}
	
	public final long 	readULong(String pszName){
		readName(pszName);
		long v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Long.parseLong(str);
		}
		return v;
	}
	
	public final long 	readULonglong(String pszName){
		readName(pszName);
		long v = 0;
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			v = Long.parseLong(str);
		}
		return v;
	}

	public final MtpDate readDate(String pszName){
		readName(pszName);
		MtpDate x = new MtpDate();
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			x.setDate(str);
		}
		return x;
	}
	
	public final MtpTime readTime(String pszName){
		readName(pszName);
		MtpTime x = new MtpTime();
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			x.setTime(str);
		}
		return x;
	}
	
	public final MtpDateTime readDateTime(String pszName){
		readName(pszName);
		MtpDateTime x = new MtpDateTime();
		if (m_CurrentNode != null)
		{
			String str = m_CurrentNode.getElementValue();
			x.setDateTime(str);
		}
		return x;
	}
	
	public final String readString(String pszName){
		readName(pszName);
		// An absent element yields an empty string rather than null.
		String x = new String();
		if (m_CurrentNode != null)
		{
			x = m_CurrentNode.getElementValue();
		}
		return x;
	}
	
	public final MtpString readMtpString(String pszName){
		readName(pszName);
		if (m_CurrentNode != null)
		{
			return new MtpString(m_CurrentNode.getElementValue());
		}
		return new MtpString();
	}
	
	public final MtpUserID readUserID(String pszName) {
		readName(pszName);
		MtpUserID x = new MtpUserID();
		// Nesting is entered only when the element exists; otherwise a default-constructed
		// MtpUserID is returned.
		if (m_CurrentNode != null) {
			MtpTinyXmlElement root = m_CurrentRoot;
			m_CurrentRoot = m_CurrentNode;
			x.SerializeXmlFrom(this);
			m_CurrentRoot = root;
		}
		return x;
	}
	
	public final void readXmlStreamObject(String pszName, MtpXmlStreamObject x) {
		readName(pszName);
		// x is filled in place, and when the element is missing x is left untouched.
		if (m_CurrentNode != null) {
			MtpTinyXmlElement root = m_CurrentRoot;
			m_CurrentRoot = m_CurrentNode;
			x.SerializeXmlFrom(this);
			m_CurrentRoot = root;
		}
	}
}
