/*
 * Static helpers for the IM chat screen: they save chat messages, turn stored or received JSON
 * bodies back into typed messages, build the row views for each message kind, and send messages
 * through the XMPP service. saveMessage writes a JSON body into MessageStore, with its keys chosen
 * by message type, and also appends the message to the per-JID list in MaxApplication's chat list
 * map; saveChatList can replace that list outright. parseMessage and parseIncomingMessage test the
 * same JSON keys to rebuild messages. The build*View methods inflate a layout, tag the clickable
 * view with its message so listeners can recover it, and pick a portrait from a resource id, then
 * a drawable, then a default. Both wink senders go through dispatchMessage, which queues into the
 * shared pendingMessages list while the connection is down and asks LoginIMService to log in.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.im.message.MessageStore;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.Message;
import alvoVan.max.project.im.service.aidl.Chat;
import alvoVan.max.project.im.service.aidl.MessageListener;
import alvoVan.max.project.im.service.aidl.ChatManager;
import alvoVan.max.project.im.service.aidl.ContactList;
import alvoVan.max.project.im.service.aidl.XmppFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageUtils {
	  /**
	   * Set when an offline send has asked LoginIMService to schedule a login, so later offline
	   * sends do not ask again; this class only ever sets it to true.
	   */
	  public static boolean loginServiceNotified = false;
	  /**
	   * Recipient address for sendWinkToSelf: a fixed numeric prefix joined to the configured IM
	   * domain, computed once when the class loads.
	   */
	  private static String appIdPrefix = "30800009" + AppConfig.imDomain;
    /**
     * Messages queued by dispatchMessage while the connection is missing or down; created on the
     * first queued message, so it is null until then.
     */
    public static ArrayList pendingMessages;

	  /**
			 * 保存聊天记录到数据库和内存缓存
			 */
			public static long saveMessage(Context context, String jid, ChatMessage chatMessage) {
			  List list;
			  
			  // The chat list map lives on the application object, so it is shared across
			  // activities and outlives this call.
			  MaxApplication maxApplocation = (MaxApplication) context.getApplicationContext();
			  HashMap hashMap = maxApplocation.getChatListMap(); 
			  
			if (hashMap.get(jid) == null) {
					list = new ArrayList();
				} else {
					list = (List) hashMap.get(jid);
				}
			  
				MessageStore messageStore = new MessageStore(context); 
	        
	        // Stays -1 when the message type is none of the four handled codes, and then nothing
	        // is written to the database.
	        long id = -1;
	      
	        String msgSave = null;
					
					// 1001 文本，1003 眨眼传情，1004 礼物，1002 语音
					if(chatMessage.getMsgType() == 1001) {
						Map<String,String> m = new HashMap<String,String>(); 
              m.put("msgTxt", ((TextMessage)chatMessage).getText()); 
              JSONObject json = new JSONObject(m);
              msgSave = json + "";
					} else if(chatMessage.getMsgType() == 1003) {
						Map<String,String> m = new HashMap<String,String>(); 
              m.put("winkMsg", ":)");
              m.put("msgTxt", "\u7728\u773c\u4f20\u60c5\u6d88\u606f\uff0c\u8bf7\u66f4\u65b0\u7248\u672c\u8fdb\u884c\u4f53\u9a8c"); 
              JSONObject json = new JSONObject(m);
              msgSave = json + "";
					} else if(chatMessage.getMsgType() == 1004) {
						Map<String,String> m = new HashMap<String,String>(); 
              ImageChatMessage wink = (ImageChatMessage)chatMessage;
              
              m.put("msgGift", "gift");
              m.put("msgGiftName", wink.getImagePath());
              m.put("msgGiftImgurl", wink.getThumbPath());
              
              JSONObject json = new JSONObject(m);
              msgSave = json + "";
					} else if(chatMessage.getMsgType() == 1002) {
						Map<String,String> m = new HashMap<String,String>(); 
              // Voice stores the local file path under audioFileUrl, which parseMessage checks
              // before msgTxt.
              m.put("audioFileUrl", ((VoiceChatMessage)chatMessage).getLocalPath()); 
              m.put("msgTxt", "\u8bed\u97f3\u6d88\u606f\uff0c\u8bf7\u66f4\u65b0\u7248\u672c\u8fdb\u884c\u4f53\u9a8c"); 
              JSONObject json = new JSONObject(m);
              msgSave = json + "";
					}
	        
	        if(msgSave != null) {
              // The recent-contact flag is true only when the message kind equals 1003.
              if(1003 == chatMessage.getKind()){
	              messageStore.touchRecentContact(ChatUtils.stripAtSuffix(chatMessage.getJid()), chatMessage.getTime(), true);
	            } else {
	              messageStore.touchRecentContact(ChatUtils.stripAtSuffix(chatMessage.getJid()), chatMessage.getTime(), false);
	            }
	            // The database row is keyed by the message's own JID with its suffix stripped,
	            // while the cache below is keyed by the jid argument as passed.
	            id = messageStore.saveMessage(ChatUtils.stripAtSuffix(chatMessage.getJid()), chatMessage.getKind(), msgSave, chatMessage.getTime());
	            if(id == -1) {
	              id = -1;
	            }
	        }
	        
	        // The message joins the cache even when its type was not saved, so the in-memory
	        // history can hold entries the database lacks.
	        list.add(chatMessage);
	        hashMap.put(jid, list);
	        maxApplocation.setChatListMap(hashMap); 
	        
	        return id;
			}
	  
	  
	  
	  /**
	   * 构造聊天行布局 -发送的语音消息
	   */
	  private static View buildMyTalkbackView(Context context, int friendPortraitResId, Drawable friendPortraitDraw, VoiceChatMessage chatMessage,
	      View.OnClickListener listener, View.OnLongClickListener longClicklistener) {
	    // Inflated with a null parent, so the caller attaches the returned row itself.
	    View myTalkbackView = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_my_talkback_view, null);
	    // 信息发送时间
	    TextView sentDateTextView = (TextView) myTalkbackView
	        .findViewById(R.id.talkbackDateTextView);
	    sentDateTextView.setText("" + formatTodayTime(chatMessage.getTime()));
	    TextView durationTextView = (TextView) myTalkbackView
	        .findViewById(R.id.talkbackDurationTextView);
	    // Duration is in milliseconds and is shown in whole seconds, rounded down, with anything
	    // under one second shown as 1: 2500 gives 2 and 400 gives 1.
	    durationTextView.setText((chatMessage.getDuration() / 1000 == 0 ? 1 : chatMessage.getDuration() / 1000)
	        + "\u201d");
	    LinearLayout msgTextView = (LinearLayout) myTalkbackView
	        .findViewById(R.id.talkbackMessageLayout);
	    // The message is stored as the tag so the click and long-click listeners can read it from
	    // the view.
	    msgTextView.setTag(chatMessage);
	    msgTextView.setOnClickListener(listener);
	    msgTextView.setOnLongClickListener(longClicklistener);
	    // A message that is already loaded gets the sent background and success text now;
	    // otherwise showTalkbackSent applies the same change later through the view stored below.
	    if(chatMessage.isLoaded()){
	      msgTextView.setBackgroundResource(R.drawable.message_right);
	      TextView typetext = (TextView) myTalkbackView.findViewById(R.id.talkbackPoststatus);
	      typetext.setText(context.getResources().getString(R.string.chat_talkback_send_success));
	    }
	    
	    // Keeps the row on the message so a later status update can find it.
	    chatMessage.setView(myTalkbackView);
	    // 头像
	    ImageView img = (ImageView) myTalkbackView
	        .findViewById(R.id.portraitImageView);
	    // Portrait choice: a non-zero resource id wins, then the drawable, then the default human
	    // icon; the public overloads pass 0 or null to pick one source.
	    if (friendPortraitResId != 0) {
	      img.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      img.setImageDrawable(friendPortraitDraw);
	    } else {
	      img.setImageResource(R.drawable.ic_default_human);
	    }

	    return myTalkbackView;
	  }

	  /**
	   * 构造聊天行布局 -接收的语音消息
	   */
	  private static View buildFriendTalkbackView(Context context, int friendPortraitResId, Drawable friendPortraitDraw, VoiceChatMessage chatMessage,
	      View.OnClickListener listener, View.OnLongClickListener longClicklistener, View.OnClickListener portraitClicklistener) {
	    View friendTalkbackView = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_friend_talkback_view, null);
	    // 信息发送时间
	    TextView sentDateTextView = (TextView) friendTalkbackView
	        .findViewById(R.id.talkbackDateTextView);
	    sentDateTextView.setText("" + formatTodayTime(chatMessage.getTime()));
	    TextView durationTextView = (TextView) friendTalkbackView
	        .findViewById(R.id.talkbackDurationTextView);
	    // Same rounding to seconds as the sent voice row.
	    durationTextView.setText((chatMessage.getDuration() / 1000 == 0 ? 1 : chatMessage.getDuration() / 1000)
	        + "\u201d");
	    LinearLayout msgTextView = (LinearLayout) friendTalkbackView
	        .findViewById(R.id.talkbackMessageLayout);
	    msgTextView.setTag(chatMessage);
	    msgTextView.setOnClickListener(listener);
	    msgTextView.setOnLongClickListener(longClicklistener);
	    // 头像
	    ImageView fimg = (ImageView) friendTalkbackView
	        .findViewById(R.id.frendPortraitImageView);
	    // Only rows for received messages make the portrait clickable.
	    fimg.setOnClickListener(portraitClicklistener);
	    if (friendPortraitResId != 0) {
	      fimg.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      fimg.setImageDrawable(friendPortraitDraw);
	    } else {
	      fimg.setImageResource(R.drawable.ic_default_human);
	    }

	    return friendTalkbackView;
	  }
	  
	  

	  /**
	   * 构造聊天行布局 - 发送礼物状态消息
	   */
	  public static View buildMyWinkGiftView(Context context, int friendPortraitResId, Drawable friendPortraitDraw, ImageChatMessage winkMotionMessage,
	      View.OnLongClickListener listener) {
	    View myWinkMotionView = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_my_wink_motion_view, null);

	    // 信息发送时间
	    TextView sentDateTextView = (TextView) myWinkMotionView
	        .findViewById(R.id.winkMotionDateTextView);
	    ImageView winkimg = (ImageView) myWinkMotionView
	        .findViewById(R.id.winkMotionImageView);
	    // Gift rows always show the default gift image; the message's thumb path is not used here.
	    winkimg.setImageResource(R.drawable.im_chat_default_gift);
	    winkimg.setTag(winkMotionMessage);
	    winkimg.setOnLongClickListener(listener);
	    sentDateTextView.setText(""
	        + formatTodayTime(winkMotionMessage.getTime()));

	    // 内容
	    TextView msgContentTextView = (TextView) myWinkMotionView
	        .findViewById(R.id.winkMotionTextView);
	    // The text is a fixed prefix plus getImagePath, which for gifts holds the gift name as
	    // stored by saveMessage and read back by parseMessage.
	    msgContentTextView.setText("\u60a8\u5411TA\u9001\u4e86\u793c\u7269\uff1a"+winkMotionMessage.getImagePath());
	    ImageView img = (ImageView) myWinkMotionView
	        .findViewById(R.id.portraitImageView);
	    if (friendPortraitResId != 0) {
	      img.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      img.setImageDrawable(friendPortraitDraw);
	    } else {
	      img.setImageResource(R.drawable.ic_default_human);
	    }

	    return myWinkMotionView;
	  }

	  /**
	   * 构造聊天行布局 - 接收礼物状态消息
	   */
	  public static View buildFriendWinkGiftView(Context context, int friendPortraitResId, Drawable friendPortraitDraw, ImageChatMessage winkMotionMessage,
	      View.OnLongClickListener listener, View.OnClickListener portraitClicklistener) {
	    View friendWinkMotionView = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_friend_wink_motion_view, null);

	    ImageView winkimg = (ImageView) friendWinkMotionView
	        .findViewById(R.id.winkMotionImageView);
	    winkimg.setImageResource(R.drawable.im_chat_default_gift);
	    winkimg.setTag(winkMotionMessage);
	    winkimg.setOnLongClickListener(listener);
	    // 信息发送时间
	    TextView sentDateTextView = (TextView) friendWinkMotionView
	        .findViewById(R.id.winkMotionDateTextView);
	    sentDateTextView.setText(""
	        + formatTodayTime(winkMotionMessage.getTime()));

	    // 内容
	    TextView msgContentTextView = (TextView) friendWinkMotionView
	        .findViewById(R.id.winkMotionTextView);
	    // The received gift row puts its own fixed prefix before the same gift name.
	    msgContentTextView.setText("TA\u5411\u60a8\u9001\u4e86\u793c\u7269\uff1a"+winkMotionMessage.getImagePath());
	    // 头像
	    ImageView fimg = (ImageView) friendWinkMotionView
	        .findViewById(R.id.frendPortraitImageView);
	    fimg.setOnClickListener(portraitClicklistener);
	    if (friendPortraitResId != 0) {
	      fimg.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      fimg.setImageDrawable(friendPortraitDraw);
	    } else {
	      fimg.setImageResource(R.drawable.ic_default_human);
	    }

	    return friendWinkMotionView;
	  }
	  
	  /**
	   * 构造聊天行布局 - 发送人的聊天文本
	   */
	  private static View buildMyTextView(Context context, int friendPortraitResId,
	      Drawable friendPortraitDraw, TextMessage textMessage, View.OnLongClickListener longListener) {
	    View myViewRoot = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_my_view, null);
	    // 内容
	    TextView msgContentTextView = (TextView) myViewRoot
	        .findViewById(R.id.MaxIMChatTextTextView);
	    msgContentTextView.setTag(textMessage);
	    msgContentTextView.setOnLongClickListener(longListener);
	    // Emoji codes in the text become image spans through the shared SmileyParser.
	    msgContentTextView.setText(SmileyParser.getInstance(context).addSmileySpans((CharSequence) textMessage.getText()));
	    
	    TextView msgDateTextView = (TextView) myViewRoot
        .findViewById(R.id.MaxIMChatDateTextView);
      msgDateTextView.setText(""+formatTodayTime(textMessage.getTime()));

	    // 头像
	    ImageView img = (ImageView) myViewRoot
	        .findViewById(R.id.portraitImageView);
	    if (friendPortraitResId != 0) {
	      img.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      img.setImageDrawable(friendPortraitDraw);
	    } else {
	      img.setImageResource(R.drawable.ic_default_human);
	    }

	    return myViewRoot;
	  }

	  /**
	   * 构造聊天行布局 -好友的聊天文本
	   */
	  private static View buildFriendTextView(Context context,
	      int friendPortraitResId, Drawable friendPortraitDraw, TextMessage friendChatMessage, 
	      View.OnLongClickListener longClicklistener, View.OnClickListener portraitClicklistener) {
	    View friendViewRoot = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_friend_view, null);
	    // 内容
	    TextView msgContentTextView = (TextView) friendViewRoot
	        .findViewById(R.id.MaxIMChatTextTextView);
	    msgContentTextView.setText(SmileyParser.getInstance(context).addSmileySpans((CharSequence) friendChatMessage.getText()));
	    msgContentTextView.setTag(friendChatMessage);
	    msgContentTextView.setOnLongClickListener(longClicklistener);
	    
	    TextView msgDateTextView = (TextView) friendViewRoot
        .findViewById(R.id.MaxIMChatDateTextView);
      msgDateTextView.setText(""+formatTodayTime(friendChatMessage.getTime()));
	    // 头像
	    ImageView img = (ImageView) friendViewRoot
	        .findViewById(R.id.frendPortraitImageView);
	    img.setOnClickListener(portraitClicklistener);
	    if (friendPortraitResId != 0) {
	      img.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      img.setImageDrawable(friendPortraitDraw);
	    } else {
	      img.setImageResource(R.drawable.ic_default_human);
	    }

	    return friendViewRoot;
	  }

	  /**
	   * 构造聊天行布局 -发送的眨眼传情消息
	   */
	  public static View buildMyWinkView(Context context, int friendPortraitResId,
	      Drawable friendPortraitDraw, WinkMessage winkMessage, View.OnLongClickListener longClicklistener) {
	    // Reuses the gift layout but fills only the time, tag and portrait, leaving the image and
	    // text views as the layout defines them.
	    View myWinkMotionView = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_my_wink_motion_view, null);
	    
	    // 信息发送时间
	    TextView sentDateTextView = (TextView) myWinkMotionView
	        .findViewById(R.id.winkMotionDateTextView);
	    // Held as a plain View because only its tag and long-click listener are set.
	    View winkimg = myWinkMotionView
	        .findViewById(R.id.winkMotionImageView);
	    winkimg.setTag(winkMessage);
	    winkimg.setOnLongClickListener(longClicklistener);
	    sentDateTextView.setText(""
	        + formatTodayTime(winkMessage.getTime()));

	    ImageView img = (ImageView) myWinkMotionView
	        .findViewById(R.id.portraitImageView);
	    if (friendPortraitResId != 0) {
	      img.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      img.setImageDrawable(friendPortraitDraw);
	    } else {
	      img.setImageResource(R.drawable.ic_default_human);
	    }

	    return myWinkMotionView;
	  }

	  /**
	   * 构造聊天行布局 -好友的眨眼传情
	   */
	  public static View buildFriendWinkView(Context context,
	      int friendPortraitResId, Drawable friendPortraitDraw, WinkMessage friendChatMessage
	      , View.OnLongClickListener longClicklistener, View.OnClickListener portraitClicklistener) {
	    
	    // Same layout as the received gift row, again with only the time, tag and portrait filled.
	    View friendWinkMotionView = LayoutInflater.from(context).inflate(
	        R.layout.max_im_chat_friend_wink_motion_view, null);

	    View winkimg = friendWinkMotionView
	        .findViewById(R.id.winkMotionImageView);
	    winkimg.setTag(friendChatMessage);
      winkimg.setOnLongClickListener(longClicklistener);
	    // 信息发送时间
      TextView sentDateTextView = (TextView) friendWinkMotionView
	        .findViewById(R.id.winkMotionDateTextView);
	    sentDateTextView.setText(""+formatTodayTime(friendChatMessage.getTime()));

	    // 头像
	    ImageView img = (ImageView) friendWinkMotionView
	        .findViewById(R.id.frendPortraitImageView);
	    img.setOnClickListener(portraitClicklistener);
	    if (friendPortraitResId != 0) {
	      img.setImageResource(friendPortraitResId);
	    } else if (friendPortraitDraw != null) {
	      img.setImageDrawable(friendPortraitDraw);
	    } else {
	      img.setImageResource(R.drawable.ic_default_human);
	    }

	    return friendWinkMotionView;
	  }
	  
	  
	  /**
	   * 构造聊天行布局 -发送的语音消息
	   */
	  public static View buildMyTalkbackView(Context context, Drawable friendPortraitDraw, VoiceChatMessage chatMessage,
	      View.OnClickListener listener, View.OnLongClickListener longClicklistener) {
	    // The overloads that take a drawable pass resource id 0, so the drawable is used, or the
	    // default icon when it is null.
	    return buildMyTalkbackView(context, 0, friendPortraitDraw, chatMessage, listener, longClicklistener);
	  }

	  /**
	   * 构造聊天行布局 -接收的语音消息
	   */
	  public static View buildFriendTalkbackView(Context context, Drawable friendPortraitDraw, VoiceChatMessage chatMessage,
	      View.OnClickListener listener, View.OnLongClickListener longClicklistener, View.OnClickListener portraitClicklistener) {
	    return buildFriendTalkbackView(context, 0, friendPortraitDraw, chatMessage, listener, longClicklistener, portraitClicklistener);
	  }
	  
	  
	  /**
	   * 构造聊天行布局 - 发送人的聊天文本
	   */
	  public static View buildMyTextView(Context context, Drawable friendPortraitDraw, TextMessage textMessage, View.OnLongClickListener longListener) {
	    return buildMyTextView(context, 0, friendPortraitDraw, textMessage, longListener);
	  }

	  /**
	   * 构造聊天行布局 -好友的聊天文本
	   */
	  public static View buildFriendTextView(Context context, Drawable friendPortraitDraw, TextMessage friendChatMessage
	      , View.OnLongClickListener longClicklistener, View.OnClickListener portraitClicklistener) {
	    return buildFriendTextView(context, 0, friendPortraitDraw, friendChatMessage, longClicklistener, portraitClicklistener);
	  }
		
	  
	  /**
	   * 构造聊天行布局 -发送的语音消息
	   */
	  public static View buildMyTalkbackView(Context context, int friendPortraitResId, VoiceChatMessage chatMessage,
	      View.OnClickListener listener, View.OnLongClickListener longClicklistener) {
	    // The overloads that take a resource id pass a null drawable, so a resource id of 0 falls
	    // through to the default icon.
	    return buildMyTalkbackView(context, friendPortraitResId, null, chatMessage, listener, longClicklistener);
	  }

	  /**
	   * 构造聊天行布局 -接收的语音消息
	   */
	  public static View buildFriendTalkbackView(Context context, int friendPortraitResId, VoiceChatMessage chatMessage,
	      View.OnClickListener listener, View.OnLongClickListener longClicklistener, View.OnClickListener portraitClicklistener) {
	    return buildFriendTalkbackView(context, friendPortraitResId, null, chatMessage, listener, longClicklistener, portraitClicklistener);
	  }

	  
	  /**
	   * 构造聊天行布局 - 发送人的聊天文本
	   */
	  public static View buildMyTextView(Context context, int friendPortraitResId, TextMessage textMessage, View.OnLongClickListener longListener) {
	    return buildMyTextView(context, friendPortraitResId, null, textMessage, longListener);
	  }

	  /**
	   * 构造聊天行布局 -好友的聊天文本
	   */
	  public static View buildFriendTextView(Context context, int friendPortraitResId, TextMessage friendChatMessage
	      , View.OnLongClickListener longClicklistener, View.OnClickListener portraitClicklistener) {
	    return buildFriendTextView(context, friendPortraitResId, null, friendChatMessage, longClicklistener, portraitClicklistener);
	  }
	
	  
	  
	  /**
	   * Builds a system notice row that shows the message text and has a call button.
	   */
	  public static View buildSystemView(Context context, TextMessage friendChatMessage
      ,View.OnClickListener listener) {
    View friendViewRoot = LayoutInflater.from(context).inflate(
        R.layout.max_im_chat_system_view, null);
    
    // 内容
    TextView msgContentTextView = (TextView) friendViewRoot
        .findViewById(R.id.MaxIMChatSystemTextTextView);
    msgContentTextView.setText(friendChatMessage.getText());
    String systemStringRecognition = context.getResources().getString(R.string.im_wifi_chat_system_recognition);
    
    Button btnCallPhone = (Button) friendViewRoot
        .findViewById(R.id.systemInfoStartDial);
    btnCallPhone.setOnClickListener(listener);
    
    // The call button is shown only when the text contains the recognition string from resources;
    // the listener is attached in both cases.
    if(friendChatMessage.getText().contains(systemStringRecognition)){
      btnCallPhone.setVisibility(View.VISIBLE);
    } else {
      btnCallPhone.setVisibility(View.GONE);
    }
    
    return friendViewRoot;
  }
	  
	  /**
		 * 表格数据转成消息类型
		 */
		public static ChatMessage parseMessage(int kind, String account, int msgType, String msg, String time) throws JSONException {
		    // msg must be JSON, or JSONException reaches the caller; a body with none of the known
		    // keys gives null.
		    ChatMessage chatMessage = null;
		    JSONObject jsonObject;
		    String textMsg;
		        jsonObject = new JSONObject(msg);
		        // The gift check is a separate if, so a later matching key would replace the gift
		        // result; gift bodies written by saveMessage carry none of those keys.
		        if (jsonObject.has("msgGift")) {
		          String msgGiftName = jsonObject.getString("msgGiftName");
		          String msgGiftImgurl = jsonObject.getString("msgGiftImgurl");
		          
		          chatMessage = new ImageChatMessage(kind, account, msgType, msgGiftName, msgGiftImgurl, time);
		        } 
		        
		        // winkMsg and audioFileUrl are checked before msgTxt because wink and voice bodies
		        // also carry msgTxt.
		        if (jsonObject.has("winkMsg")) {
	            
		          chatMessage = new WinkMessage(kind, account, msgType, time);
		        } else if (jsonObject.has("audioFileUrl")) {
		          String audioUrl = jsonObject.getString("audioFileUrl");
		          
		          chatMessage = new VoiceChatMessage(kind, account, msgType, audioUrl, time);
		        } else if (jsonObject.has("msgTxt")) {
		          textMsg = jsonObject.getString("msgTxt");
		            
		          chatMessage = new TextMessage(kind, account, msgType, textMsg, time);
		        } 
		    return chatMessage;
		}
	
	/**
	 * 收到的IM消息转成聊天消息类型
	 */
	public static ChatMessage parseIncomingMessage(Chat chat, Message message) throws RemoteException, JSONException {
	    // Uses the same keys as parseMessage, but as one else-if chain starting with gift, and
	    // builds each message from the participant's account and JID Uri (held in the variable
	    // named time).
	    ChatMessage chatMessage = null;
	            
	            Uri time = chat.getParticipant().getJidUri();
	            String account = chat.getParticipant().getAccount();
	            JSONObject jsonObject;
	            String textMsg;
	                // A body that is not JSON throws JSONException to the caller.
	                jsonObject = new JSONObject(message.getBody().toString());
	                if (jsonObject.has("msgGift")) {
	                  String msgGiftName = jsonObject.getString("msgGiftName");
	                  String msgGiftImgurl = jsonObject.getString("msgGiftImgurl");
	                  
	                  chatMessage = new ImageChatMessage(account, msgGiftName, msgGiftImgurl, time);
	                } else if (jsonObject.has("winkMsg")) {
	                  chatMessage = new WinkMessage(account, time);
	                } else if (jsonObject.has("audioFileUrl")) {
	                  String audioUrl = jsonObject.getString("audioFileUrl");
	                  
	                  chatMessage = new VoiceChatMessage(account, audioUrl, time);
	                } else if (jsonObject.has("msgTxt")) {
	                  textMsg = jsonObject.getString("msgTxt");
	                    
	                  chatMessage = new TextMessage(account, textMsg, time);
	                } 
	    return chatMessage;
	}
	
	
	
	/**
	  * 传入 String 类型的时间 
	  * @param time
	  * @return 几秒钟前、几分钟前、几小时前、几天前、几月前、几年前
	  */
	  public static String formatTimeAgo(String time){
	    // The current time is formatted and parsed with the same pattern as the input, which drops
	    // its milliseconds; the input must use that pattern.
	    Date d = new Date();
	    SimpleDateFormat sd = new SimpleDateFormat(
	        "yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss");
	    String thisTime = sd.format(d);
	    Date nowTime = null;
	    Date pastTime = null;
	    try {
	      nowTime = sd.parse(thisTime);
	      pastTime = sd.parse(time);
	    } catch (ParseException e) {
	      e.printStackTrace();
	    }
	    // Difference in milliseconds; a time in the future gives a negative value, which falls
	    // into the first branch.
	    long dd = nowTime.getTime()
	        - pastTime.getTime();
	    long time_num = 0l, divide = 0l;
	    String time_str = "";
	    // Each branch picks a divisor for one unit; 90,000 ms, for example, is at least one minute
	    // and under one hour, so it is divided by 60,000 and yields 1 in the minute unit.
	    if (dd < 60 * 1000) {
	      divide = 1000l;
	      time_str = "\u79d2\u949f";
	    } else if (dd < 60 * 60 * 1000) {
	      divide = 60 * 1000l;
	      time_str = "\u5206\u949f";
	    } else if (dd < 24 * 60 * 60 * 1000) {
	      divide = 60 * 60 * 1000l;
	      time_str = "\u5c0f\u65f6";
	    } else if (dd < (long) 30 * 24 * 60 * 60 * 1000) {
	      divide = 24 * 60 * 60 * 1000;
	      time_str = "\u5929";
	    } else if (dd < (long) 360 * 24 * 60 * 60 * 1000) {
	      divide = (long) 30 * 24 * 60 * 60 * 1000;
	      time_str = "\u6708";
	    } else if (dd > (long) 360 * 24 * 60 * 60 * 1000) {
	      divide = (long) 360 * 24 * 60 * 60 * 1000;
	      time_str = "\u5e74";
	    }
	    // 恰好360天时没有匹配的区间
	    if (divide == 0l) {
	      return null;
	    }
	    // Integer division truncates: 100 minutes is 6,000,000 ms, which falls in the hour range
	    // and gives 1.
	    time_num = dd / divide;
	    return time_num + time_str + "\u524d";
	  }
	  
	  
	
	  public static void sendWinkToSelf(Context context, int kind) throws RemoteException {
	    // The kind argument goes straight to the Message constructor; the body is the same wink
	    // JSON that saveMessage writes.
	    Message message = new Message(appIdPrefix, kind);
      Map<String,String> m = new HashMap<String,String>(); 
      m.put("winkMsg", ":)");
      m.put("msgTxt", "\u7728\u773c\u4f20\u60c5\u6d88\u606f\uff0c\u8bf7\u66f4\u65b0\u7248\u672c\u8fdb\u884c\u4f53\u9a8c"); 
      JSONObject json = new JSONObject(m);
      message.setBody(json + "");
      // Sent through dispatchMessage, so the wink is queued instead of sent while offline.
      ChatMessageUtils.dispatchMessage(context, message);
	    
	  }

	  /**
	   * Applies the sent styling to a voice row that was built before its message loaded; each
	   * child view is skipped when it is not found.
	   */
	  public static void showTalkbackSent(Context context, View talkbackView) {
	    LinearLayout bl = (LinearLayout) talkbackView.findViewById(R.id.talkbackMessageLayout);
	    if(null != bl)
	      bl.setBackgroundResource(R.drawable.message_right);

	    TextView typetext = (TextView) talkbackView.findViewById(R.id.talkbackPoststatus);
	    if(null != typetext)
	      typetext.setText(""+context.getResources().getString(R.string.chat_talkback_send_success));
	  }
	  
	  public static void dispatchMessage(Context context, Message message) throws RemoteException {
	      // Set to false when offline, which selects the queue-and-warn path below.
	      boolean mailSessionCreated = true;


	      // 未连接时先存起来
	      if (null == MaxApplication.getInstance().getConnection() || !MaxApplication.getInstance().getConnection().isConnected()) {
	        if (pendingMessages == null) {
	          pendingMessages = new ArrayList();
	        }

	        pendingMessages.add(message);

	        mailSessionCreated = false;

	        // A login is scheduled only while loginServiceNotified is false and the service
	        // instance exists; if the instance is null the flag stays false, so a later send can
	        // try again.
	        if (!loginServiceNotified && null != LoginIMService.instance) {
	          loginServiceNotified = true;

	          LoginIMService.instance.scheduleLogin();
	        }
	      }

	      if (!mailSessionCreated) {
		      // Offline: the message stays queued and a ToastHelper is built with a fixed warning
		      // text.
		      ToastHelper tt = new ToastHelper(context, "\u5f53\u524d\u804a\u5929\u670d\u52a1\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
	      } else {
          final MaxApplication app = (MaxApplication)context.getApplicationContext();
	        XmppFacade imService = app.getImService();
	        MessageListener myIdFixed = app.getChatListener();
	        // If the IM service or the roster is missing, the message is neither sent nor queued.
	        if (imService != null) {
	          ContactList groupService = imService.getRoster(false);

	          if (groupService != null) {
	            ChatManager chatService = imService.getChatManager();

	            String sharingJid = message.getTo();
	            // The recipient may not be in the roster; a new Contact for the same JID is used
	            // then.
	            Contact contact = groupService.getContact(sharingJid);

	            if (contact == null) {
	              contact = new Contact(sharingJid);
	            }

	            // An existing chat with the contact is reused; a new one gets the application's
	            // chat listener.
	            Chat chat = chatService.getChat(contact);
	            AppLog.info("chat == " + chat);

	            if (chat == null) {
	              // 会话不存在时新建
	              chat = chatService.createChat(contact, myIdFixed);
	            }

	            chat.sendMessage(message);
	          }
	        }
	      }
	    }

    public static void clearChatSession(Context context, String targetPhone) {
      // Each of these helpers opens its own MessageStore for a single call.
      MessageStore messageStore = new MessageStore(context);
      messageStore.clearUnread(targetPhone);
    }

    public static void updateChatTime(Context context, String truePhone, long time) {
      MessageStore messageStore = new MessageStore(context);
      // Deletes the stored message that matches the phone and the timestamp.
      messageStore.deleteMessage(truePhone, time);
    }
    
    public static void openChat(Context mContext, String truePhone,
        String targetName, Drawable portraitDrawable) {
        // Opens ChatActivity with a FriendInfo for the target, passed under the extra key
        // ChatIntentObjcet, spelled as it stands.
        Intent intent = new Intent();
        intent.setClass(mContext, ChatActivity.class);
        FriendInfo f = new FriendInfo();
        f.setNickname(targetName);


        f.setUserId(truePhone);
        // A null drawable selects FriendInfo's default icon.
        if(null == portraitDrawable){
          f.setDefaultIcon();
        } else {
          f.setAvatar(portraitDrawable);
        }
        intent.putExtra("ChatIntentObjcet",
            f);

        mContext.startActivity(intent);
      }
    
    public static void sendWinkAndBroadcast(Context context, String mjid, String from, String body, String nickName) throws RemoteException {
      // Addressed to mjid with kind 0 and carrying the same wink JSON as sendWinkToSelf.
      Message message = new Message(mjid, (byte)0);
      Map<String,String> m = new HashMap<String,String>(); 
      m.put("winkMsg", ":)");
      m.put("msgTxt", "\u7728\u773c\u4f20\u60c5\u6d88\u606f\uff0c\u8bf7\u66f4\u65b0\u7248\u672c\u8fdb\u884c\u4f53\u9a8c"); 
      JSONObject json = new JSONObject(m);
      message.setBody(json + "");
      ChatMessageUtils.dispatchMessage(context, message);


      // Saved locally after dispatch, whether the send went out or was queued.
      WinkMessage chatWinkMessage = new WinkMessage(mjid);
      saveMessage(context, mjid, chatWinkMessage);

      final MessageStore messageStore = new MessageStore(context);
      // The recent-contact entry uses the from, nickName and body arguments, not the wink text.
      messageStore.updateRecentContact(from, nickName, body);

      // The broadcast carries flag 10022 and the wink message under fixed keys that receivers must
      // use.
      Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
      intent.putExtra("flag", 10022);
      intent.putExtra("ChatWinkMessage", chatWinkMessage);
      // 广播出去
      context.sendBroadcast(intent);
    }
    
    /**
     * Replaces the whole cached list for mId in the application's chat list map.
     */
    public static void saveChatList(Context context, String mId, List mlist) {
      MaxApplication maxApplication = (MaxApplication) context.getApplicationContext();
      HashMap hashMap = maxApplication.getChatListMap(); 
      hashMap.put(mId, mlist);
      maxApplication.setChatListMap(hashMap); 
    }
    
    /**
     * Rows for recent-chat previews; the body goes through SmileyParser just as in the chat rows.
     */
    public static View createRecentFriendView(Context context, String body) {
        View friendViewRoot = LayoutInflater.from(context).inflate(
              R.layout.recent_im_chat_friend_view, null);
          // 内容
          TextView msgContentTextView = (TextView) friendViewRoot
              .findViewById(R.id.friendMaxIMChatTextTextView);
          msgContentTextView.setText(SmileyParser.getInstance(context).addSmileySpans((CharSequence) body));

          return friendViewRoot;
    }

    public static View createRecentMyView(Context context, String body) {
      View myViewRoot = LayoutInflater.from(context).inflate(R.layout.recent_im_chat_my_view,
          null);

      TextView msgContentTextView = (TextView) myViewRoot
          .findViewById(R.id.myMaxIMChatTextTextView);
      msgContentTextView.setText(SmileyParser.getInstance(context).addSmileySpans((CharSequence) body));


      return myViewRoot;
}

    /**
     * Removes the stored conversation for that phone; the in-memory list in the chat list map is
     * left as it is.
     */
    public static void deleteChat(Context context, String truePhone) {
      MessageStore messageStore = new MessageStore(context);
      messageStore.deleteConversation(truePhone);
    }
    
    private static String formatTodayTime(String time){
      // Today's bounds are built as text and parsed with the same pattern as the input, so all
      // three compare on equal terms.
      Date now = new Date();
      SimpleDateFormat formatter = new SimpleDateFormat ("yyyy\u5e74MM\u6708dd\u65e5"); 
      String dateString = formatter.format(now);
      SimpleDateFormat sd = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss");
      
      String dateStart = dateString+" 00:00:00";
      String dateEnd = dateString+" 23:59:59";
      
      Date dateStartOne = null;
      Date dateEndOne = null;
      Date endTime = null;
      
      try {
        dateStartOne = sd.parse(dateStart);
        dateEndOne = sd.parse(dateEnd);
        endTime = sd.parse(time);
      } catch (ParseException e) {
        e.printStackTrace();
      } 
      
      long startTimestamp = dateStartOne.getTime();
      // Adding 1000 ms makes the end exclusive at the next midnight, so times up to 23:59:59 still
      // count as today.
      long endTimestamp = dateEndOne.getTime()+1000;
      long thisTem = endTime.getTime();
      
      // A time of 08:15:00 today, for example, returns the fixed prefix followed by " 08:15:00"; a
      // time on any other day returns the input string unchanged.
      if(thisTem >= startTimestamp && thisTem < endTimestamp){//是今天
        SimpleDateFormat formatDate = new SimpleDateFormat (" HH:mm:ss");
        return "\u4eca\u5929 "+ formatDate.format(endTime);
        
      } else {
        return time;
      }
    }
}
