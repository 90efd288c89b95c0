/*
 * Loads the agent code once, when the class is first initialized, through ConfigReader using the
 * application context; every later read shares that static value.
 */
package alvoVan.max.db.dao;

import com.brinevo.sns.app.common.ConfigReader;

import alvoVan.max.project.im.MaxApplication;

public final class DeviceInfo {

	public static String deviceId;

    
	static {
		ConfigReader reader = new ConfigReader();
		deviceId = reader.readAgentCode(MaxApplication.getContext());
	}

}
