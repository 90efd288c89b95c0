/*
 * Holds one gallery cell's round image view and progress bar, tied to its GalleryAdapter.
 */
package com.brinevo.sns.app.sns;

import android.widget.ProgressBar;

final class ImageItemHolder {
    RefreshImageViewRound imageView;
    ProgressBar progressBar;
    private GalleryAdapter owner;

    ImageItemHolder(GalleryAdapter owner) {
        this.owner = owner;
    }
}
