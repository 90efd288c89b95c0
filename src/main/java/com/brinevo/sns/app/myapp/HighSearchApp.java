/*
 * Offers three friend searches, by phone, by nickname and by conditions, each in its own
 * collapsible section. onCreate wires every toggle and search button to one click listener, sets
 * the title when extras exist, and opens with only the phone section visible. showChoiceDialog
 * shows a single-choice list whose item clicks go to itemClickListener. setAgeRange turns a
 * bracket index into minAge and maxAge strings. searchFriends shows a loading dialog and runs a
 * FriendSearchTask on a new thread that is given the handler. The value, age and index fields
 * carry the chosen criteria between these calls.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.task.FriendSearchTask;

/**
 * 高级搜索APP
 */

public class HighSearchApp extends Activity {
	
	EditText phoneEdit;
	EditText nickEdit;
	
	private Button phoneSearchButton;
	private Button nickSearchButton;
	private Button conditionSearchButton;
	private TextView titleText;
	private Button leftButton;
	
	Button areaAddButton;
	Button cityAddButton;
	Button ageAddButton;
	Button sexAddButton;
	
	Button phoneAddButton;
	Button nickAddButton;
	Button conditionAddButton;
	
	LinearLayout phoneLayout;
	LinearLayout nickLayout;
	LinearLayout conditionLayout;

	Context context;
	String[] items;
	CustomDialog loadingDialog;
	
	Dialog addFriendsDialog;
	
	Bundle extras;
	String accumulated;
	String sexValue;
	String cityValue;
	String areaValue;
	String phoneValue;
	String nickValue;
	String conditionValue;
	
	String minAge;
	String maxAge;
	String areaText;
	int ageChoice;
	/**
	 * Starts at -1, which no list row can have, since rows count from 0.
	 */
	int selectedIndex = -1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.high_search);
        context = this;
		// Setup runs in one try block: a missing view stops the rest of the wiring and only prints
		// the trace.
		try {
			titleText = (TextView)findViewById(R.id.title_content);
			leftButton = (Button)findViewById(R.id.title_left_but);
			leftButton.setOnClickListener(clickListener);
			
			phoneAddButton = (Button)findViewById(R.id.phone_add);
			phoneAddButton.setOnClickListener(clickListener);
			
			nickAddButton = (Button)findViewById(R.id.nick_add);
			nickAddButton.setOnClickListener(clickListener);
			
			conditionAddButton = (Button)findViewById(R.id.condition_add);
			conditionAddButton.setOnClickListener(clickListener);
			
			phoneSearchButton = (Button)findViewById(R.id.phoneadd_btn);
			phoneSearchButton.setOnClickListener(clickListener);
			
			nickSearchButton = (Button)findViewById(R.id.nickadd_btn);
			nickSearchButton.setOnClickListener(clickListener);
			
			areaAddButton = (Button)findViewById(R.id.area_add);
			areaAddButton.setOnClickListener(clickListener);
			
			cityAddButton = (Button)findViewById(R.id.city_add);
			cityAddButton.setOnClickListener(clickListener);
			ageAddButton = (Button)findViewById(R.id.age_add);
			ageAddButton.setOnClickListener(clickListener);
			sexAddButton = (Button)findViewById(R.id.sex_add);
			sexAddButton.setOnClickListener(clickListener);
			
			conditionSearchButton = (Button)findViewById(R.id.conditionadd_btn);
			conditionSearchButton.setOnClickListener(clickListener);
			
			phoneEdit = (EditText)findViewById(R.id.phone_edit);
			nickEdit = (EditText)findViewById(R.id.nick_edit);
			
			// This local extras shadows the extras field, which is not assigned anywhere in
			// onCreate.
			Bundle extras = getIntent().getExtras();
			if (extras != null) 
				titleText.setText(extras.getString(IntentKeys.TITLE));
			
			phoneLayout = (LinearLayout)findViewById(R.id.phone_layout);
			nickLayout = (LinearLayout)findViewById(R.id.nick_layout);
			conditionLayout = (LinearLayout)findViewById(R.id.condition_layout);
			
			// Only the phone section starts open, and only its toggle gets the up arrow, drawn at
			// the right edge.
			phoneLayout.setVisibility(View.VISIBLE);
			nickLayout.setVisibility(View.GONE);
			conditionLayout.setVisibility(View.GONE);
			Drawable d1 = context.getResources().getDrawable(R.drawable.high_search_arrow_up);
			phoneAddButton.setCompoundDrawablesWithIntrinsicBounds(null,null,d1,null);
		}catch(Exception e){
			e.printStackTrace();
		}
    }

    /**
     * 弹出单选列表对话框
     */
    void showChoiceDialog(String title, String[] choices) {
    	View view = LayoutInflater.from(context).inflate(R.layout.addfriends_list, null);
    	ListView listView = (ListView) view.findViewById(R.id.listview);
    	((TextView) view.findViewById(R.id.title_content)).setText(title);
    	((Button) view.findViewById(R.id.title_left_but)).setOnClickListener(new SearchDialogBackListener(this));
    	listView.setAdapter(new ArrayAdapter(context, R.layout.search_item, choices));
    	// Single-choice mode lets the list keep one checked row; what a pick does is decided by
    	// itemClickListener.
    	listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	listView.setDivider(getResources().getDrawable(R.drawable.line));
    	listView.setDividerHeight(2);
    	listView.setOnItemClickListener(itemClickListener);
    	// Each call builds a new dialog and overwrites addFriendsDialog, so only the latest dialog
    	// stays reachable through the field.
    	addFriendsDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
    	addFriendsDialog.setContentView(view);
    	addFriendsDialog.show();
    }

    /**
     * 根据选项设置年龄区间
     */
    void setAgeRange(int choice) {
    	// Maps a bracket index to string bounds: choice 2 gives minAge 22 and maxAge 30.
    	// Neighbouring brackets share an edge value, such as 16 ending one bracket and starting
    	// the next. An index outside 0 to 4 leaves the previous bounds untouched, and before any
    	// choice they are still null.
    	switch (choice) {
    		case 0:
    			minAge = "0";
    			maxAge = "16";
    			break;
    		case 1:
    			minAge = "16";
    			maxAge = "22";
    			break;
    		case 2:
    			minAge = "22";
    			maxAge = "30";
    			break;
    		case 3:
    			minAge = "30";
    			maxAge = "40";
    			break;
    		case 4:
    			minAge = "40";
    			maxAge = "100";
    			break;
    		default:
    			break;
    	}
    }

    /**
     * 发起好友搜索
     */
    void searchFriends(String query) {
    	// The loading dialog is created before the thread starts, so it is already assigned when
    	// the worker begins.
    	loadingDialog = DialogFactory.createMessageDialog(this, false, getResources().getString(R.string.progress_dialog_message));
    	// The task holds the handler, 257, the query, the string "1" and the search parameter key,
    	// and runs off the main thread.
    	FriendSearchTask searchTask = new FriendSearchTask(handler, 257, query, "1", IntentKeys.SEARCH_PARAM);
    	new Thread(searchTask).start();
    }
    
    /**
	 * 鼠标监听
	 */
	private View.OnClickListener clickListener = new HighSearchClickListener(this);
	
	/**
	 * 鼠标监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	
	
	/**
	 * 通信监听与处理
	 */
	Handler handler = new HighSearchHandler(this);
   
}
