/*
 * Holds a task type and a file type and normalises both as they are set, so readers never see a
 * null file type, a lower-case one or an out-of-range task type.
 */
package com.obvivio.reportapi.engine;

public class TaskInfo
{
   private String fileType;
   private int taskType;

   public TaskInfo( int newTaskType, String type )
   {
      setTaskType( newTaskType );
      setFileType( type );
   }

   public TaskInfo( )
   {
      fileType = "";
      taskType = ITask.UNDEFINED_TASK;
   }

   public void setFileType( String type )
   {
      if ( type == null )
      {
         fileType = "";
      }
      else
      {
         fileType = type.toUpperCase( );
      }
   }

   public String getFileType( )
   {
      return fileType;
   }

   public void setTaskType( int newTaskType )
   {
      taskType = newTaskType;
      // Both bounds are exclusive, so UNDEFINED_TASK itself, TASK_TYPE_MAX and anything beyond
      // them become UNDEFINED_TASK.
      if ( taskType <= ITask.UNDEFINED_TASK || taskType >= ITask.TASK_TYPE_MAX )
      {
         taskType = ITask.UNDEFINED_TASK;
      }
   }

   public int getTaskType( )
   {
      return taskType;
   }
}
