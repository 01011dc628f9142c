/*
 * Background sweeper that wakes every monThreadSleepInterval seconds, or on shutdown, and scans
 * the pool's two task lists while holding the pool's monitor. In the waiting queue,
 * report-generation tasks still QUEUING past their queue expiration are cancelled and given a
 * timeout error, and any task in CANCELLING is marked CANCELLED, reported to its handler, removed
 * and destroyed. In the executing list, EXECUTING tasks past their execution expiration are
 * cancelled once, flagged as timed out and given an error, and in dashboard mode their work unit
 * count is released.
 */
package com.obvivio.reportapi.enginemanager;

import com.obvivio.reportapi.engine.IReportGenerationTask;
import com.obvivio.reportapi.engine.ITask;
import com.obvivio.reportapi.engine.ITaskEventHandler;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;

public class ThreadPoolHouseKeepingThread extends Thread
{

    private ThreadPool threadpool;
    private boolean stop;
    private int monThreadSleepInterval;

    private static Logger logger = Logger.getLogger(ThreadPoolHouseKeepingThread.class.getName());

    public ThreadPoolHouseKeepingThread(ThreadPool threadpool, int monThreadSleepInterval)
    {
        this.threadpool = threadpool;
        this.monThreadSleepInterval = monThreadSleepInterval;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                synchronized (this)
                {
                    // stop is read under the same monitor that shutdown uses, so a shutdown issued
                    // before the wait is not missed.
                    if (stop)
                    {
                        break;
                    }

                    // Seconds are turned into milliseconds, so 30 becomes 30000; an interval of 0
                    // gives wait(0), which blocks until shutdown's notify.
                    wait(monThreadSleepInterval * 1000);
                }
            }
            catch (InterruptedException ex)
            {
            }

            // An interrupt during the wait is ignored and just brings the sweep forward; this
            // timestamp marks the start of the sweep for the log.
            long time = System.currentTimeMillis();
            synchronized(threadpool)
            {
            	//Remove timeout task in task queue
            	LinkedList<ITask> queue = threadpool.getTaskQueue();
            	Iterator<ITask> iterator = queue.iterator();
            	while (iterator.hasNext())
        		{
            		ITask task = iterator.next();
            		if(task.getState() == ITask.QUEUING)
            		{
            			if (task instanceof IReportGenerationTask)
                		{
                			// Tasks whose queue expiration still equals TASK_INITIAL_TIMEOUT are
                			// never timed out here.
                			if (task.getTaskQueueExpirationTime() != ITask.TASK_INITIAL_TIMEOUT)
                			{
                				long queueEntryTime = task.getTaskEntryTime();
                				// With an expiration of 60 seconds and an entry 61000 ms ago,
                				// 61000 > 60000, so the task is cancelled.
                				if (new Date().getTime() - queueEntryTime > task.getTaskQueueExpirationTime() * 1000L)
                				{
                					task.cancel();
                					logger.warning(new StringBuilder().append("Task removed from task queue because of the time out.\n").append("Task id: ").append(task.getTaskID()).append("\n") .append("Task queue size: ").append(queue.size()).toString());
                					JREMException e = new JREMException(JREMException.JREM_TASK_QUEUE_TIMEOUT, null);
                					task.setError(e);
                				}
                			}
                		}
            		}
            		
            		// Clean Up: clear the cancelled tasks
            		if(task.getState() == ITask.CANCELLING)
            		{
	                    ITaskEventHandler taskEventHandler = task.getTaskEventHandler();
	                    task.setState(ITask.CANCELLED);

	                    if (taskEventHandler != null)
	                    {
	                        taskEventHandler.onEvent(ITaskEventHandler.TASK_EXECUTION_CANCELLED, task.getTaskID());
	                    }
	                    // Removing through the iterator avoids the ConcurrentModificationException
	                    // that queue.remove would cause mid-iteration.
	                    iterator.remove();
	                    task.destroy();
            		}
            	}
            }
            
            // The lock is taken again separately, so the dispatcher may run between the two
            // sweeps.
            synchronized(threadpool)
            {
            	//Cancel tasks whose execution timed out.
            	LinkedList<ITask> tasks = threadpool.getExeTasks();
            	Iterator<ITask> iterator = tasks.iterator();
            	while (iterator.hasNext())
            	{
            		ITask task = iterator.next();
            		if(task!=null && task.getState() == ITask.EXECUTING)
            		{
            			if(task.getTaskExecExpirationTime()!=ITask.TASK_INITIAL_TIMEOUT)
            			{
            				long taskStartTime = task.getTaskExecutionStartTime();
            				if(new Date().getTime()-taskStartTime > task.getTaskExecExpirationTime()*1000L)
            				{
            					// The timed-out flag keeps the cancel, count release and error to
            					// once per task, since the task stays in the executing list across
            					// sweeps.
            					if(!task.getTaskTimedOut())
                				{
                					logger.warning("Task cancelled because of the task execution is timeout.\n"+
                							"Task id: "+task.getTaskID()+"\n"+
                							"Executing Task queue size: "+tasks.size());
                					
                					task.cancel();
                					
                					if(threadpool.isDashBoard())
                					{
	                					String workUnitType = task.getSessionInfo().getArchiveFileId();
	                					//Decrease work unit number
	                					threadpool.decreaseCount(workUnitType);                					
                					}
                					task.setTaskTimedOut(true);
                					task.setError(new JREMException(JREMException.JREM_SYNC_TASK_EXECUTION_TIMEOUT, task.getLocale()));
                				}
            				}
            			}
            		}
            	}
            }

            long elapsedTime = System.currentTimeMillis() - time;
 
            // For example, 1500 ms is logged as 1.5 seconds.
            double elapsedTimeInSeconds = (double) elapsedTime / 1000;

            logger.config("JREM task pool housekeeping finished, time eclipsed: " + elapsedTimeInSeconds + " seconds.");
        }
    }

    /**
     * 
     * Shut down the house keeping thread.
     */
    public synchronized void shutdown()
    {
        logger.warning("Starts to shut down JREM housekeeping thread.");
        if (!this.stop)
        {
            this.stop = true;
            // The notify ends the timed wait; run then does one last sweep before it sees stop on
            // the next turn and exits.
            this.notify();
        }
    }
}
