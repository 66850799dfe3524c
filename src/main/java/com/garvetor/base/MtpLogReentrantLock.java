/*
 * Wraps one ReentrantLock and can print stdout lines around each acquire and release. getLock
 * exposes the same lock for direct use.
 */
package com.garvetor.base;

import java.util.concurrent.locks.ReentrantLock;

public class MtpLogReentrantLock {
	private final ReentrantLock locker = new ReentrantLock(); 
	
	public void lock(){
		locker.lock();
	}
	
	public void unlock(){
        locker.unlock(); 
	}
	
	/**
	 * The "Begin" line prints before the possibly blocking lock call, so a missing "End" line
	 * shows a thread still waiting.
	 */
	public void lock(boolean flag ,String strLog){
		
		if( flag ){
			System.out.println(strLog+" Begin Entry Lock.");
		}
		
		locker.lock();
		
		if( flag ){
			System.out.println(strLog+" End Entry Lock.");
		}
		
	}
	
	public void unlock( boolean flag , String strLog){
		if( flag ){
			System.out.println(strLog+" Begin Leave Lock.");
		}
		
		locker.unlock();
		
		if( flag ){
			System.out.println(strLog+" End Leave Lock.");
		}
	}
	
	public ReentrantLock getLock(){
		return locker;
	}
	
}
