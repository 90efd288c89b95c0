/*
 * Robolectric tests that put raw XML into a request's responseBody and call parseResponse
 * directly, with no network, then check what the request exposes. They cover the envelope's result
 * code and description, and a malformed body. They also check that each system param lands in its
 * own field, that headlines are ordered by pos rather than document order, that notices without
 * text are dropped, and that a profile's image comes from the default album.
 */
package alvoVan.max.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.request.common.data.GiftAmountInfo;
import alvoVan.max.request2.ProfileRequest3;

import com.brinevo.sns.app.sns.ImageLoadListener;

/** Reading the replies: the &lt;response&gt; envelope, the system params' twelve amounts, headlines, notices. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

	@Test
	public void envelopeGivesCodeAndDescriptionAndBrokenXmlIsAParseError() {
		// No request is sent, since responseBody is set by hand, so the constructor arguments only
		// need to build the object.
		TypedRequest request = new TypedRequest(null, 4992, "1");
		request.responseBody = "<?xml version=\"1.0\"?><response error=\"-1001\" description=\"wrong\"/>";
		request.parseResponse();
		assertEquals(-1001, request.getResultCode());
		assertEquals("wrong", request.getResultDescription());
		assertFalse(request.isSuccess());

		// The same request object is reused, so each parse has to overwrite the previous result;
		// error "0" counts as success.
		request.responseBody = "<response error=\"0\" description=\"ok\"/>";
		request.parseResponse();
		assertTrue(request.isSuccess());

		// A truncated tag cannot be parsed, and the test expects result code -102 for it rather
		// than the value left by the previous parse.
		request.responseBody = "<response error=\"0\"";
		request.parseResponse();
		assertEquals(-102, request.getResultCode());
	}

	@Test
	public void systemParamsReadEachAmountFromItsOwnAttribute() {
		SystemParamsRequest request = new SystemParamsRequest(null);
		// The values 1 to 12 are all distinct, so a field read from the wrong attribute fails the
		// loop's check that read[i] equals i+1. For example, fullfillCash is fourth and must be
		// "4".
		request.responseBody = "<response error=\"0\" description=\"\"><systemparams signupcash=\"1\" signupcoin=\"2\""
				+ " signupbean=\"3\" fullfillcash=\"4\" fullfillcoin=\"5\" fullfillbean=\"6\" phonecash=\"7\" phonecoin=\"8\""
				+ " phonebean=\"9\" mailcash=\"10\" mailcoin=\"11\" mailbean=\"12\"/></response>";
		request.parseResponse();
		GiftAmountInfo info = request.getSystemParams();
		String[] read = {info.signupCash, info.signupCoin, info.signupBean, info.fullfillCash, info.fullfillCoin,
				info.fullfillBean, info.phoneCash, info.phoneCoin, info.phoneBean, info.mailCash, info.mailCoin, info.mailBean};
		for (int i = 0; i < read.length; i++) {
			assertEquals(String.valueOf(i + 1), read[i]);
		}
	}

	@Test
	public void headlinesAreKeptByTheirPlaceOnThePage() {
		HeadlineListRequest request = new HeadlineListRequest(null, "1", "21");
		// The headlines are listed in reverse pos order. The assertions expect key 0 to hold
		// accountid 5 (pos 1) and key 1 to hold 7 (pos 2).
		request.responseBody = "<response error=\"0\" description=\"\"><headline accountid=\"7\" nickname=\"b\" pos=\"2\"/>"
				+ "<headline accountid=\"5\" nickname=\"a\" pos=\"1\"/></response>";
		request.parseResponse();
		HashMap headlines = request.getHeadlineMap();
		assertEquals("5", ((ImageLoadListener) headlines.get(0)).getAccountId());
		assertEquals("7", ((ImageLoadListener) headlines.get(1)).getAccountId());
	}

	@Test
	public void pulledNoticesWithoutTextAreDropped() {
		NotifyRequest request = new NotifyRequest(null, "0");
		// The first notify's content joins the text of its span and a elements, "Hello " plus
		// "more", and takes its url from the a element's href. The second has only a title, so it
		// is dropped and one notice remains. The notifies tm attribute is read back as the server
		// time.
		request.responseBody = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><notifies tm=\"1700000100\">"
				+ "<notify type=\"msg_type_broadcastnotice\" from=\"sys\" dateline=\"1700000000\"><title>T</title>"
				+ "<span>Hello </span><a href=\"http://notice.example/1\">more</a></notify>"
				+ "<notify type=\"msg_type_recharge\" from=\"sys\" dateline=\"1700000001\"><title>empty</title></notify></notifies>";
		request.parseResponse();
		assertEquals("1700000100", request.getServerTime());
		assertEquals(1, request.notifies.size());
		PushMessage notice = (PushMessage) request.notifies.get(0);
		assertEquals("Hello more", notice.getContent());
		assertEquals("http://notice.example/1", notice.getUrl());
	}

	@Test
	public void profileIconIsTheAvatarNotTheLastPhoto() {
		ProfileRequest3 request = new ProfileRequest3(null, "accountid:5");
		BaseRequest reply = request;
		// The default="true" album is listed first and the other one last, so a parser that kept
		// the last album would give "b2". "b1" is the default album's burl.
		reply.responseBody = "<response error=\"0\" description=\"\"><personinfo accountid=\"5\" nickname=\"a\"/>"
				+ "<album id=\"1\" surl=\"s1\" burl=\"b1\" default=\"true\"/><album id=\"2\" surl=\"s2\" burl=\"b2\" default=\"false\"/></response>";
		reply.parseResponse();
		assertEquals("b1", request.currentAlbum.imageUrl);
	}
}
