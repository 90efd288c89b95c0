/*
 * Reads a title and a message from the reply XML. prepare passes them in a Bundle, under
 * RequestKeys.titleKey and contentKey, to AccountSession.switchActivity with GoldBeanExplainApp as
 * the target. complete must run first; otherwise both values go in as null.
 */
package alvoVan.max.response;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.sns.GoldBeanExplainApp;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request2.RequestAction;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GoldBeanResponseHandler extends RequestAction
{

    public GoldBeanResponseHandler()
    {
        // Writes status code 17 to the inherited field.
        status = 17;
    }

    @Override
    public final void prepare(Context context)
    {
        Bundle extras = new Bundle();
        extras.putString(RequestKeys.titleKey, title);
        extras.putString(RequestKeys.contentKey, message);
        AccountSession.switchActivity(context, GoldBeanExplainApp.class, extras);
    }

    @Override
    public final void complete(String xml)
    {
        StringReader inStream = new StringReader(xml);
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream);
            // Name of the most recent start tag, used to route the next text event.
            java.lang.String currentTag = "";
            for(int event = parser.getEventType(); event != 1; event = parser.next())
                switch(event)
                {
                case 2: // '\002'
                    currentTag = parser.getName();
                    break;

                case 3: // '\003'
                default:
                    break;

                case 4: // '\004'
                    String text = parser.getText();
                    // Text goes to title or message only right after a matching start tag. The tag
                    // is then cleared, so later text, such as whitespace after the end tag, cannot
                    // overwrite the value. For example, a title element holding Hi sets title to
                    // Hi.
                    if("title".equalsIgnoreCase(currentTag))
                    {
                        if(text == null)
                            text = "";
                        title = text;
                        currentTag = "";
                    } else
                    if("msg".equalsIgnoreCase(currentTag))
                    {
                        if(text == null)
                            text = "";
                        message = text;
                        currentTag = "";
                    }
                    break;
                }

        }
        catch(XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    private String title;
    private String message;
}
