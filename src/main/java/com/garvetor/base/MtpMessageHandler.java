/*
 * Android Handler that forwards message id 100 to native code; each delivery calls
 * jniHandleMessage with the stored native handle.
 */
package com.garvetor.base;

import android.os.Handler;
import android.os.Message;

public class MtpMessageHandler extends Handler {

	static final int MTPMESSAGE = 100;
	private long mMessagePumpDelegateNative = 0; 
	 
	@SuppressWarnings("unused")
	private MtpMessageHandler(){
		 
	 }
	 
	 public void mtpSendMessage(){
		 sendEmptyMessage( MTPMESSAGE );
	 }
	 
	 /**
	  * Drops any MTPMESSAGE still pending and not yet delivered.
	  */
	 public void mtpRemoveMessage(){
		 removeMessages( MTPMESSAGE );
	 }
	 
	 @Override  
     public void handleMessage(Message msg) { 
		 jniHandleMessage(mMessagePumpDelegateNative);
     }
	 
	 private native void jniHandleMessage( long handle);
		  
}
