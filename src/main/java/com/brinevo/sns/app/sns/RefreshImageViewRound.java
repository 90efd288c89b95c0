package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class RefreshImageViewRound extends RelativeLayout {

    private RelativeLayout parentLayout;
    private RoundAngleImageView roundImageView;
    private ProgressBar progressBar;
    
    public RefreshImageViewRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    private  void initViews(Context context) {
        roundImageView = new RoundAngleImageView(context, 5);
        LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        roundImageView.setLayoutParams(p);
        addView(roundImageView);
        
        progressBar = new ProgressBar(context);
        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(p);
        progressBar.setPadding(10, 10, 10, 10);
        addView(progressBar);
        progressBar.setVisibility(View.GONE);
    }
    
    /**
     * Takes the parent's id and inserts itself at index 0 before initViews builds the image and
     * spinner, so it draws beneath the parent's other children.
     */
    public RefreshImageViewRound(Context context, RelativeLayout parentLayout) {
        super(context);
        this.parentLayout = parentLayout;
        parentLayout.setClickable(false);
        
        setId(parentLayout.getId());
        LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        setLayoutParams(p);
        parentLayout.addView(this, 0);
        
        initViews(context);
    }
    
    public final void setImageDrawable(Drawable drawable) {
        progressBar.setVisibility(View.GONE);
        roundImageView.setImageDrawable(drawable);
    }
    
    @Override
    public void setTag(Object tag) {
        if (tag != null && tag.toString().startsWith("http://")) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.setTag(tag);
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Null when the view is built through the AttributeSet constructor, and then only this
        // view changes.
        if (parentLayout != null) {
            parentLayout.setVisibility(visibility);
        }
    }
}
