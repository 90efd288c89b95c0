/*
 * Posts one statistics event to NetConstants.URL_110008. The event carries operate type, statistic
 * type and an object string from the execute params, plus IMEI, app id, app key, user id and
 * channel id from SoxanConfig. The request is tried at most twice, and the last response is
 * returned without being used.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.net.INetHandler;
import com.meltezo.game.controller.net.NetConstants;
import com.meltezo.game.controller.net.NetHandlerFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.util.Log;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 统计
 */
public class StatisticsTask extends AsyncTask<String, Void, NetPacket> {
	/**推广接口：下载0 激活1*/
	public final static String OPERATE_TYPE_0="0";
	public final static String OPERATE_TYPE_1="1";
	

	/**0DAU(日活跃用户) 1 Session（会话） */
	public final static String STATIS_TYPE_0="0";
	public final static String STATIS_TYPE_1="1";
	
	private Context context;

	public StatisticsTask(Context context) {
		this.context=context;
	}

	@Override
	protected NetPacket doInBackground(String... params) {
		NetPacket response = null;
		Log.d("StatisticsTask---------->doInBackground");
		// An attempt with ret 0 breaks out, any other outcome sleeps 5000 ms and retries, and an
		// exception ends the loop. Two failed 200-less replies therefore take two attempts and
		// about 10 s of sleeping.
		for (int i = 0; i < 2; i++) {// 最多请求2次
			try {
				// A new handler is created for every attempt.
				INetHandler netHandler = NetHandlerFactory.createGetToJson(context, 15000, 15000);
				// Missing params throw here; the catch ends the loop and returns null.
				String operateType = params[0];
				String statisType = params[1];
				String objstr = params[2];

				NetPacket net = new NetPacket();
				ArrayList<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
				paramsList.add(new BasicNameValuePair("operateType", operateType));
				paramsList.add(new BasicNameValuePair("statisType", statisType));
				paramsList.add(new BasicNameValuePair("obj", objstr));
				paramsList.add(new BasicNameValuePair("imei", SoxanConfig.getIMEI()));
				paramsList.add(new BasicNameValuePair("appid", SoxanConfig.getAppId()));
				paramsList.add(new BasicNameValuePair("appkey", SoxanConfig.getAppkey()));
				paramsList.add(new BasicNameValuePair("memberCd", SoxanConfig.getUserId()));
				paramsList.add(new BasicNameValuePair("channelid", SoxanConfig.getChannelId()));
				net.setParams(paramsList);
				response = netHandler.doPost(net, NetConstants.URL_110008);
				if (null != response && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
					Object obj = response.getResponseData();
					if (obj instanceof JSONObject) {
						JSONObject jsonObj = (JSONObject) obj;
						// optInt yields 0 when "ret" is missing, which counts as success.
						int ret = jsonObj.optInt("ret");
						Log.d("UpdateDowloadToServiceTask StatisticsTask------ret:" + ret);
						if (ret == 0) {// 成功
							break;
						}
					}
				}
				Thread.sleep(5000);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		// May be null or an unsuccessful reply; the caller only gets it through onPostExecute,
		// which does nothing extra.
		return response;
	}
	@Override
	protected void onPostExecute(NetPacket result) {
		super.onPostExecute(result);
	}
}
