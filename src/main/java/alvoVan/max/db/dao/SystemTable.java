/*
 * Maps named settings onto columns of the HBSystem table, whose one seeded row serves as a
 * settings record. Every getter goes through readColumn, which queries all schema columns and
 * takes the value from the first row. Every setter puts one column into ContentValues and updates
 * all rows, returning true when at least one row changed. initDefaults writes the seed values back
 * over the row and leaves userPhone, account and password as they are.
 */
package alvoVan.max.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import alvoVan.max.db.SchemaColumns;
import alvoVan.max.db.SqlDatabase;

public final class SystemTable {
	/**
	 * Created when the class initializes; its helper creates and seeds brinevo.db on the first
	 * open.
	 */
	private static SqlDatabase database = new SqlDatabase();

	public static String getVersion() {
		return readColumn("VERSION");
	}

	public static String getSystemKey() {
		// Column f holds the key, seeded from DeviceInfo.deviceId.
		return readColumn("f");
	}

	public static boolean setSystemKey(String systemKey) {
		ContentValues values = new ContentValues();
		values.put("f", systemKey);
		// False when no row was touched, e.g. when the table is empty, or when SqlDatabase caught
		// an error and returned 0.
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getPhone() {
		return readColumn("userPhone");
	}

	public static boolean setPhone(String phone) {
		ContentValues values = new ContentValues();
		values.put("userPhone", phone);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getEmail() {
		return readColumn("userEmail");
	}

	public static boolean setAccount(String account) {
		ContentValues values = new ContentValues();
		values.put("account", account);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getAccount() {
		return readColumn("account");
	}

	public static boolean setPassword(String password) {
		ContentValues values = new ContentValues();
		values.put("password", password);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getPassword() {
		return readColumn("password");
	}

	public static boolean setUserLevel(String userLevel) {
		ContentValues values = new ContentValues();
		values.put("userlevel", userLevel);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getUserLevel() {
		return readColumn("userlevel");
	}

	public static boolean setNickname(String nickname) {
		ContentValues values = new ContentValues();
		values.put("nickname", nickname);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getVMasterDomain() {
		return readColumn("vMastDomain");
	}

	public static boolean setVMasterDomain(String vMasterDomain) {
		ContentValues values = new ContentValues();
		values.put("vMastDomain", vMasterDomain);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getDMasterDomain() {
		return readColumn("dMastDomain");
	}

	public static boolean setDMasterDomain(String dMasterDomain) {
		ContentValues values = new ContentValues();
		values.put("dMastDomain", dMasterDomain);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getCMasterDomain() {
		return readColumn("cMastDomain");
	}

	public static boolean setCMasterDomain(String cMasterDomain) {
		ContentValues values = new ContentValues();
		values.put("cMastDomain", cMasterDomain);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getDomainPage() {
		return readColumn("domainPage");
	}

	public static boolean setDomainPage(String domainPage) {
		ContentValues values = new ContentValues();
		values.put("domainPage", domainPage);
		return (database.update("HBSystem", values)) > 0;
	}

	/**
	 * Only a getter exists for field3; it is set by the seed row and by initDefaults.
	 */
	public static String getField3() {
		return readColumn("field3");
	}

	public static boolean setField4(String field4) {
		ContentValues values = new ContentValues();
		values.put("field4", field4);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getField4() {
		return readColumn("field4");
	}

	public static boolean setField6(String field6) {
		ContentValues values = new ContentValues();
		values.put("field6", field6);
		return (database.update("HBSystem", values)) > 0;
	}

	public static String getField6() {
		return readColumn("field6");
	}

	/**
	 * Returns "" when the table has no rows, the column name is unknown or the query fails,
	 * because those exceptions are caught here. It returns null when the stored cell is SQL NULL.
	 */
	private static String readColumn(String columnName) {
		String result = "";
		try {
	 
			// Requests every HBSystem column so that any name listed in SchemaColumns can be
			// looked up by index.
			Cursor cursor = database.query2(
					"HBSystem", SchemaColumns.columnNames);
			// Only the first row is read, which is the single row that DatabaseHelper seeds.
			if (cursor.moveToFirst()) {
				result = cursor.getString(cursor
						.getColumnIndexOrThrow(columnName));
			}
			cursor.close();
		} catch (final Exception e) {
	 		e.printStackTrace();
		}
		return result;
	}

	/**
	 * Uses update rather than insert, so it needs the seeded row to exist and returns false on an
	 * empty table.
	 */
	public static boolean initDefaults() {
		ContentValues values = new ContentValues();
		values.put("VERSION", "606010000");
		// Reading this static field triggers DeviceInfo's initializer if it has not yet run.
		values.put("f", alvoVan.max.db.dao.DeviceInfo.deviceId);
		values.put("userlevel", "-1");
		values.put("usersetinfo", "");
		values.put("nickname", "");
		values.put("userhead", "");
		values.put("proxy", "");
		values.put("voipAddress", "http://service.messenger.example/portal/android20.do?");
		values.put("voipFlag", "1");
		values.put("vMastDomain", "http://service.messenger.example/portal/android20.do?");
		values.put("vSlaveDomain", "http://service.messenger.example/portal/android20.do?");
		values.put("dMastDomain", "http://service.messenger.example/portal/android20.do?");
		values.put("dSlaveDomain", "http://service.messenger.example/portal/android20.do?");
		values.put("cMastDomain", "http://service.messenger.example/portal/android20.do?");
		values.put("cSlaveDomain", "http://service.messenger.example/portal/android20.do?");
		values.put("proxyDomain", "http://10.0.0.172:80");
		values.put("domainPage", "/gprs/ma.asp");
		values.put("field1", "http://10.0.0.200:80");
		values.put("field2", "http://service.messenger.example/portal/android20.do?");
		values.put("field3", "http://service.messenger.example/portal/android20.do?");
		values.put("field4", "http://service.messenger.example/portal/android20.do?");
		values.put("field5", "http://service.messenger.example/portal/android20.do?");
		values.put("field6", "/portal/android20.do");
		values.put("field7", "0");
		values.put("field8", "http://service.messenger.example/portal/android20.do?");
		values.put("field9", "http://service.messenger.example/portal/android20.do?");
		values.put("field10", "http://service.messenger.example/portal/android20.do?");
		return (database.update("HBSystem", values)) > 0;
	}

}
