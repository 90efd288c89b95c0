/*
 * Shared constants for the game-center networking code: request URLs, query and JSON key names,
 * fixed parameter values, timeouts and user-facing error texts. The URLs are built by string
 * concatenation from a base address when the class is initialized. Each background task picks one
 * URL and checks the parsed response against HTTP_OK and the JSON_* keys. Several fields are
 * non-final statics and can be reassigned at run time, but any value already derived from them
 * keeps its original text.
 */
package com.meltezo.game.controller.net;

public class NetConstants {
	/**
	 * VSERSION holds a version value, while VERSION below holds the request key name "vercode";
	 * they are separate fields.
	 */
	public static String VSERSION ="1.0.0";
	public static String PHONETYPE = "";
	public static String SERVICE_NAME = "com.oldtree.talk10086.net.background.LehuInitService";
	
	public static String SERVER_URL = "http://api.example/";	
	/**
	 * Computed once during class initialization, so assigning a new SERVER_URL afterwards leaves
	 * DOMINO_GAMECENTER and every URL_1100xx built from it unchanged.
	 */
	public static String DOMINO_GAMECENTER = SERVER_URL
			.concat("g/gameCenter.do?");
	
	public static String SERVER_IP_T = "http://web.example";
	/**
	 * The sk! endpoints are built on SERVER_IP_T, not SERVER_URL, so changing one base does not
	 * affect the URLs built on the other.
	 */
	public static String URL_CHECK_AUTOR = SERVER_IP_T
			.concat("/t/sk!authorizeCheck.do?");
	public static String URL_AICAI_BIND = SERVER_IP_T
			.concat("/t/sk!bind.do?");
	
	public static String URL_SEND_AICAI_GIFT = SERVER_IP_T
			.concat("/t/sk!sendGift.do?");
	/**
	 * 游戏列表
	 */
	public static String URL_110001 = DOMINO_GAMECENTER
			.concat("transCode=110001");
	/**
	 * Each game-center URL differs only in its transCode value; GameListTask posts to URL_110001,
	 * GameDetailTask to URL_110002 and AdHeaderTask to URL_110007.
	 */
	public static String URL_110002 = DOMINO_GAMECENTER
			.concat("transCode=110002");
	public static String URL_110003 = DOMINO_GAMECENTER
			.concat("transCode=110003");
	public static String URL_110004 = DOMINO_GAMECENTER
			.concat("transCode=110004");
	public static String URL_110005 = DOMINO_GAMECENTER
			.concat("transCode=110005");
	public static String URL_110006 = DOMINO_GAMECENTER
			.concat("transCode=110006");
	// 广告接口
	public static String URL_110007 = DOMINO_GAMECENTER
			.concat("transCode=110007");
	public static String URL_110008 = DOMINO_GAMECENTER
			.concat("transCode=110008");
	
	/**
	 * 常量
	 */
	public static final String PROXY_CT = "10.0.0.200";
	public static final String PROXY_MOBILE = "10.0.0.172";
	// 手机运营商
	public static final String SIM_MOBILE = "mobile";
	public static final String SIM_UNICOM = "unicom";
	public static final String SIM_TELECOM = "telecom";
	public static final String SIM_UNKNOWN = "unknown";
	public static final String TAG_ACTIVITY = "TAG_AT";
	public static final String TAG_MSG = "TAG_MSG";
	public static final String BRAND_TYPE_VALUE = "13";
	public static final String BRAND_TYPE = "btype";
	public static final String AICAI_VT_VALUE = "5";
	public static final String AICAI_AGENTID_VALUE = "YOUR_AICAI_AGENT_ID";
	public static final String BD_TOKEN = "test";
	public static final String BD_TYPE = "app";
	public static final String BD_FROM  = "testiD";
	
	
	/**
	 * 服务器相关
	 */
	// 版本号
	public static final String VERSION = "vercode";
	// 手机类型
	public static final String OSTYPE = "android";
	// 手机网络
	public static final String NETTYPE = "nt";
	// 签名
	public static final String SIGN = "sign";
	// 时间戳
	public static final String TIMESTAMP = "timestamp";
	// MD5加密key
	public static final String MD5KEY = "YOUR_MD5_KEY";
	// app标识
	public static String FLAG = "flag";
	// app标识值
	public static final String FLAG_VALUE = "100000";
	// 返回码200
	public static final int HTTP_OK = 200;
	// json
	public static final String JSON = "json";
	/**
	 * The tasks treat ret == 0 as success and, for any other value, report the text stored under
	 * JSON_MSG.
	 */
	public static final String JSON_RET = "ret";
	public static final String JSON_ERR = "err";
	public static final String JSON_RD = "rd";
	public static final String JSON_C = "c";
	public static final String JSON_P = "p";
	public static final String JSON_S = "s";
	public static final String JSON_RESULT = "result";
	public static final String JSON_TITLE = "title";
	public static final String JSON_CONTENT = "content";
	public static final String JSON_SKEY = "skey";
	public static final String JSON_ID = "id";
	public static final String JSON_MSG = "msg";
	public static final String JSON_URL = "url";
	/**
	 * AdHeaderTask and GameListTask read this key as an array, GameDetailTask as a single object.
	 */
	public static final String JSON_DATA = "data";
	// 消息码
	public static final int ORDER_LISTENER = 108;
	// 页面传值
	public static final String INTENT_URL = "url";
	public static final String INTENT_KEY = "key";
	public static final String INTENT_KEY2 = "key2";
	public static final String INTENT_PACKAGENAME = "pacakageName";
	public static final String INTENT_APPCD = "appCd";
	public static final String ORDER_CD = "orderCd";
	
	/**
	 * 20*1000 = 20000; the tasks shown pass 15*1000 explicitly instead of these.
	 */
	public static final int CONNECTION_TIME_OUT = 20 * 1000;
	public static final int SO_TIME_OUT = 20 * 1000;

	/**
	 * 错误提示
	 */
	public static final String TIMEOUT_EXCEPTION = "连接服务器超时，请确认网络正常";
	public static final String REQUEST_FAILED = "请求失败，请稍候重试";
	public static final String NO_RESPONSE = "请求失败，服务器没有响应，请稍候重试";
	public static final String INVALID_VERSION = "您使用的非最新版本，为了您的更好体验，请升级到最新版本";
	/**
	 * Returned by the tasks whenever an exception escapes their request-and-parse block, including
	 * a missing ret key.
	 */
	public static final String INVALID_DATA = "数据解析异常，请稍候重试";

	public static final String UNKNOWN_HOST = "未知的域名服务器，请稍候重试";
	public static final String REQUEST_TIMEOUT = "请求超时，请重试";
	public static final String IO_EXCEPTION = "服务器异常，请稍候重试";
	public static final String QUERY_FAIL = "请求失败，请重试!";
	public static final String NO_RESPONSE_DATA = "无法连接网络，请确认网络正常";
	public static final String INVALID_RESPONSE_DATA = "无法连接网络，请确认网络正常（错误代码：0002）";

	/**
	 * Yields REQUEST_FAILED followed by the bracketed code, computed at class initialization.
	 */
	public static final String CLIENT_PROTOCOL = REQUEST_FAILED
			.concat("(错误编码:CP068)");
}
