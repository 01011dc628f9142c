/*
 * Runs the example's main with region=East while capturing standard output as UTF-8, then checks
 * the printed output path, status and page texts, and that the engine manager is back to
 * uninitialized.
 */
package com.obvivio.standin.example;

import com.obvivio.reportapi.enginemanager.ReportEngineManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.*;

public class RunReportTest
{
	@Test
	public void theExampleRunsTheSampleReport( ) throws Exception
	{
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream( );
		System.setOut( new PrintStream( out, true, "UTF-8" ) );
		try
		{
			RunReport.main( new String[] { "region=East" } );
		}
		finally
		{
			// Restoring in finally keeps a failing main from leaving System.out on the buffer.
			System.setOut( console );
		}
		String printed = out.toString( "UTF-8" );
		// The expected name uses today's date, so a run crossing midnight could fail.
		String date = new SimpleDateFormat( "yyyy-MM-dd" ).format( new Date( ) );
		assertTrue( printed, printed.startsWith( "Output: /Reports/Sales " + date + ".rptdocument (" ) );
		assertTrue( printed, printed.contains( "Status: DONE, pages: 2\nSales report for region East, 2026\n" ) );
		assertTrue( printed, printed.contains( "Page 2:\nTotals for region East, 2026\nRevenue: 48,000\nMonitor service received:\n" ) );
		assertEquals( ReportEngineManager.JREM_STATE_UNINITIALIZED, ReportEngineManager.getInstance( ).getState( ) );
	}
}
