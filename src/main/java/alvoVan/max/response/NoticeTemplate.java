/*
 * A RequestAction with status 8. Its complete reads through the XML reply without extracting
 * anything, and its prepare shows a fixed toast. The two methods share no state, so they can run
 * in either order.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class NoticeTemplate extends RequestAction
{
    public NoticeTemplate()
    {
        super.status = 8;
    }
    
    @Override
    public final void prepare(Context context)
    {
        new ToastHelper(context, "通知模版");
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
            // Events are consumed only to reach the end of the document. A parse failure is caught
            // and printed, ending the loop early.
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
