/*
 * Parallel arrays of column names and SQL types, paired by index.
 */
package alvoVan.max.db;

public final class RecordColumns {

	public static final String[] columnNames = { "id" };

	public static final String[] columnTypes = { "INTEGER PRIMARY KEY AUTOINCREMENT" };

}
