/*
 * Parses an XML reply for the description on its changelevel element and then shows that
 * description in a button dialog. complete must run before prepare, because prepare only shows
 * whatever desc holds at that time, and desc is still null before any reply has been parsed. The
 * constructor sets the inherited status to 20.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class ChangeLevelTemplate extends RequestAction
{
    private String desc;
    
    public ChangeLevelTemplate()
    {
        super.status = 20;
    }
    
    @Override
    public final void prepare(Context context)
    {
        // The dialog's message is desc. If the reply's changelevel element had no desc attribute,
        // the dialog shows an empty string.
        DialogFactory.createButtonDialog(context, null, null, desc, null, null, -2, -1, null);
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
                    case XmlPullParser.START_TAG:
                        if ("changelevel".equalsIgnoreCase(parser.getName()))
                        {
                            // The tag name is matched ignoring case, so both ChangeLevel and
                            // CHANGELEVEL count. If the element appears more than once, the last
                            // one overwrites desc.
                            this.desc = (parser.getAttributeValue("", "desc") == null) ? "" : parser.getAttributeValue("", "desc");
                        }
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
