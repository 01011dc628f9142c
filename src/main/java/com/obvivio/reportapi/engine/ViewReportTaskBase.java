/*
 * Carries the settings for a report-viewing task (design, parameters, output format, page
 * selection, output target and printer options) and handles the work around the view rather than
 * producing it. After the task runs, postTask re-evaluates the repository output file name and
 * renames the stored file through the volume manager if the name changed. destroy records the
 * output file's size and releases a supplied stream when the task owns it, then defers to the
 * superclass. Subclasses supply the actual viewing logic.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.common.util.ExceptionUtil;
import com.obvivio.reportapi.enginemanager.JREMException;
import com.obvivio.repository.RepositoryException;
import com.obvivio.repository.file.IOutputRepositoryFile;
import com.obvivio.repository.file.RepositoryFileException;
import com.obvivio.transientstore.TransientManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public abstract class ViewReportTaskBase extends ReportDocumentOperationTask implements IViewReportTask
{
   /**
    * Static, so a value set through setMinDuration applies to every viewing task in the JVM, and
    * getMinDuration reads that shared value.
    */
   private static long minDuration = 0;

   protected Object reportDesign = null;
   protected Object metaDataFilter = null;
   protected ArrayList parameters = null;
   protected String outputFormat = null;
   protected String pageId = null;
   protected String pageRange = null;
   protected Map viewProperties = null;
   /**
    * Created eagerly and returned directly by getOutputProperties, so callers add entries to this
    * same map.
    */
   protected Map<String, Object> outputProperties = new HashMap<String, Object>( );
   protected OutputStream output = null;
   protected ReportViewHandle handle = null;
   protected String connectionHandle = null;
   protected IOutputRepositoryFile outputFile = null;
   protected ReportJobInfo jobInfo = null;
   /**
    * When true, destroy flushes and closes output; when false the stream is left to whoever
    * supplied it.
    */
   protected boolean ownOutputStream = false;
   protected Map<String, Object> printerOptions = null;
   protected String printerName = null;
   protected boolean isAsynchronousJob = false;
   protected String gadget = null;

   public ViewReportTaskBase( IReportEngine reportEngine )
   {
      super( reportEngine, REPORT_VIEWING );
   }
   
   public ViewReportTaskBase( IReportEngine reportEngine, boolean isUndoable )
   {
      super( reportEngine, REPORT_VIEWING, isUndoable );
   }

   public void setReportDesign( Object rptdesign )
   {
      reportDesign = rptdesign;
   }

   public void setMetaDataFilter( Object filter )
   {
      this.metaDataFilter = filter;
   }

   public ReportJobInfo getReportJobInfo( )
   {
      return jobInfo;
   }

   public void setReportJobInfo( ReportJobInfo info )
   {
      this.jobInfo = info;
   }

   public void setReportViewHandle( ReportViewHandle handle )
   {
      this.handle = handle;
   }

   public void setOutputFile( IOutputRepositoryFile outputFile )
   {
      this.outputFile = outputFile;
   }

   public IOutputRepositoryFile getOutputFile( )
   {
      return outputFile;
   }

   public void setParameters( List parameters )
   {
      // A null list leaves any earlier parameters in place; otherwise a shallow copy is kept, so
      // later changes to the caller's list do not reach this task.
      if ( parameters != null )
      {
         this.parameters = new ArrayList( parameters );
      }
   }

   public void setOutputFormat( String newFormat )
   {
      outputFormat = newFormat;
   }

   public void setPage( String pageID )
   {
      pageId = pageID;
   }

   public void setPageRange( String rangeStr )
   {
      pageRange = rangeStr;
   }

   public void setViewingProperties( Map props )
   {
      viewProperties = props;
   }

   public void setOutputStream( OutputStream output )
   {
      // Defaults to not owning the stream, so destroy will not close it.
      setOutputStream( output, false );
   }

   public void setOutputStream( OutputStream output, boolean ownOutputStream )
   {
      this.output = output;
      this.ownOutputStream = ownOutputStream;
   }

   public ReportViewHandle getReportViewHandle( )
   {
      return handle;
   }

   public Map<String, Object> getOutputProperties( )
   {
      return outputProperties;
   }

   public void setConnectionHandle( String connHandle )
   {
      connectionHandle = connHandle;
   }

   public String getConnectionHandle( )
   {
      return connectionHandle;
   }

   public static final void setMinDuration( long duration )
   {
      ViewReportTaskBase.minDuration = duration;
   }

   public long getMinDuration( )
   {
      return ViewReportTaskBase.minDuration;
   }

   public void setPrinterName( String printerName )
   {
      this.printerName = printerName;
   }

   public String getPrinterName( )
   {
      return printerName;
   }

   public void setPrinterOptions( Map<String, Object> printerOptions )
   {
      this.printerOptions = printerOptions;
   }

   public Map<String, Object> getPrinterOptions( )
   {
      return this.printerOptions;
   }

   public void destroy( )
   {
      // The output file's on-disk length is recorded in persistentCount before cleanup; if the
      // physical path cannot be obtained the failure is only logged and the count is left
      // unchanged.
      if ( outputFile != null )
      {
         String localFileName = null;
         try
         {
            localFileName = outputFile.getPhysicalFilePath( );
         }
         catch ( RepositoryFileException ex )
         {
            logger.log( Level.WARNING,
                  "Can't get physical path : " + ex.getLocalizedMessage( ),
                  ex );
         }
         if ( localFileName != null )
         {
            File file = new File( localFileName );

            if ( file.exists( ) )
            {
               persistentCount = file.length( );
            }
         }

      }

      if ( output != null && ownOutputStream )
      {
         try
         {
            // Nested try so close runs even when flush throws; an IOException from either is
            // logged rather than propagated, so super.destroy still runs.
            try
            {
               output.flush( );
            }
            finally
            {
               output.close( );
            }
         }
         catch ( IOException ex )
         {
            logger.severe( ExceptionUtil.encapsulatedExceptionString( ex ) );

         }
      }
      // remaining cleanup is done in super's destroy method.
      super.destroy( );
   }

   public String dumpTask( )
   {
      String lineSeperator = System.getProperty( "line.separator" );
      // Without a report file there is nothing to describe, so an empty dump is returned.
      if ( reportFile == null )
      {
         return "";
      }
      String resultStr = reportFile.getFileInfo( ) + lineSeperator;
      resultStr = resultStr + dumpTaskGeneralInfo( ) + lineSeperator;
      resultStr = resultStr + "outputFormat:"
            + ( outputFormat == null ? "" : outputFormat ) + lineSeperator;
      resultStr = resultStr + "pageId="
            + ( pageId == null ? "" : pageId ) + lineSeperator;
      resultStr = resultStr + "pageRange:" + pageRange + lineSeperator;
      resultStr = resultStr + "parameter:" + dumpListData( parameters )
            + lineSeperator;
      resultStr = resultStr + "viewProperties:"
            + dumpMapData( viewProperties ) + lineSeperator;
      return resultStr;
   }

   public void postTask( ) throws JREMException
   {
      // Transient output files are skipped entirely, so their names are never re-evaluated or
      // renamed.
      if ( null != outputFile
            && !TransientManager.isTransientFile( outputFile.getLogicalPath( ) ) )
      {
         // Saved because evaluateRepositoryFile may rewrite the logical path in place, and the
         // comparison below is the only signal that a rename is needed.
         String logicalPathBefore = outputFile.getLogicalPath( );
         JremUtil.evaluateRepositoryFile( outputFile, locale );
         // if name changed, need to rename volumefile.
         if ( !outputFile.getLogicalPath( ).equals( logicalPathBefore ) )
         {
            try
            {
               if ( null != reportEngine.getVolumeManager( ) )
               {
                  // Buffered bytes are pushed to the file before it is renamed; a flush failure is
                  // logged and the rename still goes ahead.
                  if ( output != null )
                  {
                     try
                     {
                        output.flush( );
                     }
                     catch ( IOException ex )
                     {
                        logger.severe( ExceptionUtil.encapsulatedExceptionString( ex ) );
                     }
                  }
                  
                  // The volume manager returns the renamed file object, which replaces the old
                  // reference so getOutputFile reflects the new name; with no volume manager this
                  // rename step is skipped.
                  outputFile = reportEngine.getVolumeManager( )
                        .renameRepositoryFile( outputFile,
                              outputFile.getLogicalPath( ), this );
               }
            }
            catch ( RepositoryException ex )
            {
               // Repository failures are wrapped as a report-generation JREMException using the
               // task's locale.
               throw new JREMException( JREMException.JREM_RPTGENERATION_ERROR,
                     ex.getLocalizedMessage( ),
                     ex,
                     locale );
            }
         }
      }
   }

   public boolean isPLSEnabled( )
   {
      // Always false for this base class; subclasses can override it.
      return false;
   }

   public void setIsAsynchronousJob( boolean isAsynchronousJob )
   {
      this.isAsynchronousJob = isAsynchronousJob;
      if ( isAsynchronousJob )
      {
         // asynchronous jobs get no execution expiration time
         setTaskExecExpirationTime( TASK_INITIAL_TIMEOUT );
      }
   }

   public boolean getIsAsynchronousJob( )
   {
      return isAsynchronousJob;
   }
}
