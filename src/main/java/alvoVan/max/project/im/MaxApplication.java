package alvoVan.max.project.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alvoVan.max.db.config.AppConfig;

import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.common.NetworkMonitor;
import com.brinevo.sns.app.im.ChatMessage;
import com.brinevo.sns.app.im.IncomingMessageListener;
import com.brinevo.sns.app.im.LoginIMService;
import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.data.PersonalInfo;
import alvoVan.max.data.UserInfo;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.project.im.service.aidl.MessageListener;
import alvoVan.max.project.im.service.aidl.XmppFacade;

import org.jivesoftware.smack.XMPPConnection;

/**
 * The application: current session state shared by the screens and the IM service.
 */
public class MaxApplication extends Application {

	/**
	 * Set in onCreate; getInstance and getContext return null before that.
	 */
	private static MaxApplication instance;

	/** Activities of the registration and profile flow, finished together by exit(). */
	private final List<Activity> activities = new ArrayList<Activity>();

	/** Every screen that wants IM events; the service fans them out to all. */
	private final List<ImCallback> imCallbacks = new ArrayList<ImCallback>();

	private double latitude;
	private double longitude;

	private int unreadCount;

	/** Chat messages kept in memory, by jid. */
	private HashMap<String, List> chatListMap = new HashMap<String, List>();

	private List msgTemplates;

	/** IM: the default preferences, and whether they hold an account and password. */
	SharedPreferences settings;
	boolean accountConfigured;
	private final AccountPrefsListener accountPrefsListener = new AccountPrefsListener(this);
	/** IM: the facade of the logged-in IM service, the jid of the chat on screen, pushed notices. */
	private XmppFacade facade;
	private String currentChat;
	private final ArrayList<PushMessage> pushMessages = new ArrayList<PushMessage>();
	/** IM: unread chats by jid and by message (ChatHandler keeps them from the IM broadcasts). */
	final List<String> unreadJids = new ArrayList<String>();
	final List<ChatMessage> unreadMessages = new ArrayList<ChatMessage>();
	Handler imMessageHandler;
	CustomDialog waitingDialog;
	/** IM: the network state the login service follows, the one listener of incoming chats, the request hub. */
	private final NetworkMonitor imEventCenter = new NetworkMonitor();
	private MessageListener chatListener;
	private ImHub imHub;

	public int firstLogin;
	public int appWallFlag;

	public static MaxApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so anything below that calls getInstance sees this instance.
		instance = this;
		BaseRequest.setContext(this);
		ImageCache.getInstance();
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		// SharedPreferences holds registered listeners only weakly, so the listener lives in a
		// final field; a local would be collected and stop firing.
		settings.registerOnSharedPreferenceChangeListener(accountPrefsListener);
		imMessageHandler = new ChatHandler(this);
		// Not exported: broadcasts from other apps do not reach this receiver.
		registerReceiver(new MessageReceiver(this), new IntentFilter("QIAOYUJIAOYOU_SNS_IM_ACTION"), RECEIVER_NOT_EXPORTED);
		imEventCenter.register(this);
		chatListener = new IncomingMessageListener(this);
		imHub = new ImHub(this, this);
	}

	/** True when an account and password are stored. */
	public boolean checkLogin(Context context) {
		// Only "" counts as missing, so a null account or password passes this test.
		return !"".equals(AppConfig.getAccount()) && !"".equals(AppConfig.getPassword());
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities)
			activity.finish();
		// Cleared after finishing, so a second exit finishes nothing.
		activities.clear();
	}

	public void addImCallback(ImCallback callback) {
		synchronized (imCallbacks) {
			// Duplicates are dropped, judged by equals.
			if (!imCallbacks.contains(callback))
				imCallbacks.add(callback);
		}
	}

	public void removeImCallback(ImCallback callback) {
		synchronized (imCallbacks) {
			imCallbacks.remove(callback);
		}
	}

	/** Tells every IM callback the number of unread chat messages. */
	public void updateUnreadState() {
		synchronized (imCallbacks) {
			// Iterates a copy: the lock is reentrant, so a callback may remove itself here without
			// a ConcurrentModificationException.
			for (ImCallback callback : new ArrayList<ImCallback>(imCallbacks))
				callback.onErrorCode(unreadMessages.size());
		}
	}

	/** The first unread message from the jid, or null. */
	public ChatMessage findChatMessage(String jid) {
		// A null jid always yields null; otherwise the earliest match in list order wins.
		for (ChatMessage message : unreadMessages)
			if (jid != null && jid.equals(message.getJid()))
				return message;
		return null;
	}

	public XMPPConnection getConnection() {
		// Null until the IM service holds a connection.
		return IMService.connection == null ? null : IMService.connection.getConnection();
	}

	public boolean isConnected() {
		return getConnection() != null && getConnection().isConnected();
	}

	public MessageListener getChatListener() {
		return chatListener;
	}

	public NetworkMonitor getImEventCenter() {
		return imEventCenter;
	}

	public ImHub getImHub() {
		return imHub;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String formatLatitude() {
		// Double.toString form: 39.9 gives "39.9", 0.0001 gives "1.0E-4", and an unset value
		// "0.0".
		return String.valueOf(latitude);
	}

	public String formatLongitude() {
		return String.valueOf(longitude);
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void increaseUnreadCount() {
		// Counts independently of unreadMessages; only clearUnreadCount or resetData sets it back
		// to 0.
		unreadCount++;
	}

	public void clearUnreadCount() {
		unreadCount = 0;
	}

	public HashMap<String, List> getChatListMap() {
		return chatListMap;
	}

	public void setChatListMap(HashMap<String, List> chatListMap) {
		// Replaces the map; resetData clears whichever map is set at that time.
		this.chatListMap = chatListMap;
	}

	public List getMsgTemplates() {
		return msgTemplates;
	}

	public void setMsgTemplates(List msgTemplates) {
		this.msgTemplates = msgTemplates;
	}

	/** Chat: the online state chosen on the own-profile screen (500, 300, 400, 100) and the role sent with it. */
	private int onlineState = 500;
	private String role;

	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setFacade(XmppFacade facade) {
		this.facade = facade;
	}

	public XmppFacade getImService() {
		return facade;
	}

	public String getCurrentChat() {
		return currentChat;
	}

	public void setCurrentChat(String jid) {
		currentChat = jid;
	}

	public ArrayList<PushMessage> getPushMessages() {
		return pushMessages;
	}

	/** Request layer: the logged-in user's short profile, those of friends and chat partners by jid, the login's account info. */
	private UserInfo currentUser;
	private final HashMap<String, UserInfo> userCache = new HashMap<String, UserInfo>();
	private AccountInfoRequest accountInfo;

	public void setUserInfo(UserInfo userInfo) {
		currentUser = userInfo;
	}

	public UserInfo getCurrentUser() {
		return currentUser;
	}

	/** Keeps the logged-in user's short profile in step with a profile just saved. */
	public void updateProfile(PersonalInfo profile) {
		// Either null leaves the user unchanged; only these four fields are copied, avatar and
		// remark stay.
		if (currentUser != null && profile != null) {
			currentUser.setNickname(profile.nickname);
			currentUser.setBirthday(profile.birthday);
			currentUser.setRole(profile.role);
			currentUser.setCity(profile.city);
		}
	}

	/** SNS: the photo a save-image template writes to the card, set when its request is sent. */
	private Drawable photoSaveTarget;

	public void setPhotoSaveTarget(Drawable photo) {
		photoSaveTarget = photo;
	}

	public Drawable getPhotoSaveTarget() {
		return photoSaveTarget;
	}

	public HashMap<String, UserInfo> getUserCache() {
		return userCache;
	}

	public void setFriendMap(HashMap<String, UserInfo> friendMap) {
		// Merges: an existing jid is overwritten, other entries are kept, and resetData leaves
		// this cache intact.
		userCache.putAll(friendMap);
	}

	public AccountInfoRequest getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfoRequest accountInfo) {
		this.accountInfo = accountInfo;
	}

	/** Shell: friends of the logged-in account, and whether the session data has been set up. */
	private List friendList;
	private boolean initialized;

	/**
	 * Starts the session of the stored account: the credentials the requests send, and the IM
	 * login service.
	 */
	public void initSession() {
		// Credentials are set before the service starts, so it begins with this account.
		AccountSession.setCredentials(AppConfig.getAccount(), AppConfig.getPassword());
		startService(new Intent(this, LoginIMService.class));
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/** Drops the data cached for the previous account: friends, chats in memory, unread count. */
	public void resetData() {
		// userCache, currentUser, unreadMessages and pushMessages survive; only these three are
		// dropped.
		friendList = null;
		chatListMap.clear();
		clearUnreadCount();
	}

	public void setFriendList(List friends) {
		friendList = friends;
	}
}
