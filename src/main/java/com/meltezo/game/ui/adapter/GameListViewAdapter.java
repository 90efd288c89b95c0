/*
 * Binds a list of GameInfo to reusable rows of a game list, filling each row's text, rating,
 * reward badge and icon, and one action button. The button's label and look come from the stored
 * download record for the game's cd and, for finished downloads, from install and open checks on
 * the device. Tapping a row opens GameDetailActivity with that cd and forwardTag. Tapping the
 * button goes to the listener given to the constructor, with the GameInfo on the button's tag. The
 * list is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package com.meltezo.game.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.game.cache.ImageDownloader;
import com.meltezo.game.controller.download.DownloadInfoBean;
import com.meltezo.game.controller.download.DownloadInfoDAO;
import com.meltezo.game.entity.GameInfo;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.ui.GameDetailActivity;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.Tools;
import com.meltezo.game.util.UiTools;

import java.util.List;

public class GameListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context = null;
    /**
     * Passed unchanged into the detail screen's bundle on every row tap.
     */
    private int forwardTag;
    // 图片下载
    private ImageDownloader mImageDownloader;
    // 布局填充
    private LayoutInflater inflater;

    private List<GameInfo> list;
    // 下载数据访问
    private DownloadInfoDAO dao = null;
    /**
     * Receives every download-button click; when null, those clicks do nothing.
     */
    private View.OnClickListener listener = null;

    /**
     * Builds its own DAO and ImageDownloader. The list must be non-null, because getCount and
     * getView read it directly.
     */
    public GameListViewAdapter(Context context, List<GameInfo> list, int forwardTag, View.OnClickListener listener) {
        this.listener = listener; // 点击事件
        dao = new DownloadInfoDAO(context);
        this.list = list;
        this.context = context;
        this.forwardTag = forwardTag;
        this.inflater = LayoutInflater.from(this.context);
        mImageDownloader = new ImageDownloader(context);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so every value that differs between games is set again on each call,
     * including the visibility of score, rlts and rldownload in every state branch; otherwise a
     * reused row keeps the previous game's layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(SoxanResourceMap.getLayout_wanke_game_item(), null);
            holder.icon = (ImageView) convertView.findViewById(SoxanResourceMap.getId_iv_game_item_icon());
            holder.name = (TextView) convertView.findViewById(SoxanResourceMap.getId_tv_game_item_name());
            holder.type = (TextView) convertView.findViewById(SoxanResourceMap.getId_tv_game_item_type());
            holder.onliners = (TextView) convertView.findViewById(SoxanResourceMap.getId_tv_game_item_onliners());
            holder.score = (RatingBar) convertView.findViewById(SoxanResourceMap.getId_rb_game_item_score());
            holder.taobi = (TextView) convertView.findViewById(SoxanResourceMap.getId_tv_game_item_taobi());
            holder.recommend = (TextView) convertView.findViewById(SoxanResourceMap.getId_tv_game_item_recommend());
            holder.ll = (LinearLayout) convertView.findViewById(SoxanResourceMap.getId_ly_gameitem());
            holder.tvDownloadText = (TextView) convertView.findViewById(SoxanResourceMap.getId_tv_game_item_download_text());
            holder.rlts = (RelativeLayout) convertView.findViewById(SoxanResourceMap.getId_rl_game_item_ts());
            holder.rldownload = (RelativeLayout) convertView.findViewById(SoxanResourceMap.getId_rl_game_item_download());

            holder.btnDownload = (Button) convertView.findViewById(SoxanResourceMap.getId_btn_game_item_download());
            holder.rl_game_item_wrap = (RelativeLayout) convertView.findViewById(SoxanResourceMap.getId_rl_game_item_wrap());
            convertView.setTag(holder);
        } else {
            // The holder stored by setTag when the row was first inflated saves repeating the
            // findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        GameInfo gameInfo = list.get(position);
        // A null bean means no download record exists, so state stays 0 and the row shows the
        // default download label.
        DownloadInfoBean bean = null;
        if (dao != null) {
            bean = dao.getAppBeanByCd(gameInfo.getCd());
        }
        // Reads the cd from the clicked view's tag, set just below, instead of capturing gameInfo;
        // the tag is rewritten on every bind, so a recycled row opens the game it now shows. The
        // cd must be non-null, because toString is called on the tag.
        holder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("gameCd", v.getTag().toString());
                b.putInt("forwardTag", forwardTag);
                UiTools.forwardTargetActivity(context, GameDetailActivity.class, b, false);
            }
        });
        holder.ll.setTag(gameInfo.getCd());
        holder.name.setText(gameInfo.getName());
        holder.name.setTag(gameInfo.getCd());
        holder.type.setText(gameInfo.getType());
        holder.onliners.setText(gameInfo.getOnliners() + "人在玩");

        // An empty score gives zero stars; otherwise the text is parsed, so "4.5" gives 4.5 stars,
        // and text that is not a number throws NumberFormatException.
        if (StringUtil.isEmpty(gameInfo.getScore())) {
            holder.score.setRating(0);
        } else {
            holder.score.setRating(Float.parseFloat(gameInfo.getScore()));
        }

        // The badge is hidden when taobi is exactly "0" or Tools.isGived is true for this cd;
        // otherwise taobi "20" shows as "+20" followed by the unit text.
        if ("0".equals(gameInfo.getTaobi()) || Tools.isGived(context, gameInfo.getCd())) {
            holder.taobi.setVisibility(View.GONE);
        } else {
            holder.taobi.setText("+" + gameInfo.getTaobi() + gameInfo.getUnit());
            holder.taobi.setVisibility(View.VISIBLE);
        }
        holder.recommend.measure(0, 0);
        holder.recommend.setText(gameInfo.getRecommend());

        // Clears the old bitmap and shows the placeholder before the download starts, so a
        // recycled row does not show another game's icon while the new one loads.
        holder.icon.setImageBitmap(null);
        holder.icon.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_game_icon());
        mImageDownloader.download(gameInfo.getIcon(), holder.icon, ImageView.ScaleType.FIT_XY);
        // The button carries the whole GameInfo so the shared onClick can tell which game was
        // tapped; the wrapper carries the game's URL.
        holder.rl_game_item_wrap.setTag(gameInfo.getUrl());
        holder.btnDownload.setTag(gameInfo);
        holder.btnDownload.setOnClickListener(this);
        // Re-enabled on each bind because the row may be a recycled one.
        holder.btnDownload.setEnabled(true);

        // Used when there is no download record; replaced by the record's state otherwise.
        int state = 0; // 默认状态是下载

        if (bean != null) {
            state = bean.getState();
            Log.d("GameListAdapter.getView --state--->" + state);
            // 下载成功且已下载的状态如下，判断是否安装和打开
            if (state == 2 || state == 4 || state == 5) {

                // For states 2, 4 and 5 the label comes from device checks, tried in order:
                // checkOpen first, then checkInstalled. For example, a record in state 4 whose app
                // is neither opened nor installed shows 下载.
                boolean isOpen = UiTools.checkOpen(context, bean);
                if (isOpen) {// 已经打开过,显示为打开
                    holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_gray_selector());
                    holder.btnDownload.setText("打开");
                    holder.score.setVisibility(View.VISIBLE);
                    holder.rlts.setVisibility(View.VISIBLE);
                    holder.rldownload.setVisibility(View.GONE);
                } else {
                    boolean isInstalled = UiTools.checkInstalled(context, bean);
                    if (isInstalled) {// 这里已经安装过只是未打开
                        holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_confirm_selector());
                        holder.btnDownload.setText("安装");
                        holder.score.setVisibility(View.VISIBLE);
                        holder.rlts.setVisibility(View.VISIBLE);
                        holder.rldownload.setVisibility(View.GONE);
                    } else {
                        holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_confirm_selector());
                        holder.btnDownload.setText("下载");
                        holder.score.setVisibility(View.VISIBLE);
                        holder.rlts.setVisibility(View.VISIBLE);
                        holder.rldownload.setVisibility(View.GONE);
                    }
                }
                // Returns here so the state chain below cannot override the label chosen by the
                // device checks.
                return convertView;
            }
        }
        // State 1 alone uses the gray button, hides the rating and rlts, and shows the rldownload
        // area. A state outside 0 to 5 matches no branch, so the row keeps the label and
        // visibility it had when last used.
        if (state == 0) {// 默认无下载信息
            holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_confirm_selector());
            holder.btnDownload.setText("下载");
            holder.score.setVisibility(View.VISIBLE);
            holder.rlts.setVisibility(View.VISIBLE);
            holder.rldownload.setVisibility(View.GONE);
        } else if (state == 3) {// 已暂停，显示继续
            holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_confirm_selector());
            holder.btnDownload.setText("继续");
            holder.score.setVisibility(View.VISIBLE);
            holder.rlts.setVisibility(View.VISIBLE);
            holder.rldownload.setVisibility(View.GONE);
        } else if (state == 1) {// 下载中，显示暂停
            holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_gray_selector());
            holder.btnDownload.setText("暂停");
            holder.score.setVisibility(View.GONE);
            holder.rlts.setVisibility(View.GONE);
            holder.rldownload.setVisibility(View.VISIBLE);
        } else if (state == 2) {// 下载完成，但未安装打开
            holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_confirm_selector());
            holder.btnDownload.setText("安装");
            holder.score.setVisibility(View.VISIBLE);
            holder.rlts.setVisibility(View.VISIBLE);
            holder.rldownload.setVisibility(View.GONE);
        } else if (state == 4 || state == 5) {// 安装或打开
            holder.btnDownload.setBackgroundResource(SoxanResourceMap.getDrawable_wanke_btn_gray_selector());
            holder.btnDownload.setText("打开");
            holder.score.setVisibility(View.VISIBLE);
            holder.rlts.setVisibility(View.VISIBLE);
            holder.rldownload.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views; one instance is stored as each inflated row's tag.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView type;
        TextView onliners;
        RatingBar score;
        TextView taobi;
        TextView recommend;

        LinearLayout ll;

        TextView tvDownloadText;

        RelativeLayout rl_game_item_wrap;

        RelativeLayout rlts;
        RelativeLayout rldownload;
        Button btnDownload;
    }

    public int getCount() {
        return list.size();
    }

    /**
     * The adapter itself is the click listener of every download button, and it forwards each
     * click unchanged.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
