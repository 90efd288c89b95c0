/*
 * Defines the HBSystem columns, one SQL type per column and the seed row that DatabaseHelper
 * inserts when the database is created. The arrays are read together by position, so a new column
 * must be added at the same place in all three. columnDefaults has no value for id and is
 * therefore one entry shorter than the other two.
 */
package alvoVan.max.db;

public final class SchemaColumns {

	/**
	 * Order matters: entry i pairs with columnTypes[i] and with columnDefaults[i-1]; SystemTable
	 * looks columns up by these exact spellings.
	 */
	public static final String[] columnNames = { "id", "VERSION", "f","userPhone", "account",
			"password",
			"userlevel", "usersetinfo", "nickname", "userhead", "proxy", "voipAddress", "voipFlag", "vMastDomain", "vSlaveDomain","dMastDomain", "dSlaveDomain","cMastDomain","cSlaveDomain",
			"proxyDomain", "domainPage","field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "field10" };
 
	
	/**
	 * One value per column after id, in columnNames order. The f value is read from
	 * DeviceInfo.deviceId when this array is built, which loads DeviceInfo first if it has not yet
	 * been initialized.
	 */
	public static final String[] columnDefaults = {
			"606010000"// version
			,  alvoVan.max.db.dao.DeviceInfo.deviceId // f
			, "" // userPhone
			, "" // account
			, "" // password
			, "-1" // userlevel
			, "" // usersetinfo
			, "" // nickname
			, "" // userhead
			, "" // proxy
			, "http://service.messenger.example/portal/android20.do?"// voipAddress
			, "1" // voipFlag
			, "http://service.messenger.example/portal/android20.do?"// vMastDomain
			, "http://service.messenger.example/portal/android20.do?" // vSlaveDomain
			, "http://service.messenger.example/portal/android20.do?"// dMastDomain
			, "http://service.messenger.example/portal/android20.do?" // dSlaveDomain
			, "http://service.messenger.example/portal/android20.do?"// cMastDomain
			, "http://service.messenger.example/portal/android20.do?" // cSlaveDomain
			, "http://10.0.0.172:80"//proxyDomain
			, "/gprs/ma.asp"// domainPage
			, "http://10.0.0.200:80" // field1
			, "http://service.messenger.example/portal/android20.do?"// field 2
			, "http://service.messenger.example/portal/android20.do?"// field3
			, "http://service.messenger.example/portal/android20.do?"// field4
			, "http://service.messenger.example/portal/android20.do?"// field5
			, "/portal/android20.do"//field6
            , "0"//field7
            , "http://service.messenger.example/portal/android20.do?"//field8
            , "http://service.messenger.example/portal/android20.do?"//field9
            , "http://service.messenger.example/portal/android20.do?"//field10
            };
	/**
	 * Only the id column is an integer key; every other column is text, so numeric settings such
	 * as userlevel "-1" or voipFlag "1" are stored and read back as strings.
	 */
	public static final String[] columnTypes = { "INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR" };

}
