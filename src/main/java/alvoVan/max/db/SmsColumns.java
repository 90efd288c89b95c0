/*
 * Column names and their SQL types, matched by array index.
 */
package alvoVan.max.db;

public final class SmsColumns {

	public static final String[] columnNames = { "id" };

	public static final String[] columnTypes = { "INTEGER PRIMARY KEY AUTOINCREMENT" };

}
