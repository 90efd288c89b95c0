package com.meltezo.game.controller.net;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One exchange with the game centre server: the request parameters, and the reply's status code,
 * body and parsed JSON, or the message shown when no reply came.
 */
public class NetPacket {

	private ArrayList<BasicNameValuePair> params;

	/**
	 * alertMessage is set instead of a reply body when no reply came.
	 */
	private String alertMessage;

	private int responseCode;

	/**
	 * data has a setter but no getter; only responseData is read back.
	 */
	private String data;

	/**
	 * Nothing here keeps responseData and data in step.
	 */
	private JSONObject responseData;

	public ArrayList<BasicNameValuePair> getParams() {
		return params;
	}

	public void setParams(ArrayList<BasicNameValuePair> params) {
		this.params = params;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setData(String data) {
		this.data = data;
	}

	public JSONObject getResponseData() {
		return responseData;
	}

	public void setResponseData(JSONObject responseData) {
		this.responseData = responseData;
	}
}
