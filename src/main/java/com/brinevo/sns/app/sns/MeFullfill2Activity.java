/*
 * Step two of three in completing a profile: collects nickname, birthday and gender for the
 * PersonalInfo handed over by the first step under "personal". onCreate prefills the form from
 * that object: it keeps a nickname only if it has a non-digit character, parses a stored
 * year-month-day birthday or defaults to 1990-01-01, and maps role to the gender radio buttons.
 * Tapping the birthday row opens a date picker reporting to dateListener, and updateDateDisplay
 * rebuilds the birthday, age and zodiac texts from birthYear, birthMonth and birthDay. Next
 * validates the nickname, copies it and the shown birthday text into the profile, and passes it on
 * to MeFullfill3Activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ZodiacHelper;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.SdkVersion;
import alvoVan.max.data.PersonalInfo;

import alvoVan.max.project.im.MaxApplication;

public class MeFullfill2Activity extends Activity implements View.OnClickListener
{
	ZodiacHelper zodiacHelper;
	private Button prevButton, nextButton;
	private EditText nicknameEdit;
	private RelativeLayout birthdayLayout, ageLayout, signLayout;
	private TextView stepIndicator;
	TextView birthdayText, ageText, signText;
	private RadioGroup genderGroup;
	private RadioButton boyButton, girlButton;
	PersonalInfo personalInfo;
	/**
	 * birthMonth is 0-based, as DatePickerDialog expects; -1 in birthYear means no usable date has
	 * been set yet.
	 */
	int birthYear = -1, birthMonth, birthDay;
	private String savedBirthday;
	String savedText;
	private DatePickerDialog.OnDateSetListener dateListener = new   MeFullfill2DateSetListener(this);	
	@Override
	public void onClick(View v) 
	{
		boolean validate;
		switch(v.getId())
		{
		case R.id.fullfull2_cancel_btn:
			this.finish();
			break;
		case R.id.fillful2_ok_btn:
			validate = false;
			// This unpadded form, e.g. 1990-0-1 for January, stays in the profile only when
			// validation fails; on success the zero-padded text shown on screen replaces it.
			personalInfo.birthday = this.birthYear + "-" + birthMonth + "-" + birthDay;
			// Nickname checks in order: not empty, only digits, letters or common CJK ideographs,
			// and a display length of at most 14 as counted by countDisplayLength.
			if("".equals(nicknameEdit.getText().toString()))
			{
				new ToastHelper(this, "请填写昵称");
			}
			else if(!MeFullfill2Activity.isValidNickname(nicknameEdit.getText().toString()))
			{
				new ToastHelper(this, "昵称只能为汉字、英文字母或数字");
			}
			else if(MeFullfill2Activity.countDisplayLength(nicknameEdit.getText().toString()) > 14)
			{
				new ToastHelper(this, "昵称长度不得超过7个汉字或14个英文字符");
			}
			else
			{
				validate = true;
			}			
			if(validate)
			{
				personalInfo.nickname = nicknameEdit.getText().toString();
				personalInfo.birthday = this.birthdayText.getText().toString();
				Bundle b = new Bundle();
				b.putSerializable("personal", personalInfo);
				AccountSession.switchActivity(this, MeFullfill3Activity.class, b);
			}
			break;
		case R.id.fullfill2_rrlayout_birthday:
			// onCreate leaves -1 here when the stored year was 2014 or later; the picker then
			// opens on 1 January 1990, month 0 being January.
			if(this.birthYear == -1)
			{
				this.birthYear = 1990;
				this.birthMonth = 0;
				this.birthDay = 1;
			}
			DatePickerDialog dialog = new DatePickerDialog(this, dateListener, birthYear, birthMonth,
                    birthDay);
			dialog.setTitle("设置生日");
			// keep the picker's fields from taking focus on newer API levels
			if (SdkVersion.getSdkVersion() > 10) {
				dialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			}
			dialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888); 
		
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.me_fullfill_2);
		MaxApplication.getInstance().addActivity(this);
		Bundle b = this.getIntent().getExtras();
		// Requires extras holding a PersonalInfo under "personal", as the first step supplies;
		// without extras b is null and this line throws.
		personalInfo = (PersonalInfo)b.getSerializable("personal");
		zodiacHelper = new ZodiacHelper(this);
		TextView titleName = (TextView)findViewById(R.id.me_fillfull_title_tv_titleName);
		stepIndicator = (TextView)findViewById(R.id.me_fillful_title_tv_right);
		titleName.setText("完善基本资料");
		this.prevButton = (Button)findViewById(R.id.fullfull2_cancel_btn);
		this.nextButton = (Button)findViewById(R.id.fillful2_ok_btn);
		this.birthdayLayout = (RelativeLayout)findViewById(R.id.fullfill2_rrlayout_birthday);
		this.ageLayout = (RelativeLayout)findViewById(R.id.fullfill2_rrlayout_age);
		this.signLayout = (RelativeLayout)findViewById(R.id.fullfill2_rrlayout_sign);
		this.genderGroup = (RadioGroup)findViewById(R.id.me_fillfull2_rg_gender);
		this.girlButton = (RadioButton)findViewById(R.id.me_fillfull_girlRadio);
		this.boyButton = (RadioButton)findViewById(R.id.me_fillfull_boyRadio);
		
		this.birthdayText = (TextView)findViewById(R.id.fullfill2_tv_birthday);
		this.ageText = (TextView)findViewById(R.id.fullfill2_tv_age);
		this.signText = (TextView)findViewById(R.id.fullfill2_tv_sign);
		
		this.nicknameEdit = (EditText)findViewById(R.id.me_fillfull2_et_nickname);
		// keep the stored nickname unless it is made of digits only
		boolean keepNickname = false;
		if(!"".equals(personalInfo.nickname))
		{			
			String nick = personalInfo.nickname;
			// Example: "12345" leaves the flag false and the field is cleared, while "a123" sets
			// it at the first character; an empty nickname is cleared too.
			for (int i = 0; i < nick.length(); i++)
			{
				if( Character.isDigit(nick.charAt(i)))
				{
					continue;
				}
				else
				{
					keepNickname = true;
					break;
				}			
			}
		}
		if(keepNickname)
		{
			nicknameEdit.setText(personalInfo.nickname);
		}
		else
		{
			nicknameEdit.setText("");
		}
		stepIndicator.setText("2/3");
		this.prevButton.setText("上一步");
		this.nextButton.setText("下一步");
		
		
		// Expects "year-month-day" with at least three numeric parts, or parseInt and the array
		// access throw. Years from 2014 on are ignored, which leaves birthYear at -1. The stored
		// month is 1-based, so one is subtracted to get the 0-based birthMonth.
		if(!"".equals(personalInfo.birthday) && personalInfo.birthday != null)
		{
			this.savedBirthday = personalInfo.birthday;
			String[] list = personalInfo.birthday.split("-");
			if(Integer.parseInt(list[0]) < 2014)
			{
				this.birthYear = Integer.parseInt(list[0]);
				this.birthMonth = Integer.parseInt(list[1]) - 1;
				this.birthDay = Integer.parseInt(list[2]);
			}
		}
		else
		{
			this.birthYear = 1990;
			this.birthMonth = 0;
			this.birthDay = 1;
		}
		// Zero-pads month and day: birthMonth 2 and birthDay 5 give 1990-03-05, with the +1
		// turning the 0-based month back into a calendar month.
		this.birthdayText.setText(birthYear + "-" + (this.birthMonth + 1 < 10 ? "0" + (this.birthMonth+1) : (this.birthMonth+1) ) + "-" + (this.birthDay < 10 ? "0" + this.birthDay : this.birthDay));
		this.ageText.setText(ZodiacHelper.getAgeText(this.birthYear) + "岁");
		this.signText.setText(zodiacHelper.getZodiacName(this.birthMonth + 1, this.birthDay));
		
		
		// An empty or "1" role selects the boy button and is normalised to "1"; any other value
		// becomes "2", so the profile always leaves with one of those two values.
		if("".equals(personalInfo.role) || "1".equals(personalInfo.role))
		{
			this.boyButton.setChecked(true);
			personalInfo.role = "1";
		}
		else
		{
			this.girlButton.setChecked(true);
			personalInfo.role = "2";
		}
		this.prevButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.birthdayLayout.setOnClickListener(this);		
		genderGroup.setOnCheckedChangeListener(new MeFullfill2GenderListener(this));
	}
	
	/**
	 * Counts each character from U+0391 up to U+FFE5, a range that includes CJK ideographs and
	 * full-width forms, as two and any other character as one. So "小明ab" gives 2+2+1+1 = 6, and
	 * the caller's limit of 14 allows seven such characters or 14 ASCII ones.
	 */
	private static int countDisplayLength(String nickname)
	{
		int valueLength = 0;
		   
		for (int i = 0; i < nickname.length(); i++) 
		{
			final String temp = nickname.substring(i, i + 1);
			if (temp.matches("[\u0391-\uFFE5]")) 
			{
				valueLength += 2;
			} 
			else 
			{
				valueLength += 1;
			}
		}
		return valueLength;
	}
	
	/**
	 * Accepts a character if Character.isDigit or isLetter holds, which covers letters of any
	 * script, or if it lies in U+4E00 to U+9FA5; it stops at the first other character, such as a
	 * space or underscore. An empty string passes, so emptiness is checked by the caller.
	 */
	private static boolean isValidNickname(String nickName)
	{
		boolean valid = true;
		for (int i = 0; i < nickName.length(); i++)
		{
			if( Character.isDigit(nickName.charAt(i)) || Character.isLetter(nickName.charAt(i)) || (""+nickName.charAt(i)).matches("[\\u4e00-\\u9fa5]"))
			{
				continue;
			}
			else
			{
				valid = false;
				break;
			}			
		}
		return valid;
	}
	
	// refreshes birthday, age and zodiac texts from the selected date
	static void updateDateDisplay(MeFullfill2Activity activity)
	{
		// Uses the same zero-padded format as onCreate and reads the three date fields directly,
		// so they must already hold the new date when this is called.
		activity.birthdayText.setText(activity.birthYear + "-" + (activity.birthMonth + 1 < 10 ? "0" + (activity.birthMonth + 1) : (activity.birthMonth + 1)) + "-" + (activity.birthDay < 10 ? "0" + activity.birthDay : activity.birthDay));
		activity.ageText.setText(ZodiacHelper.getAgeText(activity.birthYear) + "岁");
		activity.signText.setText(activity.zodiacHelper.getZodiacName(activity.birthMonth + 1, activity.birthDay));
	}
}
