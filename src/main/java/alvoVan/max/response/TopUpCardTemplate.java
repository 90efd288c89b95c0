/*
 * A RequestAction with status 10. Its complete reads the XML reply from start to END_DOCUMENT but
 * stores nothing from it. Its prepare only raises a toast with constant text, so the reply does
 * not influence prepare.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class TopUpCardTemplate extends RequestAction
{
    public TopUpCardTemplate()
    {
        super.status = 10;
    }
    
    @Override
    public final void prepare(Context context)
    {
        new ToastHelper(context, "充值卡模版");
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
            // Each event is passed over without inspection. A parse exception breaks out of the
            // loop, and the catch prints its stack trace.
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                eventType = parser.next();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
