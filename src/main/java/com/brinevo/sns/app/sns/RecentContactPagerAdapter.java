/*
 * Supplies ViewPager pages from the prebuilt views in RecentContactActivity.pageViews. Each page's
 * key object is the view itself: instantiateItem adds it to the pager and destroyItem removes it
 * again.
 */
package com.brinevo.sns.app.sns;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager的适配器，更新当前页卡
 */
public final class RecentContactPagerAdapter extends PagerAdapter {
    private RecentContactActivity activity;

    public RecentContactPagerAdapter(RecentContactActivity activity) {
        this.activity = activity;
    }

    /**
     * 销毁position位置的界面 配合getCount动态的添加移除界面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.activity.pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    /**
     * 返回页卡的数量
     */
    @Override
    public int getCount() {
        // pageViews is read live on each call, so after it changes the pager must be told through
        // notifyDataSetChanged before it shows the new count.
        return this.activity.pageViews.size();
    }

    /**
     * 实例化position位置的界面 配合getCount动态的添加移除界面
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.activity.pageViews.get(position));
        // Returning the view itself as the key is what lets isViewFromObject use a plain identity
        // check.
        return this.activity.pageViews.get(position);
    }

    /**
     * 判断页面视图是否就是instantiateItem返回的对象
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it receives, so pages always
        // come back from pageViews.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
