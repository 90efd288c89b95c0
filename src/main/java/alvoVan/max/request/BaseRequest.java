/*
 * Provides the request flow the subclasses share. A subclass sets the command fields and url in
 * its constructor. execute, usually run on a worker thread through run, builds the query, sends it
 * through an Apache HttpClient with up to maxRetries retries, parses the XML body only after an
 * HTTP 200, and posts the outcome to the Handler. sendRequest keeps responseBody, statusCode and
 * resultCode in instance fields, which parseResponse and getErrorMessage later read, so one
 * request object holds the state of one call. setContext must be called first, because
 * isWapNetwork returns false without a context.
 */
package alvoVan.max.request;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.brinevo.sns.app.AppLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import alvoVan.max.util.encode.Codec;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseRequest implements Runnable {

	/**
	 * Static and shared by every request; only isWapNetwork and the APN lookup in sendRequest read
	 * it.
	 */
	private static Context appContext;
	
	protected Handler handler;
	
	protected String commandCode;	// 命令ID
	protected int sourceId;			// 来源ID
	protected String appId;			// 应用ID，已编码
	protected String queryString;
	protected int requestType;
	
	protected String responseBody;
	private int statusCode;
	/**
	 * Starts at -101, whose getErrorMessage text matches the default resultDescription, so a
	 * request that never gets a response reports the network-settings message.
	 */
	protected int resultCode = -101;
	protected String resultDescription = "请检查您手机的网络设置";

	protected boolean isPost = false;
	protected String postBody;
	
	protected String primaryUrl;
	protected String fallbackUrl;
	protected String reservedParam;
	
	protected String url;
	private String activeUrl;
	/**
	 * Counts retries after the first attempt; with the default 5, at most six sends happen.
	 */
	protected int maxRetries = 5;
	/**
	 * Private and never set to true in this class, so the cancelled checks in execute always pass.
	 */
	private boolean cancelled = false;
	
	private ArrayList items = new ArrayList();
	
	/**
	 * Applies the same encrypt-then-encode chain that the subclasses call inline on their
	 * parameters.
	 */
	protected static String encodeParam (String originParam) {
		return Codec.encode(Codec.encrypt(originParam));
	}
	
	public static void setContext(Context context) {
		appContext = context;
	}
	
	public BaseRequest() {}
	
	protected abstract void buildQuery();
	
	protected abstract void parseResponse();
	
	/**
	 * Code 0 and any unlisted code return the server's description. The fixed texts cover account,
	 * balance and network failures, and -102 is the code the parsers set when the XML cannot be
	 * read.
	 */
	public final String getErrorMessage(int errorCode) {
		String errorMessage;
		switch (errorCode) {
		case 0:
			errorMessage = this.resultDescription;
			break;
		case -1001:
			errorMessage = "密码错误";
			break;
		case -1002:
			errorMessage = "余额不足";
			break;
		case -1003:
			errorMessage = "账号错误";
			break;
		case -102:
			errorMessage = "您的网络访问出现异常，请稍后重试";
			break;
		case -1004:
			errorMessage = "您的账户无充值记录，无法进行该业务";
			break;
		case -1005:
			errorMessage = "您的账号已过期，请联系客服";
			break;
		case -101:
			errorMessage = "请检查您手机的网络设置";
			break;
		default:
			errorMessage = this.resultDescription;
		}
		return errorMessage;
	}
	
	public final int getResultCode() {
		return resultCode;
	}
	
	public final String getResultDescription() {
		return resultDescription;
	}

	/**
	 * Performs one HTTP exchange and returns true only for status 200. On ClientProtocolException
	 * or IOException it returns false and leaves statusCode and resultCode from the previous
	 * attempt; before any attempt these are 0 and -101.
	 */
	private boolean sendRequest() {
		boolean isSuccess = false;
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
			// Waits up to 5000 ms to connect and up to 10000 ms between incoming data before an
			// attempt fails.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			HttpClient mHttpClient = new DefaultHttpClient(httpParams);
			
			AppLog.debug("APP INTERFACE_OUT-->" + RequestTypes.nameOf(Integer.valueOf(requestType)), url + queryString);
	        // On cmwap or uniwap networks, the proxy column of the preferred APN becomes the HTTP
	        // proxy on port 80; an empty value leaves the client without a proxy.
	        if (isWapNetwork()) {
	        	Uri uri = Uri.parse("content://telephony/carriers/preferapn");  
	    		Cursor mCursor = appContext.getContentResolver().query(uri, null, null,null, null);  
	    		if(mCursor != null) {  
    			    mCursor.moveToNext();
    			    String proxyStr = mCursor.getString(mCursor.getColumnIndex("proxy"));
	 	    		if(proxyStr != null && proxyStr.trim().length() > 0)
	 	    		{
		 				HttpHost proxy = new HttpHost(proxyStr, 80);
		 				mHttpClient.getParams().setParameter(  
		 	    		        ConnRoutePNames.DEFAULT_PROXY, proxy);  
	 	    		}
    			}
	        }
	        
	        HttpResponse response = null;
	        
	        // A POST still puts queryString in the URL and adds postBody as a form-encoded UTF-8
	        // body.
	        if (isPost) {
	        	AppLog.debug("APP INTERFACE_OUT-->" + String.valueOf(requestType), postBody);
	        	HttpPost post = new HttpPost(url + queryString);
	        	StringEntity entity = new StringEntity(postBody, "UTF-8");
	        	entity.setContentType("application/x-www-form-urlencoded");
	        	post.setEntity(entity);
	        	response = mHttpClient.execute(post);
	        } else {
	        	HttpGet get = new HttpGet(url + queryString);
	        	response = mHttpClient.execute(get);
	        }
	        
            HttpEntity entity = response.getEntity();
            Header contentEncoding = entity.getContentEncoding();
            
            // When any Content-Encoding element is gzip, the entity is wrapped in GzipEntity
            // before EntityUtils reads it as UTF-8 text.
            if (contentEncoding != null) {
                HeaderElement[] codecs = contentEncoding.getElements();
                for (int i = 0; i < codecs.length; i++) {
                    if (codecs[i].getName().equalsIgnoreCase("gzip")) {
                    	response.setEntity(new GzipEntity(entity));
                    }
                }
            }
            
            responseBody = EntityUtils.toString(response.getEntity(), "UTF-8");
            statusCode = response.getStatusLine().getStatusCode();
            AppLog.debug("APP INTERFACE_IN- <--" + RequestTypes.nameOf(Integer.valueOf(requestType)), String.valueOf(statusCode) + " " + responseBody);
            
            // resultCode gets the HTTP status in both branches; parseResponse later replaces it
            // with the server's error attribute when that attribute is present.
            if (statusCode != HttpStatus.SC_OK) {
            	isSuccess = false;
            	resultCode = statusCode; 
            } else {
            	isSuccess = true;
            	resultCode = statusCode;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } 
		
		return isSuccess;
	}
	
	/**
	 * Reads only the error and description of the response element, the same step each subclass
	 * repeats in its own parseResponse, and sets -102 when the body is not parseable XML.
	 */
	protected final void parseResponseError() {
		StringReader sr = new StringReader(this.responseBody);
		XmlPullParser xpp = Xml.newPullParser();
		try {
			xpp.setInput(sr);
	    	int eventType = xpp.getEventType();
	    	
			while (eventType != XmlPullParser.END_DOCUMENT) {
	    	    switch (eventType) {
	    	        case XmlPullParser.START_TAG:
	    	        	if ("response".equalsIgnoreCase(xpp.getName())) {
	    	        		String responseCode = xpp.getAttributeValue("", "error");
	    	        		if (responseCode != null) {
	    	        			this.resultCode = Integer.parseInt(responseCode);	
	    	        		}
	    	        		this.resultDescription = xpp.getAttributeValue("", "description");
	    	        	}
	    	        	break;			    
	    	        case XmlPullParser.END_TAG:
	    	        	break;
	    	        default:
	    	        	break;
	    	    }    	    
	    	    eventType = xpp.next();   	    
	    	}
		} catch (XmlPullParserException e) {
			 this.resultCode = -102;
	    	e.printStackTrace();
		} catch (IOException e) {
			 this.resultCode = -102;
	    	e.printStackTrace();
		}
	}
	
	/**
	 * Sends with retries, then parses and reports. With maxRetries 5, if sends 1 to 6 all fail,
	 * retry reaches 5 after five sleeps of 2000 ms and the loop stops. A 404 ends the loop after
	 * its first sleep. Every second retry swaps activeUrl between primaryUrl and fallbackUrl.
	 */
	protected final void execute() {
		boolean isDone = false;		
		buildQuery();
		
		int retry = 0;
		activeUrl = primaryUrl;
		if (activeUrl != null) {
			this.url = "http://service.example/portal/android20.do?";
		}
		
		// sendRequest is the first operand, so each loop test makes a new attempt before retry and
		// cancelled are checked.
		while (!(isDone = sendRequest()) && retry < maxRetries && !cancelled) {
			retry++;
			try {
				Thread.sleep(2000);				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (retry % 2 == 0) {
				if (activeUrl != null && activeUrl.equals(primaryUrl)) {
					activeUrl = fallbackUrl;
				} else {
					activeUrl = primaryUrl;
				}
				if (activeUrl != null) {
					this.url = "http://service.example/portal/android20.do?";
				}
			}
			
			AppLog.warn("HTTP Request failed", "---------> retry: " + String.valueOf(retry) + " errCode: " + String.valueOf(statusCode));
			if (statusCode == HttpStatus.SC_NOT_FOUND) {
				break;
        	}
		}
	
		if (!cancelled) {
			// Success is decided again from statusCode, so parseResponse runs only when the last
			// recorded status is 200.
			isDone = (statusCode == HttpStatus.SC_OK) ? true : false;
			if(isDone){
				parseResponse();
				}
			
			if (handler != null) {
				// The message carries requestType in what, resultCode in arg1, the HTTP status in
				// arg2 and this request in obj, so the Handler can read the parsed fields through
				// getters.
				Message msg = handler.obtainMessage();
				msg.what = requestType;
				msg.arg1 = resultCode;
				msg.arg2 = statusCode;
				msg.obj = this;
				handler.sendMessage(msg);
			}	
		}
	}
	
	/**
	 * True only for a server error code of 0; a 200 reply whose body lacks an error attribute
	 * leaves resultCode at 200, and this returns false.
	 */
	public final boolean isSuccess() {
		if(0 == resultCode){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Compares the extra info of the active network with cmwap and uniwap, ignoring case; no
	 * context or no active network gives false.
	 */
	private static boolean isWapNetwork() {
		boolean isWap = false;
		
		if (appContext != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				String netType = activeNetInfo.getExtraInfo();
				if ("cmwap".equalsIgnoreCase(netType) || "uniwap".equalsIgnoreCase(netType)) {
					isWap = true;
				}
			}
		}
		return isWap;
	}
}
