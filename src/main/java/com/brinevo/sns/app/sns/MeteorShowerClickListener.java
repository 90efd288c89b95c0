/*
 * Handles the two buttons of SnsMeteorShowerApp. The run button reads the selected count and
 * gender from the two spinners and starts PreviewDialog with them as the "num" and "gender" string
 * extras; the back button finishes the screen.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;

final class MeteorShowerClickListener implements View.OnClickListener{
	
	private SnsMeteorShowerApp app;
	
	MeteorShowerClickListener(SnsMeteorShowerApp app){
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.meteor_shower_btn_doit:  //点击执行按钮
			
			// Each value is the selected spinner position looked up in its adapter, converted with
			// toString and trimmed, so the preview receives text, not numbers.
			String ratiocountStr = this.app.countAdapter.getItem(this.app.countSpinner.getSelectedItemPosition()).toString().trim();
			String ratiosexyStr = this.app.genderAdapter.getItem(this.app.genderSpinner.getSelectedItemPosition()).toString().trim();
			
			Intent intent = new Intent(this.app, PreviewDialog.class);
			Bundle bundle= new Bundle();
			bundle.putString("num", ratiocountStr);
			bundle.putString("gender", ratiosexyStr);
			intent.putExtras(bundle);
			this.app.startActivity(intent);
			
			break;
			
		// Any other clicked id matches neither case and is ignored.
		case R.id.meteor_shower_gobackview:
			
			this.app.finish();
			break;
		}			
	}

}
