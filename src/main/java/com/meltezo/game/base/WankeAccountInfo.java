/*
 * Static fields for the current account's member code, nickname, mobile, IMSI, IMEI, verification
 * code, game level and network type, shared across the process. Instances carry no state of their
 * own.
 */
package com.meltezo.game.base;

import java.io.Serializable;

/**
 * 玩可用户类
 */
public class WankeAccountInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public static String MEMBER_CD = "S0000001";// 用户唯一编码
	public static String MEMBER_NICKNAME = "";// 用户昵称
	public static String MOBILE = "13800000000";
	public static String IMSI = "";// 国际移动用户识别码（IMSI）是区别移动用户的标志，
	public static String IMEI = "";
	public static String VERCODE;// 验证码
	public static String GAME_LEVEL;// 游戏等级
	public static String NETTYPE;//网络类型
}
