/*
 * Sends a trade command for a caller-supplied pc value and reads the trade number from the reply.
 * The constructor encodes pc and the credentials. buildQuery assembles the query from those fields
 * plus values read from AppConfig each time it is called. parseResponse takes resultCode,
 * resultDescription and tradeNo from the response element, and getTradeNo is read after parsing.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TradeRequest extends BaseRequest {
	private String pcCode;
	private String tradeNo;

	public TradeRequest(Handler handler, String pc) {
		this.handler = handler;
		requestType = 8720;
		sourceId = 31;
		this.commandCode = "0003";
		appId = Codec.encode(Codec.encrypt(AccountSession.getCredentials()));
		pcCode = Codec.encode(Codec.encrypt(pc));
		url = "http://service.sns-host.example/portal/android20.do?";
		AppLog.error(pc);
	}

	@Override
	protected final void buildQuery() {
		StringBuffer stringbuffer;
		stringbuffer = new StringBuffer();
		stringbuffer.append("si=");
		stringbuffer.append(sourceId);
		stringbuffer.append("&cd=");
		stringbuffer.append(commandCode);

		// ap is included only when the stored account and password are both non-null and
		// non-empty, and it is built from AccountSession.getDefaultCredentials at this point. An
		// example is "si=31&cd=0003&ap=<ap>&vc=<key>&pc=<pc>&vi=<version>&ct=0", or the same
		// string without ap.
		if (AppConfig.getAccount() != null && AppConfig.getPassword() != null
				&& !AppConfig.getAccount().equals("")
				&& !AppConfig.getPassword().equals(""))
		{
			stringbuffer.append("&ap=");
			stringbuffer.append(encodeParam(AccountSession.getDefaultCredentials()));
		}
		stringbuffer.append("&vc=");
		stringbuffer.append(AppConfig.getSystemKey());
		stringbuffer.append("&pc=");
		stringbuffer.append(pcCode);
		stringbuffer.append("&vi=").append(AppConfig.getVersion());
		// ct is always 0 for this request.
		stringbuffer.append("&ct=").append("0");
		queryString = stringbuffer.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader stringreader = new StringReader(responseBody);
		try {
			XmlPullParser xmlpullparser = Xml.newPullParser();
			xmlpullparser.setInput(stringreader);
			int i = xmlpullparser.getEventType();
			while (i != 1) {
				switch (i) {
				// Only the response start tag is read; any other start tag moves on to the next
				// event.
				case 2:
					if (!"response".equalsIgnoreCase(xmlpullparser.getName()))
						break;
					String s3 = xmlpullparser.getAttributeValue("", "error");
					if (s3 != null) {
						resultCode = Integer.parseInt(s3);
					}
					resultDescription = xmlpullparser.getAttributeValue("", "description");
					// tradeNo stays null when the attribute is missing or no response element
					// appears.
					tradeNo = xmlpullparser.getAttributeValue("", "trade_no");
					break;
				case 3:
					if ("calllist".equalsIgnoreCase(xmlpullparser.getName())) {;
					}
					else
						"missedcall".equalsIgnoreCase(xmlpullparser.getName());
					break;
				}
				i = xmlpullparser.next();
			}
		} catch (XmlPullParserException e) {
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		} catch (NullPointerException e1) {
			resultCode = -102;
			e1.printStackTrace();
		}
	}

	/**
	 * Returns null until a response element carrying trade_no has been parsed.
	 */
	public final String getTradeNo() {
		return tradeNo;
	}

	/**
	 * Only delegates to the inherited execute, so the work happens on whichever thread calls run.
	 */
	@Override
	public final void run() {
		execute();
	}
}
