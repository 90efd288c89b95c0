/*
 * Holds client settings as static strings that cache values from the single HBSystem row. Most
 * getters treat an empty string as not yet loaded and read the column through SystemTable on first
 * use. Setters for user data write both the cache and the row. The server setters only build URLs
 * in memory. The master-domain, field4, field6 and domainPage getters write a fixed URL or path
 * into the row before reading it back.
 */
package alvoVan.max.db.config;

import alvoVan.max.db.dao.SystemTable;

public final class AppConfig {
	public static String systemCode = "";
	private static String clientId = "";

	// About versions
	private static String version = "";

	private static String systemKey = "";

	private static String phone = "";
	private static String email = "";
	private static String password = "";
	private static String userLevel = "";
	private static String userHead = "";
	private static String nickname = "";
	private static String proxy = "";
	private static String proxyDomain = "";

	/**
	 * Public, so other code can assign it directly; getAccount keeps that value unless it is empty
	 * or the text "null".
	 */
	public static String account = "";
	/**
	 * imDomain, imPort and imHost have in-memory defaults only and no database column.
	 */
	public static String imDomain = "@im.messenger.example";
	private static int imPort = 8080;
	private static String imHost = "im.messenger.example";
	private static String vMasterDomain = "";
	private static String vSlaveDomain = "";

	private static String dMasterDomain = "";
	private static String dSlaveDomain = "";
	private static String cMasterDomain = "";
	private static String cSlaveDomain = "";
	private static String dataDomain = "";
	private static String domainPage = "";
	private static String field1 = "";
	private static String field2 = "";
	private static String field3 = "";

	private static String field4 = "";
	private static String field5 = "";
	private static String field6 = "";
	private static String field7 = "";
	private static String field8 = "";
	private static String field9 = "";
	private static String field10 = "";
	private static String gprsServer = "";
	private static String wapServer = "";
	private static String dataServer = "";
	private static String mainServer = "";
	private static String backupServer = "";
	private static String clientDomain = "";

	public static String getSystemCodeVersion() {
		// Resets the cached version to the constant each call, which also satisfies getVersion's
		// empty check without a database read.
		version = "606010000";
		return version;
	}

	public static String getVersion() {
		// Empty means not yet loaded; if the column itself reads as empty, the next call queries
		// again.
		if (version.equals("")) {
			version = SystemTable.getVersion();
		}
		return version;
	}

	public static void setImPort(int imPort) {
		AppConfig.imPort = imPort;
	}

	public static void setClientDomain(String clientDomain) {
		AppConfig.clientDomain = clientDomain;
	}

	public static void setMainServer(String psoServer, int psoPort) {

		if (psoServer != null) {
			if (psoServer.indexOf("http") == -1) {
				psoServer = "http://" + psoServer;
			}
			mainServer = psoServer;
		}

		// A port of 0 leaves the URL without a port suffix.
		if (psoPort != 0) {

			mainServer = mainServer + ":" + psoPort;
		}

	}

	/**
	 * Reconciles the stored key with the current device id. If the column is empty or differs from
	 * DeviceInfo.deviceId, a non-empty device id is written back to column f.
	 */
	public static String getSystemKey() {
		if (systemKey.equals("")) {
			systemKey = SystemTable.getSystemKey();
			if (systemKey.equals("")
					|| !systemKey.equals(alvoVan.max.db.dao.DeviceInfo.deviceId)) {
				String temp = alvoVan.max.db.dao.DeviceInfo.deviceId;
 
				if (temp != null && !"".equals(temp)) {
					systemKey = temp;
					SystemTable.setSystemKey(systemKey);
				}

				// Runs whenever the stored key was empty or different, so in that case the device
				// id is the returned key even when it could not be persisted.
				systemKey = alvoVan.max.db.dao.DeviceInfo.deviceId;
			}

		}
		return systemKey;
	}

	public static String getMainServer() {
		return mainServer;
	}

	public static String getGprsServer() {
		return gprsServer;
	}

	public static void setDataServer(String dataServer) {
		AppConfig.dataServer = dataServer;
	}

	public static void setBackupServer(String psoServer, int psoPort) {
		if (psoServer != null) {
			if (psoServer.indexOf("http") == -1) {
				psoServer = "http://" + psoServer;
			}
			backupServer = psoServer;
		}

		if (psoPort != 0) {
			backupServer = backupServer + ":" + psoPort;
		}

	}

	public static String getPhone() {
		if ("".equals(phone)) {
			phone = SystemTable.getPhone();
		}

		// SystemTable returns null for a NULL cell, hence the check. The +86 prefix is removed on
		// every call, so "+86123" is returned as "123" while the row keeps the prefixed form.
		if (phone != null && phone.startsWith("+86")) {
			phone = phone.substring(3);
		}

		return phone;
	}

	/**
	 * Writes through to HBSystem; the update's boolean result is ignored, so a failed write leaves
	 * the cache and the row holding different values.
	 */
	public static void setPhone(String phone) {
		AppConfig.phone = phone;
		SystemTable.setPhone(phone);
	}

	public static void setGprsServer(String psoServer, int psoPort) {
		if (psoServer != null) {
			if (psoServer.indexOf("http") == -1) {
				psoServer = "http://" + psoServer;
			}
			gprsServer = psoServer;
		}

		if (psoPort != 0) {
			gprsServer = gprsServer + ":" + psoPort;
		}

	}

	public static String getEmail() {
		if (email.equals("")) {
			email = SystemTable.getEmail();
		}
		return email;
	}

	public static void setAccount(String account) {
		AppConfig.account = account;
		SystemTable.setAccount(account);
	}

	public static void setWapServer(String psoServer, int psoPort) {
		if (psoServer != null) {
			if (psoServer.indexOf("http") == -1) {
				psoServer = "http://" + psoServer;
			}
			wapServer = psoServer;
		}

		if (psoPort != 0) {
			wapServer = wapServer + ":" + psoPort;
		}

	}

	public static String getAccount() {
		// Also reloads when the cache holds the literal text "null". SystemTable is read twice:
		// once for the null test and once for the value.
		if (("".equals(account) || "null".equalsIgnoreCase(account))
				&& SystemTable.getAccount() != null) {
			account = SystemTable.getAccount();
		}
		return account;
	}

	public static void setPassword(String password) {
		AppConfig.password = password;
		SystemTable.setPassword(password);
	}

	public static String getPassword() {
		if (password.equals("")) {
			password = SystemTable.getPassword();
		}
		return password;
	}

	public static void setUserLevel(String userLevel) {
		AppConfig.userLevel = userLevel;
		SystemTable.setUserLevel(userLevel);
	}

	public static String getUserLevel() {
		if (userLevel.equals("")) {
			userLevel = SystemTable.getUserLevel();
		}
		return userLevel;
	}

	public static void setNickname(String nickname) {
		AppConfig.nickname = nickname;
		SystemTable.setNickname(nickname);
	}

	public static String getVMasterDomain() {
		if (vMasterDomain.equals("")) {
			// Both operands are literals and the condition is always true, so on first use the
			// fixed URL overwrites whatever vMastDomain held.
			if (!"".equals("http://service.messenger.example/portal/android20.do?")) {
				vMasterDomain = "http://service.messenger.example/portal/android20.do?";
				SystemTable
						.setVMasterDomain("http://service.messenger.example/portal/android20.do?");
			}
			// The cache takes the value read back: the constant if the write succeeded, or "" if
			// the read failed, in which case the next call writes again.
			vMasterDomain = SystemTable.getVMasterDomain();
		}
		return vMasterDomain;
	}

	public static void setImDomain(String imDomain) {
		AppConfig.imDomain = imDomain;
	}

	/**
	 * Same overwrite-then-read sequence as getVMasterDomain, applied to column dMastDomain.
	 */
	public static String getDMasterDomain() {
		if (dMasterDomain.equals("")) {
			if (!"".equals("http://service.messenger.example/portal/android20.do?")) {
				dMasterDomain = "http://service.messenger.example/portal/android20.do?";
				SystemTable
						.setDMasterDomain("http://service.messenger.example/portal/android20.do?");
			}
			dMasterDomain = SystemTable.getDMasterDomain();
		}
		return dMasterDomain;
	}

	public static void setImHost(String imHost) {
		AppConfig.imHost = imHost;
	}

	/**
	 * Same overwrite-then-read sequence as getVMasterDomain, applied to column cMastDomain.
	 */
	public static String getCMasterDomain() {
		if (cMasterDomain.equals("")) {
			if (!"".equals("http://service.messenger.example/portal/android20.do?")) {
				cMasterDomain = "http://service.messenger.example/portal/android20.do?";
				SystemTable
						.setCMasterDomain("http://service.messenger.example/portal/android20.do?");
			}
			cMasterDomain = SystemTable.getCMasterDomain();
		}
		return cMasterDomain;
	}

	public static String getDomainPage() {
		if (domainPage.equals("")) {
			// Stores "/gprs/ma.asp" on first use with no condition, then caches whatever the row
			// returns.
			domainPage = "/gprs/ma.asp";
			SystemTable.setDomainPage(domainPage);
			domainPage = SystemTable.getDomainPage();
		}
		return domainPage;
	}

	/**
	 * Read-only: field3 is never written from here, so its value comes from the seed row or from
	 * SystemTable.initDefaults.
	 */
	public static String getField3() {
		if (field3.equals("")) {
			field3 = SystemTable.getField3();
		}
		return field3;
	}

	public static String getField4() {

		// Same overwrite-then-read sequence as getVMasterDomain, applied to column field4.
		if (field4.equals("")) {
			if (!"".equals("http://service.messenger.example/portal/android20.do?")) {
				field4 = "http://service.messenger.example/portal/android20.do?";
				SystemTable
						.setField4("http://service.messenger.example/portal/android20.do?");
			}
			field4 = SystemTable.getField4();
		}

		return field4;
	}

	public static String getField6() {
		if (field6.equals("")) {

			// Same sequence with the fixed path "/portal/android20.do" for column field6.
			if (!"".equals("/portal/android20.do")) {
				field6 = "/portal/android20.do";
				SystemTable.setField6(field6);
			}
			field6 = SystemTable.getField6();
		}
		return field6;
	}

	public static String getImDomain() {
		return imDomain;
	}

	public static String getImHost() {
		return imHost;
	}

	public static int getImPort() {
		return imPort;
	}

}
