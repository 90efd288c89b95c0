/*
 * Handles taps on the customer-service gallery of a RelationshipActivity: a tap on one of the
 * first six positions opens that person's detail screen, and any other tap opens the whole
 * customer-service list in MyFriendsActivity.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

final class CustomerServiceItemClickListener implements AdapterView.OnItemClickListener{
	
	private RelationshipActivity activity;
	
	CustomerServiceItemClickListener(RelationshipActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, //查看并跳转到客服信息详细页面
			int position, long id) {
		
		Intent intent = new Intent(this.activity, PersonalInfoDetailActivity.class);
		Bundle bundle = new Bundle();
		VCard vCard = (VCard)this.activity.serversGallery.getGalleryAdapter().getItem(position);
		// Both bounds must hold for the detail screen: with 8 entries, position 3 opens the detail
		// and position 6 opens the list; with 4 entries, position 4 also goes to the list.
		if(position < 6 && position < this.activity.serversList.size()){
			bundle.putString("accountid", vCard.accountId);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 2);
		}else{		
			bundle = new Bundle();
			// The cast needs the list object to implement Serializable, otherwise a
			// ClassCastException is thrown here.
			bundle.putSerializable("datalist",(Serializable)this.activity.serversList);
			bundle.putString("title", "我的客服");			
			AccountSession.switchActivity(this.activity, MyFriendsActivity.class, bundle);				
		}	
	}

}
