/*
 * Handles taps on the friends gallery: the first six positions inside friendsList open that
 * friend's detail screen for a result, and any other position opens the full friends list under
 * the title passed in the bundle.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

final class FriendsItemClickListener implements AdapterView.OnItemClickListener{
	
	private RelationshipActivity activity;
	
	FriendsItemClickListener(RelationshipActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		Intent intent = new Intent(this.activity, PersonalInfoDetailActivity.class);
		Bundle bundle = new Bundle();
		VCard vCard = (VCard)this.activity.friendsGallery.getGalleryAdapter().getItem(position);
		// Example: with 10 friends, position 5 opens the detail screen and position 6 opens the
		// list; with 2 friends, position 2 opens the list.
		if(position < 6 && position < this.activity.friendsList.size()){
			bundle.putString("accountid", vCard.accountId);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 2);
		}else{		
			// A new Bundle replaces the one above, so only "datalist" and "title" reach
			// MyFriendsActivity.
			bundle = new Bundle();
			bundle.putSerializable("datalist",(Serializable)this.activity.friendsList);
			bundle.putString("title", "我的好友");			
			AccountSession.switchActivity(this.activity, MyFriendsActivity.class, bundle);				
		}	
	}

}
