/*
 * Lays out adapter views in one sideways-scrolling row, creating only those that cover the visible
 * width and recycling the rest. Each layout pass turns the gap between currentX and the requested
 * nextX into a shift dx. It drops children that move fully off either edge into a reuse queue,
 * fetches new ones to fill both edges, then places every child from displayOffset. Gestures and
 * flings only change nextX or the Scroller and request layout, so all movement happens inside
 * onLayout.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out in one row that scrolls sideways. Only the children that are on screen exist;
 * leftViewIndex is the last adapter position gone off the left edge, so child i shows position
 * leftViewIndex + 1 + i. Gestures go to HorizontalListGestureListener, adapter changes to
 * HorizontalListDataObserver, and a running fling lays out again through
 * HorizontalListLayoutRunnable.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int leftViewIndex = -1;
	/**
	 * One past the last adapter position shown; fillListRight asks the adapter for this position
	 * next.
	 */
	private int rightViewIndex = 0;
	/** Scroll position asked for by gestures and flings; layout moves the row to it. */
	int nextX;
	private int currentX;
	/**
	 * Stays unbounded until the last adapter item has been measured in fillListRight.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child; negative when that child is partly scrolled off the left
	 * edge.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Children removed off either edge are handed back to adapter.getView as convertView; poll
	 * gives null when the queue is empty.
	 */
	private Queue<View> removedViews = new LinkedList<View>();
	private boolean dataChanged = false;
	private DataSetObserver dataObserver = new HorizontalListDataObserver(this);

	OnItemClickListener onItemClickListener;
	OnItemSelectedListener onItemSelectedListener;
	OnItemLongClickListener onItemLongClickListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Resets the scroll state and makes a new Scroller and GestureDetector but leaves children in
	 * place, so reset and onLayout remove them themselves.
	 */
	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	void markDataChanged() {
		dataChanged = true;
	}

	/** Back to the first item with no children; the next layout fills the row again. */
	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	public ListAdapter getGalleryAdapter() {
		return adapter;
	}

	public void bindAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = listAdapter;
		// Registering before reset lets later notifyDataSetChanged calls reach
		// HorizontalListDataObserver; the previous adapter is unregistered first so it no longer
		// triggers rebuilds.
		adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	@Override
	public ListAdapter getAdapter() {
		return getGalleryAdapter();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		bindAdapter(listAdapter);
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// AT_MOST lets each child size itself up to the row's width and height; the fill loops
		// then add the measured width to the edge.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Changed data keeps the scroll position but rebuilds every child.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			// oldCurrentX is saved before initView zeroes currentX; with currentX at 0 and nextX
			// at the old position, this same pass scrolls the rebuilt row straight back there.
			nextX = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamps to 0..maxX; reaching either end also stops the fling so it stops posting layouts.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// Positive dx moves children right. Example: currentX 300 and nextX 340 give dx -40, so
		// every child moves 40 pixels left.
		int dx = currentX - nextX;
		// Order matters: removal frees views for the fills to reuse, and positionItems runs last
		// so displayOffset already counts the removed and added left children.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		if (!scroller.isFinished()) {
			// Posts another layout while the fling lasts; each pass reads the Scroller's next
			// position.
			post(new HorizontalListLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Edges are compared after the shift dx, since children are not moved until positionItems.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// The last item reached fixes how far the row can scroll.
			if (rightViewIndex == adapter.getCount() - 1) {
				// Example: currentX 0, width 480, last item ending at rightEdge 1200 gives maxX
				// 720; a row narrower than the view gives 0 and cannot scroll.
				maxX = Math.max(currentX + rightEdge - getWidth(), 0);
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			// Moves displayOffset left by each added width so positionItems starts the row at the
			// new first child.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// The dropped width moves into displayOffset, so the next child keeps its place on
			// screen.
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			// Steps back so this position is fetched again when it scrolls back in.
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// Applies this pass's shift once, then lays each child right after the previous one at
			// its measured size.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the touch first and the detector always sees it too; the event counts as
		// handled if either used it.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	/** A touch stops a running fling. */
	boolean handleDown() {
		scroller.forceFinished(true);
		// Reporting the down as handled keeps the rest of the gesture coming to this view.
		return true;
	}

	boolean handleFling(float velocityX) {
		synchronized (this) {
			// The velocity is negated so a leftward swipe, with negative velocityX, raises the
			// scroll position; the fling starts at nextX, is bounded to 0..maxX, and is locked
			// against onLayout reading the Scroller.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}
}
