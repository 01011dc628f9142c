/*
 * Immutable holder for one bookmark: its value, a display name, the element type it points at and
 * a bookmark kind.
 */
package com.obvivio.reportapi.engine.dataType;

import com.obvivio.reportapi.engine.dataType.interfaces.IBookmark;

public class Bookmark implements IBookmark
{

   private String bookmarkValue = null;
   private String displayName = null;
   private String elementType = null;
   private BOOKMARK_TYPE bookmarkType;

   public Bookmark( String bookmarkValue, String displayName, String type )
   {
      // Bookmarks built without an explicit kind are treated as CONSTANT.
      this( bookmarkValue, displayName, type, BOOKMARK_TYPE.CONSTANT );
   }

   public Bookmark( String bookmarkValue, String displayName, String type,
         BOOKMARK_TYPE bookmarkType )
   {
      // No argument is checked, so null values are stored and returned as given.
      this.bookmarkValue = bookmarkValue;
      this.displayName = displayName;
      this.elementType = type;
      this.bookmarkType = bookmarkType;
   }

   public String getBookmark( )
   {
      return bookmarkValue;
   }

   public String getDisplayName( )
   {
      return displayName;
   }

   public String getElementType( )
   {
      return elementType;
   }

   public BOOKMARK_TYPE getBookmarkType( )
   {
      return bookmarkType;
   }

}
