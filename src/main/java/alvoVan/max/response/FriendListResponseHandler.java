/*
 * prepare shows a ToastHelper with fixed text, and complete steps through every event of the reply
 * XML without storing anything.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class FriendListResponseHandler extends RequestAction
{

    public FriendListResponseHandler()
    {
        // Writes status code 5 to the inherited field.
        status = 5;
    }

    @Override
    public final void prepare(Context context)
    {
        new ToastHelper(context, "\u597D\u53CB\u5217\u8868\u6A21\u7248");
    }

    @Override
    public final void complete(String xml)
    {
        StringReader inStream = new StringReader(xml);
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(inStream);
            // Malformed XML makes next() throw; the exception is only printed.
            for(int event = parser.getEventType(); event != 1; event = parser.next());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
