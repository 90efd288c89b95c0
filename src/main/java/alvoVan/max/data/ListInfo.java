/*
 * Serializable holder for a named list with a description, a footer and a raw list of items whose
 * element type the caller decides.
 */
package alvoVan.max.data;

import java.io.Serializable;
import java.util.List;

public final class ListInfo
    implements Serializable
{

    public ListInfo()
    {
    }

    public final List getItems()
    {
        return items;
    }

    public final void setName(String mName)
    {
        name = mName;
    }

    public final void setItems(List mItems)
    {
        items = mItems;
    }

    public final String getName()
    {
        return name;
    }

    public final void setDescription(String mDescription)
    {
        description = mDescription;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setFooter(String mFooter)
    {
        footer = mFooter;
    }

    public final String getFooter()
    {
        return footer;
    }

    private String description;
    private String name;
    /**
     * Stored as given, without copying, so changes made through the caller's reference show up
     * here too.
     */
    private List items;
    private String footer;
}
