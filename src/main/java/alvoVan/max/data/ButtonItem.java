/*
 * Holds one dialog button's label and action, filled in by DialogResponseHandler.
 */
package alvoVan.max.data;

import java.io.Serializable;

public final class ButtonItem
    implements Serializable
{

    public ButtonItem()
    {
    }

    public String text;
    public String action;
}
