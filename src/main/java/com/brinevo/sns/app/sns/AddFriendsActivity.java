/*
 * Searches for users by account or nickname and shows the results page by page in a list. A search
 * click resets paging, builds a "nickname:" or "account:" query from the input and runs a
 * VcardListRequest on a new thread that reports to the handler. showFriends then replaces or
 * extends the list depending on pageIndex. The loading footer stays only while a page can be full,
 * and startSearch repeats the last query for the current page.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request.VcardListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友Activity
 */
public class AddFriendsActivity extends Activity implements View.OnClickListener {

    private ImageView searchButton;
    private EditText nameInput;
    private TextView titleText;
    ImageView backButton;
    ListView friendList;
    List friends;
    FriendsAdapter adapter;
    CustomDialog progressDialog;
    /**
     * Page number sent with each request and read by showFriends to pick its branch: 1 after a new
     * search, 0 or above 1 for later loads.
     */
    int pageIndex = 1;
    int pageCount;
    LoadingView footerView;
    Boolean loading;
    Context context;

    private String queryString;
    private String keyword;

    private String actionCode;

    /**
     * Built at construction with this activity and passed to every VcardListRequest, so request
     * results come back through it.
     */
    private Handler handler = new AddFriendsHandler(this);

    /**
     * 显示查询结果，第一页替换列表，后续页追加；不足一页时移除加载更多
     */
    static void showFriends(AddFriendsActivity activity, List list) {
        activity.friendList.setVisibility(View.VISIBLE);
        // Page 0 swaps in the new list and moves to page 1 but keeps the current adapter.
        if (activity.pageIndex == 0) {
            activity.friends.clear();
            activity.friends = list;
            activity.adapter.notifyDataSetChanged();
            activity.pageIndex++;
        } else if (activity.pageIndex > 1) {
            for (int i = 0; i < list.size(); i++) {
                activity.friends.add(list.get(i));
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.friends.clear();
            activity.friends = list;
            activity.adapter = new FriendsAdapter(activity, activity.context);
            if (activity.friendList.getFooterViewsCount() == 0) {
                activity.friendList.addFooterView(activity.footerView);
            }
            activity.friendList.setAdapter(activity.adapter);
        }
        // A page of 9 or fewer entries is taken as the last one: 9 results remove the footer, 10
        // keep it.
        if (list.size() <= 9 && activity.friendList.getFooterViewsCount() != 0) {
            activity.friendList.removeFooterView(activity.footerView);
        }
    }

    /**
     * Returns false only when the text is 7 or 8 characters long and holds at least one digit, so
     * "1234567" or "ab12cde" are accounts while "alice" or a 9-digit string are nicknames; an
     * empty string yields true.
     */
    private static boolean isNickname(String str) {
        boolean isNickname = true;
        int i = str.length() - 1;
        while (i >= 0) {
            if (Character.isDigit(str.charAt(i)) && (str.length() == 7 || str.length() == 8)) {
                isNickname = false;
                break;
            }
            i--;
        }
        return isNickname;
    }

    /**
     * Repeats the query for the stored keyword at the current pageIndex without a progress dialog;
     * keyword must already be set by a search click, since isNickname calls length() on it.
     */
    protected final void startSearch() {
        actionCode = "0202";
        if (isNickname(keyword)) {
            queryString = "nickname:" + keyword;
            VcardListRequest r = new VcardListRequest(handler, queryString, "" + pageIndex);
            new Thread(r).start();
        } else {
            queryString = "account:" + keyword;
            VcardListRequest r = new VcardListRequest(handler, queryString, "" + pageIndex);
            new Thread(r).start();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relations_addfriends_iv_search:
                // The list and page are reset before the empty-input check, so even an empty
                // search drops the old entries from friends.
                friends.clear();
                pageIndex = 1;
                keyword = nameInput.getText().toString();
                if (keyword.equals("")) {
                    new ToastHelper(this, "请输入要查询的账号或昵称");
                } else {
                    actionCode = "0202";
                    if (isNickname(keyword)) {
                        queryString = "nickname:" + keyword;

                        progressDialog = DialogFactory.createMessageDialog(this, false, getResources().getString(R.string.progress_dialog_message));
                        VcardListRequest r = new VcardListRequest(handler, queryString, "" + pageIndex);
                        new Thread(r).start();
                    } else {
                        queryString = "account:" + keyword;

                        progressDialog = DialogFactory.createMessageDialog(this, false, getResources().getString(R.string.progress_dialog_message));
                        VcardListRequest r = new VcardListRequest(handler, queryString, "" + pageIndex);
                        new Thread(r).start();
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.addfriends);

        context = this;

        pageIndex = 1;
        loading = false;
        friends = new ArrayList();

        titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
        titleText.setText("添加好友");
        backButton = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
        friendList = (ListView) findViewById(R.id.relations_addfriends_lv_addfriends);
        searchButton = (ImageView) findViewById(R.id.relations_addfriends_iv_search);

        nameInput = (EditText) findViewById(R.id.relations_addfriends_et_name);

        findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new AddFriendsBackClickListener(this));
        searchButton.setOnClickListener(this);

        friendList.setOnItemClickListener(new AddFriendsItemClickListener(this));
        footerView = new LoadingView(this);
        // The footer is added before any adapter is set, which older Android releases require for
        // footers.
        friendList.addFooterView(footerView);
        friendList.setOnScrollListener(new AddFriendsScrollListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until showFriends builds it for the first result page.
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

}
