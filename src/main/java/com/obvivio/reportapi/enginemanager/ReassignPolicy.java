/*
 * Handles tasks that the thread pool executor refuses: instead of dropping them, it lowers the
 * ThreadPool count kept for the task's archive file id and puts the task back on the pool's
 * waiting queue.
 */
package com.obvivio.reportapi.enginemanager;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

/**
 * Reject task from scheduler executor and add the task back to report engine manager's task queue
 */
public class ReassignPolicy implements RejectedExecutionHandler {	
	
	private static Logger logger = Logger.getLogger(RejectedExecutionHandler.class.getName());
	private ThreadPool threadPool;
	
	ReassignPolicy(ThreadPool threadPool) {
		this.threadPool = threadPool;
	}
	
	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		// Every runnable this handler receives must be a ControlRunnable; any other type fails
		// with ClassCastException before anything is logged.
		ControlRunnable run = (ControlRunnable)r;
		logger.warning("Task: "+run.getTask() + " rejected by thread pool executor, add back to waiting queue." );
		threadPool.decreaseCount(run.getTask().getSessionInfo().getArchiveFileId());
		threadPool.addTaskToQueue(run.getTask());
	}

}
