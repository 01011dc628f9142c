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
      taskType = 0;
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
      if ( taskType <= 0 || taskType >= 30 )
      {
         taskType = 0;
      }
   }

   public int getTaskType( )
   {
      return taskType;
   }
}
