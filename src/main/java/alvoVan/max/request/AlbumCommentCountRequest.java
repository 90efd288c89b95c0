/*
 * Fetches the comment count for one album. The constructor encodes the account and the album id.
 * execute, reached through run, calls buildQuery to form the query string, sends it with retries,
 * and on HTTP 200 calls parseResponse, which fills resultCode, resultDescription and commentCount.
 * The caller gets the result as a Handler message whose what is 6432 and whose obj is this
 * request.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AlbumCommentCountRequest extends BaseRequest {
	
	private String commentCount;
	private String albumQuery;
	
	public AlbumCommentCountRequest(Handler handler, String albumId) {
				
		this.handler = handler;
		this.commandCode = "2001";
		this.sourceId = 21;
		// appId and albumQuery both go through Codec.encrypt and then Codec.encode, so the query
		// carries only encoded text.
		this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getUserLevel()));
		this.albumQuery = Codec.encode(Codec.encrypt("albumid:" + albumId));		
		requestType = 6432;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(this.commandCode);
		sb.append("&si=").append(this.sourceId);
		sb.append("&ap=").append(this.appId);
		sb.append("&pc=").append(this.albumQuery);
		this.queryString = sb.toString();
			
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(this.responseBody);
		XmlPullParser xpp = Xml.newPullParser();
		try {		
			xpp.setInput(sr);
	    	int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
	    	    switch (eventType) {	
	    	        case XmlPullParser.START_TAG:
	    	        	String node = xpp.getName();
	    	        	if (node.equalsIgnoreCase("response")) {
	    	        		String responseCode = xpp.getAttributeValue("", "error");
	    	        		if (responseCode != null) {
	    	        			// The error attribute overwrites the 200 that sendRequest stored;
	    	        			// without the attribute resultCode stays 200, and isSuccess then
	    	        			// returns false because it tests for 0.
	    	        			this.resultCode = Integer.parseInt(responseCode);	
	    	        		}
	    	        		this.resultDescription = xpp.getAttributeValue("", "description");
	    	        	} else if (node.equals("piccommentscount")) {
	    	        		// A missing sum attribute yields an empty string, while a reply
	    	        		// without this element leaves commentCount null.
	    	        		commentCount = xpp.getAttributeValue("", "sum") == null ? "" : xpp.getAttributeValue("", "sum");				
	    				}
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
	
	public String getCommentCount() {
		return this.commentCount;
	}
	
	@Override
	public void run() {
		 this.execute();
	}
}
