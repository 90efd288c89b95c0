package alvoVan.max.project.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.im.ChatMessage;

final class ChatHandler extends Handler 
{
    private MaxApplication application;
	ChatHandler(MaxApplication application)
	{
	    super();
	    this.application = application;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what) 
		{
		case 10004:
			Intent it = (Intent)msg.obj;
			ChatMessage chatMessageObject = (ChatMessage) it.getSerializableExtra("ChatMessageObject");
			// The JID and the message are both recorded before the application is notified.
			application.unreadJids.add(chatMessageObject.getJid());
			application.unreadMessages.add(chatMessageObject);
			application.updateUnreadState();
		break;
		
		// Both codes clear a JID's unread state the same way.
		case 10006:
		case 100061:
			it = (Intent)msg.obj;
			String jid = it.getStringExtra("jid");
           
            application.unreadJids.remove(jid);
           ChatMessage chatMessage = application.findChatMessage(jid);
			if (chatMessage != null) 
			{
				// Only the message returned by findChatMessage is removed from the list.
				application.unreadMessages.remove(chatMessage);
			}
			application.updateUnreadState();
        break;
        default:break;
		}
	}
}
