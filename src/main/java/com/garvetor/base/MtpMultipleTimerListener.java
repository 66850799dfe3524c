package com.garvetor.base;

/**
 * 多线程定时器心跳函数处理
 **/

public interface MtpMultipleTimerListener
{
	// 定时器事件回调(多线程)
	public void timerEvent(long eventId, Object oParam1, Object oParam2, long inparam);
}
