/*
 * Switches the pager to page 0 or 1 for the first or second tab. Clicks from any other view are
 * ignored.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;

final class RecentContactTabClickListener implements View.OnClickListener {
	
	private RecentContactActivity activity;
	
	RecentContactTabClickListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
        switch (v.getId()) {
            case R.id.recent_contact_tabbar_tab1:
                activity.contentPager.setCurrentItem(0);
            	break;
            case R.id.recent_contact_tabbar_tab2:
                activity.contentPager.setCurrentItem(1);
            	break;
            default:
            	break;
        }
		
	}

}
