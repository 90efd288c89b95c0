/*
 * Base class for requests whose reply names a template. Its constructor sets the common portal
 * URL, and its final parseResponse reads the response tag's error, description and template
 * attributes. The template name picks a RequestAction implementation, which then receives the
 * whole response body through complete. Subclasses only fill in their parameters and buildQuery,
 * and callers read the outcome through getTemplate, getContent and getErrorCode.
 */
package alvoVan.max.request2;

import android.util.Xml;

import alvoVan.max.request.BaseRequest;
import alvoVan.max.response.BidResponseHandler;
import alvoVan.max.response.ChangeLevelTemplate;
import alvoVan.max.response.DialogResponseHandler;
import alvoVan.max.response.DynamicTemplate;
import alvoVan.max.response.FriendListResponseHandler;
import alvoVan.max.response.GiftCategoryTemplate;
import alvoVan.max.response.GiftListResponseHandler;
import alvoVan.max.response.GoldBeanResponseHandler;
import alvoVan.max.response.GoldManagerResponseHandler;
import alvoVan.max.response.HeadlineTemplate;
import alvoVan.max.response.LoginResponseHandler;
import alvoVan.max.response.NoticeTemplate;
import alvoVan.max.response.PayResponseHandler;
import alvoVan.max.response.PersonalInfoTemplate;
import alvoVan.max.response.PicCommentTemplate;
import alvoVan.max.response.SaveImageTemplate;
import alvoVan.max.response.SearchResultTemplate;
import alvoVan.max.response.TextTemplate;
import alvoVan.max.response.TopUpCardTemplate;
import alvoVan.max.response.WhoViewedMeTemplate;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class TemplateRequest extends BaseRequest {
	private String template;
	/**
	 * Holds the action chosen for the last response tag with a template attribute. It stays null
	 * if no such tag was seen.
	 */
	private RequestAction content;

	public TemplateRequest() {
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Only the response tag is examined. Tag names match case-insensitively, but
					// the template names below match exactly, so "Login" gives no content.
					if ("response".equalsIgnoreCase(tagName)) {
						String error = parser.getAttributeValue("", "error");
						if (error != null)
							resultCode = Integer.parseInt(error);
						resultDescription = parser.getAttributeValue("",
								"description");
						template = parser.getAttributeValue("", "template");
						// Without a template attribute, content keeps its earlier value instead of
						// being reset.
						if (template != null) {
							// an unknown template leaves no content
							content = null;
							if (template.equals("albumcomments")) {
								content = new PicCommentTemplate();
							}
							else if (template.equals("bonusgold")) {
								content = new GoldManagerResponseHandler();
							}
							else if (template.equals("dialog")) {
								content = new DialogResponseHandler();
							}
							else if (template.equals("fillcards")) {
								content = new TopUpCardTemplate();
							}
							else if (template.equals("friends")) {
								content = new FriendListResponseHandler();
							}
							else if (template.equals("giftclasses")) {
								content = new GiftCategoryTemplate();
							}
							else if (template.equals("gifts")) {
								content = new GiftListResponseHandler();
							}
							else if (template.equals("headlinelist")) {
								content = new HeadlineTemplate();
							}
							else if (template.equals("lackmoney")) {
								content = new TextTemplate();
							}
							else if (template.equals("login")) {
								content = new LoginResponseHandler();
							}
							else if (template.equals("needpay")) {
								content = new PayResponseHandler();
							}
							else if (template.equals("notices")) {
								content = new NoticeTemplate();
							}
							else if (template.equals("personinfo")) {
								content = new PersonalInfoTemplate();
							}
							else if (template.equals("searchvcards")) {
								content = new SearchResultTemplate();
							}
							else if (template.equals("text")) {
								content = new GoldBeanResponseHandler();
							}
							else if (template.equals("trends")) {
								content = new DynamicTemplate();
							}
							else if (template.equals("attentions")) {
								content = new WhoViewedMeTemplate();
							}
							else if (template.equals("saveimage")) {
								content = new SaveImageTemplate();
							}
							else if (template.equals("buyvip")) {
								content = new ChangeLevelTemplate();
							}else if (template.equals("headlinebid")) {
								content = new BidResponseHandler();
							}
							// complete gets the full responseBody rather than just this tag, so
							// each action parses the reply on its own; it runs while this outer
							// parse is still in progress.
							if (content != null)
								content.complete(responseBody);


						}
					}
					break;
				}
				// next() runs after every event, so the loop ends at END_DOCUMENT.
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse or read failure sets resultCode to -102, and any content chosen before the
			// failure stays in place.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public final String getTemplate() {
		return template;
	}

	public final RequestAction getContent() {
		return content;
	}
	
	/**
	 * Exposes the inherited resultCode: the parsed error attribute, -102 after a parse failure, or
	 * its earlier value otherwise.
	 */
	public final int getErrorCode() {
		return resultCode;
	}
}
