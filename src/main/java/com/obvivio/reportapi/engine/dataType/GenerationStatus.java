/*
 * Type-safe set of generation states: the constructor is private, so the five public constants are
 * the only instances, and since equals is not overridden they compare by identity.
 */
package com.obvivio.reportapi.engine.dataType;

public class GenerationStatus
{

   /**
    * The numeric codes stay private; outside the class a state is known only through its constant.
    */
   private static final int GENEATION_STARTED = 0;

   private static final int GENERATION_FINISHED = 1;

   private static final int GENERATION_TIME_OUT = 2;

   private static final int GENERATION_INIT = 3;

   private static final int GENERATION_CANCELED = 4;

   private int status = GENERATION_INIT;

   private GenerationStatus( int status )
   {
      this.status = status;
   }


   public final static GenerationStatus STARTED = new GenerationStatus( GENEATION_STARTED );

   public final static GenerationStatus FINISHED = new GenerationStatus( GENERATION_FINISHED );
   
   public final static GenerationStatus TIME_OUT = new GenerationStatus( GENERATION_TIME_OUT );

   public final static GenerationStatus INITIAL = new GenerationStatus( GENERATION_INIT );
   
   public final static GenerationStatus CANCELED = new GenerationStatus( GENERATION_CANCELED );
}
