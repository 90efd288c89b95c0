/*
 * Backs the recent-contacts list: each row shows a display name, a portrait, how long ago the last
 * message came, an unread marker and a one-line preview of that last message. Names and avatars
 * come from the application's shared user cache when the contact's jid is in it, otherwise from
 * the contact's own nickname and icon. Each bind attaches click and long-press listeners tied to
 * that contact and position. removeContact and setContacts change the backing list that getCount
 * and getView read.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.im.ChatMessageUtils;
import com.brinevo.sns.app.im.ChatMessage;
import com.brinevo.sns.app.im.ImageChatMessage;
import com.brinevo.sns.app.im.TextMessage;
import com.brinevo.sns.app.im.VoiceChatMessage;
import com.brinevo.sns.app.im.WinkMessage;
import com.brinevo.sns.app.im.message.MessageStore;
import com.brinevo.sns.app.im.message.RecentContact;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.List;

import alvoVan.max.data.UserInfo;

public final class RecentContactAdapter extends BaseAdapter {
	
    Context context;
    /**
     * Expected to hold RecentContact items; the caller's list is kept by reference, so later
     * changes the caller makes to it show up here.
     */
    private List contacts;
    /**
     * Maps jid to UserInfo; read once in the constructor from the application's user cache and may
     * be null.
     */
    private HashMap friendInfoMap;
    MessageStore portraitLoader;
    private LayoutInflater inflater; 
    Handler handler;
    public RecentContactAdapter(Context context, List list, Handler handler) {
        super();
        this.context = context;
        contacts = list;
        this.handler = handler;
        inflater   = LayoutInflater.from(context);
        portraitLoader = new MessageStore(context);
        friendInfoMap = ((MaxApplication)context.getApplicationContext()).getUserCache();
    }
    
    /**
     * Fills row v for the given position; v must come from recent_contact_friend_list_item_view,
     * since every view is looked up there by id.
     */
    private void bindItemView(View v, int position){
        TextView userNameTv = (TextView) v.findViewById(R.id.name_textView); 
        LinearLayout chatMsgLineLayout = (LinearLayout) v.findViewById(R.id.chatMessageLayout);
        LinearLayout recentContactLayout = (LinearLayout) v.findViewById(R.id.recentContactItem);
        
        TextView chatBeforeTimeTV = (TextView) v.findViewById(R.id.chatBeforeTime_textView);
        TextView unreadNumTv = (TextView) v.findViewById(R.id.recent_contact_unreadnum);
        
        ImageView portraitImg= (ImageView) v.findViewById(R.id.recent_contact_img_friendPortraitFrame);

        RecentContact contact = (RecentContact) contacts.get(position);
        // Must be non-null: its time and type are read unconditionally further down.
        ChatMessage chatMessage = contact.getLastMessage();
        // Listeners are set again on every bind, so a reused row always acts on the contact it now
        // shows.
        recentContactLayout.setOnClickListener(new ListItemSendListener(this,contact,portraitImg));//点击联系人列表项之后的响应事件
        recentContactLayout.setOnLongClickListener(new DeleteLongClickListener(this, position)); //长按删除联系人事件
        
        UserInfo userInfo = null;
        String jid = contact.getJid();
        // With a null or empty cache, userInfo stays null and the row falls back to the contact's
        // own fields.
        if(friendInfoMap!=null&&friendInfoMap.size()!=0){
        	userInfo = (UserInfo) friendInfoMap.get(jid);
        }
        if(userInfo!=null){
        	String name = userInfo.getNickname();
        	if(name==null||"".equals(name)){
        		// An empty nickname falls back to the jid passed through ChatUtils.stripAtSuffix.
        		name = ChatUtils.stripAtSuffix(jid);
        	}
        	userNameTv.setText(name);
        	
        	String remarkName = userInfo.getRemark();
        	if(remarkName!=null){
        		"".equals(remarkName);
        	}
        	
        	// The default icon goes in first, so the row shows it while an async load is pending
        	// or when the user has no avatar at all.
        	portraitImg.setImageResource(R.drawable.ic_default_human);
        	Drawable drawable=userInfo.getAvatar();
    		String url=userInfo.getAvatarUrl();
    		// A Drawable already held by UserInfo wins; failing that, a non-empty URL is loaded
    		// through ImageCache; with neither, the default icon stays.
    		if(drawable!=null){
    			portraitImg.setImageDrawable(drawable);
    		}
    		else if(url!=null&&!"".equals(url)){
    			ImageCache.getInstance().loadImageDefaultSize(url, new ImageCacheLoadCallback(this,portraitImg, userInfo));
    		}
        }
        else {
        	// Contact not in the cache: the name starts as the stripped jid and is replaced by the
        	// contact's nickname if it is non-empty; the icon is loaded only if its URL is
        	// non-empty.
        	userNameTv.setText(ChatUtils.stripAtSuffix(jid));
        	portraitImg.setImageResource(R.drawable.ic_default_human);
    			if(contact.getNickname()!=null&&!"".equals(contact.getNickname()))userNameTv.setText(contact.getNickname());
    			if(contact.getIcon()!=null&&!"".equals(contact.getIcon()))ImageCache.getInstance().loadImageDefaultSize(contact.getIcon(), new ImageViewLoadCallback2(this,portraitImg));
		}
	
        String time = ChatMessageUtils.formatTimeAgo(chatMessage.getTime());
        chatBeforeTimeTV.setText(time);
        
        String unreadNum = contact.getUnreadNum();
        
        // The count is a string: null or exactly "0" hides the badge, and any other value shows
        // it. Only the visibility is set here, never the badge's text.
        if(unreadNum==null||"0".equals(unreadNum))
            unreadNumTv.setVisibility(View.GONE);
        else
        	unreadNumTv.setVisibility(View.VISIBLE);
        
        
        //动态添加最新消息（TextView）
        chatMsgLineLayout.removeAllViews();
        
        // 消息方向：1003 发出，1005 收到
        View msgView = null;
        // The preview is picked by message type, and the object must be the matching subclass or
        // the cast throws. Type 1001 shows the text, 1002 a voice label, 1003 a wink label, and
        // 1004 a gift sentence. Each preview is added with -1 and -2, that is MATCH_PARENT width
        // and WRAP_CONTENT height; a type not listed adds no preview. The layout is emptied just
        // above so that rebinding never stacks two previews.
        switch(chatMessage.getMsgType()){
        	case 1001:
        		TextMessage textMessage = (TextMessage) chatMessage;
        		switch(textMessage.getKind()){
        			case 1003:
        				msgView = ChatMessageUtils.createRecentMyView(context, textMessage.getText()); 
        				break;
        			case 1005:
        				msgView = ChatMessageUtils.createRecentFriendView(context, textMessage.getText());
        				break;
        			default:break;
        		}
        		chatMsgLineLayout.addView(msgView, -1,-2);
        		break;
        	case 1002:
        		VoiceChatMessage voiceMessage = (VoiceChatMessage) chatMessage;
        		switch(voiceMessage.getKind()){
        			case 1003:
        				msgView = ChatMessageUtils.createRecentMyView(context, "语音消息");
        				break;
        			case 1005:
        				msgView = ChatMessageUtils.createRecentFriendView(context, "语音消息");
        				break;
        			default:break;
        		}
        		chatMsgLineLayout.addView(msgView, -1,-2);
        		break;
        	case 1003:
        		WinkMessage winkMessage = (WinkMessage) chatMessage;
        		switch(winkMessage.getKind()){
        			case 1003:
        				msgView = ChatMessageUtils.createRecentMyView(context, "发出眨眼传情消息");
        				break;
        			case 1005:
        				msgView = ChatMessageUtils.createRecentFriendView(context, "收到眨眼传情消息");
        				break;
        			default:break;
        		}
        		chatMsgLineLayout.addView(msgView, -1,-2);
        		break;
        	case 1004:
        		ImageChatMessage imageMessage = (ImageChatMessage) chatMessage;
        		switch(imageMessage.getKind()){
        			case 1003:
        				// The image path is appended straight after the gift sentence.
        				msgView = ChatMessageUtils.createRecentMyView(context, "您向TA赠送了礼物"+ imageMessage.getImagePath());
        				break;
        			case 1005:
        				msgView = ChatMessageUtils.createRecentFriendView(context, "TA向您赠送了礼物"+ imageMessage.getImagePath());
        				break;
        			default:break;
        		}
        		chatMsgLineLayout.addView(msgView, -1,-2);
        		break;
        }
        
    }
    
    /**
     * 按位置获取联系人
     */
    public RecentContact getContact(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        return (RecentContact)contacts.get(position);
    }
    
    /**
     * 删除联系人列表项
     */
    public String removeContact(RecentContact recentContact){
        // Removal uses RecentContact's equals. On success it refreshes the list and returns the
        // removed jid; otherwise it returns "remove_fill" and does not notify.
        String result;
        if(!contacts.remove(recentContact)){
            result = "remove_fill";
        }else{
            notifyDataSetChanged();
            result = recentContact.getJid();
        }
        return result;
    }

    public List getContacts() {
        return contacts;
    }

    public void setContacts(List contactList) {
        // A null argument empties the current list in place, which also empties the caller's list;
        // a non-null one replaces the reference. Neither path calls notifyDataSetChanged, so the
        // caller must do that.
        if(contactList == null && contacts != null){
            contacts.clear();
        }else{
            contacts = contactList;
        }
    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int position) {
        return (RecentContact)contacts.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so the same contact gets a new id after an earlier row is removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// A recycled row is reused only if its tag, the Integer position set when it was inflated,
    	// equals this position. Otherwise a fresh row is inflated and tagged: for example, a row
    	// inflated for position 3 and offered for position 7 is ignored and a new one is built.
    	if(convertView != null && Integer.parseInt(convertView.getTag().toString()) == position){
    		bindItemView(convertView, position);
    	}else{
    		convertView  = inflater.inflate(R.layout.recent_contact_friend_list_item_view,null ); 
    		convertView.setTag(position);
    		bindItemView(convertView, position);
    	}
    	 
        return convertView;
    }
}
