/*
 * Shows one conversation as a column of message rows and sends typed text through the IM service.
 * onCreate reads the friend from the intent, creates handler and listener objects that each hold
 * this activity, registers for the app's IM broadcast and builds the rows. Those helpers call back
 * into the static methods here, which share the avatar fields and the maps of rows keyed by
 * message id. Rows come from the application's per-jid chat list, falling back to the message
 * store. While the screen is resumed, the application is told this jid is the current chat.
 */
package com.brinevo.sns.app.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.im.message.MessageStore;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.aidl.ContactList;
import alvoVan.max.project.im.service.aidl.XmppFacade;
import alvoVan.max.data.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与一位好友的聊天界面: the FriendInfo extra "ChatIntentObjcet" names the friend; history comes from
 * the message store, new messages arrive on the QIAOYUJIAOYOU_SNS_IM_ACTION broadcast.
 */
public class ChatActivity extends Activity {

	/** The system account that sends the call-back notices (see ChatMessageUtils.sendWinkToSelf). */
	private static final String SYSTEM_ACCOUNT = "30800009";

	/**
	 * This is the friend's full jid. It keys the application's chat list map, while the store's
	 * unread count uses its getCid form without the '@' part.
	 */
	String friendJid;
	/**
	 * friendAvatar and defaultFriendAvatar are alternatives. When the drawable is null, the
	 * profile's icon resource is used; otherwise the resource is 0. setAvatarDrawable later
	 * switches to a loaded drawable.
	 */
	Drawable friendAvatar;
	int defaultFriendAvatar;
	/**
	 * The same pair for the current user, falling back to ic_default_human when there is no user
	 * or no avatar.
	 */
	Drawable selfAvatar;
	int selfDefaultAvatar;
	FriendInfo contactProfile;
	/**
	 * The roster from the IM service; it stays null when the service is absent or getRoster
	 * throws.
	 */
	ContactList contacts;
	MessageStore contactStore;

	Handler chatHandler;
	Handler actionHandler;
	Handler callHandler;
	Handler giftHandler;
	View.OnLongClickListener messageViewListener;
	View.OnClickListener voicePlayer;
	View.OnClickListener messageViewHelper;

	TextMessage lastTextMessage;
	VoiceChatMessage lastVoiceMessage;
	WinkMessage lastWinkMessage;
	ImageChatMessage lastGiftMessage;
	int pendingNotifyType;

	/**
	 * Maps a thumbnail path to its drawable. refreshChatList sets a gift image from here before
	 * asking ImageCache to load it.
	 */
	HashMap<String, Drawable> giftImageCache = new HashMap<String, Drawable>();
	/**
	 * Maps a message id to its row. Both maps are cleared and refilled by refreshChatList, and
	 * giftViews holds only rows whose winkMotionImageView is tagged with an ImageChatMessage.
	 */
	HashMap<Long, View> giftViews = new HashMap<Long, View>();
	HashMap<Long, View> messageViews = new HashMap<Long, View>();

	TextView titleText;
	ScrollView chatScrollView;
	LinearLayout messageListLayout;
	View bottomPanel;
	View textInputBar;
	View voiceInputBar;
	View assistPanel;
	View smileyPanel;
	View morePanel;
	EditText messageInput;
	ImageView sendButton;
	private GridView smileyGrid;

	CustomDialog progressDialog;
	Dialog templateDialog;

	VoiceRecorder recorder;
	MediaPlayer mediaPlayer;
	ImageView playingAnimView;
	int[] volumeImages = { R.drawable.im_record_volume_1, R.drawable.im_record_volume_2,
			R.drawable.im_record_volume_3, R.drawable.im_record_volume_4 };
	View volumeView;
	/**
	 * Built on the first showRecordPopup call and reused after that.
	 */
	private PopupWindow recordPopup;

	private ChatBroadcastReceiver chatReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.max_im_chat_layout);

		// The extra is required, because the profile is dereferenced on the next line.
		contactProfile = (FriendInfo) getIntent().getSerializableExtra("ChatIntentObjcet");
		friendJid = contactProfile.getUserId();
		friendAvatar = contactProfile.getAvatar();
		defaultFriendAvatar = friendAvatar == null ? contactProfile.getIconRes() : 0;
		UserInfo self = ((MaxApplication) getApplication()).getCurrentUser();
		selfAvatar = self == null ? null : self.getAvatar();
		selfDefaultAvatar = selfAvatar == null ? R.drawable.ic_default_human : 0;

		titleText = (TextView) findViewById(R.id.im_chat_title_text);
		chatScrollView = (ScrollView) findViewById(R.id.im_chat_scroll);
		messageListLayout = (LinearLayout) findViewById(R.id.im_chat_message_list);
		bottomPanel = findViewById(R.id.im_chat_bottom_panel);
		textInputBar = findViewById(R.id.im_chat_text_bar);
		voiceInputBar = findViewById(R.id.im_chat_voice_bar);
		assistPanel = findViewById(R.id.im_chat_assist_panel);
		smileyPanel = findViewById(R.id.im_chat_smiley_panel);
		morePanel = findViewById(R.id.im_chat_more_panel);
		messageInput = (EditText) findViewById(R.id.im_chat_input);
		sendButton = (ImageView) findViewById(R.id.chatSendButton);
		smileyGrid = (GridView) findViewById(R.id.im_chat_smiley_grid);
		titleText.setText(contactProfile.getNickname());

		// These must exist before refreshChatList at the end of onCreate. That method hands
		// messageViewListener, voicePlayer and messageViewHelper to every row it builds, and it
		// sends to chatHandler.
		chatHandler = new ChatMessageHandler(this);
		actionHandler = new ChatActionHandler(this);
		callHandler = new CallResultHandler(this);
		giftHandler = new GiftHandler(this);
		messageViewListener = new MessageLongClickListener(this);
		voicePlayer = new VoicePlayClickListener(this);
		messageViewHelper = new PersonalInfoClickListener(this);
		contactStore = new MessageStore(this);

		XmppFacade facade = ((MaxApplication) getApplication()).getImService();
		// Without a running IM service, or when getRoster throws, contacts stays null and the
		// screen still opens.
		if (facade != null) {
			try {
				contacts = facade.getRoster(false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// One listener instance serves the back views, the smiley and more buttons, and the send
		// button.
		View.OnClickListener toolbar = new ChatToolbarClickListener(this);
		findViewById(R.id.im_chat_title_gobackview).setOnClickListener(toolbar);
		findViewById(R.id.im_chat_btn_goback_text).setOnClickListener(toolbar);
		findViewById(R.id.smileyButton).setOnClickListener(toolbar);
		findViewById(R.id.im_chat_morebtn).setOnClickListener(toolbar);
		sendButton.setOnClickListener(toolbar);
		messageInput.addTextChangedListener(new ChatInputWatcher(this));
		View.OnClickListener panelHide = new ChatPanelHideListener(this);
		messageInput.setOnClickListener(panelHide);
		messageListLayout.setOnClickListener(panelHide);
		smileyGrid.setOnItemClickListener(new EmojiItemClickListener(this));
		findViewById(R.id.im_chat_record_button).setOnTouchListener(new RecordTouchListener(this));
		findViewById(R.id.im_chat_more_phone).setOnTouchListener(new PhoneCallTouchListener(this));
		findViewById(R.id.im_chat_more_gift).setOnTouchListener(new PresentGiftTouchListener(this));
		findViewById(R.id.im_chat_more_usage).setOnTouchListener(new UsageTouchListener(this));

		// The recorder comes from getInstance, so these listeners are set on that shared object
		// rather than on one owned by this screen.
		recorder = VoiceRecorder.getInstance();
		recorder.setRecordListener(new RecordResultListener(this));
		recorder.setStateListener(new VolumeListener(this));

		chatReceiver = new ChatBroadcastReceiver(this);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. afterMessageReceived sends
		// on this same action, so this receiver also gets those broadcasts.
		registerReceiver(chatReceiver, new IntentFilter("QIAOYUJIAOYOU_SNS_IM_ACTION"), RECEIVER_NOT_EXPORTED);

		// Rows are built only after every field the builders read has been set above.
		refreshChatList(this);
		new FriendInfoLoader(this, friendJid, new ChatUserInfoListener(this)).load();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MaxApplication) getApplication()).setCurrentChat(friendJid);
		// Each return to the screen marks the conversation as read again.
		afterMessageReceived(friendJid);
	}

	@Override
	protected void onPause() {
		((MaxApplication) getApplication()).setCurrentChat(null);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration from onCreate. The player is released and the record popup
		// dismissed so that neither outlives the activity.
		unregisterReceiver(chatReceiver);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		dismissRecordPopup(this);
		super.onDestroy();
	}

	/**
	 * The open conversation has been read: clears its unread count and its notification (flag 10006).
	 */
	void afterMessageReceived(String jid) {
		if (jid == null)
			return;
		// The unread count uses the short id, so "1234@host" becomes "1234", while the broadcast
		// below carries the full jid.
		contactStore.clearUnread(ChatUtils.getCid(jid));
		Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
		intent.putExtra("flag", 10006);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}

	/** Back to the text input bar with the keyboard. */
	void restoreInputLayout() {
		voiceInputBar.setVisibility(View.GONE);
		textInputBar.setVisibility(View.VISIBLE);
		messageInput.requestFocus();
	}

	/** The friend's avatar has loaded: shows it on the rows already on screen. */
	static void setAvatarDrawable(ChatActivity act, Drawable drawable) {
		act.friendAvatar = drawable;
		// Zeroing the resource makes rows built later use the drawable too.
		act.defaultFriendAvatar = 0;
		for (View row : act.messageViews.values()) {
			ImageView portrait = (ImageView) row.findViewById(R.id.frendPortraitImageView);
			// Rows without a friend portrait view are skipped.
			if (portrait != null)
				portrait.setImageDrawable(drawable);
		}
	}

	static void addChatView(ChatActivity act, View view, long messageId) {
		act.messageListLayout.addView(view);
		act.messageViews.put(messageId, view);
		// The tag check matches how refreshChatList finds a gift image with findViewWithTag(gift).
		// A repeated message id replaces the map entry, while the earlier row stays in the layout.
		View image = view.findViewById(R.id.winkMotionImageView);
		if (image != null && image.getTag() instanceof ImageChatMessage)
			act.giftViews.put(messageId, view);
	}

	/** A message of another conversation was stored: reloads that conversation's cached list from the store. */
	static void refreshChatSession(ChatActivity act, String jid) {
		List messages = act.contactStore.getMessages(jid);
		// A null list from the store leaves the cached list as it was.
		if (messages != null)
			ChatMessageUtils.saveChatList(act, jid, messages);
	}

	/** Rebuilds the rows of this conversation from the cached list, or from the store. */
	static void refreshChatList(ChatActivity act) {
		// All three are cleared together so that the maps only ever point at rows in the layout.
		act.messageListLayout.removeAllViews();
		act.messageViews.clear();
		act.giftViews.clear();
		MaxApplication app = (MaxApplication) act.getApplication();
		List messages = (List) app.getChatListMap().get(act.friendJid);
		// On a cache miss, the store is read and the result cached. If the store has nothing
		// either, the method returns with an empty list and sends no 10017 message.
		if (messages == null) {
			messages = act.contactStore.getMessages(act.friendJid);
			if (messages == null)
				return;
			ChatMessageUtils.saveChatList(act, act.friendJid, messages);
		}
		// In a conversation with SYSTEM_ACCOUNT, only the friend's text rows change: they use the
		// system view with a VoiceCallClickListener. Own rows and other types are built as usual.
		boolean system = SYSTEM_ACCOUNT.equals(ChatUtils.getCid(act.friendJid));
		for (Object item : messages) {
			ChatMessage message = (ChatMessage) item;
			// Kind 1003 marks the user's own messages; every other kind gets the friend layout.
			boolean mine = message.getKind() == 1003;
			View view = null;
			// The message type picks the cast, so each type must match its class, such as
			// VoiceChatMessage for 1002. Types other than 1001 to 1004 build no row.
			switch (message.getMsgType()) {
			case 1001:
				TextMessage text = (TextMessage) message;
				// The drawable overload is used when an avatar drawable exists; otherwise the
				// resource id is passed.
				if (mine)
					view = act.selfAvatar != null ? ChatMessageUtils.buildMyTextView(act, act.selfAvatar, text, act.messageViewListener)
							: ChatMessageUtils.buildMyTextView(act, act.selfDefaultAvatar, text, act.messageViewListener);
				else if (system)
					view = ChatMessageUtils.buildSystemView(act, text, new VoiceCallClickListener(act));
				else
					view = act.friendAvatar != null ? ChatMessageUtils.buildFriendTextView(act, act.friendAvatar, text,
							act.messageViewListener, act.messageViewHelper) : ChatMessageUtils.buildFriendTextView(act,
							act.defaultFriendAvatar, text, act.messageViewListener, act.messageViewHelper);
				break;
			case 1002:
				VoiceChatMessage voice = (VoiceChatMessage) message;
				if (mine)
					view = act.selfAvatar != null ? ChatMessageUtils.buildMyTalkbackView(act, act.selfAvatar, voice,
							act.voicePlayer, act.messageViewListener) : ChatMessageUtils.buildMyTalkbackView(act,
							act.selfDefaultAvatar, voice, act.voicePlayer, act.messageViewListener);
				else
					view = act.friendAvatar != null ? ChatMessageUtils.buildFriendTalkbackView(act, act.friendAvatar, voice,
							act.voicePlayer, act.messageViewListener, act.messageViewHelper) : ChatMessageUtils
							.buildFriendTalkbackView(act, act.defaultFriendAvatar, voice, act.voicePlayer,
									act.messageViewListener, act.messageViewHelper);
				break;
			case 1003:
				WinkMessage wink = (WinkMessage) message;
				// The wink and gift builders take both the resource id and the drawable rather
				// than choosing here.
				if (mine)
					view = ChatMessageUtils.buildMyWinkView(act, act.selfDefaultAvatar, act.selfAvatar, wink, act.messageViewListener);
				else
					view = ChatMessageUtils.buildFriendWinkView(act, act.defaultFriendAvatar, act.friendAvatar, wink,
							act.messageViewListener, act.messageViewHelper);
				break;
			case 1004:
				ImageChatMessage gift = (ImageChatMessage) message;
				if (mine)
					view = ChatMessageUtils.buildMyWinkGiftView(act, act.selfDefaultAvatar, act.selfAvatar, gift, act.messageViewListener);
				else
					view = ChatMessageUtils.buildFriendWinkGiftView(act, act.defaultFriendAvatar, act.friendAvatar, gift,
							act.messageViewListener, act.messageViewHelper);
				// A cached thumbnail is set at once on the view tagged with the gift. Otherwise
				// ImageCache loads it, and GiftImageCallback gets the message id, the key the row
				// is stored under in giftViews.
				Drawable cached = act.giftImageCache.get(gift.getThumbPath());
				if (cached != null)
					((ImageView) view.findViewWithTag(gift)).setImageDrawable(cached);
				else
					ImageCache.getInstance().loadImageDefaultSize(gift.getThumbPath(),
							new GiftImageCallback(act, gift, gift.getMessageId()));
				break;
			default:
				break;
			}
			if (view != null)
				addChatView(act, view, message.getMessageId());
		}
		// Sent to chatHandler once all rows are in place; sendTextMessage sends the same message
		// after adding a row.
		act.chatHandler.sendEmptyMessage(10017);
	}

	/** The list of message templates; the list is kept by the application for the next time. */
	static Dialog createTemplateDialog(ChatActivity act, List templates) {
		((MaxApplication) act.getApplication()).setMsgTemplates(templates);
		ListView listView = new ListView(act);
		// The adapter shows each template's toString in the chat_template_content view. The dialog
		// is returned without being shown.
		listView.setAdapter(new ArrayAdapter<Object>(act, R.layout.max_im_chat_template_item,
				R.id.chat_template_content, templates));
		listView.setOnItemClickListener(new TemplateItemClickListener(act));
		Dialog dialog = new Dialog(act);
		dialog.setTitle(R.string.im_chat_template_title);
		dialog.setContentView(listView);
		return dialog;
	}

	/** Shows, stores and sends the typed text as {"msgTxt":text}. */
	static void sendTextMessage(ChatActivity act) {
		String text = act.messageInput.getText().toString();
		TextMessage message = new TextMessage(act.friendJid, text);
		// The message is stored first because its stored id keys the new row.
		long messageId = ChatMessageUtils.saveMessage(act, act.friendJid, message);
		message.setMessageId(messageId);
		View view = act.selfAvatar != null ? ChatMessageUtils.buildMyTextView(act, act.selfAvatar, message,
				act.messageViewListener) : ChatMessageUtils.buildMyTextView(act, act.selfDefaultAvatar, message,
				act.messageViewListener);
		addChatView(act, view, messageId);
		// Cleared only after the text has been read and stored.
		act.messageInput.setText("");
		act.chatHandler.sendEmptyMessage(10017);

		alvoVan.max.project.im.service.Message packet = new alvoVan.max.project.im.service.Message(act.friendJid, 0);
		Map<String, String> body = new HashMap<String, String>();
		body.put("msgTxt", text);
		// JSONObject escapes the text, so hi becomes {"msgTxt":"hi"}.
		packet.setBody(new JSONObject(body) + "");
		// The row and the stored copy already exist, so a RemoteException here is only printed and
		// leaves them in place.
		try {
			ChatMessageUtils.dispatchMessage(act, packet);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Hides the keyboard and shows the panel that holds the smileys. */
	static void openSmileyPanel(ChatActivity act) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(act.messageInput.getWindowToken(), 0);
		act.assistPanel.setVisibility(View.VISIBLE);
	}

	static void refreshSmileyPanel(ChatActivity act) {
		// A new adapter is built on each call from the smileys that SmileyParser holds for this
		// context.
		act.smileyGrid.setAdapter(new IconAdapter(act, SmileyParser.getInstance(act).getSmileys()));
	}

	static void startPlayVoice(ImageView animView) {
		if (animView == null)
			return;
		// im_chat_voice_playing must be an animation drawable, since the next line casts it to
		// AnimationDrawable to start it.
		animView.setImageResource(R.drawable.im_chat_voice_playing);
		((AnimationDrawable) animView.getDrawable()).start();
	}

	static void finishPlayVoice(ImageView animView) {
		if (animView == null)
			return;
		// The animation is stopped only when one is present, so on an idle view this just resets
		// the play icon.
		if (animView.getDrawable() instanceof AnimationDrawable)
			((AnimationDrawable) animView.getDrawable()).stop();
		animView.setImageResource(R.drawable.im_chat_voice_play);
	}

	/** The recording popup; the volume shows from the first volume tick on. */
	static void showRecordPopup(ChatActivity act) {
		if (act.recordPopup == null) {
			View content = LayoutInflater.from(act).inflate(R.layout.max_im_chat_record_popup, null);
			act.volumeView = content.findViewById(R.id.im_chat_record_volume);
			act.recordPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Hidden on every show, so an earlier recording's volume stays hidden until showVolumeView
		// runs again.
		act.volumeView.setVisibility(View.INVISIBLE);
		act.recordPopup.showAtLocation(act.chatScrollView, Gravity.CENTER, 0, 0);
	}

	static void dismissRecordPopup(ChatActivity act) {
		// Both checks let this run before the popup exists and from onDestroy.
		if (act.recordPopup != null && act.recordPopup.isShowing())
			act.recordPopup.dismiss();
	}

	static void recordTooShort(ChatActivity act) {
		dismissRecordPopup(act);
		new ToastHelper(act, act.getString(R.string.im_chat_record_too_short));
	}

	static void showVolumeView(ChatActivity act) {
		// volumeView is null until the popup is first built.
		if (act.volumeView != null)
			act.volumeView.setVisibility(View.VISIBLE);
	}
}
