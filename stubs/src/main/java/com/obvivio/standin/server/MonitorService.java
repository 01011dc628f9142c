/*
 * Stand-in for the report server's monitor service, which a server registers in an engine's
 * configuration under "com.obvivio.javaserver.monitor": keeps the updates it receives.
 */
package com.obvivio.standin.server;

import com.obvivio.reportapi.engine.IMonitorService;

import java.util.ArrayList;
import java.util.List;

public class MonitorService implements IMonitorService
{
	/** the name a server registers the monitor service under */
	public static final String NAME = "com.obvivio.javaserver.monitor";

	private final List<String> updates = new ArrayList<String>( );

	public synchronized void update( String ev, Object data )
	{
		updates.add( ev + " " + data );
	}

	public synchronized List<String> getUpdates( )
	{
		return new ArrayList<String>( updates );
	}
}
