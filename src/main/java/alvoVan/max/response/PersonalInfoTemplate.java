/*
 * Parses an accountid attribute from the personinfo element of an XML reply, then opens
 * PersonalInfoDetailActivity for that account. complete stores the id and prepare reads it, so
 * complete must run first. If no id was found, prepare shows a toast instead of switching screens.
 */
package alvoVan.max.response;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request2.RequestAction;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class PersonalInfoTemplate extends RequestAction
{
    private String accountId;
    
    public PersonalInfoTemplate()
    {
        super.status = 1;
    }
    
    @Override
    public final void prepare(Context context)
    {
        // The id is logged before the check, so a null or empty id is logged too.
        AppLog.error("accountid:" + accountId);
        // A null id means complete never saw a personinfo element. An empty id means the element
        // had no accountid attribute. Both cases end with the toast and no screen change.
        if (accountId == null || "".equals(accountId))
        {
            new ToastHelper(context, "该用户的帐号不存在");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("accountid", accountId);
        // The id is passed to the next activity under the key accountid.
        AccountSession.switchActivity(context, PersonalInfoDetailActivity.class, bundle);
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
                        // Unlike the changelevel check, this match is case-sensitive, so a
                        // PersonInfo element is ignored. When there are several personinfo
                        // elements, the last one sets accountId.
                        if (parser.getName().equals("personinfo"))
                        {
                            this.accountId = (parser.getAttributeValue("", "accountid") == null) ? "" : parser.getAttributeValue("", "accountid");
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
