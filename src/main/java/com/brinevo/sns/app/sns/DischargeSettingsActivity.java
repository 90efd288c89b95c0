/*
 * Builds a do-not-disturb settings screen with three groups of check rows: a time window, a
 * message filter mode and two alert toggles. createSettingItem inflates every row, tags it with a
 * SettingsItem and appends that item to items, so a row is found by its list position. onClick
 * keeps one row checked in each of the two radio groups and records timeRule, filterMode, tipVoice
 * and tipShake. onCreate loads the alert toggles from preferences and starts two fetch requests
 * whose replies go to handler. The back key runs saveAndExit, which sends the time rule and filter
 * mode on background threads and stores the toggles before closing.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request.PasswordRequest;
import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.PermitTimeRequest;
import alvoVan.max.request.VerifyRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 消息免打扰设置
 */
public class DischargeSettingsActivity extends Activity
	implements View.OnClickListener {
	
	/**
	 * Holds each row's SettingsItem in creation order; onCreate adds rows in the order of the
	 * index constants 0 to 7, so items.get(X) is the row whose index is X, which onClick relies on
	 * when unchecking sibling rows.
	 */
	ArrayList items;
	/**
	 * Row indexes: 0 to 2 form the time-window group, 3 to 5 the filter group, and 6 and 7 are
	 * independent toggles; each value must equal the row's position in items.
	 */
	private static final int WORK_TIME = 0;
	private static final int OFF_HOURS = 1;
	private static final int DIY = 2;
	private static final int DETAIL = 3;
	private static final int NOT_ANWSER = 4;
	private static final int AVOID_THE_DISTURBANCE = 5;
	private static final int TIP_VIBRATION = 6;
	private static final int TIP_VOICE = 7;
	boolean repeatDone = false;
	boolean filterDone = false;
	boolean tipDone = false;
	boolean dataDone = false;
	/**
	 * Set by any row click and reset at the end of onCreate; saveAndExit sends and stores settings
	 * only when it is true.
	 */
	boolean changed;
	Calendar calendar = Calendar.getInstance(Locale.CHINA);
	/**
	 * Assigned only when the DIY row is built in createSettingItem, so onCreate and saveAndExit
	 * may read them only after that row exists.
	 */
	EditText startTime;
	EditText endTime;
	/**
	 * Alert toggles loaded from the tip_voice and tip_shake preferences in onCreate and written
	 * back by saveAndExit.
	 */
	private boolean tipVoice, tipShake;
	
	/**
	 * Either a full rule of the form repeatCycle:1|answerStart:HH:mm|answerEnd:HH:mm, or the
	 * marker byMySelf, which saveAndExit replaces with the times typed in startTime and endTime.
	 */
	String timeRule;
	/**
	 * Filter choice sent as status:N, with 1 for DETAIL, 2 for NOT_ANWSER and 3 for
	 * AVOID_THE_DISTURBANCE; it starts at 2 to match the NOT_ANWSER row checked in onCreate.
	 */
	int filterMode;
	String lastSetting;

	boolean loading;
	CustomDialog loadingDialog;

	/**
	 * Inflates one row and sets its title and content. The checked state comes from the drawable
	 * passed: only chx_not_selected means unchecked, and any other resource counts as checked. The
	 * view carries its SettingsItem as the tag, which onClick reads back, and uses this activity
	 * as its click listener. When showDividerView is false, the si_line divider is hidden.
	 */
	private View createSettingItem(Context context, String title,
			String content, int showCheckRes, boolean showDividerView, int index){
		// 为这个分组布局创建一个节点
		View view = LayoutInflater.from(context).inflate(
				R.layout.settings_item, null);
		
		SettingsItem item = new SettingsItem(this);

		// 查找当前view的中其他组件
		TextView dividerView = (TextView) view.findViewById(R.id.si_line);
		TextView titleView = (TextView) view.findViewById(R.id.si_title);
		TextView contentView = (TextView) view.findViewById(R.id.si_content);
		item.imageView = (ImageView) view.findViewById(R.id.si_check);
		
		// 判断是否显示分隔线
		if (!showDividerView) {
			dividerView.setVisibility(View.GONE);
		}
		// 设置标题
		titleView.setText(title);
		// 设置内容
		contentView.setText(content);
				
		// 初始化选中
		if (R.drawable.chx_not_selected == showCheckRes)
			item.selected = false;
		else 
			item.selected = true;
		item.imageView.setImageResource(showCheckRes);

		// The DIY row swaps its content text for two time fields, with a TimePickerClickListener
		// on startTime and a DischargeTimeClickListener on endTime; this is the only place these
		// two fields get their views.
		if (index == DIY) {
			contentView.setVisibility(View.GONE);
			startTime = (EditText) view.findViewById(R.id.et_start_time);
			startTime.setVisibility(View.VISIBLE);
			startTime.setOnClickListener(new TimePickerClickListener(this));
			endTime = (EditText) view.findViewById(R.id.et_end_time);
			endTime.setVisibility(View.VISIBLE);
			endTime.setOnClickListener(
					new DischargeTimeClickListener(this));
		}
		
		item.index = index;
		view.setTag(item);
		view.setOnClickListener(this);
		// Appending here is what ties list position to index, so rows must be created in index
		// order.
		items.add(item);

		return view;
	}
	/**
	 * Created during field initialisation, so it exists before onCreate starts the requests that
	 * post to it.
	 */
	Handler handler = new DischargeSettingsHandler(this);
	
	/**
	 * Only closes the screen when no row was clicked. With the custom window chosen, an empty
	 * start or end time shows a toast and returns without finishing, so the screen stays open.
	 * Otherwise the times become the rule: for example, start 22:00 and end 07:00 give
	 * repeatCycle:1|answerStart:22:00|answerEnd:07:00.
	 */
	final void saveAndExit() {
		if (changed) {
			if (timeRule.equals("byMySelf")) {
				if (startTime.getText().toString().equals("") ||
						endTime.getText().toString().equals("")){
					new ToastHelper(this, getString(R.string.please_enter_a_time));
					return;
				}
				timeRule = "repeatCycle:1|answerStart:" + startTime.getText() +
						"|" + "answerEnd:" + endTime.getText();
			}
			if (timeRule != null) {
				// The time rule and the filter mode go out as two separate requests on separate
				// threads; both report to handler, and their completion order is not fixed.
				Thread t = new Thread(new VerifyRequest(handler, timeRule));
				t.start();
			}
			
			Thread t = new Thread(new PasswordRequest(handler,
					"status:" + filterMode, filterMode));
			t.start();
			
			// commit writes synchronously, so the toggles are stored before finish runs.
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putBoolean("tip_voice", tipVoice);
			editor.putBoolean("tip_shake", tipShake);
			editor.commit();
		}
		finish();
	}
	
	// 比较两个 "HH:mm" 格式的时间，前者早于后者时返回 true
	static boolean isEarlierTime(String first, String second) {
		// Splits each string at its first colon and compares hours, then minutes. For example,
		// 08:30 against 09:05 gives true because 8 < 9, and 18:00 against 18:00 gives false
		// because equal times are not earlier. A string with no colon or with non-numeric parts
		// throws.
		int firstHour = Integer.parseInt(first.substring(0, first.indexOf(":")));
		int firstMinute = Integer.parseInt(first.substring(first.indexOf(":") + 1));
		int secondHour = Integer.parseInt(second.substring(0, second.indexOf(":")));
		int secondMinute = Integer.parseInt(second.substring(second.indexOf(":") + 1));
		return firstHour < secondHour
				|| firstHour == secondHour && firstMinute < secondMinute;
	}
	
	@Override
	public void onClick(View view) {
		// Any row click, even on an already checked radio row, marks the settings as changed.
		changed = true;
		SettingsItem tag = (SettingsItem)(view.getTag());
		switch (tag.index) {
		case WORK_TIME:
		case OFF_HOURS:
		case DIY:
			// Clicking an already checked row leaves the group unchanged. A newly checked row sets
			// its rule and then unchecks the other two rows of the group: 08:00 to 18:00 for
			// WORK_TIME, 18:00 to 00:00 for OFF_HOURS, and the byMySelf marker for DIY.
			if (!((SettingsItem)view.getTag()).selected) {
				timeRule = "byMySelf";
				if (((SettingsItem)view.getTag()).index == WORK_TIME) {
					timeRule = "repeatCycle:1|answerStart:08:00|answerEnd:18:00";
				}else if (((SettingsItem)view.getTag()).index == OFF_HOURS)
					timeRule = "repeatCycle:1|answerStart:18:00|answerEnd:00:00";
				
				((SettingsItem)view.getTag()).selected = true;
				((SettingsItem)view.getTag()).imageView.
					setImageResource(R.drawable.chx_selected);
				// other1 and other2 are the two remaining indexes from 0 to 2, looked up in items
				// by position.
				int other1, other2;
				if (((SettingsItem)view.getTag()).index == WORK_TIME) {
					other1 = OFF_HOURS;
					other2 = DIY;
				} else if (((SettingsItem)view.getTag()).index == OFF_HOURS) {
					other1 = WORK_TIME;
					other2 = DIY;
				} else {
					other1 = OFF_HOURS;
					other2 = WORK_TIME;
				}
				((SettingsItem)items.get(other1)).selected = false;
				((SettingsItem)items.get(other1)).
					imageView.setImageResource(R.drawable.chx_not_selected);
				
				((SettingsItem)items.get(other2)).selected = false;
				((SettingsItem)items.get(other2)).
					imageView.setImageResource(R.drawable.chx_not_selected);
			}
			break;
		case DETAIL:
		case NOT_ANWSER:
		case AVOID_THE_DISTURBANCE:
			// Same radio behaviour for the filter group: filterMode starts as 3 for
			// AVOID_THE_DISTURBANCE and is overwritten with 1 or 2 for the other two rows.
			if (!((SettingsItem)view.getTag()).selected) {
				filterMode = 3;
				int other1, other2;
				if (((SettingsItem)view.getTag()).index == DETAIL) {
					filterMode = 1;
					other1 = NOT_ANWSER;
					other2 = AVOID_THE_DISTURBANCE;
				} else if (((SettingsItem)view.getTag()).index == NOT_ANWSER) {
					filterMode = 2;
					other1 = AVOID_THE_DISTURBANCE;
					other2 = DETAIL;
				} else {
					other1 = NOT_ANWSER;
					other2 = DETAIL;
				}
				
				((SettingsItem)view.getTag()).selected = true;
				((SettingsItem)view.getTag()).imageView.
					setImageResource(R.drawable.chx_selected);
				
				((SettingsItem)items.get(other2)).selected = false;
				((SettingsItem)items.get(other2)).
					imageView.setImageResource(R.drawable.chx_not_selected);
				((SettingsItem)items.get(other1)).selected = false;
				((SettingsItem)items.get(other1)).
					imageView.setImageResource(R.drawable.chx_not_selected);
			}
			break;
		// The two toggles flip independently; the TIP_VIBRATION row flips tipVoice and its own
		// checkbox, and in onCreate this row's initial check also comes from tipVoice.
		case TIP_VIBRATION:
			tipVoice = !tipVoice;
			((SettingsItem)view.getTag()).selected =
				!((SettingsItem)view.getTag()).selected;
			((SettingsItem)view.getTag()).imageView.
				setImageResource(((SettingsItem)view.getTag()).selected ?
						R.drawable.chx_selected : R.drawable.chx_not_selected);
			break;
		// The TIP_VOICE row flips tipShake, which also set this row's initial check in onCreate.
		case TIP_VOICE:
			tipShake = !tipShake;
			((SettingsItem)view.getTag()).selected =
				!((SettingsItem)view.getTag()).selected;
			((SettingsItem)view.getTag()).imageView.
				setImageResource(((SettingsItem)view.getTag()).selected ?
						R.drawable.chx_selected : R.drawable.chx_not_selected);
			break;
		default:
			break;
		}
	}
	/**
	 * Opened in onCreate as settings_shared in private mode; saveAndExit writes through it.
	 */
	private SharedPreferences prefs;
	
    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discharge_settings);
		// Missing keys default to voice on and vibration off.
		prefs = getSharedPreferences("settings_shared", MODE_PRIVATE);
		tipVoice = prefs.getBoolean("tip_voice", true);
		tipShake = prefs.getBoolean("tip_shake", false);
		((TextView)(findViewById(R.id.tl_title))).setText("免打扰设置");

		// Must exist before the first createSettingItem call, which appends to it.
		items = new ArrayList();
		
		LinearLayout workTime = (LinearLayout) 
				this.findViewById(R.id.settings_time);
		// Starting time rule, used until a row click changes it.
		timeRule = "repeatCycle:1|answerStart:08:00|answerEnd:18:00";
		workTime.addView(this.createSettingItem(this, getString(R.string.work_time),
				"08:00 - 18:00", R.drawable.chx_not_selected, true,
				WORK_TIME));
		workTime.addView(this.createSettingItem(this, getString(R.string.off_hours),
				"18:00 - 00:00", R.drawable.chx_not_selected, true,
				OFF_HOURS));
		workTime.addView(this.createSettingItem(this, "自定义时间",
				"", R.drawable.chx_selected, true, DIY));
		
		LinearLayout filtration = (LinearLayout) 
				this.findViewById(R.id.settings_filtration);
		filterMode = 2;
		filtration.addView(this.createSettingItem(this,
				getString(R.string.settings_filtration_1), "",
				R.drawable.chx_not_selected, true, DETAIL));
		filtration.addView(this.createSettingItem(this,
				getString(R.string.settings_filtration_2), "",
				R.drawable.chx_selected, true, NOT_ANWSER));
		filtration.addView(this.createSettingItem(this,
				getString(R.string.settings_filtration_3), "",
				R.drawable.chx_not_selected, true, AVOID_THE_DISTURBANCE));
		
		LinearLayout tip = (LinearLayout) 
				this.findViewById(R.id.settings_tip);
		tip.addView(this.createSettingItem(this,
				getString(R.string.settings_tip_1), "",
				tipVoice ? R.drawable.chx_selected : R.drawable.chx_not_selected,
						false, TIP_VIBRATION));
		tip.addView(this.createSettingItem(this,
				getString(R.string.settings_tip_2), "",
				tipShake ? R.drawable.chx_selected : R.drawable.chx_not_selected, 
						true, TIP_VOICE));
		
		// The title-bar back button has its own listener, separate from the hardware back key
		// handled in onKeyDown.
		this.findViewById(R.id.tl_back).setOnClickListener(
				new DischargeSettingsClickListener(this));

		// Reset after the rows are built, so setup alone does not count as a change.
		changed = false;
		// These calls need the DIY row to have been created above, since that is where startTime
		// and endTime are assigned.
		startTime.setText("00:00");
		endTime.setText("23:59");
		// loading and the dialog cover the wait for the two fetch requests below;
		// DischargeDismissListener is told when the dialog is dismissed.
		loading = true;
		loadingDialog = DialogFactory.createMessageDialog(this, true,
				"正在获取数据...");
		loadingDialog.setOnDismissListener(
				new DischargeDismissListener(this));
		// Fetches the stored time window and filter status on two threads, and their results
		// arrive through handler.
		Thread t = new Thread(new PermitTimeRequest(handler));
		t.start();
		t = new Thread(new PermitStatusRequest(handler));
		t.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and routed through saveAndExit, which keeps the screen
		// open when a custom time is empty.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
        	return true;
        } else{
        	return super.onKeyDown(keyCode, event);
        }
	}
};
