/*
 * Counts running tasks per key, with size holding the number of keys present, capped at capacity.
 * put adds a key and takes a slot, refusing once size reaches capacity. increaseCount bumps only
 * an existing key, and decreaseCount frees the key's slot when its count reaches zero.
 */
package com.obvivio.reportapi.enginemanager;

import java.util.HashMap;
import java.util.Map;

public class WorkUnitMap {
	private Map<String, Integer> map;
	private int size, capacity;
	
	public WorkUnitMap(int capacity)
	{
		this.capacity = capacity;
		this.size = 0;
		map = new HashMap<String, Integer>();
	}
	
	public boolean put(String key, Integer value)
	{
		if(size==capacity)
			return false;
		size++;
		map.put(key, value);
		return true;
	}
	
	public boolean increaseCount(String key)
	{
		if(map.containsKey(key))
		{
			int clientNo = map.get(key);
			map.put(key, clientNo+1);
			return true;
		}	
		return false;
	}
	
	public boolean decreaseCount(String key)
	{
		if(map.containsKey(key))
		{
			int clientNo = map.get(key)-1;
			// A count of 1 decreases to 0, which removes the key and frees its slot for put.
			if(clientNo==0)
			{
				map.remove(key);
				size--;
			}
			else
				map.put(key, clientNo);
			return true;
		}
		return false;
	}
	
	public int getCount(String key)
	{
		if(map.containsKey(key))
		{
			return map.get(key);
		}
		return 0;
	}
	
	public int getCurrentSize()
	{
		return size;
	}

}
