/*
 * onStartCommand starts one Timer whose task runs a NotifyRequest on the timer thread, passing the
 * stored dateline. The reply comes back through the handler, which saves the server time as the
 * next dateline, sets the unread flag, broadcasts and posts a notification. onDestroy cancels the
 * timer.
 */
package alvoVan.max.services.http;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brinevo.sns.app.common.ChatUtils;

import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.request.NotifyRequest;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 系统通知服务 (action qiaoyujiaoyou.max.service.systemnotice.get): 登录后每 10 分钟拉取一次未读系统通知,
 * 有新通知时记下时间、广播 com.qiaoyu.broadcast.NEWSYSNOTICE 并在通知栏提示; 退出登录时停止.
 */
public class SystemNoticeService extends Service {

	private static final long INTERVAL = 10 * 60 * 1000L;

	private Timer timer;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 8704 is the request type under which the NotifyRequest reply arrives; other messages
			// are ignored.
			if (msg.what != 8704) {
				return;
			}
			NotifyRequest request = (NotifyRequest) msg.obj;
			List notices = request.notifies;
			if (notices.size() > 0) {
				SharedPreferences.Editor editor = getSharedPreferences("unread_notice", MODE_PRIVATE).edit();
				editor.putString("dateline", request.getServerTime());
				// The saved server time becomes the dateline of the next fetch, so later polls
				// start from this reply.
				editor.putBoolean("has_unread", true);
				editor.commit();
				sendBroadcast(new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE"));
				PushMessage notice = PushMessage.fromList(notices);
				if (notice != null) {
					// A broadcast-type notice shows its broadcast text, and any other type shows
					// its content.
					String body = "msg_type_broadcastnotice".equals(notice.getType()) ? notice
							.getBroadcastText() : notice.getContent();
					ChatUtils.showRecentContactNotification(getApplicationContext(),
							"qiaoyu_sys_notice", body, notice, "系统通知");
				}
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Later start commands find the timer already set and schedule nothing more.
		if (timer == null) {
			timer = new Timer();
			// The first fetch runs one full interval after the start, not at once.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					String dateline = getSharedPreferences("unread_notice", MODE_PRIVATE).getString(
							"dateline", Long.toString(System.currentTimeMillis() / 1000L - 172800L));
					new NotifyRequest(handler, dateline).run();
				}
			}, INTERVAL, INTERVAL);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
