/*
 * Routes taps on the show screen's footer and coin button. Each footer tab starts its screen with
 * FLAG_ACTIVITY_NO_ANIMATION, finishes this one and calls overridePendingTransition(0, 0), so
 * neither the opening nor the closing animates and the switch looks instant. Because this screen
 * finishes, Back from the new tab does not return here.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.view.View;

import com.lordafen.complete.AppWallSDK;
import com.brinevo.sns.app.R;

final class QiaoyuShowClickListener implements View.OnClickListener {

    private QiaoyuShowActivity activity;

    QiaoyuShowClickListener(
            QiaoyuShowActivity qiaoyushowactivity) {
        activity = qiaoyushowactivity;
    }

    public final void onClick(View paramView) {
        switch (paramView.getId()) {
            // Ids without a case fall to default and do nothing.
            default :
                break;

            case R.id.footbar_msg_layout :
            	Intent intent = new Intent(activity, RecentContactActivity.class);
			    // setFlags replaces any flags already on the intent.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.startActivity(intent);
				activity.finish();
				activity.overridePendingTransition(0,0);
                 
                break;

            case R.id.qiaoyushow_getcoin :
            	// The coin button opens the app wall and keeps this screen open.
            	AppWallSDK.launchActivity();
                break;


            case R.id.footbar_relation_layout :
            	Intent intent3 = new Intent(activity, RelationshipActivity.class);
			    intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.startActivity(intent3);
				activity.finish();
				activity.overridePendingTransition(0,0);
                 
                break;

            case R.id.footbar_find_layout :
            	Intent intent2 = new Intent(activity, CitySocialFriendActivity.class);
			    intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.startActivity(intent2);
				activity.finish();
				activity.overridePendingTransition(0,0);
                break;

            case R.id.footbar_me_layout :
            	Intent intent5 = new Intent(activity, MeActivity.class);
			    intent5.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.startActivity(intent5);
				activity.finish();
				activity.overridePendingTransition(0,0);
                break;
                
        }
    }
}
