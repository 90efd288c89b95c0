/*
 * Provides the shared base for HTTP handlers: subclasses implement doPost, cancelConnection and
 * shutdown, use setSession to append timestamp, sign and url-encoded json parameters to a request
 * URL, and use getResponse to run the request. getResponse first calls setProxy, which detects
 * Wi-Fi or an active network and, on a mobile connection, installs an HTTP proxy taken from the
 * APN table or chosen by the SIM type that getSimType derives from the IMSI prefix. The static
 * isConnected and proxyConnected fields are shared by every instance, so a proxy that worked once
 * is reused by later requests until an IOException clears them. Failures become a NetPacket
 * carrying an alert message instead of being thrown.
 */
package com.meltezo.game.controller.net;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meltezo.game.base.WankeAccountInfo;
import com.meltezo.game.config.SystemConfig;
import com.meltezo.game.exception.IOCancelledException;
import com.meltezo.game.exception.UnknownNetworkException;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.Tools;
import com.meltezo.game.util.UiTools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class INetHandler {

	
	// 处理状态
	protected boolean isCancel;

	public boolean isCanceled() {
		return isCancel;
	}

	protected boolean isResponse;
	public boolean isResponsed() {
		return isResponse;
	}

	
	
	public final static int BUFFER_SIZE = 8*1024;
	/**
	 * Used with TOKEN and EQUAL to build query pairs such as &timestamp=1000 in setSession.
	 */
	public final static char TOKEN = '&';
	public final static char EQUAL = '=';


	public final static int NETWORK_TYPE_MOBILE = 1;
	public final static int NETWORK_TYPE_WIFI = 2;
	
	public static final int ATTEMPT_TIMES = 1;			// 连接尝试次数


	
	/**
	 * IMSI prefixes tested with startsWith in getSimType; MOBILE_0, MOBILE_2 and MOBILE_7 all map
	 * to SIM_TYPE_MOBILE.
	 */
	public final static String MOBILE_0 = "46000"; // 移动
	public final static String MOBILE_2 = "46002"; // 移动 3G 和TD (3G与TD是一样的)
	public final static String MOBILE_7 = "46007"; // 移动 3G 和TD (3G与TD是一样的)
	public final static String UMTS_1 = "46001"; // 联通
	public final static String CT_3 = "46003"; // 电信


	/*********↓↓↓↓ net error code ↓↓↓↓*********/
    public final static int HTTP_ERROR = -100;			// http状态码错误
    /**
     * Negative so they cannot clash with real HTTP statuses; getResponse sets HTTP_NO_RESPOND when
     * a 200 response has an empty body, and getCause gives it its own message.
     */
    public final static int HTTP_NO_RESPOND = -200;		// 通讯无响应
	/*********↑↑↑↑ net error code ↑↑↑↑*********/
	
	

	
	
	public final static int SIM_TYPE_MOBILE = 1; // 移动
	/**
	 * Same values that getSimType returns and simType holds; getProxyIP picks a proxy address by
	 * them.
	 */
	public final static int SIM_TYPE_CT = 2; // 电信
	public final static int SIM_TYPE_UMTS = 3; // 联通

	/**
	 * Set by setProxy from the APN or SIM type; if it is already set while no request has
	 * succeeded yet, the next setProxy call clears it instead of reusing it.
	 */
	protected HttpHost proxy;

	protected Context context;
	protected int simType; // -1=UNKNOWN 1=MOBILE 2=CT 3=UMTS
	/**
	 * Set to NETWORK_TYPE_WIFI or NETWORK_TYPE_MOBILE by setProxy; left unchanged when setProxy
	 * returns early on null input or catches an exception.
	 */
	protected int networkTypeForFirstTimes;

	/**
	 * context must be assigned before getSimType runs, since it may query the telephony service
	 * through it.
	 */
	public INetHandler(Context context) {
		this.context = context;
		simType = getSimType();
	}

	public abstract NetPacket doPost(final NetPacket param, final String url) 
				throws UnknownHostException,
					ClientProtocolException,
					IOCancelledException, IOException, JSONException, UnknownNetworkException;

	public abstract void cancelConnection();

	public abstract void shutdown();

	/**
	 * 回应参数封装
	 * 
	 * @param httpClient
	 * @return
	 * @throws JSONException
	 * @throws ConnectTimeoutException
	 * @throws IOException
	 */
	protected NetPacket getResponse(
				int attempt,
				DefaultHttpClient httpClient, 
				HttpUriRequest request)
							throws JSONException, 
								ConnectTimeoutException, 
								IOException, UnknownNetworkException {

		NetPacket np = null;

		try {
			// Checked before setProxy so no request is made offline; the returned packet then
			// carries only the alert message.
			if (!Tools.isNetWork(context)) {
				np = new NetPacket();
				np.setAlertMessage("无法连接网络，请确认网络正常");
				return np;
			}

			Log.d("HttpGetHandlerImpl doPost\t" + attempt);
			
			// attempt is passed as connectTimes, so attempt 0 makes setProxy read the proxy from
			// the APN table.
			setProxy(httpClient, attempt);

			Log.d("URL \t" + request.getURI().toString());
			HttpResponse response = httpClient.execute(request);

			// Recorded in the static fields so later setProxy calls on any handler reuse this
			// proxy, or go direct if it was null.
			isConnected = true;
			proxyConnected = proxy;

			// A non-200 code returns a packet holding just the code; getCause can turn it into
			// text.
			int responseCode = response.getStatusLine().getStatusCode();

			// for status checking.
			Log.d(attempt + "\tHttpGetHandlerImpl ResponseCode=" + responseCode + "\t" + request.getURI().toString());

			np = new NetPacket();
			np.setResponseCode(responseCode);

			String tmpResult = null;
			if(responseCode == HttpStatus.SC_OK) {

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity == null) {
					np.setAlertMessage("无法连接网络，请确认网络正常");
					return np;
				}
				else {

					// The body is converted from unicode escapes before parsing; a body that is
					// not a JSON object throws JSONException, and the catch below replaces np, so
					// the data set just before is lost.
					tmpResult = EntityUtils.toString(response.getEntity());
					tmpResult = StringUtil.unicodeToStr(tmpResult);

					Log.d(attempt + "\t HttpGetHandlerImpl (Data2)>"
							+ tmpResult + "<--");

					if (!StringUtil.isEmpty(tmpResult)) {

						np.setData(tmpResult);
						
						JSONObject json = new JSONObject(tmpResult);
						np.setResponseData(json);
					} else {
						
						// solve no data
						np.setResponseCode(HTTP_NO_RESPOND);
					}
				}
			}
		} catch (JSONException e) {
			Log.e("Json解析异常 ---- JSONException ");
			Log.e(this.getClass(), e);
			np = new NetPacket();

			np.setAlertMessage("数据解析异常，请稍候重试");
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException is an IOException, so this catch must stay above the
			// IOException one to get its own message.
			Log.e("连接服务器超时-- ConnectTimeoutException ");
			Log.e(this.getClass(), e);
			np = new NetPacket();

			np.setAlertMessage("连接服务器超时，请确认网络正常");
		} catch (UnknownNetworkException e) {
			Log.e("未知的网络-- UnknownNetworkException ");
			Log.e(this.getClass(), e);
			np = new NetPacket();

			np.setAlertMessage("未知的域名服务器，请稍候重试");
		} catch (IOException e) {
			Log.e("IO异常-- IOException ");
			Log.e(this.getClass(), e);
			np = new NetPacket();

			np.setAlertMessage("服务器异常，请稍候重试");

			// Only this branch resets the shared state, so the next attempt detects the network
			// and proxy afresh.
			isConnected = false;
			proxyConnected = null;
		} catch (Exception e) {
			Log.e("异常-- Exception ");
			Log.e(this.getClass(), e);
			np = new NetPacket();

			np.setAlertMessage("请求超时，请重试");
		}

		return np;
	}

	/**
	 * 设置公共参数（timestamp、sign、json）
	 * 
	 * @param context
	 * @param tmpStr json 内容（不含大括号）
	 * @param url 追加参数的目标
	 */
	protected void setSession(Context context,
			StringBuffer tmpStr,
			StringBuffer url) {
		
		// Example: tmpStr "a":1 gives json {"a":1}; with timestamp 1000 the md5 input is
		// {"a":1}1000 plus the salt, passed through clearChinese, and url gains
		// &timestamp=1000&sign=<md5>&json=%7B%22a%22%3A1%7D.
		StringBuffer json = new StringBuffer();
		
		json.append("{");
		json.append(tmpStr);
		json.append("}");
		String timestamp = String.valueOf(System.currentTimeMillis());
		url.append(TOKEN).append("timestamp").append(EQUAL).append(timestamp);
		
		// sign = md5(json + timestamp + salt)
		String md5Content = json.toString() + timestamp + "SIGN_SALT_PLACEHOLDER";
		md5Content = StringUtil.clearChinese(md5Content);
		String sign = StringUtil.encoderByMd5(md5Content);
		Log.d("setSession.sign----->" + sign);
		
		url.append(TOKEN).append("sign").append(EQUAL).append(sign);
		
		setSession(json, url);
	}
	private void setSession(StringBuffer json,
							StringBuffer url) {
		
		Log.d("setSession----------------->"+json);
		// If UTF-8 encoding fails, the json parameter is simply left off the URL.
		if(!StringUtil.isEmpty(json.toString()) && url != null) {
			Log.d("setSession----------------->append");
			try {
				url.append(TOKEN).append("json").append(EQUAL)
				   .append(URLEncoder.encode(json.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the last non-loopback address over all interfaces, null if there is none, or the
	 * exception message on failure.
	 */
	private String getIPAddress() {
		String ip = null;
		try {			
		    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
		        NetworkInterface intf = (NetworkInterface) en.nextElement();
		        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
		            InetAddress inetAddress = enumIpAddr.nextElement();
		            if (!inetAddress.isLoopbackAddress()) {

		            	ip = inetAddress.getHostAddress().toString();
		            }
		        }
		    }
		} catch (Exception ex) {
			if (ex == null) {
				ip = "Err";
			} 
			else {
				ip = ex.getMessage();
			}
		}
		return ip;
	}

	/**
	 * 设置代理
	 * 
	 * @param http
	 * @param connectTimes 为 0 时从 APN 读取代理
	 */
	protected void setProxy(DefaultHttpClient http, int connectTimes) 
			throws UnknownNetworkException {

		if (http == null || context == null) {
			return;
		}
		
		// Attempt 0 reads the proxy from the APN table; later attempts use only the SIM-type
		// address.
		boolean readIPFromCursor = (connectTimes == 0 ? true : false);
		
		Cursor mCursor = null;
		try {

			// An empty address means no usable interface, which getResponse reports as an unknown
			// network.
			String ip = getIPAddress();
			if (StringUtil.isEmpty(ip)) {
				throw new UnknownNetworkException();
			}

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// A Wi-Fi link that is associating, associated or completed counts as Wi-Fi, so no
			// proxy is set.
			if (wifiManager != null && wifiManager.isWifiEnabled()) {
				
				WifiInfo wi = wifiManager.getConnectionInfo();

				if (wi != null) {
					
					SupplicantState ss = wi.getSupplicantState();
					if (ss != null && (ss == SupplicantState.ASSOCIATED
								|| ss == SupplicantState.ASSOCIATING || ss == SupplicantState.COMPLETED)) {
						
						Log.v("the network(WM) is on WIFI! ");

						networkTypeForFirstTimes = NETWORK_TYPE_WIFI;
						
						return;
					}
				}
			}

			NetworkInfo[] infos = null;
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(cm != null) {
				infos = cm.getAllNetworkInfo();
			}
			if(infos == null) {
				Log.v("the networks is unavailable!");
			}
			NetworkInfo info = null;
			// The first network found CONNECTED or CONNECTING is taken.
			for(NetworkInfo info3 : infos) {
				
				if(info3 == null) {
					continue;
				}

				Log.d("NetworkInfo2:" + info3.getExtraInfo()
						+ " type:" + info3.getType()
						+ " type name:" + info3.getTypeName());
				
				NetworkInfo.State infoState = info3.getState();
				if ((infoState == NetworkInfo.State.CONNECTED) 
						|| (infoState == NetworkInfo.State.CONNECTING)) {
					
					info = info3;
					Log.d("State---------->" + infoState);
					break;
				}
				else {
					info = null;
				}
			}
			
			if(info == null) {
				Log.v("can't found an available network.");
			}
			else {

				String tn = info.getTypeName();
				int t = info.getType();			
				if (t == ConnectivityManager.TYPE_WIFI || (tn != null && tn.equalsIgnoreCase("wifi"))) {
					Log.v("the network is on WIFI!");
					networkTypeForFirstTimes = NETWORK_TYPE_WIFI;

					return;
				}
			}

			// After an earlier success the proxy it used is set again; if it went direct, nothing
			// is set.
			if (isConnected) {
				Log.d("-------------> Network default");

				if (proxyConnected != null) {
					Log.d("Default Proxy------------>" + proxyConnected.getHostName());
					http.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyConnected);
				}
			} 
			else if(proxy == null) {

				// Example: attempt 0, an APN row with a proxy and port above 0, and SIM_TYPE_CT
				// gives the fixed CT address; an unknown SIM type keeps the APN proxy. Either way
				// port 80 is used.
				if(readIPFromCursor) {
					ip = getProxyIP(mCursor);
				}
				else {
					ip = getProxyIP();
				}
				Log.d(connectTimes + "\tProxyIP:------------->" + ip);

				if (!StringUtil.isEmpty(ip)) {
					proxy = new HttpHost(ip, 80);
					http.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				} 
			}
			else {
				// A proxy held while nothing has succeeded yet is dropped, so this attempt sets
				// none and the next can rebuild it.
				proxy = null;
			}

			// Reached on every non-Wi-Fi path, even when no proxy was set.
			networkTypeForFirstTimes = NETWORK_TYPE_MOBILE;
		}
		catch (Exception e) {
			// Only UnknownNetworkException leaves this method; other errors are logged and the
			// request proceeds without a proxy change.
			if(e instanceof UnknownNetworkException) {
				throw (UnknownNetworkException) e;
			} 
			Log.e(this.getClass(), e);
		}
		finally {
			if(readIPFromCursor) {
				try {
					mCursor.close();
					mCursor = null;
				}
				catch(Exception e) {
				}
			}
		}

	}

	/**
	 * Reads only the first APN row; assigning the parameter does not reach the caller's variable,
	 * so the cursor is closed here.
	 */
	private String getProxyIP(Cursor mCursor) {

		String ip = null;
		mCursor = context.getContentResolver().query(SystemConfig.APN_URI, null, null, null, null);
		if (mCursor != null && mCursor.moveToNext()) {

			ip = mCursor.getString(mCursor.getColumnIndex("proxy"));
			int port = mCursor.getInt(mCursor.getColumnIndex("port"));

			Log.v("Read: the network proxy:" + ip + "\tPort:" + port);
			if(!StringUtil.isEmpty(ip) && port > 0) {

				String tmp = getProxyIP();	
				if(tmp != null) {
					ip = tmp;
				}
			}
		}
		if (mCursor != null) {
			mCursor.close();
		}
		
		return ip;
	}
	/**
	 * Returns null for an unknown simType such as -1, so callers keep the APN value or set no
	 * proxy.
	 */
	private String getProxyIP() {

		String ip = null;
		switch(simType) {
		case SIM_TYPE_CT:
			ip = "10.0.0.200";
			break;
		case SIM_TYPE_UMTS:
		case SIM_TYPE_MOBILE:
			ip = "10.0.0.172";
			break;
		}

		return ip;
	}

	/**
	 * Static, so shared by all handlers: set after a successful execute, cleared on IOException.
	 */
	public static boolean isConnected = false;
	public static HttpHost proxyConnected = null;

	/**
	 * Maps status codes, including HTTP_NO_RESPOND, to alert text; any other code, for example
	 * 418, gets the generic text with the code appended.
	 */
	public String getCause(int statusCode) {
		String cause = null;
		switch (statusCode) {
		case HttpStatus.SC_BAD_REQUEST:
			cause = "请求失败，请稍候重试（错误代码：400）";
			break;
		case HttpStatus.SC_UNAUTHORIZED:
			cause = "请求失败，请稍候重试（错误代码：401）";
			break;
		case HttpStatus.SC_NOT_ACCEPTABLE:
			cause = "请求失败，请稍候重试（错误代码：406）";
			break;
		case HttpStatus.SC_FORBIDDEN:
			cause = "请求失败，请稍候重试（错误代码：403）";
			break;
		case HttpStatus.SC_NOT_FOUND:
			cause = "请求失败，请稍候重试（错误代码：404）";
			break;
		case HttpStatus.SC_BAD_GATEWAY:
			cause = "服务器正在维护中，请稍候重试（错误代码：502）";
			break;
		case HttpStatus.SC_SERVICE_UNAVAILABLE:
			cause = "服务器正在维护中，请稍候重试（错误代码：503）";
			break;
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
			cause = "请求失败，请稍候重试（错误代码：500）"; 
			break;
		case HTTP_NO_RESPOND:			// no respond.
			cause = "网络不给力，请稍候重试";
			break;
		default:
			cause = "请求失败，请稍候重试（错误代码：" + statusCode + "）";
		}

		return cause;
	}

	/**
	 * Caches the IMSI in WankeAccountInfo.IMSI, so the telephony lookup runs only while it is
	 * empty. Example: an IMSI starting 46002 gives 1; an empty IMSI or one with no listed prefix
	 * gives -1.
	 */
	public int getSimType() {

		String imsi =  WankeAccountInfo.IMSI;
		Log.d("getSimType1-------------------->"+imsi);
		if(StringUtil.isEmpty(imsi)) {
			imsi = Tools.getSIMIMIE(context.getSystemService(Context.TELEPHONY_SERVICE));
			WankeAccountInfo.IMSI = imsi;
			Log.d("getSimType2-------------------->"+imsi);

			if(StringUtil.isEmpty(imsi)) {
				return -1;
			}
		}

		int untype = -1;
		if (imsi.startsWith(MOBILE_0) || imsi.startsWith(MOBILE_2) || imsi.startsWith(MOBILE_7)) {
			untype = 1;		// SIM_TYPE_MOBILE
		}
		else if (imsi.startsWith(CT_3)) {
			untype = 2;  	// SIM_TYPE_CT
		}
		else if (imsi.startsWith(UMTS_1)) {
			untype = 3;  	// SIM_TYPE_UMTS
		}

		return untype;
	}
}
