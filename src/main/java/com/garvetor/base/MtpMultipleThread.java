/*
 * Runs worker threads that each call the subclass's threadRun with a type code and two parameters,
 * and keeps the live ones in lstThread until threadRun returns. beginOneThread and beginSomeThread
 * start workers. The end methods clear each target's running flag, interrupt it unless
 * isCanInterruptByEnd returns false for its type, and then join it. Stopping is cooperative: a
 * worker leaves early only if threadRun checks isThreadStop(thread) or reacts to the interrupt.
 * lstThread is the shared state, guarded by its own monitor, which both the end methods and
 * exiting workers take.
 */
package com.garvetor.base;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class MtpMultipleThread
{
	/**
	 * Holds one worker's arguments and stop flag; the fields are set before start(), so the new
	 * thread sees them.
	 */
	class SingleThread extends Thread
	{
		int threadType = 0;
		Object oParam = null;
		long lParam = 0;
		/**
		 * volatile so that a clear by stopWork on another thread is seen by a threadRun that polls
		 * isThreadStop.
		 */
		volatile boolean running = false;

		public void startWork()
		{
			// Guards against a second start(), which Thread rejects with
			// IllegalThreadStateException.
			if (running)
			{
				return;
			}
			running = true;
			start();
		}

		/**
		 * Returns true only for the call that turns running from true to false, so the end methods
		 * interrupt a worker at most once.
		 */
		public boolean stopWork()
		{
			if (!running)
			{
				return false;
			}
			running = false;
			return true;
		}

		@Override
		public void run()
		{
			threadRun(this, threadType, oParam, lParam);
			// Removal happens only after threadRun returns, so getThreadCount still counts a
			// worker that has been told to stop but has not yet finished.
			synchronized (lstThread)
			{
				for (SingleThread st : lstThread)
				{
					if (st.getId() == Thread.currentThread().getId())
					{
						lstThread.remove(st);
						break;
					}
				}
			}
		}
	}

	/**
	 * thread is the worker running this call; pass it to isThreadStop. run ignores the returned
	 * int.
	 */
	protected abstract int threadRun(Thread thread, int threadType, Object oParam, long lParam);

	private final LinkedList<SingleThread> lstThread = new LinkedList<SingleThread>();

	public MtpMultipleThread()
	{

	}

	/**
	 * The thread is added to the list before it starts, so even a very short threadRun finds
	 * itself there to remove.
	 */
	public long beginOneThread(int threadType, String name, Object oParam, long lParam)
	{
		SingleThread st = this.new SingleThread();
		{
			st.oParam = oParam;
			st.lParam = lParam;
			st.threadType = threadType;
			st.setName(name);
			synchronized (lstThread)
			{
				lstThread.add(st);
			}
			st.startWork();
		}
		return st.getId();
	}

	public int beginSomeThread(int threadType, int nCount, String name, Object oParam, long lParam)
	{
		for (int i = 0; i < nCount; i++)
		{
			// Names get the loop index appended, e.g. name "worker" with nCount 3 gives worker0,
			// worker1 and worker2.
			beginOneThread(threadType, name + Integer.toString(i), oParam, lParam);
		}
		return nCount;
	}

	public void endAllThread()
	{
		ArrayList<SingleThread> al = new ArrayList<SingleThread>();
		synchronized (lstThread)
		{
			for (SingleThread st : lstThread)
			{
				// A worker that was already stopped returns false here, so it is not interrupted
				// again, but it is still joined.
				if (st.stopWork())
				{
					if (isCanInterruptByEnd(st.threadType))
					{
						st.interrupt();
					}
				}
				al.add(st);
			}
		}
		// Joining happens after the synchronized block because each finishing worker must take the
		// lstThread lock to remove itself. If the caller is interrupted while joining, it moves on
		// to the next worker.
		for (int i = 0; i < al.size(); i++)
		{
			SingleThread st = al.get(i);
			try
			{
				st.join();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	public void endSomeThread(int threadType)
	{
		ArrayList<SingleThread> al = new ArrayList<SingleThread>();
		synchronized (lstThread)
		{
			for (SingleThread st : lstThread)
			{
				if (st.threadType == threadType)
				{
					if (st.stopWork())
					{
						if (isCanInterruptByEnd(st.threadType))
						{
							st.interrupt();
						}
					}
					al.add(st);
				}
			}
		}
		for (int i = 0; i < al.size(); i++)
		{
			SingleThread st = al.get(i);
			try
			{
				st.join();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	public void endOneThread(Thread threadId)
	{
		// Accepts only a thread started by this object; any other Thread fails this cast with
		// ClassCastException.
		SingleThread st = (SingleThread)threadId;
		synchronized (lstThread)
		{
			if (!lstThread.contains(st))
			{
				return;
			}
			// A worker that was already stopped returns here without being joined.
			if (!st.stopWork())
			{
				return;
			}
			if (isCanInterruptByEnd(st.threadType))
			{
				st.interrupt();
			}
		}
		// 在锁外等待，线程结束时需要获取 lstThread 锁来移除自身
		try
		{
			st.join();
		}
		catch (InterruptedException e)
		{
		}
	}

	public void endOneThread(long threadId)
	{
		SingleThread target = null;
		synchronized (lstThread)
		{
			for (SingleThread st : lstThread)
			{
				if (st.getId() != threadId)
				{
					continue;
				}
				if (st.stopWork())
				{
					if (isCanInterruptByEnd(st.threadType))
					{
						st.interrupt();
					}
					// target stays null when the matching worker was already stopped, so only the
					// call that stops a worker waits for it.
					target = st;
				}
				break;
			}
		}
		// 在锁外等待，线程结束时需要获取 lstThread 锁来移除自身
		if (target != null)
		{
			try
			{
				target.join();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	// 辅助函数
	public int getThreadCount()
	{
		synchronized (lstThread)
		{
			return lstThread.size();
		}
	}

	public int getThreadCount(int threadType)
	{
		synchronized (lstThread)
		{
			int nCount = 0;
			for (SingleThread st : lstThread)
			{
				if (st.threadType == threadType)
				{
					nCount++;
				}
			}
			return nCount;
		}
	}

	public boolean isThreadStop(Thread thread)
	{
		// Same cast rule as endOneThread(Thread); the result is true once any end method has
		// stopped this worker.
		SingleThread st = (SingleThread)thread;
		return !st.running;
	}

	protected boolean isCanInterruptByEnd(int threadType)
	{
		// Subclasses can return false for a threadType whose workers should only see the running
		// flag cleared.
		return true;
	}
}
