package alvoVan.max.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.request.common.data.GiftAmountInfo;

/** Reading the replies: the &lt;response&gt; envelope, and the system params' twelve amounts. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

	@Test
	public void envelopeGivesCodeAndDescriptionAndBrokenXmlIsAParseError() {
		TypedRequest request = new TypedRequest(null, 4992, "1");
		request.responseBody = "<?xml version=\"1.0\"?><response error=\"-1001\" description=\"wrong\"/>";
		request.parseResponse();
		assertEquals(-1001, request.getResultCode());
		assertEquals("wrong", request.getResultDescription());
		assertFalse(request.isSuccess());

		request.responseBody = "<response error=\"0\" description=\"ok\"/>";
		request.parseResponse();
		assertTrue(request.isSuccess());

		request.responseBody = "<response error=\"0\"";
		request.parseResponse();
		assertEquals(-102, request.getResultCode());
	}

	@Test
	public void systemParamsReadEachAmountFromItsOwnAttribute() {
		SystemParamsRequest request = new SystemParamsRequest(null);
		request.responseBody = "<response error=\"0\" description=\"\"><systemparams signupcash=\"1\" signupcoin=\"2\""
				+ " signupbean=\"3\" fullfillcash=\"4\" fullfillcoin=\"5\" fullfillbean=\"6\" phonecash=\"7\" phonecoin=\"8\""
				+ " phonebean=\"9\" mailcash=\"10\" mailcoin=\"11\" mailbean=\"12\"/></response>";
		request.parseResponse();
		GiftAmountInfo info = request.sendRequest();
		String[] read = {info.signupCash, info.signupCoin, info.signupBean, info.fullfillCash, info.fullfillCoin,
				info.fullfillBean, info.phoneCash, info.phoneCoin, info.phoneBean, info.mailCash, info.mailCoin, info.mailBean};
		for (int i = 0; i < read.length; i++) {
			assertEquals(String.valueOf(i + 1), read[i]);
		}
	}
}
