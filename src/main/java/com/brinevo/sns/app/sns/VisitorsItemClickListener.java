/*
 * Handles taps on the who-viewed-me gallery. As in the other gallery listeners, the first six
 * positions that lie within whoSeeMeList open a profile and the rest open the full list, but only
 * while the activity's isRefreshing flag is set. When the flag is clear, either kind of tap
 * instead starts a PagedListRequest on a new thread that posts to activity.dataHandler.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request2.PagedListRequest;

import java.io.Serializable;

final class VisitorsItemClickListener implements AdapterView.OnItemClickListener{
	
	private RelationshipActivity activity;
	
	VisitorsItemClickListener(RelationshipActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, //查看并跳转到谁看过我信息详细页面		
			int position, long id) {
		
		Intent intent = new Intent(this.activity, PersonalInfoDetailActivity.class);
		Bundle bundle = new Bundle();
		VCard vCard = (VCard)this.activity.whoSeeMeGallery.getGalleryAdapter().getItem(position);
		if(position < 6 && position < this.activity.whoSeeMeList.size()){
			// RelationshipHandler sets isRefreshing only when the profile's canViewVisitors is the
			// string "true".
			if(this.activity.isRefreshing){
				bundle.putString("accountid", vCard.accountId);
				intent.putExtras(bundle);
				this.activity.startActivityForResult(intent, 2);
			}else{
				// Both branches fall back to the same request, so while isRefreshing is false the
				// tapped position makes no difference.
				new Thread(new PagedListRequest(this.activity.dataHandler)).start();
			}			
		}else{
			if(this.activity.isRefreshing){
				bundle = new Bundle();
				// The full whoSeeMeList opens under the same "谁看过我" title that RelationshipHandler
				// uses for its 8448 result.
				bundle.putSerializable("datalist",(Serializable)this.activity.whoSeeMeList);
				bundle.putString("title", "谁看过我");			
				AccountSession.switchActivity(this.activity, MyFriendsActivity.class, bundle);				
			}else{
				new Thread(new PagedListRequest(this.activity.dataHandler)).start();
			}			
		}	
	}

}
