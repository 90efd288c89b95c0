package app.sasl;

import java.util.Hashtable;
import java.util.Map;

import org.b.a.a.a.b.a.g;

public final class SaslClientSelector
{
	public static org.b.a.a.a.a.a_2 createSaslClient(String[] supportedMechanisms,
			String authorizationId, String protocol, String serverName,
			Map props, g callbackHandler)
	{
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
			return SaslClientFactory.createSaslClient(supportedMechanisms,
					authorizationId, protocol, serverName, props,
					callbackHandler);
		}
		return null;
	}
}
