/*
 * Shows a paged list of games under an auto-cycling banner of ads, and mirrors download progress
 * into the list rows. onCreate binds the views and starts a GameListTask and an AdHeaderTask,
 * whose results come back through handler and handlerAd to fill data and the banner. Further pages
 * load when the list is scrolled to its end, and currPage advances only after a non-empty page.
 * DownloadUIHelper reports progress by download URL, and each callback finds the visible row
 * tagged with that URL and rewrites its button, percentage and progress bar. The helper, banner
 * loop thread and update receiver are released in onDestroy.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.base.WankeAccountInfo;
import com.meltezo.game.cache.ImageDownloader;
import com.meltezo.game.controller.download.DownloadInfoBean;
import com.meltezo.game.controller.download.DownloadInfoDAO;
import com.meltezo.game.controller.download.DownloadUIHelper;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.controller.net.background.AdHeaderTask;
import com.meltezo.game.controller.net.background.GameListTask;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.controller.net.background.UpdateVersionReceiver;
import com.meltezo.game.entity.AdHeadInfo;
import com.meltezo.game.entity.GameInfo;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.ui.adapter.GameListViewAdapter;
import com.meltezo.game.ui.view.DotProgressBar;
import com.meltezo.game.ui.view.HorizonScrollLayout;
import com.meltezo.game.ui.view.PullToRefreshBase;
import com.meltezo.game.ui.view.PullToRefreshListView;
import com.meltezo.game.ui.view.WaitingView;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.Tools;
import com.meltezo.game.util.UiTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 玩家游戏页
 */
public class GameActivity extends Activity implements View.OnClickListener, 
							HorizonScrollLayout.OnTouchScrollListener, DownloadUIHelper.DownloadButtonListener {

	private Button btn_back;
	private PullToRefreshListView mPullListView;
	private ListView lv_gameList;
	/**
	 * Backing list shared with the adapter; pages are appended and never cleared, so it grows
	 * across loads.
	 */
	private List<GameInfo> data = new ArrayList<GameInfo>();
	private GameListViewAdapter adapter;
	private ViewGroup mHeader = null;
	private HorizonScrollLayout mAutoScrollViewGroup = null;
	private DotProgressBar mDotProgressBar = null;
	private WaitingView waitingView;
	private ImageDownloader mImageDownloader;
	/**
	 * Page sent by the next loadData; starts at 1 and advances by one for each non-empty page
	 * received.
	 */
	private int currPage = 1;
	private int pageSize = 15;
	/**
	 * Ads from the last successful banner load; banner page i displays advList.get(i).
	 */
	private List<AdHeadInfo> advList = null;
	private DownloadUIHelper downloadUIHelper = null;
	
	/**
	 * 版本更新接收者
	 */
	private UpdateVersionReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The image downloader must exist before handlerAd runs, because it fetches every banner
		// image; the task results arrive on the main thread after this method returns.
		super.onCreate(savedInstanceState);
		UiTools.hideTitle(this);
		setContentView(SoxanResourceMap.getLayout_wanke_game());
		bindView();
		loadData();
		
		mImageDownloader = new ImageDownloader(this);
		new AdHeaderTask(this, handlerAd)
				.execute(WankeAccountInfo.MEMBER_CD);
		
		downloadUIHelper = new DownloadUIHelper(this);
		downloadUIHelper.setEventListener(this);
		
		initReceiver();
		
		SoxanConfig.setNetType(Tools.getAPNType(this));
		
		Log.d("network_type------->"+SoxanConfig.getNetType());
	}
	
	/**
	 * Registers the UpdateVersionReceiver instance from getInstance for the update action, not
	 * exported to other apps; onDestroy unregisters it.
	 */
	private void initReceiver(){
		if(receiver == null){
			receiver = UpdateVersionReceiver.getInstance();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.BDT_APP_UPDATE");
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		
	}

	/**
	 * Releases what onCreate and onResume set up: the download UI handler, the banner loop thread
	 * and the receiver, then stops SoxanInitService.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("GameActivity.onDestroy.....");
		if (downloadUIHelper != null) {
			downloadUIHelper.unRegUiHandler();
		}
		if (mAutoScrollViewGroup != null) {
			mAutoScrollViewGroup.shutDownLoopThread();
			mAutoScrollViewGroup = null;
		}
		
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		
		Intent intent = new Intent(this, SoxanInitService.class);
		stopService(intent);
	}

	/**
	 * The list stays hidden behind the waiting view until the first page arrives. Pull-down and
	 * pull-up are off, so only scroll-to-end loading triggers the pull-up callback below, which
	 * requests the next page.
	 */
	private void bindView() {
		btn_back = (Button) findViewById(SoxanResourceMap.getId_btn_back());
		btn_back.setText("游戏中心");
		waitingView = (WaitingView) findViewById(SoxanResourceMap
				.getId_waiting_loading());
		waitingView.showWaitingView();
		mPullListView = (PullToRefreshListView) findViewById(SoxanResourceMap
				.getId_gamelist_listview());
		mPullListView.setVisibility(View.GONE);
		mPullListView.setPullRefreshEnabled(false);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		lv_gameList = mPullListView.getRefreshableView();
		lv_gameList.setDivider(null);
		lv_gameList.setCacheColorHint(0);
		lv_gameList.setFadingEdgeLength(0);

		mHeader = (ViewGroup) LayoutInflater.from(this).inflate(
				SoxanResourceMap.getLayout_wanke_game_ad_header(), null);
		mAutoScrollViewGroup = (HorizonScrollLayout) mHeader
				.findViewById(SoxanResourceMap.getId_wanke_ad_autoscrollview());
		mAutoScrollViewGroup.setEnableOverScroll(false);
		mAutoScrollViewGroup.setLockAllWhenTouch(true);
		mAutoScrollViewGroup.setScrollSlop(1.75f);
		mAutoScrollViewGroup.setCircle(true);
		mAutoScrollViewGroup.setAutoCircle(true);
		mAutoScrollViewGroup.setOnTouchScrollListener(this);

		tvAd = (TextView) mHeader.findViewById(SoxanResourceMap.getId_tv_banner_ad_text());
		mDotProgressBar = (DotProgressBar) mHeader
				.findViewById(SoxanResourceMap.getId_wanke_proBar());
		mDotProgressBar.SetDotbarIconResource(
				SoxanResourceMap.getDrawable_wanke_dot_unselect(),
				SoxanResourceMap.getDrawable_wanke_dot_selected());
		mHeader.setPadding(0, 0, 0, 5);

		// The banner header is added before setAdapter, so it sits at list position 0 ahead of the
		// games.
		lv_gameList.addHeaderView(mHeader);
		adapter = new GameListViewAdapter(this, data, 1, this);
		lv_gameList.setAdapter(adapter);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
	}
	
	/**
	 * Re-registers the download UI handler each time the screen returns, and rebinds the rows so
	 * that download state changed elsewhere is shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (downloadUIHelper != null) {
			downloadUIHelper.regUiHandler();
		}
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the request for currPage with pageSize 15, plate 1 and the app and device
	 * identifiers, then runs GameListTask, which answers through handler. currPage is not changed
	 * here; handler advances it.
	 */
	private void loadData() {
		NetPacket net = new NetPacket();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("currPage", String.valueOf(currPage)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("plate", "1"));
		params.add(new BasicNameValuePair("appId", SoxanConfig.getAppId()));
		params.add(new BasicNameValuePair("appKey", SoxanConfig.getAppkey()));
		params.add(new BasicNameValuePair("imei", SoxanConfig.getIMEI()));
		params.add(new BasicNameValuePair("channelid", SoxanConfig
				.getChannelId()));
		params.add(new BasicNameValuePair("userId", SoxanConfig.getUserId()));
		net.setParams(params);
		new GameListTask(this, handler).execute(net);
	}

	/**
	 * Message what 0 carries a List<GameInfo>; any other value carries an optional error message
	 * in obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// Example: page 1 returns 15 games, so data grows to 15, currPage becomes 2 and
				// scroll loading stays on; a later null or empty page leaves data and currPage
				// unchanged and reports no more data.
				boolean hasMoreData = false;
				List<GameInfo> list = (List<GameInfo>) msg.obj;
				if (list != null && list.size() > 0) {
					data.addAll(list);
					adapter.notifyDataSetChanged();
					hasMoreData = true;
					currPage++;
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				mPullListView.setVisibility(View.VISIBLE);
				waitingView.setVisibility(View.GONE);
			} else {
				// The list is hidden and the error view is shown; its retry reloads the same page
				// and the banner. hasMoreData stays true so scroll loading still works after a
				// retry.
				String errorMsg = "";
				if (msg.obj != null) {
					errorMsg = msg.obj.toString();
				}
				waitingView.showErrorView(errorMsg, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						waitingView.showWaitingView();
						loadData();
						new AdHeaderTask(GameActivity.this, handlerAd)
								.execute(WankeAccountInfo.MEMBER_CD);
					}
				});

				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(true);
				mPullListView.setVisibility(View.GONE);
			}
		}
	};
	

	/**
	 * For what 0 with a non-empty ad list, rebuilds the banner with one inflated page per ad, in
	 * list order, so the page index equals the advList index used by onScreenChange. Any other
	 * message leaves the banner unchanged.
	 */
	private Handler handlerAd = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				advList = (List<AdHeadInfo>) msg.obj;
				if (advList != null && advList.size() != 0) {
					if (mAutoScrollViewGroup != null) {
						mAutoScrollViewGroup.removeAllViews();
						for (int i = 0; i < advList.size(); i++) {
							AdHeadInfo ad = advList.get(i);
							// The caption starts with the first ad; onScreenChange replaces it as
							// the pages turn.
							if (i == 0) {
								tvAd.setText(ad.getAdText());
							}
							View view = LayoutInflater.from(GameActivity.this).inflate(
									SoxanResourceMap.getLayout_wanke_game_ad_header_item(),
									null);
							HeaderAdItemHolder holder = new HeaderAdItemHolder();
							holder.ivAd = (ImageView) view
									.findViewById(SoxanResourceMap.getId_iv_banner_ad_pic());
							// Clears any old bitmap and shows a placeholder background while
							// ImageDownloader fetches the ad image URL.
							holder.ivAd.setImageBitmap(null);
							holder.ivAd
									.setBackgroundResource(SoxanResourceMap
											.getDrawable_wanke_img_cut_h());
							mImageDownloader.download(ad.getAdImgUrl(),
									holder.ivAd, ImageView.ScaleType.FIT_XY);
							// The ad is stored on the image's parent, so the click listener can
							// read it back from the clicked view's parent.
							View v = (View) holder.ivAd.getParent();
							v.setTag(ad);
							holder.ivAd.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									View pView = (View) v.getParent();
									AdHeadInfo ad = (AdHeadInfo) pView.getTag();
									// Routing: with a game code and type 0, opens
									// GameDetailActivity with gameCd; type 2 does nothing; other
									// types show a message. With no game code, or with type 1, the
									// HTTP URL, when present, opens through ACTION_VIEW.
									if (!(StringUtil.isEmpty(ad.getGameCd())) && ad.getAdType() != 1) {
										if (ad.getAdType() == 0) {
											Bundle b = new Bundle();
											b.putString("gameCd",
													ad.getGameCd());
											UiTools.forwardTargetActivity(
													GameActivity.this,
													GameDetailActivity.class,
													b, false);
										} else if (ad.getAdType() == 2) {
										} else {
											UiTools.showMessage(GameActivity.this, "广告地址出错，点击无效");
										}
									} else {
										if (!StringUtil.isEmpty(ad
												.getHttpUrl())) {
											Uri uri = Uri.parse(ad
													.getHttpUrl());
											Intent intent = new Intent(
													Intent.ACTION_VIEW, uri);
											startActivity(intent);
										}
									}
								};
							});
							mAutoScrollViewGroup.addView(view);
						}
						// Dots appear only with two or more pages; for example, three ads give a
						// three-dot bar, while one ad hides the bar.
						mAutoScrollViewGroup.startLoopThread();
						int size = mAutoScrollViewGroup.getChildCount();
						if (size <= 1) {
							mDotProgressBar.setVisibility(View.GONE);
						} else
							mDotProgressBar.SetDotbarNum(size);
					}
				}
			}
		}
	};

	/**
	 * Banner caption, bound in bindView and updated by handlerAd and onScreenChange.
	 */
	private TextView tvAd = null;
	private class HeaderAdItemHolder {
		ImageView ivAd;
	}

	/**
	 * Receives the new banner page index, moves the dot indicator when it is shown, and swaps the
	 * caption to that page's ad, relying on the pages matching advList order.
	 */
	@Override
	public void onScreenChange(int displayScreem) {
		// 动画显示选中状态
		if (mDotProgressBar.getVisibility() == View.VISIBLE) {
			mDotProgressBar.setCurProgress(displayScreem);
		}
		AdHeadInfo ad = advList.get(displayScreem);
		tvAd.setText(ad.getAdText());
	}

	@Override
	public void onScroll(View v, float lastScrollX, float nowScrollX) {
	}

	@Override
	public void onScrollStateChanged(int newState, int currentScreem) {
	}

	/**
	 * Shows or hides a row's score view and its rl_game_item_ts view, skipping either one if the
	 * row lacks it; swichDownView toggles the download panel the other way.
	 */
	private void swichView(RelativeLayout rlContainer, int visibility) {
		View rb = rlContainer
				.findViewById(SoxanResourceMap.getId_rb_game_item_score());
		if (rb != null) {
			rb.setVisibility(visibility);
		}
		View ts = rlContainer
				.findViewById(SoxanResourceMap.getId_rl_game_item_ts());
		if (ts != null) {
			ts.setVisibility(visibility);
		}
	}

	/**
	 * While bytes arrive, the row swaps its info views for the download panel, and its button gets
	 * the pause label and gray style.
	 */
	@Override
	public void onProgressUpdate(String url, long totalSize, long dealtSize) {
		RelativeLayout rlContainer = getRlContainerByUrl(url);
		if (rlContainer != null) {
			swichView(rlContainer, View.GONE);
			swichDownView(rlContainer, View.VISIBLE);
			Button btnD = showDownBtnText(rlContainer, "暂停", true);
			if (btnD != null) {
				btnD.setBackgroundResource(SoxanResourceMap
						.getDrawable_wanke_btn_gray_selector());
			}
			// Dividing by a float keeps the fraction; for example, 512 of 2048 bytes gives 0.25,
			// shown as 25% and progress 25.
			float num = (float) (dealtSize / (float) totalSize);
			int result = (int) (num * 100);
			TextView tv = getTextViewByRl(rlContainer);
			if (tv != null) {
				tv.setText(result + "%");
			}
			ProgressBar rpb = getRoundProgressBarByRl(rlContainer);
			if (rpb != null) {
				rpb.setProgress(result);
			}
		}
	}

	/**
	 * When finished, the row restores its info views, hides the download panel, and the button
	 * becomes enabled with the install label and confirm style.
	 */
	@Override
	public void onDownloadComplete(String url) {
		RelativeLayout rlContainer = getRlContainerByUrl(url);
		if (rlContainer != null) {
			swichView(rlContainer, View.VISIBLE);
			swichDownView(rlContainer, View.GONE);
			Button btnD = showDownBtnText(rlContainer, "安装", true);
			if (btnD != null) {
				btnD.setBackgroundResource(SoxanResourceMap
						.getDrawable_wanke_btn_confirm_selector());
			}
		}
	}

	/**
	 * On error, the row returns to its info views, and the button offers to continue with the
	 * confirm style.
	 */
	@Override
	public void onDownloadError(String url, int errorCode) {
		RelativeLayout rlContainer = getRlContainerByUrl(url);
		if (rlContainer != null) {
			swichView(rlContainer, View.VISIBLE);
			swichDownView(rlContainer, View.GONE);
			Button btnD = showDownBtnText(rlContainer, "继续", true);
			if (btnD != null) {
				btnD.setBackgroundResource(SoxanResourceMap
						.getDrawable_wanke_btn_confirm_selector());
			}
		}

	}

	private void swichDownView(RelativeLayout rlContainer, int visibility) {
		RelativeLayout rl = getRlGameDownLoadByRl(rlContainer);
		if (rl != null) {
			rl.setVisibility(visibility);
		}
	}

	/**
	 * Only state 3 is handled, and it restores the row exactly as onDownloadError does; other
	 * states leave the row untouched here.
	 */
	@Override
	public void onDownloadStateChange(String url, int newState) {
		switch (newState) {
		case 3:
			RelativeLayout rlContainer3 = getRlContainerByUrl(url);
			if (rlContainer3 != null) {
				swichView(rlContainer3, View.VISIBLE);
				swichDownView(rlContainer3, View.GONE);
				Button btnD = showDownBtnText(rlContainer3, "继续", true);
				if (btnD != null) {
					btnD.setBackgroundResource(SoxanResourceMap
							.getDrawable_wanke_btn_confirm_selector());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only download buttons are handled, and each one is tagged with its GameInfo. The state comes
	 * from the stored record for the game's URL, or 0 when no record exists. States 0, 1 and 3
	 * disable the button until a later callback enables it through showDownBtnText, and other
	 * states keep it enabled. The click is then passed on to downloadUIHelper.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == SoxanResourceMap.getId_btn_game_item_download()) {
			GameInfo game = (GameInfo) v.getTag();
			if (game != null) {
				int state = 0;
				DownloadInfoDAO dao = new DownloadInfoDAO(this);
				DownloadInfoBean software = dao.getDownloadInfoByUrl(game.getUrl());
				if(software != null){
					state = software.getState();
				}
				switch(state){
				case 0:
				case 3:
					((Button)v).setEnabled(false);
					break;
				case 1:
					((Button)v).setEnabled(false);
					break;
				}
				downloadUIHelper.onViewClick(v, game.getUrl(),
						game.getPackageName(), game.getCd(),
						game.getName(), game.getIcon());
			}
		} 
	}

	/**
	 * Rows are tagged with their download URL. findViewWithTag searches only the rows currently
	 * attached to the list, so a row scrolled out of view yields null and that update is skipped.
	 */
	private RelativeLayout getRlContainerByUrl(String url) {
		RelativeLayout rlContainer = (RelativeLayout)lv_gameList.findViewWithTag(url);
		return rlContainer;
	}

	private View findViewByRL(RelativeLayout rlContainer, int id) {
		View v = null;
		if (rlContainer != null) {
			v = rlContainer.findViewById(id);
		}
		return v;
	}

	/**
	 * Sets the text and enabled state of a row's download button, and returns null when the row
	 * has no such button.
	 */
	private Button showDownBtnText(RelativeLayout rlContainer, String text,
			boolean isClickable) {
		View btnView = findViewByRL(rlContainer,
				SoxanResourceMap.getId_btn_game_item_download());
		if (btnView == null)
			return null;
		Button btn = (Button) btnView;
		if (btn != null) {
			btn.setEnabled(isClickable);
			btn.setText(text);
		}
		return btn;
	}

	/**
	 * These lookups expect a non-null row, which every caller checks first.
	 */
	private RelativeLayout getRlGameDownLoadByRl(RelativeLayout rlContainer) {
		RelativeLayout rl = (RelativeLayout) rlContainer
				.findViewById(SoxanResourceMap.getId_rl_game_item_download());
		return rl;
	}

	private ProgressBar getRoundProgressBarByRl(RelativeLayout rlContainer) {
		ProgressBar pb = (ProgressBar) rlContainer
				.findViewById(SoxanResourceMap.getId_pb_game_item_download());
		return pb;
	}

	private TextView getTextViewByRl(RelativeLayout rlContainer) {
		TextView tv = (TextView) rlContainer
				.findViewById(SoxanResourceMap.getId_tv_game_item_download_text());
		return tv;
	}
}
