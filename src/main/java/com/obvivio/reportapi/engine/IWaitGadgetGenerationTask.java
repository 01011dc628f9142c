package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.engine.dataType.GenerationStatus;

/**
 * The Interface IWaitGadgetGenerationTask.
 */
public interface IWaitGadgetGenerationTask extends ITask {
	
	/**
	 * Sets the time out.
	 *
	 * @param _timeOut the new time out
	 */
	public void setTimeOut( int _timeOut );
	
	/**
	 * Sets the input file.
	 *
	 * @param _inputFile the new input file
	 */
	public void setInputFile( String _inputFile );
	
	/**
	 * Sets the gadget name.
	 *
	 * @param _gadgetName the new gadget name
	 */
	public void setGadgetName( String _gadgetName );
	
	/**
	 * Gets the gadget generation status.
	 *
	 * @return the gadget generation status
	 */
	public GenerationStatus getGadgetGenerationStatus( );
			
	/**
	 * Checks if is dashboard generation done.
	 *
	 * @return true, if is dashboard generation done
	 */
	public boolean isDashboardGenerationDone( );
	
}
