package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.lordafen.complete.AppWallSDK;

import alvoVan.max.project.im.ImListener;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.List;

public class MakeFriendsActivity extends Activity {
    private RelativeLayout buttonLayout;
    private LinearLayout recordsLayout;
    ImListener unreadListener = new UnreadCountListener(this);
    private LinearLayout notifyBalloon;
    private TextView notifyLabel;
    private TextView notifyCount;
    private BroadcastReceiver pushReceiver = new PushReceiver(this);
    View.OnTouchListener recordsTouchListener = new RecordsTouchListener(this);
    int[] iconIds = new int[]{R.drawable.ic_same_city, R.drawable.ic_sns_hot_people, R.drawable.ic_want_be_hot, R.drawable.ic_my_friends, R.drawable.ic_chat_record, R.drawable.ic_my_space, R.drawable.ic_big_bean, R.drawable.ic_setting, R.drawable.ic_app_center};
    public Handler handler = new MakeFriendsHandler(this);

    // Shows the record count in the title bar, hidden when there is none
    static void updateRecordsCount(MakeFriendsActivity activity, int count) {
        TextView recordsNum = (TextView) activity.findViewById(R.id.tl_records_num);
        // A count of 0 hides the view, but the text is still set, so it shows the right number as
        // soon as it becomes visible again.
        if (count == 0) {
            recordsNum.setVisibility(View.GONE);
        } else {
            recordsNum.setVisibility(View.VISIBLE);
        }
        recordsNum.setText("" + count);
    }

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setFormat(1);
        // requestWindowFeature must be called before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(1);
        setContentView(R.layout.make_friends_home);
        AppWallSDK.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_bar);
        titleLayout.setBackgroundResource(R.drawable.bg_head_black);

        notifyBalloon = (LinearLayout) findViewById(R.id.mf_bl_icon);
        notifyCount = (TextView) findViewById(R.id.mf_bl_num);
        notifyLabel = (TextView) findViewById(R.id.mf_bl_notify);

        TextView title = (TextView) findViewById(R.id.tl_title);
        title.setText("交友广场");

        //记录按钮
        recordsLayout = (LinearLayout) findViewById(R.id.tl_records);
        recordsLayout.setVisibility(View.VISIBLE);
        recordsLayout.setOnTouchListener(recordsTouchListener);

        buttonLayout = (RelativeLayout) findViewById(R.id.mf_button_layout);
        buttonLayout.setOnClickListener(new ButtonClickListener(this));

        GridView gridView = (GridView) findViewById(R.id.mf_grid);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        List<GridItem> list = new ArrayList<GridItem>();

        CharSequence[] titles = getResources().getTextArray(R.array.title);
        for (int i = 0; i < titles.length; i++) {
            GridItem gridItem = new GridItem();
            // index is the item's position in the grid, which is also its position in the title
            // array.
            gridItem.index = i;
            gridItem.icon = iconIds[i];
            gridItem.label = titles[i].toString();
            list.add(gridItem);
        }
        GridAdapter gridAdapter = new GridAdapter(list, this); //这里传list集合给adapter
        gridView.setAdapter(gridAdapter);

        findViewById(R.id.tl_back).setVisibility(View.GONE);

        // This registration must be paired with the unregister in onDestroy; unregistering a
        // receiver that was never registered throws.
        registerReceiver(pushReceiver, new IntentFilter("SNS_PUSH_ACTION"));

        MaxApplication maxApplication = (MaxApplication) getApplication();
        // Shows the badge once at creation; later changes come through unreadListener and
        // pushReceiver.
        showNotificationBadge(maxApplication);

        // Removed in onDestroy; without that, the application would keep referencing this activity
        // after it is destroyed.
        MaxApplication.getInstance().addImListener(unreadListener);
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pushReceiver);
        MaxApplication.getInstance().removeImListener(unreadListener);
    }

    /**
     * Also resets the application's unread count, not only the badge on screen.
     */
    final void clearNotificationBadge(MaxApplication maxApplication) {
        notifyBalloon.setBackgroundResource(R.drawable.no_notification_balloon);
        notifyCount.setText("");

        maxApplication.clearUnreadCount();
        notifyLabel.setTextColor(0xff9a9a9a);
        buttonLayout.postInvalidate();
    }

    /**
     * Does nothing when the count is zero or negative, so a stale badge stays until
     * clearNotificationBadge runs. postInvalidate can also be called off the UI thread.
     */
    final void showNotificationBadge(MaxApplication maxApplication) {
        if (maxApplication.getUnreadCount() > 0) {
            notifyBalloon.setBackgroundResource(R.drawable.notification_balloon);
            notifyCount.setText(maxApplication.getUnreadCount() + "");
            notifyLabel.setTextColor(0xfffcce13);
            buttonLayout.postInvalidate();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the activity; repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onResume() {
        super.onResume();
        // onResume only clears the badge once the count has reached zero; a nonzero count is not
        // redrawn here.
        if (MaxApplication.getInstance().getUnreadCount() == 0) {
            clearNotificationBadge(MaxApplication.getInstance());
        }
    }
}
