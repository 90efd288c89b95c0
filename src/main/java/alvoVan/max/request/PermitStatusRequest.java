/*
 * Queries a permit status with command 0403 and returns it as an int through getPermitStatus once
 * Handler message 4384 arrives. The query carries only the command, the source and the encoded
 * credentials. parseResponse reads the code and description of the response element, plus the
 * status attribute of a permitstatus element.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.services.http.UrlBuilder;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PermitStatusRequest extends BaseRequest {
	
	private int permitStatus;
	
	public PermitStatusRequest(Handler handler) {
		this.handler = handler;
		this.commandCode = "0403";
		this.sourceId = 21;
		this.appId = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
		requestType = 4384;
		// Only the last of the three url assignments reaches execute, although the UrlBuilder and
		// AppConfig calls still run.
		this.url = UrlBuilder.buildUrl(UrlBuilder.buildUrl(this.sourceId, this.commandCode));
		this.url = this.url + AppConfig.getField6() + "?";
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(this.commandCode);
		sb.append("&").append("si=").append(this.sourceId);
		sb.append("&").append("ap=").append(this.appId);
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
	    	        	if ("response".equalsIgnoreCase(node)) {
	    	        		String responseCode = xpp.getAttributeValue("", "error");
	    	        		if (responseCode != null) {
	    	        			this.resultCode = Integer.parseInt(responseCode);	
	    	        		}
	    	        		this.resultDescription = xpp.getAttributeValue("", "description");
	    	        	} else if ("permitstatus".equalsIgnoreCase(node)) {
	    	        		// The tag is matched ignoring case; the status is parsed to an Integer
	    	        		// and unboxed, and it stays 0 when the element is absent.
	    	        		permitStatus = Integer.valueOf(xpp.getAttributeValue("", "status"));
	    	        	}
	    	        	break;        	       
	    	    }		    	    
	    	    eventType = xpp.next();	    	    
	    	}
		} catch (XmlPullParserException e) {
	    	// Unlike the other requests, a parse failure here leaves resultCode as it was instead
	    	// of setting -102; that is 200 if no response element was read.
	    	e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns 0 until parseResponse has read a permitstatus element.
	 */
	public int getPermitStatus() {
		return this.permitStatus;
	}
	
	@Override
	public void run() {
		this.execute();
	}
}
