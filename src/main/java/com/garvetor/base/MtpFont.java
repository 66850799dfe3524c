/*
 * Holds font attributes plus colour and point size, and serializes them to and from an
 * MtpByteStream as a flag byte followed by a length-prefixed body.
 */
package com.garvetor.base;

public class MtpFont implements MtpStreamObject{
	public static final byte SX_FONT_INVALID = 0;
	public static final byte SX_FONT_WINDOWS = 1;

	public byte	flag = SX_FONT_INVALID;


	public int lfHeight = 0;
	public int lfWidth = 0;
	public int lfEscapement = 0;
	public int lfOrientation = 0;
	public int lfWeight = 0;
	public short lfItalic = 0;
	public short lfUnderline = 0;
	public short lfStrikeOut = 0;
	public short lfCharSet = 0;
	public short lfOutPrecision = 0;
	public short lfClipPrecision = 0;
	public short lfQuality = 0;
	public short lfPitchAndFamily = 0;
	public String	lfFaceName = "";

	public long lfColor = 0;

	public int lPointSize = 0;

	/**
	 * Layout is a flag byte and a ushort body length. The fields are read when the flag is
	 * SX_FONT_WINDOWS; otherwise the body is skipped using the length.
	 */
	public void serializeFrom(MtpByteStream is) {
		flag = is.readByte();

		int len = is.readUShort();

		if (flag == MtpFont.SX_FONT_WINDOWS) {
			lfHeight = is.readInt();
			lfWidth = is.readInt();
			lfEscapement = is.readInt();
			lfOrientation = is.readInt();
			lfWeight = is.readInt();
			lfItalic = is.readUByte();
			lfUnderline = is.readUByte();
			lfStrikeOut = is.readUByte();
			lfCharSet = is.readUByte();
			lfOutPrecision = is.readUByte();
			lfClipPrecision = is.readUByte();
			lfQuality = is.readUByte();
			lfPitchAndFamily = is.readUByte();
			lfFaceName = is.readString(true);

			lfColor = is.readUInt();

			lPointSize = is.readInt();
		} else {
			is.skip(len);
		}
	}

	/**
	 * Writes every field whatever the flag, so a record with any other flag still carries a full
	 * body, which serializeFrom skips by its length.
	 */
	public void serializeTo(MtpByteStream os) {
		os.writeByte(flag);
		int startpos = os.tell();
		// A zero reserves the length field. After the body, the stream seeks back and stores
		// stopos - startpos - 2, where the 2 is the field's own bytes, then returns to the end.
		// Example: a 60-byte body gives 60.
		os.writeUShort(0);
		
		os.writeInt(lfHeight);
		os.writeInt(lfWidth);
		os.writeInt(lfEscapement);
		os.writeInt(lfOrientation);
		os.writeInt(lfWeight);
		os.writeUByte(lfItalic);
		os.writeUByte(lfUnderline);
		os.writeUByte(lfStrikeOut);
		os.writeUByte(lfCharSet);
		os.writeUByte(lfOutPrecision);
		os.writeUByte(lfClipPrecision);
		os.writeUByte(lfQuality);
		os.writeUByte(lfPitchAndFamily);
		os.writeString(lfFaceName, true);

		os.writeUInt(lfColor);

		os.writeInt(lPointSize);
		
		int stopos = os.tell();
		os.seek(startpos);
		os.writeUShort(stopos - startpos - 2);
		os.seek(stopos);
	}
}
