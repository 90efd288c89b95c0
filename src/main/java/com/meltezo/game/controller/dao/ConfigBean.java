package com.meltezo.game.controller.dao;

/**
 * One key/value row of t_config.
 */
public class ConfigBean {

	/**
	 * Both fields stay null until set, and this class has no setters.
	 */
	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
