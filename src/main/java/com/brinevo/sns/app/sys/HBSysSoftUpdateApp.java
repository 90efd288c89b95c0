/*
 * Shows the current and newest version and the release notes taken from the launching intent, and
 * lets the user start the update download or leave. onCreate reads the extras, fills the views and
 * stores the download url, which the shared ClickListener passes to UpdateDownloader. Each resume
 * asks the downloader to delete its apk.
 */
package com.brinevo.sns.app.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.HBMain;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;

/**
 * 
 * <li>文件名称: HBSysSoftUpdateApp.java</li>
 * <li>文件描述: 进行本版升级的下载功能</li>
 * <li>内容摘要: 本页面展示版本信息，并触发下载更新</li>
 */
public class HBSysSoftUpdateApp extends Activity {
	/**
	 * Set from the isfromHBmain extra; when true, leaving the screen opens HBMain instead of just
	 * finishing.
	 */
	Boolean fromMain = false;
	UpdateDownloader updater ;
	ImageView leftIcon;
	private TextView updateInfoView, newInfoView; 
	private LinearLayout infoLayout;
	private Context context;
	private boolean remainOpen; 
	
    /**
     * 版本号长度大于5时，取第3至第5个字符并以点号连接后显示
     */
    private static String formatVersion(String version) {
        // Only versions longer than five characters are shortened, keeping the third to fifth
        // characters; for "ab3456" this gives "3.4.5", while "1.0.2" is returned unchanged.
        if (version.length() > 5) {
           char[] msg = version.toCharArray();
           version = msg[2] + "." + msg[3] + "." + msg[4];
        }
        return version;
    }
    String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_softupdate);
		this.context = this;
		// Any exception while building the screen, as when there are no extras, is printed and the
		// screen stays open with whatever was set so far.
		try{
			// 顶部标题栏中间文字部分
			TextView title = (TextView)findViewById(R.id.me_innertitle_tv_title);
			title.setText("软件更新");
			findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);
			leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
			// 顶部标题栏右侧文字部分 
			findViewById(R.id.me_innertitle_llayout_right).setVisibility(View.VISIBLE);
			Button btn = (Button) findViewById(R.id.me_innertitle_btn_btnRight);
			btn.setText("更新");
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(clickListener);
			updater = new UpdateDownloader(context);
	
			// 获取外部传入的是从那个类而来
			Bundle mbundle = getIntent().getExtras();
			if(mbundle!=null){
				fromMain = mbundle.getBoolean("isfromHBmain",false);
			}
			this.updateInfoView = (TextView)findViewById(R.id.updateinfo);
			this.newInfoView = (TextView)findViewById(R.id.new_info); 
			this.infoLayout = (LinearLayout)findViewById(R.id.linear_info);
			
			// 设置版本更新的文字说明
			String updateStr = "当前本版本：" + formatVersion(AppConfig.getVersion());
			updateStr += "\n最新版本："+ formatVersion(mbundle.getString("new_version"));
			String pinfo = "";
			if(!"".equals(mbundle.getString("pinfo")) && mbundle.getString("pinfo")!=null)
				pinfo = "新版本功能介绍："+ mbundle.getString("pinfo");
			if(mbundle.getString("key") != null && !"".equals(mbundle.getString("key"))){
				updateStr+="\n"+mbundle.getString("key");
			}
			if(updateStr!=null&&!"".equals(updateInfoView))
				updateInfoView.setText(updateStr);
			else
				updateInfoView.setVisibility(View.GONE);
	
			if(pinfo==null||pinfo.equals("")){
				infoLayout.setVisibility(View.GONE);
			}else{
				// Literal backslash-n sequences in the text are converted first, then real
				// newlines, so both become <br> breaks that Html.fromHtml renders.
				pinfo = pinfo.replaceAll("\\\\n", "<br>");
				pinfo = pinfo.replaceAll("\\n", "<br>");
				newInfoView.setText(Html.fromHtml(pinfo));
				
			}
			// Kept for the update button, which passes it to UpdateDownloader.startDownload.
			this.url = mbundle.getString("url");
			if(mbundle.getBoolean("remain")){
				remainOpen=true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键的处理。
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(fromMain){
				Bundle params = new Bundle();
				params.putBoolean("isfromUpgrade", true);
				AccountSession.switchActivity(this, HBMain.class, params);
				finish();
			}else finish();
			return true;
		}
		return false;
	}
	 
	// 各UI元素的监听
	private View.OnClickListener clickListener =  new ClickListener(this);
	@Override
	protected void onResume(){
		// Asks the downloader to delete its apk each time the screen returns to the foreground,
		// for example after the installer is closed.
		updater.deleteApk();
		super.onResume();
	}
}
