/*
 * Requests the bidding data for one headline position and turns the XML reply into a
 * HeadlineBidding holding a list of HeadlineBidUser entries. The constructors encode the session
 * credentials and the position, and buildQuery adds the version, the phone number and fixed paging
 * values. parseResponse builds the objects, and execute then sends the Handler message.
 * getHeadline returns the result, or null if no headline element arrived.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.HeadlineBidUser;
import com.brinevo.sns.app.sns.HeadlineBidding;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取头条竞价信息及竞价用户列表
 *
 */
public final class HeadlineRequest extends BaseRequest {
	 
	private String page = "1";
	/**
	 * With page 1 and a page size of 10000, one request asks for the whole bidder list at once.
	 */
	private String pageSize = "10000";
	private String positionTag = "";
	private int position;
	//竞价对象
	private HeadlineBidding headline;
	
	/**
	 * @param handler 处理结果回调的控制者
	 * @param position 位置
	 */
	public HeadlineRequest(Handler handler, int position) {
		this.handler = handler;
		
		// Encodes the AccountSession credentials, not the account and user level string that the
		// album requests encode.
		this.appId = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
		this.sourceId = 21;
		this.commandCode = "2102";
		
		//解析头条位置
		this.position = position;
		// The raw position is kept for setStatus in parseResponse and sent encoded, for example
		// pos:3 before encryption.
		positionTag  = Codec.encode(Codec.encrypt("pos:" + position));
		
		// Message type 6609 tells this constructor's replies apart from the 6608 of the flag
		// variant.
		requestType = 6609;
		this.url = "http://service.example/portal/android20.do?";
	}
	
	/**
	 * 与上一个构造方法相同，仅回调消息类型不同
	 * @param handler 处理结果回调的控制者
	 * @param position 位置
	 * @param flag 仅用于区分构造方法
	 */
	public HeadlineRequest(Handler handler, int position, byte flag) {
		// The flag value is never read; only requestType 6608 differs from the other constructor.
		this.handler = handler;
		
		this.appId = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
		this.sourceId = 21;
		this.commandCode = "2102";
		
		//解析头条位置
		this.position = position;
		positionTag  = Codec.encode(Codec.encrypt("pos:" + position));
		
		requestType = 6608;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(this.commandCode);
		sb.append("&si=").append(this.sourceId);
		sb.append("&vi=").append(AppConfig.getVersion());
		sb.append("&ap=").append(this.appId);
		sb.append("&pc=").append(positionTag);
		// Version and phone are read from AppConfig when the query is built, not when the request
		// is created.
		sb.append("&pn=").append(AppConfig.getPhone());

		sb.append("&pg=").append(page);
		sb.append("&ps=").append(pageSize);
		this.queryString = sb.toString();
	}
	
	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(this.responseBody);
		XmlPullParser xpp = Xml.newPullParser();
		
		try {
			xpp.setInput(sr);
	    	
			// bidUser and bidUserList live only for one parse, but headline is a field, so the
			// result outlives it.
			HeadlineBidUser bidUser = null;
			List<HeadlineBidUser> bidUserList = null;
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
	    	        	} else if ("headline".equals(xpp.getName())) {
	    	        		// Each headline element creates a new HeadlineBidding whose status is
	    	        		// the requested position; absent numeric attributes become 0, and an
	    	        		// absent timelength becomes an empty string.
	    	        		headline = new HeadlineBidding();
	    					headline.setStatus(position);
	    					headline.setBiddingId(xpp.getAttributeValue("", "id") == null ? 0 : Integer.parseInt(xpp.getAttributeValue("", "id")));
	    					headline.setCurTime(xpp.getAttributeValue("", "curtime"));
	    					headline.setShowTime(xpp.getAttributeValue("", "showtime"));
	    					headline.setTimeLength(xpp.getAttributeValue("", "timelength") == null ? "" : xpp.getAttributeValue("", "timelength"));
	    					headline.setPrice(xpp.getAttributeValue("", "baseprice") == null ? 0 : Integer.parseInt(xpp.getAttributeValue("", "baseprice")));
	    					// The minaddprice attribute is stored through setBidCount.
	    					headline.setBidCount(xpp.getAttributeValue("", "minaddprice") == null ? 0 : Integer.parseInt(xpp.getAttributeValue("", "minaddprice")));
	    				} else if ("biduser".equals(xpp.getName())) {
	    					bidUser = new HeadlineBidUser();
	    					// The list is created at the first biduser, so a reply with no bidders
	    					// gives the headline a null list; the list is also not reset between
	    					// headline elements.
	    					if (bidUserList == null) {
	    						bidUserList = new ArrayList<HeadlineBidUser>();
	    					}

	    					bidUser.setUserId(xpp.getAttributeValue("", "accountid"));
	    					bidUser.setNickName(xpp.getAttributeValue("", "nickname"));
	    					bidUser.setHeadUrl(xpp.getAttributeValue("", "photourl"));
	    					bidUser.setBidAmount(xpp.getAttributeValue("", "bidprice") == null ? 0 : Integer.parseInt(xpp.getAttributeValue("", "bidprice")));
	    					// This same list object is attached to headline, so users added after
	    					// an attach still appear in it.
	    					bidUserList.add(bidUser);
	    				}
	    	        	break;  		    
	    	        case XmlPullParser.END_TAG:
	    	        	// Runs on every end tag once a headline exists and attaches the same list
	    	        	// again, so at the end of the document the headline holds every bidder
	    	        	// seen.
	    	        	if(headline != null){
	    	        		headline.setHeadlineBidUsers(bidUserList);
	    				}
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

	public HeadlineBidding getHeadline() {
		return headline;
	}
	
	@Override
	public void run() {
		this.execute();
	}
}
