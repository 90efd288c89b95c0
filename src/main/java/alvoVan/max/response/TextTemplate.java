/*
 * Keeps the text content of an XML reply and shows it as a toast. complete stores the text and
 * prepare displays it, so prepare shows nothing until complete has found some non-empty text.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class TextTemplate extends RequestAction
{
    private String text;

    public TextTemplate()
    {
        super.status = 14;
    }

    @Override
    public final void prepare(Context context)
    {
        // Null means no TEXT event was seen. Empty text also produces no toast.
        if (this.text != null && !"".equals(this.text))
        {
            new ToastHelper(context, this.text);
        }
    }

    @Override
    public final void complete(String response)
    {
        StringReader reader = new StringReader(response);
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(reader);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                    case XmlPullParser.TEXT:
                        // Each TEXT event overwrites the previous one, so only the last text
                        // survives. For example, <t>hi</t> gives hi. In <t>hi<b/>x</t>, the text
                        // is x, because x comes after the nested element.
                        this.text = parser.getText();
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
