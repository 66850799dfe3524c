/*
 * Lets an object read and write its own fields through an MtpXmlStream.
 */
package com.garvetor.base;

public interface MtpXmlStreamObject {
	void SerializeXmlFrom(MtpXmlStream stream);
	void SerializeXmlTo(MtpXmlStream stream);
}
