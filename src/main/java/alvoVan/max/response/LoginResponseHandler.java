/*
 * prepare opens SnsUserLoginApp through AccountSession.switchActivity. complete reads the reply
 * XML through to the end; it checks for a login start tag but changes nothing.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.account.SnsUserLoginApp;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class LoginResponseHandler extends RequestAction
{

    public LoginResponseHandler()
    {
        // Writes status code 16 to the inherited field.
        status = 16;
    }

    @Override
    public final void prepare(Context context)
    {
        AccountSession.switchActivity(context, SnsUserLoginApp.class, null);
    }

    @Override
    public final void complete(String xml)
    {
        StringReader xmlin = new StringReader(xml);
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(xmlin);
            for(int event = parser.getEventType(); event != 1; event = parser.next())
                switch(event)
                {
                case 2: // '\002'
                    if("login".equalsIgnoreCase(parser.getName()));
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
