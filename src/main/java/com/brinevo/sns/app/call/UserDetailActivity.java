/*
 * Shows one user's profile screen, loading its data in the background. onCreate binds the views
 * and registers imListener. It then shows a loading dialog and starts three request threads for
 * user info, photos and trends, each given resultHandler. The static show helpers take the
 * activity and fill its layouts from userInfo, photoList and the lists passed in, so those fields
 * must be set before the helpers run. Images load through the shared ImageLoader with callback
 * objects, and loadHeadImage groups views that wait on the same URL in imageCache. An optional
 * headline-auction section can show a countdown, and pressing back returns the friend state to the
 * caller.
 */
package com.brinevo.sns.app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.sns.AuctionBidding;
import com.brinevo.sns.app.sns.LoadMoreView;
import com.brinevo.sns.app.sns.RefreshImageView;
import com.brinevo.sns.app.sns.SignatureFormatter;
import com.brinevo.sns.app.sns.TrendItem;
import com.brinevo.sns.app.util.BirthdayHelper;
import com.brinevo.sns.app.util.DialogUtil;
import com.brinevo.sns.app.util.ImageLoader;
import com.brinevo.sns.app.util.LoadingDialog;

import alvoVan.max.core.account.CurrentAccount;
import alvoVan.max.data.album.model.AlbumPhoto;
import alvoVan.max.net.UserPhotosRequest;
import alvoVan.max.net.user.UserInfoRequest;
import alvoVan.max.net.user.UserTrendsRequest;
import alvoVan.max.net.user.model.GiftItem;
import alvoVan.max.net.user.model.UserInfo;
import alvoVan.max.project.im.ImListener;
import alvoVan.max.project.im.MaxApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserDetailActivity extends Activity {
  /**
   * Read from the "accountid" extra in onCreate; it picks the user for the three requests and is
   * shown as the first info row.
   */
  String accountId;
  String extraInfo;
  /**
   * Read without null checks by finishWithFriendState and every show helper, so it must be
   * assigned before any of them runs.
   */
  UserInfo userInfo;
  TextView titleText;
  RelativeLayout imageContainer;
  RefreshImageView coverImage, headImage1, headImage2, headImage3, headImage4;
  TextView signatureText;
  // 独白
  TextView monologueText;
  // 没有动态时显示
  TextView noTrendsText;
  // 距离
  TextView distanceText;
  // 没有礼物时显示
  TextView noGiftText;
  ImageView stateIcon;
  TextView stateText;
  Button moreDetailButton;
  Button moreTrendsButton;
  private Button talkButton;
  private Button blinkButton;
  Button delFriendButton;
  private Button sendGiftButton;
  Button pullBlackButton;
  LinearLayout stateLayout, distanceStateLayout, giftLayout, trendsLayout;
  LinearLayout infoLayout;
  ProgressBar progressBar;
  // 用户相册图片
  List photoList;
  // 头条竞拍按钮
  private LinearLayout auctionLayout;
  BirthdayHelper birthdayHelper;
  // 图片地址对应等待加载的图片控件
  HashMap imageCache;
  // 判断该界面第一次初始化完毕否
  boolean initialized;
  // 载入提示对话框
  LoadingDialog loadingDialog;
  View loadMoreView;
  
  /**
   * Set from the "position" extra only when "isWantHeadline" is true; otherwise it stays 0.
   */
  int position; // 标志竞拍的位置

  // 记录数提示
  private LinearLayout recordsLayout;
  // 头条竞拍数据
  private AuctionBidding headlineBidding;

  // 头条竞拍按钮点击事件
  View.OnTouchListener auctionTouchListener = new AuctionTouchListener(this);

  /**
   * Added to the application in onCreate and removed in onDestroy, so the two calls form a pair.
   */
  ImListener imListener = new ImMessageListener(this);
  
  View.OnTouchListener recordsTouchListener = new RecordsTouchListener(this);

  private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
  // 处理返回结果
  Handler resultHandler = new ResultHandler(this);
  
  /**
   * Returns userInfo.friendState under "isfriend" with RESULT_OK, then closes the screen; userInfo
   * must already be set.
   */
  final void finishWithFriendState() {
    Intent data = new Intent();
    data.putExtra("isfriend", userInfo.friendState);
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  /**
   * A null or empty URL is ignored. The first view asking for a URL creates that URL's list and
   * starts one load. Later views with the same URL are only appended and start no new load. For
   * example, two trend items sharing an icon URL give one loader call and a list holding two
   * views.
   */
  final void loadHeadImage(String url, RefreshImageView image) {
    if (url == null || "".equals(url)) {
      return;
    }
    if (imageCache == null) {
      imageCache = new HashMap();
    }
    if (imageCache.containsKey(url)) {
      ArrayList list = (ArrayList)imageCache.get(url);
      list.add(image);
    } else {
      ArrayList list = new ArrayList();
      list.add(image);
      imageCache.put(url, list);
      ImageLoader loader = ImageLoader.getInstance();
      loader.load(url, new HeadImageCallback(this));
    }
  }

  /**
   * Builds one grid cell with weight 1, so the cells in a row split its width evenly.
   */
  final LinearLayout buildFriendItem(String url, String name, Context context) {
    final LinearLayout outer;
    final RefreshImageView image;
    outer = (LinearLayout)LayoutInflater.from(context).inflate(
        R.layout.make_friends_item_home, null);
    outer.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    outer.setPadding(5, 0, 5, 0);
    RelativeLayout imageContainer = ((RelativeLayout)outer.findViewById(R.id.mf_grid_icon));
    // Converts 60dp to pixels for a square image box; at density 1.5 this gives 90 px.
    int width = (int)TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    imageContainer.setLayoutParams(new LinearLayout.LayoutParams(width, width));
    image = new RefreshImageView(context, imageContainer);
    TextView nameText = ((TextView)outer.findViewById(R.id.mf_grid_name));
    nameText.setTextColor(Color.BLACK);
    nameText.setText(name);
    // An empty URL shows a blank image, which is how showGifts draws its padding cells; a null URL
    // neither clears nor loads.
    if ("".equals(url)) {
      image.showImage(null);
    }
    if (url != null && !"".equals(url)) {
      // The view is tagged with its URL before the load starts.
      image.setTag(url);
      ImageLoader imageLoader = ImageLoader.getInstance();      
      imageLoader.load(url, new FriendImageCallback(this));
    }
    return outer;
  }

  /*===================================================================
    @Method:
      在每条信息之间添加分割线
    @Parameters:
      * context
      * leftText：左文本
      * rightText：右文本
      * dividerFlag：添加/不添加分割线标示
    @Return:
      layout
  ===================================================================*/  
  final LinearLayout buildInfoRow(Context context, String leftText, String rightText, boolean dividerFlag) {
    // The label takes weight 1 and the value weight 3, so the label gets a quarter of the row
    // width.
    final LinearLayout layout;
    final TextView left, right;
    final TextView divider1, divider2;
    layout = new LinearLayout(context);
    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    layout.setOrientation(LinearLayout.HORIZONTAL);
    left = new TextView(context);
    left.setPadding(20, 5, 5, 5);
    left.setTextSize(18);
    left.setTextColor(0xff666666);
    left.setGravity(Gravity.LEFT);
    left.setText(leftText);
    layout.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    right = new TextView(context);
    right.setPadding(40, 5, 5, 5);
    right.setTextSize(18);
    right.setTextColor(0xff000000);
    right.setGravity(Gravity.LEFT);
    right.setText(rightText);
    layout.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
    // Both 1px lines, grey then white, go straight into infoLayout rather than into the returned
    // row. Callers add the row right after this returns, so the lines sit above that row.
    if (dividerFlag) {
      divider1 = new TextView(context);
      divider1.setBackgroundColor(0xffbdbdbd);
      infoLayout.addView(divider1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
      divider2 = new TextView(context);
      divider2.setBackgroundColor(0xffffffff);
      infoLayout.addView(divider2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
    }
    return layout;
  }

  // 显示记录数，为0时隐藏
  static void showRecordCount(UserDetailActivity activity, int count) {
    // The text is set even when the count is 0 and the view is hidden, so it is already correct if
    // the view is shown again.
    TextView recordsNum = (TextView)activity.findViewById(R.id.tl_records_num);
    if (count == 0) {
      recordsNum.setVisibility(View.GONE);
    } else {
      recordsNum.setVisibility(View.VISIBLE);
    }
    recordsNum.setText("" + count);
  }

  /**
   * An empty list hides the trend area and the more button and shows the no-trends text. Otherwise
   * each item is inflated into its own row and appended to trendsLayout after the view that is
   * already there.
   */
  static void showTrends(UserDetailActivity activity, ArrayList list) {
    if (list.size() == 0) {
      activity.trendsLayout.setVisibility(View.GONE);
      activity.noTrendsText.setVisibility(View.VISIBLE);
      activity.moreTrendsButton.setVisibility(View.GONE);
    } else {
      activity.moreTrendsButton.setVisibility(View.VISIBLE);
      int size = list.size();
      for (int index = 0; index < size; index++) {
        TrendItem item = (TrendItem)list.get(index);
        // 第一条之外的动态显示分割线
        boolean showLines = index != 0;
        LinearLayout itemLayout = (LinearLayout)LayoutInflater.from(activity).inflate(
            R.layout.friends_new_trends_item, null);
        RefreshImageView icon = new RefreshImageView(activity,
            (RelativeLayout)itemLayout.findViewById(R.id.friends_trends_icon));
        TextView nameText = (TextView)itemLayout.findViewById(R.id.friends_trends_name);
        TextView action1 = (TextView)itemLayout.findViewById(R.id.friends_trends_action_1);
        TextView action2 = (TextView)itemLayout.findViewById(R.id.friends_trends_action_2);
        TextView action3 = (TextView)itemLayout.findViewById(R.id.friends_trends_action_3);
        TextView timeText = (TextView)itemLayout.findViewById(R.id.friends_trends_time_and_where);
        RefreshImageView giftImage = new RefreshImageView(activity,
            (RelativeLayout)itemLayout.findViewById(R.id.friends_trends_gift));
        RefreshImageView pictureImage = new RefreshImageView(activity,
            (RelativeLayout)itemLayout.findViewById(R.id.friends_trends_picture));
        TextView pictureComment = (TextView)itemLayout.findViewById(R.id.friends_trends_picture_comment);
        View line1 = itemLayout.findViewById(R.id.fnt_line_1);
        View line2 = itemLayout.findViewById(R.id.fnt_line_2);
        if (showLines) {
          line1.setVisibility(View.VISIBLE);
          line2.setVisibility(View.VISIBLE);
        }
        // Starts with the female default icon and switches to the male one when gender is "0";
        // gender must be non-null.
        icon.setBackgroundResource(R.drawable.ic_default_woman);
        if (item.gender.equals("0")) {
          icon.setBackgroundResource(R.drawable.ic_default_man);
        }
        icon.setTag(item);
        // Goes through loadHeadImage, so rows with the same icon URL share one download.
        activity.loadHeadImage(item.iconUrl, icon);
        icon.setOnClickListener(new TrendIconClickListener(activity));
        // An empty nickname falls back to the account name; the same rule is used for the target's
        // name below.
        if ("".equals(item.nickname)) {
          nameText.setText(item.accountName);
        } else {
          nameText.setText(item.nickname);
        }
        StringBuilder info = new StringBuilder();
        // time is a millisecond timestamp held as a string, and parseLong needs it to be numeric.
        // Examples: 40 minutes ago gives days 0 and hours 0, so "1小时内". Five hours ago gives
        // "5小时前". Thirty hours ago gives days 1, so "1天前". Anything over three days shows as
        // yyyy-MM-dd. A timestamp in the future also shows "1小时内".
        if (!"".equals(item.time)) {
          String time = item.time;
          StringBuilder timeBuilder = new StringBuilder();
          if (time != null && time.length() > 0) {
            if (Long.parseLong(time) < System.currentTimeMillis()) {
              int days = (int)((System.currentTimeMillis() - Long.parseLong(time)) / 86400000L);
              if (days == 0) {
                int hours = (int)((System.currentTimeMillis() - Long.parseLong(time)) / 3600000L);
                if (hours == 0) {
                  timeBuilder.append("1小时内");
                } else {
                  timeBuilder.append(hours + "小时前");
                }
              } else if (days <= 3) {
                timeBuilder.append(days + "天前");
              } else {
                timeBuilder.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time))));
              }
            } else {
              timeBuilder.append("1小时内");
            }
          }
          info.append(timeBuilder.toString());
        }
        // The " | " separator is added only when time text is already present, so a source with no
        // time starts directly with "来自".
        if (!"".equals(item.source)) {
          if (info.length() > 0) {
            info.append(" | ");
          }
          info.append("来自" + item.source);
        }
        if (info.length() > 0) {
          timeText.setText(info.toString());
        }
        // Hides and clears every optional part first, so each case below turns on only the parts
        // its type uses.
        action2.setVisibility(View.GONE);
        action3.setVisibility(View.GONE);
        pictureImage.setVisibility(View.GONE);
        pictureComment.setVisibility(View.GONE);
        giftImage.setVisibility(View.GONE);
        pictureImage.setOnClickListener(null);
        pictureImage.showImage(null);
        giftImage.setOnClickListener(null);
        giftImage.showImage(null);
        // type must parse as an int. Any value outside 1 to 5 falls to default and shows only what
        // the layout holds for action1, plus the name and time.
        switch (Integer.parseInt(item.type)) {
          case 1:
            // 评论图片
            action2.setVisibility(View.VISIBLE);
            action3.setVisibility(View.VISIBLE);
            pictureImage.setVisibility(View.VISIBLE);
            pictureComment.setVisibility(View.VISIBLE);
            action1.setText("评论了");
            if ("".equals(item.targetNickname)) {
              action2.setText(item.targetAccountName);
            } else {
              action2.setText(item.targetNickname);
            }
            action3.setText("的图片");
            pictureComment.setText(item.content);
            pictureImage.setTag(item);
            // Loads the commented picture through loadHeadImage and makes it clickable.
            activity.loadHeadImage(item.imageUrl, pictureImage);
            pictureImage.setOnClickListener(new TrendPictureClickListener(activity));
            break;
          case 2:
            // 上传图片
            giftImage.setVisibility(View.VISIBLE);
            action1.setText("上传了一张图片");
            giftImage.setTag(item);
            activity.loadHeadImage(item.imageUrl, giftImage);
            giftImage.setOnClickListener(new TrendUploadClickListener(activity));
            break;
          case 3:
            // 送礼物
            action2.setVisibility(View.VISIBLE);
            giftImage.setVisibility(View.VISIBLE);
            action1.setText("送出了一份礼物给");
            if ("".equals(item.targetNickname)) {
              action2.setText(item.targetAccountName);
            } else {
              action2.setText(item.targetNickname);
            }
            // The gift image is tagged and loaded, but unlike types 1, 2 and 5 it gets no click
            // listener.
            giftImage.setTag(item);
            activity.loadHeadImage(item.imageUrl, giftImage);
            break;
          case 4:
            // 更新独白
            pictureComment.setVisibility(View.VISIBLE);
            action1.setText("更新了个人独白");
            pictureComment.setBackgroundResource(R.drawable.bg_msg_not_sent);
            pictureComment.setPadding(5, 5, 5, 5);
            pictureComment.setText(item.content);
            break;
          case 5:
            // 流星雨
            giftImage.setVisibility(View.VISIBLE);
            action1.setText("发送了一次流星雨");
            // Shows a bundled drawable instead of loading a URL.
            giftImage.showImageResource(R.drawable.ic_meteor_motion);
            giftImage.setTag(item);
            giftImage.setOnClickListener(new TrendMeteorClickListener(activity));
            break;
          default:
            break;
        }
        activity.trendsLayout.addView(itemLayout);
      }
    }
  }

  /**
   * An empty list hides the gift area and shows the no-gift text.
   */
  static void showGifts(UserDetailActivity activity, List list, Context context) {
    if (list.size() == 0) {
      activity.giftLayout.setVisibility(View.GONE);
      activity.noGiftText.setVisibility(View.VISIBLE);
    } else {
      LinearLayout row = null;
      int size = list.size();
      for (int index = 0; index < size; index++) {
        // 每行四个礼物
        if (index % 4 == 0) {
          row = new LinearLayout(activity);
          row.setOrientation(LinearLayout.HORIZONTAL);
          row.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
          activity.giftLayout.addView(row);
        }
        GiftItem gift = (GiftItem)list.get(index);
        row.addView(activity.buildFriendItem(gift.iconUrl, gift.name, context));
      }
      // 最后一行用空项补齐
      int blanks = 4 - size % 4;
      if (blanks < 4) {
        for (int index = 0; index < blanks; index++) {
          row.addView(activity.buildFriendItem("", "", context));
        }
      }
    }
  }

  static void showMoreDetail(UserDetailActivity activity) {
    // Expects birthday as year-month-day. For example, "1990-05-20" gives year 1990 for the zodiac
    // and 5 and 20 for the constellation.
    String[] birthday = activity.userInfo.birthday.split("-");
    String zodiac = "";
    String constellation = "";
    // A bad or short birthday stops at the first failing parse. If the zodiac succeeded before the
    // constellation failed, the zodiac is kept; either value may end up empty.
    try {
      zodiac = activity.birthdayHelper.getChineseZodiac(Integer.parseInt(birthday[0]));
      constellation = activity.birthdayHelper.getConstellation(
          Integer.parseInt(birthday[1]), Integer.parseInt(birthday[2]));
    } catch (Exception e) {
      // 生日格式不对时留空
    }
    activity.infoLayout.addView(activity.buildInfoRow(activity, "生肖", zodiac, true));
    activity.infoLayout.addView(activity.buildInfoRow(activity, "星座", constellation, true));
    activity.infoLayout.addView(activity.buildInfoRow(activity, "身高", activity.userInfo.height, true));
    activity.infoLayout.addView(activity.buildInfoRow(activity, "地区", activity.userInfo.region, true));
    activity.infoLayout.addView(activity.buildInfoRow(activity, "城市", activity.userInfo.city, true));
    activity.infoLayout.addView(activity.buildInfoRow(activity, "爱好", activity.userInfo.hobby, true));
    String status = activity.userInfo.maritalStatus;
    String statusText = "";
    String[] statusNames = activity.getResources().getStringArray(R.array.maritalStatus_list);
    // Null, empty or "0" maps to entry 0 of maritalStatus_list, "-1" to entry 1, "1" to 2 and "2"
    // to 3. Any other value leaves the text empty. The array needs at least four entries.
    if (status != null && !"".equals(status) && !status.equals("0")) {
      if (status.equals("-1")) {
        statusText = statusNames[1];
      } else if (status.equals("1")) {
        statusText = statusNames[2];
      } else if (status.equals("2")) {
        statusText = statusNames[3];
      }
    } else {
      statusText = statusNames[0];
    }
    activity.infoLayout.addView(activity.buildInfoRow(activity, "状况", statusText, true));
  }

  static void showUserInfo(UserDetailActivity activity) {
    UserInfo info = activity.userInfo;
    // The title uses the "accountid" extra, not info.accountId.
    activity.titleText.setText(info.nickname + "(" + activity.getIntent().getExtras().getString("accountid") + ")");
    activity.monologueText.setText(info.monologue);
    // Viewing your own account always shows a distance of 0. For anyone else, the distance row
    // appears only when distance is non-empty.
    if (info.accountId.equals(CurrentAccount.getAccountId())) {
      activity.distanceStateLayout.setVisibility(View.VISIBLE);
      activity.distanceText.setText("距离0米");
    } else if (!"".equals(info.distance)) {
      activity.distanceStateLayout.setVisibility(View.VISIBLE);
      activity.distanceText.setText("距离" + info.distance);
    }
    // Only "1" counts as online; any other value leaves stateLayout as the layout defines it.
    if (info.onlineState.equals("1")) {
      activity.stateLayout.setVisibility(View.VISIBLE);
      activity.stateIcon.setImageResource(R.drawable.ic_wifi);
      activity.stateText.setTextColor(0xff27ba00);
      activity.stateText.setText("在线");
    }
    // The signature is shown only when all four parts are non-empty; otherwise it is hidden.
    if (!"".equals(info.signatureContent) && !"".equals(info.signatureTitle)
        && !"".equals(info.signatureTime) && !"".equals(info.signaturePlace)) {
      activity.signatureText.setVisibility(View.VISIBLE);
      activity.signatureText.setText(SignatureFormatter.format(
          info.signatureTitle, info.signatureTime, info.signatureContent, info.signaturePlace));
    } else {
      activity.signatureText.setVisibility(View.GONE);
    }
    // Friend states "00" and "01" turn the button into an add-friend button; any other value keeps
    // the layout's text and icon.
    if (info.friendState.equals("00") || info.friendState.equals("01")) {
      activity.delFriendButton.setText("添加好友");
      activity.delFriendButton.setCompoundDrawablesWithIntrinsicBounds(null,
          activity.getResources().getDrawable(R.drawable.ic_add_friend), null, null);
    }
    // Block states "10" and "11" turn the button into an unblock button.
    if (info.blockState.equals("10") || info.blockState.equals("11")) {
      activity.pullBlackButton.setText("取消屏蔽");
      activity.pullBlackButton.setCompoundDrawablesWithIntrinsicBounds(null,
          activity.getResources().getDrawable(R.drawable.ic_unblock_user), null, null);
    }
    // The first row is added without a divider, so dividers only appear between rows.
    activity.infoLayout.addView(activity.buildInfoRow(activity, "掌号", activity.accountId, false));
    activity.infoLayout.addView(activity.buildInfoRow(activity, "昵称", info.nickname, true));
    String gender = info.gender;
    activity.coverImage.setBackgroundResource(R.drawable.ic_default_woman);
    String genderText;
    // "0" is male, "1" is female, and any other non-null value shows "问我才知道".
    if (gender.equals("0")) {
      activity.coverImage.setBackgroundResource(R.drawable.ic_default_man);
      genderText = "男";
    } else {
      genderText = gender.equals("1") ? "女" : "问我才知道";
    }
    activity.infoLayout.addView(activity.buildInfoRow(activity, "性别", genderText, true));
    String age = "";
    try {
      // Takes the year before the first "-". A birthday with no dash makes indexOf return -1 and
      // substring throw; the exception is caught and the age stays empty.
      age = BirthdayHelper.getAge(Integer.parseInt(info.birthday.substring(0, info.birthday.indexOf("-"))));
    } catch (Exception e) {
      // 生日格式不对时年龄留空
    }
    activity.infoLayout.addView(activity.buildInfoRow(activity, "年龄", age, true));
    if (activity.photoList.size() == 0) {
      activity.coverImage.setTag(null);
    }
    // Up to four thumbnails. With two photos, slots 1 and 2 load and slots 3 and 4 become
    // INVISIBLE, keeping their space in the layout. A photo with an empty thumbUrl is hidden the
    // same way.
    RefreshImageView[] heads = {activity.headImage1, activity.headImage2, activity.headImage3, activity.headImage4};
    for (int index = 0; index < heads.length; index++) {
      String thumbUrl = index < activity.photoList.size()
          ? ((AlbumPhoto)activity.photoList.get(index)).thumbUrl : null;
      if (thumbUrl != null && !"".equals(thumbUrl)) {
        heads[index].setTag(thumbUrl);
        heads[index].setVisibility(View.VISIBLE);
        // The slot index is passed to the callback so the loaded thumbnail can be matched to its
        // slot.
        ImageLoader.getInstance().load(thumbUrl, new HeadPhotoCallback(activity, index));
      } else {
        heads[index].setVisibility(View.INVISIBLE);
      }
    }
    // 第一张封面图片显示为大图
    for (int index = 0; index < activity.photoList.size(); index++) {
      AlbumPhoto photo = (AlbumPhoto)activity.photoList.get(index);
      if (!photo.isCover) {
        continue;
      }
      if (photo.imageUrl != null && !"".equals(photo.imageUrl)) {
        activity.coverImage.setTag(photo.imageUrl);
        ImageLoader.getInstance().loadWithWidth(photo.imageUrl,
            activity.getWindowManager().getDefaultDisplay().getWidth(), new CoverPhotoCallback(activity, index));
      }
      break;
    }
  }
  

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == 1000) {
      setResult(1000, new Intent().putExtra("result", "竞拍申请已提交成功,请留意您竞拍的位置！"));
      finish();
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFormat(PixelFormat.RGBA_8888);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.user_detail);
    if (!MaxApplication.getInstance().isReady(this)) {
      finish();
      return;
    }

    Bundle b = getIntent().getExtras();
    // The headline-auction views are shown only for "isWantHeadline". Otherwise auctionLayout
    // stays null and position stays 0.
    if(b.getBoolean("isWantHeadline")){
      ((TextView)findViewById(R.id.headlineMarginBottom)).setVisibility(View.VISIBLE);
      ((LinearLayout)findViewById(R.id.headlineAcutionView)).setVisibility(View.VISIBLE);
      auctionLayout = (LinearLayout)findViewById(R.id.auctionButton);
      auctionLayout.setOnTouchListener(auctionTouchListener);
      position = b.getInt("position");
    }
    // Can be null; the countdown block below checks for that.
    headlineBidding = (AuctionBidding)b.getSerializable("headlineBiddingObject");
    
    recordsLayout = (LinearLayout)findViewById(R.id.tl_records);
    recordsLayout.setVisibility(View.VISIBLE);
    recordsLayout.setOnTouchListener(recordsTouchListener);
    
    MaxApplication.getInstance().addListener(imListener);

    titleText = (TextView)findViewById(R.id.tl_title);
    findViewById(R.id.tl_back).setOnClickListener(
        new BackClickListener(this));
    birthdayHelper = new BirthdayHelper(this);
    imageContainer = (RelativeLayout)findViewById(R.id.imageview_father);
    coverImage = new RefreshImageView(this, (RelativeLayout)findViewById(R.id.switcher));
    coverImage.setBackgroundResource(R.drawable.ic_default_woman);
    headImage1 = new RefreshImageView(this, (RelativeLayout)findViewById(R.id.user_head1));
    headImage1.setBackgroundColor(0x55121212);
    headImage2 = new RefreshImageView(this, (RelativeLayout)findViewById(R.id.user_head2));
    headImage2.setBackgroundColor(0x55121212);
    headImage3 = new RefreshImageView(this, (RelativeLayout)findViewById(R.id.user_head3));
    headImage3.setBackgroundColor(0x55121212);
    headImage4 = new RefreshImageView(this, (RelativeLayout)findViewById(R.id.user_head4));
    headImage4.setBackgroundColor(0x55121212);
    signatureText = (TextView)findViewById(R.id.signature);
    // 独白内容
    monologueText = (TextView)findViewById(R.id.monologue_tv);
    // 没有动态显示
    noTrendsText = (TextView)findViewById(R.id.noTrends);
    // 距离
    distanceText = (TextView)findViewById(R.id.distance);
    // 没有礼物显示
    noGiftText = (TextView)findViewById(R.id.noGif);
    stateIcon = (ImageView)findViewById(R.id.state_icon);
    stateText = (TextView)findViewById(R.id.state_tv);
    moreDetailButton = (Button)findViewById(R.id.moredetailBtn);
    moreTrendsButton = (Button)findViewById(R.id.moreTrendsBtn);
    talkButton = (Button)findViewById(R.id.bottom_talk);
    blinkButton = (Button)findViewById(R.id.bottom_blink);
    delFriendButton = (Button)findViewById(R.id.bottom_delfriend);
    sendGiftButton = (Button)findViewById(R.id.bottom_sendgift);
    pullBlackButton = (Button)findViewById(R.id.bottom_pullblack);
    stateLayout = (LinearLayout)findViewById(R.id.state_layout);
    distanceStateLayout = (LinearLayout)findViewById(R.id.distance_state_layout);
    giftLayout = (LinearLayout)findViewById(R.id.giftLayout);
    trendsLayout = (LinearLayout)findViewById(R.id.TrendsLayout);
    giftLayout = (LinearLayout)findViewById(R.id.giftLayout);
    infoLayout = (LinearLayout)findViewById(R.id.infoLayout);
    moreTrendsButton.setVisibility(View.GONE);
    // The load-more view is added first, so trend rows appended later by showTrends appear after
    // it.
    loadMoreView = new LoadMoreView(this);
    trendsLayout.addView(loadMoreView);
    progressBar = (ProgressBar)findViewById(R.id.progress);
    // Makes the cover container as tall as the screen is wide, giving a square area.
    imageContainer.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, getWindowManager().getDefaultDisplay().getWidth()));

    coverImage.setOnClickListener(buttonClickListener);
    headImage1.setOnClickListener(buttonClickListener);
    headImage2.setOnClickListener(buttonClickListener);
    headImage3.setOnClickListener(buttonClickListener);
    headImage4.setOnClickListener(buttonClickListener);
    moreDetailButton.setOnClickListener(buttonClickListener);
    moreTrendsButton.setOnClickListener(buttonClickListener);
    talkButton.setOnClickListener(buttonClickListener);
    blinkButton.setOnClickListener(buttonClickListener);
    delFriendButton.setOnClickListener(buttonClickListener);
    sendGiftButton.setOnClickListener(buttonClickListener);
    pullBlackButton.setOnClickListener(buttonClickListener);

    // Marks that all views and listeners are bound.
    initialized = true;

    // Shows the loading dialog before the requests start; its dismiss listener is set right after.
    loadingDialog = DialogUtil.showLoading(this, true, "正在获取数据...");
    loadingDialog.setOnDismissListener(new DialogDismissListener(this));

    accountId = b.getString("accountid");
    
    // Each request runs on its own thread and this code imposes no order among them, so results
    // may reach resultHandler in any order.
    if (accountId != null) {
      new Thread(new UserInfoRequest(resultHandler, "accountid:" + accountId)).start();
      new Thread(new UserPhotosRequest(resultHandler, accountId, 2, 1)).start();
      new Thread(new UserTrendsRequest(resultHandler, accountId, "100", "1")).start();
    } else {
      // With no account id, no request is made and only an error dialog is shown.
      new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("请求错误，请稍后重试！").setPositiveButton("确定", new AlertOkListener(this)).show();
    }
    /* ---------有头条竞拍数据时,判断是否休眠--------- */
    if(headlineBidding!=null){
      countDownText = (TextView)findViewById(R.id.countDownTime);
      if(countDownText!=null){
        
        // Both times are millisecond timestamps held as strings, and cha is the time remaining.
        // The countdown runs only when 0 <= cha <= countdownMinutes minutes; otherwise the text is
        // left as the layout sets it. For example, with 30 minutes the limit is 1,800,000 ms, so
        // cha = 600,000 shows "00:10:00" and starts the countdown thread.
        long endTime = Long.parseLong(headlineBidding.getEndTime());
        long currentTime = Long.parseLong(headlineBidding.getCurrentTime());
        int countDownMinutes = headlineBidding.getCountdownMinutes();
        long cha = endTime-currentTime;
        if(cha>countDownMinutes*60000L||cha<0){// 休眠状态
          
        }else{
          countDownText.setText(formatCountdown((long)cha));
          new CountdownThread(this,cha).start();
        }
      }
    }
    /* ---end--- */
  }
  
  // logic:显示倒计时
  TextView countDownText;
  /**
   * Splits milliseconds into hours, minutes and seconds, padding each to at least two digits and
   * dropping leftover milliseconds. For example, 3,725,000 gives 1 hour, then the remaining
   * 125,000 gives 2 minutes, then 5,000 gives 5 seconds, so "01:02:05". Hours are not capped: 100
   * hours prints "100". Anything under 1000 ms gives "00:00:00".
   */
  static String formatCountdown(long cha){
    StringBuilder sb = new StringBuilder();
    try {
        if (cha >= (60 * 60 * 1000)) {
          String tempStr = String.valueOf(cha/(60 * 60 * 1000));
            sb.append(tempStr.length()==1?"0"+tempStr:tempStr);
        } else {
            sb.append("00");
        }
        sb.append(":");
        cha %= (60 * 60 * 1000);
        if (cha >= (60 * 1000)) {
          String tempStr = String.valueOf(cha/(60 * 1000));
          sb.append(tempStr.length()==1?"0"+tempStr:tempStr);
        } else {
            sb.append("00");
        }
        sb.append(":");
        cha %= (60 * 1000);
        if (cha >= (1000)) {
          String tempStr = String.valueOf(cha/1000);
          sb.append(tempStr.length()==1?"0"+tempStr:tempStr);
        } else {
            sb.append("00");
        }
    } catch (Exception e) {
        e.printStackTrace();
        return "00:00:00";
    }
    return sb.toString();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the listener added in onCreate.
    MaxApplication.getInstance().removeListener(imListener);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here so the caller receives the friend state instead of the default cancel.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishWithFriendState();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
