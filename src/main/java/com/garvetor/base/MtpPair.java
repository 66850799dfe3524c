/*
 * Holds two values as one unit; both references are fixed at construction.
 */
package com.garvetor.base;

/**
 * Two objects held together.
 */
public class MtpPair<E1, E2>
{
	public final E1 first;
	public final E2 second;

	public MtpPair(E1 first, E2 second)
	{
		this.first = first;
		this.second = second;
	}
}
