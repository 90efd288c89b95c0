/*
 * Adds pull-to-refresh to a ListView through a header row. The constructor measures the header and
 * hides it with a negative top padding equal to its height. onTouchEvent runs a state machine: a
 * downward pull from the top enters DRAWDOWN, pulling twice the header height enters LOCATE, and
 * releasing in LOCATE enters REFRESHING and calls the listener's reload. updateHeaderState applies
 * the visuals for each state. The header stays open until the caller calls resetHeader. Pulling is
 * active only after setRefreshListener has been called, and onScroll tracks the first visible row
 * so a pull starts only when the list is at the top.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevo.sns.app.R;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * The header's measured height; it is both the hidden offset and the pull distance, after
	 * halving, needed to reach LOCATE.
	 */
	private int headerHeight;
	private final static int STATE_LOCATE = 0;
	private final static int STATE_DRAWDOWN = 1;
	private final static int STATE_REFRESHING = 2;
	private final static int STATE_RELEASED = 3;
	private final static int STATE_LOAD = 4;
	private OnReloadListener refreshListener;
	private int startY;
	private int firstVisibleItem;
	/**
	 * Stays false until setRefreshListener is called, so touches pass straight through before
	 * then.
	 */
	private boolean refreshEnabled;
	/**
	 * True while a gesture that began with the list at the top is being tracked; startY is
	 * recorded only when this turns true.
	 */
	private boolean pulling;
	/**
	 * True after the arrow has rotated to its LOCATE position, so returning to DRAWDOWN plays the
	 * reverse rotation.
	 */
	private boolean flipped;
	private int state;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipsText;
	private RotateAnimation pullUpAnimation;
	private RotateAnimation pullDownAnimation;
	private LinearLayout headerView;
	private LayoutInflater inflater;

	public CustomListView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.custom_listview_head, null);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		View view = headerView;
		// Default params are MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
		ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
		if (layoutparams == null)
			layoutparams = new ViewGroup.LayoutParams(-1, -2);
		// Measuring before layout: the width spec is unconstrained. A positive fixed height is
		// measured exactly (0x40000000 is MeasureSpec.EXACTLY), and otherwise the height is
		// unspecified so the header reports its natural height.
		int i = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
		int j = layoutparams.height;
		int k;
		if (j > 0)
			k = MeasureSpec.makeMeasureSpec(j, 0x40000000);
		else
			k = android.view.View.MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(i, k);
		headerHeight = headerView.getMeasuredHeight();
		// A top padding of minus its own height pushes the header fully out of view.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Added as a non-selectable header in the constructor, so it is in place before any
		// setAdapter call.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		// Rotates the arrow 0→-180° about its centre in 250 ms, and fillAfter keeps it turned.
		// pullDownAnimation undoes it in 200 ms.
		pullUpAnimation = new RotateAnimation(0.0F, -180F,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F);
		pullUpAnimation.setInterpolator(new LinearInterpolator());
		pullUpAnimation.setDuration(250L);
		pullUpAnimation.setFillAfter(true);
		pullDownAnimation = new RotateAnimation(-180F, 0.0F,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.5F);
		pullDownAnimation.setInterpolator(new LinearInterpolator());
		pullDownAnimation.setDuration(200L);
		pullDownAnimation.setFillAfter(true);
		// The view starts in the hidden state.
		state = STATE_RELEASED;
		refreshEnabled = false;
	}

	/**
	 * Applies the visuals for the current state; any state without a case returns unchanged.
	 * RELEASED breaks out to the code after the switch, which hides the header again.
	 */
	private void updateHeaderState() {
		switch (state) {
		default:
			return;

		case STATE_LOCATE:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(pullUpAnimation);
			tipsText.setText("\u677E\u5F00\u5237\u65B0");
			return;

		case STATE_DRAWDOWN:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(pullDownAnimation);
				tipsText.setText("\u4E0B\u62C9\u5237\u65B0");
				return;
			} else {
				tipsText.setText("\u4E0B\u62C9\u5237\u65B0");
				return;
			}

		case STATE_REFRESHING:
			// Zero padding pins the whole header open while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("\u6B63\u5728\u5237\u65B0...");
			return;

		case STATE_RELEASED:
			break;
		}
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		progressBar.setVisibility(View.GONE);
		arrowImage.clearAnimation();

		arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		tipsText.setText("\u4E0B\u62C9\u5237\u65B0");
	}

	/**
	 * The caller must call this when reloading ends; until then the state stays REFRESHING and
	 * pulls are ignored.
	 */
	public final void resetHeader() {
		state = STATE_RELEASED;
		updateHeaderState();
	}

	public final void setAdapter(BaseAdapter baseadapter) {
		super.setAdapter(baseadapter);
	}

	public final void setRefreshListener(OnReloadListener onreloadlistener) {
		refreshListener = onreloadlistener;
		refreshEnabled = true;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		// The header counts as position 0, so 0 means the list is scrolled to the top.
		firstVisibleItem = i;
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		if (refreshEnabled)
			switch (motionevent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !pulling) {
					pulling = true;
					startY = (int) motionevent.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
				// DRAWDOWN at release means the pull was too short, so the header hides again.
				// LOCATE starts the refresh. The DRAWDOWN check runs first and leaves RELEASED, so
				// at most one branch applies.
				if (state != STATE_REFRESHING && state != STATE_LOAD) {
					if (state == STATE_DRAWDOWN) {
						state = STATE_RELEASED;
						updateHeaderState();
					}
					if (state == STATE_LOCATE) {
						state = STATE_REFRESHING;
						updateHeaderState();
						if (refreshListener != null)
							refreshListener.reload();
					}
				}
				// Cleared on every release, so the next gesture records a new startY.
				pulling = false;
				flipped = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int i = (int) motionevent.getY();
				// A gesture that began while scrolled down can still start a pull once the top is
				// reached; that move's y becomes startY.
				if (!pulling && firstVisibleItem == 0) {
					pulling = true;
					startY = i;
				}
				if (state != STATE_REFRESHING && pulling
						&& state != STATE_LOAD) {
					if (state == STATE_LOCATE) {
						// Keeps the list held at its top row while the header stretches.
						setSelection(0);
						// The offset is half the finger distance, using integer division. With
						// headerHeight 60, a 100px pull gives 50 < 60 and leaves DRAWDOWN, while
						// 130px gives 65 ≥ 60 and moves to LOCATE. Moving back to or above startY
						// hides the header.
						if ((i - startY) / 2 < headerHeight
								&& i - startY > 0) {
							state = STATE_DRAWDOWN;
							updateHeaderState();
						} else if (i - startY <= 0) {
							state = STATE_RELEASED;
							updateHeaderState();
						}
					}
					if (state == STATE_DRAWDOWN) {
						setSelection(0);
						if ((i - startY) / 2 >= headerHeight) {
							state = STATE_LOCATE;
							flipped = true;
							updateHeaderState();
						} else if (i - startY <= 0) {
							state = STATE_RELEASED;
							updateHeaderState();
						}
					}
					// From RELEASED, any downward movement past startY enters DRAWDOWN.
					if (state == STATE_RELEASED && i - startY > 0) {
						state = STATE_DRAWDOWN;
						updateHeaderState();
					}
					// Both formulas give padding = offset - headerHeight. For example, with
					// headerHeight 60 an offset of 50 leaves 10px hidden, and an offset of 65
					// shows 5px of extra space above the header.
					if (state == STATE_DRAWDOWN)
						headerView.setPadding(0, -1 * headerHeight
								+ (i - startY) / 2, 0, 0);
					if (state == STATE_LOCATE)
						headerView.setPadding(0, (i - startY) / 2
								- headerHeight, 0, 0);
				}
				break;

			default:
				break;
			}
		// The event always reaches ListView as well, so normal scrolling and clicks still work.
		return super.onTouchEvent(motionevent);
	}

	@Override
	protected boolean overScrollBy(int i, int j, int k, int l, int i1,
			int j1, int k1, int l1, boolean flag) {
		// Skips View's default over-scroll handling, so the list itself never moves past its ends;
		// only the header padding moves during a pull.
		return false;
	}

}
