/*
 * Handles taps on the fans gallery: a tap within the first six positions that also lies inside
 * fansList opens that fan's detail screen for a result with request code 2, and any other tap
 * opens the whole fans list.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

final class FansItemClickListener implements AdapterView.OnItemClickListener{
	
	private RelationshipActivity activity;
	
	FansItemClickListener(RelationshipActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, //查看并跳转到粉丝信息详细页面
			int position, long id) {

		Intent intent = new Intent(this.activity, PersonalInfoDetailActivity.class);
		Bundle bundle = new Bundle();
		VCard vCard = (VCard)this.activity.fansGallery.getGalleryAdapter().getItem(position);
		// Example: with 3 fans, position 2 opens the detail screen, while position 3 fails the
		// size check and opens the full list.
		if(position < 6 && position < this.activity.fansList.size()){
			bundle.putString("accountid", vCard.accountId);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 2);
		}else{		
			bundle = new Bundle();
			// The whole fansList goes as the "datalist" extra; the cast throws if the list object
			// is not Serializable.
			bundle.putSerializable("datalist",(Serializable)this.activity.fansList);
			bundle.putString("title", "我的粉丝");			
			AccountSession.switchActivity(this.activity, MyFriendsActivity.class, bundle);				
		}	
	}

}
