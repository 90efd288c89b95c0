/*
 * On a grid item click, returns RESULT_OK with an Intent carrying the whole photo list under
 * "List" and the clicked position under "index", then closes the grid screen. These are the keys
 * PersonalHeadDetail.loadPhotos reads.
 */
package com.brinevo.sns.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
   private PersonalPhotoList activity;

   PhotoItemClickListener(PersonalPhotoList activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("List", (Serializable)this.activity.photos);
      bundle.putInt("index", position);
      intent.putExtras(bundle);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }
}
