package com.obvivio.reportapi.engine;

/**
 * This class defines report view handle
 */
public class ReportViewHandle
{
}
