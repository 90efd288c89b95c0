/*
 * Requests payment items for an encrypted pc value with command 1916 and parses each payitem tag
 * of the reply into an AddressInfo held in payItems. The constructor prepares the parameters and
 * buildQuery joins them. parseResponse rebuilds the list on each call and also records the
 * response error code and description.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.data.AddressInfo;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayItemQuery extends BaseRequest{
	private List payItems;
	private String deviceId;
	private String encodedPc;
	private AddressInfo currentItem;
	
	/**
	 * pc passes through Codec.encrypt and then Codec.encode, while the credentials go through the
	 * inherited encodeParam.
	 */
	public PayItemQuery(Handler handler,String pc){
		this.handler = handler;
		commandCode = "1916";
		sourceId = 21;
		deviceId = AppConfig.getVersion();
		encodedPc = Codec.encode(Codec.encrypt(pc));
		appId = encodeParam(AppConfig.getAccount()+","+AppConfig.getPassword());
		
		requestType = 8624;
		url = "http://service.example/portal/android20.do?";
	}
	
	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		// Parameters are joined in the order si, cd, pc, ap, with an ampersand after every one
		// except the last.
		sb.append("si="+sourceId+"&");
		sb.append("cd="+commandCode+"&");
		sb.append("pc="+encodedPc+"&");
		sb.append("ap="+appId);
		queryString = sb.toString();
	}

	@Override
	public final void run() {
		execute();
		
	}

	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		payItems = new ArrayList();
	
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
    	    int eventType = parser.getEventType();
    	    while(eventType!=XmlPullParser.END_DOCUMENT){
    	    	String tagName=parser.getName();
    	    	switch(eventType){
    	    	case XmlPullParser.START_TAG:
    	    		if("response".equalsIgnoreCase(tagName)){
    	    			String error = parser.getAttributeValue("", "error");
    	    			if (error != null)
    	    				resultCode = Integer.parseInt(error);
    	    			resultDescription = parser.getAttributeValue("", "description");
    	    		}else if ("payitem".equalsIgnoreCase(tagName)){
    	    			// AddressInfo fields carry payment data here: id goes to name, period to
    	    			// province, unit to city and pay to district. Each tag creates a new
    	    			// object, so entries never share state.
    	    			currentItem  = new AddressInfo();
    	    			currentItem.setName(parser.getAttributeValue("", "id"));
    	    			currentItem.setProvince(parser.getAttributeValue("", "period"));
    	    			currentItem.setCity(parser.getAttributeValue("", "unit"));
    	    			currentItem.setDistrict(parser.getAttributeValue("", "pay"));
    	    			payItems.add(currentItem);
    	    		}else if ("exchange".equalsIgnoreCase(tagName)){
    	    		}
    	    		
    	    		break;
    	    	}
    	    	// next() is called after the switch for every event, including non-tag ones, so
    	    	// the loop ends exactly at END_DOCUMENT.
    	    	eventType = parser.next();
    	    }
			
		} catch (XmlPullParserException e) {
			resultCode = -102;
			e.printStackTrace();
		}catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}

}
