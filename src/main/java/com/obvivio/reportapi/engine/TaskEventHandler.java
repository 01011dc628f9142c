/*
 * Lets threads block until a task reports progress: onEvent turns task events into two latches,
 * one for finish and one for preparation, each guarded by its own monitor object. A failed,
 * cancelled or finished event releases both latches, while a preparation event releases only the
 * preparation one. Waiters loop on the flag, so a spurious wakeup does not end the wait. An
 * interrupt restores the thread's interrupt status and returns early without the flag being set.
 * notified and preparationDone are only ever set to true here, so once released a latch stays
 * released.
 */
package com.obvivio.reportapi.engine;

import java.util.logging.Logger;

public class TaskEventHandler implements ITaskEventHandler
{
   private static Logger logger = Logger.getLogger( TaskEventHandler.class.getName( ) );
   protected ITask task = null;
   protected Object event = new Object( );
   protected boolean notified = false;
   protected Object waitForDependentTaskObject = new Object( );
   /**
    * Starts true, so waitForDependentTask returns at once unless something sets this to false.
    */
   protected boolean dependentTaskDone = true;
   protected Object waitForPreparationObject = new Object( );
   protected boolean preparationDone = false;

   public TaskEventHandler( ITask task )
   {
      this.task = task;
   }

   public ITask getTask( )
   {
      return task;
   }

   public void onEvent( int eventType, int eventData )
   {
      logger.finest("Received event : " + eventType + " for task: " + task.getTaskID( ));
      switch ( eventType )
      {
         case TASK_EXECUTION_FAILED :
         case TASK_EXECUTION_CANCELLED :
         case TASK_EXECUTION_FINISH :
            notifyTaskFinished( );
            // a finished task also counts as prepared
         case TASK_PREPARAION_DONE :
            notifyTaskPrepared( );
            break;
         default :
            break;
      }
   }

   protected void notifyTaskPrepared( )
   {
      synchronized ( waitForPreparationObject )
      {
         preparationDone = true;
         waitForPreparationObject.notifyAll( );
      }
   }

   public void notifyTaskFinished( )
   {
      synchronized ( event )
      {
         notified = true;
         event.notifyAll( );
      }
   }

   public void waitForExecution( )
   {
      synchronized ( event )
      {
         while ( !notified )
         {
            try
            {
               event.wait( );
            }
            catch ( InterruptedException ex )
            {
               // Re-asserting the interrupt lets callers see it, but the method then returns while
               // notified may still be false, so returning does not prove the task finished.
               Thread.currentThread( ).interrupt( );
               return;
            }
         }
      }
   }

   public void waitForDependentTask( )
   {
      if ( !dependentTaskDone )
      {
         synchronized ( waitForDependentTaskObject )
         {
            while ( !dependentTaskDone )
            {
               try
               {
                  waitForDependentTaskObject.wait( );
               }
               catch ( InterruptedException ex )
               {
                  Thread.currentThread( ).interrupt( );
                  return;
               }
            }
         }
      }
   }

   public void waitForPreparation( )
   {
      if ( !preparationDone )
      {
         synchronized ( waitForPreparationObject )
         {
            while ( !preparationDone )
            {
               try
               {
                  waitForPreparationObject.wait( );
               }
               catch ( InterruptedException ex )
               {
                  Thread.currentThread( ).interrupt( );
                  return;
               }
            }
         }
      }
   }

}
