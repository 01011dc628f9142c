/*
 * Base for a task that waits on a gadget's generation from a dashboard input file. It stores the
 * gadget name, input file and timeout, and exposes a generation status that starts at INITIAL and
 * a dashboard-done flag that starts false. doTask does nothing here, so any waiting or status
 * change has to come from subclasses.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.reportapi.engine.dataType.GenerationStatus;
import com.obvivio.reportapi.enginemanager.JREMException;

public abstract class WaitGadgetGenerationTaskBase extends Task implements
      IWaitGadgetGenerationTask
{
   protected String inputFile = null;
   protected String gadgetName = null;
   protected int timeout = 0;
   protected GenerationStatus gadgetGenerationStatus = GenerationStatus.INITIAL;
   protected boolean dashboardGenerationDone = false;
   
   public WaitGadgetGenerationTaskBase( IReportEngine reportEngine )
   {
      super( reportEngine, WAIT_GADGET_GENERATION );
   }

   public void setGadgetName( String gadgetName )
   {
      this.gadgetName = gadgetName;
   }

   public void setInputFile( String inputFile )
   {
      this.inputFile = inputFile;
   }

   public void doTask( ) throws JREMException
   {
   }

   public String dumpTask( )
   {
      String lineSeperator = System.getProperty( "line.separator" );
      String resultStr = "Gadget " + this.gadgetName
            + " from transient dashbaord file: " + this.inputFile;
      // The status constants are singletons and do not override equals, so this is an identity
      // check against FINISHED; every other status is reported as not ready.
      if ( gadgetGenerationStatus.equals( GenerationStatus.FINISHED ))
         resultStr += " generation is done.";
      else
         resultStr += " is not ready for rendering.";
      return(resultStr);
   }

   public void setTimeOut( int tout )
   {
      this.timeout = tout;
   }

   public GenerationStatus getGadgetGenerationStatus( )
   {
      return gadgetGenerationStatus;
   }

   public boolean isDashboardGenerationDone( )
   {
      return dashboardGenerationDone;
   }
}
