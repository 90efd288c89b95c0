/*
 * Holds one gallery cell's progress bar and rounded photo view, plus the MeGalleryAdapter passed
 * in at construction; it has no behavior of its own.
 */
package com.brinevo.sns.app.sns;

import android.widget.ProgressBar;

final class PhotoItemViewHolder {
	/** MeGalleryAdapter */
	private MeGalleryAdapter adapter;
	/** 进度条 */
	ProgressBar progressBar;
	/** 图片 */
	RefreshImageViewRound photo;

	/**
	 * Constructor
	 * 
	 * @param adapter
	 *            MeGalleryAdapter
	 */
	PhotoItemViewHolder(MeGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
