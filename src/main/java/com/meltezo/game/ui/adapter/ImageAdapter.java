/*
 * Supplies one image view per screenshot URL, inflating a horizontal or vertical item layout
 * according to isVertical. In horizontal mode, a bitmap already in the view when getView runs is
 * rotated 270 degrees. The download callback calls notifyDataSetChanged, so getView runs again
 * once the image arrives. setVertical should come before any view is created, because the layout
 * is picked only when a view is inflated. setPicUrlList swaps the list reference, and the caller
 * then notifies.
 */
package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltezo.game.cache.ImageDownloader;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.util.ImageHandler;

import java.util.ArrayList;

/**
 * 描述:游戏幅图的列表适配器
 * 
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext = null;
    // 存储图片的地址集合。
    private ArrayList<String> mSnapPicUrlList = null;
    // 是否为竖版
    private boolean isVertical = false;
    // 图片下载
    private ImageDownloader mImageDownloader;

    public ImageAdapter(Activity context) {
        this.mContext = context;
        this.mSnapPicUrlList = new ArrayList<String>();
        this.mImageDownloader = new ImageDownloader(context);
    }

    public void setPicUrlList(ArrayList<String> sList) {
        this.mSnapPicUrlList = sList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items; for a non-null list the result is simply its size.
        if(mSnapPicUrlList !=null){
            return mSnapPicUrlList.size()>0?mSnapPicUrlList.size():0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must be in range.
        return mSnapPicUrlList!=null?(mSnapPicUrlList.size()>0?mSnapPicUrlList.get(position):null):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // Read before any null check, so the list must be non-null and pos in range.
        String url = mSnapPicUrlList.get(pos);
      
        // 第一次显示该View
        if (convertView == null) {
            
            // A recycled view keeps the layout it was inflated with, even if isVertical has
            // changed since.
            if (!isVertical) {// 横版
                view = LayoutInflater.from(mContext).inflate(SoxanResourceMap.getLayout_wanke_app_image_item_h(), null);
            } else {
                view = LayoutInflater.from(mContext).inflate(SoxanResourceMap.getLayout_wanke_app_image_item(), null);
            }
            holder = new ViewHolder();
            holder.iv = ((ImageView) view.findViewById(SoxanResourceMap.getId_iv_pic()));
            holder.iv.setTag(url);
            view.setTag(holder);
        } else { // 直接从缓存中获取该View
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // 下载并显示图片
        holder.iv.setImageBitmap(null);
        // Resets to the placeholder first, so a recycled view does not show the previous URL's
        // image while loading.
        holder.iv.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_img_cut_v());
        // In horizontal mode an image fetched later draws the list again, so the lines below rotate it
        // from the cache.
        mImageDownloader.download(url, holder.iv, ImageView.ScaleType.FIT_XY, isVertical ? null : new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
        // 把图片向左旋转90度
        if (!isVertical && holder.iv.getDrawable() instanceof BitmapDrawable) {// 横版, 如果是横版，则图片向左旋转90度
            BitmapDrawable  bd =(BitmapDrawable) holder.iv.getDrawable();
            Bitmap image= ImageHandler.rotateBitmap(bd.getBitmap(), 270f);
            holder.iv.setImageBitmap(image);
        }
       
        return view;
    }

    // app图片结构体，用于listView中view的鉴别.
    private class ViewHolder {
        ImageView iv = null;
    }

    /**
     * After this, mContext is null and getView can no longer inflate new views. The list cleared
     * here is the caller's own list when it came from setPicUrlList.
     */
    public void destroy() {
        mSnapPicUrlList.clear();
        mContext = null;
    }

    public boolean isVertical() {
        return isVertical;
    }

    /**
     * Affects only views inflated after the call, and turns the redraw callback on or off for
     * later downloads.
     */
    public void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }
}
