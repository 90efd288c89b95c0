/*
 * Lets the user choose phone contacts to invite. loadFriends gets contacts from ContactUtil; when
 * none are returned, it starts loadRunnable on a background thread and shows a loading dialog.
 * Every contact with exactly one mobile number is pre-selected. Selections are kept in the static
 * selectedFriends map keyed by list position, and joinMobiles joins their numbers with semicolons.
 * The handler and listeners are fields built before onCreate runs.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.InviteFriendAdapter;
import com.brinevo.sns.app.dialog.DialogUtil;
import com.brinevo.sns.app.dialog.LoadingDialog;
import com.brinevo.sns.app.tools.ContactInfo;
import com.brinevo.sns.app.tools.ContactUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InviteFriendsGainGoldApp extends Activity implements View.OnTouchListener {
	
	int selectedCount;
	private TextView selectCountView;
	
	private AutoCompleteTextView searchView;
	TextView selectAllView;
	private ImageView selectImage;
	private ImageView noSelectImage;

	private ListView listView;
	
	InviteFriendAdapter adapter;
	List friends;
	
	Context context;
	LoadingDialog loadingDialog;
	
	// key为在整个联系人列表中的下标
	public static HashMap selectedFriends = new HashMap();



	private Runnable loadRunnable = new InviteFriendsRunnable(this);

	static String getSelectedMobiles(HashMap hashMap) {
		return joinMobiles(hashMap);
	}
	
	/** 加载通讯录朋友 */
	final void loadFriends(){
		friends = ContactUtil.getContacts();
		// An empty list still gets an adapter, so the loop below does nothing and the count shows
		// 0.
		if (friends.size() == 0) {
			new Thread(loadRunnable).start();
			loadingDialog = DialogUtil.showLoading(context, false, "获取中...");
			showCount(0);
		} 
		
		adapter = new InviteFriendAdapter(context, friends, handler);

		// 默认选中
		for (int i = 0; i < adapter.checked.length; i++) {
			if (((ContactInfo) friends.get(i)).mobiles.size() == 1) {
				adapter.checked[i] = true;
			}
			selectFriend(i); // 初始化并显示数据
		}
		
		listView.setAdapter(adapter);
		
		searchView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
		
	}

	static void selectFriendAt(InviteFriendsGainGoldApp app, int position) {
		app.selectFriend(position);
	}

	/**拼接选中联系人的手机号码,以分号分隔*/
	private static String joinMobiles(HashMap hashMap) {
		// An empty map returns null. HashMap order is not insertion order, so mobiles "A" and "B"
		// can come back as "A;B" or "B;A".
		String named = null;
		try {
			Set set = hashMap.entrySet();
			Iterator iterator = set.iterator();
			while(iterator.hasNext()){
				Object object = iterator.next(); 
				Map.Entry entry = (Map.Entry)object;
				String mobile = ((SelectedFriend)entry.getValue()).mobile;
				if(named != null){
				    named = named + ";";
				    named = named + mobile;
				}else{
					named = mobile;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return named;
	}
	

	private AdapterView.OnItemClickListener itemClickListener = new InviteFriendsItemClickListener(this);
	
	private void selectFriend(int position) {
		ContactInfo friend = (ContactInfo) friends.get(position);
		int mobileCount = friend.mobiles.size();
		String contactName = friend.name;
		// Contacts with no number or several numbers are skipped. Calling again for the same
		// position replaces the map entry but still adds one to selectedCount.
		if (1 == mobileCount) {
			// 得到联系人的唯一手机号码
			String mobile = (String) friend.mobiles.get(0);
			SelectedFriend selectedFriend = new SelectedFriend(this);
			selectedFriend.name = contactName;
			selectedFriend.mobile = mobile;
			selectedFriends.put(position, selectedFriend);
			adapter.checked[position] = true;
			adapter.notifyDataSetChanged();
			
			selectedCount++;	
			showCount(selectedCount);
			
			// 联系人全部选中
			if(selectedCount == friends.size()) adapter.allSelected=true;
		}
	}

	/**
	 * Always resets to zero and returns 0.
	 */
	static int resetSelectedCount(InviteFriendsGainGoldApp app) {
		app.selectedCount = 0;
		return 0;
	}

	public final void showCount(int count) {
		String sb = "邀请" + "<font color='yellow'>" + count + "</font>"
				+ "位朋友";
		// fromHtml renders the count in yellow inside the sentence.
		selectCountView.setText(Html.fromHtml(sb));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// 加载布局
		setContentView(R.layout.invitefriends_gaingold);
		
		context = this;
		
		((TextView) findViewById(R.id.tl_title)).setText("邀请朋友赚金豆");
		// A value of 0 is View.VISIBLE.
		findViewById(R.id.tl_RightBtn).setVisibility(0);
		((Button) findViewById(R.id.tl_RightBtn)).setText("邀请");
		
		searchView = (AutoCompleteTextView) findViewById(R.id.search_tv);
		searchView.setDropDownHeight(0); // 去自动搜索补全的下拉列表框
		
		noSelectImage = (ImageView) findViewById(R.id.noSelect_img);
		selectImage = (ImageView) findViewById(R.id.Select_img);
		// These images also get click listeners; onTouch returns false, so clicks still fire after
		// the alpha changes.
		noSelectImage.setOnTouchListener(this);
		selectImage.setOnTouchListener(this);
		selectAllView = (TextView) findViewById(R.id.selectAll_tv);
		selectCountView = (TextView) findViewById(R.id.select_tv);
		listView = (ListView) findViewById(R.id.listview);
		
		findViewById(R.id.tl_back).setOnClickListener(clickListener);
		findViewById(R.id.noSelect_img).setOnClickListener(clickListener);
		findViewById(R.id.Select_img).setOnClickListener(clickListener);
		findViewById(R.id.tl_RightBtn).setOnClickListener(clickListener);
		
		loadFriends();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			selectedFriends.clear();
			finish();
			return true;
		}
		// Other keys are reported unhandled without going through the superclass.
		return false; 
	}

	Handler handler = new InviteFriendsHandler(this);
	
	private View.OnClickListener clickListener = new InviteFriendsClickListener(this);
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				((ImageView) v).setAlpha(100); //设置透明度
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				((ImageView) v).setAlpha(255);
				break;
		}
		return false;
	}
}
