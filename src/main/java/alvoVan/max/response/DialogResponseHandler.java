/*
 * Turns a dialog description in XML into an alert dialog. complete collects button start tags into
 * ButtonItem objects and the text content into message. prepare then builds and shows the dialog
 * from these, so complete must run before prepare, because buttons is only created there.
 */
package alvoVan.max.response;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Xml;
import android.view.WindowManager;

import alvoVan.max.request2.RequestAction;
import alvoVan.max.data.ButtonItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class DialogResponseHandler extends RequestAction
{

    public DialogResponseHandler()
    {
        // Writes status code 15 to the inherited field.
        status = 15;
    }

    @Override
    public final void prepare(Context context)
    {
        try
        {
            int size = buttons.size();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setTitle("\u63D0\u793A");
            for(int i = 0; i < size; i++)
            {
                String url = ((ButtonItem)buttons.get(i)).action;
                // A button whose action is cancel becomes the negative button and just dismisses.
                // Any other becomes the neutral button, and its listener receives the action as a
                // URL. AlertDialog.Builder keeps one button per slot, so with several non-cancel
                // buttons only the last one is shown.
                if("cancel".equals(url))
                    builder.setNegativeButton(((ButtonItem)buttons.get(i)).text, new DismissClickListener(this));
                else
                    builder.setNeutralButton(((ButtonItem)buttons.get(i)).text, new DownloadClickListener(this, context, url));
            }

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        catch(WindowManager.BadTokenException e)
        {
            // BadTokenException is thrown when the context can no longer host a window; it is
            // printed and no dialog appears.
            e.printStackTrace();
        }
    }

    @Override
    public final void complete(String xml)
    {
        // A fresh list on each call, so parsing twice does not keep earlier buttons.
        buttons = new ArrayList();
        StringReader inStream = new StringReader(xml);
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(inStream);
            for(int event = parser.getEventType(); event != 1; event = parser.next())
                switch(event)
                {
                case 2: // '\002'
                    String name = parser.getName();
                    if("button".equalsIgnoreCase(name))
                    {
                        ButtonItem item = new ButtonItem();

                        String dialogName = parser.getAttributeValue("", "name");
                        ButtonItem buttonItem = item;
                        // Missing name or action attributes become empty strings, so prepare never
                        // sees a null label or action.
                        if(dialogName == null)
                            dialogName = "";
                        else
                            dialogName = parser.getAttributeValue("", "name");
                        buttonItem.text = dialogName;

                        String action = parser.getAttributeValue("", "action");
                        ButtonItem actionItem = item;
                        if(action == null)
                            action = "";
                        else
                            action = parser.getAttributeValue("", "action");
                        actionItem.action = action;

                        buttons.add(item);
                    }
                    break;

                case 4: // '\004'
                    // Each text event overwrites message, so the last text node in the document
                    // wins.
                    String text = parser.getText();
                    message = text != null ? text : "";
                    break;
                }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private List buttons;
    private String message;
}
