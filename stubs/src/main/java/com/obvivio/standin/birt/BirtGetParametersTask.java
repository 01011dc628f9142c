/*
 * Part of the stand-in "birt" engine (see BirtReportEngine): reads the parameters a
 * stand-in design declares.
 */
package com.obvivio.standin.birt;

import com.obvivio.reportapi.engine.GetReportParameterTaskBase;
import com.obvivio.reportapi.engine.IReportEngine;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.RepositoryException;

import java.io.IOException;
import java.util.ArrayList;

public class BirtGetParametersTask extends GetReportParameterTaskBase
{
	public BirtGetParametersTask( IReportEngine reportEngine )
	{
		super( reportEngine );
	}

	public void doTask( ) throws JREMException
	{
		try
		{
			executionParam = new ArrayList( new Design( this, reportFile ).parameters );
		}
		catch ( IOException e )
		{
			throw new JREMException( JREMException.JREM_GETRTPPARAM_ERROR, e, locale );
		}
		catch ( RepositoryException e )
		{
			throw new JREMException( JREMException.JREM_GETRTPPARAM_ERROR, e, locale );
		}
	}
}
