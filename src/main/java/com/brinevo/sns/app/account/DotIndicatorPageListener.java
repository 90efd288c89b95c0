/*
 * Keeps three indicator dots in step with a pager: when a page is selected, that page's dot shows
 * the selected image and the other dots show the empty one.
 */
package com.brinevo.sns.app.account;

import android.support.v4.view.ViewPager;

import com.brinevo.sns.app.R;

final class DotIndicatorPageListener implements ViewPager.OnPageChangeListener {

	private RegisterHomePageApp app;

	DotIndicatorPageListener(RegisterHomePageApp app){
		this.app = app;
	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {}

	public final void onPageSelected(int arg0) {
		// Only dots 0 to 2 are touched, so the selected index must be one of them.
		for(int position = 0; position < 3; position++) {
			app.dots[arg0].setImageResource(R.drawable.dot_selected);
			if(arg0 != position) app.dots[position].setImageResource(R.drawable.dot_none);
		}
	}

	public final void onPageScrollStateChanged(int arg0) {}

}
