/*
 * Serializable description of one media item: name, URL, height, width and duration. The numbers
 * are plain ints, in units chosen by whoever sets them.
 */
package alvoVan.max.data;

import java.io.Serializable;

public final class MediaInfo
    implements Serializable
{

    public MediaInfo()
    {
    }

    public final String getName()
    {
        return name;
    }

    public final void setWidth(int mWidth)
    {
        width = mWidth;
    }

    public final void setName(String mName)
    {
        name = mName;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setHeight(int mHeight)
    {
        height = mHeight;
    }

    public final void setUrl(String mUrl)
    {
        url = mUrl;
    }

    public final int getHeight()
    {
        return height;
    }

    public final void setDuration(int mDuration)
    {
        duration = mDuration;
    }

    public final int getDuration()
    {
        return duration;
    }

    private String name;
    private int height;
    private int width;
    private String url;
    /**
     * Int fields default to 0 until a setter runs, so 0 also stands for not set.
     */
    private int duration;
}
