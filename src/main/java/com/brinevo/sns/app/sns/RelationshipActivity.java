/*
 * Shows the relationship screen: four horizontal galleries for friends, fans, whoSeeMe and
 * servers, each with a placeholder text and a see-all link, above the app's footer bar. onCreate
 * wires the views and listeners and leaves every placeholder showing a loading text. Each onResume
 * starts four request threads, all handed dataHandler. The static show methods take the activity
 * as an argument and either swap a gallery's list and adapter or show its placeholder for an empty
 * list, while showSeeAllCounts writes the totals from userInfo. The unread badge reads the same
 * unread_notice preferences file that RecentContactActivity writes.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.VCardListTask;
import alvoVan.max.request.VcardListRequest2;
import alvoVan.max.request.VcardListRequest3;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.project.im.ImCallback;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.List;

public class RelationshipActivity extends Activity {

    private FrameLayout qiaoyuShowTab;
    private FrameLayout msgTab;
    private FrameLayout relationTabFrame;
    private FrameLayout meTabFrame;
    private FrameLayout findTabFrame;
    private TextView titleText;
    
    /**
     * Set true at the start of each onResume; clearPendingRefresh sets it back to false.
     */
    boolean pendingRefresh;
    boolean isRefreshing;
    private ImageView rightIcon;
    
    HorizontalListView friendsGallery;
    HorizontalListView fansGallery;
    HorizontalListView whoSeeMeGallery;
    HorizontalListView serversGallery;
    TextView friendsSeeAll;
    TextView fansSeeAll;
    TextView whoSeeMeSeeAll;
    TextView serversSeeAll;
    
    /**
     * Passed to three of the four requests started in onResume; onCreate sets it to 1.
     */
    int listType;
    /**
     * All four lists start as empty ArrayLists in onCreate; the show methods replace them rather
     * than adding to them.
     */
    List friendsList;
    List fansList;
    List whoSeeMeList;
    List serversList;
    
    TextView unreadBadge;
    
    RelationshipGalleryAdapter friendsAdapter;
    RelationshipGalleryAdapter fansAdapter;
    RelationshipGalleryAdapter whoSeeMeAdapter;
    RelationshipGalleryAdapter serversAdapter;
    
    TextView noFriendsText;
    TextView noFansText;
    TextView noWhoSeeMeText;
    TextView noServersText;
    
    com.brinevo.sns.app.common.CustomDialog loadingDialog;

    alvoVan.max.data.PersonalInfo userInfo;

    private View.OnClickListener clickListener;
    
    Handler dataHandler;
    
    private ActivityBroadcastReceiver broadcastReceiver;
    
    /**
     * Returns the handler that every request thread started in onResume receives.
     */
    public final Handler getDataHandler() {
    	return dataHandler;
    }
    
    /**
     * Both objects receive this activity before onCreate, while it has no views yet.
     */
    public RelationshipActivity() {
    	dataHandler = new RelationshipHandler(this);
    	clickListener = new RelationshipFootbarListener(this);
    }
    
    /**
     * Added to MaxApplication in onCreate and removed in onDestroy.
     */
    private ImCallback userStatusListener = new RelationshipImListener(this);

    // 显示各列表的总数，为空或为0时隐藏
    static void showSeeAllCounts(RelationshipActivity activity) {
        // Each count is a string read from userInfo, which must be set before this runs; null,
        // empty or exactly "0" hides the link, while a value such as "12" shows "(12)" followed by
        // the fixed suffix.
        if (activity.userInfo.fans != null && !"".equals(activity.userInfo.fans) && !"0".equals(activity.userInfo.fans)) {
            activity.fansSeeAll.setVisibility(View.VISIBLE);
            activity.fansSeeAll.setText("(" + activity.userInfo.fans + ")\u67e5\u770b\u5168\u90e8");
        } else {
            activity.fansSeeAll.setVisibility(View.GONE);
        }
        if (activity.userInfo.friends != null && !"".equals(activity.userInfo.friends) && !"0".equals(activity.userInfo.friends)) {
            activity.friendsSeeAll.setVisibility(View.VISIBLE);
            activity.friendsSeeAll.setText("(" + activity.userInfo.friends + ")\u67e5\u770b\u5168\u90e8");
        } else {
            activity.friendsSeeAll.setVisibility(View.GONE);
        }
        if (activity.userInfo.whoseEmes != null && !"".equals(activity.userInfo.whoseEmes) && !"0".equals(activity.userInfo.whoseEmes)) {
            activity.whoSeeMeSeeAll.setVisibility(View.VISIBLE);
            activity.whoSeeMeSeeAll.setText("(" + activity.userInfo.whoseEmes + ")\u67e5\u770b\u5168\u90e8");
        } else {
            activity.whoSeeMeSeeAll.setVisibility(View.GONE);
        }
        // The customers count drives the servers see-all link.
        if (activity.userInfo.customers != null && !"".equals(activity.userInfo.customers) && !"0".equals(activity.userInfo.customers)) {
            activity.serversSeeAll.setVisibility(View.VISIBLE);
            activity.serversSeeAll.setText("(" + activity.userInfo.customers + ")\u67e5\u770b\u5168\u90e8");
        } else {
            activity.serversSeeAll.setVisibility(View.GONE);
        }
    }

    static void showUnreadBadge(RelationshipActivity activity, int count) {
        // Only zero hides the badge; the count is never written into it, so any other value,
        // negative ones included, just shows it.
        if (count == 0) {
            activity.unreadBadge.setVisibility(View.GONE);
        } else {
            activity.unreadBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list must not be null, since size() is called first; an empty list shows the placeholder
     * and hides the gallery, and any other list is bound through a new adapter.
     */
    static void showFriends(RelationshipActivity activity, List friends) {
        if (friends.size() == 0) {
            activity.noFriendsText.setVisibility(View.VISIBLE);
            activity.noFriendsText.setText("\u60a8\u8fd8\u6ca1\u6709\u597d\u53cb\uff0c\u5feb\u53bb\u6dfb\u52a0\u5427");
            activity.friendsGallery.setVisibility(View.GONE);
        } else {
            // The same view as noFriendsText, looked up again by its id.
            activity.findViewById(R.id.relations_tv_nofriends).setVisibility(View.GONE);
            activity.friendsGallery.setVisibility(View.VISIBLE);
            // clear() empties the old list object, which the previous adapter still holds, before
            // the field points at the new one.
            activity.friendsList.clear();
            activity.friendsList = friends;
            // Each gallery passes its own last argument to the adapter: friends 1, fans 2,
            // whoSeeMe 3, servers 4.
            activity.friendsAdapter = new RelationshipGalleryAdapter(activity, activity, activity.friendsList, 1);
            activity.friendsGallery.bindAdapter(activity.friendsAdapter);
        }
    }

    /**
     * Same pattern as showFriends for the whoSeeMe gallery, with code 3.
     */
    static void showVisitors(RelationshipActivity activity, List visitors) {
        if (visitors.size() == 0) {
            activity.noWhoSeeMeText.setVisibility(View.VISIBLE);
            activity.noWhoSeeMeText.setText("\u8fd8\u6ca1\u6709\u4eba\u770b\u8fc7\u60a8");
            activity.whoSeeMeGallery.setVisibility(View.GONE);
        } else {
            activity.noWhoSeeMeText.setVisibility(View.GONE);
            activity.whoSeeMeGallery.setVisibility(View.VISIBLE);
            activity.whoSeeMeList.clear();
            activity.whoSeeMeList = visitors;
            activity.whoSeeMeAdapter = new RelationshipGalleryAdapter(activity, activity, activity.whoSeeMeList, 3);
            activity.whoSeeMeGallery.bindAdapter(activity.whoSeeMeAdapter);
        }
    }

    /**
     * Same pattern as showFriends for the fans gallery, with code 2.
     */
    static void showFans(RelationshipActivity activity, List fans) {
        if (fans.size() == 0) {
            activity.noFansText.setVisibility(View.VISIBLE);
            activity.noFansText.setText("\u60a8\u8fd8\u6ca1\u6709\u7c89\u4e1d");
            activity.fansGallery.setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.relations_tv_nofuns).setVisibility(View.GONE);
            activity.fansGallery.setVisibility(View.VISIBLE);
            activity.fansList.clear();
            activity.fansList = fans;
            activity.fansAdapter = new RelationshipGalleryAdapter(activity, activity, activity.fansList, 2);
            activity.fansGallery.bindAdapter(activity.fansAdapter);
        }
    }

    static void showServers(RelationshipActivity activity, List servers) {
        if (servers.size() == 0) {
            activity.noServersText.setVisibility(View.VISIBLE);
            activity.noServersText.setText("\u6682\u65f6\u6ca1\u6709\u5728\u7ebf\u5ba2\u670d");
            activity.serversGallery.setVisibility(View.GONE);
            // Unlike the other three, an empty list here also hides the see-all link, overriding
            // what showSeeAllCounts set.
            activity.serversSeeAll.setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.relations_tv_noservers).setVisibility(View.GONE);
            activity.serversGallery.setVisibility(View.VISIBLE);
            activity.serversList.clear();
            activity.serversList = servers;
            activity.serversAdapter = new RelationshipGalleryAdapter(activity, activity, activity.serversList, 4);
            activity.serversGallery.bindAdapter(activity.serversAdapter);
        }
    }

    /**
     * Clears pendingRefresh and returns false whatever the previous value was.
     */
    static boolean clearPendingRefresh(RelationshipActivity activity) {
        activity.pendingRefresh = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed login finishes the activity before any view, list or receiver exists, which the
        // null check in onDestroy allows for.
        if (!MaxApplication.getInstance().checkLogin(this))
            finish();
        else {
            // Both window settings come before setContentView; requestWindowFeature throws if
            // called after the content is set.
            getWindow().setFormat(PixelFormat.RGBA_8888);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.relationship_main_layout);
            isRefreshing = false;
            
            titleText = (TextView)findViewById(R.id.relation_title_tv_titleName);
            rightIcon = (ImageView)findViewById(R.id.relation_title_iv_right);

            rightIcon.setImageResource(R.drawable.relationship_searchfriends);
            
            noFriendsText = (TextView)findViewById(R.id.relations_tv_nofriends);
            noFansText = (TextView)findViewById(R.id.relations_tv_nofuns);
            noWhoSeeMeText = (TextView)findViewById(R.id.relations_tv_noSeeme);
            noServersText = (TextView)findViewById(R.id.relations_tv_noservers);
            
            friendsGallery = (HorizontalListView)findViewById(R.id.relations_gal_myfriends);
            fansGallery = (HorizontalListView)findViewById(R.id.relations_gal_myfuns);
            whoSeeMeGallery = (HorizontalListView)findViewById(R.id.gal_whoseeme);
            serversGallery = (HorizontalListView)findViewById(R.id.relations_gal_myservers);
            
            friendsSeeAll = (TextView)findViewById(R.id.relations_tv_myfriends_seeAll);
            fansSeeAll = (TextView)findViewById(R.id.relations_tv_myfuns_seeAll);
            whoSeeMeSeeAll = (TextView)findViewById(R.id.relations_tv_whoseeme_seeAll);
            serversSeeAll = (TextView)findViewById(R.id.relations_tv_myservers_seeAll);
            

            // 获取底栏view对象
            qiaoyuShowTab = (FrameLayout) findViewById(R.id.footbar_qiaoyushow_layout);
            msgTab = (FrameLayout) findViewById(R.id.footbar_msg_layout);
            relationTabFrame = (FrameLayout) findViewById(R.id.footbar_relation_layout);
            meTabFrame = (FrameLayout) findViewById(R.id.footbar_me_layout);
            findTabFrame = (FrameLayout) findViewById(R.id.footbar_find_layout);
            
            ImageView footRelationImg = (ImageView) findViewById(R.id.footbar_relation_img);
            TextView footRelationTV = (TextView) findViewById(R.id.footbar_relation_text);
            footRelationImg.setImageResource(R.drawable.footbar_relation_press);
            footRelationTV.setTextColor(getResources().getColor(R.color.red));

            // ----------未读消息数---------- //
            unreadBadge = (TextView) findViewById(R.id.footbar_msg_msgnum);

            // Every placeholder starts visible with the same loading text until a show method
            // replaces it with a gallery or an empty-list message.
            noFriendsText.setVisibility(TextView.VISIBLE);
            noFansText.setVisibility(TextView.VISIBLE);
            noWhoSeeMeText.setVisibility(TextView.VISIBLE);
            noServersText.setVisibility(TextView.VISIBLE);

            noFriendsText.setText("\u6570\u636e\u52a0\u8f7d\u4e2d...");
            noFansText.setText("\u6570\u636e\u52a0\u8f7d\u4e2d...");
            noWhoSeeMeText.setText("\u6570\u636e\u52a0\u8f7d\u4e2d...");
            noServersText.setText("\u6570\u636e\u52a0\u8f7d\u4e2d...");
            
            // The lists start non-null so that the first clear() in each show method has an object
            // to work on.
            friendsList = new ArrayList();
            fansList = new ArrayList();
            whoSeeMeList = new ArrayList();
            serversList = new ArrayList();
            
            titleText.setText("\u5173\u7cfb");
            
            listType = 1;
            // -----------设置点击事件---------------
            qiaoyuShowTab.setOnClickListener(clickListener);
            msgTab.setOnClickListener(clickListener);
            // The relationship tab is the current screen, so it gets no listener; the search icon
            // on the right shares the footer listener.
            relationTabFrame.setOnClickListener(null);
            meTabFrame.setOnClickListener(clickListener);
            findTabFrame.setOnClickListener(clickListener);
            rightIcon.setOnClickListener(clickListener);

            MaxApplication.getInstance().addImCallback(userStatusListener);
            
            // ---------------init listener-----------------//
            FriendsItemClickListener friendsListener = new FriendsItemClickListener(this);
            FansItemClickListener fansListener = new FansItemClickListener(this);
            CustomerServiceItemClickListener serversListener = new CustomerServiceItemClickListener(this);
            VisitorsItemClickListener whoSeeMeListener = new VisitorsItemClickListener(this);
            
            friendsGallery.setOnItemClickListener(friendsListener);
            fansGallery.setOnItemClickListener(fansListener);
            whoSeeMeGallery.setOnItemClickListener(whoSeeMeListener);
            serversGallery.setOnItemClickListener(serversListener);

            friendsSeeAll.setOnClickListener(new FriendListClickListener(this));
            fansSeeAll.setOnClickListener(new FansClickListener(this));
            serversSeeAll.setOnClickListener(new CustomerServiceClickListener(this));
            whoSeeMeSeeAll.setOnClickListener(new RelationshipClickListener(this));
            
            //注册广播
            broadcastReceiver = new ActivityBroadcastReceiver(this);
            // The same two actions as RecentContactActivity's receiver, also limited to broadcasts
            // from within the app.
            IntentFilter intentFilter = new IntentFilter("com.qiaoyu.broadcast.CLOSTACTIVITY");
            intentFilter.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
            registerReceiver(broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);

            // Mode 0 is MODE_PRIVATE; a true has_unread flag shows the message badge, and a false
            // one leaves the badge as it is.
            SharedPreferences preferences = getSharedPreferences("unread_notice",
                    0);
            boolean hasUnreadNotice = preferences.getBoolean("has_unread", false);
            if (hasUnreadNotice) {
                unreadBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MaxApplication.getInstance().removeImCallback(userStatusListener);
        
        // Null when onCreate ended on a failed login, since the receiver is never registered then.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back handling as RecentContactActivity: first press only, on to
        // CitySocialFriendActivity with no animations, and the key is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent(RelationshipActivity.this,
                    CitySocialFriendActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume marks a refresh as pending and builds a new loading dialog whose dismiss
        // listener receives this activity.
        pendingRefresh = true;
        loadingDialog = DialogFactory.createMessageDialog(this, true,
                "\u6b63\u5728\u83b7\u53d6\u6570\u636e...");
        loadingDialog.setOnDismissListener(new RelationshipDismissListener(this));
        // The profile request gets a query of the form accountid: followed by the account, for
        // example accountid:1001 for account 1001.
        StringBuilder builder = new StringBuilder();
        builder.append("accountid:");
        builder.append(AppConfig.getAccount());

        // The four threads start together and all receive dataHandler, so their results can come
        // back in any order.
        Thread profileThread = new Thread(new ProfileRequest3(dataHandler, builder.toString()));
        profileThread.start();
        Thread listThread = new Thread(new VcardListRequest2(dataHandler, listType));
        listThread.start();
        Thread visitListThread = new Thread(new VCardListTask(dataHandler, listType));
        visitListThread.start();
        Thread taskListThread = new Thread(new VcardListRequest3(dataHandler, listType));
        taskListThread.start();
        // Adapters that already exist are redrawn at once with their current lists, before any new
        // results arrive.
        if (friendsAdapter != null) {
            friendsAdapter.notifyDataSetChanged();
        }
        if (fansAdapter != null)
            fansAdapter.notifyDataSetChanged();
        if (whoSeeMeAdapter != null)
            whoSeeMeAdapter.notifyDataSetChanged();
    }
}
