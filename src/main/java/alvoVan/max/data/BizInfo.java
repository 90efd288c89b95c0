/*
 * Serializable holder for one payable item: title, description, spec, image URL and a list of pay
 * options. PayResponseHandler fills it in and passes it on in a Bundle.
 */
package alvoVan.max.data;

import java.io.Serializable;
import java.util.List;

public final class BizInfo
    implements Serializable
{

    public BizInfo()
    {
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setPayOptions(List options)
    {
        payOptions = options;
    }

    public final void setTitle(String mTitle)
    {
        title = mTitle;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String mDescription)
    {
        description = mDescription;
    }

    public final String getSpec()
    {
        return spec;
    }

    public final void setSpec(String mSpec)
    {
        spec = mSpec;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final void setImageUrl(String mImageUrl)
    {
        imageUrl = mImageUrl;
    }

    public final List getPayOptions()
    {
        return payOptions;
    }

    private String title;
    private String description;
    private String spec;
    private String imageUrl;
    /**
     * Raw list; PayResponseHandler stores an ArrayList of PayOption here, and it stays null until
     * a closing paytype tag has been parsed.
     */
    private List payOptions;
}
