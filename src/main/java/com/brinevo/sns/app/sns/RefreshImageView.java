package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class RefreshImageView extends RelativeLayout {

    private RelativeLayout parentLayout;
    private ImageView imageView;
    private ProgressBar progressBar;
    
    public RefreshImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    public RefreshImageView(Context context) {
        super(context);
        initViews(context);
    }
    
    /**
     * The image is added first and the spinner second, so the spinner draws over the image; the
     * spinner starts hidden.
     */
    private  void initViews(Context context) {
        imageView = new ImageView(context);
        LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(p);
        addView(imageView);
        
        progressBar = new ProgressBar(context);
        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(p);
        progressBar.setPadding(10, 10, 10, 10);
        addView(progressBar);
        progressBar.setVisibility(View.GONE);
    }
    
    public RefreshImageView(Context context, RelativeLayout parentLayout) {
        super(context);
        attachTo(parentLayout);
        initViews(context);
    }
    
    /**
     * Index 0 makes this the first child drawn, beneath the parent's other children; the parent is
     * made non-clickable.
     */
    private void attachTo(RelativeLayout parent) {
        parentLayout = parent;
        parentLayout.setClickable(false);
        
        setId(parent.getId());
        LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        setLayoutParams(p);
        parentLayout.addView(this, 0);
    }
    
    public RefreshImageView(Context context, RelativeLayout parentLayout, int radius) {
    	super(context);
        attachTo(parentLayout);
        
        // Uses a RoundAngleImageView with the caller's corner radius in place of the plain
        // ImageView.
        imageView = new RoundAngleImageView(context, radius);
        LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(p);
        addView(imageView);
        
        progressBar = new ProgressBar(context);
        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(p);
        progressBar.setPadding(10, 10, 10, 10);
        progressBar.setVisibility(View.GONE);
    }
    
    public final Drawable getImageDrawable() {
    	return imageView.getDrawable();
    }
    
    /**
     * Hides the spinner before showing the drawable; setImageResource below leaves the spinner as
     * it is.
     */
    public final void setImageDrawable(Drawable drawable) {
        progressBar.setVisibility(View.GONE);
        imageView.setImageDrawable(drawable);
    }
    
    public final void setImageResource(int id) {
        imageView.setImageResource(id);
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
        // parentLayout is null for the constructors that do not attach, and then only this view
        // changes.
        if (parentLayout != null) {
            parentLayout.setVisibility(visibility);
        }
    }
}
