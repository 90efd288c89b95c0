/*
 * Shows an app-promotion wall. On creation it reads channel and device ids from private
 * preferences, requests recommended and list data through NetworkDataAsync, and starts
 * AppWallService. Results come back through dataCallback, which dispatches by type to the parsers
 * that build grid cells and list rows. Tapping an item that isn't installed opens a detail dialog,
 * fetched once per id and cached, with a loading dialog while waiting; isClicked blocks a second
 * open until that flow ends. Downloads go through serviceBind, which is set only while the service
 * is bound between onResume and onPause.
 */
package com.lordafen.complete;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordafen.complete.bean.DataInterface;
import com.lordafen.complete.db.DownloadBean;
import com.lordafen.complete.db.ServiceBind;
import com.lordafen.complete.utils.LogOut;
import com.lordafen.complete.utils.MyCoder;
import com.lordafen.complete.utils.NetworkDataAsync;
import com.lordafen.complete.utils.Tools;
import com.lordafen.complete.utils.Views;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class AppWallActivity extends Activity implements DataInterface {

	private String					channel;
	private String					imei;
	private ServiceBind				serviceBind;
	/**
	 * One connection object is used for both bindService and unbindService, so both calls refer to
	 * the same binding.
	 */
	private bindConnection			conn;
	/**
	 * Set when an item tap starts opening a detail; cleared when the detail dialog is dismissed,
	 * the loading dialog is cancelled or the detail fetch reports failure.
	 */
	private boolean					isClicked;
	private Context					context;

	/**
	 * Detail JSON keyed by sourceinfoid, so a second tap on the same app shows the dialog without
	 * a network request.
	 */
	private Map<Integer, String>	dialogDataMap;
	/**
	 * 4096 * 3 gives 12288 for the detail dialog; the loading dialog uses 12289.
	 */
	private int						DIALOG_ID			= 4096 * 3;
	private int						DIALOG_LOADING_ID	= 4096 * 3 + 1;

	/**
	 * Holds the pending detail request under the negated loading id, so the loading dialog's
	 * cancel handler can stop it.
	 */
	private Map<String, NetworkDataAsync>	networkMap;
	/**
	 * Set once any prepared detail dialog shows a nonzero presentNo; downloadSoft reads it to
	 * decide the gold-wall toast.
	 */
	private boolean	isNumber=false;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources().getIdentifier("appwall_main", "layout", getPackageName()));

		// Missing cid or imi default to empty strings, so the request URLs then carry empty cn and
		// im values.
		SharedPreferences preMessage = getSharedPreferences("mMessage", MODE_PRIVATE);
		conn = new bindConnection();
		context = this;
		channel = preMessage.getString("cid", "");
		imei = preMessage.getString("imi", "");

		dialogDataMap = new HashMap<Integer, String>();
		networkMap = new HashMap<String, NetworkDataAsync>();

		// Both requests use fg=1 and differ only in ltp; their answers arrive in dataCallback
		// tagged recommand_data and list_data, and put=false keeps them out of networkMap.
		loadData(Tools.getRealUrl() + "?cd=qy&fg=1&cn=" + channel + "&ltp=rec" + "&im=" + imei, "recommand_data", false);
		loadData(Tools.getRealUrl() + "?cd=qy&fg=1&cn=" + channel + "&ltp=nor" + "&im=" + imei, "list_data", false);
		// startService keeps the service running apart from the bind made in onResume.
		Intent service = new Intent(this, AppWallService.class);
		startService(service);
	}

	@Override
	protected void onResume() {
		Intent serviceIntent = new Intent(this, AppWallService.class);
		// Binding happens on every resume and is undone in onPause; serviceBind becomes available
		// only after onServiceConnected fires for this call.
		this.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
		super.onResume();
	}

	@Override
	protected void onPause() {
		unbindService(conn);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 解析推荐软件数据
	private void parseRecommendData( String jsonData ) {
		try {
			if (jsonData != null) {
				JSONObject recObject = new JSONObject(jsonData);
				String code = recObject.getString("code");
				if (code.equals("1")) {

					LinearLayout llyRecommend = (LinearLayout) findViewById(getResources().getIdentifier("llyRecommend", "id", getPackageName()));

					JSONArray recArray = (JSONArray) recObject.getJSONArray("results");
					int row = 0;
					// Rows are length / 4 + 1, capped at 2: 3 items give 1 row, 4 items give 2
					// rows with the second all invisible, and 9 items give 2 rows, so items from
					// index 8 on are not shown.
					row = recArray.length() / 4 + 1;
					if (row > 2) row = 2;
					for (int i = 0; i < row; i++) {
						LinearLayout linearLayout = new LinearLayout(this);
						linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// 5 dp converted to pixels for the current screen density, used as each
						// row's margin.
						int tmpPading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
						linearParams.setMargins(tmpPading, tmpPading, tmpPading, tmpPading);
						linearLayout.setLayoutParams(linearParams);
						// A weight sum of 1 with each cell weighted 0.25 gives four equal columns.
						linearLayout.setWeightSum(1);
						llyRecommend.addView(linearLayout);

						// Row i covers indices i*4 to i*4+3; cells past the array end are still
						// added but invisible, so the columns keep equal widths.
						for (int j = i * 4; j < (i + 1) * 4; j++) {
							View tmpView = View.inflate(this, android.R.layout.activity_list_item, null);
							tmpView = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_row", "layout", getPackageName()), null);
							LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25F);

							if (j < recArray.length()) {
								parseRowItemData(tmpView, (JSONObject) recArray.get(j));
							}
							else {
								tmpView.setVisibility(View.INVISIBLE);
							}
							linearLayout.addView(tmpView, tmpParams);
						}
					}
				}
			}
		} catch (Exception e) {
			// An error here leaves the grid with whatever rows were added before it.
			e.printStackTrace();
		}
	}

	private void parseRowItemData( View rowItem, JSONObject itemObject ) {
		try {
			// All three values are read before the listener is set, so a missing key skips the
			// click handler and the rest of this cell.
			final int softId = itemObject.getInt("sourceinfoid");
			final String softPackage = itemObject.getString("package");
			final String downloadUrl = itemObject.getString("downurl");

			rowItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick( View v ) {
					// Install state is checked at tap time, so an app installed since the wall was
					// built launches instead of opening details.
					if (Tools.isPkgInstallded(softPackage)) {
						Tools.launchApp(softPackage, downloadUrl, AppWallActivity.this);
					}
					else {
						if (!isClicked) {
							isClicked = true;
							// A cached detail opens at once; otherwise the loading dialog shows
							// and an fg=2 request for this sid follows, answered in dataCallback
							// as detail_data.
							if (dialogDataMap.containsKey(softId)) {
								Bundle bundle = new Bundle();
								bundle.putString("json_data", dialogDataMap.get(softId));
								showDialog(DIALOG_ID, bundle);
							}
							else {
								showDialog(DIALOG_LOADING_ID);
								loadData(Tools.getRealUrl() + "?cd=qy&fg=2&cn=" + channel + "&sid=" + softId + "&im=" + imei, "detail_data", true);
							}
						}
					}
				}
			});

			ImageView icoImageView = (ImageView) rowItem.findViewById(getResources().getIdentifier("imgIcon", "id", getPackageName()));
			loadImage(itemObject.getString("icon"), icoImageView);

			// The credit label appears only on the gold wall, when presentNo is neither empty nor
			// "0" and the package is not installed.
			if (AppWallSDK.isGoldWall) {
				String integral = itemObject.getString("presentNo");
				boolean isOk = Tools.isPkgInstallded(softPackage);

				// 显示小标签
				if (!integral.equals("") && !integral.equals("0") && !isOk) {
					TextView label = (TextView) rowItem.findViewById(getResources().getIdentifier("txvLabel", "id", getPackageName()));
					label.setVisibility(View.VISIBLE);
					label.setBackgroundDrawable(Views.getShapeLabel());
					label.setText("+" + integral);
				}
			}

			// The title is set last, so a failure in the icon or label steps leaves the name
			// blank.
			TextView icoTextView = (TextView) rowItem.findViewById(getResources().getIdentifier("txvName", "id", getPackageName()));
			icoTextView.setText(itemObject.getString("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 解析列表数据
	private void parseListData( String jsonData ) {
		try {
			if (jsonData != null) {
				JSONObject mObject = new JSONObject(jsonData);
				String code = mObject.getString("code");
				if (code.equals("1")) {
					LinearLayout llyList = (LinearLayout) findViewById(getResources().getIdentifier("llyList", "id", getPackageName()));

					JSONArray itemArray = mObject.getJSONArray("results");
					// Each result becomes one inflated row, appended in array order.
					for (int i = 0; i < itemArray.length(); i++) {
						View tmpView = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_list", "layout", getPackageName()), null);
						parseListItemData(tmpView, itemArray.getJSONObject(i));
						llyList.addView(tmpView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseListItemData( View listItem, JSONObject itemObject ) {
		try {
			final int softId = itemObject.getInt("sourceinfoid");
			final String softName = itemObject.getString("title");
			final String softPackage = itemObject.getString("package");
			final String downloadUrl = itemObject.getString("downurl");
			// isOk is computed once when the row is built and drives the label and button text,
			// while the click handlers check install state again on each tap.
			boolean isOk = Tools.isPkgInstallded(softPackage);

			listItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick( View v ) {
					if (Tools.isPkgInstallded(softPackage)) {
						Tools.launchApp(softPackage, downloadUrl, AppWallActivity.this);
					}
					else {
						if (!isClicked) {
							isClicked = true;

							if (dialogDataMap.containsKey(softId)) {
								Bundle bundle = new Bundle();
								bundle.putString("json_data", dialogDataMap.get(softId));
								showDialog(DIALOG_ID, bundle);
							}
							else {
								showDialog(DIALOG_LOADING_ID);
								loadData(Tools.getRealUrl() + "?cd=qy&fg=2&cn=" + channel + "&sid=" + softId + "&im=" + imei, "detail_data", true);
							}
						}
					}
				}
			});

			String iconUrl = itemObject.getString("icon");
			ImageView icon = (ImageView) listItem.findViewById(getResources().getIdentifier("imvIcon", "id", getPackageName()));
			final String iconPath = loadImage(iconUrl, icon);
			TextView txvName = (TextView) listItem.findViewById(getResources().getIdentifier("txvName", "id", getPackageName()));
			txvName.setText(softName);

			RatingBar rating = (RatingBar) listItem.findViewById(getResources().getIdentifier("rabRating", "id", getPackageName()));
			// grad must parse as a float; a non-numeric value throws and the remaining row fields
			// stay unset.
			rating.setRating(Float.parseFloat(itemObject.getString("grad")));
			TextView txvSize = (TextView) listItem.findViewById(getResources().getIdentifier("txvSize", "id", getPackageName()));
			txvSize.setText("大小: " + itemObject.getString("downbyte"));

			String integral = itemObject.getString("presentNo");

			// Unlike the grid, this label ignores isGoldWall: an uninstalled app with any
			// presentNo other than "0" shows the credit, and an installed app gets the installed
			// text on its button instead.
			if (!integral.equals("0") && !isOk) {
				TextView label = (TextView) listItem.findViewById(getResources().getIdentifier("txvLabel", "id", getPackageName()));
				label.setVisibility(View.VISIBLE);
				label.setText("+" + integral);
			}
			else if (isOk) {
				Button btnDownload = (Button) listItem.findViewById(getResources().getIdentifier("btnDownload", "id", getPackageName()));
				btnDownload.setText("已经安装");
			}

			Button btnDownload = (Button) listItem.findViewById(getResources().getIdentifier("btnDownload", "id", getPackageName()));
			btnDownload.setTag(false);

			// The button launches an installed app; otherwise it starts a download only when
			// external storage is mounted, and shows a toast if not.
			btnDownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick( View v ) {
					if (Tools.isPkgInstallded(softPackage)) {
						Tools.launchApp(softPackage, downloadUrl, AppWallActivity.this);
					}
					else {
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							downloadSoft(String.valueOf(softId), softName, softPackage, iconPath, downloadUrl);
						}
						else {
							Toast.makeText(context, "SD不存在，请安装这后下载", Toast.LENGTH_LONG).show();;
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void downloadSoft( String softId, String softName, String softPackage, String iconPath, String downloadUrl ) {
		DownloadBean bean = new DownloadBean();
		// The file name is the package name, or the title when the package is empty, plus ".apk"
		// appended to the "f" cache folder path.
		String downloadFolder = Tools.getCacheFolder(this, "f");
		bean.path = downloadFolder + (softPackage.equals("") ? softName : softPackage) + ".apk";
		// Canonical paths that leave the folder, such as a title containing "../" with an empty
		// package, abandon the download without any message.
		if (!isInFolder(downloadFolder, bean.path)) {
			return;
		}
		bean.name = softName;
		bean.taskId = softId;
		bean.softId = softId;
		bean.downUrl = downloadUrl;
		bean.pkgName = softPackage;
		bean.downSize = 0;
		bean.totalSize = 0;
		bean.passageNum = 0;
		bean.isSilent = "f";
		// notifyId is softId plus 50000, so id 123 gives 50123; a non-numeric softId throws
		// NumberFormatException, which this method does not catch.
		bean.notifyId = Integer.parseInt(softId) + 50000;
		bean.type = "fil";
		bean.source = "i";
		bean.silentInstall = "n";
		bean.iconPath = iconPath;
		try {
			// A RemoteException is only printed; the notification below is still posted.
			serviceBind.asyncDownloadTarget(softId, softPackage, bean);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(android.R.drawable.stat_sys_download, "正在下载" + softName, System.currentTimeMillis());
		// FLAG_NO_CLEAR stops the user from clearing it, and posting under notifyId lets a later
		// notify with the same id replace it.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(this, softName, "准备下载，请稍后", PendingIntent.getActivity(this, 0, new Intent(), 0x40000000 | PendingIntent.FLAG_IMMUTABLE));
		notificationManager.notify(bean.notifyId, notification);
		
		// The gold toast shows only on the gold wall and only after some detail dialog has shown a
		// nonzero credit.
		if((AppWallSDK.isGoldWall)&&(isNumber)){
			String toaskString="成功安装使用，即可获得相应金豆";
			Toast.makeText(this, toaskString, Toast.LENGTH_LONG).show();
		}
		
	}

	private static boolean isInFolder( String folder, String path ) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// A trailing separator is forced on the base so a sibling prefix does not match: base
			// /c/f rejects /c/fx.apk because the required prefix is /c/f/. An IOException counts
			// as outside.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private String loadImage( String imageUrl, ImageView imageView ) {
		// The cache file name is MyCoder's encoding of the URL bytes, so the same URL always maps
		// to the same file.
		String iconPath = Tools.getCacheFolder(this, "i") + new String(MyCoder.encode(imageUrl.getBytes()));

		File tmpFile = new File(iconPath);
		// A cached file is decoded on the calling thread; otherwise NetworkDataAsync fetches the
		// image into iconPath and the given view.
		if (tmpFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
			imageView.setImageBitmap(bitmap);
		}
		else {
			NetworkDataAsync icoDataAsync = new NetworkDataAsync(this, this, imageView);
			icoDataAsync.execute(imageUrl, "file", "image_file", iconPath);
		}
		// The path is returned whether or not the file exists yet, and callers keep it as the icon
		// path for a later download.
		return iconPath;
	}

	private void loadData( String dataUrl, String dataType, boolean put ) {
		Log.i("hao", dataUrl);
		NetworkDataAsync recDataAsync = new NetworkDataAsync(this, this, null);
		recDataAsync.execute(dataUrl, "data", dataType, "get");
		if (put) {
			// Only detail requests (put=true) are registered, under "-12289", the key the loading
			// dialog's cancel handler builds from its own id; a newer detail request overwrites
			// the older entry.
			String id = String.valueOf(-DIALOG_LOADING_ID);
			networkMap.put(id, recDataAsync);
		}
	}

	@Override
	public void dataCallback( Object data, Object type, String fileName ) {
		String dataType = (String) type;
		// The type string chosen in loadData routes each response to its handler.
		if (dataType.equals("detail_data")) {
			try {
				String jsonData = (String) data;
				// A "faild" result clears isClicked so the item can be tapped again.
				if (!jsonData.equals("faild")) {
					JSONObject detialObject = new JSONObject(jsonData);
					JSONObject resultObject = detialObject.getJSONObject("results");
					int sourceid = resultObject.getInt("sourceinfoid");

					// The response is cached by results.sourceinfoid before the detail dialog is
					// shown and the loading dialog dismissed.
					dialogDataMap.put(sourceid, jsonData);
					Bundle bundle = new Bundle();
					bundle.putString("json_data", jsonData);
					showDialog(DIALOG_ID, bundle);
					dismissDialog(DIALOG_LOADING_ID);

				}
				else {
					isClicked = false;
				}

			} catch (Exception e) {
				// Parse errors are logged through LogOut, and isClicked is left as it is.
				LogOut.outException(e);
			}
		}
		else if (dataType.equals("recommand_data")) {
			String jsonData = (String) data;
			parseRecommendData(jsonData);
		}
		else if (dataType.equals("list_data")) {
			String jsonData = (String) data;
			parseListData(jsonData);
		}
		else if (dataType.equals("apk_file")) {

		}
		else if (dataType.equals("image_file")) {

		}
	}

	@Override
	public void onPrepareDialog( int id, Dialog dialog, Bundle args ) {
		// Runs on every showDialog call, including reuse of the dialog built once in
		// onCreateDialog, so each app's data is filled in here.
		super.onPrepareDialog(id, dialog, args);
		if (id == DIALOG_ID) {
			if (args == null) {
				return;
			}
			String jsonData = args.getString("json_data");
			try {
				if (jsonData != null) {
					JSONObject detailObject = new JSONObject(jsonData);
					String code = detailObject.getString("code");
					if (code.equals("1")) {
						detailObject = detailObject.getJSONObject("results");

						final String softId = detailObject.getString("sourceinfoid");
						final String softName = detailObject.getString("title");
						final String softPackage = detailObject.getString("package");
						final String downloadUrl = detailObject.getString("downurl");
						String iconUrl = detailObject.getString("icon");
						ImageView detailICO = (ImageView) dialog.findViewById(getResources().getIdentifier("imvAppIcon", "id", getPackageName()));
						final String iconPath = loadImage(iconUrl, detailICO);

						TextView txvName = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppName", "id", getPackageName()));
						txvName.setText(softName);
						RatingBar ratingBar = (RatingBar) dialog.findViewById(getResources().getIdentifier("appRating", "id", getPackageName()));
						ratingBar.setRating(Float.parseFloat(detailObject.getString("grad")));

						String integral = detailObject.getString("presentNo");
						boolean isOk = Tools.isPkgInstallded(softPackage);
						// presentNo "0" hides the label; any other value, including empty, shows
						// it and sets isNumber.
						if (integral.equals("0")) {
							((TextView) dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName()))).setVisibility(View.GONE);
						}
						else {
							isNumber=true;
							((TextView) dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName()))).setVisibility(View.VISIBLE);
							((TextView) dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName()))).setText("+" + integral);
						}

						TextView txvVersion = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppVersion", "id", getPackageName()));
						txvVersion.setText("版本：" + detailObject.getString("version"));
						TextView txvSize = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppSize", "id", getPackageName()));
						txvSize.setText("大小：" + detailObject.getString("downbyte"));
						TextView txvLanguage = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppLanguage", "id", getPackageName()));
						txvLanguage.setText("语言：" + detailObject.getString("language"));
						TextView txvSort = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppSort", "id", getPackageName()));
						txvSort.setText("分类：" + detailObject.optString("smalltypename"));

						TextView txvDesc = (TextView) dialog.findViewById(getResources().getIdentifier("txvDesc", "id", getPackageName()));
						txvDesc.setText(Html.fromHtml(detailObject.getString("content")));

						LinearLayout llyCaputres = (LinearLayout) dialog.findViewById(getResources().getIdentifier("llyCaptures", "id", getPackageName()));
						// Each screenshot gets a fixed 240 by 320 pixel box.
						LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(240, 320);
						// The dialog is reused across apps, so the previous app's screenshots are
						// cleared first.
						llyCaputres.removeAllViews();
						JSONArray captureArray = detailObject.getJSONArray("images");
						for (int i = 0; i < captureArray.length(); i++) {
							String tmpImageString = captureArray.getString(i);

							// Only http URLs ending in png or jpg are loaded; other entries are
							// skipped.
							if (tmpImageString.startsWith("http://") && (tmpImageString.endsWith("png") || tmpImageString.endsWith("jpg"))) {
								ImageView tmpCapture = new ImageView(this);
								loadImage(tmpImageString, tmpCapture);
								llyCaputres.addView(tmpCapture, tmpParams);
							}
						}

						Button btnDownload = (Button) dialog.findViewById(getResources().getIdentifier("btnDownload", "id", getPackageName()));

						// The listener is replaced on each prepare so it captures the current
						// app's values.
						btnDownload.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick( View v ) {
								if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
									downloadSoft(softId, softName, softPackage, iconPath, downloadUrl);

								}
								else {
									Toast.makeText(context, "SD不存在，请安装这后下载", Toast.LENGTH_LONG).show();;
								}

								// The dialog closes whatever the storage state, and its dismiss
								// listener clears isClicked.
								dismissDialog(DIALOG_ID);
							}
						});

						((ScrollView) dialog.findViewById(getResources().getIdentifier("scvDetail", "id", getPackageName()))).scrollTo(0, 0);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public Dialog onCreateDialog( final int id, Bundle args ) {
		Dialog dialog = null;

		// The loading dialog can be cancelled; cancelling stops the registered detail request and
		// clears isClicked so another tap works.
		if (id == DIALOG_LOADING_ID) {
			dialog = ProgressDialog.show(this, "", "加载中", false, true, new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel( DialogInterface dialog ) {
					NetworkDataAsync networkDataAsync = networkMap.get(String.valueOf(-id));
					if (networkDataAsync != null) {
						networkDataAsync.setStop(true);
					}
					isClicked = false;
				}
			});
		}
		else if (args != null) {
			String jsonData = args.getString("json_data");
			if (jsonData != null) {
				try {
					JSONObject detailObject = new JSONObject(jsonData);
					String code = detailObject.getString("code");
					if (code.equals("1")) {
						View detailView = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_detail", "layout", getPackageName()), null);

						dialog = new Dialog(this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(detailView);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss( DialogInterface dialog ) {
								isClicked = false;
							}
						});
						Window dialogWindow = dialog.getWindow();
						// A dim amount of 0 leaves the activity behind the dialog undimmed.
						dialogWindow.getAttributes().dimAmount = 0.00f;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// 4 and 3 are KEYCODE_BACK and KEYCODE_HOME; both finish the activity before the key is
		// passed on.
		if (keyCode == 4 || keyCode == 3) {
			finish();
			Log.i("hao", "------finish------");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets serviceBind from the binder through the generated stub on connect and clears it on
	 * disconnect.
	 */
	public final class bindConnection implements ServiceConnection {

		@Override
		public void onServiceConnected( ComponentName className, IBinder service ) {
			serviceBind = ServiceBind.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected( ComponentName className ) {
			serviceBind = null;
		}
	}
}
