/*
 * Reports a game's install or activation state to the server at NetConstants.URL_110003. Once the
 * server accepts it, the task writes the new local state and report state through DownloadInfoDAO.
 * execute takes the game code and the state string sent to the server. The constructor's
 * nativeState is the local state stored on success, which SoxanInitService passes as 4 or 5. For
 * state 5 an accepted reply also sets the give flag and broadcasts the server's message to
 * UpdateVersionReceiver.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.download.DownloadInfoDAO;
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
 * 本地状态（0，未下载 1，下载中；2，下载完成；3，暂停；4；安装；5：激活）与服务器状态一致
 */
public class UpdateDowloadToServiceTask extends AsyncTask<String, Void, NetPacket> {
	/**上报服务器的状态*/
	public final static Integer APP_STATE_0=0;
	public final static Integer APP_STATE_1=1;
	public final static Integer APP_STATE_2=2;

	/**
	 * A value of 5 additionally sets the give flag and enables the broadcast in onPostExecute.
	 */
	private Integer nativeState;
	
	private Context context;

	public UpdateDowloadToServiceTask(Context context,Integer nativeState) {
		this.context=context;
		this.nativeState = nativeState;
	}

	@Override
	protected NetPacket doInBackground(String... params) {
		NetPacket response = null;
		// An exception ends the loop at once, so the worst case is 10 attempts with about 100 s of
		// sleeping.
		for (int i = 0; i < 10; i++) {// 最多请求10次
			try {
				INetHandler netHandler = NetHandlerFactory.createGetToJson(context, 15000, 15000);
				String gameCd = params[0];
				String state = params[1];// 与服务器定义的状态一致（1：安装完成；2：激活游戏）
				NetPacket net = new NetPacket();
				ArrayList<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
				paramsList.add(new BasicNameValuePair("gameCd", gameCd));
				paramsList.add(new BasicNameValuePair("state", state));
				paramsList.add(new BasicNameValuePair("memberCd", SoxanConfig.getUserId()));
				paramsList.add(new BasicNameValuePair("imei", SoxanConfig.getIMEI()));
				paramsList.add(new BasicNameValuePair("channelid", SoxanConfig.getChannelId()));
				paramsList.add(new BasicNameValuePair("appid", SoxanConfig.getAppId()));
				paramsList.add(new BasicNameValuePair("appkey", SoxanConfig.getAppkey()));
				net.setParams(paramsList);
				response = netHandler.doPost(net,NetConstants.URL_110003);
				if (null != response && response.getResponseCode() == HttpURLConnection.HTTP_OK) {
					Object obj = response.getResponseData();
					if (obj instanceof JSONObject) {
						JSONObject jsonObj = (JSONObject) obj;
						int ret = jsonObj.optInt("ret");
						// Both 0 and 14 count as accepted and update local records.
						if (ret == 0 || ret == 14) {// 成功
							Log.d("UpdateDowloadToServiceTask nativeState------->" + nativeState);
							Log.d("UpdateDowloadToServiceTask reportState------->" + state);
							
							// The give flag is set before the state updates, and only for
							// nativeState 5.
							if(nativeState.intValue()==5){
								DownloadInfoDAO dao = new DownloadInfoDAO(context);
								dao.updGiveByCd(gameCd,1);
							}
													
							DownloadInfoDAO downloadInfoDAO = new DownloadInfoDAO(context);
							downloadInfoDAO.updStateByCd(gameCd, nativeState);// 统计完成之后修改本地状态
							
							DownloadInfoDAO downloadInfoDAO1 = new DownloadInfoDAO(context);
							// The report state written here is what SoxanInitService compares, so
							// once it is stored that app is no longer reported for this step.
							downloadInfoDAO1.updReportStateByCd(gameCd, state);
							
							// Returning here stops further attempts after the first accepted
							// reply.
							return response;
						}
					}
				}
				Thread.sleep(10 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		// After all attempts or an exception this is the last reply, possibly null or
		// unsuccessful.
		return response;
	}

	@Override
	protected void onPostExecute(NetPacket result) {
		super.onPostExecute(result);
		if (result != null) {
			try {
				if(result.getResponseCode() == HttpURLConnection.HTTP_OK){
					Object obj = result.getResponseData();
					if (obj instanceof JSONObject) {
						JSONObject jsonObj = (JSONObject) obj;
						int reCode = jsonObj.optInt("ret");
						// Only ret 0 broadcasts; a reply with 14 updates records but shows no
						// message.
						if (reCode == 0&&nativeState.intValue()==5) {
							// If "msg" is missing, getString throws, the empty catch swallows it
							// and nothing is broadcast.
							String showMsg = jsonObj.getString("msg");
							Log.d("赠送消息："+showMsg);
							Intent intent = new Intent();
							intent.putExtra("msg", showMsg);
							// The action matches the constant UpdateVersionReceiver defines, which
							// shows the "msg" extra.
							intent.setAction(UpdateVersionReceiver.ACTION_APP_UPDATE);
							context.sendBroadcast(intent);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
