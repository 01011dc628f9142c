/*
 * Checks that JREMException builds its messages from the message bundle with the given values, and
 * that every error code from 17000 to 17092 has a message.
 */
package com.obvivio.reportapi.enginemanager;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.*;

public class JREMExceptionTest
{
	@Test
	public void messagesComeFromTheBundleWithTheirValues( )
	{
		JREMException notSupported = new JREMException( 17003, "RPTDOCUMENT", "Report viewing", Locale.ENGLISH );
		assertEquals( "No report engine supports file type RPTDOCUMENT for the task type Report viewing.",
				notSupported.getLocalizedMessage( ) );
		// The static lookup gives the same text as the exception built with the same code and
		// values.
		assertEquals( notSupported.getLocalizedMessage( ), JREMException.getLocalizedMessage( 17003,
				new Object[] { "RPTDOCUMENT", "Report viewing" }, Locale.ENGLISH ) );
		// With a null locale the message is still formatted, with the cause's message as the
		// value.
		assertEquals( "The task failed: boom",
				new JREMException( 17034, new IllegalStateException( "boom" ), null ).getMessage( ) );
		assertEquals( "The task queue is full; task 7 cannot be queued.",
				new JREMException( 17006, Arrays.asList( "7" ), Locale.ENGLISH ).getMessage( ) );

		for ( int code = 17000; code <= 17092; code++ )
		{
			String message = JREMException.getLocalizedMessage( code, new Object[] { "x", "y", "z" }, Locale.ENGLISH );
			// A message starting with "jrem." or "general." is the bundle key itself, returned
			// when no message is found for the code.
			assertFalse( code + ": " + message, message.startsWith( "jrem." ) || message.startsWith( "general." ) );
		}
	}
}
