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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordafen.complete.AppWallSDK;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.ImageCache;

import alvoVan.max.request.UserListRequest;
import alvoVan.max.project.im.ImCallback;
import alvoVan.max.project.im.MaxApplication;

import java.util.List;

/**
 * 同城交友 MainActivity
 */

public class CitySocialFriendActivity extends Activity {

    ImageView switchOrderButton;

    LinearLayout gridLayout;
    LinearLayout listLayout;
    CustomListView listView;
    CustomListView gridView;

    FriendGridAdapter gridAdapter;
    FriendListAdapter listAdapter;

    private ImageView searchButton;

    private ImageView floatingButton;

    private LinearLayout nearbyFashionTitle;

    private TextView nearbyFashionText;

    private FrameLayout qiaoyuLayout;
    private FrameLayout msgLayout;
    private FrameLayout relationLayout;
    private FrameLayout meLayout;
    private FrameLayout findLayout;

    LoadingView footerView;

    CustomDialog dialog;
    List vcards;

    int page;
    int loadCount;
    int loadStage;
    /**
     * 2 means ready to load the next stage. resetLoadState sets it to 1.
     */
    int loadState; //当前加载阶段状态，初始为2

    private long lastBackTime;

    boolean requesting; //是否正在请求数据
    boolean firstLoad; //是否是第一次加载
    String locationQuery = "";

    /**
     * 当前是否显示热门用户
     */
    boolean hotGuysOnly = false;


    /**
     * 是否处于搜索结果页面
     */
    boolean searchResult = false;

    /**
     * 系统消息通知类，用于接收系统消息
     */
    private SysNoticeReceiver noticeReceiver;

    TextView msgNumText;


    private View.OnClickListener clickListener = new CitySocialFriendClickListener(this);

    private OnReloadListener refreshListener = new CitySocialFriendRefreshListener(this);

    private ImCallback messageListener = new CitySocialFriendImListener(this);

    Handler handler = new CitySocialFriendHandler(this);

    /**
     * 有未读消息时显示消息提示
     */
    static void updateMsgHint(CitySocialFriendActivity activity, int num) {
        // Only 0 hides the hint; any other count just shows it and does not write the number.
        if (num == 0) {
            activity.msgNumText.setVisibility(View.GONE);
        } else {
            activity.msgNumText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets loadState to 1 and also returns that value, so callers can use it inline.
     */
    static int resetLoadState(CitySocialFriendActivity activity) {
        activity.loadState = 1;
        return 1;
    }

    @Override
    public void finish() {
        // The static image cache is cleared when this screen finishes, which frees
        // the bitmaps shared by its grid and list.
        ImageCache.clearCache();

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 4098 is the request code used to start SearchFriendsApp from the search key.
                case 4098:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        List searchResultVcards = (List) bundle.getSerializable("vcards");
                        // "pc" replaces the location query, so later pages are requested for the
                        // search criteria instead of the position.
                        this.locationQuery = bundle.getString("pc");
                        hotGuysOnly = bundle.getBoolean("ishotguys", false);
                        searchResult = bundle.getBoolean("isSearch", false);
                        gridAdapter.setData(searchResultVcards);
                        gridAdapter.notifyDataSetChanged();
                        if (listAdapter != null) {
                            listAdapter.setItems(searchResultVcards);
                            listAdapter.notifyDataSetChanged();
                        }
                        vcards = searchResultVcards;
                        if (hotGuysOnly) {
                            nearbyFashionText.setText(R.string.find_title_fashion_guy);
                        } else {
                            nearbyFashionText.setText(R.string.find_title_nearby);
                        }
                        // Paging restarts at page 2, because the returned vcards are treated as
                        // page 1.
                        loadState = 2;
                        loadStage = 2;
                        page = 2;
                        // Scrolls back to the top so the new results are shown from the start.
                        gridView.scrollTo(0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.city_social_friend_main);
        AppWallSDK.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        gridLayout = (LinearLayout) findViewById(R.id.gridLayout);
        listLayout = (LinearLayout) findViewById(R.id.listViewLayout);
        nearbyFashionTitle = (LinearLayout) findViewById(R.id.city_social_title_nearby_fashion);
        nearbyFashionText = (TextView) findViewById(R.id.city_social_nearby_fashion_text);

        gridView = (CustomListView) findViewById(R.id.cityGridView);
        listView = (CustomListView) findViewById(R.id.cityListView);
        qiaoyuLayout = (FrameLayout) findViewById(R.id.footbar_qiaoyushow_layout);
        msgLayout = (FrameLayout) findViewById(R.id.footbar_msg_layout);
        relationLayout = (FrameLayout) findViewById(R.id.footbar_relation_layout);
        meLayout = (FrameLayout) findViewById(R.id.footbar_me_layout);
        findLayout = (FrameLayout) findViewById(R.id.footbar_find_layout);
        ImageView imgView = (ImageView) findViewById(R.id.footbar_find_img);
        TextView textView = (TextView) findViewById(R.id.footbar_find_text);
        imgView.setImageResource(R.drawable.footbar_find_press);
        textView.setTextColor(this.getResources().getColor(R.color.red));

        searchButton = (ImageView) findViewById(R.id.city_social_main_search);
        switchOrderButton = (ImageView) findViewById(R.id.city_social_main_switchOrder);
        floatingButton = (ImageView) findViewById(R.id.city_social_main_floating);

        qiaoyuLayout.setOnClickListener(clickListener);
        msgLayout.setOnClickListener(clickListener);
        relationLayout.setOnClickListener(clickListener);
        meLayout.setOnClickListener(clickListener);
        findLayout.setOnClickListener(null);
        msgNumText = (TextView) findViewById(R.id.footbar_msg_msgnum);

        searchButton.setOnClickListener(clickListener);
        switchOrderButton.setOnClickListener(clickListener);
        floatingButton.setOnClickListener(clickListener);

        nearbyFashionTitle.setOnClickListener(clickListener);

        gridView.setRefreshListener(refreshListener);
        // The one footer instance is added to both lists; only the first check ever creates it.
        if (footerView == null) footerView = new LoadingView(this);
        gridView.addFooterView(footerView);

        listView.setRefreshListener(refreshListener);
        if (footerView == null) footerView = new LoadingView(this);
        listView.addFooterView(footerView);

        // The scroll listener named for the list is set on the grid and the one named for the grid
        // is set on the list.
        gridView.setOnScrollListener(new CitySocialFriendListScrollListener(this));
        listView.setOnScrollListener(new CitySocialFriendGridScrollListener(this));

        page = 1;
        // page starts at 1, and loadState and loadStage start at 2.
        loadState = 2;
        loadStage = 2;
        requesting = false;
        firstLoad = true;

        noticeReceiver = new SysNoticeReceiver(this);
        IntentFilter filter = new IntentFilter("com.qiaoyu.broadcast.NEWSYSNOTICE");
        // Unregistered in onDestroy, but only if it was created.
        registerReceiver(noticeReceiver, filter, RECEIVER_NOT_EXPORTED);
        MaxApplication.getInstance().addImCallback(messageListener);

        // The query has the form "latitude:<lat>|longitude:<lng>".
        locationQuery = "latitude:" + MaxApplication.getInstance().getLatitude() + "|longitude:" + MaxApplication.getInstance().getLongitude();
        // page++ sends page 1 and leaves page at 2 for the next request.
        UserListRequest go = new UserListRequest(handler, "1503", locationQuery,
                "28", page++, 10001);
        // Set before the thread starts, so scrolling cannot send a second request for the first
        // page.
        requesting = true;

	    // The adapters start with no data and are filled when the handler receives the response.
	    gridView.setAdapter(new FriendGridAdapter(getApplicationContext(), null));
	    listView.setAdapter(new FriendListAdapter(getApplicationContext(), null));
        new Thread(go).start();

        SharedPreferences settings = getSharedPreferences("unread_notice",0);
        boolean hasUnread = settings.getBoolean("has_unread",false);
        if (hasUnread){
            msgNumText.setVisibility(View.VISIBLE);
        }

        if (MaxApplication.getInstance().appWallFlag == 1) {
            AppWallSDK.launchActivity();
            MaxApplication.getInstance().appWallFlag = 0;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MaxApplication.getInstance().removeImCallback(messageListener);
        if (noticeReceiver != null) {
            unregisterReceiver(noticeReceiver);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long now = System.currentTimeMillis();
                // A second back press within 3000 ms exits the whole application; otherwise a hint
                // is shown. Each press restarts the 3 s window.
                if (now < lastBackTime + 3000L) {
                    //三秒内再次按返回键退出
                    MaxApplication.getInstance().exit();
                    finish();
                } else {
                    Toast.makeText(this, R.string.find_exit, Toast.LENGTH_SHORT).show();
                }
                lastBackTime = now;
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Intent intent = new Intent(this, SearchFriendsApp.class);
            // The result is handled in onActivityResult under request code 4098.
            startActivityForResult(intent, 4098);
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // With no extras, vcards stays null, and the list adapter and the field are still set
            // to null.
            List vcards = null;
            if (bundle != null) {
                vcards = (List) bundle.getSerializable("vcards");
                this.locationQuery = bundle.getString("pc");
                gridAdapter.setData(vcards);
                gridAdapter.notifyDataSetChanged();
            }
            if (listAdapter != null) {
                listAdapter.setItems(vcards);
                listAdapter.notifyDataSetChanged();
            }
            this.vcards = vcards;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        MaxApplication maxApp = MaxApplication.getInstance();
        SharedPreferences loginInfos = maxApp.getSharedPreferences("is_login", 0);
        boolean isLogin = loginInfos.getBoolean("is_login", false);
        // The unread hint is hidden when the user is logged out, or logged in but not connected.
        if(!isLogin || (isLogin && !maxApp.isConnected())){
            msgNumText.setVisibility(View.GONE);
        }
    }
}
