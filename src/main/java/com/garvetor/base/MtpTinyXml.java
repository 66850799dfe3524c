/*
 * Parses XML bytes from an MtpInput into a tree of MtpTinyXmlElement objects and writes that tree
 * back out as UTF-8 or little-endian UTF-16. load reads in 64 KB chunks and runs each byte through
 * a state machine of boolean flags. Element names are passed to createRootElement or
 * addChildElement, and attribute pairs to addAttribute. Elements report additions and removals
 * back through the onAdd/onRemove callbacks, which keep the counters, and intern names to integer
 * IDs through two maps. Every failure inside load calls clean() and returns false, but m_nLine and
 * m_nColumn are kept so the failing position can still be read.
 */
package com.garvetor.base;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MtpTinyXml 
{
	// 小端Unicode的XML声明头
	static String _XML_HEADER_UNICODE = "<?xml version=\"1.0\" encoding=\"Unicode\"?>\r\n";
	// UTF-8的XML声明头
	static String _XML_HEADER_UTF8 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";

	/**
	 * Written before UTF-16 output by save; g_aUtf8BOM is only matched when loading.
	 */
	static byte[] g_aUnicodeBOM = {(byte)0xff,(byte)0xfe};
	static byte[] g_aUtf8BOM = { (byte)0xef,(byte)0xbb,(byte)0xbf };
	
	@SuppressLint("UseSparseArrays")
	public MtpTinyXml()
	{
		m_nLine = 0;
		m_nColumn = 0;

		m_nElementCount = 0;
		m_nAttributeCount = 0;
		m_nFileLen = 0;
		m_lpRootElement = null;
		// Name IDs are handed out by getNameID counting upward from 1.
		m_usNameIDBase = 1;
	}
	
	// 清理所有数据
	public void clean()
	{
		m_lpRootElement = null;
		m_nElementCount = 0;
		m_nAttributeCount = 0;
		m_nFileLen = 0;
		this.m_usNameIDBase = 1;
		// Both maps are emptied, so IDs obtained before clean no longer resolve and may later be
		// given to other names.
		this.m_mapName2ID.clear();
		this.m_mapID2Name.clear();
	}
	
	// 载入XML
	public boolean load(String pFile)
	{
		if (pFile.length() == 0 )
		{
			return false;
		}
		
		MtpFile hFile = new MtpFile();
		if (!hFile.open(pFile, 257))
		{
			return false;
		}
		
		boolean res = load(hFile);
		// The file is closed whether or not parsing succeeded.
		hFile.close();
		
		return res;
	}
	
	// 从输入流对象载入XML
	public boolean load(final MtpInput hInput)
	{
		// Starting from an empty tree means a repeated or failed load never mixes with earlier
		// content.
		clean();
		m_nLine = 1;
		m_nColumn = 0;

		byte[]		aBuffer = new byte[65536];
		String	sAttributeName = "";
		String	sTemp = "";

		String					xmlAdditonData = "";
		int						nLen = 0;
		byte 					cLastChar = 0;

		MtpTinyXmlElement			lpCurElement = null;
		MtpTinyXmlElement			lpNewElement = null;

		// 标志位数据
		boolean					bQuote = false;
		char					chQuote = 0;
		boolean					bEnableAdd = false;
		boolean					bEndTag = false;
		boolean					bDeclBegin = false;
		boolean					bGetName = false;
		boolean					bGetTagFull = false;
		boolean					bEmptyTag = false;
		boolean					bGetAttributeName = false;
		boolean					bGetAttribute = false;
		boolean					bXmlEscaped = false;
		boolean					bXmlEscaping = false;
		boolean					bQuoteStrFlag = false;

		// 读取文件头
		nLen = hInput.read( aBuffer, 0, aBuffer.length );
		int iStartInBuff = 0;
		int nCarry = 0;
		// The UTF-8 BOM is skipped only when '<' follows it directly; after skipping, iStartInBuff
		// is 3 and nLen shrinks by 3, so iEnd still equals the bytes read. Any other start,
		// including leading whitespace, is rejected.
		if ( nLen >= 4 && aBuffer[0]==g_aUtf8BOM[0] && aBuffer[1]==g_aUtf8BOM[1] && aBuffer[2]==g_aUtf8BOM[2] && aBuffer[3] == '<')
		{
			// 跳过UTF8 BOM
			nLen -= 3;
			iStartInBuff = 3;
		}
		else if ( nLen < 1 || aBuffer[0]!='<' )
		{
			// 内容必须以'<'开始
			clean();
			return false;
		}
		
		// 处理文件内容
		while( nLen > 0 )
		{
			// 计算文件总大小
			m_nFileLen += nLen;
			
			int iEnd = iStartInBuff + nLen;
			// On later passes iStartInBuff equals nCarry, so iLastStr becomes 0 and the carried
			// partial UTF-8 bytes at the buffer front join the next token.
			int iLastStr = iStartInBuff - nCarry;
			for(int i=iStartInBuff; i<iEnd; ++i) 
			{
				// The line advances on the character after a newline, so a '\n' itself still
				// counts in the old line.
				if ( cLastChar == '\n' ) 
				{
					++m_nLine;
					m_nColumn = 0;
				}
				++m_nColumn;
				
				parseChar:
				{
					// Outside a tag, text runs until '<'; seeing both '&' and ';' is what later
					// triggers decoding of escapes.
					if ( bEnableAdd == false )
					{
						if ( aBuffer[i] == '&' )
						{
							bXmlEscaping = true;
						}
						if ( aBuffer[i] == ';' )
						{
							bXmlEscaped = true;	
						}

						// 标签外的普通文本，遇到'<'前不做处理
						if ( aBuffer[i] != '<' )
							break parseChar;

						try {
							sTemp = new String( aBuffer, iLastStr, i-iLastStr, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if ( !xmlAdditonData.isEmpty() )
						{
							sTemp = xmlAdditonData + sTemp;
							xmlAdditonData = "";
						}

						// 过滤首尾空白
						sTemp = sTemp.trim();
						if ( !sTemp.isEmpty() )
						{
							// Non-blank text before the root element or after it closes fails the
							// load.
							if ( lpCurElement == null )
							{
								clean();
								return false;
							}
							// Text is stored only while the element has no children yet, so text
							// that follows a child element is dropped.
							if ( lpCurElement.getChildElementSize() == 0 )
							{
								// 只有没有子元素的元素才保存文本值，这里解码转义字符
								if ( bXmlEscaping && bXmlEscaped )
								{
									sTemp = MtpTinyXmlElement.escapeReadString(sTemp);
								}
								lpCurElement.setElementValue(sTemp);
							}
						}
						iLastStr = i;
						bXmlEscaping = false;
						bXmlEscaped = false;
					}
					
					// 在读取引号内的字符串时，只等待结束引号
					if ( bQuote )
					{
						if ( aBuffer[i] == '&' ) bXmlEscaping = true;
						if ( aBuffer[i] == ';' ) bXmlEscaped = true;
						if ( aBuffer[i] != chQuote )
							break parseChar;
					}
					
					// 声明内只等待"?>"
					if ( bDeclBegin && !(cLastChar=='?' && aBuffer[i]=='>') )
						break parseChar;

					if ( bGetAttributeName )
					{
						if ( !bGetAttribute )
						{
							// 属性名后必须跟'='
							if ( aBuffer[i] == ' ' ){ break parseChar; }
							if ( aBuffer[i] != '=' ) { clean();return false; }
						}
						else if ( !bQuote )
						{
							// '='后必须跟引号
							if ( aBuffer[i] == ' ' ){ break parseChar; }
							if ( aBuffer[i] != '"' && aBuffer[i] != '\'' ) { clean();return false; }
							iLastStr = i;
						}
					}
					// Once a name is read, '/' must be followed at once by '>', as in "<a/>".
					if ( cLastChar == '/' && bGetName && aBuffer[i] != '>' )
					{
						clean();return false;
					}
					
					switch( aBuffer[i] )
					{
					case '\r':
					case ' ':
					case '\t':
					case '\n':
						// Rejects whitespace right after '<' or '/', e.g. "< a>" or "</ a>".
						if ( cLastChar == '<' || cLastChar == '/' ) { clean();return false; }
						break;
					case '"':
					case '\'':
						// 引号只能出现在属性的'='之后
						if ( !bEnableAdd || !bGetName || !bGetAttributeName || !bGetAttribute ) { clean();return false; }
						if ( bQuote )
						{
							// Set on the closing quote so that an empty value "" is still
							// extracted even though no bytes lie between the quotes.
							bQuoteStrFlag = true;
						}
						bQuote = !bQuote;
						chQuote = (char)aBuffer[i];
						break;
					case '/':
						if ( !bEnableAdd || bEndTag ) { clean();return false; }
						bEndTag = true;
						break;
					case '<':
						if ( bEnableAdd ) { clean();return false; }
						// 根元素结束后不允许再有元素
						if ( m_lpRootElement != null && lpCurElement == null ) 
						{ 
							clean();
							return false; 
						}
						bEnableAdd = true;
						break;
					case '=':
						if ( !bEnableAdd || !bGetName || bGetAttribute ) { clean();return false; }
						bGetAttribute = true;
						break;
					case '>':
						if ( !bEnableAdd ) { clean();return false; }
						if ( bDeclBegin && cLastChar != '?' ) { clean();return false; }//非法XML
						// "/>" marks an empty tag, which is added as a child but never becomes the
						// current element.
						if ( cLastChar == '/' )
						{
							bEmptyTag = true;
						}
						bGetTagFull = true;
						break;
					case '?':
						if ( !bEnableAdd ) { clean();return false; }
						if ( cLastChar == '<' )
						{
							bDeclBegin = true;
							break;
						}
						if ( !bDeclBegin ) { clean();return false; }
						break;
					default:
						if ( !bEnableAdd ) { clean();return false; }
						if ( !bQuote )
						{
							// 名称首字符必须是字母或下划线，其余可以是字母、数字、下划线或'-'
							if ( i == iLastStr && xmlAdditonData.isEmpty() )
							{
								// Negative signed bytes (non-ASCII UTF-8) pass the name checks.
								if ( !__iscsymf(aBuffer[i]) && aBuffer[i] > 0 ) { clean();return false; }
							}
							else if ( !__iscsym(aBuffer[i]) && '-'!=aBuffer[i] && aBuffer[i] > 0 )
							{
								clean();return false;
							}
						}
						break parseChar;
					}

					// 分隔符处取出前面的字符串，作为元素名、属性名或属性值
					if ( !bDeclBegin && (!xmlAdditonData.isEmpty() || i-iLastStr >= 1 || bQuoteStrFlag) )
					{
						try {
							sTemp = new String( aBuffer, iLastStr, i-iLastStr, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if ( !xmlAdditonData.isEmpty() )
						{
							sTemp = xmlAdditonData + sTemp;
							xmlAdditonData = "";
						}
						if ( bQuoteStrFlag )
						{
							if ( bXmlEscaping && bXmlEscaped )
							{
								sTemp = MtpTinyXmlElement.escapeReadString(sTemp);
							}
							bXmlEscaping = false;
							bXmlEscaped = false;
						}

						if ( !bGetName )
						{
							// In "<a/>" the name is cut at the '/', whose case has already set
							// bEndTag, so aBuffer[i]=='/' tells it apart from "</a>", whose name
							// is cut at '>'.
							if ( aBuffer[i] != '/' && bEndTag )
							{
								// 结束标签的名字必须和当前元素一致
								if ( lpCurElement == null )
								{
									clean();
									return false;
								}
								if ( !lpCurElement.isSameElementName(sTemp) )
								{
									// Moves the reported column back to the start of the
									// mismatched closing name.
									m_nColumn -= sTemp.length();
									clean();
									return false;
								}
							}
							else if ( lpCurElement == null )
							{
								lpNewElement = createRootElement(sTemp);
							}
							else
							{
								lpNewElement = lpCurElement.addChildElement(sTemp);
							}
							bGetName = true;
						}
						else if ( !bGetAttributeName )
						{
							sAttributeName = sTemp;
							bGetAttributeName = true;
						}
						else
						{
							if ( !bGetAttribute ) { clean();return false; }
							// An attribute without an open element, as in an end tag, or one that
							// addAttribute refuses fails the load.
							if ( !bDeclBegin && (lpNewElement == null || !lpNewElement.addAttribute(sAttributeName, sTemp)) )/*尝试添加属性*/
							{
								clean();
								return false;
							}
							bGetAttribute = false;
							bGetAttributeName = false;
							bQuoteStrFlag = false;
						}
					}

					// 标签结束
					if ( bGetTagFull )
					{
						if ( !bDeclBegin )
						{
							if ( !bGetName )
							{
								clean();return false;
							}
							
							// A closing tag climbs to the parent, while a start tag descends into
							// the element just created.
							if ( bEndTag )
							{
								if ( !bEmptyTag )
								{
									if ( lpCurElement == null ) { clean();return false; }
									// 结束当前元素，设置父元素为当前元素						
									lpCurElement = lpCurElement.getParentElement();
								}
							}
							else
							{
								// 切换到新元素
								lpCurElement = lpNewElement;
							}
							lpNewElement = null;
						}
						
						bEnableAdd = false;
						bEndTag = false;
						bDeclBegin = false;
						bGetName = false;
						bGetTagFull = false;
						bEmptyTag = false;
					}
					iLastStr = i + 1;
				}

				cLastChar = aBuffer[i];
			}

			// 缓冲区末尾未处理完的字符串留到下次拼接
			int nRemain = iEnd - iLastStr;
			nCarry = 0;
			if ( nRemain >= 1 )
			{
				nCarry = utf8TailLen(aBuffer, iLastStr, iEnd);
				try {
					sTemp = new String( aBuffer, iLastStr, nRemain - nCarry, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				xmlAdditonData += sTemp;
				System.arraycopy(aBuffer, iEnd - nCarry, aBuffer, 0, nCarry);
			}
			
			nLen = hInput.read( aBuffer, nCarry, aBuffer.length - nCarry );
			iStartInBuff = nCarry;
		}

		// Success needs a root and every opened element closed, which returns lpCurElement to
		// null.
		if ( m_lpRootElement == null || lpCurElement != null )
		{
			clean();
			return false;
		}
		return true;
	}
	
	// XML内容保存到磁盘
	public boolean save(final String pFile)
	{
		return save(pFile, false);
	}
	public boolean save(final String pFile, boolean bUnicode)
	{
		if ( pFile.isEmpty() == true )
			return false;

		if ( m_lpRootElement == null ) 
			return false;// 有根元素时才可以

		BlockSaveFile hFile = new BlockSaveFile();
		if (hFile.Open(pFile, 770))
		{
			boolean res = save(hFile, bUnicode);
			hFile.close();
			return res;
		}

		return false;
	}
	
	// XML内容保存到输出对象
	public boolean save(MtpOutput hOutput)
	{
		return save(hOutput, false);
	}
	public boolean save(MtpOutput hOutput, boolean bUnicode)
	{
		if ( m_lpRootElement == null ) 
			return false;// 有根元素时才可以

		if ( bUnicode )
		{
			// UTF-16 output is the FF FE mark, then the header encoded without another mark, then
			// the tree from depth 0.
			hOutput.write(g_aUnicodeBOM, 0, g_aUnicodeBOM.length);
			MtpTinyXmlElement.writeText2Output(hOutput, _XML_HEADER_UNICODE, "UnicodeLittleUnmarked");
			m_lpRootElement.saveUnicode(hOutput, 0);
		}
		else
		{
			MtpTinyXmlElement.writeText2Output(hOutput, _XML_HEADER_UTF8, "UTF-8");
			m_lpRootElement.saveUtf8(hOutput, 0);
		}

		return true;
	}
	
	// 创建根元素
	public MtpTinyXmlElement createRootElement(String name)
	{
		// Only one root is allowed; during load a second top-level '<' is rejected at the '<'
		// check before this is reached.
		MtpAssert.isTrue( m_lpRootElement == null );// 根元素只能有一个

		m_lpRootElement = new MtpTinyXmlElement(this, null);
		m_lpRootElement.setElementName(name);

		return m_lpRootElement;
	}
	public MtpTinyXmlElement getRootElement()
	{
		return m_lpRootElement;
	}
	
	// 取得载入时读取的XML总字节数
	public int getXMLLen()
	{
		return m_nFileLen;
	}
	
	// 取得行数
	public int getLine()
	{
		return m_nLine;
	}
	
	// 取得列数(上一个字符的所在列的位置)
	public int getColumn()
	{
		return m_nColumn;
	}
	
	// 取得所有元素数
	public int getElementCount()
	{
		return m_nElementCount;
	}
	
	// 取得所有属性数
	public int getAttributeCount()
	{
		return m_nAttributeCount;
	}
	
	// 内部接口: 用于XML添加元素通知此对象
	protected void onAddElement()
	{
		++m_nElementCount;
	}
	// 内部接口: 用于XML删除元素通知此对象
	protected void onRemoveElement()
	{
		--m_nElementCount;
	}
	
	// 内部接口: 用于XML添加属性通知此对象
	protected void onAddAttribute()
	{
		++m_nAttributeCount;
	}
	// 内部接口: 用于XML删除属性通知此对象
	protected void onRemoveAttribute()
	{
		--m_nAttributeCount;
	}
	
	// 取得名称的ID索引
	protected int getNameID(String szName)
	{
		// Returns the existing ID or assigns the next counter value and records it in both maps,
		// whereas lookupNameID only looks up and returns null for unknown names.
		Integer it = m_mapName2ID.get(szName);
		if ( it != null )
			return it;

		int i = m_usNameIDBase++;
		m_mapName2ID.put(szName, i);
		m_mapID2Name.put(i, szName);

		return i;
	}
	// 通过ID取得名称
	protected String getNameByID(int nNameID)
	{
		return m_mapID2Name.get(nNameID);
	}
	
	// 通过名称取得ID号
	protected Integer lookupNameID(String szName)
	{
		return m_mapName2ID.get(szName);
	}
	
	//判断是不是字母、数字或下划线
	static boolean __iscsym(byte c)
	{
		return (c>='a' && c<='z') || (c>='A' && c<='Z')|| (c>='0' && c<='9') || c=='_'; 
	}
	
	//判断是不是字母或下划线 
	static boolean __iscsymf(byte c)
	{
		return (c>='a' && c<='z') || (c>='A' && c<='Z') || c=='_';
	}

	// 缓冲区末尾不完整的UTF-8字符的字节数
	private static int utf8TailLen(byte[] buf, int iBegin, int iEnd)
	{
		// Scans back at most 3 bytes for a lead byte and returns how many trailing bytes form an
		// unfinished character. Example: "...E4 B8" finds E4 at n=2, needs 3 > 2, returns 2; "E4
		// B8 AD" finds E4 at n=3, needs 3, returns 0; an ASCII last byte returns 0.
		for (int n = 1; n <= 3 && iEnd - n >= iBegin; ++n)
		{
			int c = buf[iEnd - n] & 0xff;
			if ( (c & 0xc0) != 0x80 )
			{
				int need = c >= 0xf0 ? 4 : (c >= 0xe0 ? 3 : (c >= 0xc0 ? 2 : 1));
				return need > n ? n : 0;
			}
		}
		return 0;
	}

	// 当前列数
	protected int m_nColumn;
	// 当前行数
	protected int m_nLine;

	// 元素节点数
	protected int m_nElementCount;
	// 属性节点数
	protected int m_nAttributeCount;
	// 文件开始解析到最后一次解析总读取大小(一直累加的)
	protected int m_nFileLen;
	// 主元素
	protected MtpTinyXmlElement m_lpRootElement;
	
	// 下面两个字典实现名字和ID的转换
	protected int m_usNameIDBase;
	/**
	 * Kept as exact inverses of each other by getNameID and emptied together by clean.
	 */
	HashMap<String,Integer> m_mapName2ID = new HashMap<String,Integer>();
	HashMap<Integer,String> m_mapID2Name = new HashMap<Integer,String>();
}
