/*
 * Shows a small panel with nearby, fashion and cancel buttons that all share one click listener;
 * the handler, loading dialog, context and text fields are left package-visible.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

/**
 * 寻找面板
 */
public class NearbyFashionApp extends Activity {
	
    private Button nearbyButton,fashionButton,cancelButton;
    Context context;
    
    CustomDialog loadingDialog;
    
    String text = "";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_social_nearby_fashion_dialog);
        context = this;
        
        nearbyButton = (Button) findViewById(R.id.find_popup_nearby);
    	fashionButton = (Button) findViewById(R.id.find_popup_fashion);
    	cancelButton = (Button) findViewById(R.id.find_popup_fashion_cancel);
    	
    	nearbyButton.setOnClickListener(clickListener);
    	fashionButton.setOnClickListener(clickListener);
    	cancelButton.setOnClickListener(clickListener);
    }
    
    /**
     * Initialized at construction, so it is already set when onCreate attaches it to the three
     * buttons.
     */
    private View.OnClickListener clickListener = new FindPopupClickListener(this);
    
    Handler handler = new NearbySearchHandler(this);
}
