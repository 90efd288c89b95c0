/*
 * Runs the app-center screen, which shows menu entries as a grid of two-column rows. onCreate
 * fills menuItems with five built-in entries from parallel arrays and renders them with showMenu.
 * onResume asks for a channel menu through a ChannelMenuTask, either by reusing a finished
 * successful task held by TaskManager or by starting a new one. Results go to MenuHandler via
 * handler. Each rendered half-row carries its MenuItem as a tag for the touch listeners, which use
 * the press and release helpers and openMenuItem. openMenuItem picks an external app, an in-app
 * screen, the shop, the browser or a background channel-page load for the tapped entry.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.BackgroundTask;
import com.brinevo.sns.app.TaskManager;
import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.sns.SnsChargeListApp;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.common.AppManager;
import com.brinevo.sns.app.util.BrowserLauncher;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.util.ShopLauncher;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.http.NetworkChecker;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.task.ChannelMenuTask;
import alvoVan.max.task.ChannelPageTask;

import java.util.ArrayList;
import java.util.List;

public class AppMainActivity extends Activity {
	String currentTitle;
	String currentPageKey;
	/**
	 * The list that showMenu renders. It is replaced with the built-in entries in onCreate, and
	 * addMenuItems appends to it.
	 */
	ArrayList menuItems = new ArrayList();
	LinearLayout buttonContainer;
	/**
	 * Holds whichever dialog openMenuItem last created.
	 */
	CustomDialog loadingDialog;
	private LayoutInflater inflater;
	/**
	 * names, comments and iconResIds are parallel arrays read by the same index in onCreate. The
	 * names are also matched literally in openMenuItem, so renaming an entry changes which branch
	 * it takes.
	 */
	private String[] names = new String[] { "V6免费电话", "快速订票", "我要充值", "掌上商城",
			"通讯录备份" };
	private String[] comments = new String[] { "最省钱的网络电话", "快速订购火车票", "支持多款途径充值",
			"最实惠的手机购物商城", "保障通讯录安全备份" };
	private int[] iconResIds = new int[] { R.drawable.app_v6_icon,
			R.drawable.app_dp_icon, R.drawable.app_cz_icon,
			R.drawable.app_sc_icon, R.drawable.app_txl_icon };

	/**
	 * onResume requests a channel menu only while this list is null or empty.
	 */
	List loadedMenu = new ArrayList();
	private View.OnTouchListener leftTouchListener = new LeftTouchListener(this);
	private View.OnTouchListener rightTouchListener = new RightTouchListener(this);

	/**
	 * The shared Handler that tasks and dialogs started here report to.
	 */
	Handler handler = new MenuHandler(this);

	/**
	 * Applies the pressed colors to the left half of a row. releaseLeftButton restores the normal
	 * ones.
	 */
	static void pressLeftButton(View view) {
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.appLeftButton);
		TextView title = (TextView) view.findViewById(R.id.appLeftTitle);
		TextView comment = (TextView) view.findViewById(R.id.appLeftComment);
		layout.setBackgroundColor(-301301);
		title.setTextColor(-1);
		comment.setTextColor(-1);
	}

	/**
	 * Shows the default icon first, then replaces it. A drawable already in ImageCache for prefix
	 * + suffix + ".png" is set at once and kept on the MenuItem. Otherwise the URL is stored as
	 * the view's tag and loaded asynchronously with an IconLoadCallback.
	 */
	private void loadIcon(ImageView imageView, MenuItem menu) {
		imageView.setImageResource(R.drawable.app_menu_defaulf_icon);
		String iconUrl = menu.getIconPrefix() + menu.getIconSuffix()
				+ ".png";
		if ((iconUrl != null) && (!"".equals(iconUrl))) {
			if (ImageCache.getCachedDrawable(iconUrl) != null) {
				Drawable drawable = ImageCache.getCachedDrawable(iconUrl);
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
					menu.setIconDrawable(drawable);
				}
			} else {
				imageView.setTag(iconUrl);
				ImageCache.getInstance().loadImageDefaultSize(iconUrl,
						new IconLoadCallback(this, menu));
			}
		}
	}

	// Opens the function behind a tapped menu entry.
	static void openMenuItem(AppMainActivity activity, MenuItem menu) {
		// Nothing happens unless the user passes the login check and menu is non-null.
		if (MaxApplication.getInstance().checkLogin(activity) && menu != null) {
			Bundle bundle = new Bundle();
			bundle.putString(IntentKeys.TITLE, menu.getName());
			String name = menu.getName();
			// The five built-in names are tested before the link and channel fields, so a server
			// entry with one of those names takes the built-in branch.
			if ("V6免费电话".equals(name)) {
				// Starts another app by explicit component and passes the stored account, password
				// and phone as extras. Any exception, such as the app not being installed, falls
				// into the catch.
				try {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName("com.dft.hb.app", "com.dft.hb.app.HBMain"));
					Bundle extras = new Bundle();
					extras.putString("ACCOUNT", AppConfig.getAccount());
					extras.putString("PASSWORD", AppConfig.getPassword());
					extras.putString("USERPHONE", AppConfig.getPhone());
					extras.putInt("FLAG", 1);
					intent.putExtras(extras);
					intent.setAction("Intent.show.max.main.shopping");
					activity.startActivity(intent);
				} catch (Exception e) {
					// If NetworkChecker.checkNetwork returns 0, a dialog offers network settings
					// with button codes 3 and 4. Otherwise the user is offered an install, with
					// codes 1 and 2. Both dialogs report to handler.
					if (NetworkChecker.checkNetwork(activity) == 0) {
						activity.loadingDialog = DialogFactory.createButtonDialog(activity, activity.handler, "温馨提示",
								"您的手机目前尚未连接网络,是否进行网络设置",
								null, null, 3, 4, null);
					} else {
						activity.loadingDialog = DialogFactory.createButtonDialog(activity, activity.handler,
								activity.getResources().getString(R.string.progress_title),
								"尊敬的用户，目前您还未安装掌上宝V6版，请问是否安装?",
								activity.getResources().getString(R.string.dialog_ok),
								activity.getResources().getString(R.string.dialog_cancel), 1, 2, null);
						e.printStackTrace();
					}
				}
			} else if ("快速订票".equals(name)) {
				AccountSession.switchActivity(activity, BuyTicketActivity.class, null);
			} else if ("我要充值".equals(name)) {
				AccountSession.switchActivity(activity, SnsChargeListApp.class, null);
			} else if ("掌上商城".equals(name)) {
				new ShopLauncher(activity).launch();
			} else if ("通讯录备份".equals(name)) {
				AccountSession.switchActivity(activity, ContactsBackUpApp.class, bundle);
			} else if (menu.getLinkUrl() != null && !"".equals(menu.getLinkUrl())) {
				new BrowserLauncher(activity).openUrl("" + menu.getLinkUrl());
			} else if (menu.getChannelId() != null) {
				activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
						activity.getResources().getString(R.string.prog_msg));
				activity.currentPageKey = menu.getPageKey();
				activity.currentTitle = menu.getName();
				ChannelPageTask task = new ChannelPageTask(activity.handler, activity.currentPageKey,
						menu.getPageParams(), 4129);
				new Thread(task).start();
			}
		}
	}

	/**
	 * Pairs entries into rows. An even index inflates and adds a new row and fills its left half,
	 * and the following odd index fills the right half of that row. For example, five entries give
	 * three rows, with the third row's right half left unfilled. A null or empty list leaves the
	 * current rows untouched.
	 */
	final void showMenu(ArrayList menuList) {
		if ((menuList != null) && (menuList.size() != 0)) {
			// Old rows are removed so that rendering again does not duplicate entries.
			this.buttonContainer.removeAllViews();
			View localView = null;
			for (int i = 0; i < menuList.size(); i++) {
				if (i % 2 == 0) {
					localView = inflater.inflate(R.layout.app_button_view, null);
					this.buttonContainer.addView(localView);
					MenuItem menu = (MenuItem) menuList.get(i);
					LinearLayout layout = (LinearLayout) localView.findViewById(R.id.appLeftButton);
					ImageView imageView = (ImageView) localView.findViewById(R.id.appLeftIcon);
					TextView title = (TextView) localView.findViewById(R.id.appLeftTitle);
					TextView comment = (TextView) localView.findViewById(R.id.appLeftComment);
					// The MenuItem is set as the tag so the touch listener can find out which
					// entry was tapped.
					layout.setTag(menu);
					layout.setOnTouchListener(this.leftTouchListener);
					// A non-zero local resource id wins, and only entries without one go through
					// loadIcon.
					if (menu.getIconRes() != 0) {
						imageView.setImageResource(menu.getIconRes());
					} else {
						loadIcon(imageView, menu);
					}
					title.setText(menu.getName());
					comment.setText(menu.getComment());
				} else {
					MenuItem menu = (MenuItem) menuList.get(i);
					LinearLayout layout = (LinearLayout) localView.findViewById(R.id.appRightButton);
					ImageView imageView = (ImageView) localView.findViewById(R.id.appRightIcon);
					TextView title = (TextView) localView.findViewById(R.id.appRightTitle);
					TextView comment = (TextView) localView.findViewById(R.id.appRightComment);
					layout.setTag(menu);
					layout.setOnTouchListener(this.rightTouchListener);
					if (menu.getIconRes() != 0) {
						imageView.setImageResource(menu.getIconRes());
					} else {
						loadIcon(imageView, menu);
					}
					title.setText(menu.getName());
					comment.setText(menu.getComment());
				}
			}
		}
	}

	/**
	 * Restores the unpressed colors on the left half of a row.
	 */
	static void releaseLeftButton(View view) {
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.appLeftButton);
		TextView title = (TextView) view.findViewById(R.id.appLeftTitle);
		TextView comment = (TextView) view.findViewById(R.id.appLeftComment);
		layout.setBackgroundColor(-1);
		title.setTextColor(-16777216);
		comment.setTextColor(-7434610);
	}

	/**
	 * Appends every element of list to menuItems without checking for duplicates. A null or empty
	 * list changes nothing.
	 */
	static void addMenuItems(AppMainActivity activity, List list) {
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				activity.menuItems.add(list.get(i));
			}
		}
	}

	/**
	 * Right-half counterpart of pressLeftButton.
	 */
	static void pressRightButton(View view) {
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.appRightButton);
		TextView title = (TextView) view.findViewById(R.id.appRightTitle);
		TextView comment = (TextView) view.findViewById(R.id.appRightComment);
		layout.setBackgroundColor(-301301);
		title.setTextColor(-1);
		comment.setTextColor(-1);
	}

	/**
	 * Right-half counterpart of releaseLeftButton.
	 */
	static void releaseRightButton(View view) {
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.appRightButton);
		TextView title = (TextView) view.findViewById(R.id.appRightTitle);
		TextView comment = (TextView) view.findViewById(R.id.appRightComment);
		layout.setBackgroundColor(-1);
		title.setTextColor(-16777216);
		comment.setTextColor(-7434610);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main_layout);
		this.inflater = LayoutInflater.from(this);

		((TextView) findViewById(R.id.tl_title)).setText("应用中心");
		findViewById(R.id.tl_back).setOnClickListener(
				new BackClickListener(this));

		this.buttonContainer = ((LinearLayout) findViewById(R.id.appLayout));
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < this.names.length; i++) {
			MenuItem localMenuItem = new MenuItem();
			localMenuItem.setName(this.names[i]);
			localMenuItem.setComment(this.comments[i]);
			localMenuItem.setIconRes(this.iconResIds[i]);
			localArrayList.add(localMenuItem);
		}
		// Any items added before this point are discarded in favour of the five built-in entries.
		this.menuItems = localArrayList;
		showMenu(this.menuItems);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Becomes true only for the back key, which this method then consumes.
		boolean stopMove = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// With no exit listener registered only this screen closes; otherwise
			// AppManager.exitApp is called.
			if (AppManager.exitListener == null) {
				finish();
			} else {
				AppManager.exitApp();
			}
			stopMove = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Activity parent = getParent();
			if (parent != null) {
				parent.onKeyDown(keyCode, event);
			}
		}

		return stopMove;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if ((this.loadedMenu == null) || (this.loadedMenu.size() == 0)) {
			BackgroundTask taskEntry = TaskManager.getInstance().getTask(
					"task_get_app_channel_menu_all");

			// A finished, successful task registered under this key is reused by posting message
			// 0x1020 with the task, as if the load had just finished. Otherwise a fresh
			// ChannelMenuTask with arguments "0" and "" runs on a new thread.
			if ((taskEntry != null) && taskEntry.isDone() && ((ChannelMenuTask) taskEntry.getRunnable()).isSuccess()) {
				AppLog.info("*****初始化的数据加载******");

				ChannelMenuTask task = (ChannelMenuTask) taskEntry.getRunnable();
				Message message = new Message();
				message.what = 0x1020;
				message.obj = task;

				this.handler.sendMessage(message);
			} else {
				AppLog.info("*****再次的数据加载******");

				ChannelMenuTask task = new ChannelMenuTask(this.handler, "0", "");
				new Thread(task).start();
			}
		}
	}
}
