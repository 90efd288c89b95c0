/*
 * Parses a list of VCard entries from the vcard elements of an XML reply and hands the list to the
 * data handler of a RelationshipActivity. complete fills vcards and prepare sends them, so
 * complete must run before prepare. Each attribute of a vcard element maps to one VCard field. A
 * missing attribute becomes an empty string, or 0 for status.
 */
package alvoVan.max.response;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Xml;

import com.brinevo.sns.app.sns.RelationshipActivity;
import com.brinevo.sns.app.sns.VCard;

import alvoVan.max.request2.RequestAction;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class WhoViewedMeTemplate extends RequestAction
{
    private List vcards;
    
    public WhoViewedMeTemplate()
    {
        super.status = 18;
    }
    
    @Override
    public final void prepare(Context context)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title", "谁看过我");
        bundle.putSerializable("vcard", (Serializable) vcards);
        
        Message msg = new Message();
        // The handler receives the list itself as msg.obj, under the what value 8448.
        msg.what = 8448;
        msg.obj = vcards;
        // The handler is the one of the RelationshipActivity the reply is handled in.
        RelationshipActivity relationshipActivity = (RelationshipActivity) context;
        // The cast needs context to be a RelationshipActivity. Any other Context makes this line
        // throw ClassCastException before any message is sent.
        relationshipActivity.getDataHandler().sendMessage(msg);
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
                    // getEventType returns START_DOCUMENT before the first next, so each complete
                    // call starts with a new, empty list. Cards from an earlier reply are dropped.
                    case XmlPullParser.START_DOCUMENT:
                        this.vcards = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        // The name match is case-sensitive. Each vcard element adds one card, so
                        // duplicate elements give duplicate entries.
                        if (parser.getName().equals("vcard"))
                        {
                            VCard vCard = new VCard();
                            vCard.accountId = (parser.getAttributeValue("", "accountid") == null) ? "" : parser.getAttributeValue("", "accountid");
                            vCard.nickname = (parser.getAttributeValue("", "nickname") == null) ? "" : parser.getAttributeValue("", "nickname");
                            vCard.role = (parser.getAttributeValue("", "role") == null) ? "" : parser.getAttributeValue("", "role");
                            // The birthday is read from the attribute named birday.
                            vCard.birthday = (parser.getAttributeValue("", "birday") == null) ? "" : parser.getAttributeValue("", "birday");
                            vCard.locality = (parser.getAttributeValue("", "locality") == null) ? "" : parser.getAttributeValue("", "locality");
                            vCard.photoUrl = (parser.getAttributeValue("", "photourl") == null) ? "" : parser.getAttributeValue("", "photourl");
                            // A status value that is not a number throws NumberFormatException.
                            // That ends the parse in the catch below: the current card is lost,
                            // and the cards added before it stay in the list.
                            vCard.status = (parser.getAttributeValue("", "status") == null) ? 0 : Integer.parseInt(parser.getAttributeValue("", "status"));
                            vCard.interRole = (parser.getAttributeValue("", "interrole") == null) ? "" : parser.getAttributeValue("", "interrole");
                            vCard.interBeginAge = (parser.getAttributeValue("", "interbage") == null) ? "" : parser.getAttributeValue("", "interbage");
                            vCard.interEndAge = (parser.getAttributeValue("", "intereage") == null) ? "" : parser.getAttributeValue("", "intereage");
                            vCard.interEvent = (parser.getAttributeValue("", "interevent") == null) ? "" : parser.getAttributeValue("", "interevent");
                            vCard.distance = (parser.getAttributeValue("", "distance") == null) ? "" : parser.getAttributeValue("", "distance");
                            
                            // The card is added only after all of its fields are set, so a parse
                            // failure never leaves a half-filled card in the list.
                            this.vcards.add(vCard);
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
