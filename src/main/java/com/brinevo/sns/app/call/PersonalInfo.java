/*
 * Lets the logged-in user view and edit their own profile: photos, basic fields, marital status,
 * hobbies, dating preferences and IM online status. onCreate binds the views and starts three
 * background requests (profile, trends, gifts), all given the shared handler; the static helpers
 * showProfile, showTrends and showGifts turn those results into views. Each edit dialog first
 * records editTarget, and onOptionChosen or onTextEntered then switch on that id to update the
 * right view. buildProfileString reads the views and preference fields back into one
 * pipe-separated string. Status changes go to the IM service and are broadcast on the same action
 * the activity listens on.
 */
package com.brinevo.sns.app.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.common.RegionData;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.sns.FriendsNewTrendsActivity;
import com.brinevo.sns.app.sns.FriendItem;
import com.brinevo.sns.app.sns.LoadingView;
import com.brinevo.sns.app.sns.RefreshImageView;
import com.brinevo.sns.app.sns.MatchTextFormatter;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.PhotoCapture;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.aidl.XmppFacade;
import alvoVan.max.request.TrendListRequest;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.data.GiftBean;
import alvoVan.max.services.model.PhotoInfo;
import alvoVan.max.services.http.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Most state lives in package-visible fields, which the static helpers at the bottom read and
 * write through their info parameter.
 */
public class PersonalInfo extends Activity implements View.OnClickListener {
    RelativeLayout photoContainer;// 用户头像
    ImageView mainAvatar;
    ImageView headImage1, headImage2, headImage3, headImage4;// 上传图片
    TextView noTrendsText, noGiftText;
    Button moreTrendsButton;
    LinearLayout giftLayout,trendsLayout;
    private LinearLayout uploadPhotoButton;// 上传图片按钮
    /**
     * List of PhotoInfo from the last profile result, set by updatePhotos; list order decides
     * which of the four thumbnail slots each photo fills.
     */
    List albums;
    private ProgressBar headProgress1, headProgress2, headProgress3, headProgress4;// 上传图片进度
    TextView signatureText, nicknameText, heightText, regionText, cityText, maritalStatusText, birthdayText, hobbiesText, monologueText; // 个人档案
    String extraValue;
    /**
     * Status codes as mapped by updateStatusText and onOptionChosen: 100 offline, 300 away, 400
     * busy, 500 online.
     */
    int onlineState; // 用户在线状态
    private TextView statusText;
    private AlertDialog dialog;
    /**
     * Items of the single-choice dialog about to be shown; showSingleChoiceDialog reads it, so
     * callers assign it first.
     */
    String[] dialogOptions;
    /**
     * View id of the row being edited; onOptionChosen and onTextEntered switch on it, so it must
     * be set before any dialog can report a choice.
     */
    int editTarget;
    ImageView stateIcon;// 状态图标
    TextView ipHintText, percentText;// 资料完整度
    TextView stateText;// 状态
    ProgressBar progressBar;// 资料完整度进度
    LinearLayout percentLayout;
    /**
     * birthYear -1 means no date picked yet, and the birthday row then opens the picker on a
     * default date. birthMonth is zero-based like DatePickerDialog's month, which is why
     * updateBirthdayText adds 1.
     */
    int birthYear = -1, birthMonth, birthDay;

    /**
     * Set to 1 at the start of updatePhotos and to 0 once a default album photo is found, so 1
     * means the last result had no default photo.
     */
    int photoState;
    boolean initialized;
    String extraText;
    /**
     * Maps an image URL to every RefreshImageView waiting for it; addPendingView creates the map
     * lazily and starts one load per distinct URL.
     */
    HashMap pendingViews;
    ProgressBar mainProgress;// 头像加载进度
    View loadingView;

    // 与性别有关的控件
    private RadioGroup roleGroup;// 性别group
    private RadioGroup sexGroup;// 性别偏好group
    RadioButton  boyRadio, girlRadio, sexBoyRadio,
            sexGirlRadio, sexAnyRadio;
    /**
     * role is the user's own gender code ("0" man, "1" woman in showProfile); interestRole is the
     * preferred gender ("1" boy, "2" girl, anything else any).
     */
    String role, interestRole;
    // 与交友要求有关的控件
    Spinner fromAgeSpinner, toAgeSpinner, doSomethingSpinner;
    /**
     * ageOptions is the full age list; fromAgeOptions and toAgeOptions are slices of it, rebuilt
     * by setupSpinners, buildFromAgeOptions and buildToAgeOptions.
     */
    String[] ageOptions, fromAgeOptions, toAgeOptions,
            doSomethingOptions;
    String interestAgeFrom, interestAgeTo, interestEvent;
    /**
     * Items of the activity spinner: the resource options plus the current value when it is not
     * among them.
     */
    ArrayList doSomethingList;

    TextView titleText;
    MaxApplication app;
    XmppFacade imService;
    private Button titleRightButton;
    PhotoCapture photoCapture;
    CustomDialog progressDialog;
    Bundle extras;

    /**
     * These listeners are created in field initializers with this, so they exist before onCreate
     * runs and one instance serves every view it is attached to; photoClickListener, for example,
     * serves the main avatar and all four thumbnails.
     */
    private View.OnClickListener photoClickListener = new HeadClickListener(this);
    private BroadcastReceiver statusReceiver = new StatusBroadcastReceiver(this);
    Handler uiHandler = new DelayedRefreshHandler(this);
    private View.OnClickListener addPhotoListener = new AddPhotoClickListener(this);
    private DatePickerDialog.OnDateSetListener birthdayDateListener = new BirthdayDateSetListener(this);
    private View.OnTouchListener ageTouchListener = new AgeTouchListener(this);
    private AdapterView.OnItemSelectedListener spinnerItemListener = new SpinnerItemSelectListener(this);
    /**
     * handler is the one given to the three requests, the later profile refetch and PhotoCapture;
     * uiHandler is used only by refreshDelayed.
     */
    Handler handler = new PersonalInfoHandler(this);
    private View.OnClickListener onlineStateListener = new OnlineStateClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the activity finishes before any view is bound or the receiver
        // registered; onDestroy catches the resulting failure to unregister.
        if (!MaxApplication.getInstance().checkLogin(this)) {
            finish();
        } else {
            // requestWindowFeature has to run before setContentView, or Android throws.
            getWindow().setFormat(PixelFormat.RGBA_8888);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.sns_personal_info);

            // Clears the app notification with id 1 whenever this screen opens.
            NotificationManager notificationManager = (NotificationManager) MaxApplication.getInstance().getSystemService(MaxApplication.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);


            titleText = (TextView) findViewById(R.id.tl_title);
            findViewById(R.id.tl_back).setOnClickListener(new FinishClickListener(this));
            titleRightButton = (Button) findViewById(R.id.tl_RightBtn);
            titleRightButton.setVisibility(View.VISIBLE);
            titleRightButton.setText("确认");
            titleRightButton.setOnClickListener(new SubmitClickListener(this));

            // Registered as not exported, so other apps cannot deliver to it; applyStatus and
            // onOptionChosen broadcast on this same action.
            IntentFilter statusIntentFilter = new IntentFilter(
                    "QIAOYUJIAOYOU_SNS_IM_ACTION");
            registerReceiver(statusReceiver, statusIntentFilter, RECEIVER_NOT_EXPORTED);

            app = (MaxApplication) getApplication();

            uploadPhotoButton = (LinearLayout) findViewById(R.id.upload_photo_btn);
            percentLayout = (LinearLayout) findViewById(R.id.percentLayout);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            photoContainer = (RelativeLayout) findViewById(R.id.imageview_father);
            mainAvatar = (ImageView) findViewById(R.id.switcher);
            headImage1 = (ImageView) findViewById(R.id.user_head1);
            headImage2 = (ImageView) findViewById(R.id.user_head2);
            headImage3 = (ImageView) findViewById(R.id.user_head3);
            headImage4 = (ImageView) findViewById(R.id.user_head4);
            mainProgress = (ProgressBar) findViewById(R.id.pg_headimage);

            headProgress1 = (ProgressBar) findViewById(R.id.pg_user_head1);
            headProgress2 = (ProgressBar) findViewById(R.id.pg_user_head2);
            headProgress3 = (ProgressBar) findViewById(R.id.pg_user_head3);
            headProgress4 = (ProgressBar) findViewById(R.id.pg_user_head4);

            signatureText = (TextView) findViewById(R.id.signature);

            nicknameText = (TextView) findViewById(R.id.nickname);
            heightText = (TextView) findViewById(R.id.height);
            regionText = (TextView) findViewById(R.id.region);
            cityText = (TextView) findViewById(R.id.city);
            maritalStatusText = (TextView) findViewById(R.id.maritalStatus);
            birthdayText = (TextView) findViewById(R.id.birthday);
            hobbiesText = (TextView) findViewById(R.id.hobbies);
            monologueText = (TextView) findViewById(R.id.monologue);

            ipHintText = (TextView) findViewById(R.id.iphintTextView);
            percentText = (TextView) findViewById(R.id.percentTextView);

            statusText = (TextView) findViewById(R.id.status);

            boyRadio = (RadioButton) findViewById(R.id.boy);
            girlRadio = (RadioButton) findViewById(R.id.girl);
            sexBoyRadio = (RadioButton) findViewById(R.id.sex_boy);
            sexGirlRadio = (RadioButton) findViewById(R.id.sex_girl);
            sexAnyRadio = (RadioButton) findViewById(R.id.sex_any);
            roleGroup = (RadioGroup) findViewById(R.id.role);
            sexGroup = (RadioGroup) findViewById(R.id.roleRg_sex);

            fromAgeSpinner = (Spinner) findViewById(R.id.fromage);
            toAgeSpinner = (Spinner) findViewById(R.id.toage);
            doSomethingSpinner = (Spinner) findViewById(R.id.dosomething);

            stateIcon = (ImageView) findViewById(R.id.state_icon);
            stateText = (TextView) findViewById(R.id.state_tv);
            // At this point the interest fields are still null, so the spinners get defaults;
            // showProfile calls setupSpinners again once the saved preferences arrive.
            setupSpinners();

            // 添加图片按钮的监听事件
            uploadPhotoButton.setOnClickListener(addPhotoListener);
            // Giving the photo area a height equal to the display width makes it a square as wide
            // as the screen.
            photoContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, getWindowManager()
                    .getDefaultDisplay().getWidth()));
            mainAvatar.setOnClickListener(photoClickListener);
            headImage1.setOnClickListener(photoClickListener);
            headImage2.setOnClickListener(photoClickListener);
            headImage3.setOnClickListener(photoClickListener);
            headImage4.setOnClickListener(photoClickListener);

            // Defaults until a profile result arrives: preferred gender "1" and status 500, which
            // updateStatusText just below shows as online.
            interestRole = "1";
            onlineState = 500;// 默认值

            roleGroup
                    .setOnCheckedChangeListener(new GenderRadioListener(this));
            sexGroup.setOnCheckedChangeListener(new SexRadioListener(this));
            ((TableRow) findViewById(R.id.status_table))
                    .setOnClickListener(onlineStateListener);
            ((TableRow) findViewById(R.id.nickname_table)).setOnClickListener(this);
            ((TableRow) findViewById(R.id.birthday_table)).setOnClickListener(this);
            ((TableRow) findViewById(R.id.height_table)).setOnClickListener(this);
            ((TableRow) findViewById(R.id.region_table)).setOnClickListener(this);
            ((TableRow) findViewById(R.id.city_table)).setOnClickListener(this);
            ((TableRow) findViewById(R.id.maritalStatus_table)).setOnClickListener(this);
            ((TableRow) findViewById(R.id.hobbies_table)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.monologue_table)).setOnClickListener(this);
            updateStatusText(this, onlineState);

            noTrendsText = (TextView) findViewById(R.id.noTrends);
            moreTrendsButton = (Button) findViewById(R.id.btn_more_trends);
            moreTrendsButton.setVisibility(View.GONE);
            noGiftText = (TextView) findViewById(R.id.noGif);
            trendsLayout = (LinearLayout) findViewById(R.id.TrendsLayout);
            giftLayout = (LinearLayout) findViewById(R.id.giftLayout);
            moreTrendsButton.setOnClickListener(this);

            // A loading view sits in the trends list while the trends request runs.
            loadingView = new LoadingView(this, (byte) 0);
            trendsLayout.addView(loadingView);

            // PhotoCapture shares the request handler; onActivityResult forwards every successful
            // result to it.
            photoCapture = new PhotoCapture(this, handler);

            initialized = true;

            progressDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
            progressDialog.setOnDismissListener(new DismissFinishListener(this));

            // The three requests run in parallel on their own threads and share handler, so their
            // results can arrive in any order. The profile request takes the account id as an
            // "accountid:"-prefixed string.
            new Thread(new ProfileRequest3(handler, "accountid:"+AppConfig.getAccount())).start();
            new Thread(new TrendListRequest(handler, AppConfig.getAccount(), 2 , 1)).start();
            new Thread(new GiftListRequest2(handler, AppConfig.getAccount(), "100", "1")).start();
        }

    }

    /**
     * Splits the age list so the from spinner offers every entry but the last and the to spinner
     * every entry but the first; with ages 18,20,25,30 that gives 18,20,25 and 20,25,30. An empty
     * preference defaults to the first from entry and the last to entry, so the list needs at
     * least two entries for those defaults to exist.
     */
    final void setupSpinners() {
        ageOptions = getResources().getStringArray(R.array.personal_select_age);
        int len = ageOptions.length;

        fromAgeOptions = new String[len - 1];
        toAgeOptions = new String[len - 1];
        for (int i = 0; i < len - 1; i++) {
            fromAgeOptions[i] = ageOptions[i];
        }
        if (this.interestAgeFrom == null || "".equals(this.interestAgeFrom)) {
            this.interestAgeFrom = fromAgeOptions[0];
        }
        setupSpinner(fromAgeSpinner, fromAgeOptions, interestAgeFrom);

        for (int i = 1; i < len; i++) {
            toAgeOptions[i - 1] = ageOptions[i];
        }
        if (this.interestAgeTo == null || "".equals(this.interestAgeTo)) {
            this.interestAgeTo = toAgeOptions[toAgeOptions.length - 1];
        }
        setupSpinner(toAgeSpinner, toAgeOptions, interestAgeTo);

        doSomethingOptions = getResources().getStringArray(R.array.personal_dosomething);
        // An empty activity preference defaults to the first resource option.
        if (this.interestEvent == null || "".equals(this.interestEvent)) {
            this.interestEvent = doSomethingOptions[0];
        }
        // flag records whether the saved activity is one of the resource options; if not, it is
        // appended as an extra item so the spinner can still select it. Example: options A,B and
        // saved "C" give A,B,C with C selected. The list is cleared first, so repeated calls do
        // not pile up extra items.
        boolean flag = false;
        this.doSomethingList = (this.doSomethingList == null ? new ArrayList() : this.doSomethingList);
        this.doSomethingList.clear();
        for (int i = 0; i < doSomethingOptions.length; i++) {
            doSomethingList.add(doSomethingOptions[i]);
            if (this.interestEvent.equals(doSomethingOptions[i])) {
                flag = true;
            }
        }
        if (flag) {
            setupSpinner(doSomethingSpinner, doSomethingOptions, interestEvent);
        } else {
            doSomethingList.add(this.interestEvent);
            String[] optionsArr = (String[]) doSomethingList
                    .toArray(new String[doSomethingList.size()]);
            setupSpinner(doSomethingSpinner, optionsArr, interestEvent);
        }

        // Both age spinners share one touch listener.
        fromAgeSpinner.setOnTouchListener(this.ageTouchListener);
        toAgeSpinner.setOnTouchListener(this.ageTouchListener);
    }

    /**
     * Maps a status code to its label using context's resources; codes other than 100, 300, 400
     * and 500 leave the previous text unchanged.
     */
    public final void updateStatusText(Context context, int state) {
        switch (state) {
            case 100:
                statusText.setText(context.getResources().getString(
                        R.string.status_offline_string));
                break;
            case 500:
                statusText.setText(context.getResources().getString(
                        R.string.status_online_string));
                break;
            case 300:
                statusText.setText(context.getResources().getString(
                        R.string.status_away_string));
                break;
            case 400:
                statusText.setText(context.getResources().getString(
                        R.string.status_busy_string));
                break;
            default:
                break;
        }
    }

    /**
     * Stores the code and extraInfo (as the role) on the application and, when one exists, on the
     * current user, then broadcasts flag 10002 on the IM action this activity's own receiver is
     * registered for.
     */
    private void applyStatus(int statusCode, String extraInfo) {
        app.setOnlineState(statusCode);
        app.setRole(extraInfo);
        if (((MaxApplication) getApplication()).getCurrentUser() != null) {
            ((MaxApplication) getApplication()).getCurrentUser().setRole(extraInfo);
        }
        
        Intent intent =new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
        intent.putExtra("flag", 10002);
		PersonalInfo.this.sendBroadcast(intent);
    }

    /**
     * Records target in editTarget before the dialog exists, because onTextEntered switches on it.
     * The height row gets a numeric keyboard. value must not be null, since its length puts the
     * cursor at the end; callers pass TextView text converted with toString, which is never null.
     */
    final void showEditDialog(int target, String title, String value, Context ctx) {
        editTarget = target;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        EditText editText = new EditText(ctx);
        if (target == R.id.height_table) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.setText(value);
        editText.requestFocus();
        editText.setSelection(value.length());
        builder.setView(editText);

        builder.setPositiveButton("确定", new TextDialogClickListener(this,
                editText));
        builder.setNegativeButton("取消", new HobbiesDialogClickListener(this,
                target));

        dialog = builder.create();
        dialog.show();

        // The keyboard task runs on a java.util.Timer thread 1000 ms after the dialog is shown,
        // not on the UI thread.
        new Timer().schedule(new ShowKeyboardTask(this, editText), 1000);
    }

    /**
     * Preselects the first option equal to curValue, or index 0 if none matches; with options
     * X,Y,Z and curValue "Y" the dialog opens on 1.
     */
    private void showSingleChoiceDialog(String title, String curValue) {
        int curSel = 0;

        int len = dialogOptions.length;
        for (int i = 0; i < len; i++) {
            if (dialogOptions[i].equals(curValue)) {
                curSel = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(dialogOptions, curSel,
                new HobbyDialogListener(this));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int 
    		resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled results are ignored. Each successful result goes
        // to photoCapture first; request code 5 then also refetches the profile, with the extra
        // argument 4656, behind a new progress dialog.
        if (resultCode == -1) {            
            photoCapture.handleActivityResult(requestCode, data);
            int type = requestCode;
            switch (type) {
                case 5:
                    progressDialog = DialogFactory.createMessageDialog(PersonalInfo.this, true, "正在获取数据...");
                    new Thread(new ProfileRequest3(handler, "accountid:" + AppConfig.getAccount(),4656)).start();
                    break;
            }
        }
    }

    /**
     * null options become a one-item list holding curValue. Unlike showSingleChoiceDialog the scan
     * does not stop at a match, so with duplicates the last match is selected; no match selects
     * index 0. The shared item listener is attached after the selection is set.
     */
    private void setupSpinner(Spinner spinner, String[] options, String curValue) {
        if (options == null) {
            options = new String[]{curValue};
        }
        int curSel = 0;

        int len = options.length;
        for (int i = 0; i < len; i++) {
            if (options[i].equals(curValue)) {
                curSel = i;
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(PersonalInfo.this,
                android.R.layout.simple_spinner_item, options);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(curSel);
        adapter.notifyDataSetChanged();
        spinner.setOnItemSelectedListener(this.spinnerItemListener);
    }

    /**
     * Each of the four slots takes one of three forms. A photo with a thumbnail URL is shown,
     * tagged with that URL and loaded with its progress bar. The first slot past the end of a list
     * shorter than four becomes the add-photo button. Every other slot is hidden. With two photos,
     * slots 0 and 1 show photos, slot 2 is the add button and slot 3 is hidden.
     */
    final void updatePhotos(ProfileRequest3 result) {
        photoState = 1;
        this.albums = result.getAlbums();
        // With no photos at all, the main avatar image and its tag are cleared.
        if (albums.size() == 0) {
        	mainAvatar.setImageDrawable(null);
        	mainAvatar.setTag(null);
        }
        
        ImageView[] headImages = {headImage1, headImage2, headImage3,
                headImage4};
        ProgressBar[] progressBars = {headProgress1, headProgress2,
                headProgress3, headProgress4};

        for (int i = 0; i < headImages.length; i++) {
            if ((i < albums.size()) && (((PhotoInfo) albums.get(i)).thumbnailUrl != null)
                    && (!"".equals(((PhotoInfo) albums.get(i)).thumbnailUrl))) {
                headImages[i].setOnClickListener(this.photoClickListener);
                headImages[i].setTag(((PhotoInfo) albums.get(i)).thumbnailUrl);
                headImages[i].setVisibility(View.VISIBLE);
                progressBars[i].setVisibility(View.VISIBLE);
                // The callback gets the progress bar array and this slot's index.
                ImageCache.getInstance().loadImageDefaultSize(((PhotoInfo) albums.get(i)).thumbnailUrl,
                        new ProgressImageCallback(this, progressBars, i));
            } else if ((albums.size() < 4) && (i == albums.size())) {
                headImages[i].setVisibility(View.VISIBLE);
                headImages[i].setImageResource(R.drawable.ic_add_photo_action);
                headImages[i].setOnClickListener(this.addPhotoListener);
            }
            else
            {
            	headImages[i].setVisibility(View.INVISIBLE);
            }
        }

        // 显示主相册
        for (int i = 0; i < albums.size(); i++) {
            // Only the first photo marked default is loaded into the main avatar, at display
            // width, with its URL set as the tag first. If that photo has no image URL the method
            // returns without loading, though photoState is already 0.
            if (((PhotoInfo) albums.get(i)).isDefault) {
                photoState = 0;
                if ((((PhotoInfo) albums.get(i)).imageUrl == null)
                        || ("".equals(((PhotoInfo) albums.get(i)).imageUrl))) {
                    return;
                }
                this.mainProgress.setVisibility(View.VISIBLE);
                this.mainAvatar.setTag(((PhotoInfo) albums.get(i)).imageUrl);
                ImageCache.getInstance().loadImage(
                        ((PhotoInfo) this.albums.get(i)).imageUrl, this
                                .getWindowManager().getDefaultDisplay()
                                .getWidth(), new TagImageCallback(this, i));
                return;
            }
        }
    }

    /**
     * Null or empty URLs are ignored, leaving the view's default background. The first view for a
     * URL starts a load with ImageListCallback; later views for the same URL are only appended to
     * its list and start no new load.
     */
    private void addPendingView(String url, RefreshImageView imageView) {
        if ((url != null) && (!"".equals(url))) {
            if (this.pendingViews == null) {
                this.pendingViews = new HashMap();
            }
            if (this.pendingViews.containsKey(url)) {
                ((ArrayList) this.pendingViews.get(url)).add(imageView);
            } else {
                ArrayList<RefreshImageView> views = new ArrayList<RefreshImageView>();
                views.add(imageView);
                this.pendingViews.put(url, views);

                ImageCache.getInstance().loadImageDefaultSize(url,new ImageListCallback(this));
            }
        }
    }

    
    @Override
    public void onClick(View v) {
    	 switch (v.getId()) {
         case R.id.nickname_table:
        	 showEditDialog(R.id.nickname_table, "输入昵称", nicknameText.getText().toString(), PersonalInfo.this);
             break;
         case R.id.birthday_table:
        	  // First open defaults the picker to 1990, month 0 (January, since DatePickerDialog
        	  // months are zero-based), day 1.
        	  if (birthYear == -1) {
                  birthYear = 1990;
                  birthMonth = 0;
                  birthDay = 1;
              }

              new DatePickerDialog(PersonalInfo.this, birthdayDateListener, birthYear, birthMonth, birthDay).show();
              break;
         case R.id.height_table:
        	 showEditDialog(R.id.height_table, "输入身高", heightText.getText().toString(), PersonalInfo.this);
             break;            
         case R.id.region_table:
             // Region offers the province list; choosing one also clears the city in
             // onOptionChosen.
             String[] provinceArr = RegionData.provinces;
             String province = regionText.getText().toString();

             editTarget = R.id.region_table;
             dialogOptions = provinceArr;
             showSingleChoiceDialog("选择地区", province);
             break;
         case R.id.city_table:
             // City choices depend on the region text: its index in RegionData.provinces picks the
             // row of regionsByProvince. An empty region, or one not in the province list, shows
             // the same toast and opens no dialog.
             String foothold = regionText.getText().toString();
             if ((foothold == null) || (foothold.equals(""))) {
                 new ToastHelper(this, "请先选择您所在的地区");
             } else {
                 String[] regionArr = null;

                 String[] provinces = RegionData.provinces;
                 String[][] regionsByProvince = RegionData.regionsByProvince;
                 int arrpos = 0;
                 // The scan keeps going after a match, so a duplicated province name would use its
                 // last row.
                 for (int cnt = provinces.length; arrpos < cnt; arrpos++) {
                     if (provinces[arrpos].equals(foothold)) {
                         regionArr = regionsByProvince[arrpos];
                     }
                 }
                 if (regionArr == null) {
                     new ToastHelper(this, "请先选择您所在的地区");
                     break;
                 }
                 String hometown = this.cityText.getText().toString();
                 editTarget = R.id.city_table;
                 dialogOptions = regionArr;
                 showSingleChoiceDialog("选择城市", hometown);
             }
             break;
         case R.id.maritalStatus_table:
             String maritalStatus = this.maritalStatusText.getText().toString();
             editTarget = R.id.maritalStatus_table;
             // The order of this list matters: onOptionChosen turns the chosen index into the code
             // stored in the marital tag.
             dialogOptions = getResources().getStringArray(R.array.maritalStatus_list);
             showSingleChoiceDialog("选择婚姻状况", maritalStatus);
             break;
         case R.id.hobbies_table:
             String hobbies = this.hobbiesText.getText().toString();
             editTarget = R.id.hobbies_table;
             // Hobbies choose from the same resource list as the activity spinner.
             dialogOptions = getResources().getStringArray(R.array.personal_dosomething);
             showSingleChoiceDialog("兴趣爱好", hobbies);
             break;
         case R.id.monologue_table:
        	 showEditDialog(R.id.monologue_table, "个人独白", monologueText.getText()
                     .toString(), PersonalInfo.this);
             break;
         case R.id.btn_more_trends:
        	 // Opens the trends screen with action 2 and the user's own account id; this case then
        	 // falls into default, which only breaks.
        	 Bundle bundle= new Bundle();
        	 bundle.putInt("action", 2);
        	 bundle.putString("accountid", AppConfig.getAccount());
        	 AccountSession.switchActivity(this, FriendsNewTrendsActivity.class, bundle);
        default:
             break;
     }
    }

    /**
     * Builds one grid cell with weight 1, so the cells of a row share its width, and a 60 dp icon
     * area converted to pixels. friendId is the image URL to load; showGifts passes the gift URL.
     * An empty id clears the image and starts no load; a null id does neither.
     */
    private LinearLayout createGridItem(String friendId, String friendName,
                                        Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        LinearLayout interestFriendItem = (LinearLayout) inflate.inflate(
                R.layout.make_friends_item_home, null);
        LinearLayout.LayoutParams ital = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        interestFriendItem.setLayoutParams(ital);
        interestFriendItem.setPadding(5, 0, 5, 0);

        RelativeLayout layout = (RelativeLayout) interestFriendItem
                .findViewById(R.id.mf_grid_icon);
        int iconHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60.0F, getResources()
                        .getDisplayMetrics());
        LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, iconHeight);
        layout.setLayoutParams(iparams);
        RefreshImageView iconImage = new RefreshImageView(context, layout);

        TextView nameView = (TextView) interestFriendItem
                .findViewById(R.id.mf_grid_name);
        nameView.setTextColor(Color.BLACK);
        nameView.setText(friendName);

        if("".equals(friendId))
        {
        	iconImage.setImageDrawable(null);
        }
        if ((friendId != null) && (!"".equals(friendId))) {
            iconImage.setTag(friendId);
            ImageCache.getInstance().loadImageDefaultSize(friendId,
                    new AvatarImageCallback(this));
        }

        return interestFriendItem;
    }

    // IM 状态变化后 delay 毫秒再刷新在线状态显示
    static void refreshDelayed(final PersonalInfo info, int delay) {
        // The runnable reads onlineState when it runs, not when it is posted, so the label
        // reflects the state current after the delay.
        info.uiHandler.postDelayed(new Runnable() {
            public void run() {
                info.updateStatusText(info, info.onlineState);
            }
        }, delay);
    }

    /**
     * applyStatusFor and setupSpinnerFor give static, package-level access to the private
     * applyStatus and setupSpinner.
     */
    static void applyStatusFor(PersonalInfo info, int statusCode, String extraInfo) {
        info.applyStatus(statusCode, extraInfo);
    }

    static void setupSpinnerFor(PersonalInfo info, Spinner spinner, String[] options, String curValue) {
        info.setupSpinner(spinner, options, curValue);
    }

    // 单选对话框选中某项后，按当前编辑目标更新界面
    static void onOptionChosen(PersonalInfo info, String option, int which) {
        switch (info.editTarget) {
            // A label matching none of the four status strings leaves onlineState as it was.
            case R.id.status_table: {
                if (option.equals(info.getResources().getString(R.string.status_online_string))) {
                    info.onlineState = 500;
                } else if (option.equals(info.getResources().getString(R.string.status_away_string))) {
                    info.onlineState = 300;
                } else if (option.equals(info.getResources().getString(R.string.status_busy_string))) {
                    info.onlineState = 400;
                } else if (option.equals(info.getResources().getString(R.string.status_offline_string))) {
                    info.onlineState = 100;
                }
                // Any state except offline goes to the IM service with a signature built from the
                // four preferences and 1 on Wi-Fi or 0 otherwise; applyStatus runs only if that
                // call returns. IllegalStateException or RemoteException broadcast flag 10001
                // instead, and a NullPointerException is only printed.
                if (info.onlineState != 100) {
                    info.imService = info.app.getImService();
                    String signature = MatchTextFormatter.formatMatchText(info.interestAgeFrom, info.interestAgeTo,
                            info.interestRole, info.interestEvent);
                    try {
                        info.imService.changeStatus(info.onlineState, signature, NetworkUtil.isWifi() ? 1 : 0);
                        info.applyStatus(info.onlineState, info.role);
                    } catch (IllegalStateException e1) {
                        Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
                        intent.putExtra("flag", 10001);
                        info.app.sendBroadcast(intent);
                        e1.printStackTrace();
                    } catch (RemoteException e1) {
                        Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
                        intent.putExtra("flag", 10001);
                        info.app.sendBroadcast(intent);
                        e1.printStackTrace();
                    } catch (NullPointerException e1) {
                        e1.printStackTrace();
                    }
                    break;
                }
                // Offline skips the IM call and applyStatus and only broadcasts flag 10001.
                Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
                intent.putExtra("flag", 10001);
                info.app.sendBroadcast(intent);
                break;
            }
            case R.id.region_table:
                // Cities depend on the region, so a new region clears the city text.
                info.regionText.setText(option);
                info.cityText.setText("");
                break;
            case R.id.city_table:
                info.cityText.setText(option);
                break;
            case R.id.maritalStatus_table:
                info.maritalStatusText.setText(option);
                // 选项序号对应的婚姻状况编码
                switch (which) {
                    // Example: index 2 stores "1", which showProfile shows as 单身 and
                    // buildProfileString sends as marital:1.
                    case 0:
                        info.maritalStatusText.setTag("0");
                        break;
                    case 1:
                        info.maritalStatusText.setTag("-1");
                        break;
                    case 2:
                        info.maritalStatusText.setTag("1");
                        break;
                    case 3:
                        info.maritalStatusText.setTag("2");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.hobbies_table:
                info.hobbiesText.setText(option);
                break;
            default:
                break;
        }
    }

    /**
     * Setting status_table as the target makes onOptionChosen take its status branch.
     */
    static void showOnlineStateDialog(PersonalInfo info, String title, String curValue) {
        info.editTarget = R.id.status_table;
        info.dialogOptions = info.getResources().getStringArray(R.array.online_state);
        info.showSingleChoiceDialog(title, curValue);
    }

    /**
     * An empty list hides the trends block and the more button and shows the no-trends text.
     * Otherwise one item is inflated per trend, in list order, and appended to trendsLayout.
     */
    static void showTrends(PersonalInfo info, ArrayList trends) {
        if (trends.size() == 0) {
            info.trendsLayout.setVisibility(View.GONE);
            info.moreTrendsButton.setVisibility(View.GONE);
            info.noTrendsText.setVisibility(View.VISIBLE);
        } else {
            info.moreTrendsButton.setVisibility(View.VISIBLE);
            int size = trends.size();
            for (int i = 0; i < size; i++) {
                FriendItem trend = (FriendItem) trends.get(i);
                LinearLayout parent = info.trendsLayout;
                // Separator lines are shown on every item except the first.
                boolean showLines = i != 0;
                LinearLayout item = (LinearLayout) LayoutInflater.from(info)
                        .inflate(R.layout.friends_new_trends_item, null);
                RefreshImageView iconView = new RefreshImageView(info,
                        (RelativeLayout) item.findViewById(R.id.friends_trends_icon));
                TextView nameView = (TextView) item.findViewById(R.id.friends_trends_name);
                TextView actionView1 = (TextView) item.findViewById(R.id.friends_trends_action_1);
                TextView actionView2 = (TextView) item.findViewById(R.id.friends_trends_action_2);
                TextView actionView3 = (TextView) item.findViewById(R.id.friends_trends_action_3);
                TextView timeView = (TextView) item.findViewById(R.id.friends_trends_time_and_where);
                RefreshImageView giftView = new RefreshImageView(info,
                        (RelativeLayout) item.findViewById(R.id.friends_trends_gift));
                RefreshImageView pictureView = new RefreshImageView(info,
                        (RelativeLayout) item.findViewById(R.id.friends_trends_picture));
                TextView commentView = (TextView) item.findViewById(R.id.friends_trends_picture_comment);
                View line1 = item.findViewById(R.id.fnt_line_1);
                View line2 = item.findViewById(R.id.fnt_line_2);
                if (showLines) {
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                }
                // The woman icon is the default background; role "0" switches it to the man icon
                // before the photo URL is queued.
                iconView.setBackgroundResource(R.drawable.ic_default_woman);
                if (trend.role.equals("0")) {
                    iconView.setBackgroundResource(R.drawable.ic_default_man);
                }
                iconView.setTag(trend);
                info.addPendingView(trend.photoUrl, iconView);
                iconView.setOnClickListener(new PersonalDetailClickListener(info));
                if ("".equals(trend.nickname)) {
                    nameView.setText(trend.accountId);
                } else {
                    nameView.setText(trend.nickname);
                }
                StringBuilder timeAndFrom = new StringBuilder();
                // timestamp is compared with currentTimeMillis, so it is in milliseconds and must
                // be numeric. Under a day shows whole hours, with 0 hours shown as 1小时内; one to
                // three days shows N天前; older shows yyyy-MM-dd. Example: 5 hours ago is 18000000
                // ms, giving 0 days and 5 hours, so 5小时前; 50 hours ago is 2 days, so 2天前. A future
                // timestamp also shows 1小时内.
                if (!"".equals(trend.timestamp)) {
                    String time = trend.timestamp;
                    StringBuilder timeText = new StringBuilder();
                    if (Long.parseLong(time) <= System.currentTimeMillis()) {
                        int days = (int) ((System.currentTimeMillis() - Long.parseLong(time)) / 86400000L);
                        if (days == 0) {
                            int hours = (int) ((System.currentTimeMillis() - Long.parseLong(time)) / 3600000L);
                            if (hours == 0) {
                                timeText.append("1小时内");
                            } else {
                                timeText.append(hours + "小时前");
                            }
                        } else if (days <= 3) {
                            timeText.append(days + "天前");
                        } else {
                            timeText.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time))));
                        }
                    } else {
                        timeText.append("1小时内");
                    }
                    timeAndFrom.append(timeText.toString());
                }
                // Locality is joined to the time with " | ", or stands alone when there is no
                // time; when both are empty the time view keeps its layout text.
                if (!"".equals(trend.locality)) {
                    if (timeAndFrom.length() > 0) {
                        timeAndFrom.append(" | ");
                    }
                    timeAndFrom.append("来自" + trend.locality);
                }
                if (timeAndFrom.length() > 0) {
                    timeView.setText(timeAndFrom.toString());
                }
                // Every optional piece is hidden and its image and click listener cleared, and
                // each behavior case then turns on only what it uses. behavior must be numeric or
                // parseInt throws; unknown codes show just the name and time.
                actionView2.setVisibility(View.GONE);
                actionView3.setVisibility(View.GONE);
                pictureView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                giftView.setVisibility(View.GONE);
                pictureView.setOnClickListener(null);
                pictureView.setImageDrawable(null);
                giftView.setOnClickListener(null);
                giftView.setImageDrawable(null);
                switch (Integer.parseInt(trend.behavior)) {
                    // Codes: 1 comments on someone's picture, 2 uploads a picture shown in the
                    // gift slot, 3 sends a gift (image loaded, no click listener), 4 updates the
                    // monologue shown in a bubble, 5 sends a meteor shower with a fixed image and
                    // no URL load.
                    case 1:
                        actionView2.setVisibility(View.VISIBLE);
                        actionView3.setVisibility(View.VISIBLE);
                        pictureView.setVisibility(View.VISIBLE);
                        commentView.setVisibility(View.VISIBLE);
                        actionView1.setText("评论了");
                        if ("".equals(trend.targetNickname)) {
                            actionView2.setText(trend.targetAccountId);
                        } else {
                            actionView2.setText(trend.targetNickname);
                        }
                        actionView3.setText("的图片");
                        commentView.setText(trend.content);
                        pictureView.setTag(trend);
                        info.addPendingView(trend.resUrl, pictureView);
                        pictureView.setOnClickListener(new AccountInfoClickListener(info));
                        break;
                    case 2:
                        giftView.setVisibility(View.VISIBLE);
                        actionView1.setText("上传了一张图片");
                        giftView.setTag(trend);
                        info.addPendingView(trend.resUrl, giftView);
                        giftView.setOnClickListener(new ReviewPhotoClickListener(info));
                        break;
                    case 3:
                        actionView2.setVisibility(View.VISIBLE);
                        giftView.setVisibility(View.VISIBLE);
                        actionView1.setText("送出了一份礼物给");
                        if ("".equals(trend.targetNickname)) {
                            actionView2.setText(trend.targetAccountId);
                        } else {
                            actionView2.setText(trend.targetNickname);
                        }
                        giftView.setTag(trend);
                        info.addPendingView(trend.resUrl, giftView);
                        break;
                    case 4:
                        commentView.setVisibility(View.VISIBLE);
                        actionView1.setText("更新了个人独白");
                        commentView.setBackgroundResource(R.drawable.bg_msg_not_sent);
                        commentView.setPadding(5, 5, 5, 5);
                        commentView.setText(trend.content);
                        break;
                    case 5:
                        giftView.setVisibility(View.VISIBLE);
                        actionView1.setText("发送了一次流星雨");
                        giftView.setImageResource(R.drawable.ic_meteor_motion);
                        giftView.setTag(trend);
                        giftView.setOnClickListener(new OwnerCheckClickListener(info));
                        break;
                    default:
                        break;
                }
                parent.addView(item);
            }
        }
    }

    // 礼物按每行4个排列，最后一行用空白项补齐
    static void showGifts(PersonalInfo info, List gifts, Context context) {
        // With no gifts the grid is hidden and the no-gift text shown.
        if (gifts.size() == 0) {
            info.giftLayout.setVisibility(View.GONE);
            info.noGiftText.setVisibility(View.VISIBLE);
        } else {
            LinearLayout row = null;
            int size = gifts.size();
            for (int i = 0; i < size; i++) {
                // A new horizontal row starts at every index divisible by 4, so row always holds
                // the current row when the padding below runs.
                if (i % 4 == 0) {
                    row = new LinearLayout(info);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    info.giftLayout.addView(row);
                }
                GiftBean gift = (GiftBean) gifts.get(i);
                row.addView(info.createGridItem(gift.url, gift.name, context));
            }
            // With 6 gifts this is 4 - 2 = 2 blank cells; with 8 gifts it is 4, which the < 4
            // check turns into none.
            int emptyCount = 4 - size % 4;
            if (emptyCount < 4) {
                for (int i = 0; i < emptyCount; i++) {
                    row.addView(info.createGridItem("", "", context));
                }
            }
        }
    }

    /**
     * Builds key:value pairs joined by "|", in a fixed order, from the views and preference
     * fields. An empty role becomes "0", a missing marital tag becomes 0 and an empty height
     * becomes "0"; other fields are sent as displayed, even when empty. The marital value is the
     * tag code, not the label.
     */
    static String buildProfileString(PersonalInfo info) {
        StringBuilder builder = new StringBuilder();
        builder.append("nickname:").append(info.nicknameText.getText()).append("|").append("role:")
                .append(info.role != null && !info.role.equals("") ? info.role : "0").append("|").append("birday:")
                .append(info.birthdayText.getText()).append("|").append("locality:").append(info.cityText.getText()).append("|")
                .append("region:").append(info.regionText.getText()).append("|").append("marital:")
                .append(info.maritalStatusText.getTag() == null ? (Object) Integer.valueOf(0) : (Object) info.maritalStatusText.getTag().toString())
                .append("|").append("height:").append(info.heightText.getText().equals("") ? "0" : info.heightText.getText()).append("|")
                .append("hobby:").append(info.hobbiesText.getText()).append("|").append("intro:").append(info.monologueText.getText())
                .append("|").append("interrole:").append(info.interestRole).append("|").append("interbage:").append(info.interestAgeFrom)
                .append("|").append("intereage:").append(info.interestAgeTo).append("|").append("interevent:").append(info.interestEvent);
        return builder.toString();
    }

    static void showProfile(PersonalInfo info, ProfileRequest3 result) {
        String percent = result.ipPercent;
        String hint = result.ipHint;
        // The completeness bar shows only when the percent is non-empty and the hint non-null; a
        // non-numeric percent still sets the text, but the caught parse failure leaves the bar
        // unchanged.
        if (!"".equals(percent) && hint != null) {
            info.percentLayout.setVisibility(View.VISIBLE);
            try {
                info.percentText.setText(percent + "%");
                info.progressBar.setProgress(Integer.parseInt(percent));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (!"".equals(hint)) {
                info.ipHintText.setText(hint);
            }
        }
        alvoVan.max.data.PersonalInfo profile = result.getProfile();
        // The title shows the nickname followed by the account id in brackets.
        info.titleText.setText(profile.nickname + "(" + AppConfig.getAccount() + ")");
        info.role = profile.role;
        // Role "0" sets the man default background and checks the boy radio, "1" checks the girl
        // radio, and other values change neither.
        if (info.role.equals("0")) {
            info.mainAvatar.setBackgroundResource(R.drawable.ic_default_man);
            info.boyRadio.setChecked(true);
        } else if (info.role.equals("1")) {
            info.girlRadio.setChecked(true);
        }
        info.nicknameText.setText(profile.nickname);
        info.updateStatusText(info, info.onlineState);
        info.heightText.setText(profile.height);
        info.regionText.setText(profile.province);
        info.birthdayText.setText(profile.birthday);
        info.cityText.setText(profile.city);
        // Marital defaults to tag 0 with label 问我才知道. A non-empty code must be numeric; -1, 1 and
        // 2 get their own labels, and the raw code string becomes the tag, so code 0 keeps the
        // default label.
        info.maritalStatusText.setTag(Integer.valueOf(0));
        info.maritalStatusText.setText("问我才知道");
        if (!"".equals(profile.marital)) {
            switch (Integer.parseInt(profile.marital)) {
                case -1:
                    info.maritalStatusText.setText("保密");
                    break;
                case 1:
                    info.maritalStatusText.setText("单身");
                    break;
                case 2:
                    info.maritalStatusText.setText("交往中");
                    break;
                default:
                    break;
            }
            info.maritalStatusText.setTag(profile.marital);
        }
        info.hobbiesText.setText(profile.hobby);
        info.monologueText.setText(profile.intro);
        // The saved preferences replace the defaults before setupSpinners runs again below, so the
        // spinners select them.
        info.interestRole = profile.interRole;
        info.interestAgeFrom = profile.interBage;
        info.interestAgeTo = profile.interAge;
        info.interestEvent = profile.interEvent;
        if (info.interestRole.equals("2")) {
            info.sexGirlRadio.setChecked(true);
        } else if (info.interestRole.equals("1")) {
            info.sexBoyRadio.setChecked(true);
        } else {
            info.sexAnyRadio.setChecked(true);
        }
        // The match signature line shows only when all four preferences are non-empty.
        if (!"".equals(profile.interRole) && !"".equals(info.interestAgeFrom) && !"".equals(info.interestAgeTo)
                && !"".equals(info.interestEvent)) {
            info.signatureText.setVisibility(View.VISIBLE);
            info.signatureText.setText(MatchTextFormatter.formatMatchText(info.interestAgeFrom, info.interestAgeTo,
                    profile.interRole, info.interestEvent));
        } else {
            info.signatureText.setVisibility(View.GONE);
        }
        info.setupSpinners();
        // Status "1" switches the state icon and text to the online look; other values keep the
        // layout defaults.
        if (profile.status.equals("1")) {
            info.stateIcon.setImageResource(R.drawable.ic_wifi);
            info.stateText.setTextColor(-14173696);
            info.stateText.setText("在线");
        }
        info.updatePhotos(result);
    }

    // 文本输入对话框确认后，按当前编辑目标更新界面
    static void onTextEntered(PersonalInfo info, String text) {
        switch (info.editTarget) {
            case R.id.nickname_table:
                info.nicknameText.setText(text);
                break;
            case R.id.height_table:
                info.heightText.setText(text);
                break;
            case R.id.region_table:
                info.regionText.setText(text);
                break;
            case R.id.city_table:
                info.cityText.setText(text);
                break;
            case R.id.hobbies_table:
                info.hobbiesText.setText(text);
                break;
            // R.id.hobbies, not the hobbies row, is the custom activity entry: non-empty text
            // becomes interestEvent and is appended after the resource options. The spinner is
            // rebuilt either way, so empty text just reloads the current list. Example: options
            // A,B and text "C" give A,B,C with C selected.
            case R.id.hobbies: {
                if (!text.equals("")) {
                    info.interestEvent = text;
                    if (info.doSomethingList == null) {
                        info.doSomethingList = new ArrayList();
                    }
                    info.doSomethingList.clear();
                    for (int i = 0; i < info.doSomethingOptions.length; i++) {
                        info.doSomethingList.add(info.doSomethingOptions[i]);
                    }
                    info.doSomethingList.add(text);
                }
                String[] optionsArr = (String[]) info.doSomethingList
                        .toArray(new String[info.doSomethingList.size()]);
                info.setupSpinner(info.doSomethingSpinner, optionsArr, info.interestEvent);
                break;
            }
            case R.id.monologue_table:
                info.monologueText.setText(text);
                break;
            default:
                break;
        }
    }

    // 生日格式为 yyyy-MM-dd，月和日不足两位补0
    static void updateBirthdayText(PersonalInfo info) {
        // Example: year 1990, month 0, day 5 gives 1990-01-05.
        info.birthdayText.setText(new StringBuilder().append(info.birthYear).append("-")
                .append(info.birthMonth + 1 < 10 ? "0" + (info.birthMonth + 1) : String.valueOf(info.birthMonth + 1))
                .append("-").append(info.birthDay < 10 ? "0" + info.birthDay : String.valueOf(info.birthDay)));
    }

    // 终止年龄只保留起始年龄之后的选项
    static String[] buildToAgeOptions(PersonalInfo info) {
        // count ends as the number of entries after interestAgeFrom. With ages 18,20,25,30 and
        // from 20, count drops to 2 at index 1, so the result is 25,30. If interestAgeFrom is not
        // in the list, count reaches 0 and the result is empty. The result also replaces
        // info.toAgeOptions.
        int len = info.ageOptions.length;
        int count = len;
        for (int i = 0; i < len; i++) {
            count--;
            if (info.ageOptions[i].equals(info.interestAgeFrom)) {
                break;
            }
        }
        info.toAgeOptions = new String[count];
        for (int i = len - count; i < len; i++) {
            // Index i + count - len maps the last count entries onto 0..count-1; with len 4 and
            // count 2, entries 2 and 3 land at 0 and 1.
            info.toAgeOptions[i + count - len] = info.ageOptions[i];
        }
        return info.toAgeOptions;
    }

    // 起始年龄只保留终止年龄之前的选项
    static String[] buildFromAgeOptions(PersonalInfo info) {
        // count is the number of entries before interestAgeTo; with ages 18,20,25,30 and to 25 the
        // result is 18,20. If interestAgeTo is not in the list every entry is kept. The result
        // also replaces info.fromAgeOptions.
        int len = info.ageOptions.length;
        int count = 0;
        for (int i = 0; i < len && !info.ageOptions[i].equals(info.interestAgeTo); i++) {
            count++;
        }
        info.fromAgeOptions = new String[count];
        for (int i = 0; i < count; i++) {
            info.fromAgeOptions[i] = info.ageOptions[i];
        }
        return info.fromAgeOptions;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering fails when onCreate finished early and never registered the receiver; the
        // exception is only logged, so teardown continues.
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e1) {
            AppLog.warn(e1.getMessage());
        }
    }
}
