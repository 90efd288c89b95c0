/*
 * prepare opens GoldManagerApp through AccountSession.switchActivity. complete reads the reply XML
 * through to the end; it checks for a bonusgold start tag but changes nothing.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.sns.GoldManagerApp;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class GoldManagerResponseHandler extends RequestAction
{

    public GoldManagerResponseHandler()
    {
        // Writes status code 9 to the inherited field.
        status = 9;
    }

    @Override
    public final void prepare(Context context)
    {
        AccountSession.switchActivity(context, GoldManagerApp.class, null);
    }

    @Override
    public final void complete(String xml)
    {
        StringReader inStream = new StringReader(xml);
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(inStream);
            for(int event = parser.getEventType(); event != 1; event = parser.next())
                switch(event)
                {
                case 2: // '\002'
                    if("bonusgold".equalsIgnoreCase(parser.getName()));
                    break;
                }

        }
        catch(Exception e)
        {
            // Any parse error is printed and ignored, leaving no state behind.
            e.printStackTrace();
        }
    }
}
