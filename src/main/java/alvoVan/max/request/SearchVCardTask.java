/*
 * Parses a search reply into a list of VCardDetail records, a list of ButtonInfo entries and a
 * PageInfo paging block. buildQuery puts the encrypted searchKey, the phone number from AppConfig
 * and the paging fields into queryString. parseResponse walks the XML once, resetting the lists at
 * the document start and filling them tag by tag. Results come out through getVCards and
 * getPageInfo, and run calls execute.
 */
package alvoVan.max.request;

import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.model.ButtonInfo;
import alvoVan.max.services.model.PageInfo;
import alvoVan.max.services.model.VCardDetail;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SearchVCardTask extends BaseRequest {

	private String searchKey;

	private String pageNo;

	private String pageSize;

	private List vcards;

	private List buttons;

	private PageInfo pageInfo;

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		// searchKey goes through Codec.encrypt then Codec.encode; pageNo and pageSize are appended
		// as the strings they hold.
		sb.append("cd=").append(commandCode).append("&si=").append(sourceId)
				.append("&vi=").append(AppConfig.getVersion()).append("&ap=")
				.append(appId).append("&pc=").append(
						Codec.encode(Codec.encrypt(searchKey))).append("&pn=").append(
						AppConfig.getPhone()).append("&pg=").append(pageNo)
				.append("&ps=").append(pageSize);
		queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		XmlPullParser xpp;
		try {

			xpp = Xml.newPullParser();
			xpp.setInput(sr);
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// Fresh lists are made at the document start, so each parse replaces earlier
					// results instead of adding to them, and both lists exist, possibly empty,
					// once parsing begins.
					buttons = new ArrayList();
					vcards = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xpp.getName())) {
						String tmp = xpp.getAttributeValue("", "error");
						if (tmp != null) {
							resultCode = java.lang.Integer.parseInt(tmp);
						}
						resultDescription = xpp
								.getAttributeValue("", "description");
					}

					else if ("list".equalsIgnoreCase(xpp.getName())) {
						// A new PageInfo is made for each list tag, so with several tags the last
						// one wins; with no list tag pageInfo keeps its earlier value, null at
						// first.
						pageInfo = new PageInfo();
						String tmp = xpp.getAttributeValue("", "totalPage");
						// Each counter is set only when its attribute is present and non-empty.
						// For example, totalPage="3" with curPage="" sets totalPage to 3 and
						// leaves curPage at whatever PageInfo starts with.
						if (tmp != null && !"".equals(tmp)) {
							pageInfo.setTotalPage(Integer.parseInt(tmp));
						}
						tmp = xpp.getAttributeValue("", "curPage");
						if (tmp != null && !"".equals(tmp)) {
							pageInfo.setCurPage(Integer.parseInt(tmp));
						}
						tmp = xpp.getAttributeValue("", "totalNum");
						if (tmp != null && !"".equals(tmp)) {
							pageInfo.setTotalNum(Integer.parseInt(tmp));
						}
						tmp = xpp.getAttributeValue("", "curNum");
						if (tmp != null && !"".equals(tmp)) {
							pageInfo.setCurNum(Integer.parseInt(tmp));
						}
					}

					else if ("button".equalsIgnoreCase(xpp.getName())) {
						ButtonInfo button = new ButtonInfo();
						// Button attributes are stored raw, so a missing one leaves null in its
						// field.
						button.id = xpp.getAttributeValue("", "btId");
						button.type = xpp.getAttributeValue("", "btType");
						button.name = xpp.getAttributeValue("", "btName");
						buttons.add(button);
					} else if ("vcard".equalsIgnoreCase(xpp.getName())) {
						VCardDetail vcard = new VCardDetail();

						// VCardDetail setters get the raw attribute values, null when absent, with
						// no empty-string default.
						vcard.setAccount(xpp.getAttributeValue("", "account"));
						vcard.setNickname(xpp.getAttributeValue("", "nickname"));
						vcard.setRole(xpp.getAttributeValue("", "role"));
						vcard.setFullname(xpp.getAttributeValue("", "fullname"));
						vcard.setAliasname(xpp.getAttributeValue("", "aliasname"));
						vcard.setEmail(xpp.getAttributeValue("", "email"));
						vcard.setTitle(xpp.getAttributeValue("", "title"));
						// The birthday value is read from the attribute spelled birday.
						vcard.setBirthday(xpp.getAttributeValue("", "birday"));
						vcard.setLocality(xpp.getAttributeValue("", "locality"));
						vcard.setRegion(xpp.getAttributeValue("", "region"));
						vcard.setNote(xpp.getAttributeValue("", "note"));
						vcard.setPhotoId(xpp.getAttributeValue("", "photoid"));
						vcard.setHoroscopes(xpp.getAttributeValue("", "horoscopes"));
						vcard.setEducation(xpp.getAttributeValue("", "education"));
						vcard.setProfession(xpp.getAttributeValue("", "profession"));
						vcard.setEmployment(xpp.getAttributeValue("", "employment"));
						vcard.setZodiac(xpp.getAttributeValue("", "zodiac"));
						vcard.setSalary(xpp.getAttributeValue("", "salary"));
						vcard.setMarital(xpp.getAttributeValue("", "marital"));
						vcard.setHeight(xpp.getAttributeValue("", "height"));
						vcard.setNation(xpp.getAttributeValue("", "nation"));
						vcard.setBloodType(xpp.getAttributeValue("", "bloodtype"));
						vcard.setHouse(xpp.getAttributeValue("", "house"));
						vcard.setPersonality(xpp.getAttributeValue("", "personality"));
						vcard.setMonolog(xpp.getAttributeValue("", "monolog"));
						vcard.setContentText(xpp.getAttributeValue("", "contentText"));
						vcard.setIconUrl(xpp.getAttributeValue("", "iconurl"));
						vcard.setTimestamp(xpp.getAttributeValue("", "timestamp"));

						vcards.add(vcard);
					}

					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// Only parser and read failures map to -102; a non-numeric paging value throws
			// NumberFormatException, which these handlers do not catch.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}

	}

	public final String getCommandCode() {
		return commandCode;
	}

	public final PageInfo getPageInfo() {
		return pageInfo;
	}

	public final List getVCards() {
		return vcards;
	}

	@Override
	public final void run() {
		execute();
	}

}
