/*
 * Runs each submitted ITask as a ControlRunnable on a ThreadPoolExecutor, which the first
 * addNewTask call creates. For tasks whose file type is "dashboard", a WorkUnitMap limits how many
 * archive file ids run at once. A task whose id is already running joins that work unit, a new id
 * takes a free unit, and otherwise the task waits in a bounded queue. The pool is itself a thread,
 * woken by notify from addTaskToQueue, decreaseCount or shutdown, that hands queued tasks to units
 * as they free up. A housekeeping thread reads the waiting and executing lists under this object's
 * monitor, and startThreadPool must run before addNewTask because it creates those lists and the
 * map.
 */
package com.obvivio.reportapi.enginemanager;

import com.obvivio.reportapi.engine.ITask;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * 
 * This is the JREM thread pool
 *
 */
public class ThreadPool extends Thread
{
    
    private static Logger logger = Logger.getLogger(ThreadPool.class.getName());
    private static final int MAX_THREADS_HARD_LIMIT = 32;
    private static final int MAX_MULTIPLER_HARD_LIMIT = 4;
    private static final int DEFAULT_MIN_QUEUE_SIZE = 200;
    
    /**
     * Tasks now executing, stamped by addToExecTask; the housekeeping thread scans them for
     * execution timeouts.
     */
    private LinkedList<ITask> execTask = null;
    /**
     * Dashboard tasks waiting for a work unit; run replaces this list on each dispatch pass.
     */
    private LinkedList<ITask> taskQueue = null;
    private WorkUnitMap workUnitMap = null;
    private ThreadPoolExecutor executor;

    private int maxWUs;
    /**
     * Highest busy unit count seen by addNewTask since getPeakBusyThreads last reset it to zero.
     */
    private int peakBusyWorkUnit;
    private int taskQueueSize;
    private int monThreadSleepInterval;

    private boolean stopThePool;
    private boolean dashboard;

    private ThreadPoolHouseKeepingThread houseKeepingThread;
    //max pool size is core pool size times multipler, capped at MAX_MULTIPLER_HARD_LIMIT
    private int multipler = 8;
    
    /**
     * getSequence hands out 1, 2, 3 and so on, returning the value before incrementing it.
     */
    private int sequence=1;
    
	/**
	 * 
	 * @param maxthreadcount Maximum work unit number to be supported
	 * @param queueSize Maximum length of the waiting task queue
	 * @param taskRemovalInterval Housekeeping interval in seconds
	 * @param multiplier Ratio of max pool size to core pool size
	 */
    public ThreadPool(int maxthreadcount, int queueSize, int taskRemovalInterval, int multiplier)
    {
        // Only upper caps are applied: maxthreadcount 50 becomes 32 and multiplier 10 becomes 4,
        // while values below the caps pass through unchanged; queueSize is instead raised to at
        // least 200, so 100 becomes 200.
        this.maxWUs = maxthreadcount > MAX_THREADS_HARD_LIMIT ? MAX_THREADS_HARD_LIMIT : maxthreadcount;
        this.taskQueueSize = queueSize < DEFAULT_MIN_QUEUE_SIZE ? DEFAULT_MIN_QUEUE_SIZE : queueSize;
        this.monThreadSleepInterval = taskRemovalInterval;
        this.multipler = (multiplier > MAX_MULTIPLER_HARD_LIMIT ? MAX_MULTIPLER_HARD_LIMIT : multiplier);
        this.peakBusyWorkUnit = 0;
        this.stopThePool = false;
        this.dashboard = false;
    }
    
    /**
     * Thread.start may be called only once per thread, so this method can run only once per pool.
     */
    public synchronized void startThreadPool()
    {
    	// Start Thread Pool
		this.stopThePool = false;
		this.taskQueue = new LinkedList<ITask>();
		this.execTask = new LinkedList<ITask>();
		workUnitMap = new WorkUnitMap(maxWUs);
		this.houseKeepingThread = new ThreadPoolHouseKeepingThread(this, monThreadSleepInterval);
		this.houseKeepingThread.start();
		// Start itself for task priortize management
		this.start();
		logger.warning(new StringBuilder().append("JREM thread pool started.\n").append("Max work unit number: ").append(this.maxWUs) .append("\n") .append("Task queue size: ").append(this.taskQueueSize).toString());
    }

    /**
     * Dispatches queued dashboard tasks to free work units.
     */
    public void run()
    {
        while (true)
        {
            try
            {
                // The whole pass holds the monitor, so addNewTask, decreaseCount and the
                // housekeeping sweep cannot change the queue or the map mid-pass; wait() releases
                // it.
                synchronized (ThreadPool.this)
                {
                    if (stopThePool)
                    {
                        break;
                    }
                                        
                    // Sleeps while nothing is queued or every unit is busy; the loop re-checks
                    // after each wakeup.
                    while ((taskQueue.size() == 0 || workUnitMap.getCurrentSize() == maxWUs) && !stopThePool)
                    {
                        wait();
                    }
                    
                    if (stopThePool)
                    {
                        break;
                    }
                    
                    if(dashboard && taskQueue.size() == 0 )
                    {
                    	continue;
                    }
                   
                    // Outside dashboard mode nothing is dispatched here, so the pass ends and the
                    // loop goes back to waiting.
                    if(!dashboard || workUnitMap.getCurrentSize()== maxWUs)
                    {
                    	continue;
                    }
                    
                    // iterate queue; a task the executor rejects is added back to the new one
                    LinkedList<ITask> waitingTaskQueue = taskQueue;
                    int waiting = waitingTaskQueue.size();
                    // Tasks are polled from the old list and any that cannot be placed are
                    // appended to the fresh one, so they keep their relative order.
                    taskQueue = new LinkedList<ITask>();
                    while(!waitingTaskQueue.isEmpty())
                    {
                    	ITask t = waitingTaskQueue.poll();
                    	String key = t.getSessionInfo().getArchiveFileId();
                    	// Check workunit map
                    	if(workUnitMap.getCount(key)!=0)
                    	{
                    		logger.fine("Find a worker thread is working on "+key+" for task: "+t.getTaskID()+", assign to it.");
                    		ControlRunnable runner = new ControlRunnable(this,t);
                    		workUnitMap.increaseCount(key);
                    		executor.execute(runner);
                    	}
                    	else
                    	{
                    		// put to map
                    		if(workUnitMap.getCurrentSize() < maxWUs)
                    		{
                    			logger.fine("Find an available worker thread for task: "+t.getTaskID());
                    			ControlRunnable runner = new ControlRunnable(this,t);
                    			workUnitMap.put(key, 1);
                    			executor.execute(runner);                    			
                    		}
                            else
                            {
                            	logger.info("No available worker unit, task: "+t.getTaskID()+ " add back to waiting queue.");
                            	taskQueue.add(t);
                            }
                            
                    	}
                    }
                    // a pass that hands no task on waits for a task to end or a new one to come
                    if(taskQueue.size() == waiting)
                    {
                    	wait();
                    }
                }
            }
            catch (Exception e)
            {
            	// Any exception, including an interrupt during wait, is logged and the loop
            	// continues, so dispatch keeps running.
            	logger.severe("Exception: "+e.getLocalizedMessage()); 
            }
        }
    }
    
    /**
     * Frees one count for the key and notifies the dispatcher, which may be waiting for a unit at
     * either wait call in run.
     */
    public synchronized void decreaseCount(String fileKey)
    {
    	workUnitMap.decreaseCount(fileKey);
    	this.notify();
    }
    
    public int getMaxThreads()
    {
        return maxWUs;
    }

    public synchronized int getPeakBusyThreads()
    {
        // Read-and-reset: with a peak of 5 this returns 5, and the next call returns 0 unless
        // addNewTask has raised it again.
        int rtn = peakBusyWorkUnit;
        peakBusyWorkUnit = 0;
        return rtn;
    }

    public int getTaskQueueLength()
    {
        return taskQueue.size();
    }

    public synchronized int getCurrentBusyWorkUnitNumber()
    {
    	return workUnitMap.getCurrentSize();
    }
    
    public int getCurrentThreadCount()
    {
        // Reports 0 until the first addNewTask creates the executor.
        return executor == null ? 0 : executor.getPoolSize();
    }
    
    /**
     * Waits until the executor's threads are gone, or the given milliseconds have passed.
     */
    public void awaitTermination(long timeout) throws InterruptedException
    {
        // The executor's result is dropped, and the call returns at once if no task was ever
        // added.
        if (executor != null)
            executor.awaitTermination(timeout, TimeUnit.MILLISECONDS);
    }
    
    public int getSequence()
    {
        return sequence++;
    }
    
    public synchronized void addToExecTask(ITask task)
    {
        // The housekeeping thread compares this start time against the task's execution
        // expiration.
        task.setTaskExecutionStartTime(new Date().getTime());
        execTask.add(task);
    }

    public synchronized void removeFromExecTask(ITask task)
    {
        execTask.remove(task);
    }

    public synchronized boolean addNewTask(ITask task)
    {
    	// Returns false only when a dashboard task finds every unit busy and the waiting queue
    	// full.
    	if(task.getSessionInfo().getFileType().equalsIgnoreCase("dashboard"))
    	{
    		dashboard = true;
    		if(executor == null)
    		{
    			// Core size is maxWUs, max size is maxWUs*multipler and the bounded queue holds
    			// maxWUs/multipler, but at least 1: with 8 and 4 that is core 8, max 32 and queue
    			// 2, and with 2 and 4, 2/4 = 0 gives a queue of 1. Rejections go to
    			// ReassignPolicy.
    			executor = new ThreadPoolExecutor(maxWUs, maxWUs*multipler, 60, TimeUnit.SECONDS,
    					new LinkedBlockingQueue<Runnable>(maxWUs/multipler==0?1:maxWUs/multipler), Executors.defaultThreadFactory(), new ReassignPolicy(this));
    		}
    	}
    	else
    	{
    		if(executor == null)
    		{
        		// A fixed pool of maxWUs threads; the executor is built once, so whichever task
        		// type arrives first decides its kind.
        		executor =  (ThreadPoolExecutor) Executors.newFixedThreadPool(maxWUs);
    		}
    	}
    	// Once any dashboard task has arrived, the flag stays set, so later tasks of every type
    	// take the work unit path.
    	if(dashboard)
    	{
			//Peek max busy number
			peakBusyWorkUnit = Math.max(peakBusyWorkUnit, getCurrentBusyWorkUnitNumber());
			// The peak is measured before this task is placed.
			logger.config("Current peak busy work unit: "+peakBusyWorkUnit);
			String key = task.getSessionInfo().getArchiveFileId();
			// Check workunit map
			if(workUnitMap.getCount(key)!=0)
			{
				logger.fine("Find a worker thread is working on "+key+" for task: "+task.getTaskID()+", assign to it.");
				ControlRunnable runner = new ControlRunnable(this,task);
				workUnitMap.increaseCount(key);
				executor.execute(runner);
				return true;
			}
			else
			{
				// put to map
				if(workUnitMap.getCurrentSize() < maxWUs)
				{
					logger.fine("Find an available worker thread for task: "+task.getTaskID());
					ControlRunnable runner = new ControlRunnable(this,task);
					workUnitMap.put(key, 1);
					executor.execute(runner);                    			
					return true;
				}
				else
					return addTaskToQueue(task);
			}
    	}
    	else
		{
			// Create control runnable
			ControlRunnable runner = new ControlRunnable(this,task);
			// add it to thread pool	
			executor.execute(runner);
			return true;
		}
    }
    
    synchronized boolean addTaskToQueue(ITask task)
    {
                // With a limit of 200 and 200 already queued, the task is refused and the pool
                // keeps no reference to it.
                if (this.taskQueue.size() >= this.taskQueueSize)
                {
                	logger.warning("Reached task queue limit: "+this.taskQueueSize);
                	return false;
                }
                else
                {
                    task.setState(ITask.QUEUING);
                    // The QUEUING state and this entry time are what the housekeeping thread
                    // checks for queue timeouts.
                    task.setTaskEntryTime(new Date().getTime());

                    this.taskQueue.add(task);
                    logger.config("Current queue length is: "+this.taskQueue.size());
                    this.notify();
                    return true;
                }
    }

    public int getActiveThreadCount()
    {
    	return this.executor == null ? 0 : this.executor.getActiveCount();
    }

    public int getCurrentPoolSize()
    {
    	return this.executor == null ? 0 : this.executor.getPoolSize();
    }

    public synchronized void shutdown()
    {
        logger.warning("Starts to shut down JREM thread pool.");
        // The flag makes repeated calls harmless; notify wakes run so it can see stopThePool and
        // leave its loop.
        if (!this.stopThePool)
        {
            this.stopThePool = true;
            this.notify();
            this.houseKeepingThread.shutdown();
            // The executor is null if no task was ever added; shutdown lets submitted runnables
            // finish but accepts no new ones.
            if (executor != null)
                executor.shutdown();
        }
    }

    public LinkedList<ITask> getTaskQueue()
    {
        // Returns the live list rather than a copy, so callers must hold this pool's monitor while
        // iterating; run swaps in a new list each pass, so a reference kept across passes may be
        // stale.
        return this.taskQueue;
    }

    public LinkedList<ITask> getExeTasks()
    {
        return this.execTask;
    }
    
    public boolean isDashBoard()
    {
    	return this.dashboard;
    }

}
