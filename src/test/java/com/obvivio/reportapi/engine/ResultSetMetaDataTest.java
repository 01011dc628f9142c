/*
 * Checks that ResultSetMetaData and DataColumn compare by value and hash consistently, so they can
 * be used as set or map keys.
 */
package com.obvivio.reportapi.engine;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.*;

public class ResultSetMetaDataTest
{
	/**
	 * All columns built here share every field but the name and label, so any difference in a test
	 * comes from those two.
	 */
	private static DataColumn column( String name, String label )
	{
		return new DataColumn( name, "alias", 1, "INTEGER", "description", label, true, true, false );
	}

	@Test
	public void schemasAreEqualWhenQueryAndColumnsMatch( )
	{
		ResultSetMetaData schema = new ResultSetMetaData( "orders", "Orders",
				new DataColumn[] { column( "id", "Id" ), column( "total", "Total" ) } );

		// The display name is not part of equality, but the query name, each column's label and
		// the number of columns are.
		assertEquals( schema, new ResultSetMetaData( "orders", "Other display name",
				new DataColumn[] { column( "id", "Id" ), column( "total", "Total" ) } ) );
		assertNotEquals( schema, new ResultSetMetaData( "customers", "Orders",
				new DataColumn[] { column( "id", "Id" ), column( "total", "Total" ) } ) );
		assertNotEquals( schema, new ResultSetMetaData( "orders", "Orders",
				new DataColumn[] { column( "id", "Id" ), column( "total", "Sum" ) } ) );
		assertNotEquals( schema, new ResultSetMetaData( "orders", "Orders", new DataColumn[] { column( "id", "Id" ) } ) );
		// A null column in place of a column makes the schemas unequal.
		assertNotEquals( schema, new ResultSetMetaData( "orders", "Orders",
				new DataColumn[] { column( "id", "Id" ), null } ) );
		// Differs only in the eighth constructor argument, which equality covers.
		assertNotEquals( column( "id", "Id" ), new DataColumn( "id", "alias", 1, "INTEGER", "description", "Id", true, false, false ) );

		Set<Object> keys = new HashSet<Object>( );
		keys.add( schema );
		keys.add( column( "id", "Id" ) );
		// Found by an equal but distinct instance, so hashCode matches equals for both types.
		assertTrue( keys.contains( new ResultSetMetaData( "orders", "Other display name",
				new DataColumn[] { column( "id", "Id" ), column( "total", "Total" ) } ) ) );
		assertTrue( keys.contains( column( "id", "Id" ) ) );
	}
}
