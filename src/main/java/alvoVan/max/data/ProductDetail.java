/*
 * Serializable record of a product as plain strings: title, subtitle, cover image URL, detail page
 * URL, status and remark.
 */
package alvoVan.max.data;

import java.io.Serializable;

public final class ProductDetail
    implements Serializable
{

    public ProductDetail()
    {
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String mTitle)
    {
        title = mTitle;
    }

    public final String getSubtitle()
    {
        return subtitle;
    }

    public final void setSubtitle(String mSubtitle)
    {
        subtitle = mSubtitle;
    }

    public final String getCoverUrl()
    {
        return coverUrl;
    }

    public final void setCoverUrl(String mCoverUrl)
    {
        coverUrl = mCoverUrl;
    }

    public final String getDetailUrl()
    {
        return detailUrl;
    }

    public final void setDetailUrl(String mDetailUrl)
    {
        detailUrl = mDetailUrl;
    }

    public final String getStatus()
    {
        return status;
    }

    public final void setStatus(String mStatus)
    {
        status = mStatus;
    }

    public final String getRemark()
    {
        return remark;
    }

    public final void setRemark(String mRemark)
    {
        remark = mRemark;
    }

    /**
     * Every field stays null until its setter runs, and the getters return the stored values
     * unchanged.
     */
    private String title;
    private String subtitle;
    private String coverUrl;
    private String detailUrl;
    /**
     * Status is free text; no values are checked here.
     */
    private String status;
    private String remark;
}
