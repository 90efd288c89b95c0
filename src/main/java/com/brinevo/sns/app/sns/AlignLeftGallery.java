package com.brinevo.sns.app.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Gallery whose first item stands at the left edge instead of the centre; a clicked item's
 * position goes to the click receiver.
 */
public class AlignLeftGallery extends Gallery implements AdapterView.OnItemClickListener {

	private IntReceiver clickReceiver;

	public AlignLeftGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The gallery listens to its own clicks and passes on only the position; without a
		// receiver clicks are dropped.
		setOnItemClickListener(this);
	}

	public void setClickReceiver(IntReceiver clickReceiver) {
		this.clickReceiver = clickReceiver;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (clickReceiver != null)
			clickReceiver.report(position);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The gallery centres the selected item: move the whole strip left so that the first item
		// starts at the left edge.
		super.onLayout(changed, l, t, r, b);
		View first = getChildAt(0);
		// Only while position 0 is on screen; once scrolled past it, the centred layout stays. The
		// strip only moves left, never right.
		if (first != null && getFirstVisiblePosition() == 0) {
			int offset = first.getLeft() - getPaddingLeft();
			if (offset > 0) {
				for (int i = 0; i < getChildCount(); i++)
					getChildAt(i).offsetLeftAndRight(-offset);
			}
		}
	}
}
