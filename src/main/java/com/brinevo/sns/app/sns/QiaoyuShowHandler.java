/*
 * Shows the headline list when code 6000 delivers a HeadlineListRequest. The first non-empty
 * result creates the ShowListAdapter and attaches it to the list; later results swap its data and
 * notify it.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.request.HeadlineListRequest;

import java.util.HashMap;

final class QiaoyuShowHandler extends Handler {
    private QiaoyuShowActivity activity;
    QiaoyuShowHandler(QiaoyuShowActivity qiaoyushowactivity) {
	 activity = qiaoyushowactivity;
  }
  
  public final void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      default :
        break;

      case 6000:
    	  HeadlineListRequest headlinelistrequest = (HeadlineListRequest)paramMessage.obj;
          // getHeadlineMap runs here, on the handler's thread, and its map is the data shown.
          HashMap hashmap = headlinelistrequest.getHeadlineMap();
          // A failed, null or empty result leaves the current list unchanged.
          if(headlinelistrequest.isSuccess() == true && hashmap != null && hashmap.size() != 0)
          {
        	  if(activity.profileView == null)
    		  {
            	  activity.profileView = new ShowListAdapter(activity, hashmap);
            	  activity.headlineListView.setAdapter(activity.profileView);
    		  }else
    		  {
    			  activity.profileView.setData(hashmap);
    			  activity.profileView.notifyDataSetChanged();
    		  }
          }
          break;
      }
    }
}
