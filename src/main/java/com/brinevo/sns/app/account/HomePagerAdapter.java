/*
 * Backs a ViewPager with the prebuilt views in app.pages. Adding a page puts that view from the
 * list into the pager and returns the view itself as the page key, so isViewFromObject can compare
 * by identity. Removing a page takes the same view out again. The page count follows the list
 * size, and no state is saved or restored.
 */
package com.brinevo.sns.app.account;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class HomePagerAdapter extends PagerAdapter {

	private RegisterHomePageApp app;

	HomePagerAdapter(RegisterHomePageApp app) {
		this.app = app;
	}

	public final void destroyItem( View view, int position, Object object)
	{
		((ViewPager) view).removeView(app.pages.get(position));
	}

	public final void finishUpdate(View container) {}
	
	public final int getCount() {
		return app.pages.size();
	}

	public final Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(app.pages.get(position));
		return app.pages.get(position);
	}

	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public final void restoreState(Parcelable state, ClassLoader loader) {}

	public final Parcelable saveState() { return null; }

	public final void startUpdate(View container) {}
}
