/*
 * Loads the member's game list keyed by mbrCd. A successful reply either replaces the rows kept
 * through MyGameDAO or fills an in-memory list, and the outcome then goes to a Handler.
 * doInBackground returns a status string, which is "OK" unless an error text is recorded. saveData
 * fills the database or the list, depending on isSave. onPostExecute sends the list when msg.what
 * is 0 and otherwise sends the returned string. The first element of the execute params is the
 * member code.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.dao.MyGameBean;
import com.meltezo.game.controller.dao.MyGameDAO;
import com.meltezo.game.controller.net.NetHandlerFactory;
import com.meltezo.game.controller.net.NetPacket;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 获取我的游戏列表信息
 */
public class GetMyGameTask extends AsyncTask<String, Integer, Object> {
	private Message msg = new Message();
	private Handler handler;
	private Context context;
	private boolean isSave=false;//true=保存数据进DB false=保存list集合
	/**
	 * Filled only when isSave is false, yet it is what a successful message carries, so with
	 * isSave true the handler receives an empty list.
	 */
	private List<MyGameBean> list = new ArrayList<MyGameBean>();
	
	public GetMyGameTask(Context context, Handler handler, boolean isSave) {
		this.context = context;
		this.handler = handler;
		this.isSave = isSave;
	}

	@Override
	protected Object doInBackground(String... param) {
		// Doubles as the error text, so onPostExecute forwards "OK" whenever what stays -1 and no
		// exception occurred.
		String error = "OK";
		NetHandlerFactory.createGetToJson(context, 15000, 15000);
		int requestCount = 0;
		NetPacket response = null;
		NetPacket netPacket = null;
		// Stays -1 unless a reply with ret 0 is parsed.
		msg.what = -1;
		try {
			// A missing param throws here and is reported through the generic catch as the
			// parse-error text.
			String mbrCd = param[0];
			netPacket = new NetPacket();
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mbrCd", mbrCd));
			netPacket.setParams(params);
			// No request is sent, so this branch is never entered
			if (requestCount != 0) {
				if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
					JSONObject result = (JSONObject) response
							.getResponseData();
					int ret = result.getInt("ret");
					if(ret==0){//成功
						// Success is flagged before saveData runs, so a failure inside saveData
						// still reports success with whatever entries were collected.
						msg.what = 0;
						saveData(result);
					}else{
						// On a non-zero ret the server's "data" field is used as the message text.
						error = result.getString("data");
					}
				}else{
					error = response.getAlertMessage();
				}
			}
		} catch (Exception e) {
			// Any exception, including a ClassCastException when the reply isn't a JSONObject,
			// replaces the text with this fixed message.
			error = "数据解析异常，请稍候重试";
			e.printStackTrace();
		}
		return error;
	}
	/**
	 * 存数据
	 * @param result
	 */
	private void saveData(JSONObject result) {
		// Converts each entry of the reply's "data" array into a MyGameBean, defaulting missing
		// strings to "" and missing numbers to 0.
		if(null!=result){
			try {
				JSONArray jsonArray = result.getJSONArray("data");
				MyGameDAO myGameDAO=null;
				if(isSave){
					myGameDAO = new MyGameDAO(context);
					// Existing rows are cleared first so the table mirrors the latest reply; an
					// exception mid-loop keeps the rows already inserted and drops the rest.
					myGameDAO.deleteAll();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonData = jsonArray.getJSONObject(i);
					String gameCd = "";// 游戏编号
					if (jsonData.has("gameCd")) {
						gameCd = jsonData.getString("gameCd");
					}
					String gameName = "";// 游戏名称
					if (jsonData.has("gameName")) {
						gameName = jsonData.getString("gameName");
					}
					String icon = "";// 图标，有全地址
					if (jsonData.has("icon")) {
						icon = jsonData.getString("icon");// 图标，有全地址
					}
					Integer give = 0;// 安装赠送淘币数
					if (jsonData.has("give")) {
						give = jsonData.getInt("give");// 安装赠送淘币数
					}
					Integer unit = 0;// 1：币，元; 2：只币; 3：只元
					if (jsonData.has("unit")) {
						unit = jsonData.getInt("unit");// 1：币，元; 2：只币; 3：只元
					}
					MyGameBean mgb = new MyGameBean();
					mgb.setCd(gameCd);
					mgb.setGive(give);
					mgb.setIcon(icon);
					mgb.setName(gameName);
					mgb.setUnit(unit);
					
					// With isSave true each bean goes to the database only, never into the list.
					if(isSave&&null!=myGameDAO){
						myGameDAO.insert(mgb);
					}else{
						list.add(mgb);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		// what 0 sends the bean list, and anything else sends the string returned by
		// doInBackground.
		if(msg.what==0){
			msg.obj = list;
		}else{
			msg.obj = result;
		}
		if (null != handler) {
			handler.sendMessage(msg);
		}
	}

}
