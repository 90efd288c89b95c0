/*
 * Shows an app wall: onCreate requests a recommended grid and a normal list from the server
 * through AsyncLoader, and each result comes back through dataCallback, which routes it by its
 * type string to the parser that inflates item views. Detail JSON arriving as "detail_data" is
 * cached in dialogDataMap and shown in a managed dialog that onCreateDialog builds once and
 * onPrepareDialog refills on every showing. downloadSoft registers a DownloadInfo in AppWallSDK's
 * shared map and list, starts AppWallService once and posts a notification. equelApk checks
 * dbHelper's rows to decide whether an app counts as already downloaded.
 */
package com.brinevo.sns.app.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevo.sns.app.sdk.callback.ClickInterface;
import com.brinevo.sns.app.sdk.callback.DataCallback;
import com.brinevo.sns.app.sdk.data.DbHelper;
import com.brinevo.sns.app.sdk.data.DownloadInfo;
import com.brinevo.sns.app.sdk.util.AsyncLoader;
import com.brinevo.sns.app.sdk.util.FileNameEncoder;
import com.brinevo.sns.app.sdk.util.SdkUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppWallActivity extends Activity implements DataCallback
{
	private DbHelper					dbHelper;
	/**
	 * Reused by every equelApk call and closed at its end, so it holds no open rows between calls.
	 */
	private Cursor						cursor;
	private NotificationManager			notificationManager;

	public ClickInterface				btClickInterface;
	/**
	 * Cleared when a detail request answers "faild".
	 */
	boolean								isClicked;
	/**
	 * Keyed by the text after the last '=' of a session URL; because this is a WeakHashMap, an
	 * entry can disappear once nothing else references its key string.
	 */
	WeakHashMap							networkMap;
	/**
	 * Maps sourceinfoid, boxed as Integer, to the raw detail JSON for that app.
	 */
	Map									dialogDataMap;
	/**
	 * Ids of the two managed dialogs; onCreateDialog and onPrepareDialog branch on them.
	 */
	int									DIALOG_ID				= 0x00003000;
	int									DIALOG_LOADING_ID		= 0x00003001;
	/**
	 * Read from the "mMessage" preferences in onCreate and sent as channelid and imei in both list
	 * requests; empty string when unset.
	 */
	String								channel;
	String								imei;

	/**
	 * Returns true when no dbHelper row has packageName in column 1, so false means the package is
	 * already recorded; the loop stops at the first match. Before returning it closes both
	 * dbHelper and the cursor.
	 */
	private boolean equelApk(String packageName)
	{
		boolean result = true;
		for (cursor = dbHelper.queryAll(); cursor.moveToNext();)
		{
			if (cursor.getString(1).equals(packageName))
			{
				result = false;
				break;
			}
		}
		if (dbHelper != null)
		{
			dbHelper.close();
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return result;
	}

	/**
	 * Starts an async GET whose result comes back to dataCallback tagged with type. For session
	 * data the loader is kept in networkMap under the text after the last '=': "...&sid=42" gives
	 * key "42", and a URL with no '=' makes lastIndexOf return -1, so the key is the whole URL.
	 */
	final void loadData(String url, String type, boolean isSessionData)
	{
		AsyncLoader t = new AsyncLoader(this, this, null);
		t.execute(url, "data", type, "get");
		if (isSessionData)
		{
			String code = url.substring(url.lastIndexOf("=") + 1);
			networkMap.put(code, t);
		}
	}

	/**
	 * Caches each image in the "i" directory under a file name made by encoding the URL bytes. A
	 * cached file is decoded straight into imv; otherwise an async download writes filePath and
	 * fills imv later. The path is returned either way, so callers can pass it on as the icon path
	 * before the file exists.
	 */
	private String loadImage(String url, ImageView imv)
	{
		String filePath = new StringBuilder(String.valueOf(SdkUtil.getDirPath(this, "i"))).append(new String(FileNameEncoder.encode(url.getBytes()))).toString();
		File f = new File(filePath);
		if (f.exists())
		{
			imv.setImageBitmap(BitmapFactory.decodeFile(filePath));
		}
		else
		{
			AsyncLoader t = new AsyncLoader(this, this, imv);
			t.execute(url, "file", "image_file", filePath);
		}
		return filePath;
	}

	/**
	 * Only a response whose "code" is "1" is used, and each element of "results" adds one
	 * appwall_item_list row to llyList. An exception at this level stops the loop, so the items
	 * after it are not added.
	 */
	private void parseListData(String json)
	{
		try
		{
			if (json == null)
			{
				return;
			}
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("code").equals("1"))
			{
				LinearLayout llyList = (LinearLayout) findViewById(getResources().getIdentifier("llyList", "id", getPackageName()));
				JSONArray results = jsonObj.getJSONArray("results");
				for (int i = 0; i < results.length(); i++)
				{
					// Layouts and ids are looked up by name through getIdentifier, so they must
					// exist in the host package's resources.
					View v = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_list", "layout", getPackageName()), null);
					parseListItemData(v, results.getJSONObject(i));
					llyList.addView(v);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills one list row from an app's JSON. canDown is true when the package is not in dbHelper;
	 * in gold wall mode it chooses between the reward label and the "已经下载" button text, and
	 * otherwise the download area is swapped for a text link. A missing key or an unparseable
	 * "grad" stops the rest of the row setup.
	 */
	private void parseListItemData(View view, JSONObject jsob)
	{
		try
		{
			int appId = jsob.getInt("sourceinfoid");
			String appName = jsob.getString("title");
			String pgName = jsob.getString("package");
			String appDownUrl = jsob.getString("downurl");
			boolean canDown = equelApk(pgName);
			view.setOnClickListener(new ListItemClickListener(this,appId));
			
			ImageView imvIcon = (ImageView) view.findViewById(getResources().getIdentifier("imvIcon", "id", getPackageName()));
			// iconPath is the cache path even while the icon is still downloading; the download
			// listeners receive it.
			String iconPath = loadImage(jsob.getString("icon"), imvIcon);
			
			TextView txvName = (TextView) view.findViewById(getResources().getIdentifier("txvName", "id", getPackageName()));
			txvName.setText(appName);

			RatingBar rabRating = (RatingBar) view.findViewById(getResources().getIdentifier("rabRating", "id", getPackageName()));
			// "grad" arrives as a string and is parsed as a float, so "4.5" shows four and a half
			// stars.
			rabRating.setRating(Float.parseFloat(jsob.getString("grad")));

			TextView txvSize = (TextView) view.findViewById(getResources().getIdentifier("txvSize", "id", getPackageName()));
			txvSize.setText("大小: " + jsob.getString("downbyte"));

			if (AppWallSDK.isGoldWall)
			{
				// 如果是积分墙
				int present = jsob.getInt("presentNo");
				// When present is 0 and the app is not downloaded, neither branch runs and the row
				// shows no label.
				if (present != 0 && canDown)
				{
					// 可以赠送金豆
					TextView txvLabel = (TextView) view.findViewById(getResources().getIdentifier("txvLabel", "id", getPackageName()));
					txvLabel.setVisibility(View.VISIBLE);
					txvLabel.setText("+" + present + "金豆");
				}
				else if (!canDown)
				{
					// 已经下载
					Button btnDown = (Button) view.findViewById(getResources().getIdentifier("btnDownload", "id", getPackageName()));
					btnDown.setText("已经下载");
				}
				
				Button btnDown = (Button) view.findViewById(getResources().getIdentifier("btnDownload", "id", getPackageName()));
				btnDown.setTag(false);
				btnDown.setOnClickListener(new ListDownloadClickListener(this,appId, appName, pgName, iconPath, appDownUrl));
				// 积分墙界面按钮下载
			}
			else
			{
				// 非积分墙
				view.findViewById(getResources().getIdentifier("llyDownload", "id", getPackageName())).setVisibility(View.GONE);
				TextView txvDownload = (TextView) view.findViewById(getResources().getIdentifier("txvDownload", "id", getPackageName()));
				txvDownload.setVisibility(View.VISIBLE);
				txvDownload.setOnClickListener(new TextDownloadClickListener(this,appId, appName, pgName, iconPath, appDownUrl));
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds at most two rows of four cells from the "results" array; any exception ends the build
	 * silently after printing.
	 */
	private void parseRecommendData(String json)
	{
		try
		{
			if (json == null)
			{
				return;
			}

			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getString("code").equals("1"))
			{
				LinearLayout recommend = (LinearLayout) findViewById(getResources().getIdentifier("llyRecommend", "id", getPackageName()));
				JSONArray jsArrJSON = jsonObj.getJSONArray("results");

				// Rows are length/4+1, capped at 2. With 3 items that is 1 row; 5 items give 2
				// rows; 9 give 3, capped to 2, so only the first 8 show. An exact multiple such as
				// 4 yields a second row whose cells are all invisible, and 0 items yield one
				// invisible row.
				int rowNum = jsArrJSON.length() / 4 + 1;
				rowNum = rowNum > 2 ? 2 : rowNum;
				for (int i = 0; i < rowNum; i++)
				{
					LinearLayout llvRow = new LinearLayout(this);
					llvRow.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams llvRowParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Converts 5dp to pixels for the current screen density.
					int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
					llvRowParm.setMargins(margin, margin, margin, margin);
					llvRow.setLayoutParams(llvRowParm);
					// With weightSum 1 and each cell at weight 0.25, the row splits into four
					// equal columns.
					llvRow.setWeightSum(1f);
					recommend.addView(llvRow);
					for (int k = 4 * i; k < 4 * (i + 1); k++)
					{
						View.inflate(this, android.R.layout.activity_list_item, null);

						View v = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_row", "layout", getPackageName()), null);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
						if (k < jsArrJSON.length())
						{
							JSONObject item = (JSONObject) jsArrJSON.get(k);
							parseRowItemData(v, item);
						}
						else
						{
							// 若无数据填充表格，空着
							v.setVisibility(View.INVISIBLE);
						}
						// Invisible cells are still added, so they keep their quarter of the width
						// and the visible cells do not stretch.
						llvRow.addView(v, layoutParams);// 添加元素
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills one grid cell. Here presentNo is read as a string, so both "" and "0" count as no
	 * reward; the label gets a horizontal gradient background.
	 */
	private void parseRowItemData(View view, JSONObject jsonObject) {
		try {
			int sid = jsonObject.getInt("sourceinfoid");
			view.setOnClickListener(new RowClickListener(this,sid));
			
			ImageView icon = (ImageView) view.findViewById(getResources().getIdentifier("imgIcon", "id", getPackageName()));
			loadImage(jsonObject.getString("icon"), icon);
			
			if (AppWallSDK.isGoldWall)
			{
				// 如果是积分墙
				String present = jsonObject.getString("presentNo");
				boolean canDown = equelApk(jsonObject.getString("package"));
				if (!present.equals("") && !present.equals("0") && canDown)
				{
					// 可以赠送金豆
					TextView txv = (TextView) view.findViewById(getResources().getIdentifier("txvLabel", "id", getPackageName()));
					txv.setVisibility(View.VISIBLE);
					txv.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,new int[] { 0X66E93308,0XFEE7110E, 0X66E93308 }));
					txv.setText("+" + present + "金豆");
				}
			}
			TextView txv = (TextView) view.findViewById(getResources().getIdentifier("txvName", "id", getPackageName()));
			txv.setText(jsonObject.getString("title"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every AsyncLoader started in this activity reports back here. type is the third execute
	 * argument and selects the handler.
	 */
	@Override
	public void dataCallback(Object result, Object type)
	{
		String t = (String) type;
		if (t.equals("detail_data"))
		{
			try
			{
				String json = (String) result;
				// The loader signals failure with the literal "faild"; in that case isClicked is
				// cleared.
				if (!json.equals("faild"))
				{
					JSONObject jsonObj = new JSONObject(json);
					JSONObject jsonItem = jsonObj.getJSONObject("results");
					int id = jsonItem.getInt("sourceinfoid");
					// The id is autoboxed to Integer, so lookups in dialogDataMap must also use an
					// Integer key.
					dialogDataMap.put(id, json);
					Bundle bundle = new Bundle();
					bundle.putString("json_data", json);
					// The bundle reaches onPrepareDialog, which fills the dialog from it. If the
					// loading dialog was never shown, dismissDialog throws, and the catch below
					// swallows the exception.
					showDialog(DIALOG_ID, bundle);
					dismissDialog(DIALOG_LOADING_ID);
				}
				else
				{
					isClicked = false;
				}
			}
			catch (Exception e)
			{
				// Malformed JSON or a non-String result ends the call silently and leaves
				// isClicked unchanged.
				return;
			}
		}
		else if (t.equals("recommand_data"))
		{
			parseRecommendData((String) result);
		}
		else if (t.equals("list_data"))
		{
			parseListData((String) result);
		}
		else if (t.equals("apk_file"))
		{

		}
		else if (t.equals("image_file"))
		{

		}
	}

	/**
	 * Queues one download per appId; a repeat call only shows a toast.
	 */
	protected void downloadSoft(String appId, String appName, String pgName, String appDownUrl, String iconPath)
	{
		if (!AppWallSDK.downloadMap.containsKey(appId))
		{
			String dirPath = String.valueOf(SdkUtil.getDirPath(this, "f"));
			// The file goes into the "f" directory, named by package or, when the package is
			// empty, by app name. For example, "com.x.y" becomes dirPath + "com.x.y.apk".
			String apkPath = new StringBuilder(dirPath).append(pgName.equals("") ? appName : pgName).append(".apk").toString();
			// A name whose resolved path leaves dirPath, such as one containing "../", is refused
			// and nothing is queued.
			if (!isInsideDir(dirPath, apkPath))
			{
				return;
			}
			DownloadInfo downInfo = new DownloadInfo();
			downInfo.filePath = apkPath;
			downInfo.appName = appName;
			downInfo.appId = appId;
			downInfo.key = appId;
			downInfo.iconPath = iconPath;
			downInfo.packageName = pgName;
			downInfo.downloadedSize = 0;
			downInfo.totalSize = 0;
			downInfo.progress = 0;
			downInfo.dirType = "f";
			// appId must be numeric: "12" gives notification id 50012, while a non-numeric id
			// throws here, before anything is added to the shared queue.
			downInfo.notificationId = Integer.parseInt(appId) + 50000;
			downInfo.loadType = "fil";
			downInfo.mode = "i";
			downInfo.status = "n";
			downInfo.downloadUrl = appDownUrl;
			// Both shared collections are keyed by appId, which is what the containsKey check
			// above tests.
			AppWallSDK.downKeyList.add(appId);
			AppWallSDK.downloadMap.put(appId, downInfo);

			// The static flag means only the first download starts the service; later ones are
			// only queued.
			if (!AppWallSDK.SERVICELAUNCHED)
			{
				AppWallSDK.SERVICELAUNCHED = true;
				Intent intent = new Intent(this, AppWallService.class);
				intent.putExtra("typ", "dow");
				this.startService(intent);
			}
			notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(android.R.drawable.stat_sys_download, "正在下载" + appName, System.currentTimeMillis());
			notification.flags |= Notification.FLAG_NO_CLEAR; // 不可被清除
			notification.setLatestEventInfo(this, appName, "准备下载，请稍后", PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT));
			notificationManager.notify(downInfo.notificationId, notification);
		}
		else
		{
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, "已加入下载队列", 0).show();
		}
	}

	/**
	 * Canonical paths resolve ".", ".." and symlinks. The separator is appended so that, for base
	 * "/data/f", a sibling such as "/data/f2/x.apk" is not accepted. Any IOException counts as
	 * outside.
	 */
	private static boolean isInsideDir(String dirPath, String filePath)
	{
		try
		{
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * dbHelper is created before any request starts, because the parsers call equelApk when
	 * results arrive. The two requests differ only in ltype ("rec" for the grid, "nor" for the
	 * list), and neither is stored as session data.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources().getIdentifier("appwall_main", "layout", getPackageName()));
		dbHelper = new DbHelper(this);
		SharedPreferences settings = getSharedPreferences("mMessage", 0);
		channel = settings.getString("cid", "");
		imei = settings.getString("imi", "");
		dialogDataMap = new HashMap();

		networkMap = new WeakHashMap();
		String url = new StringBuilder(String.valueOf(SdkUtil.getServerUrl())).append("?fg=1&channelid=").append(channel).append("&ltype=rec&imei=").append(imei).append("&command=3&versionCode=100").toString();
		loadData(url, "recommand_data", false);
		url = new StringBuilder(String.valueOf(SdkUtil.getServerUrl())).append("?fg=1&channelid=").append(channel).append("&ltype=nor&imei=").append(imei).append("&command=3&versionCode=100").toString();
		loadData(url, "list_data", false);
	}

	/**
	 * The activity calls this once per id and reuses the dialog it returns, so only the shell is
	 * built here and onPrepareDialog supplies the content. For the detail id, bad JSON or a code
	 * other than "1" returns null.
	 */
	@Override
	public Dialog onCreateDialog(int id, Bundle data)
	{
		Dialog dialog = null;
		if (id == DIALOG_LOADING_ID)
		{
			// The dialog can be cancelled, and the cancel listener receives this dialog's id.
			dialog = ProgressDialog.show(this, "", "加载中", false, true, new LoadingDialogCancelListener(this,id));
		}
		else if (data != null)
		{
			String json = data.getString("json_data");
			if (json != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(json);
					if (jsonObj.getString("code").equals("1"))
					{
						View v = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_detail", "layout", getPackageName()), null);
						dialog = new Dialog(this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(v);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setOnDismissListener(new DetailDialogDismissListener(this));
						WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
						lp.dimAmount = 0.0f;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return dialog;
	}

	/**
	 * Runs before each showing of the reused detail dialog and overwrites every field from the
	 * bundle. A key missing from the JSON stops the fill partway, so earlier fields are updated
	 * while later ones keep the previous app's values.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle bundle)
	{
		super.onPrepareDialog(id, dialog, bundle);
		if (id == DIALOG_ID)
		{
			if (bundle != null)
			{
				String json = bundle.getString("json_data");
				try
				{
					if (json != null)
					{
						JSONObject jsonObj = new JSONObject(json);
						if (jsonObj.getString("code").equals("1"))
						{
							JSONObject jsonItem = jsonObj.getJSONObject("results");
							String sid = jsonItem.getString("sourceinfoid");
							String appName = jsonItem.getString("title");
							String packageName = jsonItem.getString("package");
							String downUrl = jsonItem.getString("downurl");
							ImageView imvAppIcon = (ImageView) dialog.findViewById(getResources().getIdentifier("imvAppIcon", "id", getPackageName()));
							String iconPath = loadImage(jsonItem.getString("icon"), imvAppIcon);

							TextView txvAppName = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppName", "id", getPackageName()));
							txvAppName.setText(appName);

							RatingBar appRating = (RatingBar) dialog.findViewById(getResources().getIdentifier("appRating", "id", getPackageName()));
							appRating.setRating(Float.parseFloat(jsonItem.getString("grad")));

							// Outside gold wall mode, the label keeps whatever visibility the
							// layout or an earlier fill left.
							if (AppWallSDK.isGoldWall)
							{
								String present = jsonItem.getString("presentNo");
								boolean canDown = equelApk(packageName);
								if (!present.equals("") && !present.equals("0") && canDown)
								{
									TextView txvDetailLabel = (TextView) dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName()));
									txvDetailLabel.setVisibility(View.VISIBLE);
									txvDetailLabel.setText("+" + present + " 金豆");
								}
								else
								{
									TextView txvDetailLabel = (TextView) dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName()));
									txvDetailLabel.setVisibility(View.GONE);
								}
							}

							TextView txvAppVersion = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppVersion", "id", getPackageName()));
							txvAppVersion.setText("版本：" + jsonItem.getString("version"));

							TextView txvAppSize = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppSize", "id", getPackageName()));
							txvAppSize.setText("大小：" + jsonItem.getString("downbyte"));

							TextView txvAppLanguage = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppLanguage", "id", getPackageName()));
							txvAppLanguage.setText("语言：" + jsonItem.getString("language"));

							TextView txvAppSort = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppSort", "id", getPackageName()));
							// optString gives "" when smalltypename is absent, so this is the only
							// field that tolerates a missing key.
							txvAppSort.setText("分类：" + jsonItem.optString("smalltypename"));

							TextView txvDesc = (TextView) dialog.findViewById(getResources().getIdentifier("txvDesc", "id", getPackageName()));
							txvDesc.setText(Html.fromHtml(jsonItem.getString("content")));
							
							LinearLayout llyCaptures = (LinearLayout) dialog.findViewById(getResources().getIdentifier("llyCaptures", "id", getPackageName()));
							// Each capture gets a fixed size of 240x320 pixels, not scaled by
							// density.
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(240, 320);
							// Clearing is needed because the dialog is reused; without it,
							// captures from earlier apps would pile up.
							llyCaptures.removeAllViews();// 先清空
							JSONArray jArray = jsonItem.getJSONArray("images");
							for (int i = 0; i < jArray.length(); i++)
							{
								String cUrl = jArray.getString(i);
								// Only http URLs ending in png or jpg are shown; all others,
								// including https, are skipped.
								if (cUrl.startsWith("http://") && (cUrl.endsWith("png") || cUrl.endsWith("jpg")))
								{
									ImageView imvCapture = new ImageView(this);
									loadImage(cUrl, imvCapture);
									llyCaptures.addView(imvCapture, layoutParams);
								}
							}

							Button btnDownload = (Button) dialog.findViewById(getResources().getIdentifier("btnDownload","id", getPackageName()));
							btnDownload.setOnClickListener(new DetailDownloadClickListener(this,sid, appName, packageName, iconPath, downUrl));
							
							ScrollView scrollView=(ScrollView) dialog.findViewById(getResources().getIdentifier("scvDetail", "id",getPackageName()));
							// Resets the scroll position kept from the dialog's previous showing.
							scrollView.scrollTo(0, 0);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

}
