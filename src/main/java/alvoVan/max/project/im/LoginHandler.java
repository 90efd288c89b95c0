package alvoVan.max.project.im;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.project.im.service.ConnectionManager;
import alvoVan.max.project.im.service.ServiceConnector;

import org.a.a.ak;
import org.a.a.ao;
import org.a.a.w;

// Finishes the connection setup, registers the providers and announces the IM login.
final class LoginHandler extends Handler
{
	private IMService service;
    LoginHandler(IMService service)
    {
        super();
		this.service=service;
    }
	@Override
	public final void handleMessage(Message message)
	{
		if (service.preferences.getBoolean("settings_key_xmpp_tls_use", false) 
				|| service.preferences.getBoolean("settings_key_gmail", false)) 
		{
			// Either preference forces the required mode.
			service.xmppConnection.a(w.required);
		}
		
		if (service.preferences.getBoolean("smack_debug", false)) 
		{
			service.xmppConnection.t();
		}
		service.xmppConnection.u();
		service.xmppConnection.c("BKS");
		service.xmppConnection.b("/system/etc/security/cacerts.bks");
		
		
		org.a.a.f.c pm = org.a.a.f.c.a();
		AppLog.debug("IMService", "configure");
		pm.a("query", "http://jabber.org/protocol/disco#items",
				new org.a.b.c.g());
		pm.a("query", "http://jabber.org/protocol/disco#info",
				new org.a.b.c.a_2());
		pm.b("delay", "urn:xmpp:delay", new org.a.b.c.f());

		pm.a("query", "http://jabber.org/protocol/disco#items",
				new org.a.b.c.g());
		pm.a("query", "http://jabber.org/protocol/disco#info",
				new org.a.b.c.a_2());



		org.a.b.a.w chatState = new org.a.b.a.w();
		// One provider instance is shared by all five chat-state element names.
		pm.b("active", "http://jabber.org/protocol/chatstates", chatState);
		pm.b("composing", "http://jabber.org/protocol/chatstates", chatState);
		pm.b("paused", "http://jabber.org/protocol/chatstates", chatState);
		pm.b("inactive", "http://jabber.org/protocol/chatstates", chatState);
		pm.b("gone", "http://jabber.org/protocol/chatstates", chatState);

		pm.b("c", "http://jabber.org/protocol/caps", new alvoVan.max.project.im.extension.caps.CapsExtension());

		pm.a("pubsub", "http://jabber.org/protocol/pubsub",
				new org.a.b.b.a.a_2());
		pm.b("items", "http://jabber.org/protocol/pubsub",
				new org.a.b.b.a.d());
		pm.b("items", "http://jabber.org/protocol/pubsub",
				new org.a.b.b.a.d());
		pm.b("item", "http://jabber.org/protocol/pubsub",
				new org.a.b.b.a.c());
		pm.b("items", "http://jabber.org/protocol/pubsub#event",
				new org.a.b.b.a.d());
		pm.b("item", "http://jabber.org/protocol/pubsub#event",
				new org.a.b.b.a.c());
		pm.b("event", "http://jabber.org/protocol/pubsub#event",
				new org.a.b.b.a.b());

		pm.b("metadata", "urn:xmpp:avatar:metadata",
				new alvoVan.max.project.im.extension.avatar.AvatarMetadataProvider());
		pm.b("data", "urn:xmpp:avatar:data",
				new alvoVan.max.project.im.extension.avatar.AvatarDataProvider());
		pm.a("vCard", "vcard-temp", new org.a.b.c.c());
		pm.a("next", "http://jabber.org/protocol/next",
				new alvoVan.max.project.im.next.NextProvider());

		// notificationManager is only assigned here, so cancelNotification needs this message to
		// have run.
		service.notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This depends on the fields onCreate filled in, so it must follow onCreate.
		IMService.connection = new ConnectionManager(service.xmppConnection,
				service.userJid, service.accountName, service);
		ao.a(ak.manual);
		IMService.imBinder = new ServiceConnector(IMService.connection);
	        // The broadcast goes out last, after imBinder is assigned, so clients reacting to it
	        // can bind and get a binder.
	        Intent chatTimeOut = new Intent();
	        chatTimeOut.setAction("android.intent.action.SAMPLEAPP.SNS_IM_LOGIN");
	        Bundle data = new Bundle();
	        data.putSerializable("mBind", "11111111111111111111111111");
	        chatTimeOut.putExtras(data);
		service.sendBroadcast(chatTimeOut);

	}

}
