/*
 * Fetches one page of the game list in the background and hands it to a Handler. doInBackground
 * posts currPage, pageSize and plate to NetConstants.URL_110001 and turns each entry of the
 * reply's "data" array into a GameInfo. It records the outcome in the shared Message's what code
 * and in errorMsg. onPostExecute then reads both on the UI thread and sends either the list or the
 * error text. The task must be executed with those three strings in that order.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.net.INetHandler;
import com.meltezo.game.controller.net.NetConstants;
import com.meltezo.game.controller.net.NetHandlerFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.entity.GameInfo;
import com.meltezo.game.exception.IOCancelledException;
import com.meltezo.game.exception.UnknownNetworkException;
import com.meltezo.game.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 获游戏列表信息
 */
public class GetGameTask extends AsyncTask<String, Void, List<GameInfo>> {
	private Context context;
	/**
	 * Default text sent on failure whenever no more specific message is found, for example after a
	 * network exception, a null response or a non-JSON reply.
	 */
	private String errorMsg = "数据获取失败";
	private Handler handler = null;
	/**
	 * Shared by both phases: doInBackground sets what, and onPostExecute fills obj just before
	 * sending.
	 */
	private Message msg = new Message();
	
	public GetGameTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected List<GameInfo> doInBackground(String... param) {
		List<GameInfo> dataList = new ArrayList<GameInfo>();
		INetHandler netHandler = NetHandlerFactory.createGetToJson(context,
				15000, 15000);
		// Starts as failure, and only a reply whose ret is 0 changes it to 0, so every exception
		// and every bad response path reports -1.
		msg.what = -1;
		try {
			// Fewer than three params throws ArrayIndexOutOfBoundsException, which none of the
			// catch clauses below handles.
			String currPage = param[0];
			String pageSize = param[1];
			String plate = param[2];
			NetPacket netPacket = new NetPacket();
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("currPage", currPage));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			params.add(new BasicNameValuePair("plate", plate));
			netPacket.setParams(params);
			NetPacket response = netHandler.doPost(netPacket,
					NetConstants.URL_110001);
			if (null != response) {
				if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
					Object result = response.getResponseData();
					if (result instanceof JSONObject) {
						JSONObject jsonObj = (JSONObject) result;
						// optInt returns 0 when "ret" is missing or not numeric, so a reply
						// without ret is treated as success.
						if (jsonObj.optInt("ret") == 0) {
							// Set before "data" is read: if getJSONArray throws, the catch leaves
							// what at 0, and the handler gets the list as built so far, possibly
							// empty.
							msg.what = 0;
							JSONArray jsonArray = jsonObj
								.getJSONArray("data");
							if (null != jsonArray && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									GameInfo gameInfo = new GameInfo();
									JSONObject json = jsonArray
											.getJSONObject(i);
									// Each field is copied only when present, so absent keys leave
									// the GameInfo setter uncalled.
									if (json.has("cd")) {
										gameInfo.setCd(json.getString("cd"));// 游戏编号
									}
									if (json.has("icon")) {
										gameInfo.setIcon(json
												.getString("icon"));// 图标，有全地址
									}
									if (json.has("name")) {
										gameInfo.setName(json
												.getString("name"));// 游戏名称
									}
									if (json.has("score")) {
										// Read as a double and stored as text, so a score of 4
										// becomes "4.0".
										gameInfo.setScore(String.valueOf(json
												.getDouble("score")));// 评分
									}
									if (json.has("size")) {
										// The unit letter is appended here, so a size of "12" is
										// shown as "12M".
										gameInfo.setSize(json.getString("size")+"M");// 游戏大小
									}
									if (json.has("give")) {
										gameInfo.setTaobi(json
												.getString("give"));// 安装赠送淘币数
									}
									if (json.has("unit")) {
										gameInfo.setUnit(json.getString("unit"));// 1：币，元;
																					// 2：只币;
																					// 3：只元
									}
									if (json.has("recommand")) {
										gameInfo.setRecommend(json
												.getString("recommand"));// 是否推荐 1是0否
									}
									if (json.has("type")) {
										gameInfo.setType(json.getString("type"));// 游戏分类
									}
									if (json.has("onliners")) {
										gameInfo.setOnliners(json
												.getInt("onliners"));// 在线人数
									}
									
									dataList.add(gameInfo);
								}
							}
						} else {
							// Server-supplied error text; if "msg" is missing, getString throws
							// and the default message stays.
							errorMsg = jsonObj.getString("msg");
						}
					}
				} else {
					
					// A non-200 reply uses the packet's alert message as the error text.
					Log.d("异常信息------------>"+response.getAlertMessage());
					errorMsg = response.getAlertMessage();
				}
			}

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOCancelledException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnknownNetworkException e) {
			e.printStackTrace();
		}
		// Always returns a list, never null, and possibly empty; success or failure travels in
		// msg.what, not in this value.
		return dataList;
	}

	@Override
	protected void onPostExecute(List<GameInfo> list) {
		super.onPostExecute(list);
		// what 0 sends the parsed list, and anything else sends the error string.
		if(msg.what==0){
			msg.obj = list;
		}else{
			msg.obj = errorMsg;
		}
		// With no handler the result is simply dropped.
		if (null != handler) {
			handler.sendMessage(msg);
		}
	}

}
