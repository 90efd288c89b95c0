/*
 * Manages which help item stays expanded. A click starts a collapse animation on the previously
 * expanded view if it is not gone, then starts one on the clicked item's view. The clicked view is
 * then recorded as the expanded one, or the record is cleared, which keeps the adapter's shared
 * expandedView current.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.CollapseAnimation;

final class ToggleAnimationClickListener implements View.OnClickListener {
    private HelpCenterAdapter state;
    private View clickedView;

    ToggleAnimationClickListener(HelpCenterAdapter state, View clickedView) {
        this.state = state;
        this.clickedView = clickedView;
    }

    @Override
    public final void onClick(View v) {
        // Visibility 8 is View.GONE, and a view already gone is not animated again.
        if (!(this.state.expandedView == null || this.state.expandedView.getVisibility() == 8)) {
            CollapseAnimation ca = new CollapseAnimation(this.state.expandedView);
            this.state.expandedView.startAnimation(ca);
        }
        CollapseAnimation ca2 = new CollapseAnimation(this.clickedView);
        this.clickedView.startAnimation(ca2);
        // Visibility 0 is View.VISIBLE. The clicked view is recorded only if it still reports
        // visible right after its animation starts, otherwise the record is cleared.
        if (this.clickedView.getVisibility() == 0) {
            this.state.expandedView = this.clickedView;
        } else {
            this.state.expandedView = null;
        }
    }
}
