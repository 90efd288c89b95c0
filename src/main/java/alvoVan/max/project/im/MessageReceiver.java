package alvoVan.max.project.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class MessageReceiver extends BroadcastReceiver
{
    private MaxApplication application;
	MessageReceiver(MaxApplication application)
	{
	    super();
        this.application = application;
	}
    @Override
    public final void onReceive(Context context, Intent intent)
    { 
        Message msg = new Message();
        // A missing "flag" extra gives 0. The whole intent is passed on so the handler can read
        // its extras.
        msg.what = intent.getIntExtra("flag", 0);
        msg.obj = intent;
        application.imMessageHandler.sendMessage(msg);
	}
}
