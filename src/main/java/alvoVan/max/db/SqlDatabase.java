/*
 * Thin wrapper around one DatabaseHelper: update rewrites columns in every row of a table, and
 * query2 returns a cursor over whole tables.
 */
package alvoVan.max.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SqlDatabase {

	private DatabaseHelper db = new DatabaseHelper(this);

	public final int update(String tableName, ContentValues content) {
		try {
			int rowId;
			SQLiteDatabase database = db.getWritableDatabase();
			// The where clause is null, so every row is changed; against the single seeded
			// HBSystem row this returns 1.
			rowId = database.update(tableName, content, null, null);
			database.close();
			return rowId;
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are printed and reported as 0 rows changed, which SystemTable's setters turn
			// into false.
			return 0;
		}
	}

	public final Cursor query2(String tableName, String[] columns) {
		SQLiteDatabase database = db.getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return database.query(tableName, columns, null, null, null, null, null);
	}
 

}
