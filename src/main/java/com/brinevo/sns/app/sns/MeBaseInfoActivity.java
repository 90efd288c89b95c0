/*
 * Shows and edits the signed-in user's basic profile, starting from the PersonalInfo passed in the
 * "personal" extra. Rows on screen open text-input, single-choice, multi-choice or date dialogs.
 * Each dialog records the row it edits in activeFieldId, and the static apply methods write the
 * picked value back into that row's TextView. Saving copies the TextViews back into the profile,
 * checks them, encodes them as a '|'-separated "key:value" string and sends it on a background
 * thread. Results come back through the handler. Resuming the screen also fires a profile reload
 * for the current account through the same handler.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RegionData;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.SdkVersion;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.IpHintRequest;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.data.PersonalInfo;

import java.util.Timer;

/**
 * The helper listeners, handler and timer task get this activity and reach its package-private
 * fields and static helpers directly.
 */
public class MeBaseInfoActivity extends Activity implements View.OnClickListener{
	private TextView titleView,accountView,introView,signatureView,fillHintView;
	TextView genderView,nicknameView
	,birthdayView,heightView,regionView,cityView,occupationView
	,fancyView;
	private RelativeLayout genderLayout,nicknameLayout,birthdayLayout
	,heightLayout,regionLayout,cityLayout,occupationLayout,fancyLayout,fillFullLayout,introLayout,signatureLayout;
	private Button saveButton;
	/**
	 * One handler receives the replies from both the profile reload in onResume and the save
	 * requests, so its code must tell the two apart.
	 */
	private Handler handler = new MeBaseInfoHandler(this);	
	private Bundle extras;
	PersonalInfo profile;
	/**
	 * The boxed flags are unboxed in conditions such as onKeyDown, so they must be set (onCreate
	 * sets all but resumed) before they are read. modified decides whether leaving the screen or
	 * opening the intro and signature screens saves first.
	 */
	Boolean saving,modified,checking,resumed;
	CustomDialog loadingDialog;
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new MeBirthdayDateSetListener(this);
	/**
	 * A birthYear of -1 means no birthday has been parsed from the profile, and the date picker
	 * then starts at 1990-01-01. birthMonth is zero-based, as DatePickerDialog expects.
	 */
	int birthYear = -1,birthMonth,birthDay;
	private AlertDialog dialog;
	/**
	 * Holds the layout id of the row the open dialog edits; applyInputText and applyChoice switch
	 * on it, so it must be set before a dialog is shown.
	 */
	int activeFieldId;
	/**
	 * Backing array for the multi-choice hobby dialog; it has 30 slots, so the hobby string array
	 * must not be longer.
	 */
	boolean[] checkedItems;
	String[] choices;
	/**
	 * Static, so it is shared by every instance of this screen. showOptionDialog resets it to
	 * empty before each hobby dialog, and appendSelection grows it.
	 */
	static String selection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.me_baseinfo_layout);	
		MaxApplication.getInstance().addActivity(this);

		extras = this.getIntent().getExtras();
		// The activity needs a serializable "personal" extra; without the extras bundle or that
		// entry, the later reads of profile fail.
		profile = (PersonalInfo) extras.getSerializable("personal");
		checkedItems = new boolean[30];
		modified = false;
		saving = false;
		checking = false;
		titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleView.setText("我的资料");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new MeBaseInfoBackClickListener(this));
		accountView = (TextView) findViewById(R.id.me_baseinfo_tv_accout);
		birthdayView = (TextView) findViewById(R.id.me_baseinfo_tv_birthday);
		cityView = (TextView) findViewById(R.id.me_baseinfo_tv_city);
		fancyView = (TextView) findViewById(R.id.me_baseinfo_tv_fancy);
		genderView = (TextView) findViewById(R.id.me_baseinfo_tv_gender);
		heightView = (TextView) findViewById(R.id.me_baseinfo_tv_height);
		nicknameView = (TextView) findViewById(R.id.me_baseinfo_tv_nickname);
		occupationView = (TextView) findViewById(R.id.me_baseinfo_tv_occupation);
		regionView = (TextView) findViewById(R.id.me_baseinfo_tv_region);
		introView = (TextView) findViewById(R.id.me_baseinfo_tv_intro);
		signatureView = (TextView) findViewById(R.id.me_baseinfo_tv_signature);
		birthdayLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_birthday);
		cityLayout = (RelativeLayout)  findViewById(R.id.me_baseinfo_rrlayout_city);
		fancyLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_fancy);
		genderLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_gender);
		heightLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_height);
		nicknameLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_nickname);
		occupationLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_occupation);
		regionLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_region);	
		fillFullLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rlayout_fillfull);
		fillHintView = (TextView) findViewById(R.id.me_baseinfo_rlayout_fillfull_hint);
		introLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_intro);
		signatureLayout = (RelativeLayout) findViewById(R.id.me_baseinfo_rrlayout_signature);
		saveButton = (Button) findViewById(R.id.me_baseInfo_btn_save);
		showProfile();
	
		introLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		fillFullLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		fancyLayout.setOnClickListener(this);
		// 性别已设置时不可再修改
		if(!("1".equals(profile.role) || "2".equals(profile.role)) )
		{	genderLayout.setOnClickListener(this);}
		else
		{	findViewById(R.id.baseinfo_gender_iv_goright).setVisibility(8);}
		heightLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		occupationLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	protected void onDestroy() {
		super.onDestroy();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
            // With unsaved edits, Back starts a save instead of closing; saveProfile itself never
            // finishes, so closing depends on whatever handles the save reply, or stays put if
            // validation fails.
            if(modified){
            	saveProfile();
            }else{
            	finish();
        	}
            return true;
        }
        return super.onKeyDown(keyCode, event);
  }  
	protected void onResume()
	{	resumed = true;
		// Reloads the profile every time the screen comes back to the front, on a new thread; the
		// reply arrives through the handler, not here.
		new Thread(new ProfileRequest3(handler,"accountid:" + AppConfig.getAccount())).start();
		super.onResume();
	}

	// 多选兴趣爱好时追加选中项
	static String appendSelection(Object item) {
		// Plain string concatenation with no separator, and the result is also stored back into
		// the static field.
		return selection = selection + item;
	}
	
	private void showOptionDialog(int fieldId, String title, int choicesId, String checkedField) {
		this.activeFieldId = fieldId;
		choices = getResources().getStringArray(choicesId);
		// 兴趣爱好：清空已选项后显示多选对话框
		if(fieldId == R.id.me_baseinfo_rrlayout_fancy)
		{	for(int i = 0; i < choices.length; i++)
			{	checkedItems[i] = false;}
			String profileFancyStr ="";
			selection = profileFancyStr;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMultiChoiceItems(choices, checkedItems, new InterestChoiceListener(this))
			.setNegativeButton("取消", new NotNowClickListener(this))
			.setPositiveButton("确定", new InterestConfirmClickListener(this));
			dialog = builder.create();
			dialog.show();
			// The dismiss listener is attached after show(), so it covers every way the dialog
			// closes, not only the two buttons.
			dialog.setOnDismissListener(new InterestDismissListener(this));
		}
		else
		{	
			showSingleChoiceDialog(title, checkedField);
		}
	}
	
	/**
	 * text must not be null, since its length places the cursor. The same confirm listener is used
	 * for every field, and applyInputText picks the target by activeFieldId.
	 */
	final void showInputDialog(int fieldId, String title, String text, Context context, int maxLength){
		this.activeFieldId = fieldId;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		final EditText input= new EditText(context);
		// maxLength counts Java chars, while validateInput counts display width, so text that
		// passes this filter can still be rejected on save.
		InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
		input.setFilters(new InputFilter[]{lengthFilter});
		if(fieldId == R.id.me_baseinfo_rrlayout_height)
		{
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		input.setText(text);
		input.requestFocus();
		input.setSelection(text.length());
		builder.setView(input);
		// set confirm click listener
		builder.setPositiveButton("确定", new NicknameConfirmClickListener(this, input));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		dialog = builder.create();
		dialog.show();
		
		// A new Timer runs ShowKeyboardTask one second later, giving the dialog time to be on
		// screen before the keyboard is asked for.
		new Timer().schedule(new ShowKeyboardTask(this, input), 1000);  
	}
	

	/**
	 * Same as the resource-backed option dialog, but takes the choices directly, as the province
	 * and city lists do.
	 */
	private void showChoiceDialog(int fieldId, String title, String[] strArray, String checkedStr) {
		this.activeFieldId = fieldId;
		this.choices = strArray;
		showSingleChoiceDialog(title, checkedStr);
	}

	// 将输入框的内容写回当前编辑的字段
	static void applyInputText(MeBaseInfoActivity activity, String text) {
		switch(activity.activeFieldId){
			case R.id.me_baseinfo_rrlayout_nickname:
				activity.nicknameView.setText(text);
				break;
			case R.id.me_baseinfo_rrlayout_gender:
				activity.genderView.setText(text);
				break;
			case R.id.me_baseinfo_rrlayout_birthday:
				activity.birthdayView.setText(text);
				break;
			case R.id.me_baseinfo_rrlayout_height:
				activity.heightView.setText(text);
				break;
			case R.id.me_baseinfo_rrlayout_region:
				activity.regionView.setText(text);
				break;
			case R.id.me_baseinfo_rrlayout_city:
				activity.cityView.setText(text);
				break;
			case R.id.me_baseinfo_rrlayout_occupation:
				activity.occupationView.setText(text);
				break;
			case R.id.me_baseinfo_rrlayout_fancy:
				// Apostrophes are stripped from hobby text only; other fields keep the text as
				// typed.
				activity.fancyView.setText(text.replace("'", ""));
				break;
			default:
				break;
		}
	}

	static void showFancyInputDialog(MeBaseInfoActivity activity, String title, String text, Context context) {
		// Fixes the hobby text limit at 20 chars, matching the 20-width limit checked in
		// validateInput.
		activity.showInputDialog(R.id.me_baseinfo_rrlayout_fancy, title, text, context, 20);
	}
	
	private void showSingleChoiceDialog(String title, String checkedStr) {
		// If checkedStr matches no choice, for example an empty region, the first item is
		// preselected. Otherwise the first equal entry wins.
		int selectedIndex = 0;
		for(int i=0;i<choices.length;i++)
		{
			if(choices[i].equals(checkedStr))
			{
				selectedIndex=i;
				break;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(choices, selectedIndex , new MeBaseInfoOptionClickListener(this));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Stops as soon as a fourth true entry is counted. For {true,false,true,true,true} the count
	 * reaches 4 at index 4 and the result is true; exactly three checked gives false.
	 */
	protected static boolean hasMoreThanThreeChecked(boolean[] checked) {
		boolean result = false;
		int count = 0;
		for(int i=0;i<checked.length;i++)
		{
			if(checked[i])
				count++;
			if(count>3)
			{	result = true;
				break;
			}
		}
		return result;
	}

	// 全角字符按2计，其余按1计
	private static int displayLength(String str) {
		int res = 0;
		for (int i = 0; i < str.length(); i++) {
			String temp = str.substring(i, i + 1);
			if (temp.matches("[\u0391-\uFFE5]"))
				res += 2;
			else
				res++;
		}
		return res;
	}

	final void showProfile()
	{
		accountView.setText(profile.accountId);
		// Role "2" and "1" map to the two gender labels and anything else to "TA"; saveProfile
		// maps the same labels back, with anything else becoming "0".
		genderView.setText(
				"2".equals(profile.role) ? "美女" :  ("1".equals(profile.role)?"帅哥":"TA")
				);
		nicknameView.setText(profile.nickname);
		birthdayView.setText(profile.birthday);
		heightView.setText(profile.height);
		regionView.setText(profile.province);
		cityView.setText(profile.city);
		occupationView.setText(profile.employment);
		fancyView.setText(profile.hobby);
		saveButton.setText("保 存");
		String interestRole = profile.interRole;
		String interestAgeLow = profile.interBage;
		String interestAgeHigh = profile.interAge;
		// This local shadows the static selection field, so showing the profile leaves the hobby
		// dialog's buffer untouched.
		String selection = profile.interEvent;
		
		MatchTextFormatter formatter = new MatchTextFormatter();
		// The match text is shown only when all four interest fields are non-empty; a null field
		// is not equal to "", so it passes this check.
		if("".equals(interestAgeLow)||"".equals(interestAgeHigh)|| "".equals(interestRole) || "".equals(selection))
		{
			introView.setText("");
		}
		else
		{
			introView.setText(formatter.formatMatchText(interestAgeLow, interestAgeHigh, interestRole, selection));
		}
		if(profile.intro !=null)
		{
			signatureView.setText(profile.intro);
		}
		else
		{
			signatureView.setText("");
		}
		// The birthday must be "year-month-day" with three numeric parts or parsing throws. For
		// "1992-07-15" it stores year 1992, month 6 (zero-based) and day 15.
		if(!"".equals(profile.birthday)&&profile.birthday!=null)
		{
			String[] birthday_int = profile.birthday.split("-");
			birthYear = Integer.parseInt(birthday_int[0]);
			birthMonth = Integer.parseInt(birthday_int[1]) - 1;
			birthDay = Integer.parseInt(birthday_int[2]);
		}
		// infoFilled "1" hides the row that leads to the fill-in screen and swaps in the other
		// hint.
		if("1".equals(profile.infoFilled) )
		{
			fillFullLayout.setVisibility(View.GONE);
			fillHintView.setText(Html
	 					.fromHtml("完善<font color='#FF6600' >魅力信息</font>，可提升您的吸引力，获得更多关注哦!"));
		}
		else
		{
			fillHintView.setText("完善基本资料即可获得丰富奖励哦，快去完善吧!");
		}
		
	}

	// 将单选结果写回当前编辑的字段，选择地区时清空城市
	static void applyChoice(MeBaseInfoActivity activity, String choice) {
		switch(activity.activeFieldId){
			case R.id.me_baseinfo_rrlayout_gender:
				activity.genderView.setText(choice);
				break;
			case R.id.me_baseinfo_rrlayout_region:
				activity.regionView.setText(choice);
				// The city list depends on the province, so a new region clears the city and
				// forces a new city choice.
				activity.cityView.setText("");
				break;
			case R.id.me_baseinfo_rrlayout_city:
				activity.cityView.setText(choice);
				break;
			case R.id.me_baseinfo_rrlayout_fancy:
				activity.fancyView.setText(choice);
				break;
			default:
				break;
		}
	}
	
	final void saveProfile()
	{
		// A failed check leaves the profile untouched and only shows a toast.
		if(!validateInput()) return;
		if("帅哥".equals(genderView.getText().toString())){
			profile.role = "1";
		}else if("美女".equals(genderView.getText().toString())){
			profile.role = "2";
		}else{
			profile.role = "0";
		}
		profile.nickname = nicknameView.getText().toString();
		profile.birthday = birthdayView.getText().toString();
		profile.height = heightView.getText().toString();
		profile.province = regionView.getText().toString();
		profile.city = cityView.getText().toString();
		profile.employment = occupationView.getText().toString();
		profile.hobby = fancyView.getText().toString();
		
		String params = buildSaveParams();
		// The loading dialog is created here, and the handler code must dismiss it when the save
		// reply arrives.
		loadingDialog = DialogFactory.createMessageDialog(this, true, "正在设置个人信息...");
		new Thread(new IpHintRequest(handler,params)).start();
	}
	
	/**
	 * Same copy-and-send as saveProfile, but with no loading dialog. It clears resumed so the
	 * handler can tell this silent save apart.
	 */
	private void autoSaveProfile()
	{
		if(!validateInput()) return;
		resumed = false;
		if("帅哥".equals(genderView.getText().toString())){
			profile.role = "1";
		}else if("美女".equals(genderView.getText().toString())){
			profile.role = "2";
		}else{
			profile.role = "0";
		}
		profile.nickname = nicknameView.getText().toString();
		profile.birthday = birthdayView.getText().toString();
		profile.height = heightView.getText().toString();
		profile.province = regionView.getText().toString();
		profile.city = cityView.getText().toString();
		profile.employment = occupationView.getText().toString();
		profile.hobby = fancyView.getText().toString();
		
		String params = buildSaveParams();
		new Thread(new IpHintRequest(handler,params)).start();
	}
	
	private boolean validateInput()
	{
		boolean result = false;
		String nickname = nicknameView.getText().toString();
		boolean nicknameValid = true;
		for(int i = 0; i < nickname.length(); i++){
			// Each nickname char must be a digit, a letter, or in U+4E00–U+9FA5; this also keeps
			// '|' out of the nickname.
			if(!Character.isDigit(nickname.charAt(i)) && !Character.isLetter(nickname.charAt(i)) && !((nickname.charAt(i)+"").matches("[\\u4e00-\\u9fa5]"))){
				nicknameValid = false;
				break;
			}
		}
		if(nicknameValid == false){
			new ToastHelper(this, "昵称只能为数字或中英文字符");
		}else if(displayLength(nicknameView.getText().toString()) > 14)
		{	new ToastHelper(this, "昵称长度不得超过7个汉字或14个英文字符");}
		else if(heightView.getText().toString().length()>3){
			new ToastHelper(this, "身高输入有误");
		}else if(displayLength(fancyView.getText().toString()) > 20 || displayLength(occupationView.getText().toString()) > 20)
		{	new ToastHelper(this, "职业和兴趣爱好填写长度不得超过10个汉字或20个英文字符");}
		else if(hasDelimiter(occupationView.getText().toString()) || hasDelimiter(fancyView.getText().toString()))
		{	new ToastHelper(this, "职业和兴趣爱好不能包含\"|\"字符");}
		else
			result = true;
		return result;
	}
	private static boolean hasDelimiter(String str) {
		return str.indexOf('|') >= 0;
	}
	private String buildSaveParams()
	{

		// Builds fifteen "key:value" pairs joined by '|', such as
		// "nickname:Tom|role:1|birthday:1990-01-05|...". A null field is written as the text
		// "null". Status, intro and the four interest fields are sent as stored in the profile,
		// not read from the screen.
		StringBuilder params = new StringBuilder();
		
		params.append("nickname:").append(profile.nickname).append("|").
		append("role:").append(profile.role).append("|").
		append("birthday:").append(profile.birthday).append("|").
		append("city:").append(profile.city).append("|").
		append("province:").append(profile.province).append("|").
		append("height:").append(profile.height).append("|").
		append("hobby:").append(profile.hobby).append("|").
		append("employment:").append(profile.employment).append("|").
		append("status:").append(profile.status).append("|").
		append("intro:").append(profile.intro).append("|").
		append("interrole:").append(profile.interRole).append("|").
		append("interbage:").append(profile.interBage).append("|").
		append("intereage:").append(profile.interAge).append("|").
		append("interevent:").append(profile.interEvent).append("|").
		append("signature:").append(MatchTextFormatter.formatMatchText(profile.interBage, profile.interAge, profile.interRole,profile.interEvent));
		
		return params.toString();
	}

	// 显示所选生日，月和日补足两位
	static void showBirthday(MeBaseInfoActivity activity) {
		// Callers must store the picked date in birthYear, zero-based birthMonth and birthDay
		// first. Year 1990, month 0 and day 5 give "1990-01-05".
		activity.modified = true;
		activity.birthdayView.setText(new StringBuilder().append(activity.birthYear).append("-")
				.append(activity.birthMonth + 1 < 10 ? (Object) ("0" + (activity.birthMonth + 1))
						: (Object) Integer.valueOf(activity.birthMonth + 1)).append("-")
				.append(activity.birthDay < 10 ? (Object) ("0" + activity.birthDay) : (Object) Integer.valueOf(activity.birthDay)));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// 昵称
			case R.id.me_baseinfo_rrlayout_nickname:
				showInputDialog(R.id.me_baseinfo_rrlayout_nickname, "输入昵称", nicknameView.getText().toString(), this, 14);
				break;
			// 性别
			case R.id.me_baseinfo_rrlayout_gender:
				showOptionDialog(R.id.me_baseinfo_rrlayout_gender,"选择性别",R.array.role_list,genderView.getText().toString());
				break;
			// 生日
			case R.id.me_baseinfo_rrlayout_birthday:
				// With no parsed birthday, the picker starts at 1 January 1990.
				if(birthYear==-1){
					birthYear = 1990;birthMonth=0;birthDay=1;
				}
				DatePickerDialog datePicker = new DatePickerDialog(MeBaseInfoActivity.this, dateSetListener, birthYear, birthMonth, birthDay);
				datePicker.setTitle("设置生日");
				
				// On API levels above 10, blocking descendant focus stops the picker's fields from
				// taking keyboard input, so the date is set only with the spinners.
				if(SdkVersion.getSdkVersion() > 10){ 
                    datePicker.getDatePicker().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); 
                }
				datePicker.show();
				
				break;
			//填写完善资料
			case R.id.me_baseinfo_rlayout_fillfull:
				Bundle bundle_sth = new Bundle();
				bundle_sth.putBoolean("isFromLogin", false);
				AccountSession.switchActivity(MeBaseInfoActivity.this,MeFullfill1Activity.class,bundle_sth);
				break;
			// 征婚，即简介
			case R.id.me_baseinfo_rrlayout_intro:
				// Pending edits are copied into profile before it is put in the bundle, so the
				// next screen sees them. If validation fails, the screen still opens with the old
				// values.
				if (modified) 
					autoSaveProfile();
				Bundle bundle_intro = new Bundle();
				bundle_intro.putSerializable("personal",profile);
				AccountSession.switchActivity(this, SignatureSettingActivity.class,bundle_intro);
				break;
			// 设置签名
			case R.id.me_baseinfo_rrlayout_signature:
				if (modified) 
					autoSaveProfile();
				Bundle bundle_sig = new Bundle();
				bundle_sig.putSerializable("personal",profile);
				AccountSession.switchActivity(this, PersonalShowSettingActivity.class,bundle_sig);
				break;
			// 身高
			case R.id.me_baseinfo_rrlayout_height:
				showInputDialog(R.id.me_baseinfo_rrlayout_height, "输入身高", heightView.getText().toString(), this,3);
				break;
			// 省份
			case R.id.me_baseinfo_rrlayout_region:
				showChoiceDialog(R.id.me_baseinfo_rrlayout_region,"选择地区",RegionData.provinces,regionView.getText().toString());
				// The row counts as modified as soon as the dialog opens, even if the user backs
				// out without choosing.
				modified = true;
				break;
			// 城市
			case R.id.me_baseinfo_rrlayout_city:
				modified = true;
				String region = regionView.getText().toString();
				if(region!=null && !region.equals(""))
				{
					String[] provinces = RegionData.provinces;
					String[][] regions = RegionData.regionsByProvince;
					String[] cities = null;
					// There is no break after a match, so the last matching province wins. If none
					// matches, cities stays null and the region is to be chosen first.
					for(int i=0;i<provinces.length;i++)
					{
						if(provinces[i].equals(region))
						{	
							cities = regions[i];
						}
					}
					// Also reached when the region text matches no province.
					if(cities == null)
					{
						new ToastHelper(this, "请先选择您所在的地区");
						break;
					}
					// The city dialog is opened only after a known province is found.
					showChoiceDialog(R.id.me_baseinfo_rrlayout_city,"选择城市",cities,cityView.getText().toString());
				}
				else
				{
					new ToastHelper(this, "请先选择您所在的地区");
				}
				break;
			// 职业
			case R.id.me_baseinfo_rrlayout_occupation:
				showInputDialog(R.id.me_baseinfo_rrlayout_occupation, "输入职业", occupationView.getText().toString(), this,20);
				break;
			// 兴趣爱好
			case R.id.me_baseinfo_rrlayout_fancy:
				// The title says at most three hobbies may be picked. hasMoreThanThreeChecked is
				// the helper for testing that limit.
				showOptionDialog(R.id.me_baseinfo_rrlayout_fancy,"兴趣爱好(最多可选三项)", R.array.personal_fancy,fancyView.getText().toString());
				break;
			// 保存
			case R.id.me_baseInfo_btn_save:
				saveProfile();
				break;
		}
	}

}
