/*
 * On click, opens the who-viewed-me list in MyFriendsActivity from owner.whoSeeMeList when
 * owner.isRefreshing is true. Otherwise it starts a PagedListRequest on a new thread that reports
 * to owner.dataHandler.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.PagedListRequest;

final class RelationshipClickListener implements View.OnClickListener {
	private RelationshipActivity owner;

    RelationshipClickListener(RelationshipActivity act) {
        owner = act;
    }

    @Override
    public final void onClick(View v) {
        if(owner.isRefreshing){
            Bundle b  = new Bundle();
            b.putString("title", "谁看过我");	
            b.putSerializable("datalist", (Serializable)owner.whoSeeMeList);
            AccountSession.switchActivity(owner, MyFriendsActivity.class, b);
        }else{
            PagedListRequest request = new PagedListRequest(owner.dataHandler);
            new Thread(request).start();
        }
    }
}
