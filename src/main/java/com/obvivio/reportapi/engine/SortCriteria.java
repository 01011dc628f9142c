/*
 * Pairs a column name with a sort direction, both kept as plain strings that may be null. Neither
 * the constructor nor the setters validate the direction, so any text is accepted.
 */
package com.obvivio.reportapi.engine;

public class SortCriteria {

    protected String columnName = null;
    protected String sortDirection = null;

    public SortCriteria() {
    }

    public SortCriteria(String columnName, String sortDirection) {
        this.columnName = columnName;
        this.sortDirection = sortDirection;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public String getSortDirection() {
        return sortDirection;
    }
}
