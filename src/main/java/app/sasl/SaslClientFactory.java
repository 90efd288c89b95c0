/*
 * Builds a SASL client for whichever of PLAIN or DIGEST-MD5 appears first in the caller's
 * mechanism list, and returns null when neither appears.
 */
package app.sasl;

import alvoVan.keyvalue.DigestMd5Factory;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public final class SaslClientFactory
{
	public static SaslClient createSaslClient(String[] supportedMechanisms,
			String authorizationId, String protocol, String serverName,
			Map props, CallbackHandler callbackHandler) throws SaslException
	{
		SaslClient results = null;
		// The caller's order sets the preference: for {"DIGEST-MD5", "PLAIN"} the DIGEST-MD5
		// branch wins, and names other than these two are skipped.
		for (String mechanism : supportedMechanisms)
		{
			if ("PLAIN".equals(mechanism))
			{
				results = Sasl.createSaslClient(new String[] { "PLAIN" }, authorizationId, protocol, serverName, props, callbackHandler);
				break;
			}

			if ("DIGEST-MD5".equals(mechanism))
			{
				results = DigestMd5Factory.createSaslClient(authorizationId,
						protocol, serverName, props, callbackHandler);
				break;
			}

		}

		return results;
	}
}
