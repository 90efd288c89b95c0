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

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;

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
			service.xmppConnection.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		}
		
		if (service.preferences.getBoolean("smack_debug", false)) 
		{
			service.xmppConnection.setDebuggerEnabled(true);
		}
		// LoginTask sends the first presence once the login has set up the chats
		service.xmppConnection.setSendPresence(false);
		service.xmppConnection.setTruststoreType("BKS");
		service.xmppConnection.setTruststorePath("/system/etc/security/cacerts.bks");
		
		
		org.jivesoftware.smack.provider.ProviderManager pm = org.jivesoftware.smack.provider.ProviderManager.getInstance();
		AppLog.debug("IMService", "configure");
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items",
				new org.jivesoftware.smackx.provider.DiscoverItemsProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info",
				new org.jivesoftware.smackx.provider.DiscoverInfoProvider());
		pm.addExtensionProvider("delay", "urn:xmpp:delay", new org.jivesoftware.smackx.provider.DelayInfoProvider());

		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items",
				new org.jivesoftware.smackx.provider.DiscoverItemsProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info",
				new org.jivesoftware.smackx.provider.DiscoverInfoProvider());



		org.jivesoftware.smackx.packet.ChatStateExtension.Provider chatState = new org.jivesoftware.smackx.packet.ChatStateExtension.Provider();
		// One provider instance is shared by all five chat-state element names.
		pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates", chatState);
		pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates", chatState);
		pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates", chatState);
		pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates", chatState);
		pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates", chatState);

		pm.addExtensionProvider("c", "http://jabber.org/protocol/caps", new alvoVan.max.project.im.extension.caps.CapsExtension());

		pm.addIQProvider("pubsub", "http://jabber.org/protocol/pubsub",
				new org.jivesoftware.smackx.pubsub.provider.PubSubProvider());
		pm.addExtensionProvider("items", "http://jabber.org/protocol/pubsub",
				new org.jivesoftware.smackx.pubsub.provider.ItemsProvider());
		pm.addExtensionProvider("items", "http://jabber.org/protocol/pubsub",
				new org.jivesoftware.smackx.pubsub.provider.ItemsProvider());
		pm.addExtensionProvider("item", "http://jabber.org/protocol/pubsub",
				new org.jivesoftware.smackx.pubsub.provider.ItemProvider());
		pm.addExtensionProvider("items", "http://jabber.org/protocol/pubsub#event",
				new org.jivesoftware.smackx.pubsub.provider.ItemsProvider());
		pm.addExtensionProvider("item", "http://jabber.org/protocol/pubsub#event",
				new org.jivesoftware.smackx.pubsub.provider.ItemProvider());
		pm.addExtensionProvider("event", "http://jabber.org/protocol/pubsub#event",
				new org.jivesoftware.smackx.pubsub.provider.EventProvider());

		pm.addExtensionProvider("metadata", "urn:xmpp:avatar:metadata",
				new alvoVan.max.project.im.extension.avatar.AvatarMetadataProvider());
		pm.addExtensionProvider("data", "urn:xmpp:avatar:data",
				new alvoVan.max.project.im.extension.avatar.AvatarDataProvider());
		pm.addIQProvider("vCard", "vcard-temp", new org.jivesoftware.smackx.provider.VCardProvider());
		pm.addIQProvider("next", "http://jabber.org/protocol/next",
				new alvoVan.max.project.im.next.NextProvider());

		// notificationManager is only assigned here, so cancelNotification needs this message to
		// have run.
		service.notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// This depends on the fields onCreate filled in, so it must follow onCreate.
		IMService.connection = new ConnectionManager(service.xmppConnection,
				service.userJid, service.accountName, service);
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
		IMService.imBinder = new ServiceConnector(IMService.connection);
	        // The broadcast goes out last, after imBinder is assigned, so clients reacting to it
	        // can bind and get a binder.
	        Intent chatTimeOut = new Intent();
	        chatTimeOut.setAction("android.intent.action.QIAOYUJIAOYOU.SNS_IM_LOGIN");
	        Bundle data = new Bundle();
	        data.putSerializable("mBind", "11111111111111111111111111");
	        chatTimeOut.putExtras(data);
		service.sendBroadcast(chatTimeOut);

	}

}
