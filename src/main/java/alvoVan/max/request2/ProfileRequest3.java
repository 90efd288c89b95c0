/*
 * Describes one profile request and reads its reply. The constructors fix the command code, source
 * id, request type and endpoint, and encode the target string and the stored account and password.
 * buildQuery joins those values into queryString. parseResponse walks responseBody with an XML
 * pull parser, filling a PersonalInfo, a list of PhotoInfo albums, currentAlbum, the ip hint
 * fields, resultCode and resultDescription. Callers then read the results through getProfile,
 * getAlbums and getUserInfo, which give null until a parse has run.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.data.PersonalInfo;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.services.model.PhotoInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import alvoVan.max.data.UserInfo;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ProfileRequest3 extends BaseRequest {
	/**
	 * Built afresh at the start of each parse; holds the attributes of the personinfo element.
	 */
	private PersonalInfo profile;
	/**
	 * Raw list whose elements are always PhotoInfo, one per album element, in document order.
	 */
	private List albums;
	/**
	 * The constructor argument after encryption and encoding, sent as the pc parameter.
	 */
	private String pcCode;
	public String ipHint;
	public String ipPercent;
	/**
	 * Unlike profile and albums, this field is not reset when a new document starts, so a second
	 * parse on the same object can keep an earlier default album.
	 */
	public PhotoInfo currentAlbum;

	/**
	 * Uses request type 4640; the second constructor is the same except that the caller picks the
	 * request type.
	 */
	public ProfileRequest3(Handler handler1, String s) {
		handler = handler1;
		commandCode = "1101";
		sourceId = 21;
		requestType = 4640;
		// The value is encrypted first and then encoded; appId below goes through the same two
		// steps.
		pcCode = Codec.encode(Codec.encrypt(s));
		// appId is built from the stored account and password joined by a comma, so it changes
		// whenever the stored credentials change.
		appId = Codec.encode(Codec.encrypt((new StringBuilder())
				.append(AppConfig.getAccount()).append(",")
				.append(AppConfig.getPassword()).toString()));
		url = "http://service.sns-host.example/portal/android20.do?";
	}

	public ProfileRequest3(Handler handler1, String s, int i) {
		handler = handler1;
		commandCode = "1101";
		sourceId = 21;
		requestType = i;
		pcCode = Codec.encode(Codec.encrypt(s));
		appId = Codec.encode(Codec.encrypt((new StringBuilder())
				.append(AppConfig.getAccount()).append(",")
				.append(AppConfig.getPassword()).toString()));
		url = "http://service.sns-host.example/portal/android20.do?";
	}

	/**
	 * Returns null when no profile has been parsed. Otherwise it copies four profile fields into a
	 * fresh UserInfo and takes the avatar from the albums.
	 */
	public final UserInfo getUserInfo() {
		UserInfo info = null;
		if (profile != null) {
			info = new UserInfo();
			info.setNickname(profile.nickname);
			info.setBirthday(profile.birthday);
			info.setRole(profile.role);
			info.setCity(profile.city);
			// With no albums, or an empty list, the avatar is left unset.
			if (albums != null && albums.size() != 0) {
				Iterator iterator = albums.iterator();
				while (iterator.hasNext()) {
					PhotoInfo photoinfo = (PhotoInfo) iterator.next();
					// Every default album overwrites the avatar, so if several are marked default
					// the last one in the list wins.
					if (photoinfo.isDefault)
						info.setAvatarUrl(photoinfo.thumbnailUrl);
				}
			}
		}
		return info;
	}

	@Override
	protected final void buildQuery() {
		// Yields for example "cd=1101&si=21&ap=<appId>&pc=<pcCode>". requestType is not part of
		// the query.
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("cd=").append(commandCode).append("&").append("si=")
				.append(sourceId).append("&").append("ap=").append(appId)
				.append("&").append("pc=").append(pcCode);
		queryString = stringbuilder.toString();
	}

	@Override
	protected final void parseResponse() {
		// Exceptions are caught below, so a failed parse leaves whatever fields were filled before
		// the failure.
		StringReader stringreader;
		stringreader = new StringReader(responseBody);
		XmlPullParser xmlpullparser = Xml.newPullParser();
		try {
			xmlpullparser.setInput(stringreader);
			int i = xmlpullparser.getEventType();
			// Event codes follow XmlPullParser: 0 is START_DOCUMENT, 1 is END_DOCUMENT and 2 is
			// START_TAG. The loop runs until the end of the document.
			while (i != 1) {
				switch (i) {
				default:
					break;
				// Resets profile and albums, so each parse starts from empty results.
				case 0:
					profile = new PersonalInfo();
					albums = new ArrayList();
					break;
				case 2:
					String s = xmlpullparser.getName();
					// Only the response tag is matched ignoring case; the other tag names must
					// match exactly.
					if (s.equalsIgnoreCase("response")) {
						String s1 = xmlpullparser.getAttributeValue("", "error");
						// The error attribute must hold a decimal integer when present; when
						// absent, resultCode keeps its earlier value.
						if (s1 != null)
							resultCode = Integer.parseInt(s1);
						resultDescription = xmlpullparser.getAttributeValue("",
								"description");
					} else if (s.equals("personinfo")) {
						// Each missing attribute becomes an empty string, so callers never see
						// null in these fields unless a default is given otherwise below.
						profile.accountId = xmlpullparser.getAttributeValue("",
								"accountid") != null ? xmlpullparser
								.getAttributeValue("", "accountid") : "";
						profile.nickname = xmlpullparser.getAttributeValue("",
								"nickname") != null ? xmlpullparser
								.getAttributeValue("", "nickname") : "";
						profile.role = xmlpullparser.getAttributeValue("",
								"role") != null ? xmlpullparser
								.getAttributeValue("", "role") : "";
						profile.birthday = xmlpullparser.getAttributeValue("",
								"birthday") != null ? xmlpullparser
								.getAttributeValue("", "birthday") : "";
						profile.marital = xmlpullparser.getAttributeValue("",
								"marital") != null ? xmlpullparser
								.getAttributeValue("", "marital") : "";
						profile.city = xmlpullparser.getAttributeValue("",
								"city") != null ? xmlpullparser
								.getAttributeValue("", "city") : "";
						profile.province = xmlpullparser.getAttributeValue("",
								"province") != null ? xmlpullparser
								.getAttributeValue("", "province") : "";
						profile.horoscopes = xmlpullparser.getAttributeValue("",
								"horoscopes") != null ? xmlpullparser
								.getAttributeValue("", "horoscopes") : "";
						// A height of "0" is treated as unknown and stored as "", the same as a
						// missing one.
						profile.height = xmlpullparser.getAttributeValue("",
								"height") != null ? xmlpullparser
								.getAttributeValue("", "height").equals("0") ? ""
								: xmlpullparser.getAttributeValue("", "height")
								: "";
						profile.hobby = xmlpullparser.getAttributeValue("",
								"hobby") != null ? xmlpullparser
								.getAttributeValue("", "hobby") : "";
						profile.intro = xmlpullparser.getAttributeValue("",
								"intro") != null ? xmlpullparser
								.getAttributeValue("", "intro") : "";
						profile.interRole = xmlpullparser.getAttributeValue("",
								"interrole") != null ? xmlpullparser
								.getAttributeValue("", "interrole") : "";
						profile.interBage = xmlpullparser.getAttributeValue("",
								"interbage") != null ? xmlpullparser
								.getAttributeValue("", "interbage") : "";
						profile.interAge = xmlpullparser.getAttributeValue("",
								"intereage") != null ? xmlpullparser
								.getAttributeValue("", "intereage") : "";
						profile.interEvent = xmlpullparser
								.getAttributeValue("", "interevent") != null ? xmlpullparser
								.getAttributeValue("", "interevent") : "";
						// A missing status defaults to "0", and a missing isfriend or isblack
						// defaults to "00", not "".
						profile.status = xmlpullparser.getAttributeValue("",
								"status") != null ? xmlpullparser
								.getAttributeValue("", "status") : "0";
						profile.isFriend = xmlpullparser.getAttributeValue("",
								"isfriend") != null ? xmlpullparser
								.getAttributeValue("", "isfriend") : "00";
						profile.isBlack = xmlpullparser.getAttributeValue("",
								"isblack") != null ? xmlpullparser
								.getAttributeValue("", "isblack") : "00";
						profile.distance = xmlpullparser.getAttributeValue("",
								"distance") != null ? xmlpullparser
								.getAttributeValue("", "distance") : "";
						profile.employment = xmlpullparser.getAttributeValue(
								"", "employment") != null ? xmlpullparser
								.getAttributeValue("", "employment") : "";
						profile.fans = xmlpullparser.getAttributeValue("",
								"fans") != null ? xmlpullparser
								.getAttributeValue("", "fans") : "";
						profile.friends = xmlpullparser.getAttributeValue("",
								"friends") != null ? xmlpullparser
								.getAttributeValue("", "friends") : "";
						profile.whoseEmes = xmlpullparser.getAttributeValue("",
								"whoseemes") != null ? xmlpullparser
								.getAttributeValue("", "whoseemes") : "";
						profile.giftPrices = xmlpullparser.getAttributeValue(
								"", "giftprices") != null ? xmlpullparser
								.getAttributeValue("", "giftprices") : "";
						profile.gift = xmlpullparser.getAttributeValue("",
								"gift") != null ? xmlpullparser
								.getAttributeValue("", "gift") : "";
						profile.isVip = xmlpullparser.getAttributeValue("",
								"isvip") != null ? xmlpullparser
								.getAttributeValue("", "isvip") : "";
						profile.expireDate = xmlpullparser.getAttributeValue(
								"", "expiredate") != null ? xmlpullparser
								.getAttributeValue("", "expiredate") : "";
						profile.phone = xmlpullparser.getAttributeValue("",
								"phone") != null ? xmlpullparser
								.getAttributeValue("", "phone") : "";
						profile.email = xmlpullparser.getAttributeValue("",
								"email") != null ? xmlpullparser
								.getAttributeValue("", "email") : "";
						profile.presented = xmlpullparser.getAttributeValue("",
								"presented") != null ? xmlpullparser
								.getAttributeValue("", "presented") : "";
						profile.isBindingPhone = xmlpullparser
								.getAttributeValue("", "isbindingphone") != null ? xmlpullparser
								.getAttributeValue("", "isbindingphone") : "";
						profile.isBindingEmail = xmlpullparser
								.getAttributeValue("", "isbindingemail") != null ? xmlpullparser
								.getAttributeValue("", "isbindingemail") : "";
						profile.chatCash = xmlpullparser.getAttributeValue("",
								"chatcash") != null ? xmlpullparser
								.getAttributeValue("", "chatcash") : "";
						profile.customers = xmlpullparser.getAttributeValue("",
								"customers") != null ? xmlpullparser
								.getAttributeValue("", "customers") : "";
						profile.sales = xmlpullparser.getAttributeValue("",
								"sales") != null ? xmlpullparser
								.getAttributeValue("", "sales") : "";
					} else if (s.equals("album")) {
						// Guard for an album tag read while albums is still null.
						if (albums == null)
							albums = new ArrayList();
						PhotoInfo album = new PhotoInfo();
						album.id = xmlpullparser.getAttributeValue("",
								"id") != null ? xmlpullparser
								.getAttributeValue("", "id") : "";
						album.thumbnailUrl = xmlpullparser.getAttributeValue(
								"", "surl") != null ? xmlpullparser
								.getAttributeValue("", "surl") : "";
						album.imageUrl = xmlpullparser.getAttributeValue(
								"", "burl") != null ? xmlpullparser
								.getAttributeValue("", "burl") : "";
						// The flag is true unless the attribute is missing or exactly "false". The
						// check is case-sensitive, so "true", "1" and "False" all count as
						// default.
						album.isDefault = xmlpullparser
								.getAttributeValue("", "default") != null
								&& !xmlpullparser.getAttributeValue("",
										"default").equals("false");
						albums.add(album);
						// The avatar is the album marked default; until one is read, the last
						// album stands in.
						if (currentAlbum == null || !currentAlbum.isDefault)
							currentAlbum = album;
					} else if (s.equals("iphint")) {
						// A missing percent attribute clears ipPercent to "", unlike ipHint, which
						// keeps its old value.
						ipPercent = xmlpullparser.getAttributeValue("",
								"percent") != null ? xmlpullparser
								.getAttributeValue("", "percent") : "";
						// nextText consumes the element's text and leaves the parser on its end
						// tag, so the following next() moves past the element. Empty text leaves
						// ipHint unchanged.
						String s2 = xmlpullparser.nextText();
						if (s2 != null && !"".equals(s2))
							ipHint = s2;
					}
					break;
				}
				// Reached after every event, including the default case, so events that are not
				// handled are skipped.
				i = xmlpullparser.next();
			}
		} catch (XmlPullParserException xmlpullparserexception) {
			// XML and IO failures both report -102, with no way to tell them apart through
			// resultCode.
			resultCode = -102;
			xmlpullparserexception.printStackTrace();
		} catch (IOException ioexception) {
			resultCode = -102;
			ioexception.printStackTrace();
		}
	}

	/**
	 * Null before the first parse; afterwards it is the object filled by the most recent parse.
	 */
	public final PersonalInfo getProfile() {
		return profile;
	}

	/**
	 * Returns the live list, not a copy, so changes made by a caller show in later getUserInfo
	 * calls.
	 */
	public final List getAlbums() {
		return albums;
	}

	/**
	 * Delegates to the inherited execute method.
	 */
	@Override
	public final void run() {
		execute();
	}
}
