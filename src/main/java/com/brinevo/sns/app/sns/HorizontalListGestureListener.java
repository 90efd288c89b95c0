/*
 * Turns touch gestures into HorizontalListView actions: down and fling go to the list's own
 * handlers, scroll shifts nextX and requests layout, and long press or confirmed tap is hit-tested
 * against each visible child to fire the item listeners.
 */
package com.brinevo.sns.app.sns;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

    private HorizontalListView list;

    HorizontalListGestureListener(HorizontalListView list) {
        this.list = list;
    }

    /**
     * Hit test in screen coordinates: the child's on-screen origin plus its size gives the box,
     * checked against the event's raw point; Rect.contains excludes the right and bottom edges.
     */
    private static boolean isViewTouched(MotionEvent e, View child) {

        Rect rect = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        int right = left + child.getWidth();
        int up = location[1];
        int bottom = up + child.getHeight();

        rect.set(left, up, right, bottom);
        return rect.contains((int) e.getRawX(), (int) e.getRawY());

    }

    public boolean onDown(MotionEvent e) {

        return this.list.handleDown();
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return this.list.handleFling(velocityX);
    }


    public void onLongPress(MotionEvent e) {
        int childSize = this.list.getChildCount();

        for (int iIndex = 0; iIndex < childSize; iIndex++) {

            View child = this.list.getChildAt(iIndex);
            if (isViewTouched(e, child)) {
                if (this.list.onItemLongClickListener != null) {
                    // The adapter position is the child index plus leftViewIndex + 1, so with
                    // leftViewIndex = 4 the third child (index 2) is position 7.
                    this.list.onItemLongClickListener.onItemLongClick(this.list, child, iIndex + this.list.leftViewIndex + 1, this.list.adapter.getItemId(iIndex + (this.list.leftViewIndex + 1)));
                }
                return;
            }

        }
    }


    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        synchronized (this.list) {
            // distanceX is truncated toward zero before it is added, so a move of 12.7 shifts
            // nextX by 12; the lock matches the one the data observer takes.
            this.list.nextX += (int) distanceX;
        }

        this.list.requestLayout();

        // When the move is mostly horizontal, parents are told not to intercept and false is
        // returned; a mostly vertical or equal move returns true.
        if (Math.abs(distanceY) < Math.abs(distanceX)) {
            this.list.requestDisallowInterceptTouchEvent(true);
            return false;
        }

        return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        int childSize = this.list.getChildCount();

        for (int i = 0; i < childSize; i++) {
            View child = this.list.getChildAt(i);
            if (isViewTouched(e, child)) {
                if (this.list.onItemClickListener != null) {
                    this.list.onItemClickListener.onItemClick(this.list, child, this.list.leftViewIndex + 1 + i, this.list.adapter.getItemId(this.list.leftViewIndex + 1 + i));
                }

                if (this.list.onItemSelectedListener != null) {
                    this.list.onItemSelectedListener.onItemSelected(this.list, child, this.list.leftViewIndex + 1 + i, this.list.adapter.getItemId(this.list.leftViewIndex + 1 + i));
                }
                // Only the first child under the point fires; true is returned even when no child
                // was hit.
                break;
            }
        }


        return true;
    }


}
