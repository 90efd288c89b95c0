/*
 * Switches the gallery's arrow icon by the selected position, and a cleared selection changes
 * nothing.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private PersonalInfoDetailActivity activity;

    GalleryItemSelectedListener(PersonalInfoDetailActivity personalInfoDetailActivity) {
        this.activity = personalInfoDetailActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions above 4 show the left arrow and positions 0 to 4 the right arrow. For example,
        // position 5 shows go_left and position 4 shows me_gallery_go_right.
        if (i > 4) {
            this.activity.headChangeIcon.setImageResource(R.drawable.go_left);
        } else {
            this.activity.headChangeIcon.setImageResource(R.drawable.me_gallery_go_right);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
