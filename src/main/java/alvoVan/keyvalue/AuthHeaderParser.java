/*
 * Turns the bytes of a DIGEST-MD5 challenge into an ordered list of NameValuePair. The constructor
 * decodes the bytes with the platform default charset. parse() walks the text once and fills the
 * list, and getPairs() iterates what parse() produced. parse() must run first, or the iterator is
 * empty.
 */
package alvoVan.keyvalue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.security.sasl.SaslException;

/**
 * Splits a DIGEST-MD5 directive list (name=value or name="quoted value", comma separated) into
 * name/value pairs; the code of a pair is its position in the list.
 */
final class AuthHeaderParser {
	private final String header;
	private final List<NameValuePair> pairs = new ArrayList<NameValuePair>();

	AuthHeaderParser(byte[] bytes) {
		this.header = new String(bytes);
	}

	void parse() throws SaslException {
		int i = 0;
		int n = header.length();
		while (i < n) {
			// Skips separators, so a run like ", , " between directives is passed over, and a
			// trailing comma ends the loop with no empty pair.
			while (i < n && (header.charAt(i) == ',' || Character.isWhitespace(header.charAt(i))))
				i++;
			if (i == n)
				break;
			int eq = header.indexOf('=', i);
			if (eq < 0)
				throw new SaslException("Directive without a value: " + header.substring(i));
			String name = header.substring(i, eq).trim();
			StringBuilder value = new StringBuilder();
			i = eq + 1;
			if (i < n && header.charAt(i) == '"') {
				i++;
				while (i < n && header.charAt(i) != '"') {
					// A backslash makes the next character literal, so the quoted text a\"b gives
					// the value a"b.
					if (header.charAt(i) == '\\' && i + 1 < n)
						i++;
					value.append(header.charAt(i++));
				}
				if (i == n)
					throw new SaslException("Unterminated quoted value of " + name);
				i++;
			} else {
				// An unquoted value runs up to the next comma or the end, and it is trimmed when
				// the pair is added.
				while (i < n && header.charAt(i) != ',')
					value.append(header.charAt(i++));
			}
			pairs.add(new NameValuePair(name, value.toString().trim(), pairs.size()));
		}
	}

	Iterator<NameValuePair> getPairs() {
		return pairs.iterator();
	}
}
