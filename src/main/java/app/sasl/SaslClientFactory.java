package app.sasl;

import alvoVan.keyvalue.DigestMd5Factory;

import java.util.Map;

import org.b.a.a.a.b.a.g;

public final class SaslClientFactory
{
	public static org.b.a.a.a.a.a_2 createSaslClient(String[] supportedMechanisms,
			String authorizationId, String protocol, String serverName,
			Map props, g callbackHandler)
	{
		org.b.a.a.a.a.a_2 results = null;
		for (String mechanism : supportedMechanisms)
		{
			if ("PLAIN".equals(mechanism))
			{
				results = new org.b.b.a.a.a.a_2(authorizationId, callbackHandler);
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
