/*
 * Builds and seeds the app's SQLite file from the parallel arrays in Schema. onCreate issues one
 * CREATE TABLE per entry in tableNames, then one INSERT for each table whose tableDefaults entry
 * is non-null. onUpgrade drops every listed table and calls onCreate again, so stored rows do not
 * survive a version change.
 */
package alvoVan.max.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import alvoVan.max.project.im.MaxApplication;

 final class DatabaseHelper extends SQLiteOpenHelper {
	private SqlDatabase owner;

	public DatabaseHelper(SqlDatabase owner) {
		// Opens brinevo.db at schema version 1; raising this number sends an existing install
		// through onUpgrade.
		super(MaxApplication.getContext(), "brinevo.db", null, 1);
		this.owner = owner;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		for (int t = 0; t < Schema.tableNames.length; t++) {
			String sql = "CREATE TABLE IF NOT EXISTS " + Schema.tableNames[t];
			sql += " (";
			for (int f = 0; f < Schema.tableColumns[t].length; f++)
				sql += Schema.tableColumns[t][f] + " " + Schema.columnTypes[t][f] + ",";

			// Replaces the comma the loop leaves after the last column with the closing
			// parenthesis, so "id INTEGER PRIMARY KEY AUTOINCREMENT,VERSION VARCHAR," ends as
			// "...,VERSION VARCHAR)".
			sql = sql.substring(0, sql.length() - 1) + ")";
			db.execSQL(sql);
		}
		// Seed rows skip the first column (the autoincrement id)
		for (int t = 0; t < Schema.tableDefaults.length; t++) {
			if (Schema.tableDefaults[t] == null)
				continue;
			String sql = "INSERT INTO " + Schema.tableNames[t];
			sql += " (";
			String vals = "";
			for (int f = 1; f < Schema.tableColumns[t].length; f++) {
				sql += Schema.tableColumns[t][f] + ",";
				vals += "?,";
			}
			sql = sql.substring(0, sql.length() - 1) + ") VALUES(";
			vals = vals.substring(0, vals.length() - 1) + ")";
			sql += vals;
			// The defaults are bound to the ? placeholders, so the array must hold exactly one
			// value per non-id column (30 for HBSystem); a count mismatch makes execSQL throw.
			db.execSQL(sql, Schema.tableDefaults[t]);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (int t = 0; t < Schema.tableNames.length; t++)
			db.execSQL("DROP TABLE IF EXISTS " + Schema.tableNames[t]);
		onCreate(db);
	}
}
