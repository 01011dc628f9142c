/*
 * Checks the JremUtil helpers: path resolution against a base and a reference path, finding the
 * application folder of a path, building cache keys, and splitting and joining comma lists. It
 * also checks looking up a parameter value by name.
 */
package com.obvivio.reportapi.engine;

import com.obvivio.standin.server.FolderVolumeManager;
import com.obvivio.standin.server.SessionInfo;
import com.obvivio.transientstore.TransientManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class JremUtilTest
{
	@Test
	public void pathsResolveAgainstBaseAndReferencePaths( )
	{
		assertEquals( "/a/b/c.rptdesign", JremUtil.resolvePath( "/a/b", "c.rptdesign" ) );
		// "../" climbs one level from /a/b/, giving /a.
		assertEquals( "/a/c.rptdesign", JremUtil.resolvePath( "/a/b/", "../c.rptdesign" ) );
		// An absolute path is kept as it is; a "~/" path is not resolved either.
		assertEquals( "/x.rptdesign", JremUtil.resolvePath( "/a/b", "/x.rptdesign" ) );
		assertEquals( "~/x.rptdesign", JremUtil.resolvePath( "/a/b", "~/x.rptdesign" ) );
		// A "^/" prefix loses its caret even with a null base.
		assertEquals( "/x.rptdesign", JremUtil.resolvePath( null, "^/x.rptdesign" ) );
		assertEquals( "y.rptdesign", JremUtil.resolvePath( null, "y.rptdesign" ) );
		// A "./" path resolves against the reference path, a bare name against the base path.
		assertEquals( "/ref/x.rptdesign", JremUtil.resolveResourcePath( "/app/reports", "/ref", "./x.rptdesign" ) );
		assertEquals( "/app/reports/y.rptdesign", JremUtil.resolveResourcePath( "/app/reports", "/ref", "y.rptdesign" ) );
		assertEquals( "/app/z.rptdesign", JremUtil.resolveResourcePath( "/app", "/ref", "^/z.rptdesign" ) );
		// The three-argument resolvePath resolves a bare name against the reference path, unlike
		// resolveResourcePath.
		assertEquals( "/ref/y.rptdesign", JremUtil.resolvePath( "/app", "/ref", "y.rptdesign" ) );

		assertEquals( "/Applications/Sales/", JremUtil.getAppPath( "/Applications/Sales/reports/a.rptdesign", "/Applications" ) );
		// A path outside the applications root has no application folder and gives null.
		assertNull( JremUtil.getAppPath( "/Other/Sales/a.rptdesign", "/Applications" ) );
		assertEquals( "/Applications/Sales/", JremUtil.getAppPath( new FolderVolumeManager( new File( "." ) ),
				new SessionInfo( "vol", "tester", "rptdesign" ), "/Applications/Sales/a.rptdesign" ) );
	}

	@Test
	public void keysDependOnTheKindOfResource( )
	{
		String transientName = TransientManager.TRANSIENT_PREFIX + "cube.data";
		// A transient name is returned as it is, whatever the id, version and type.
		assertEquals( transientName, JremUtil.constructKey( "id", transientName, 5, 7L, "Artifact" ) );
		// With an id, the key is the type and the id joined by a colon; the path and numbers are
		// left out.
		assertEquals( "Artifact:8b8b9f753b", JremUtil.constructKey( "8b8b9f753b", "/r/f.rod", 5, 7L, "Artifact" ) );
		// With no id, the key is type_path;number:version; with no type and version it is only
		// path;number.
		assertEquals( "Artifact_/r/f.rod;236:4", JremUtil.constructKey( null, "/r/f.rod", 236, 4L, "Artifact" ) );
		assertEquals( "/r/f.rod;236", JremUtil.constructKey( null, "/r/f.rod", 236, null, null ) );
	}

	@Test
	public void commaListsAndParameterValues( )
	{
		// Empty items between commas are kept, but an empty string gives null rather than an empty
		// list.
		assertEquals( Arrays.asList( "a", "", "b" ), JremUtil.convertCommaSepStringToList( "a,,b" ) );
		assertNull( JremUtil.convertCommaSepStringToList( "" ) );
		// Null entries are skipped when joining.
		assertEquals( "a,b", JremUtil.convertArrayOfStringToCommaSeperatedString( new String[] { "a", null, "b" } ) );

		ReportParameterValue region = new ReportParameterValue( "Region", "West" );
		ArrayList values = new ArrayList( Arrays.asList( null, new ReportParameterValue( "Year", "2026" ), region ) );
		// Lookup ignores case and skips null entries.
		assertSame( region, JremUtil.getParameterValueByName( "REGION", values ) );
		assertNull( JremUtil.getParameterValueByName( "Quarter", values ) );
	}
}
