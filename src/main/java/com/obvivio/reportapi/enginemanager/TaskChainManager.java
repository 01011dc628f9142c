/*
 * Tracks groups of task ids that belong together and drops a group once every task in it has been
 * removed. Each chain is stored twice: under its first task id in taskChains, and under each
 * member id in taskId2Chains. All public methods are synchronized on the manager, so the two maps
 * change together.
 */
package com.obvivio.reportapi.enginemanager;

import java.util.HashMap;
import java.util.Map;

public class TaskChainManager {
	private Map<Integer, TaskChain> taskChains = new HashMap<Integer, TaskChain>();
	private Map<Integer, TaskChain> taskId2Chains = new HashMap<Integer, TaskChain>();
	
	TaskChainManager(){		
	}
	
	private class TaskChain {
		boolean[] taskFinished;
		int[] taskIds;
		
		TaskChain(int[] chain){
			this.taskFinished = new boolean[chain.length];
			this.taskIds = chain;
		}
		
		public void removeTask (int taskId){
			for (int i=0; i< this.taskFinished.length;i++){
				if (this.taskIds[i] == taskId){
					this.taskFinished[i] = true;
				}
			}
		}
		
		public boolean isFinished(){
			for (boolean finished : this.taskFinished){
				if (!finished) return false;
			}
			return true;
		}
		
		/**
		 * Returns the very array passed to createTaskChain, not a copy, so changes by the caller
		 * show up in the chain.
		 */
		public int[] getTasks(){
			return this.taskIds;
		}
		
		public int getId(){
			// The chain id is its first task id; a later chain starting with the same id replaces
			// the earlier one in taskChains.
			return this.taskIds[0];
		}		
	}
	


	public synchronized void createTaskChain(int[] taskIds){
		// An array of one task, or an empty one, creates no chain, so getTasks returns null for
		// that id.
		if (taskIds.length > 1){
			TaskChain chain = new TaskChain(taskIds);
			Integer key = chain.getId();
			taskChains.put(key, chain);
			for (int i = 0; i < taskIds.length; i++){
				taskId2Chains.put(taskIds[i], chain);
			}
		}
	}
	
	public synchronized void removeTask(int taskId){
		TaskChain chain =taskId2Chains.get(taskId);
		if (chain != null){
			chain.removeTask(taskId);
			// Example: for chain {4,7}, removing 4 marks it done and drops only its index entry;
			// removing 7 then finishes the chain and removes it from taskChains under id 4.
			if (chain.isFinished()){
				taskChains.remove(chain.getId());
			}
			taskId2Chains.remove(taskId);
		}
	}
	
	public synchronized int[] getTasks(int chainId){
		TaskChain chain = taskChains.get(chainId);
		if (chain != null)
			return chain.getTasks();
		return null;
	}
}
