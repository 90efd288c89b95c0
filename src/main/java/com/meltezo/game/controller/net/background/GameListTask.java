/*
 * Requests the game list in the background and passes the parsed GameInfo list, or an error text,
 * to a UI Handler. Unlike the other tasks, the caller supplies a ready-made NetPacket with its
 * parameters as the first execute argument, and it is posted to URL_110001. saveData fills
 * dataList from the data array, and onPostExecute attaches that list when msg.what was set to 0.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListTask extends AsyncTask<NetPacket, Void, Object> {
	private Context context;
	private Handler handler;
	private Message msg = new Message();
	private List<GameInfo> dataList = new ArrayList<GameInfo>();
	public GameListTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected Object doInBackground(NetPacket... params) {

		String result;
		INetHandler netHandler = NetHandlerFactory
				.createGetToJson(context,15*1000,15*1000);
		result = "OK";
		msg.what = -1;
		try {
			// params[0] must be present; without it the exception is caught and reported as
			// INVALID_DATA.
			NetPacket packetData = netHandler.doPost(params[0],
					NetConstants.URL_110001);
			 if (packetData != null) {
				if (packetData.getResponseCode() == NetConstants.HTTP_OK) {
					JSONObject json = packetData.getResponseData();
					int ret = json.getInt(NetConstants.JSON_RET);
					if(ret == 0){
					    msg.what = 0;
					    saveData(json);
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
		if (msg.what == 0) {
			msg.obj = dataList;
		} else {
			msg.obj = result;
		}
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	private void saveData(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				JSONArray j_array = jsonObject.getJSONArray(NetConstants.JSON_DATA);
			
				int len = j_array.length();
				for (int i = 0; i < len; i++) {
					GameInfo gameInfo = new GameInfo();
					JSONObject json = j_array.getJSONObject(i);
					if(json.has("cd")){
						gameInfo.setCd(json.getString("cd"));
					}
					
					if(json.has("icon")){
						gameInfo.setIcon(json.getString("icon"));
					}
					if(json.has("name")){
						gameInfo.setName(json.getString("name"));
					}
					if(json.has("score")){
						// The score is normalised through double, so 4 becomes "4.0" and a numeric
						// string "4.5" stays "4.5"; a non-numeric score throws and stops the loop,
						// keeping only the earlier games.
						gameInfo.setScore(String.valueOf(json.getDouble("score")));
					}
					if(json.has("size")){
						// Appends the unit suffix, so a size of "12" is stored as "12M".
						gameInfo.setSize(String.valueOf(json.getString("size"))+"M");
					}
					if(json.has("give")){
						gameInfo.setTaobi(json.getString("give"));
					}
					if(json.has("unit")){
						gameInfo.setUnit(json.getString("unit"));
					}
					if(json.has("recommand")){
						gameInfo.setRecommend(json.getString("recommand"));
					}else{
						// Recommend and type fall back to empty strings, so they are not left
						// unset when the keys are missing.
						gameInfo.setRecommend("");
					}
					if(json.has("type")){
						gameInfo.setType(json.getString("type"));
					}else{
						gameInfo.setType("");
					}
					
					if(json.has("onliners")){
						gameInfo.setOnliners(json.getInt("onliners"));
					}
					
					if(json.has("url")){
						gameInfo.setUrl(json.getString("url"));
					}
					if(json.has("packagename")){
						// The list response is read with the lower-case key packagename, unlike
						// the detail parser's packageName.
						gameInfo.setPackageName(json.getString("packagename"));
					}
					dataList.add(gameInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
