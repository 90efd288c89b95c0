/*
 * Shows a paged list of recent posts, choosing which feed to load from the "action" extra.
 * onCreate wires the list, its footer and listeners, sets pageIndex to the first page, and starts
 * a TrendListRequest on a background thread. It also opens a loading dialog. Results come back
 * through handler, and showTrends puts them into the adapter, its branch chosen by pageIndex. The
 * listeners and handler get the activity itself and read or change its package-visible fields,
 * such as pageIndex, isLoading and loadingDialog.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.TrendListRequest;

import java.util.ArrayList;

/**
 * 最新动态，根据传入的action加载巧遇动态、指定用户的动态或好友最新动态
 */
public class FriendsNewTrendsActivity extends Activity {

    /**
     * Page counter that decides how showTrends treats a result: 1 makes a new adapter, 0 replaces
     * items and moves on to 1, and anything above 1 appends.
     */
    int pageIndex;

    CustomListView trendsList;
    FriendsTrendsAdapter adapter;
    CustomDialog loadingDialog;
    String selectedImageUrl;
    String accountId;
    TextView noTrendsText;
    int loadCount;
    boolean isRefreshing;

    Handler handler = new FriendsTrendsHandler(FriendsNewTrendsActivity.this);

    private OnReloadListener loadListener = new TrendsRefreshListener(FriendsNewTrendsActivity.this);

    private TextView titleText;

    /** 页码为0时替换列表数据并置为1，大于1时追加数据，否则创建adapter **/
    static void showTrends(FriendsNewTrendsActivity activity, ArrayList list) {
        // Traced from onCreate, pageIndex starts at PAGE_BEGIN (1), so the first result takes the
        // else branch and builds the adapter. A value of 0 swaps in the new list and then advances
        // to 1. Pages 2 and up are added below the existing items.
        if (activity.pageIndex == 0) {
            activity.adapter.setItems(list);
            activity.adapter.notifyDataSetChanged();
            activity.pageIndex++;
        } else if (activity.pageIndex > 1) {
            activity.adapter.appendItems(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter = new FriendsTrendsAdapter(activity, list, activity);
            activity.trendsList.setAdapter(activity.adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.friends_new_trends);

        titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
        titleText.setText("最新动态");

        /** 回退事件 **/
        findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new TrendsBackClickListener(FriendsNewTrendsActivity.this));

        /** 动态列表 **/

        trendsList = (CustomListView) findViewById(R.id.fnt_list);

        // 列表底部的加载页面
        footerView = new LoadingView(FriendsNewTrendsActivity.this, (byte) 0);
        // The footer is added before any adapter is set on the list; showTrends sets the adapter
        // only after the first result.
        trendsList.addFooterView(footerView);

        //设置下拉刷新触发事件
        trendsList.setRefreshListener(loadListener);
        // Scrolling and pull-to-refresh are handled by separate listener objects that hold a
        // reference to this activity.
        trendsList.setOnScrollListener(new TrendsScrollListener(FriendsNewTrendsActivity.this));

        /** 提示没有动态 **/
        noTrendsText = (TextView) findViewById(R.id.noTrends);

        /** 请求加载 **/
        pageIndex = PAGE_BEGIN;

        Bundle bundle = getIntent().getExtras();
        // Set before any request starts, so a load is marked as in progress from the first request
        // on.
        isLoading = true;

        // Action 4 asks for the friends feed by page only. Actions 2 and 3 also pass the
        // "accountid" extra and PAGESIZE; action 3 titles the screen with the "nickname" extra.
        switch (bundle.getInt("action")) {
            case 4:
                titleText.setText("好友最新动态");
                loadingDialog = DialogFactory.createMessageDialog(FriendsNewTrendsActivity.this, true, "正在获取数据...");
                new Thread(new TrendListRequest(handler, pageIndex)).start();
                break;
            case 2:
                titleText.setText("巧遇动态");
                loadingDialog = DialogFactory.createMessageDialog(FriendsNewTrendsActivity.this, true, "正在获取数据...");
                new Thread(new TrendListRequest(handler, bundle.getString("accountid"),
                        PAGESIZE, pageIndex)).start();
                break;
            case 3:
                titleText.setText(bundle.getString("nickname") + "的最新动态");
                loadingDialog = DialogFactory.createMessageDialog(FriendsNewTrendsActivity.this, true, "正在获取数据...");
                new Thread(new TrendListRequest(handler, bundle.getString("accountid"), PAGESIZE, pageIndex)).start();
                break;
            default:
                break;
        }

        // loadingDialog is only assigned inside the numbered cases, so the dismiss listener is
        // attached to the dialog made for the chosen action.
        loadingDialog.setOnDismissListener(new TrendsDismissListener(FriendsNewTrendsActivity.this));

    }

    private View.OnTouchListener touchListener = new RecentContactTouchListener(FriendsNewTrendsActivity.this);

    LoadingView footerView;

    boolean isLoading; // 是否正在加载
    /**
     * Items requested per page for actions 2 and 3.
     */
    private static final int PAGESIZE = 10;
    private static final int PAGE_BEGIN = 1; // 从第1页开始


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
