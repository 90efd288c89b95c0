/*
 * Asks javax.security.sasl.Sasl for a client limited to the single mechanism DIGEST-MD5 and passes
 * every other argument through unchanged. The result is null when no installed provider offers
 * that mechanism with the given properties.
 */
package alvoVan.keyvalue;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

/**
 * Creates the DIGEST-MD5 client from the platform's SASL provider.
 */
public final class DigestMd5Factory {
	private DigestMd5Factory() {
	}

	public static SaslClient createSaslClient(String authorizationId, String protocol,
			String serverName, Map props, CallbackHandler callbackHandler) throws SaslException {
		return Sasl.createSaslClient(new String[] { "DIGEST-MD5" }, authorizationId, protocol,
				serverName, props, callbackHandler);
	}
}
