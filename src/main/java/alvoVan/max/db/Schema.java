/*
 * Describes each table at one index across four parallel arrays: name, column names, SQL types and
 * an optional seed row. All four must keep the same length and order; a null seed entry means the
 * table starts empty.
 */
package alvoVan.max.db;

 final class Schema {
	public static final String[] tableNames = { "HBSystem", "HBUser",
			"HBSMS","HBRecord"

	};
	public static final String[][] tableColumns = {
			SchemaColumns.columnNames, UserColumns.columnNames,SmsColumns.columnNames,RecordColumns.columnNames

	};
	public static final String[][] columnTypes = {
			SchemaColumns.columnTypes,  UserColumns.columnTypes,SmsColumns.columnTypes,RecordColumns.columnTypes

	};
	public static final String[][] tableDefaults = {
			SchemaColumns.columnDefaults,null,null,null

	};
}
