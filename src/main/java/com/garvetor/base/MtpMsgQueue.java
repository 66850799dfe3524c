/*
 * Provides a FIFO of MtpMsg over a LinkedBlockingQueue, which is bounded only when a capacity is
 * given. Message id 1 is reserved for quit. postMsg sends it through the quit path, and getMsg and
 * peekMsg return false when they see it.
 */
package com.garvetor.base;

import java.util.concurrent.LinkedBlockingQueue;

public final class MtpMsgQueue {
	 
	private final LinkedBlockingQueue<MtpMsg> queueMsg;
	
	public MtpMsgQueue( int capacity ){
		queueMsg = new LinkedBlockingQueue<MtpMsg>(capacity);
	}
	
	public MtpMsgQueue(){
		queueMsg = new LinkedBlockingQueue<MtpMsg>();
	}
	
	public int getMsgCount(){
		return queueMsg.size();
	}
	
	public boolean postQuitMsg(){
		return postQuitMsg( true );
	}
	
	/**
	 * Clearing first makes the quit message the next one delivered; on a full bounded queue offer
	 * fails and false is returned.
	 */
	public boolean postQuitMsg( boolean bClearQueue ){
		
		if( bClearQueue )
			queueMsg.clear();
		
		MtpMsg msg = new MtpMsg();
		
		// 1 is the quit message id
		msg.message = 1;
		msg.oParam = null;
		msg.lParam = 0;
		
		return queueMsg.offer(msg);
	}
	
	public boolean postQuitMsg( int nQuitMsg ){
		
		return postQuitMsg( nQuitMsg , true );
	}
	
	public boolean postQuitMsg( int nQuitMsg , boolean bClearQueue){
		
		if( bClearQueue )
			queueMsg.clear();
		
		// Posts nQuitMsg quit messages so that up to that many getMsg callers each receive one;
		// offer results are ignored, so true comes back even if some were dropped.
		for( int i = 0 ; i < nQuitMsg ; ++ i ){
			MtpMsg msg = new MtpMsg();
			msg.message = 1;
			msg.oParam = null;
			msg.lParam = 0;
			queueMsg.offer(msg);
		}
		
		return true;
	}
	
	public boolean postMsg( int message, Object oParam, long lParam){
		
		if( message == 1 ){
			// An id of 1 clears the queue and discards oParam and lParam.
			return postQuitMsg();
		}else{
			MtpMsg msg = new MtpMsg();
			msg.message = message;
			msg.oParam = oParam;
			msg.lParam = lParam;
			return queueMsg.offer( msg );
		}
	}
	
	public boolean postMsg( MtpMsg[] msgs ){
		for( int i = 0 ; i < msgs.length ; ++i ){
			// Stops at the first rejected message, and those offered before it stay queued.
			if( !queueMsg.offer(msgs[i]) ){
				return false;
			}
		}
		return true;
	}
	
	public boolean getMsg(MtpMsg msg){
		
		try {
			// Blocks until a message arrives; an interrupt returns false, as quit does, and leaves
			// msg unchanged.
			MtpMsg tempmsg = queueMsg.take();
			
			msg.message = tempmsg.message;
			msg.oParam = tempmsg.oParam;
			msg.lParam = tempmsg.lParam;
			
			
			return msg.message != 1;
			
		} catch (InterruptedException e) {
			return false;
		}

	}
	
	public boolean peekMsg(MtpMsg msg){

		// Leaves the head in place; an empty queue returns false, as quit does.
		MtpMsg tempmsg = queueMsg.peek();
			
		if( tempmsg != null ){
			msg.message = tempmsg.message;
			msg.oParam = tempmsg.oParam;
			msg.lParam = tempmsg.lParam;		
			return msg.message != 1;
		}else{
			return false;
		}
	}
	
	
}
