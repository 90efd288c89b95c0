/*
 * Loads one game's detail record in the background and hands it to a UI Handler. The game code
 * comes from the first execute argument and is posted to URL_110002 together with the app, device,
 * channel and user values from SoxanConfig. On ret 0, jsonToData converts the response's data
 * object and the result is stored directly in msg.obj; otherwise onPostExecute replaces msg.obj
 * with the error text. The optional WaitingDialog is shown on the UI thread before the request
 * starts.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.net.INetHandler;
import com.meltezo.game.controller.net.NetConstants;
import com.meltezo.game.controller.net.NetHandlerFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.entity.GameDetailInfo;
import com.meltezo.game.ui.WaitingDialog;
import com.meltezo.game.util.DateUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GameDetailTask extends AsyncTask<String, Void, Object> {

	private Context context;
	private Handler handler;
	private Message msg = new Message();
	private WaitingDialog pdLoading;	
	public GameDetailTask(Context context, Handler handler,
			WaitingDialog loading) {
		this.context = context;
		this.handler = handler;
		this.pdLoading = loading;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Passing null for the dialog skips the progress display and has no other effect.
		if (pdLoading != null) {
			pdLoading.show();
		}
	}

	@Override
	protected Object doInBackground(String... params) {

		String result;
		INetHandler netHandler = NetHandlerFactory
				.createGetToJson(context,15*1000,15*1000);
		result = "OK";
		msg.what = -1;
		try {
			NetPacket packetData = new NetPacket();
			ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			// Calling execute with no arguments throws here, and the catch turns that into
			// INVALID_DATA.
			list.add(new BasicNameValuePair("gameCd", params[0]));
			list.add(new BasicNameValuePair("appId",SoxanConfig.getAppId()));
			list.add(new BasicNameValuePair("appKey", SoxanConfig.getAppkey()));
			list.add(new BasicNameValuePair("imei", SoxanConfig.getIMEI()));
			list.add(new BasicNameValuePair("channelid", SoxanConfig.getChannelId()));
			list.add(new BasicNameValuePair("userId", SoxanConfig.getUserId()));
			packetData.setParams(list);
			packetData = netHandler.doPost(packetData,
					NetConstants.URL_110002);
			if (packetData != null) {
				if (packetData.getResponseCode() == NetConstants.HTTP_OK) {
					JSONObject json = packetData.getResponseData();
					int ret = json.getInt(NetConstants.JSON_RET);
					if(ret == 0){
					    msg.what = 0;
						// If jsonToData returns null, what is still 0 and the handler receives a
						// null obj.
						GameDetailInfo homeEntity = jsonToData(json);
						msg.obj = homeEntity;
					}else{
						result = json.getString(NetConstants.JSON_MSG);
					}
				} else {
					result = packetData.getAlertMessage();
				}
			}
		} catch (Exception e) {
			result = NetConstants.INVALID_DATA;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Unlike the other tasks, success keeps the msg.obj set in doInBackground; only failures
		// overwrite it here.
		if (msg.what != 0) {
			msg.obj = result;
		}
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 详情解析json
	 */
	public GameDetailInfo jsonToData(JSONObject json) {
		GameDetailInfo gameinfo = null;
		try {
			// optJSONObject gives null when data is absent or is not an object, and the method
			// then returns null.
			JSONObject j_object = json.optJSONObject(NetConstants.JSON_DATA);
			if (j_object != null) {
				gameinfo = new GameDetailInfo();
				if (j_object.has("cd")) {
					gameinfo.setCd(j_object.getString("cd"));
				}
				if (j_object.has("name")) {
					gameinfo.setName(j_object.getString("name"));
				}
				if (j_object.has("icon")) {
					gameinfo.setIcon(j_object.getString("icon"));
				}
				if (j_object.has("size")) {
					gameinfo.setSize(j_object.getString("size"));
				}
				if (j_object.has("score")) {
					gameinfo.setScore(j_object.getString("score"));
				}else{
					// Score defaults to "0", so callers get a value even when the server omits it.
					gameinfo.setScore("0");
				}
				if (j_object.has("packageName")) {
					gameinfo.setPackageName(j_object.getString("packageName"));
				}
				if (j_object.has("give")) {
					gameinfo.setTaobi(j_object.getString("give"));
				}
				if (j_object.has("unit")) {
					gameinfo.setUnit(j_object.getString("unit"));
				}
				if (j_object.has("type")) {
					gameinfo.setType(j_object.getString("type"));
				}
				if (j_object.has("language")) {
					gameinfo.setLanguage(j_object.getString("language"));
				}
				if (j_object.has("recommend")) {
					gameinfo.setRecommend(j_object.getString("recommend"));
				}
				if (j_object.has("version")) {
					gameinfo.setVersion(j_object.getString("version"));
				}
				if (j_object.has("updatetime")) {
					// A non-numeric updatetime throws here; gameinfo already exists, so the partly
					// filled object is still returned with the later fields unset.
					long time = j_object.getLong("updatetime");
					// Only the calendar date is kept, because the yyyy-MM-dd pattern drops the
					// time of day.
					String date = DateUtil.getFormatDate(
							"yyyy-MM-dd",time);
					gameinfo.setDate(date);
				}
				if (j_object.has("imgs")) {
					gameinfo.setImgs(j_object.getString("imgs"));
				}
				if (j_object.has("intro")) {
					gameinfo.setIntro(j_object.getString("intro"));
				}
				if(j_object.has("isVertical")){
					// Flags are read as integers, so a value that is neither a number nor a
					// numeric string throws and ends parsing at this point.
					gameinfo.setVertical(j_object.getInt("isVertical"));
				}
				if(j_object.has("isVirus")){
					gameinfo.setVirus(j_object.getInt("isVirus"));
				}
				if(j_object.has("isAd")){
					gameinfo.setAd(j_object.getInt("isAd"));
				}
				if(j_object.has("isPrivate")){
					gameinfo.setPrivacy(j_object.getInt("isPrivate"));
				}
				if(j_object.has("isOfficial")){
					gameinfo.setOfficial(j_object.getInt("isOfficial"));
				}
				if(j_object.has("url")){
					gameinfo.setUrl(j_object.getString("url"));
				}
			}
		} catch (Exception e) {
			// Exceptions are only logged, so the caller cannot tell a partial object from a
			// complete one.
			e.printStackTrace();
		}
		return gameinfo;
	}
}
