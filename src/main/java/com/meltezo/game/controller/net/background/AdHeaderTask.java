/*
 * Fetches the advertisement header list in the background and delivers it to a UI Handler.
 * doInBackground posts the member code to URL_110007, parses a successful response into the list
 * field through saveData, and records the outcome in msg.what. onPostExecute then attaches either
 * the list or an error string to msg and sends it. Because msg and list are fields that each run
 * fills, each task instance serves a single run.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.base.WankeAccountInfo;
import com.meltezo.game.controller.net.INetHandler;
import com.meltezo.game.controller.net.NetConstants;
import com.meltezo.game.controller.net.NetHandlerFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.entity.AdHeadInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载广告头
 */
public class AdHeaderTask extends AsyncTask<String, Integer, Object> {
	private Context context;
	private Handler handler;
	private Message msg = new Message();
	private List<AdHeadInfo> list = new ArrayList<AdHeadInfo>();
	public AdHeaderTask(Context context,Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	@Override
	protected Object doInBackground(String... param) {
		
		String result;
		INetHandler netHandler = NetHandlerFactory
				.createGetToJson(context,15*1000,15*1000);
		
		result = "OK";
		// Starts as failure; only a ret of 0 changes it to 0. If doPost returns null, result stays
		// "OK" while what stays -1, so the handler receives the string "OK" as obj.
		msg.what = -1;
		try {
			NetPacket packetData = new NetPacket();
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mbrCd", WankeAccountInfo.MEMBER_CD));
			packetData.setParams(params);
			
			packetData = netHandler.doPost(packetData,
					NetConstants.URL_110007);
			
			if(packetData != null){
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
		// Runs on the UI thread after doInBackground has finished, so list is fully filled by
		// then.
		if (msg.what == 0) {
			msg.obj = list;
		} else {
			msg.obj = result;
		}
		//通知主界面处理
		if (handler != null) {
			handler.sendMessage(msg);
		}
	};
	
	private void saveData(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				JSONArray j_array = jsonObject.getJSONArray(NetConstants.JSON_DATA);
				// A parsing error in any element stops the loop; elements already added stay in
				// list and msg.what remains 0.
				int len = j_array.length();
				for (int i = 0; i < len; i++) {
					AdHeadInfo adHead = new AdHeadInfo();
					JSONObject json = j_array.getJSONObject(i);
					// A missing key leaves the matching AdHeadInfo field at its default instead of
					// failing.
					if(json.has("img")){
						adHead.setAdImgUrl(json.getString("img"));
					}
					if(json.has("url")){
						adHead.setHttpUrl(json.getString("url"));
					}
					if(json.has("objcd")){
						adHead.setGameCd(json.getString("objcd"));
					}
					if(json.has("desc")){
						adHead.setAdText(json.getString("desc"));
					}
					if(json.has("type")){
						adHead.setAdType(json.getInt("type"));
					}
					list.add(adHead);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
