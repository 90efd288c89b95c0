/*
 * Shows a full-screen guide layout without a title bar; taps on the teach_touch view go to a
 * TeachTouchListener that receives this activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;

import com.brinevo.sns.app.R;

public class AssistGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.assist_guide_layout);
        findViewById(R.id.teach_touch).setOnClickListener(new TeachTouchListener(this));
    }


}
