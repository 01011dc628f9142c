package com.obvivio.reportapi.engine;

public interface IMonitorService {
	/**
	 * Interface fields are implicitly public, static and final, so this is a shared constant.
	 */
	static final String DATA = "com.obvivio.iserver.data";

	/**
	 * @param ev
	 *            one of represented events
	 * @param data
	 *            data assoicated to given event
	 */
	public void update(String ev, Object data);
}
