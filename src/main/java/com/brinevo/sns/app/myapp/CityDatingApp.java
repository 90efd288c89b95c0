/*
 * Builds the city dating search screen. onCreate sets the title from the launching intent and
 * wires the back and OK buttons to one shared click listener. The girl radio button, city field,
 * handler and loading dialog are package-private, so same-package classes given this activity can
 * reach them.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;

/**
 * 同城约会搜索对话框
 *
 */
public class CityDatingApp extends Activity {
	
	private Button leftButton;
	private TextView titleText;
	private Button okButton;
	Context context;
	RadioButton girlRadio;
	EditText cityEdit;
	
	Bundle args;
	String text;
	String accumulated;
	CustomDialog loadingDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_dating);
        context = this;
		titleText = (TextView)findViewById(R.id.title_content);
		// Requires the launching intent to carry extras: with none, getExtras returns null and
		// this line throws.
		titleText.setText(getIntent().getExtras().getString(IntentKeys.TITLE));
		leftButton = (Button)findViewById(R.id.title_left_but);
		leftButton.setOnClickListener(clickListener);
		okButton = (Button)findViewById(R.id.ok_btn);
		okButton.setOnClickListener(clickListener);
		
		girlRadio = (RadioButton)findViewById(R.id.girl);
		cityEdit = (EditText)findViewById(R.id.city);
    }
    
    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * already exists when onCreate registers it.
     */
    private View.OnClickListener clickListener = new CityDatingClickListener(this);
    
    /***
	 * 通信监听与处理
	 */
	Handler handler = new CityDatingHandler(this);
    
}
