/*
 * Handles a bid response. prepare shows a fixed confirmation dialog, and complete parses the reply
 * XML into a HeadlineBidding with a list of HeadlineBidUser entries. The parsed result is kept in
 * the private headline field.
 */
package alvoVan.max.response;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.sns.HeadlineBidUser;
import com.brinevo.sns.app.sns.HeadlineBidding;

import alvoVan.max.request2.RequestAction;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BidResponseHandler extends RequestAction
{

    public BidResponseHandler()
    {
        // Writes status code 22 to the field inherited from RequestAction.
        status = 22;
    }

    @Override
    public final void prepare(Context context)
    {
        // Builds a button dialog through DialogFactory from the context and a fixed message; the
        // remaining arguments are null or fixed numbers.
        DialogFactory.createButtonDialog(context, null, null, "\u7ade\u62CD\u7533\u8BF7\u5DF2\u63D0\u4EA4\u6210\u529F,\u7559\u610F\u60A8\u7ade\u62CD\u7684\u4F4D\u7F6E.", null, null, -2, -1, null);
    }

    @Override
    public final void complete(String xml)
    {
        StringReader inStream = new StringReader(xml);
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream);
            List bidUsers = null;
            // Walks parser events until END_DOCUMENT (1); in XmlPullParser, 0 is START_DOCUMENT, 2
            // is START_TAG and 3 is END_TAG.
            for(int event = parser.getEventType(); event != 1; event = parser.next())
                switch(event)
                {
                case 0: // '\0'
                    break;

                case 2: // '\002'
                    // The response root itself carries nothing; only headline and biduser start
                    // tags are read.
                    if(!"response".equalsIgnoreCase(parser.getName()))
                        if("headline".equals(parser.getName()))
                        {
                            headline = new HeadlineBidding();
                            int status = 0;
                            // A missing id leaves 0. A non-numeric id throws
                            // NumberFormatException, which neither catch below handles, so it
                            // reaches the caller.
                            if(parser.getAttributeValue("", "id") != null)
                                status = Integer.parseInt(parser.getAttributeValue("", "id"));
                            headline.setBiddingId(status);
                            headline.setCurTime(parser.getAttributeValue("", "curtime"));
                            headline.setShowTime(parser.getAttributeValue("", "showtime"));

                            String timelength = parser.getAttributeValue("", "timelength");
                            HeadlineBidding headlineBidding = headline;
                            // A missing timelength is stored as an empty string rather than null.
                            if(timelength == null)
                                timelength = "";
                            else
                                timelength = parser.getAttributeValue("", "timelength");
                            headlineBidding.setTimeLength(timelength);
                        } else
                        if("biduser".equals(parser.getName()))
                        {
                            HeadlineBidUser bidUser = new HeadlineBidUser();
                            // The bidder list is created on the first biduser tag, so it stays
                            // null when the reply has none.
                            if(bidUsers == null)
                                bidUsers = new ArrayList();
                            bidUser.setUserId(parser.getAttributeValue("", "accountid"));
                            bidUser.setNickName(parser.getAttributeValue("", "nickname"));
                            bidUser.setHeadUrl(parser.getAttributeValue("", "photourl"));

                            int bidprice = 0;
                            // bidprice follows the same rule as id: a missing value gives 0, and a
                            // non-numeric one throws.
                            if(parser.getAttributeValue("", "bidprice") != null)
                                bidprice = Integer.parseInt(parser.getAttributeValue("", "bidprice"));
                            bidUser.setBidAmount(bidprice);

                            bidUsers.add(bidUser);
                        }
                    break;

                case 3: // '\003'
                    // Once a headline has been seen, every end tag attaches the current list
                    // again. Bidders that appear after the headline element still reach it, either
                    // through the same list object or at a later end tag.
                    if(headline != null)
                        headline.setHeadlineBidUsers(bidUsers);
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

    private HeadlineBidding headline;
}
