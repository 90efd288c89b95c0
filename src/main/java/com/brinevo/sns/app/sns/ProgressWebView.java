/*
 * Web view that draws a thin horizontal progress bar as a child view, pinned to the top edge of
 * the visible area. The bar is created in the constructor and handed to a chrome client that gets
 * this view.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT,5,0,0));
		this.addView(progressBar);     
		setWebChromeClient(new ProgressWebChromeClient(this));
	}
	ProgressBar progressBar; 
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	        // The bar uses absolute coordinates, so moving it to the new scroll offset keeps it at
	        // the top-left of what is on screen.
	        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
	        lp.x = l;
	        lp.y = t;
	        progressBar.setLayoutParams(lp);
	        super.onScrollChanged(l, t, oldl, oldt);
	}

}
