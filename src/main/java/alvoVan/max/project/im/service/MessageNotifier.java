package alvoVan.max.project.im.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.sns.NotifyActivity;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.model.PushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * Handles incoming packets; only PushMessage instances are acted on, all others are ignored.
 */
final class MessageNotifier implements PacketListener {
	private ChatManager service;

	MessageNotifier(ChatManager chatService) {
		this.service = chatService;
	}

	@Override
	public void processPacket(Packet packet) {
		// 接收未读的通知
		if (packet instanceof PushMessage) {
			PushMessage pushMes = (PushMessage) packet;
			pushMes.setDate(new Date());
			// The id comes from hashCode() after the date has been stamped on the message.
			pushMes.setId(pushMes.hashCode());
			MaxApplication app = (MaxApplication) service.hostService
					.getApplication();
			// An empty-content push only raises the unread count and posts a notification; any
			// other push goes into the stored list instead.
			if ("".equals(pushMes.getContent())) {
				// 用于立即通知
				app.increaseUnreadCount();
				System.out.println("---------test");
				MaxApplication client = MaxApplication.getInstance();
				String Title = "提示";
				final String message = "您有" + MaxApplication.getInstance().getUnreadCount()
						+ "条未读通知！";
				Intent notifyIntent = new Intent(client.getApplicationContext(),
						NotifyActivity.class);
				int icon = 0;
				int sdkInt = Build.VERSION.SDK_INT;
				if (sdkInt > 11) {
					icon = R.drawable.status_icon_m;
				} else {
					icon = R.drawable.status_icon_s;
				}
				Notification myNotification = new Notification(icon, Title,
						System.currentTimeMillis());
				myNotification.defaults = Notification.DEFAULT_VIBRATE;
				PendingIntent contentIntent = PendingIntent.getActivity(
						client.getApplicationContext(), 0, notifyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				myNotification.setLatestEventInfo(MaxApplication.getInstance(), Title,
						message, contentIntent);
				NotificationManager mgr = (NotificationManager) client
						.getSystemService(Service.NOTIFICATION_SERVICE);
				// The fixed id 2 makes each new notice replace the previous one rather than stack.
				mgr.notify(2, myNotification);
			} else {
				ArrayList<PushMessage> messageStore = app.getPushMessages();
				// The store holds at most 30 entries: the entry at index 0 is dropped before
				// adding, then the list is re-sorted by PushMessage's ordering.
				if (messageStore.size() == 30) {
					messageStore.remove(0);
				}
				messageStore.add(pushMes);
				Collections.sort(messageStore);
			}
			// 发送广播到Activity
			Intent broadcast = new Intent("SNS_PUSH_ACTION");
			broadcast.putExtra("PushPacket", pushMes);
			service.hostService.sendBroadcast(broadcast);
		}
	}
}
