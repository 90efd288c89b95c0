package alvoVan.max.util.encode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodecTest {

	@Test
	public void decodeUndoesTheRequestForm() {
		String text = "13800138000,pass word|content:你好 100%&a=b\n Ωμέγα Привет Āb";
		String sent = Codec.encode(Codec.encrypt(text));
		// The sent form is lower-case hex, whatever characters the text had.
		assertEquals(true, sent.matches("[0-9a-f]+"));
		assertEquals(text, Codec.decode(sent));
		// a parameter sent raw comes back as it is; an absent one is sent empty
		assertEquals("13800138000", Codec.decode("13800138000"));
		// A null parameter becomes an empty string, not "null".
		assertEquals("", Codec.encode(Codec.encrypt(null)));
	}
}
