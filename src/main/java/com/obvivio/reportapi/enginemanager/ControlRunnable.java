package com.obvivio.reportapi.enginemanager;

import com.obvivio.logging.SimpleFormatter;
import com.obvivio.reportapi.engine.ITask;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * It is corresponding to single thread in pool that could be reused.
 *
 * 
 */
public class ControlRunnable implements Runnable
{
	private static Logger logger = Logger.getLogger(ControlRunnable.class.getName());
	private ThreadPool threadPool;
	private volatile boolean shouldTerminate = false;
	private long minDuration = 0;
	private ITask task;
	private Thread thread;
	
	/**
	 * Construct a control runnable.
	 * @param pool
	 * @param task
	 */
	ControlRunnable(ThreadPool pool, ITask task )
	{
		threadPool = pool;
		this.task = task;
	}
		
	/* (non-Javadoc)
	 * This method is to run tasks.
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		// Kept so the log lines in runTask can report this worker's thread ID.
		thread = Thread.currentThread();
		
		try
		{
			// The flag is checked once, before the task starts. A terminate request made
			// afterwards does not interrupt the running task.
			if (!shouldTerminate)
			{
				logger.info("Task: "+ task.getTaskID() +" is running.");
				runTask(task);
			}
			else
			{
				logger.fine("Thread " + Thread.currentThread().getName() + " terminates.");
			}
		}
		finally
		{
			// Runs whether the task ran, was skipped or threw. This keeps the pool's count for the
			// archive file balanced.
			threadPool.decreaseCount(task.getSessionInfo().getArchiveFileId());
		}
	}
	
	/**
	 * Run task.
	 * @param task
	 */
	private void runTask(ITask task)
	{
		try
		{
			//Set the requestId before start the task.
			SimpleFormatter.ThreadRequestID.setRequestID(task.getSessionInfo().getRequestId());

			long startTime = System.currentTimeMillis();
			
			String taskType = task.getClass().getSimpleName();
						
			// A task either prepares or executes, never both in one run.
			if( task.getForPrepare() ){
				logger.log(Level.INFO, "Preparing {0} for execution...\nTaskID:{1} CurrentThreadID:{2} ActiveThreadCount:{3} BusyWorkUnitCount:{4} CurrentThreadPoolSize:{5}", 
						       new Object[]{taskType, task.getTaskID(), thread.getId(), threadPool.getActiveThreadCount(), 
						       threadPool.getCurrentBusyWorkUnitNumber(),threadPool.getCurrentPoolSize() });				
				task.prepare();				
			} else {
				logger.log(Level.INFO, "Executing {0} ...\nTaskID:{1} CurrentThreadID:{2} ActiveThreadCount:{3} BusyWorkUnitCount:{4} CurrentThreadPoolSize:{5}", 
					       new Object[]{taskType, task.getTaskID(), thread.getId(), threadPool.getActiveThreadCount(), 
					       threadPool.getCurrentBusyWorkUnitNumber(),threadPool.getCurrentPoolSize() });
				task.execute();
			}

			long endTime = System.currentTimeMillis();
			
			// Milliseconds are divided by 1000.0, so 2500 ms logs as 2.5 seconds.
			logger.config("TaskID: " + task.getTaskID() + " finished in " + (endTime-startTime)/1000.0 + " seconds.");
		}
		catch ( JREMException e )
		{
			// The failure is stored on the task instead of propagating, so the worker thread
			// survives and the caller reads the error from the task.
			task.setError(e);
			logger.log( Level.WARNING, e.getMessage(), e );
			logger.log( Level.WARNING, "An error occurred when executing the task.\nTask :" + task.getTaskLogInfo(), e );
			logger.log( Level.WARNING, e.getStackTrace().toString());
		}
		catch ( Exception e )
		{
			task.setError(e);
			logger.log( Level.WARNING, e.getMessage(), e );
			logger.log( Level.WARNING, "An error occurred when executing the task.\nTask :" + task.getTaskLogInfo(), e );
			logger.log( Level.WARNING, e.getStackTrace().toString());
		}
	}
	
	/**
	 * Get current task.
	 * @return the object of task.
	 */
	public ITask getTask(){
		return task;
	}
	
	/**
	 * Stop current task running and terminate the thread.
	 */
	public void stop(){
		terminate();
	}
	
	/**
	 * Stop current task running and terminate the thread.
	 */
	public synchronized void terminate()
	{
		// The flag is volatile so run() sees it without locking. The method is synchronized
		// because notify() requires holding this object's monitor.
		shouldTerminate = true;
		
		notify();
	}
	
	/**
	 * Get the minimum duration threadhold for running task.
	 * @return the minimum of running duration.
	 */
	public long getMinDuration()
	{
		return minDuration;
	}
	
	/**
	 * Set the minimum duration threadhold for running task.
	 * @param i
	 */
	public void setMinDuration( long i )
	{
		minDuration = i;
	}
	
	/**
	 * Reset minimum duration.
	 */
	public void resetMinDuration()
	{
		minDuration = 0;
	}

}
