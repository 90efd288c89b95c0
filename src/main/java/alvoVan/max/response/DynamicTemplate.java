/*
 * A RequestAction with status 2. Its prepare only shows a fixed toast. Its complete reads the XML
 * reply to the end but keeps nothing from it, so the reply has no effect on what prepare shows.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class DynamicTemplate extends RequestAction
{
    public DynamicTemplate()
    {
        super.status = 2;
        
    }
    
    @Override
    public final void prepare(Context context)
    {
        new ToastHelper(context, "动态界面");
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
            // Each event is skipped. A parse error ends the walk and its stack trace is printed,
            // so malformed XML does not propagate out of complete.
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
