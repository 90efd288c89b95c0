/*
 * Pulls the rspauth directive out of a server's authentication header: the constructor parses the
 * bytes with AuthHeaderParser, scans the pairs, and getResponseAuth returns what was found.
 */
package alvoVan.keyvalue;

import java.util.Iterator;

/**
 * 服务器端身份认证
 */
final class DigestAuthParser {
	private String responseAuth = null;

	DigestAuthParser(byte[] responseBytes) {
		AuthHeaderParser headerParser = new AuthHeaderParser(responseBytes);
		// An invalid header and a missing rspauth both end here, leaving responseAuth null.
		try {
			headerParser.parse(); // 得到头信息, 解析下
			parseResponse(headerParser);
		} catch (javax.security.sasl.SaslException e) {
			// ignored: the header is invalid
		}
	}

	private void parseResponse(AuthHeaderParser headerParser)
			throws javax.security.sasl.SaslException {
		Iterator pairs = headerParser.getPairs();
		NameValuePair pair = null;

		// loop through all directives
		while (pairs.hasNext()) {
			pair = (NameValuePair) pairs.next();
			// If rspauth repeats, the last value wins.
			if (pair.getName().equals("rspauth")) {
				responseAuth = pair.getValue();
			}
		}
		if (this.responseAuth == null) {
			throw new javax.security.sasl.SaslException("Missing response-auth directive.");
		}
	}

	public final String getResponseAuth() {
		return responseAuth;
	}
}
