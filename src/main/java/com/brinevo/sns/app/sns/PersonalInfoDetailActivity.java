/*
 * Shows another member's profile page: identity, avatar album, basic facts, recent trends, up to
 * four gifts and an optional auction countdown, with footer buttons for chat, wink, gift and call.
 * onCreate checks the login, copies the intent extras into fields (distance and online status into
 * statics), binds every view, then starts background threads for the trend list and the gift list,
 * while onResume starts a profile request each time the screen comes to the front. The static show
 * methods take the activity and fill its views from request results. They share the static
 * userInfo and photoList with the instance methods d and e, so those two may only run after
 * showUserInfo has stored them. Images load through ImageCache with callbacks, and trend images
 * with the same address share one load through pendingImageViews.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alvoVan.max.project.im.MaxApplication;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.common.ZodiacHelper;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.im.ChatMessageUtils;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.PhotoCapture;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.AccountRequest;
import alvoVan.max.request.AccountRequest2;
import alvoVan.max.request.TrendListRequest;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.data.GiftBean;
import alvoVan.max.data.PersonalInfo;
import alvoVan.max.services.model.PhotoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PersonalInfoDetailActivity extends Activity implements
		OnClickListener {
	/**
	 * Created in onCreate with the shared handler; onActivityResult passes every RESULT_OK result
	 * to it before handling its own request codes.
	 */
	PhotoCapture resultHandler;
	/**
	 * Set to true in onCreate just before the first requests start; stopLoading is the only place
	 * here that clears it.
	 */
	boolean dataLoading;
	/**
	 * Account whose profile is shown, taken from the "accountid" extra; it keys the trend, gift
	 * and profile requests and the wink target, and when null onCreate shows an error dialog
	 * instead of requesting trends and gifts.
	 */
	String accountId;
	String extraText;
	/**
	 * Static copy of the "distance" extra; when non-empty, showUserInfo writes it over the
	 * distance the server returned.
	 */
	static String distance;
	/**
	 * Static copy of the "onlinestatus" extra, defaulting to -1 when absent; any other value
	 * replaces the server's status string in showUserInfo, so 1 shows the online icon whatever the
	 * server said.
	 */
	static int onlineStatus;

	TextView titleNameText;
	RelativeLayout headImageLayout;
	NoFlingGallery albumGallery;
	ImageView headImage;
	RelativeLayout giftContainer;
	ImageView headChangeIcon;
	TextView distanceText;
	TextView onlineText;
	ImageView onlineIcon;
	ImageView leftIcon;
	TextView noHeadImageText;
	TextView topFancyText;
	RelativeLayout goPersonalShowLayout;
	TextView personalShowText;
	TextView accountText;
	// 昵称
	TextView nickNameText;
	// 性别
	TextView genderText;
	// 年龄
	TextView ageText;
	// 星座
	TextView signText;
	// 身高
	TextView heightText;
	// 地区
	TextView areaText;
	// 职业
	TextView occupationText;
	// 爱好
	TextView hobbyText;
	Button moreTrendsButton;
	LinearLayout trendsLayout;
	TextView noStatusText;
	TextView funsNumText;
	TextView giftNumText;
	RelativeLayout noPersonalShowLayout;

	LinearLayout noGiftLayout;
	// 表示四个礼物的　layout
	LinearLayout giftLayout1;
	LinearLayout giftLayout2;
	LinearLayout giftLayout3;
	LinearLayout giftLayout4;
	RelativeLayout giftSectionLayout;
	ImageView giftImage1;
	ImageView giftImage2;
	ImageView giftImage3;
	ImageView giftImage4;

	ProgressBar headProgress;
	View trendsFooter;
	ProgressBar giftProgress1;
	ProgressBar giftProgress2;
	ProgressBar giftProgress3;
	ProgressBar giftProgress4;
	CustomDialog loadingDialog;

	TextView giftPrice1;
	TextView giftPrice2;
	TextView giftPrice3;
	TextView giftPrice4;
	TextView giftName1;
	TextView giftName2;
	TextView giftName3;
	TextView giftName4;
	int birthYear;
	int birthMonth;
	int birthDay;

	private Button talkButton;// 说话按钮

	private Button blinkButton;// 眨眼睛按钮
	private Button sendGiftButton;// 送礼物按钮
	private Button phoneButton;// 打电话按钮
	private String photoId;

	/**
	 * Set only by d(): 1 when the profile says the member is a friend, 2 otherwise; a() branches
	 * on it and hands it to AccountRequest.
	 */
	int friendState;
	boolean isFriend;
	/**
	 * Reset to 0 by e() when a default album photo is found.
	 */
	int selectedPosition;
	private LinearLayout rightLayout;
	private ImageView rightIcon;
	/**
	 * Read from the "position" extra only when "isWantHeadline" is true; otherwise it stays 0.
	 */
	int position;
	private LinearLayout auctionLayout;
	/**
	 * Read from the "headlineBiddingObject" extra; when present, onCreate derives the countdown
	 * from its show time minus its current time.
	 */
	private HeadlineBidding biddingInfo;
	TextView countDownText;

	private ImageView rightNotifyIcon;
	// 保存从服务器上返回来的用户信息
	static PersonalInfo userInfo;
	/**
	 * Album list from the last profile response; static, so it is shared by every instance and
	 * replaced on each showUserInfo call.
	 */
	static List photoList;
	/**
	 * Filled from the horolist string array in onCreate.
	 */
	private static String[] horoscopeNames;

	ZodiacHelper zodiacHelper;

	/**
	 * 处理服务器返回的信息
	 */
	Handler handler = new PersonalInfoHandler(this);

	/**
	 * Given to the empty gift slot that showGifts turns into an add button.
	 */
	OnClickListener addPhotoListener = new AddPictureClickListener(this);

	/**
	 * Attached to the auction button only when the "isWantHeadline" extra is true.
	 */
	private OnClickListener auctionListener = new AuctionButtonListener(this);

	/**
	 * 显示服务器返回的用户资料和相册
	 */
	static void showUserInfo(PersonalInfoDetailActivity activity,
			ProfileRequest3 request) {
		// Stored before d() runs, because d() reads isFriend from this static field.
		userInfo = request.getProfile();
		activity.d();
		// A distanceVisibility of "2" hides the distance and trims the online text's padding; the
		// distance text is still set further down, it just stays hidden.
		if ("2".equals(userInfo.distanceVisibility)) {
			activity.distanceText.setVisibility(View.GONE);
			activity.onlineText.setPadding(0, 0, 2, 0);
		}
		photoList = request.getAlbums();
		// The intent values override the server values, so the list screen that opened this page
		// decides what distance and status are shown.
		if (distance != null && !"".equals(distance)) {
			userInfo.distance = distance;
		}
		if (onlineStatus != -1) {
			userInfo.status = "" + onlineStatus;
		}
		activity.nickNameText.setText(userInfo.nickname);
		activity.funsNumText.setText(userInfo.fans);
		activity.giftNumText.setText(userInfo.gift);
		activity.titleNameText.setText(userInfo.nickname);
		if ("".equals(userInfo.nickname)) {
			activity.titleNameText.setText(userInfo.accountId);
		}
		// The match line is shown only when interBage, interRole and interEvent are all non-empty;
		// interAge goes to the formatter without a check.
		if (!"".equals(userInfo.interBage) && !"".equals(userInfo.interBage)
				&& !"".equals(userInfo.interRole)
				&& !"".equals(userInfo.interEvent)) {
			activity.topFancyText.setText(MatchTextFormatter.formatMatchText(
					userInfo.interBage, userInfo.interAge,
					userInfo.interRole, userInfo.interEvent));
		} else {
			activity.topFancyText.setVisibility(View.GONE);
		}
		// A non-empty intro shows the personal-show block with its text; an empty or null intro
		// shows the placeholder block instead.
		if (!"".equals(userInfo.intro) && userInfo.intro != null) {
			activity.goPersonalShowLayout.setVisibility(View.VISIBLE);
			activity.noPersonalShowLayout.setVisibility(View.GONE);
			activity.personalShowText.setText(userInfo.intro);
		} else {
			activity.goPersonalShowLayout.setVisibility(View.GONE);
			activity.noPersonalShowLayout.setVisibility(View.VISIBLE);
		}
		activity.accountText.setText(userInfo.accountId);
		if (userInfo.birthday != null && !"".equals(userInfo.birthday)) {
			// 生日格式为 年-月-日
			String[] parts = userInfo.birthday.split("-");
			// Birthday is split on "-", for example "1990-05-21" gives year 1990, month 5 and day
			// 21, which yield the age text plus "岁" and the zodiac name. A year of 2014 or later
			// leaves the age and sign views as they were.
			if (Integer.parseInt(parts[0]) < 2014) {
				activity.birthYear = Integer.parseInt(parts[0]);
				activity.birthMonth = Integer.parseInt(parts[1]);
				activity.birthDay = Integer.parseInt(parts[2]);
				activity.ageText.setText(ZodiacHelper.getAgeText(activity.birthYear)
						+ "岁");
				activity.signText.setText(activity.zodiacHelper.getZodiacName(
						activity.birthMonth, activity.birthDay));
			}
		} else {
			activity.ageText.setText("");
			activity.signText.setText("");
		}
		activity.areaText.setText(userInfo.province + "  " + userInfo.city);
		// Role "1" shows 男, "2" shows 女 and anything else shows 不详; all three branches set the
		// same default head drawable.
		if ("1".equals(userInfo.role)) {
			activity.genderText.setText("男");
			activity.headImage.setBackgroundResource(R.drawable.default_headimage);
		} else if ("2".equals(userInfo.role)) {
			activity.genderText.setText("女");
			activity.headImage.setBackgroundResource(R.drawable.default_headimage);
		} else {
			activity.genderText.setText("不详");
			activity.headImage.setBackgroundResource(R.drawable.default_headimage);
		}
		if (userInfo.height != null && !"".equals(userInfo.height)) {
			activity.heightText.setText(userInfo.height + " cm");
		} else {
			activity.heightText.setText("");
		}
		activity.occupationText.setText(userInfo.employment);
		activity.hobbyText.setText(userInfo.hobby);
		activity.distanceText.setText(userInfo.distance);
		// Status "1" means online; any other value, including one forced from the intent, shows
		// the offline icon and text.
		if (userInfo.status.equals("1")) {
			activity.onlineIcon.setImageResource(R.drawable.online);
			activity.onlineText.setText("在线");
		} else {
			activity.onlineIcon.setImageResource(R.drawable.offline);
			activity.onlineText.setText("离线");
		}
		// Runs after photoList is stored, since e() scans it for the default photo.
		activity.e();
		// The change-head icon appears only with four or more album photos, and the no-photo hint
		// only with none.
		if (photoList.size() < 4) {
			activity.headChangeIcon.setVisibility(View.GONE);
		} else {
			activity.headChangeIcon.setVisibility(View.VISIBLE);
		}
		if (photoList.size() == 0) {
			activity.noHeadImageText.setVisibility(View.VISIBLE);
		} else {
			activity.noHeadImageText.setVisibility(View.GONE);
		}
		// The gallery gets a fresh adapter on each profile response, so every resume rebuilds it
		// from the new album list.
		GalleryAdapter adapter = new GalleryAdapter(activity, activity, photoList);
		activity.albumGallery.setAdapter(adapter);
		PhotoPickCallback scrollListener = new PhotoPickCallback(activity);
		activity.albumGallery.setMoveListener(scrollListener);
		activity.albumGallery
				.setOnItemSelectedListener(new GalleryItemSelectedListener(activity));
	}

	/**
	 * 显示好友动态列表
	 */
	static void showTrends(PersonalInfoDetailActivity activity, ArrayList list) {
		// An empty list hides the trends block and the more button and shows the no-status text
		// instead.
		if (list.size() == 0) {
			activity.trendsLayout.setVisibility(View.GONE);
			activity.noStatusText.setVisibility(View.VISIBLE);
			activity.moreTrendsButton.setVisibility(View.GONE);
		} else {
			activity.moreTrendsButton.setVisibility(View.VISIBLE);
			int size = list.size();
			for (int i = 0; i < size; i++) {
				FriendItem item = (FriendItem) list.get(i);
				LinearLayout trendsLayout = activity.trendsLayout;
				// The divider lines are shown from the second item on, so they separate items and
				// never sit above the first.
				boolean showLines = i != 0;
				// Each item is inflated with no parent and added to trendsLayout at the end of the
				// loop; existing children are not removed here.
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(
						activity).inflate(R.layout.friends_new_trends_item, null);
				RefreshImageView iconView = new RefreshImageView(activity,
						(RelativeLayout) itemLayout
								.findViewById(R.id.friends_trends_icon));
				TextView nameText = (TextView) itemLayout
						.findViewById(R.id.friends_trends_name);
				TextView actionText1 = (TextView) itemLayout
						.findViewById(R.id.friends_trends_action_1);
				TextView actionText2 = (TextView) itemLayout
						.findViewById(R.id.friends_trends_action_2);
				TextView actionText3 = (TextView) itemLayout
						.findViewById(R.id.friends_trends_action_3);
				TextView timeAndWhereText = (TextView) itemLayout
						.findViewById(R.id.friends_trends_time_and_where);
				RefreshImageView giftView = new RefreshImageView(activity,
						(RelativeLayout) itemLayout
								.findViewById(R.id.friends_trends_gift));
				RefreshImageView pictureView = new RefreshImageView(activity,
						(RelativeLayout) itemLayout
								.findViewById(R.id.friends_trends_picture));
				TextView pictureCommentText = (TextView) itemLayout
						.findViewById(R.id.friends_trends_picture_comment);
				View line1 = itemLayout.findViewById(R.id.fnt_line_1);
				View line2 = itemLayout.findViewById(R.id.fnt_line_2);
				if (showLines) {
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
				}
				iconView.setBackgroundResource(R.drawable.relationship_icon_default);
				if (item.role.equals("0")) {
					iconView.setBackgroundResource(R.drawable.relationship_icon_default);
				}
				iconView.setTag(item);
				// Starts or joins a shared image load for the avatar; a null or empty address
				// leaves the default background in place.
				activity.a(item.photoUrl, iconView);
				if ("".equals(item.nickname)) {
					nameText.setText(item.accountId);
				} else {
					nameText.setText(item.nickname);
				}
				StringBuilder info = new StringBuilder();
				if (!"".equals(item.timestamp)) {
					String time = item.timestamp;
					StringBuilder timeText = new StringBuilder();
					// Trend time is epoch milliseconds. Five hours ago gives 0 days and 5 hours,
					// shown as "5小时前"; under an hour shows "1小时内"; 1 to 3 days shows "N天前"; older
					// entries show the yyyy-MM-dd date, and a time in the future also shows
					// "1小时内".
					if (time != null && time.length() > 0) {
						if (Long.parseLong(time) < System.currentTimeMillis()) {
							int days = (int) ((System.currentTimeMillis() - Long
									.parseLong(time)) / 86400000L);
							if (days == 0) {
								int hours = (int) ((System.currentTimeMillis() - Long
										.parseLong(time)) / 3600000L);
								if (hours == 0) {
									timeText.append("1小时内");
								} else {
									timeText.append(new StringBuilder()
											.append(hours).append("小时前")
											.toString());
								}
							} else if (days <= 3) {
								timeText.append(days + "天前");
							} else {
								timeText.append(new SimpleDateFormat(
										"yyyy-MM-dd").format(
										new Date(Long.parseLong(time)))
										.toString());
							}
						} else {
							timeText.append("1小时内");
						}
					}
					info.append(timeText.toString());
				}
				// Time and place are joined with " | ", for example "2天前 | 来自" plus the locality;
				// the text is set only when at least one part exists.
				if (!"".equals(item.locality)) {
					if (info.length() > 0) {
						info.append(" | ");
					}
					info.append("来自" + item.locality);
				}
				if (info.length() > 0) {
					timeAndWhereText.setText(info.toString());
				}
				// All optional views are hidden and their images and click listeners cleared
				// first, so each behavior case below turns on only the views it uses.
				actionText2.setVisibility(View.GONE);
				actionText3.setVisibility(View.GONE);
				pictureView.setVisibility(View.GONE);
				pictureCommentText.setVisibility(View.GONE);
				giftView.setVisibility(View.GONE);
				pictureView.setOnClickListener(null);
				pictureView.setImageDrawable(null);
				giftView.setOnClickListener(null);
				giftView.setImageDrawable(null);
				// behavior is parsed as an integer; a value outside 1 to 5 leaves only the first
				// action text, which keeps its layout default.
				switch (Integer.parseInt(item.behavior)) {
				case 1:// 评论图片
					actionText2.setVisibility(View.VISIBLE);
					actionText3.setVisibility(View.VISIBLE);
					pictureView.setVisibility(View.VISIBLE);
					pictureCommentText.setVisibility(View.VISIBLE);
					actionText1.setText("评论了");
					if ("".equals(item.targetNickname)) {
						actionText2.setText(item.targetAccountId);
					} else {
						actionText2.setText(item.targetNickname);
					}
					actionText3.setText("的图片");
					if (!"".equals(item.nickname)) {
						// Only the commenter's name is HTML-encoded; it is drawn in black before
						// the comment content, falling back to the account id and then to the
						// plain content.
						pictureCommentText.setText(Html
								.fromHtml("<font color=#000000>"
										+ TextUtils.htmlEncode(item.nickname)
										+ " : </font>" + item.content));
					} else if (!"".equals(item.accountId)) {
						pictureCommentText.setText(Html
								.fromHtml("<font color=#000000>"
										+ TextUtils.htmlEncode(item.accountId)
										+ " : </font>" + item.content));
					} else {
						pictureCommentText.setText(item.content);
					}
					pictureView.setTag(item);
					activity.a(item.resUrl, pictureView);
					pictureView.setOnClickListener(new FriendItemClickListener(
							activity));
					break;
				// An uploaded picture is shown in the gift slot rather than the picture slot, and
				// tapping it opens ReviewPhotoClickListener.
				case 2:// 上传图片
					giftView.setVisibility(View.VISIBLE);
					actionText1.setText("上传了一张图片");
					giftView.setTag(item);
					activity.a(item.resUrl, giftView);
					giftView.setOnClickListener(new ReviewPhotoClickListener(
							activity));
					break;
				// A gift trend loads the gift image but, unlike cases 1, 2 and 5, sets no click
				// listener.
				case 3:// 送礼物
					actionText2.setVisibility(View.VISIBLE);
					giftView.setVisibility(View.VISIBLE);
					actionText1.setText("送出了一份礼物给");
					if ("".equals(item.targetNickname)) {
						actionText2.setText(item.targetAccountId);
					} else {
						actionText2.setText(item.targetNickname);
					}
					giftView.setTag(item);
					activity.a(item.resUrl, giftView);
					break;
				case 4:// 个人独白
					pictureCommentText.setVisibility(View.VISIBLE);
					actionText1.setText("更新了个人独白");
					pictureCommentText
							.setBackgroundResource(R.drawable.bg_msg_not_sent);
					pictureCommentText.setPadding(5, 5, 5, 5);
					pictureCommentText.setText(item.content);
					break;
				// The meteor trend uses a fixed drawable, so no image is fetched through a().
				case 5:// 流星雨
					giftView.setVisibility(View.VISIBLE);
					actionText1.setText("发送了一次流星雨");
					giftView.setImageResource(R.drawable.ic_meteor_motion);
					giftView.setTag(item);
					giftView.setOnClickListener(new ShowMeteorClickListener(
							activity));
					break;
				default:
					break;
				}
				trendsLayout.addView(itemLayout);
			}
		}
	}

	/**
	 * 显示最多四个礼物，不足四个时在空位显示添加按钮
	 */
	static void showGifts(PersonalInfoDetailActivity activity, List list) {
		// Parallel arrays let one loop handle the four gift slots by index.
		ImageView[] giftImages = { activity.giftImage1, activity.giftImage2,
				activity.giftImage3, activity.giftImage4 };
		TextView[] giftPrices = { activity.giftPrice1, activity.giftPrice2,
				activity.giftPrice3, activity.giftPrice4 };
		TextView[] giftNames = { activity.giftName1, activity.giftName2,
				activity.giftName3, activity.giftName4 };
		LinearLayout[] giftLayouts = { activity.giftLayout1,
				activity.giftLayout2, activity.giftLayout3, activity.giftLayout4 };
		ProgressBar[] giftProgresses = { activity.giftProgress1,
				activity.giftProgress2, activity.giftProgress3,
				activity.giftProgress4 };
		// With no gifts, the no-gift layout replaces the gift section, and the loop below still
		// turns slot 0 into the add button.
		if (list == null || list.size() == 0) {
			activity.noGiftLayout.setVisibility(View.VISIBLE);
			activity.giftSectionLayout.setVisibility(View.GONE);
		}
		// Slots below count show gifts, slot count becomes the add button, the rest go invisible.
		// With 2 gifts: slots 0 and 1 load, slot 2 is the add button, slot 3 is invisible; with 4
		// or more every slot holds a gift. A gift with an empty url inside count makes its slot
		// invisible.
		int count = list == null ? 0 : list.size();
		for (int i = 0; i < giftImages.length; i++) {
			if (i < count && ((GiftBean) list.get(i)).url != null
					&& !"".equals(((GiftBean) list.get(i)).url)) {
				giftImages[i].setTag(((GiftBean) list.get(i)).url);
				giftImages[i].setVisibility(View.VISIBLE);
				giftLayouts[i].setVisibility(View.VISIBLE);
				giftNames[i].setText(((GiftBean) list.get(i)).name);
				giftPrices[i].setText(((GiftBean) list.get(i)).price);
				// The price text is filled but its view is hidden, so only the name shows.
				giftPrices[i].setVisibility(View.GONE);
				// The callback gets the whole progress-bar array and the slot index, so it can
				// find the bar that belongs to this slot.
				ImageCache.getInstance().loadImageDefaultSize(
						((GiftBean) list.get(i)).url,
						new ProgressImageLoadCallback(activity, giftProgresses, i));
			} else if (count < 4 && i == count) {
				giftImages[i].setVisibility(View.VISIBLE);
				giftImages[i].setImageResource(R.drawable.ic_add_photo_action);
				giftImages[i].setOnClickListener(activity.addPhotoListener);
			} else {
				giftImages[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Clears the flag that onCreate sets before the requests start.
	 */
	static void stopLoading(PersonalInfoDetailActivity activity) {
		activity.dataLoading = false;
	}

	/**
	 * Formats milliseconds as HH:mm:ss. 3725000 gives 1 hour "01", then 125000 left gives 2
	 * minutes "02", then 5000 left gives "05", so "01:02:05". Hours above 99 keep every digit
	 * (360000000 gives "100:00:00"), and a negative value fails each ">=" test, so it gives
	 * "00:00:00".
	 */
	static String b(long countdown) {
		StringBuilder countdownBuilder = new StringBuilder();
		try {
			if (countdown >= 3600000) {
				String hour = String.valueOf(countdown / 3600000);
				countdownBuilder.append(hour.length() == 1 ? "0" + hour : hour);
			} else {
				countdownBuilder.append("00");
			}
			countdownBuilder.append(":");
			countdown = countdown % 3600000;
			if (countdown >= 60000) {
				String min = String.valueOf(countdown / 60000);
				countdownBuilder.append(min.length() == 1 ? "0" + min : min);
			} else {
				countdownBuilder.append("00");
			}
			countdownBuilder.append(":");
			countdown = countdown % 60000;
			if (countdown >= 1000) {
				String sec = String.valueOf(countdown / 1000);
				countdownBuilder.append(sec.length() == 1 ? "0" + sec : sec);
			} else {
				countdownBuilder.append("00");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return "00:00:00";
		}
		return countdownBuilder.toString();

	}

	/**
	 * 判断用户是否是自己的好友，以相应的动态描述自己的好友或者取消好友
	 */
	final void d() {
		// setVisibility(0) is View.VISIBLE, so the title bar's right button shows in both cases,
		// which undoes the GONE set in onCreate. Only the state, the flag and the icon differ.
		if ("1".equals(userInfo.isFriend)) {
			rightLayout.setVisibility(0);
			friendState = 1;
			isFriend = true;
			rightIcon.setImageResource(R.drawable.top_addfriends);
		} else {
			rightLayout.setVisibility(0);
			friendState = 2;
			isFriend = false;
			rightIcon.setImageResource(R.drawable.top_delfriends);
		}
	}

	/**
	 * 显示用户选择的头像
	 */
	final void e() {
		// Only the first photo marked default is used; the loop stops there even when its url is
		// empty. It is loaded at display width, and its id is kept for the wink message.
		for (int x = 0; x < photoList.size(); x++) {
			if (((PhotoInfo) photoList.get(x)).isDefault) {
				selectedPosition = 0;
				if (((PhotoInfo) photoList.get(x)).imageUrl != null
						&& !"".equals(((PhotoInfo) photoList.get(x)).imageUrl)) {
					headImage.setTag(((PhotoInfo) photoList.get(x)).imageUrl);
					this.photoId = ((PhotoInfo) photoList.get(x)).id;
					ImageCache.getInstance().loadImage(
							((PhotoInfo) photoList.get(x)).imageUrl,
							getWindowManager().getDefaultDisplay().getWidth(),
							new AvatarLoadCallback(this, x));
				}
				break;
			}
		}
	}

	/**
	 * 加好友else删除好友
	 */
	protected final void a() {
		// With state 2 a confirm dialog is shown whose buttons post codes 6 and 7 to the handler;
		// any other state starts an AccountRequest at once with the current state.
		if (friendState == 2) {
			loadingDialog = DialogFactory.createButtonDialog(this, handler,
					"删除好友", "你确定要删除TA?", "取消", "确定", 6, 7, null);
		} else {
			new Thread(new AccountRequest(friendState, accountId, handler))
					.start();
		}
	}

	/**
	 * 异步加载动态中的图片，同一地址的多个View共用一次加载.
	 */
	final void a(String imageUrl, RefreshImageView imageView) {
		// Null or empty addresses are ignored. The first view for an address creates its list and
		// starts the only load; later views with that address are just added. Three trend items
		// with one avatar url therefore give one load and a list of three views.
		if (imageUrl != null && (!"".equals(imageUrl))) {
			// 如果该地址已有等待的View列表，则加入列表。
			// 如果没有，那么就新建列表并开始加载。
			if (pendingImageViews == null) {
				pendingImageViews = new HashMap();
			}
			if (pendingImageViews.containsKey(imageUrl)) {
				((ArrayList) pendingImageViews.get(imageUrl)).add(imageView);
			} else {
				ArrayList imageViews = new ArrayList();
				imageViews.add(imageView);
				pendingImageViews.put(imageUrl, imageViews);
				ImageCache.getInstance().loadImageDefaultSize(imageUrl,
						new ImageCallbackDispatcher(this));
			}

		}
	}

	/**
	 * Keyed by image url; each value is the list of RefreshImageViews waiting for that image.
	 * Created lazily by a(String, RefreshImageView).
	 */
	HashMap pendingImageViews;// 保存动态图片的key-value列表。每个url图片，可能有多个View在使用。

	/**
	 * Only RESULT_OK results are handled. Request code 5 shows a loading dialog and requests the
	 * profile of the logged-in account from AppConfig, not of the account shown here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			resultHandler.handleActivityResult(requestCode, data);
			switch (requestCode) {
			case 5:
				// 刷新用户信息
				loadingDialog = DialogFactory.createMessageDialog(this, true,
						"正在获取数据...");
				new Thread(new ProfileRequest3(handler, "accountid:"
						+ AppConfig.getAccount(), 4656)).start();
				break;
			}
		}
	}

	/**
	 * Chat and call use userInfo, which is set only after a profile response, while the wink uses
	 * the accountId field from the intent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_main_btn_bottomtalk:// 聊天按钮
			ChatMessageUtils.openChat(this, userInfo.accountId + AppConfig.imDomain,
					userInfo.nickname, null);
			break;
		case R.id.me_main_btn_bottomblink:// 普通眨眼按钮

			try {
				ChatMessageUtils.sendWinkAndBroadcast(this, accountId
						+ AppConfig.getImDomain(), accountId, userInfo.nickname, this.photoId);
			} catch (RemoteException e) {

				e.printStackTrace();
			}

			new ToastHelper(this, "发送成功!");
			break;
		case R.id.me_main_btn_bottomsendgift:// 送礼物按钮

			AccountSession.switchActivity(this, PresentGiftActivity.class,
					this.getIntent().getExtras());

			break;
		// The call number is the account id passed through ChatUtils.stripAtSuffix; the request
		// runs on its own thread while a non-cancelable dialog is showing.
		case R.id.me_main_btn_bottomPhone:// 拨打电话
			String phoneNumber = ChatUtils.stripAtSuffix(userInfo.accountId);
			loadingDialog = DialogFactory.createMessageDialog(
					PersonalInfoDetailActivity.this, false, "正在建立通话连接..");

			AccountRequest2 r = new AccountRequest2(handler, phoneNumber);
			new Thread(r).start();

			break;
		}
	}

	/**
	 * Android needs requestWindowFeature before setContentView, so the order of those two calls
	 * must stay. A failed login check finishes the activity before any view is bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (!MaxApplication.getInstance().checkLogin(this)) {
			finish();
			return;
		}
		zodiacHelper = new ZodiacHelper(this);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personalinfo_main_layout);

		horoscopeNames = getResources().getStringArray(R.array.horolist);

		// The extras are used without a null check, so this screen must be opened with at least
		// the "accountid" extra.
		Bundle bundle = getIntent().getExtras();

		// The auction area and its button appear only when "isWantHeadline" is true; otherwise
		// auctionLayout stays null.
		if (bundle.getBoolean("isWantHeadline")) {
			((LinearLayout) findViewById(R.id.me_main_llayout_dividerbottom2))
					.setVisibility(View.VISIBLE);
			((LinearLayout) findViewById(R.id.me_main_qiaoyushowAcutionView))
					.setVisibility(View.VISIBLE);
			auctionLayout = (LinearLayout) findViewById(R.id.me_main_auctionButton);
			auctionLayout.setOnClickListener(auctionListener);
			this.position = bundle.getInt("position");
		}

		biddingInfo = (HeadlineBidding) bundle
				.getSerializable("headlineBiddingObject");

		accountId = bundle.getString("accountid");
		distance = bundle.getString("distance");
		// -1 marks a missing status, which showUserInfo reads as "keep the server value".
		onlineStatus = bundle.getInt("onlinestatus", -1);

		// ——标题栏部分的布局——
		titleNameText = (TextView) findViewById(R.id.relation_title_tv_titleName);
		rightLayout = (LinearLayout) findViewById(R.id.relation_title_llayout_right);
		rightLayout.setVisibility(View.GONE);
		rightNotifyIcon = (ImageView) findViewById(R.id.relation_title_iv_right);
		rightNotifyIcon.setImageResource(R.drawable.ic_system_notify);
		rightLayout.setOnClickListener(new PersonalInfoActionListener(this));
		// This looks up the same view id as rightNotifyIcon, so topright_more replaces the notify
		// icon, and d() later swaps in the friend icons.
		rightIcon = (ImageView) findViewById(R.id.relation_title_iv_right);
		rightIcon.setImageResource(R.drawable.topright_more);
		leftIcon = (ImageView) findViewById(R.id.relation_title_ivLeft);
		leftIcon.setImageResource(R.drawable.go_left);

		// ——标题栏部分的布局——
		findViewById(R.id.me_main_llayout_myfortune).setVisibility(View.GONE);
		findViewById(R.id.me_main_llayout_goldInfo).setVisibility(View.GONE);
		findViewById(R.id.me_main_llayout_personalinfo)
				.setVisibility(View.GONE);
		findViewById(R.id.me_main_rlayout_newstatuesMe)
				.setVisibility(View.GONE);

		// 个人状态
		findViewById(R.id.me_main_llayout_statusInfo).setVisibility(
				View.VISIBLE);

		// 基本信息
		findViewById(R.id.me_main_llayout_baseInfoOther).setVisibility(
				View.VISIBLE);
		findViewById(R.id.me_main_otherPersonalStatuesFather).setVisibility(
				View.VISIBLE);

		findViewById(R.id.me_main_llayout_OtherInfoBottom).setVisibility(
				View.VISIBLE);
		// 个人秀
		findViewById(R.id.me_main_llayout_otherpersonalshow).setVisibility(
				View.VISIBLE);
		// 查看全部礼物
		findViewById(R.id.me_main_rlayout_seeAllgifts)
				.setVisibility(View.VISIBLE);

		// ——个人状态——
		headImageLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_headImageFather);
		// Makes the head-image area a square as wide as the display.
		ViewGroup.LayoutParams localLayoutParams = this.headImageLayout
				.getLayoutParams();
		localLayoutParams.height = getWindowManager().getDefaultDisplay()
				.getWidth();
		localLayoutParams.width = getWindowManager().getDefaultDisplay()
				.getWidth();
		headImageLayout.setLayoutParams(localLayoutParams);
		this.giftContainer = ((RelativeLayout) findViewById(R.id.me_main_llayout_gift));// 送礼物的部分容器
		this.headProgress = ((ProgressBar) findViewById(R.id.me_main_pg_headimage));
		this.albumGallery = ((NoFlingGallery) findViewById(R.id.me_main_gal_albums));

		MarginLayoutParams lp = (MarginLayoutParams) this.albumGallery
				.getLayoutParams();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		// The album gallery gets a negative left margin of half the screen width plus 75dp. On a
		// 1080-pixel screen at density 3 that is 540 + 225 = 765, so the margin is -765 pixels.
		int screenWidth = (int) (localDisplayMetrics.widthPixels / 2);
		int addWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 75, localDisplayMetrics);

		lp.setMargins(-(screenWidth + addWidth), lp.topMargin, lp.rightMargin,
				lp.bottomMargin);

		// ——个人状态——

		// ——个人状态（头像）——
		headImage = ((ImageView) findViewById(R.id.me_main_iv_headimage));
		headChangeIcon = ((ImageView) findViewById(R.id.me_main_iv_headChange));
		distanceText = ((TextView) findViewById(R.id.me_mainTop_tv_distanceInfo));
		onlineText = ((TextView) findViewById(R.id.me_mainTop_tv_online));
		onlineIcon = ((ImageView) findViewById(R.id.me_mainTop_iv_online));
		noHeadImageText = ((TextView) findViewById(R.id.me_main_tv_noHeadImage));
		topFancyText = ((TextView) findViewById(R.id.me_main_tv_topFancy));
		goPersonalShowLayout = ((RelativeLayout) findViewById(R.id.me_main_rlayout_goPersonalShow));
		noPersonalShowLayout = ((RelativeLayout) findViewById(R.id.me_main_rlayout_noPersonalShow));
		personalShowText = ((TextView) findViewById(R.id.me_main_tv_personalShow));
		// ——个人状态（头像）——

		// ——个人状态（基本信息）——
		this.accountText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_qiaoyuAccount));
		this.nickNameText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_nickName));
		this.genderText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_gender));
		this.ageText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_age));
		this.signText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_sign));
		this.heightText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_height));
		this.areaText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_area));
		this.occupationText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_occupation));
		this.hobbyText = ((TextView) findViewById(R.id.me_main_tv_baseInfoOther_fancy));
		// ——个人状态（基本信息）——

		// ——更多动态部分——
		this.moreTrendsButton = ((Button) findViewById(R.id.me_main_btn_moreTrends));
		this.trendsLayout = ((LinearLayout) findViewById(R.id.TrendsLayout));
		this.moreTrendsButton.setVisibility(View.GONE);
		this.noStatusText = ((TextView) findViewById(R.id.me_main_tv_noStatues));
		// A loading view is added to the trends list before any trend data arrives.
		this.trendsFooter = new LoadingView(this);
		this.trendsLayout.addView(this.trendsFooter);
		this.funsNumText = ((TextView) findViewById(R.id.me_main_tv_funsNum));
		this.giftNumText = ((TextView) findViewById(R.id.me_main_tv_giftNum));

		// ——更多礼物部分——
		this.giftSectionLayout = ((RelativeLayout) findViewById(R.id.me_main_llayout_gift));// 礼物部分
		this.noGiftLayout = ((LinearLayout) findViewById(R.id.me_main_llayout_noGift));// 没有礼物部分显示的布局
		this.giftLayout1 = ((LinearLayout) findViewById(R.id.me_main_llayout_gift1));
		this.giftLayout2 = ((LinearLayout) findViewById(R.id.me_main_llayout_gift2));
		this.giftLayout3 = ((LinearLayout) findViewById(R.id.me_main_llayout_gift3));
		this.giftLayout4 = ((LinearLayout) findViewById(R.id.me_main_llayout_gift4));
		this.giftImage1 = ((ImageView) findViewById(R.id.me_main_iv_gift1));
		this.giftImage2 = ((ImageView) findViewById(R.id.me_main_iv_gift2));
		this.giftImage3 = ((ImageView) findViewById(R.id.me_main_iv_gift3));
		this.giftImage4 = ((ImageView) findViewById(R.id.me_main_iv_gift4));
		// All four gift images share one LayoutParams object sized to a fifth of the display
		// width, so a change to one affects all four.
		ViewGroup.LayoutParams giftImageLp = giftImage1.getLayoutParams();
		giftImageLp.width = (getWindowManager().getDefaultDisplay().getWidth() / 5);
		giftImageLp.height = (getWindowManager().getDefaultDisplay().getWidth() / 5);

		giftImage1.setLayoutParams(giftImageLp);
		giftImage2.setLayoutParams(giftImageLp);
		giftImage3.setLayoutParams(giftImageLp);
		giftImage4.setLayoutParams(giftImageLp);

		this.giftProgress1 = ((ProgressBar) findViewById(R.id.me_main_pg_gift1));// 礼物加载的时候的进度条
		this.giftProgress2 = ((ProgressBar) findViewById(R.id.me_main_pg_gift2));
		this.giftProgress3 = ((ProgressBar) findViewById(R.id.me_main_pg_gift3));
		this.giftProgress4 = ((ProgressBar) findViewById(R.id.me_main_pg_gift4));
		// 礼物的金额
		this.giftPrice1 = ((TextView) findViewById(R.id.me_main_tv_giftPrice1));
		this.giftPrice2 = ((TextView) findViewById(R.id.me_main_tv_giftPrice2));
		this.giftPrice3 = ((TextView) findViewById(R.id.me_main_tv_giftPrice3));
		this.giftPrice4 = ((TextView) findViewById(R.id.me_main_tv_giftPrice4));
		// 礼物的名称
		this.giftName1 = ((TextView) findViewById(R.id.me_main_tv_giftName1));
		this.giftName2 = ((TextView) findViewById(R.id.me_main_tv_giftName2));
		this.giftName3 = ((TextView) findViewById(R.id.me_main_tv_giftName3));
		this.giftName4 = ((TextView) findViewById(R.id.me_main_tv_giftName4));

		// 页脚的四个按钮
		this.talkButton = ((Button) findViewById(R.id.me_main_btn_bottomtalk));
		this.blinkButton = ((Button) findViewById(R.id.me_main_btn_bottomblink));
		this.sendGiftButton = ((Button) findViewById(R.id.me_main_btn_bottomsendgift));
		this.phoneButton = ((Button) findViewById(R.id.me_main_btn_bottomPhone));

		this.moreTrendsButton
				.setOnClickListener(new FriendsTrendsOpenListener(
						PersonalInfoDetailActivity.this));

		this.talkButton.setOnClickListener(this);
		this.blinkButton.setOnClickListener(this);
		this.sendGiftButton.setOnClickListener(this);
		this.phoneButton.setOnClickListener(this);

		// ——标题栏布局——
		leftIcon.setOnClickListener(new PersonalInfoBackListener(this));
		titleNameText.setOnClickListener(new PersonalInfoCloseListener(this));
		// ——标题栏布局——

		resultHandler = new PhotoCapture(this, handler);
		// The loading dialog starts here; the listener set on it runs whenever it is dismissed.
		dataLoading = true;
		loadingDialog = DialogFactory.createMessageDialog(this, true,
				"正在获取数据...");
		loadingDialog
				.setOnDismissListener(new FinishOnDismissListener2(this));

		// Trends and gifts are requested once, here; the profile is requested in onResume, which
		// runs after onCreate and again on every return.
		if (this.accountId != null) {
			// 获取更多动态
			Thread thread = new Thread(new TrendListRequest(handler,
					this.accountId, 2, 1));
			thread.start();
			// 获取该用户的礼物
			thread = new Thread(new GiftListRequest2(handler, this.accountId,
					"100", "1"));
			thread.start();
		} else {
			new AlertDialog.Builder(PersonalInfoDetailActivity.this)
					.setTitle("温馨提示")
					.setMessage("请求错误，请稍后重试！")
					.setPositiveButton("确定",
							new FinishDialogClickListener(this)).show();
		}
		// The countdown is showTime minus curTime, both parsed as longs; it is shown at once
		// through b() and then handed to the timer.
		if (biddingInfo != null) {
			countDownText = (TextView) findViewById(R.id.me_main_countDownTime);
			if (countDownText != null) {
				long countDownTime = Long.parseLong(biddingInfo.getShowTime())
						- Long.parseLong(biddingInfo.getCurTime());
				countDownText
						.setText(PersonalInfoDetailActivity.b(countDownTime));

				PersonalInfoCountdownTimer timer = new PersonalInfoCountdownTimer(
						this, countDownTime);
				timer.start();
			}

		}
	}

	/**
	 * Every resume starts a new profile request, so showUserInfo runs again and refreshes the
	 * data, the gallery and the friend state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取用户信息
		Thread thread = new Thread(new ProfileRequest3(handler, "accountid:"
				+ accountId));
		thread.start();
	}

}
