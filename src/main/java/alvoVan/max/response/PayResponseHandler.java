/*
 * Parses a payment offer from the reply XML into a BizInfo and then opens NotifyDialog with it.
 * complete reads the biz element's attributes into the BizInfo and turns each following pay
 * element into a PayOption in a list. That list is stored when a paytype end tag closes. prepare
 * puts the BizInfo into a Bundle under payObj and passes it to AccountSession.switchActivity, so
 * it must follow complete.
 */
package alvoVan.max.response;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.app.sns.NotifyDialog;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request2.RequestAction;
import alvoVan.max.data.BizInfo;
import alvoVan.max.data.PayOption;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class PayResponseHandler extends RequestAction
{

    public PayResponseHandler()
    {
        // Writes status code 13 to the inherited field.
        status = 13;
    }

    @Override
    public final void prepare(Context context)
    {
        Bundle extras = new Bundle();
        extras.putSerializable("payObj", bizInfo);
        AccountSession.switchActivity(context, NotifyDialog.class, extras);
    }

    @Override
    public final void complete(String xml)
    {
        StringReader inStream = new StringReader(xml);
        // A new BizInfo on each call, so a later parse never reuses fields from an earlier one.
        bizInfo = new BizInfo();
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream);
            // Pay elements must follow a biz element, because the list they are added to is
            // created only there.
            List options = null;
            int event = parser.getEventType();
            do
            {
                if(event == 1)
                    break;
                // The name is read before the switch because both start and end tags need it. For
                // other events getName gives null, which the equalsIgnoreCase calls treat as no
                // match.
                String name = parser.getName();
                switch(event)
                {
                case 0: // '\0'
                    break;

                case 2: // '\002'
                    if("biz".equalsIgnoreCase(name))
                    {
                        String title = parser.getAttributeValue("", "title");
                        BizInfo bizInfo1 = bizInfo;
                        // Each missing biz attribute becomes an empty string, so the BizInfo text
                        // fields are never null after a biz tag.
                        if(title == null)
                            title = "";
                        else
                            title = parser.getAttributeValue("", "title");
                        bizInfo1.setTitle(title);

                        String desc = parser.getAttributeValue("", "desc");
                        BizInfo bizInfo2 = bizInfo;
                        if(desc == null)
                            desc = "";
                        else
                            desc = parser.getAttributeValue("", "desc");
                        bizInfo2.setDescription(desc);

                        String spec = parser.getAttributeValue("", "spec");
                        BizInfo bizInfo3 = bizInfo;
                        if(spec == null)
                            spec = "";
                        else
                            spec = parser.getAttributeValue("", "spec");
                        bizInfo3.setSpec(spec);

                        String imageurl = parser.getAttributeValue("", "imageurl");
                        BizInfo bizInfo4 = bizInfo;
                        if(imageurl == null)
                            imageurl = "";
                        else
                            imageurl = parser.getAttributeValue("", "imageurl");
                        bizInfo4.setImageUrl(imageurl);

                        // Each biz element starts a new list, dropping pay options gathered for an
                        // earlier biz whose paytype had not closed yet.
                        options = new ArrayList();
                    } else
                    if("pay".equalsIgnoreCase(name))
                    {
                        PayOption option = new PayOption();

                        String action = parser.getAttributeValue("", "action");
                        PayOption payOption1 = option;
                        // Pay attributes get the same null-to-empty treatment as the biz
                        // attributes.
                        if(action == null)
                            action = "";
                        else
                            action = parser.getAttributeValue("", "action");
                        payOption1.setAction(action);

                        String actionid = parser.getAttributeValue("", "actionid");
                        PayOption payOption2 = option;
                        if(actionid == null)
                            actionid = "";
                        else
                            actionid = parser.getAttributeValue("", "actionid");
                        payOption2.setActionId(actionid);

                        String paySpec = parser.getAttributeValue("", "spec");
                        PayOption payOption3 = option;
                        if(paySpec == null)
                            paySpec = "";
                        else
                            paySpec = parser.getAttributeValue("", "spec");
                        payOption3.setSpec(paySpec);

                        String moneytype = parser.getAttributeValue("", "moneytype");
                        PayOption payOption4 = option;
                        if(moneytype == null)
                            moneytype = "";
                        else
                            moneytype = parser.getAttributeValue("", "moneytype");
                        payOption4.setMoneyType(moneytype);

                        String sum = parser.getAttributeValue("", "sum");
                        PayOption payOption5 = option;
                        if(sum == null)
                            sum = "";
                        else
                            sum = parser.getAttributeValue("", "sum");
                        payOption5.setSum(sum);

                        options.add(option);
                        break;
                    }
                    break;

                case 3: // '\003'
                    // The list is attached only when a paytype element closes; a reply without
                    // that end tag leaves the options null. Example: a biz element, then a paytype
                    // holding two pay elements, yields a BizInfo with two PayOption entries.
                    if("paytype".equalsIgnoreCase(name))
                        bizInfo.setPayOptions(options);
                    break;
                }
                // Advancing at the bottom lets the loop test the current event first and stop at
                // END_DOCUMENT (1).
                event = parser.next();
            } while(true);
        }
        catch(Exception e)
        {
            // Any exception is printed, and bizInfo keeps whatever was filled in before it, so
            // prepare still sends a partly filled object.
            e.printStackTrace();
        }
    }

    private BizInfo bizInfo;
}
