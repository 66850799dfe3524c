/*
 * Schedules callbacks on a set of java.util.Timer threads that beginTimer creates and endTimer
 * tears down; outside that window setTimer and killTimer return false. Each task is kept in
 * mapTask under its eventId and placed on the timer with the fewest tasks. That timer's taskCount
 * is updated on every add, replace, kill and one-shot run. When a task fires, it calls its own
 * listener if it has one, otherwise the global listener, on that timer's thread. killTimer(int,
 * boolean) removes many events at once by matching either half of the 64-bit eventId.
 */
package com.garvetor.base;

import android.annotation.SuppressLint;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MtpMultipleTimer
{
	/**
	 * Static, so every instance shares it. It holds the scheduled time in milliseconds of the
	 * latest callback from any instance, or the time of the most recent beginTimer.
	 */
	private static long m_nLatestTick = System.currentTimeMillis();

	private class MyTimer extends Timer
	{
		/**
		 * Number of tasks currently assigned to this timer; _setTimer reads it to choose the least
		 * loaded timer.
		 */
		AtomicInteger taskCount = new AtomicInteger(0);
	}

	private class MyTimerTask extends TimerTask
	{
		/**
		 * Position of the owning timer in timers; it is used to decrement that timer's count when
		 * the task is removed.
		 */
		int index;
		long eventId;
		Object oParam1;
		Object oParam2;
		long lParam;
		boolean repeat;
		MtpMultipleTimerListener listenter;

		public MyTimerTask(long eventId, Object oParam1, Object oParam2, long lParam, boolean repeat,
				MtpMultipleTimerListener listenter)
		{
			this.eventId = eventId;
			this.oParam1 = oParam1;
			this.oParam2 = oParam2;
			this.lParam = lParam;
			this.repeat = repeat;
			this.listenter = listenter;
		}

		@Override
		public void run()
		{
			// Skips the callback once the eventId is no longer registered, which covers a run that
			// races with killTimer or endTimer.
			if (!mapTask.containsKey(eventId))
			{
				return;
			}

			// A one-shot task gives up its map entry and its timer count before the callback runs,
			// so the listener can register the same eventId again.
			if (!repeat)
			{
				mapTask.remove(eventId);
				timers[index].taskCount.getAndDecrement();
			}

			// scheduledExecutionTime is the planned start time of this run, not the moment it
			// actually began.
			m_nLatestTick = this.scheduledExecutionTime();
			if (listenter != null)
			{
				listenter.timerEvent(eventId, oParam1, oParam2, lParam);
			}
			else if (multipleTimerListenter != null)
			{
				multipleTimerListenter.timerEvent(eventId, oParam1, oParam2, lParam);
			}
		}
	}

	private boolean isStarting = false; // 当前对象是否已经启动
	/**
	 * null means not started; setTimer and killTimer test this field rather than isStarting.
	 */
	private MyTimer[] timers = null; // 多个定时器
	private MtpMultipleTimerListener multipleTimerListenter = null; // 定时器系列的全局监听器
	/**
	 * Setting an eventId that is already present replaces the map entry, cancels the old task and
	 * releases its timer count.
	 */
	private final ConcurrentHashMap<Long, MyTimerTask> mapTask = new ConcurrentHashMap<Long, MyTimerTask>(); // 等待执行的任务,0~31位是id，32~63是类型

	public MtpMultipleTimer()
	{

	}

	public void setListenter(MtpMultipleTimerListener multipleTimerListenter)
	{
		this.multipleTimerListenter = multipleTimerListenter;
	}

	// function 启动一个定时器,启动系列的一个定时器
	public boolean beginTimer()
	{
		return beginTimer(1);
	}

	// function 启动n个定时器组成定时器系列
	public boolean beginTimer(int timerCount)
	{
		// 重复启动
		if (isStarting)
		{
			return false;
		}

		// 无效参数
		if (timerCount <= 0)
		{
			return false;
		}

		m_nLatestTick = System.currentTimeMillis();

		// 初始化系列启动的定时器
		timers = new MyTimer[timerCount];
		// Each java.util.Timer owns one background thread, so a timerCount of 3 lets up to three
		// callbacks run at the same time.
		for (int i = 0; i < timerCount; i++)
		{
			timers[i] = this.new MyTimer();
		}

		isStarting = true;
		return true;
	}

	// function 取消定时器系列
	public void endTimer()
	{
		// 已经停止了
		if (!isStarting)
		{
			return;
		}

		// 取消所有任务回调函数，并移除所有还未结束的任务
		for (Map.Entry<Long, MyTimerTask> entry : mapTask.entrySet())
		{
			// All registered tasks are cancelled and the map is emptied, then the timers
			// themselves are cancelled; a callback that is already running is allowed to finish.
			entry.getValue().cancel();
		}
		mapTask.clear();

		// 撤销所有的定时器
		for (int i = 0; i < timers.length; i++)
		{
			this.timers[i].cancel();
		}

		// 清空多时器数组
		timers = null;

		// After this, beginTimer may be called again and builds a fresh set of timers.
		isStarting = false;
	}

	// function 添加一个定时任务
	// 参数：eventId 事件编号
	// 参数：delay 毫秒为单位，每多少毫秒要执行一次回调函数 >0
	// 参数：oParam1 回调函数的参数
	// 参数：oParam2 回调函数的参数
	// 参数：lParam 回调函数的参数
	// 参数：repeat 是否重复,true:循环重复执行，false：只执行一次任务就会主动执行killTimer
	public boolean setTimer(long eventId, long delay, Object oParam1, Object oParam2, long lParam, boolean repeat)
	{
		// 尚未启动
		if (timers == null)
		{
			// The object was never started, or endTimer has ended it; nothing is scheduled. For
			// the repeating form, the same delay serves as both the first wait and the period,
			// e.g. 500 fires at about 500, 1000 and 1500 ms.
			return false;
		}

		// 参数非法
		MtpAssert.isTrue(delay > 0);

		// 设置定时器，它可以执行一次，然后执行killTimer，类似执行task，或者循环执行
		return _setTimer(eventId, delay, delay, oParam1, oParam2, lParam, repeat, null);
	}

	// function 添加一个定时任务,与正常的TIMER的区别是在TIMER的基础上可以指定特别的回调监听函数
	// 参数：eventId 事件编号
	// 参数：delay 毫秒为单位，每多少毫秒要执行一次回调函数 >0
	// 参数：oParam1 回调函数的参数
	// 参数：oParam2 回调函数的参数
	// 参数：lParam 回调函数的参数
	// 参数：repeat 是否重复,true:循环重复执行，false：只执行一次任务就会主动执行killTimer
	// 参数：listener 任务的回调监听函数
	public boolean setTimer(long eventId, long delay, Object oParam1, Object oParam2, long lParam, boolean repeat,
			MtpMultipleTimerListener listener)
	{
		// 尚未启动
		if (timers == null)
		{
			return false;
		}

		// 参数非法
		MtpAssert.isTrue(delay > 0);

		// 设置定时器，它可以执行一次，然后执行killTimer，类似执行task，或者循环执行
		return _setTimer(eventId, delay, delay, oParam1, oParam2, lParam, repeat, listener);
	}

	// function 是一个循环定时任务
	// 参数：eventId 事件编号
	// 参数：delay 毫秒为单位，第一次执行回调函数多少毫秒从现在算起
	// 参数：period 重复事件间隔,毫秒为单位，>0
	// 参数：oParam1 回调函数的参数
	// 参数：oParam2 回调函数的参数
	// 参数：lParam 回调函数的参数
	public boolean setTimer(long eventId, long delay, long period, Object oParam1, Object oParam2, long lParam)
	{
		// 尚未启动
		if (timers == null)
		{
			return false;
		}

		// 设置定时器，它可以执行一次，然后执行killTimer，类似执行task，或者循环执行
		return _setTimer(eventId, delay, period, oParam1, oParam2, lParam, true, null);
	}

	// function 添加一个重复性的定时任务,与正常的重复TIMER的区别是在TIMER的基础上可以指定特别的回调监听函数
	// 参数：eventId 事件编号
	// 参数：delay 毫秒为单位，第一次执行回调函数多少毫秒从现在算起
	// 参数：period 重复事件间隔,毫秒为单位，>0
	// 参数：oParam1 回调函数的参数
	// 参数：oParam2 回调函数的参数
	// 参数：lParam 回调函数的参数
	// 参数：listener 任务的回调监听函数
	public boolean setTimer(long eventId, long delay, long period, Object oParam1, Object oParam2, long lParam,
			MtpMultipleTimerListener listener)
	{
		// 尚未启动
		if (timers == null)
		{
			return false;
		}

		// 参数非法
		MtpAssert.isTrue(delay > 0);
		// Both values must be positive. Repetition uses a fixed delay, e.g. delay 100 with period
		// 1000 first fires after 100 ms, then about every 1000 ms.
		MtpAssert.isTrue(period > 0);

		// 设置定时器，它可以执行一次，然后执行killTimer，类似执行task，或者循环执行
		return _setTimer(eventId, delay, period, oParam1, oParam2, lParam, true, listener);
	}

	// function 启动一个定时任务(基础函数)
	@SuppressLint("UseValueOf")
	private boolean _setTimer(long eventId, long delay, long period, Object oParam1, Object oParam2, long lParam,
			boolean repeat, MtpMultipleTimerListener listener)
	{
		// 构造timerTask
		MyTimerTask task = this.new MyTimerTask(eventId, oParam1, oParam2, lParam, repeat, listener);

		// 将任务挂载到空闲的定时器上
		int leftTask = Integer.MAX_VALUE;
		// The loop picks the first timer with the smallest taskCount and stops early at an empty
		// one: counts [3,1,1] give index 1, and counts [2,0,4] give index 1 without looking at
		// index 2.
		int minIndex = 0;
		for (int i = 0; i < timers.length; i++)
		{
			if (timers[i].taskCount.intValue() < leftTask)
			{
				leftTask = timers[i].taskCount.intValue();
				minIndex = i;
				if (leftTask == 0)
				{
					break;
				}
			}
		}
		// The count is raised before the map put; when an eventId is replaced, the old task's own
		// index says which timer to decrement, and it may be this same timer.
		timers[minIndex].taskCount.getAndIncrement(); // 将此任务的定时器中的任务增加一个
		MyTimerTask oldTask = mapTask.put(new Long(eventId), task); // 将任务添加到管理任务集合中
		if (oldTask != null)
		{
			oldTask.cancel();
			timers[oldTask.index].taskCount.getAndDecrement();
		}
		// Set before the task is scheduled, so its run() and later kills decrement the right
		// timer.
		task.index = minIndex;

		if (repeat)
		{
			// java.util.Timer throws IllegalArgumentException for a negative delay or a period of
			// zero or less, and IllegalStateException if this timer was already cancelled.
			timers[minIndex].schedule(task, delay, period);
		}
		else
		{
			// One-shot: it runs once after the delay, and run() then removes it from mapTask.
			timers[minIndex].schedule(task, delay);
		}

		return true;
	}

	// function 移除id号指定任务
	public boolean killTimer(long eventId)
	{
		// 尚未启动
		if (timers == null)
		{
			return false;
		}

		// Returns true whenever the timers are started, whether or not eventId was registered.
		MyTimerTask task = mapTask.remove(eventId);
		if (task != null)
		{
			task.cancel();
			timers[task.index].taskCount.getAndDecrement();
		}
		return true;
	}

	// function 移除指定范围的事件
	public boolean killTimer(int low32)
	{
		// 尚未启动
		if (timers == null)
		{
			return false;
		}
		// Passes true, so low32 is compared with the upper 32 bits of each eventId.
		return killTimer(low32, true);
	}

	// function 移除指定范围的事件
	public boolean killTimer(int eventId, boolean low)
	{
		if (timers == null)
		{
			return false;
		}

		// Entries are removed through the entry-set iterator, which ConcurrentHashMap allows while
		// other threads change the map. Example: eventId 0x0000000500000007 matches 5 when low is
		// true and 7 when low is false.
		Iterator<Map.Entry<Long, MyTimerTask>> it = this.mapTask.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Long, MyTimerTask> entry = it.next();
			MyTimerTask task = entry.getValue();

			// 比较高32位
			if (low)
			{
				if ((int)(task.eventId >>> 32) == eventId)
				{
					it.remove();
					task.cancel();
					timers[task.index].taskCount.getAndDecrement();
				}
			}

			// 比较低32位
			else
			{
				if ((int)(task.eventId & 0xffffffffL) == eventId)
				{
					it.remove();
					task.cancel();
					timers[task.index].taskCount.getAndDecrement();
				}
			}

		}

		return true;
	}

	// function 获得每个TIMER内部记录的最新的系统滴答数
	public long GetCurrTick()
	{
		return m_nLatestTick;
	}
}
