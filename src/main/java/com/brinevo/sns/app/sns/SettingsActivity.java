package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.dialog.LoadingDialog;

public class SettingsActivity extends Activity {
    /**
     * Each label array pairs with its icon array by index, so every icon array must be at least as
     * long as its labels.
     */
    String[] mainLabels = new String[]{"查询余额", "最新优惠", "修改密码", "找回密码", "账号管理"};
    String[] toolLabels = new String[]{"免打扰设置", "赚金豆赚话费", "设置推荐人"};
    String[] helpLabels = new String[]{"帮助中心", "软件更新", "关于软件"};
    private int[] mainIcons = new int[]{R.drawable.query_balance, R.drawable.new_favorable, R.drawable.updatepassword_img, R.drawable.findpassword_img, R.drawable.setting_account};
    private int[] toolIcons = new int[]{R.drawable.ic_call_settings, R.drawable.recommend_friend, R.drawable.charge_other};
    private int[] helpIcons = new int[]{R.drawable.ic_help_center, R.drawable.softupdate_img, R.drawable.about_img};
    private View.OnClickListener itemClickListener = new MenuClickListener(this);
    LoadingDialog loadingDialog;
    Bundle savedState;
    Handler handler = new SettingsHandler(this);

    private void addMenuItems(String[] labels, int[] iconds, LinearLayout layout) {
        for (int i = 0; i < labels.length; i++) {
            View root = LayoutInflater.from(this).inflate(R.layout.setting_btn_view, null);
            LinearLayout btnLayout = (LinearLayout) root.findViewById(R.id.setBtn_layout);
            // The label is the only per-item value stored on the button, so it is what the shared
            // itemClickListener can use to tell items apart.
            btnLayout.setTag(labels[i]);
            ImageView icon = (ImageView) root.findViewById(R.id.set_icon);
            icon.setImageResource(iconds[i]);
            TextView lsbel = (TextView) root.findViewById(R.id.set_txt);
            lsbel.setText(labels[i]);
            btnLayout.setOnClickListener(itemClickListener);
            // The last item in each group hides its divider, so a group never ends with a
            // separator line.
            if (i == labels.length - 1) {
                root.findViewById(R.id.line_id).setVisibility(View.GONE);
            }
            layout.addView(root);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(1);
        // Must run before setContentView, or Android throws.
        requestWindowFeature(1);
        setContentView(R.layout.settings);
        TextView lTitle = (TextView) findViewById(R.id.tl_title);
        lTitle.setText(R.string.settings);
        findViewById(R.id.tl_back).setOnClickListener(new BackClickListener(this));

        LinearLayout menuLayout1 = (LinearLayout) findViewById(R.id.settings_layout_part1);
        LinearLayout menuLayout2 = (LinearLayout) findViewById(R.id.settings_layout_part2);
        LinearLayout menuLayout3 = (LinearLayout) findViewById(R.id.settings_layout_part3);

        // Each group fills its own container, so the three calls are independent of each other's
        // order.
        addMenuItems(mainLabels, mainIcons, menuLayout1);
        addMenuItems(toolLabels, toolIcons, menuLayout2);
        addMenuItems(helpLabels, helpIcons, menuLayout3);
    }

}
