/*
 * Builds four preset AnimationSets, each combining a slide with a fade over 500 ms. Two slide
 * horizontally, in from the right and out to the left. The other two slide vertically, in from
 * below and down out of place. Each call returns a new set, so callers can run them on several
 * views at once.
 */
package com.lordafen.complete.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class MyAnimation {
    
    public static AnimationSet pushLeftFadeInAnimationSet(){
        // Passing true makes the children share one interpolator. The 500 ms duration set on the
        // set applies to each child.
        AnimationSet animLeftFadeInSet = new AnimationSet(true);
        animLeftFadeInSet.setDuration(500);
        // X moves from one parent width to the right back to 0. The Y pair has start and end
        // values of 0.
        animLeftFadeInSet.addAnimation(customTranslateAnimation(Animation.RELATIVE_TO_PARENT, 
                1, Animation.RELATIVE_TO_PARENT, 0, -1, 0, -1, 0));
        animLeftFadeInSet.addAnimation(customAlphaAnimation(0, 1));
        return animLeftFadeInSet;
    }
    public static AnimationSet pushLeftFadeOutAnimationSet(){
        AnimationSet animLeftFadeOutSet = new AnimationSet(true);
        animLeftFadeOutSet.setDuration(500);
        animLeftFadeOutSet.addAnimation(customTranslateAnimation(Animation.RELATIVE_TO_PARENT, 
                0, Animation.RELATIVE_TO_PARENT, -1, -1, 0, -1, 0));
        animLeftFadeOutSet.addAnimation(customAlphaAnimation(1, 0));
        return animLeftFadeOutSet;
    }

    public static AnimationSet pushUpFadeInAnimationSet(){
        AnimationSet animUpFadeInSet = new AnimationSet(true);
        animUpFadeInSet.setDuration(500);
        // Here the X pair has both values at 0. Y starts one parent height below the view's place
        // and ends at 0.
        animUpFadeInSet.addAnimation(customTranslateAnimation(-1, 
                0, -1, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0));
        animUpFadeInSet.addAnimation(customAlphaAnimation(0, 1));
        
        return animUpFadeInSet;
    }

    public static AnimationSet pushUpFadeOutAnimationSet(){
        AnimationSet animUpFadeOutSet = new AnimationSet(true);
        animUpFadeOutSet.setDuration(500);
        // The set waits 500 ms before starting, which is the duration of the other sets.
        animUpFadeOutSet.setStartOffset(500);
        // Y goes from 0 down to one parent height while alpha drops from 1 to 0.
        animUpFadeOutSet.addAnimation(customTranslateAnimation(-1, 
                0, -1, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1));
        animUpFadeOutSet.addAnimation(customAlphaAnimation(1, 0));
        return animUpFadeOutSet;
    }
    
    private static AlphaAnimation customAlphaAnimation(float fromAlpha,float toAlpha){
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    private static TranslateAnimation customTranslateAnimation(int fromXType, float fromXValue, 
            int toXType ,float toXValue, int fromYType ,float fromYValue, int toYType ,float toYValue){
        return new TranslateAnimation(fromXType, fromXValue, toXType, 
                toXValue, fromYType, fromYValue, toYType, toYValue);
    }

}
