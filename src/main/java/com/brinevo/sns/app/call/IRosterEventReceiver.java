/*
 * Broadcast receiver that turns each "IRoster" intent into a Message and forwards it to every
 * non-null handler in its list. The Message's what is the intent's delContact int extra, or -1
 * when that extra is absent.
 */
package com.brinevo.sns.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class IRosterEventReceiver extends BroadcastReceiver
{
	private ArrayList handlers = new ArrayList();
	
	public IRosterEventReceiver()
	{
		
	}
	
	// Sends a copy of the message to every registered handler
	private void dispatchMessage(Message msg){
		if(msg==null)
			return;
		for(int i=0;i<handlers.size();i++){
			Handler hand = (Handler)handlers.get(i);
			if(hand!=null){
				// Each handler gets its own copy, because one Message instance cannot be queued on
				// more than one handler.
				Message newMsg = new Message();
				newMsg.copyFrom(msg);
				hand.sendMessage(newMsg);
			}			
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("IRoster"))
		{
			Message msg = new Message();
			int rt = intent.getIntExtra("delContact", -1);
			msg.what = rt;
			dispatchMessage(msg);
		}
	}
}
