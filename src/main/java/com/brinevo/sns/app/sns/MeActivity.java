/*
 * Shows the signed-in user's own profile page: avatar, album gallery, phone and mail bindings, VIP
 * state, three balance lines, up to four received gifts and the footer tab bar. onCreate checks
 * login, binds every view, sizes the avatar and gift images from the screen width and wires the
 * click listeners, but starts no data requests. Each onResume starts three background requests,
 * each given the shared handler, and the static show methods take the activity explicitly to fill
 * its views from the results. showProfile fills the static album list that loadAvatar and the
 * gallery adapter read, so it must run before either.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.tools.PhotoCapture;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.ImageCache;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.data.GiftBean;
import alvoVan.max.data.PersonalInfo;
import alvoVan.max.project.im.ImCallback;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.services.model.PhotoInfo;

import java.util.List;

public class MeActivity extends Activity {
    /**
     * Album entries (PhotoInfo) from the last profile response. It is static, so every instance
     * shares it and it outlives the activity. It stays null until showProfile first runs, and
     * loadAvatar, the gallery adapter and the size check in showProfile all read it.
     */
    static List friendList;
    RelativeLayout phoneBandingLayout;
    private RelativeLayout mailBandingLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;
    TextView phoneItemText;
    TextView mailItemText;
    LinearLayout noGiftLayout;
    LinearLayout giftLayout1;
    LinearLayout giftLayout2;
    LinearLayout giftLayout3;
    LinearLayout giftLayout4;
    TextView seeAllGiftsText;
    ImageView giftImage1;
    ImageView giftImage2;
    ImageView giftImage3;
    ImageView giftImage4;
    TextView titleText;
    TextView giftPrice1;
    TextView giftPrice2;
    TextView giftPrice3;
    TextView giftPrice4;
    TextView giftName1;
    TextView giftName2;
    TextView giftName3;
    TextView giftName4;
    private FrameLayout qiaoyuShowLayout;
    private FrameLayout msgLayout;
    private FrameLayout relationLayout;
    private FrameLayout meLayout;
    private FrameLayout findLayout;
    /**
     * Set true only at the end of onCreate, so it stays false when the login check finishes the
     * activity early.
     */
    boolean loaded;
    /**
     * Set by showProfile. VIP is recognised from the string "true", whereas the two binding flags
     * below are recognised from "1".
     */
    boolean isVip;
    boolean phoneBound;
    boolean mailBound;
    CustomDialog progressDialog;
    PhotoCapture shareHelper;
    /**
     * Reset to 0 by loadAvatar whenever it finds a default photo.
     */
    int selectedIndex;
    PersonalInfo userInfo;
    List giftList;
    /**
     * Copied from the profile in showProfile; the four strings reach MatchTextFormatter only when
     * none is the empty string.
     */
    String district;
    String province;
    String city;
    String address;
    /**
     * Created and registered in onCreate after the login check, and unregistered in onDestroy.
     */
    private MeBroadcastReceiver networkReceiver;
    TextView msgNumText;
    ImageView headImageView;
    NoFlingGallery albumGallery;
    RelativeLayout headImageFather;
    ImageView headChangeImage;
    ProgressBar headProgress;
    ProgressBar giftProgress1;
    ProgressBar giftProgress2;
    ProgressBar giftProgress3;
    ProgressBar giftProgress4;
    TextView goldInfo1;
    TextView goldInfo2;
    TextView goldInfo3;
    TextView topFancyText;
    TextView noGiftText;
    TextView vipText;
    TextView phoneBandingText;
    TextView mailBandingText;
    TextView baseInfoText;
    private RelativeLayout fortuneLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout greatGiftLayout;
    private RelativeLayout goVipLayout;
    RelativeLayout giftContainerLayout;
    private RelativeLayout newStatusLayout;
    private RelativeLayout baseInfoLayout;
    /**
     * Built during construction, before onCreate. A single menu listener serves every settings row
     * and a single tab listener serves the footer tabs. The IM callback is added in onCreate and
     * removed in onDestroy.
     */
    Handler handler = new MeActivityHandler(this);
    private View.OnClickListener menuClickListener = new MeMenuClickListener(this);
    private View.OnClickListener tabClickListener = new FootbarNavListener(this);
    private ImCallback unreadListener = new MeStatusListener(this);

    /**
     * Only zero versus non-zero matters, because the count is never written into the badge text.
     * So 0 hides it (GONE), while 1, 7 or even a negative value shows it.
     */
    static void updateUnreadBadge(MeActivity activity, int count) {
        if (count == 0) {
            activity.msgNumText.setVisibility(8);
        } else {
            activity.msgNumText.setVisibility(0);
        }
    }

    /**
     * Fills the screen from a completed ProfileRequest3, the request type that onResume and
     * onActivityResult start on threads with the activity handler. It stores the album list and
     * profile, persists the info-filled flag and phone, and updates the title, tag line, binding
     * rows, VIP text and account line. Then it loads the avatar and rebuilds the album gallery.
     */
    static void showProfile(MeActivity activity, ProfileRequest3 request) {
        friendList = request.getAlbums();
        activity.userInfo = request.getProfile();
        // The phone is stored whether or not the profile marks it as bound.
        AppConfig.setPhone(activity.userInfo.phone);
        // The flag is stored as true only for the exact string "1"; any other value, null
        // included, stores false. commit writes synchronously on the calling thread.
        if ("1".equals(activity.userInfo.infoFilled)) {
            SharedPreferences.Editor editor = MaxApplication.getInstance().getSharedPreferences("personal_settings", 0).edit();
            editor.putBoolean("is_info_fullfilled", true);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = MaxApplication.getInstance().getSharedPreferences("personal_settings", 0).edit();
            editor.putBoolean("is_info_fullfilled", false);
            editor.commit();
        }
        // If the nickname is exactly the empty string, the account id replaces it just below.
        activity.titleText.setText(activity.userInfo.nickname);
        // The profile's gift count is wrapped in parentheses ahead of a fixed label, so gift "12"
        // gives "(12) " followed by the label.
        activity.seeAllGiftsText.setText("(" + activity.userInfo.gift + ") \u67e5\u770b\u5168\u90e8");
        if ("".equals(activity.userInfo.nickname)) {
            activity.titleText.setText(activity.userInfo.accountId);
        }
        activity.province = activity.userInfo.interBage;
        activity.city = activity.userInfo.interAge;
        activity.district = activity.userInfo.interRole;
        activity.address = activity.userInfo.interEvent;
        new MatchTextFormatter();
        // The formatted line needs all four values; if any one is the empty string, the view is
        // set to GONE instead. A null value is not equal to "", so it passes this test and reaches
        // the formatter.
        if (!"".equals(activity.province) && !"".equals(activity.city) && !"".equals(activity.district) && !"".equals(activity.address)) {
            activity.topFancyText.setText(MatchTextFormatter.formatMatchText(activity.province, activity.city, activity.district, activity.address));
        } else {
            activity.topFancyText.setVisibility(8);
        }
        // Both binding flags count as bound only for the string "1".
        if ("1".equals(activity.userInfo.isBindingPhone)) {
            activity.phoneBound = true;
        } else {
            activity.phoneBound = false;
        }
        if ("1".equals(activity.userInfo.isBindingEmail)) {
            activity.mailBound = true;
        } else {
            activity.mailBound = false;
        }
        activity.mailBandingText.setVisibility(0);
        activity.phoneBandingText.setVisibility(0);
        activity.mailBandingText.setVisibility(0);
        activity.phoneBandingText.setVisibility(0);
        // A bound mail row shows the address and switches the row label to its change-binding
        // wording; an unbound row gets fixed not-bound texts. The phone row below follows the same
        // pattern.
        if (activity.mailBound) {
            activity.mailBandingText.setText(activity.userInfo.email);
            activity.mailItemText.setText("\u66f4\u6539\u7ed1\u5b9a\u90ae\u7bb1");
        } else {
            activity.mailItemText.setText("\u7ed1\u5b9a\u90ae\u7bb1");
            activity.mailBandingText.setText("\u672a\u7ed1\u5b9a");
        }
        if (activity.phoneBound) {
            activity.phoneBandingText.setText(activity.userInfo.phone);
            activity.phoneItemText.setText("\u66f4\u6539\u7ed1\u5b9a\u624b\u673a");
        } else {
            // An unbound phone also forces the phone row itself visible.
            activity.phoneBandingLayout.setVisibility(0);
            activity.phoneItemText.setText("\u7ed1\u5b9a\u624b\u673a");
            activity.phoneBandingText.setText("\u672a\u7ed1\u5b9a");
        }
        if ("true".equals(activity.userInfo.isVip)) {
            activity.vipText.setText("\u5df2\u5f00\u901a");
            activity.isVip = true;
        } else {
            activity.vipText.setText("\u672a\u5f00\u901a");
            activity.isVip = false;
        }
        if (!"1".equals(activity.userInfo.role)) {
            "2".equals(activity.userInfo.role);
        }
        // The default head drawable is set on every call; loadAvatar may then start a download for
        // the album's default photo.
        activity.headImageView.setBackgroundResource(R.drawable.default_headimage);
        // The account line is made visible only for a non-null, non-empty id; otherwise it keeps
        // whatever visibility it had.
        if (activity.userInfo.accountId != null && !"".equals(activity.userInfo.accountId)) {
            activity.baseInfoText.setVisibility(0);
            activity.baseInfoText.setText("\u5de7\u9047\u53f7: " + activity.userInfo.accountId);
        }
        // Runs after the static album list was replaced above, so it searches the new list.
        activity.loadAvatar();
        // the switch arrow is only shown when the album does not fit on screen
        if (friendList.size() > 3) {
            // Four photos show the arrow; three or fewer hide it.
            activity.headChangeImage.setVisibility(0);
        } else {
            activity.headChangeImage.setVisibility(8);
        }
        // A fresh adapter is built on every profile response, and the move and item-selected
        // listeners are reattached along with it.
        MeGalleryAdapter adapter = new MeGalleryAdapter(activity, activity, friendList);
        activity.albumGallery.setAdapter(adapter);
        PhotoSlotClickListener moveListener = new PhotoSlotClickListener(activity);
        activity.albumGallery.setMoveListener(moveListener);
        activity.albumGallery.setOnItemSelectedListener(new GalleryArrowSelectListener(activity));
    }

    /**
     * Writes the three strings verbatim, with no parsing or formatting.
     */
    static void showGoldInfo(MeActivity activity, String info1, String info2, String info3) {
        activity.goldInfo1.setText(info1);
        activity.goldInfo2.setText(info2);
        activity.goldInfo3.setText(info3);
    }

    /**
     * Lays out at most four gift slots, and slot i always shows gifts.get(i), so the fifth gift
     * onward is never shown. A null or empty list shows the no-gift panel instead.
     */
    static void showGifts(MeActivity activity, List gifts) {
        activity.giftList = gifts;
        if (gifts != null && gifts.size() != 0) {
            if (activity.giftList.size() != 0) {
                activity.noGiftLayout.setVisibility(8);
                activity.giftContainerLayout.setVisibility(0);
                activity.findViewById(R.id.me_main_tv_border).setVisibility(0);
                activity.seeAllGiftsText.setVisibility(0);
            }
            ImageView[] imageViews = {activity.giftImage1, activity.giftImage2, activity.giftImage3, activity.giftImage4};
            TextView[] priceViews = {activity.giftPrice1, activity.giftPrice2, activity.giftPrice3, activity.giftPrice4};
            TextView[] nameViews = {activity.giftName1, activity.giftName2, activity.giftName3, activity.giftName4};
            LinearLayout[] layouts = {activity.giftLayout1, activity.giftLayout2, activity.giftLayout3, activity.giftLayout4};
            ProgressBar[] bars = {activity.giftProgress1, activity.giftProgress2, activity.giftProgress3, activity.giftProgress4};
            // All four slots are hidden first, so slots filled by an earlier, longer list do not
            // stay visible.
            for (int i = 0; i < imageViews.length; i++) {
                layouts[i].setVisibility(8);
            }
            for (int i = 0; i < imageViews.length; i++) {
                // A slot is shown only if the list has that index and the gift has a non-empty
                // url. For example, with three gifts whose second url is "", slots 0 and 2 are
                // shown and slots 1 and 3 stay GONE; later gifts are not shifted up to fill the
                // gap.
                if (i < gifts.size() && ((GiftBean) gifts.get(i)).url != null
                        && !"".equals(((GiftBean) gifts.get(i)).url)) {
                    imageViews[i].setTag(((GiftBean) gifts.get(i)).url);
                    imageViews[i].setVisibility(0);
                    layouts[i].setVisibility(0);
                    nameViews[i].setText(((GiftBean) gifts.get(i)).name);
                    priceViews[i].setText(((GiftBean) gifts.get(i)).price);
                    // Each load gets the whole progress-bar array plus its own index, so the
                    // callback can address the bar of its slot.
                    ImageCache.getInstance().loadImageDefaultSize(((GiftBean) gifts.get(i)).url, new ProgressImageCallback(activity, bars, i));
                }
            }
        } else {
            // Reached when gifts is null or empty; the gift container is hidden in favour of the
            // fixed message.
            activity.noGiftLayout.setVisibility(0);
            activity.noGiftText.setText("\u60a8\u5c1a\u672a\u6536\u5230\u793c\u7269\uff0c\u5feb\u8ba9TA\u9001\u4f60\u793c\u7269\u5427");
            activity.giftContainerLayout.setVisibility(8);
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; cancelled results are ignored entirely, including by the photo
        // helper.
        if (resultCode == -1) {
            // Every OK result is forwarded to the photo helper before the switch, whatever its
            // request code.
            this.shareHelper.handleActivityResult(requestCode, intent);
            switch (requestCode) {
                case 5:
                    // Only request code 5 triggers a refresh. It shows a progress dialog and
                    // fetches the profile again on a new thread, with an extra argument that
                    // onResume's profile request does not pass.
                    this.progressDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
                    new Thread(new ProfileRequest3(this.handler, "accountid:" + AppConfig.getAccount(), 4656)).start();
                    break;
            }
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login is checked before any layout is inflated. On failure the activity finishes with no
        // views, receiver or IM callback set up, which is why onDestroy checks the receiver for
        // null.
        if (!MaxApplication.getInstance().checkLogin((Context) this)) {
            finish();
            return;
        }
        this.isVip = false;
        // setFormat(1) is PixelFormat.RGBA_8888 and requestWindowFeature(1) is FEATURE_NO_TITLE;
        // the window feature has to be requested before setContentView.
        getWindow().setFormat(1);
        requestWindowFeature(1);
        setContentView(R.layout.me_main_layout);
        this.titleText = (TextView) findViewById(R.id.relation_title_tv_titleName);
        this.networkReceiver = new MeBroadcastReceiver(this);
        // One receiver handles two app actions. It is registered as not exported, so broadcasts
        // from other apps are not delivered to it.
        IntentFilter filter = new IntentFilter("com.qiaoyu.broadcast.CLOSTACTIVITY");
        filter.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
        registerReceiver(this.networkReceiver, filter, RECEIVER_NOT_EXPORTED);
        findViewById(R.id.relation_title_llayout_right).setVisibility(8);
        this.giftContainerLayout = (RelativeLayout) findViewById(R.id.me_main_llayout_gift);
        this.headImageFather = (RelativeLayout) findViewById(R.id.me_main_rlayout_headImageFather);
        this.headProgress = (ProgressBar) findViewById(R.id.me_main_pg_headimage);
        this.albumGallery = (NoFlingGallery) findViewById(R.id.me_main_gal_albums);
        // Shifts the gallery left by half the screen width plus 75 dp (unit 1 is
        // COMPLEX_UNIT_DIP). A 1080 px wide screen at density 3.0 gives 540 + 225 = 765, so the
        // left margin becomes -765 px; the other margins are kept.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) this.albumGallery.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int allWidth = dm.widthPixels / 2;
        int offSet = (int) TypedValue.applyDimension(1, 75.0f, dm);
        mp.setMargins(-(allWidth + offSet), mp.topMargin, mp.rightMargin, mp.bottomMargin);
        ViewGroup.LayoutParams layParams = this.headImageFather.getLayoutParams();
        // The avatar container and its image are both made square with a side equal to the display
        // width, e.g. 1080 x 1080 px.
        layParams.height = getWindowManager().getDefaultDisplay().getWidth();
        layParams.width = getWindowManager().getDefaultDisplay().getWidth();
        this.headImageFather.setLayoutParams(layParams);
        this.headImageView = (ImageView) findViewById(R.id.me_main_iv_headimage);
        ViewGroup.LayoutParams layParams2 = this.headImageView.getLayoutParams();
        layParams2.height = getWindowManager().getDefaultDisplay().getWidth();
        layParams2.width = getWindowManager().getDefaultDisplay().getWidth();
        this.headImageView.setLayoutParams(layParams2);
        this.headChangeImage = (ImageView) findViewById(R.id.me_main_iv_headChange);
        this.goldInfo1 = (TextView) findViewById(R.id.me_main_tv_goldInfo1);
        this.goldInfo2 = (TextView) findViewById(R.id.me_main_tv_goldInfo2);
        this.goldInfo3 = (TextView) findViewById(R.id.me_main_tv_goldInfo3);
        this.topFancyText = (TextView) findViewById(R.id.me_main_tv_topFancy);
        this.phoneItemText = (TextView) findViewById(R.id.me_main_tv_phone_item);
        this.mailItemText = (TextView) findViewById(R.id.me_main_tv_mail_item);
        this.vipText = (TextView) findViewById(R.id.me_main_tv_isVip);
        this.phoneBandingText = (TextView) findViewById(R.id.me_main_tv_phonebanding_inner);
        this.mailBandingText = (TextView) findViewById(R.id.me_main_tv_mailbanding_inner);
        this.baseInfoText = (TextView) findViewById(R.id.me_main_tv_baseinfo_inner);
        this.fortuneLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_gofortune);
        this.downloadLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_downloadforcash);
        this.greatGiftLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_greatgift);
        this.goVipLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_goVip);
        this.newStatusLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_newstatuesMe);
        this.baseInfoLayout = (RelativeLayout) findViewById(R.id.me_fortune_main_personalinfo_rlayout_baseInfo);
        this.phoneBandingLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_phonebanding);
        this.mailBandingLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_mailbanding);
        this.settingLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_setting);
        this.aboutLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_about);
        this.seeAllGiftsText = (TextView) findViewById(R.id.me_main_tv_seeAllgifts);
        this.giftContainerLayout = (RelativeLayout) findViewById(R.id.me_main_llayout_gift);
        this.noGiftLayout = (LinearLayout) findViewById(R.id.me_main_llayout_noGift);
        this.noGiftText = (TextView) findViewById(R.id.me_main_tv_noGift);
        this.giftLayout1 = (LinearLayout) findViewById(R.id.me_main_llayout_gift1);
        this.giftLayout2 = (LinearLayout) findViewById(R.id.me_main_llayout_gift2);
        this.giftLayout3 = (LinearLayout) findViewById(R.id.me_main_llayout_gift3);
        this.giftLayout4 = (LinearLayout) findViewById(R.id.me_main_llayout_gift4);
        this.giftImage1 = (ImageView) findViewById(R.id.me_main_iv_gift1);
        this.giftImage2 = (ImageView) findViewById(R.id.me_main_iv_gift2);
        this.giftImage3 = (ImageView) findViewById(R.id.me_main_iv_gift3);
        this.giftImage4 = (ImageView) findViewById(R.id.me_main_iv_gift4);
        // One LayoutParams object is shared by all four gift images, each a square one fifth of
        // the display width (216 px on a 1080 px screen). Changing it later would resize all four.
        ViewGroup.LayoutParams giftLayParam = this.giftImage1.getLayoutParams();
        giftLayParam.width = getWindowManager().getDefaultDisplay().getWidth() / 5;
        giftLayParam.height = getWindowManager().getDefaultDisplay().getWidth() / 5;
        this.giftImage1.setLayoutParams(giftLayParam);
        this.giftImage2.setLayoutParams(giftLayParam);
        this.giftImage3.setLayoutParams(giftLayParam);
        this.giftImage4.setLayoutParams(giftLayParam);
        this.giftProgress1 = (ProgressBar) findViewById(R.id.me_main_pg_gift1);
        this.giftProgress2 = (ProgressBar) findViewById(R.id.me_main_pg_gift2);
        this.giftProgress3 = (ProgressBar) findViewById(R.id.me_main_pg_gift3);
        this.giftProgress4 = (ProgressBar) findViewById(R.id.me_main_pg_gift4);
        this.giftPrice1 = (TextView) findViewById(R.id.me_main_tv_giftPrice1);
        this.giftPrice2 = (TextView) findViewById(R.id.me_main_tv_giftPrice2);
        this.giftPrice3 = (TextView) findViewById(R.id.me_main_tv_giftPrice3);
        this.giftPrice4 = (TextView) findViewById(R.id.me_main_tv_giftPrice4);
        // Prices start hidden; showGifts writes price text but never changes their visibility.
        this.giftPrice1.setVisibility(8);
        this.giftPrice2.setVisibility(8);
        this.giftPrice3.setVisibility(8);
        this.giftPrice4.setVisibility(8);
        this.giftName1 = (TextView) findViewById(R.id.me_main_tv_giftName1);
        this.giftName2 = (TextView) findViewById(R.id.me_main_tv_giftName2);
        this.giftName3 = (TextView) findViewById(R.id.me_main_tv_giftName3);
        this.giftName4 = (TextView) findViewById(R.id.me_main_tv_giftName4);
        findViewById(R.id.me_bottom_layout).setVisibility(0);
        this.qiaoyuShowLayout = (FrameLayout) findViewById(R.id.footbar_qiaoyushow_layout);
        this.msgLayout = (FrameLayout) findViewById(R.id.footbar_msg_layout);
        this.relationLayout = (FrameLayout) findViewById(R.id.footbar_relation_layout);
        this.meLayout = (FrameLayout) findViewById(R.id.footbar_me_layout);
        this.findLayout = (FrameLayout) findViewById(R.id.footbar_find_layout);
        ImageView meImage = (ImageView) findViewById(R.id.footbar_me_img);
        TextView meText = (TextView) findViewById(R.id.footbar_me_text);
        // The "me" tab is drawn pressed with red text, and its layout gets a null listener below,
        // so tapping it does nothing.
        meImage.setImageResource(R.drawable.footbar_me_press);
        meText.setTextColor(getResources().getColor(R.color.red));
        this.msgNumText = (TextView) findViewById(R.id.footbar_msg_msgnum);
        this.fortuneLayout.setOnClickListener(this.menuClickListener);
        this.downloadLayout.setOnClickListener(this.menuClickListener);
        this.greatGiftLayout.setOnClickListener(this.menuClickListener);
        this.goVipLayout.setOnClickListener(this.menuClickListener);
        this.newStatusLayout.setOnClickListener(this.menuClickListener);
        this.baseInfoLayout.setOnClickListener(this.menuClickListener);
        findViewById(R.id.me_fortune_main_personalinfo_rlayout_signature).setOnClickListener(this.menuClickListener);
        findViewById(R.id.me_fortune_main_personalinfo_rlayout_personalshow).setOnClickListener(this.menuClickListener);
        this.phoneBandingLayout.setOnClickListener(this.menuClickListener);
        this.mailBandingLayout.setOnClickListener(this.menuClickListener);
        this.settingLayout.setOnClickListener(this.menuClickListener);
        this.aboutLayout.setOnClickListener(this.menuClickListener);
        this.seeAllGiftsText.setOnClickListener(this.menuClickListener);
        this.qiaoyuShowLayout.setOnClickListener(this.tabClickListener);
        this.msgLayout.setOnClickListener(this.tabClickListener);
        this.relationLayout.setOnClickListener(this.tabClickListener);
        this.meLayout.setOnClickListener(null);
        this.findLayout.setOnClickListener(this.tabClickListener);
        // Paired with removeImCallback in onDestroy.
        MaxApplication.getInstance().addImCallback(this.unreadListener);
        // Created with the shared handler; onActivityResult forwards every OK result to it.
        this.shareHelper = new PhotoCapture(this, this.handler);
        this.loaded = true;
        // The dialog is created here with a dismiss listener, but the requests that fill the
        // screen start in onResume.
        this.progressDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
        this.progressDialog.setOnDismissListener(new MeDismissListener(this));
        // Restores the badge from the stored has_unread flag so it shows before any live update.
        // onCreate only ever turns it on here, never off.
        SharedPreferences sp = getSharedPreferences("unread_notice", 0);
        boolean hasNotice = sp.getBoolean("has_unread", false);
        if (hasNotice) {
            this.msgNumText.setVisibility(0);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed even when onCreate returned early; the receiver is unregistered
        // only if it was created.
        MaxApplication.getInstance().removeImCallback(this.unreadListener);
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK. Only the first press (repeat count 0) is handled here; held-key
        // repeats and other keys get the default handling.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        // Back opens CitySocialFriendActivity instead of returning to the previous screen. 65536
        // is FLAG_ACTIVITY_NO_ANIMATION, and overridePendingTransition(0, 0) after finish drops
        // the closing animation too.
        Intent intent = new Intent(this, (Class<?>) CitySocialFriendActivity.class);
        intent.setFlags(65536);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
        return true;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Every resume starts three independent threads that share one handler, so returning to
        // this screen repeats all three fetches and their completion order is not fixed.
        new Thread(new GiftListRequest2(this.handler, AppConfig.getAccount(), "100", "1")).start();
        new Thread(new BalanceRequest(this.handler)).start();
        new Thread(new ProfileRequest3(this.handler, "accountid:" + AppConfig.getAccount())).start();
    }

    /**
     * Loads the image of the first album entry flagged isDefault at screen width into the avatar.
     * It stops at that entry even when its url is null or empty, leaving the default drawable set
     * by showProfile. An empty list or one with no default entry changes nothing. It needs the
     * static album list to be non-null, so it is only called after showProfile has stored it.
     */
    final void loadAvatar() {
        for (int i = 0; i < friendList.size(); i++) {
            if (((PhotoInfo) friendList.get(i)).isDefault) {
                this.selectedIndex = 0;
                if (((PhotoInfo) friendList.get(i)).imageUrl != null && !"".equals(((PhotoInfo) friendList.get(i)).imageUrl)) {
                    this.headImageView.setTag(((PhotoInfo) friendList.get(i)).imageUrl);
                    // The callback receives the entry's list index i, not selectedIndex.
                    ImageCache.getInstance().loadImage(((PhotoInfo) friendList.get(i)).imageUrl, getWindowManager().getDefaultDisplay().getWidth(), new AvatarLoadCallback2(this, i));
                    return;
                }
                return;
            }
        }
    }
}
