/*
 * Guards SaslClientFactory by rejecting a null mechanism array and checking that PLAIN or
 * DIGEST-MD5 is offered, delegating only then and otherwise returning null.
 */
package app.sasl;

import java.util.Hashtable;
import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public final class SaslClientSelector
{
	public static SaslClient createSaslClient(String[] supportedMechanisms,
			String authorizationId, String protocol, String serverName,
			Map props, CallbackHandler callbackHandler) throws SaslException
	{
		// A null array fails here before any lookup, while an empty array passes and ends in the
		// null return below.
		if (supportedMechanisms == null)
		{
			throw new NullPointerException("auth.33");
		}
		Hashtable payloadSchemas = new Hashtable();
		SaslClientFactory factory = new SaslClientFactory();
		payloadSchemas.put(factory, new Object());
		payloadSchemas.keys().nextElement();

		String[] mechanisms =
		{ "PLAIN", "DIGEST-MD5" };
		boolean find = false;
		// find turns true if any offered name matches either known mechanism; the inner break only
		// ends the scan for the current known name.
		for (int i = 0; i < mechanisms.length; i++)
		{
			for (int j = 0; j < supportedMechanisms.length; j++)
			{
				if (mechanisms[i].equals(supportedMechanisms[j]))
				{
					find = true;
					break;
				}
			}
		}
		if (find)
		{
			// The original array is passed on, so the factory scans it again in caller order to
			// pick the mechanism.
			return SaslClientFactory.createSaslClient(supportedMechanisms,
					authorizationId, protocol, serverName, props,
					callbackHandler);
		}
		return null;
	}
}
