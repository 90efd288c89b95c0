/*
 * Screen for setting friend-search filters: region (anywhere, province, city), gender (both, boy,
 * girl) and age. onCreate restores the last choices from the "search_city" preferences and shows
 * them on two three-segment button groups and an age spinner. Clicks go to SearchClickListener,
 * and results come to SearchResultHandler. Both receive the activity, so they share its
 * package-visible fields: provinceIndex, editor, input, genderButtons. They also reach the static
 * helpers to open selection dialogs and restyle the buttons.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RegionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索条件设置
 *
 */
public class SearchFriendsApp extends Activity {

    Button girlButton;// 美女
    Button boyButton;// 帅哥
    Button boyOrGirlButton;// 帅哥美女
    Spinner ageSpinner;// 年龄spinner
    private ArrayAdapter ageAdapter;
    Context context;
    private Button searchButton;
    Button provinceOrCityButton;// 省份城市
    Button provinceButton;// 省份
    Button cityButton;// 城市
    ArrayList provinceNames;
    CustomDialog progressDialog;

    private SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int provinceIndex;//省份
    private int localityIndex;//城市
    private int roleIndex;//性别
    int ageIndex;//年龄
    /**
     * Text built up by appendInput, starting empty.
     */
    String input = "";
    /**
     * Four slots, of which updateRoleButtons writes only slot 1, holding the selected gender
     * button.
     */
    Button[] genderButtons = new Button[4];

    /**
     * Default labels, replaced when a saved province or city is restored.
     */
    String provinceName = "省";
    String cityName = "市";

    private View.OnClickListener clickListener = new SearchClickListener(this);

    Handler handler = new SearchResultHandler(this);

    /**
     * 追加输入内容
     */
    static String appendInput(SearchFriendsApp app, Object o) {
        // Appends o's string form to input, stores the result and returns it. Example: input "ab"
        // plus 3 gives "ab3".
        return app.input = app.input + o;
    }

    /**
     * 更改性别按钮
     *
     * @param buttons 要修改的按钮
     * @param role    性别  1-帅哥 2-美女 0-帅哥美女
     */
    void updateRoleButtons(int role, Button... buttons) {
        int resourceId;
        for (int i = 0; i < buttons.length; i++) {
            // Each button's tag must hold an int string; it is compared with role.
            if (role == Integer.parseInt(buttons[i].getTag().toString())) {
                buttons[i].setTextColor(Color.rgb(255, 255, 255));
                genderButtons[1] = buttons[i];

                // The pressed background is picked by the role value (0 left, 1 middle, 2 right).
                // The normal one below is picked by position. The two agree when each tag equals
                // its position in the argument list. Any other role gives resource 0, which
                // removes the background.
                resourceId = role == 0 ? R.drawable.treble_btn_l_press
                        : role == 1 ? R.drawable.treble_btn_m_press
                        : role == 2 ? R.drawable.treble_btn_r_press : 0;
            } else {
                resourceId = i == 0 ? R.drawable.treble_btn_l
                        : i == 1 ? R.drawable.treble_btn_m
                        : i == 2 ? R.drawable.treble_btn_r : 0;
                buttons[i].setTextColor(Color.rgb(0, 0, 0));
            }
            buttons[i].setBackgroundResource(resourceId);
        }
    }

    static void applyRoleButtons(SearchFriendsApp app, int role, Button[] buttons) {
        app.updateRoleButtons(role, buttons);
    }

    /**
     * 弹出列表选择框
     */
    static void showListDialog(SearchFriendsApp app, ArrayList list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(app.context);
        // Every element must be a String for toArray into String[]. The listener gets the same
        // list to map the chosen position back.
        builder.setItems((CharSequence[]) list.toArray(new String[list.size()]),
                new ProvinceSelectListener(app, list));
        builder.show();
    }

    static void applyRegionButtons(SearchFriendsApp app, boolean coutry) {
        app.updateRegionButtons(coutry);
    }

    /**
     * 弹出选项选择框
     */
    static void showItemsDialog(SearchFriendsApp app, String[] items, int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(app.context);
        // index is passed through unchanged to CitySelectListener along with the items.
        builder.setItems(items, new CitySelectListener(app, index, items));
        builder.show();
    }

    /**
     * 更改省份，城市按钮
     *
     * @param coutry 是否已选择省市
     */
    void updateRegionButtons(boolean coutry) {
        if (coutry) {// 当前显示省市状态
            provinceOrCityButton.setTextColor(Color.rgb(0, 0, 0));
            provinceButton.setTextColor(Color.rgb(255, 255, 255));
            cityButton.setTextColor(Color.rgb(255, 255, 255));

            provinceOrCityButton
                    .setBackgroundResource(R.drawable.treble_btn_l);
            provinceButton
                    .setBackgroundResource(R.drawable.treble_btn_m_press);
            cityButton.setBackgroundResource(R.drawable.treble_btn_r_press);

        } else {// 未选择省市，重置选择
            provinceOrCityButton.setTextColor(Color.rgb(255, 255, 255));
            provinceButton.setTextColor(Color.rgb(0, 0, 0));
            cityButton.setTextColor(Color.rgb(0, 0, 0));
            provinceButton.setText(R.string.find_popup_province);
            cityButton.setText(R.string.find_popup_city);
            provinceOrCityButton
                    .setBackgroundResource(R.drawable.treble_btn_l_press);
            provinceButton
                    .setBackgroundResource(R.drawable.treble_btn_m);
            cityButton.setBackgroundResource(R.drawable.treble_btn_r);

            // The reset is only staged on editor; nothing in this class writes it to preferences.
            editor.putInt("province", -1);
            editor.putInt("locality", -1);
            provinceIndex = -1;
            localityIndex = -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_city);
        context = this;
        searchButton = (Button) findViewById(R.id.search_gotoSearch);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.requestFocus();
        provinceOrCityButton = (Button) findViewById(R.id.provinceOrCityBtn);
        provinceButton = (Button) findViewById(R.id.provinceBtn);
        cityButton = (Button) findViewById(R.id.cityBtn);

        girlButton = (Button) findViewById(R.id.girlBtn);
        boyButton = (Button) findViewById(R.id.boyBtn);
        boyOrGirlButton = (Button) findViewById(R.id.boyorgrilBtn);
        ageSpinner = (Spinner) findViewById(R.id.search_city_sp_age);

        searchButton.setOnClickListener(clickListener);
        provinceOrCityButton.setOnClickListener(clickListener);
        provinceButton.setOnClickListener(clickListener);
        cityButton.setOnClickListener(clickListener);
        girlButton.setOnClickListener(clickListener);
        boyButton.setOnClickListener(clickListener);
        boyOrGirlButton.setOnClickListener(clickListener);

        provinceNames = new ArrayList();
        // Province names are copied so that a position in them matches an index into
        // RegionData.regionsByProvince.
        for (int i = 0; i < RegionData.provinces.length; i++) {
            provinceNames.add(RegionData.provinces[i]);
        }

        // 读取保存的数据
        preferences = getSharedPreferences("search_city", Activity.MODE_PRIVATE);
        // The editor is created once and shared, so every change staged through it builds up until
        // it is written.
        editor = preferences.edit();
        // province 表示省，-1表示没有选择，默认
        // locality 表示市，-1表示没有选择，默认
        provinceIndex = preferences.getInt("province", -1);
        // Role and age default to 0, meaning no choice yet.
        localityIndex = preferences.getInt("locality", -1);
        roleIndex = preferences.getInt("role", 0);
        ageIndex = preferences.getInt("ageid", 0);

        if (provinceIndex != -1) {// 已选择省份
            provinceName = (String) provinceNames.get(provinceIndex);
            provinceButton.setText(provinceName);
            if (localityIndex != -1) {// 已选择城市
                // The saved indices must still be in range of RegionData's arrays, or the lookups
                // throw.
                cityName = RegionData.regionsByProvince[provinceIndex][localityIndex];
                cityButton.setText(cityName);
                updateRegionButtons(true);
            }
        } else {
            // When a province is saved without a city, neither branch restyles the region buttons;
            // only the province label changes.
            updateRegionButtons(false);
        }

        // 初始化性别按钮
        updateRoleButtons(roleIndex, boyOrGirlButton, boyButton, girlButton);

        // 初始化年龄信息
        List list = Arrays.asList(getResources().getStringArray(
                R.array.agelist));
        ageAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, list);
        ageAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(ageAdapter);
        // The stored age id maps back onto the spinner entries; an unset age (0) selects entry 6.
        // So agelist must have at least 7 items, and a stored age id of n selects entry n-1.
        if (ageIndex == 0) {// 没有选择年龄
            ageIndex = 6;
        } else {
            ageIndex -= 1;
        }
        ageSpinner.setSelection(ageIndex);
        ageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
