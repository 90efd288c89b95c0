/*
 * Routes clicks on the city social screen by view id. It switches between the grid and list
 * layouts, and it opens the search, nearby and meteor screens only after a login check. The footer
 * tabs start their target screen and close this one. It reads and writes fields of the activity it
 * is given, so it must be built with that activity before any click arrives.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinevo.sns.app.R;

import alvoVan.max.project.im.MaxApplication;

/**
 * 主界面点击监听器
 */
final class CitySocialFriendClickListener implements View.OnClickListener {
	
	private CitySocialFriendActivity activity;
	
	CitySocialFriendClickListener(CitySocialFriendActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.city_social_main_switchOrder: {
			
			// isShown tells which mode is showing now. The button icon is then set to name the
			// other layout, the one the next tap will switch to.
			if (activity.gridLayout.isShown()) {
				activity.gridLayout.setVisibility(View.GONE);
				activity.listLayout.setVisibility(View.VISIBLE);
				activity.switchOrderButton.setImageResource(R.drawable.ic_grid_view_display);
			} else {
				activity.gridLayout.setVisibility(View.VISIBLE);
				activity.listLayout.setVisibility(View.GONE);
				activity.switchOrderButton.setImageResource(R.drawable.ic_list_view_display);
			}
			
			break;
			
		}
		case R.id.city_social_main_search: {
			
			
			// checkLogin gates each of these three screens. When it returns false, nothing is
			// started here.
			if(MaxApplication.getInstance().checkLogin((Context) activity)){
				Intent intent = new Intent(activity,SearchFriendsApp.class);
				// Search and nearby are both started with request code 4098.
				activity.startActivityForResult(intent, 4098);
			}
			
			break;
			
		}
		case R.id.city_social_title_nearby_fashion:{
			
			if(MaxApplication.getInstance().checkLogin((Context) activity)){
				Intent intent = new Intent(activity,NearbyFashionApp.class);
				activity.startActivityForResult(intent, 4098);
			}

			break;
			
		}
		case R.id.city_social_main_floating:{
			
			if(MaxApplication.getInstance().checkLogin((Context) activity)){
				Intent it = new Intent(activity, SnsMeteorShowerApp.class);
				activity.startActivity(it);
			}
			
			break;
			
		}
		case R.id.footbar_qiaoyushow_layout:

			Intent qiaoyuIntent = new Intent(activity, QiaoyuShowActivity.class);
			// NO_ANIMATION on the intent, together with overridePendingTransition(0, 0) after
			// finish, removes both the opening and the closing transition. Switching tabs
			// therefore looks like a swap in place.
			qiaoyuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(qiaoyuIntent);
			
			activity.finish();
			activity.overridePendingTransition(0, 0);

			break;
			
		case R.id.footbar_msg_layout:
			Intent msgIntent = new Intent(activity, RecentContactActivity.class);
			msgIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(msgIntent);
			
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
			
		case R.id.footbar_relation_layout:

			Intent relIntent = new Intent(activity,
					RelationshipActivity.class);
			relIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(relIntent);
			
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
			
		case R.id.footbar_me_layout:
			
			Intent meIntent = new Intent(activity, MeActivity.class);
			
			meIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(meIntent);
			
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		// Clicks on any other view id are ignored.
		default:
			break;
			
		}
		
	}
	
}
