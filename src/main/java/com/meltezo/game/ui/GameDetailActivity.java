/*
 * Shows one game's detail page. onCreate binds the views, builds the waiting dialog and the
 * download helper, then starts GameDetailTask with the game code from the intent. The task reports
 * back through handler: a message with what 0 fills the views, the screenshot strip and the
 * download button, and any other what opens ErrorActivity. DownloadUIHelper callbacks keep the
 * download button's label and progress in step with downloads whose URL matches the loaded game's
 * URL. The helper's handler is registered in onResume and unregistered in onPause, and onResume
 * also rebuilds the button from the stored download record.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltezo.game.controller.download.DownloadInfoBean;
import com.meltezo.game.controller.download.DownloadInfoDAO;
import com.meltezo.game.controller.download.DownloadUIHelper;
import com.meltezo.game.controller.net.background.GameDetailTask;
import com.meltezo.game.entity.GameDetailInfo;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.ui.adapter.ImageAdapter;
import com.brinevo.sns.app.sns.HorizontalListView;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.Tools;
import com.meltezo.game.util.UiTools;

import java.util.ArrayList;

/**
 * 软件主页
 */
public class GameDetailActivity extends Activity implements View.OnClickListener
{
	private ScrollView							  scrollView;
	private ImageView							  ivShare;											// 分享按钮
	private Button								  btnBack;											// 后退按钮
	private Button								  btnDownload;										// 立即下载按钮
	private ProgressBar							  pbDownload;										// 下载进度条
	/**
	 * True while the summary is shown at its full line count; jianjieExpand reads it to choose a
	 * branch and then flips it.
	 */
	private boolean								  isExpand						 = true;
	private ImageView							  ivGameIcon;										// 软件图片
	private TextView							  tvGameType;										// 游戏类型
	private TextView							  tvGameLanguage;									// 游戏语言
	private TextView							  tvGameVersion;									// 游戏版本
	private TextView							  tvGameSeize;										// 游戏大小
	private TextView							  tvGameDate;										// 更新日期
	private RatingBar							  rbScore;											// 手机评分
	private TextView							  tvGameRecommend;									// 小编推荐
	private TextView							  tvGameJiejian;									// 简介
	private TextView							  tvExpand;											// 展开图标
	private ImageView							  ivGuanggao;										// 无广告图标
	private TextView							  tvGuanggao;										// 有无广告
	private ImageView							  ivYinsi;											// 无隐私图标
	private TextView							  tvYinsi;											// 有无隐私
	private ImageView							  ivGuanfang;										// 官方标志
	private TextView							  tvGuanfang;										// 有无官方
	/**
	 * Built in showDialog before the detail task exists, passed to the task, and dismissed by
	 * handler once a success message arrives.
	 */
	private WaitingDialog						  pdLoading;																		// 加载等待
	private HorizontalListView					  hlv_pics;
	/**
	 * Read from the launching intent's extras, so the activity can only be started with an extras
	 * bundle that holds "gameCd".
	 */
	private String								  gameCd;																		// 游戏唯一标识，也用于服务器通信
	/**
	 * Taken from the loaded game and handed to the download helper on each download click.
	 */
	private String								  packageName;																	// 包名
	/**
	 * Screenshot URLs split from the game's comma-separated image string; they are handed to the
	 * snapshot activity together with the tapped index.
	 */
	private ArrayList<String>					  imgUrls;
	private DownloadUIHelper					  downloadUIHelper				 = null;										// 游戏下载前端对象
	/**
	 * Stays null until the task's success message arrives; the click, resume and download
	 * callbacks all check it and do nothing while it is null.
	 */
	private GameDetailInfo						  gameDetailInfo			 = null;										// 游戏详细情报

	private AdapterView.OnItemClickListener		  mSnapOnItemClickListener		 = new AdapterView.OnItemClickListener()	// 快照鼠标监听对象
																					  {
																						  @Override
																						  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
																						  {
																							  // The strip can be tapped before any screenshot list
																							  // exists, and the snapshot activity needs a
																							  // non-empty list.
																							  if (imgUrls == null || imgUrls.size() <= 0)
																							  {
																								  return;
																							  }

																							  Bundle mBundle = new Bundle();
																							  mBundle.putStringArrayList("imgUrls", imgUrls);
																							  // The key is spelled "postion" because
																							  // GameSnopshotActivity reads it under that exact
																							  // name.
																							  mBundle.putInt("postion", position);
																							  UiTools.forwardTargetActivity(GameDetailActivity.this, GameSnopshotActivity.class, mBundle,
																									  false);
																						  }
																					  };

	/**
	 * Created while the activity is constructed, so messages from GameDetailTask are handled on
	 * that thread and can touch the views. A message with what 0 carries a GameDetailInfo in obj.
	 */
	private Handler								  handler						 = new Handler()
																					  {
																						  @Override
																						  public void handleMessage(Message msg)
																						  {
																							  super.handleMessage(msg);
																							  if (msg.what == 0) // 获取成功
																							  {
																								  GameDetailInfo game = (GameDetailInfo) msg.obj;
																								  // Stored before the validity check, so a result with
																								  // an empty code still makes gameDetailInfo non-null
																								  // for the click and resume paths.
																								  gameDetailInfo = game;

																								  // A null game or one with an empty code counts as no
																								  // data; the views keep their layout defaults, and
																								  // only the dialog is dismissed.
																								  if (game != null && !StringUtil.isEmpty(game.getCd()))
																								  {
																									  // 标题图标
																									  Tools.displayGameIconView(GameDetailActivity.this, ivGameIcon, game.getIcon());

																									  // 后退按钮 ++
																									  btnBack.setTag(game);
																									  btnBack.setText(game.getName());

																									  // 应用信息 ++
																									  tvGameType.setText("类型：" + game
																											  .getType());
																									  tvGameLanguage.setText("语言：" + game.getLanguage());
																									  tvGameVersion.setText("版本：" + game
																											  .getVersion());
																									  tvGameDate.setText("时间：" + game.getDate());
																									  // The size is shown as received with "M" appended,
																									  // e.g. "12.5" becomes "大小：12.5M".
																									  tvGameSeize.setText("大小：" + game
																											  .getSize() + "M");
																									  // A score that is empty or not a number shows no
																									  // stars, and the rest of the page is still filled.
																									  float score = 0;
																									  try
																									  {
																									  	score = Float.parseFloat(game.getScore());
																									  }
																									  catch (NumberFormatException e)
																									  {
																									  }
																									  rbScore.setRating(score);

																									  // 小编推荐 ++
																									  String recommend = "<font color='#393939'>【小编推荐】</font><font color='#FB9938'>" + game
																											  .getRecommend() + "</font>";
																									  tvGameRecommend.setText(Html.fromHtml(recommend));

																									  // 简介 ++
																									  if (!StringUtil.isEmpty(game.getIntro()))
																									  {
																										  tvGameJiejian.setText(Html
																												  .fromHtml(game.getIntro()));
																									  }
																									  // The summary colour is set even when the intro is
																									  // empty and the layout's text is kept.
																									  tvGameJiejian
																											  .setTextColor(getResources()
																													  .getColor(SoxanResourceMap
																															  .getColor_wanke_black()));
																									  // 此处设置isExpand=false是为了展开简介时判断
																									  isExpand = false;
																									  // With isExpand just forced to false, this call
																									  // always takes the expand branch, so the summary
																									  // starts at its current line count with the "收起"
																									  // label and isExpand ends as true.
																									  jianjieExpand();

																									  // 上面状态条 ++
																									  // 广告(0.无广告，1.有广告)
																									  if (game.getAd() == 1)
																									  {
																										  ivGuanggao
																												  .setImageDrawable(getResources()
																														  .getDrawable(
																																  SoxanResourceMap
																																		  .getDrawable_wanke_icon_chengse()));
																										  tvGuanggao.setText("内嵌广告");
																										  tvGuanggao
																												  .setTextColor(getResources()
																														  .getColor(
																																  SoxanResourceMap
																																		  .getColor_wanke_yellow_1()));
																									  }

																									  // 隐私(0.无隐私，1.有隐私)
																									  if (game.getPrivacy() == 1)
																									  {
																										  ivYinsi
																												  .setImageDrawable(getResources()
																														  .getDrawable(
																																  SoxanResourceMap
																																		  .getDrawable_wanke_icon_chengse()));
																										  tvYinsi
																												  .setTextColor(getResources()
																														  .getColor(
																																  SoxanResourceMap
																																		  .getColor_wanke_yellow_1()));
																									  }

																									  // 是否官方唯一 1唯一 0不唯一
																									  if (game.getOfficial() == 1)
																									  {
																										  ivGuanfang
																												  .setImageDrawable(getResources()
																														  .getDrawable(
																																  SoxanResourceMap
																																		  .getDrawable_wanke_honor_cursor()));
																										  tvGuanfang
																												  .setTextColor(getResources()
																														  .getColor(
																																  SoxanResourceMap
																																		  .getColor_wanke_gray4()));
																									  }

																									  // 游戏截图 ++
																									  hlv_pics = (HorizontalListView) findViewById(SoxanResourceMap
																											  .getId_hlv_pics());
																									  hlv_pics.setOnItemClickListener(mSnapOnItemClickListener);
																									  imgUrls = getPicsByStrPic(game
																											  .getImgs());
																									  // A vertical value of 1 gives false, and any other
																									  // value, 0 included, gives true; that is what the
																									  // adapter is told.
																									  boolean isVertical = (game.getVertical() == 1) ? false
																											  : true;

																									  hlv_pics.setVisibility(View.VISIBLE);
																									  ImageAdapter imageAdapter = new ImageAdapter(
																											  GameDetailActivity.this);
																									  imageAdapter.setVertical(isVertical);
																									  hlv_pics.setAdapter(imageAdapter);
																									  imageAdapter.setPicUrlList(imgUrls);
																									  imageAdapter.notifyDataSetChanged();
																								  }
																								  // Same validity test as above, so the download
																								  // button is set up only for a game with a code.
																								  if (game != null
																										  && !StringUtil.isEmpty(game
																												  .getCd()))
																								  {
																									  packageName = game.getPackageName();
																									  initDownLoadBtn(game.getUrl(),
																											  game.getPackageName());
																								  }

																								  // Dismissed for both valid and empty results;
																								  // failure messages take the error branch and never
																								  // reach this line.
																								  if (pdLoading != null)
																								  {
																									  pdLoading.dismiss();
																								  }
																								  Log.d("GameDetailTask---packageName--->" + packageName);

																							  }
																							  else
																							  // 获取失败则跳转到错误页面
																							  {
																								  // Any what other than 0 counts as a failed fetch.
																								  UiTools.forwardTargetActivity(
																										  GameDetailActivity.this,
																										  ErrorActivity.class, null,
																										  true);
																							  }
																						  }

																					  };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Views and the download helper must all exist before the task starts, because the handler
		// and the download callbacks write to them.
		super.onCreate(savedInstanceState);
		UiTools.hideTitle(this);
		setContentView(SoxanResourceMap.getLayout_wanke_game_detail());
		gameDetailInfo = null;

		gameCd = getIntent().getExtras().getString("gameCd");

		// Looked up here and not read again in this class.
		scrollView = (ScrollView) findViewById(SoxanResourceMap.getId_sv_game_detail_basic());

		// 标题
		ivShare = (ImageView) findViewById(SoxanResourceMap.getId_iv_game_detail_share());
		ivShare.setOnClickListener(this);
		btnBack = (Button) findViewById(SoxanResourceMap.getId_btn_back());
		btnBack.setOnClickListener(this);

		// 游戏简介展开折叠图标
		tvExpand = (TextView) findViewById(SoxanResourceMap.getId_tv_expand());
		tvExpand.setOnClickListener(this);

		// 下载按钮
		btnDownload = (Button) findViewById(SoxanResourceMap.getId_btn_game_detail_download());
		btnDownload.setOnClickListener(this);
		pbDownload = (ProgressBar) findViewById(SoxanResourceMap.getId_pb_detail_download());

		// 游戏信息
		this.ivGameIcon = (ImageView) findViewById(SoxanResourceMap.getId_game_detail_icon());
		this.tvGameType = (TextView) findViewById(SoxanResourceMap.getId_tv_game_detail_type());
		this.tvGameLanguage = (TextView) findViewById(SoxanResourceMap.getId_tv_game_detail_language());
		this.tvGameVersion = (TextView) findViewById(SoxanResourceMap.getId_tv_game_detail_version());
		this.tvGameSeize = (TextView) findViewById(SoxanResourceMap.getId_tv_game_detail_size());
		this.tvGameDate = (TextView) findViewById(SoxanResourceMap.getId_tv_game_detail_date());
		this.rbScore = (RatingBar) findViewById(SoxanResourceMap.getId_rb_game_detail_score());
		this.tvGameRecommend = (TextView) findViewById(SoxanResourceMap.getId_tv_game_detail_recommend());

		this.tvGameJiejian = (TextView) findViewById(SoxanResourceMap.getId_tv_game_detail_jiejian());
		tvGameJiejian.setOnClickListener(this);
		this.ivGuanggao = (ImageView) findViewById(SoxanResourceMap.getId_wuguanggao_icon());
		this.tvGuanggao = (TextView) findViewById(SoxanResourceMap.getId_tv_guanggao());
		this.ivYinsi = (ImageView) findViewById(SoxanResourceMap.getId_wuyingsi_icon());
		this.tvYinsi = (TextView) findViewById(SoxanResourceMap.getId_tv_yinsi());
		this.ivGuanfang = (ImageView) findViewById(SoxanResourceMap.getId_guangfang_icon());
		this.tvGuanfang = (TextView) findViewById(SoxanResourceMap.getId_tv_guanfang());

		// 下载助手
		downloadUIHelper = new DownloadUIHelper(this);
		// 注册下载进度监听器
		initDownLoadUIListener();

		// 显示加载等待进度条
		showDialog();

		// 请求网络获取详细信息
		GameDetailTask gameDetailTask = new GameDetailTask(GameDetailActivity.this, handler, pdLoading);
		gameDetailTask.execute(gameCd);
	}

	/**
	 * 显示对话框
	 */
	private void showDialog()
	{
		pdLoading = new WaitingDialog(this);
		pdLoading.setMessage("正在加载...");
	}

	/**
	 * 初始化游戏UI监听器
	 */
	private void initDownLoadUIListener()
	{
		// Each callback compares its URL with the loaded game's URL, so events for other downloads
		// and any event before the detail loads leave the button alone.
		downloadUIHelper.setEventListener(new DownloadUIHelper.DownloadButtonListener()
		{
			@Override
			public void onProgressUpdate(String downloadUrl, long totalSize, long dealtSize)
			{
				try
				{
					if (gameDetailInfo == null || StringUtil.isEmpty(gameDetailInfo.getUrl())
							|| !gameDetailInfo.getUrl().equals(downloadUrl))
					{
						return;
					}
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
					return;
				}

				// Re-enables the button that onClick disabled when the download was started.
				btnDownload.setEnabled(true);
				// Percent is truncated, not rounded: 3,500,000 of 10,000,000 bytes gives 0.35, so
				// the label becomes "完成35%" and the bar shows 35.
				float num = (float) dealtSize / (float) totalSize;
				int result = (int) (num * 100);
				btnDownload.setText("完成" + result + "%");
				pbDownload.setProgress(result);
			}

			@Override
			public void onDownloadComplete(String downloadUrl)
			{
				// The button is enabled before the URL check, so any download's completion enables
				// it even when the label stays unchanged.
				btnDownload.setEnabled(true);

				try
				{
					if (gameDetailInfo == null || StringUtil.isEmpty(gameDetailInfo.getUrl())
							|| !gameDetailInfo.getUrl().equals(downloadUrl))
					{
						return;
					}
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}

				// A finished download is offered for install.
				btnDownload.setText("安装");
			}

			@Override
			public void onDownloadStateChange(String downloadUrl, int currentState)
			{
				btnDownload.setEnabled(true);

				try
				{
					if (gameDetailInfo == null || StringUtil.isEmpty(gameDetailInfo.getUrl())
							|| !gameDetailInfo.getUrl().equals(downloadUrl))
					{
						return;
					}
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}

				// A state change on this game's download is shown as resumable.
				btnDownload.setText("继续");
			}

			@Override
			public void onDownloadError(String downloadUrl, int errorType)
			{
				btnDownload.setEnabled(true);

				try
				{
					if (gameDetailInfo == null || StringUtil.isEmpty(gameDetailInfo.getUrl())
							|| !gameDetailInfo.getUrl().equals(downloadUrl))
					{
						return;
					}
				}
				catch (Exception exc)
				{
					exc.printStackTrace();
				}

				// After an error the label offers to resume.
				btnDownload.setText("继续");
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		// Resource ids come from SoxanResourceMap method calls rather than constants, so they are
		// compared in an if chain instead of a switch.
		int vId = view.getId();
		if (vId == SoxanResourceMap.getId_iv_game_detail_share()) // 分享按钮事件
		{
			// 分享按钮暂无操作
		}
		else if (vId == SoxanResourceMap.getId_tv_expand() || vId == SoxanResourceMap.getId_tv_game_detail_jiejian())
		{
			// Toggling waits until the detail has loaded, because that sets the summary text and
			// the starting isExpand state.
			if (gameDetailInfo != null)
			{
				jianjieExpand();
			}
		}
		else if (vId == SoxanResourceMap.getId_btn_back()) // 后退按钮事件
		{
			finish();
		}
		else if (vId == SoxanResourceMap.getId_btn_game_detail_download()) // 下载按钮事件
		{
			// Clicks before the detail loads are ignored, since the helper needs the game's URL,
			// code, name and icon.
			if (null == gameDetailInfo)
			{
				return;
			}

			// 标识按钮对应的下载状态
			DownloadInfoDAO dao = new DownloadInfoDAO(this);
			DownloadInfoBean game = dao.getDownloadInfoByUrl(gameDetailInfo.getUrl());
			int state = 0;
			if (game != null)
			{
				state = game.getState();
			}
			// States 0 and 3 are relabelled before the helper acts, so the user sees "开始下载" at
			// once.
			if (state == 0 || state == 3)
			{
				btnDownload.setText("开始下载");
			}

			// 状态4、5时按钮保持可用，其余状态先禁用
			if (state == 4 || state == 5)
			{
				btnDownload.setEnabled(true);
			}
			else
			{
				// The listener callbacks enable it again once the helper reports progress,
				// completion, a state change or an error.
				btnDownload.setEnabled(false);
			}

			// The helper decides what the click does for this game's URL and package, and the
			// resulting events come back through the listener.
			downloadUIHelper.onViewClick(view, gameDetailInfo.getUrl(), packageName, gameDetailInfo.getCd(),
					gameDetailInfo.getName(), gameDetailInfo.getIcon());

		}
	}

	/**
	 * 初始化下载对象按钮显示
	 * @param downloadUrl 下载地址
	 * @param packageName 包名
	 */
	private void initDownLoadBtn(String downloadUrl, String packageName)
	{

		// Maps the stored download record to the button label and bar. No record gives "下载"
		// through setBtnText at 0%. States 2, 4 and 5 give "打开" at 100% when the game opens, "安装"
		// at 100% when checkInstalled passes, and otherwise "下载" at 0%. State 1 gives "暂停", state
		// 3 gives "继续", and the bar is left untouched in those two cases. Any other state gives
		// "下载" at 0%.
		DownloadInfoDAO dao = new DownloadInfoDAO(this);
		DownloadInfoBean game = dao.getDownloadInfoByUrl(downloadUrl);
		if (game == null)
		{
			setBtnText("下载");
			pbDownload.setProgress(0);
		}
		else
		{
			if (StringUtil.isEmpty(packageName))
			{
				packageName = game.getPackageName();
			}
			Integer state = game.getState();
			Log.d("initDownLoadBtn -- gameCd-->" + game.getAppCd());
			Log.d("initDownLoadBtn -- state-->" + state);
			if (state == 2 || state == 4 || state == 5)
			{
				// The open check runs first, so "打开" wins over "安装" when both checks would pass.
				boolean isOpen = UiTools.checkOpen(this, game);
				boolean isInstalled = false;
				if (isOpen)
				{
					btnDownload.setText("打开");
					pbDownload.setProgress(100);
				}
				else
				{
					isInstalled = UiTools.checkInstalled(this, game);
					if (isInstalled)
					{
						// 安装
						btnDownload.setText("安装");
						pbDownload.setProgress(100);
					}
					else
					{
						// 重新下载
						btnDownload.setText("下载");
						pbDownload.setProgress(0);
					}
				}
			}
			else if (state == 1)
			{
				btnDownload.setText("暂停");
			}
			else if (state == 3)
			{
				btnDownload.setText("继续");
			}
			else
			{
				setBtnText("下载");
				pbDownload.setProgress(0);
			}

		}

	}

	/**
	 * Writes to the button only after the detail has loaded. When the coin reward for this game
	 * code has not yet been given and the game's coin count is not "0", the label is HTML with the
	 * text plus "送", the count and its unit; for example, "下载" with count "50" becomes "下载    送50"
	 * followed by the unit.
	 */
	private void setBtnText(String txt)
	{
		if (gameDetailInfo != null)
		{
			// 判断是否已经第一次领过淘币
			boolean hasGived = Tools.isGived(this, gameDetailInfo.getCd());

			if (!hasGived)
			{
				if (gameDetailInfo == null || "0".equals(gameDetailInfo.getTaobi())) // 没有淘币数
				{
					btnDownload.setText(txt);
				}
				else // 有淘币数
				{
					String downloadStr = "<font color='#FFFFFF' size='18'>%s</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#FFFFFF' size='12'>送%s%s</font>";
					downloadStr = String.format(downloadStr, txt, gameDetailInfo.getTaobi(), gameDetailInfo.getUnit());
					btnDownload.setText(Html.fromHtml(downloadStr));
				}
			}
			else
			{
				btnDownload.setText(txt);
			}
		}
	}

	/**
	 * 游戏简介收起/展开
	 */
	private void jianjieExpand()
	{
		// Expanding raises the line limit to the view's current line count; collapsing fixes the
		// view at exactly 3 lines. Each branch also swaps the label and the right-hand icon and
		// flips isExpand.
		if (!this.isExpand)
		{
			int lineCount = this.tvGameJiejian.getLineCount();
			this.tvGameJiejian.setMaxLines(lineCount);
			tvExpand.setText("收起");
			Drawable packup = getResources().getDrawable(SoxanResourceMap.getDrawable_wanke_btn_packup());
			// setCompoundDrawables draws only drawables that already have bounds, so each icon is
			// given its own minimum size first.
			packup.setBounds(0, 0, packup.getMinimumWidth(), packup.getMinimumHeight());
			tvExpand.setCompoundDrawables(null, null, packup, null);
			this.isExpand = true;
		}
		else
		{
			this.tvGameJiejian.setLines(3);
			tvExpand.setText("展开");
			Drawable expand = getResources().getDrawable(SoxanResourceMap.getDrawable_wanke_btn_expand());
			expand.setBounds(0, 0, expand.getMinimumWidth(), expand.getMinimumHeight());
			tvExpand.setCompoundDrawables(null, null, expand, null);
			this.isExpand = false;
		}
	}

	/**
	 * 游戏截图从String转换为List
	 * @param image 图片地址
	 * @return 游戏图列表
	 */
	private ArrayList<String> getPicsByStrPic(String image)
	{
		// Splits on commas with String.split, which drops trailing empty pieces: "a,b," gives [a,
		// b], but "a,,b" keeps an empty middle entry. Spaces are not trimmed. A null or empty
		// input gives an empty list, never null.
		ArrayList<String> list = new ArrayList<String>();
		String[] urls = null;
		if (!StringUtil.isEmpty(image))
		{
			urls = image.split(",");
		}
		if (urls == null || urls.length <= 0)
		{
			return list;
		}
		else
		{
			for (int i = 0; i < urls.length; i++)
			{
				String url = urls[i];
				list.add(url);
			}
		}
		return list;
	}

	/**
	 * These lifecycle overrides only pass through to Activity.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	protected void onResume()
	{
		// The button is rebuilt on return because the download may have changed state, or the game
		// may have been installed, while the page was hidden.
		super.onResume();

		// 注册下载监听事件
		if (downloadUIHelper != null)
		{
			downloadUIHelper.regUiHandler();
		}

		// 刷新下载按钮
		if (gameDetailInfo != null)
		{
			initDownLoadBtn(gameDetailInfo.getUrl(), gameDetailInfo.getPackageName());
		}

	}

	@Override
	protected void onPause()
	{
		// Pairs with regUiHandler in onResume, so callbacks reach this page only while it is in
		// front.
		super.onPause();

		// 反注册下载监听事件
		if (downloadUIHelper != null)
		{
			downloadUIHelper.unRegUiHandler();
		}
	}

}
