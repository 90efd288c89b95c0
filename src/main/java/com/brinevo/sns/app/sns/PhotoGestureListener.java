/*
 * Turns horizontal flings into photo navigation for the friends photo viewer; every other gesture
 * returns false or does nothing.
 */
package com.brinevo.sns.app.sns;

import android.view.MotionEvent;

final class PhotoGestureListener
    implements android.view.GestureDetector.OnGestureListener
{
	private ReviewFriendsPhoto photo;

    PhotoGestureListener(ReviewFriendsPhoto photo)
    {
        this.photo = photo;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // The distance is start x minus end x, in pixels: more than 120 leftward shows the next
        // photo, more than 120 rightward the previous one. Example: a fling from x 400 to 250
        // gives 150, so the next photo is shown.
        if (motionevent.getX() - motionevent1.getX() > 120F)
        {
            ReviewFriendsPhoto.showNextPhoto(photo);
            return true;
        }
        if (motionevent.getX() - motionevent1.getX() < -120F)
        {
            ReviewFriendsPhoto.showPreviousPhoto(photo);
            return true;
        } else
        {
            // Smaller or vertical movements return false, so the fling is not consumed.
            return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        return false;
    }
}
