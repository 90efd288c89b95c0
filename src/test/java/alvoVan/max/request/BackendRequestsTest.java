/*
 * Runs the request classes against a live backend the way the screens do. Each request runs on its
 * own thread and reports to a Handler on the main looper. send collects the single resulting
 * message and checks that its obj is the request and its arg2 is 200. Each test first registers a
 * new account, named with System.nanoTime so repeated runs don't collide, and stores it in
 * AppConfig before the later requests run.
 */
package alvoVan.max.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;
import com.brinevo.sns.app.sns.FriendItem;

/** The request classes against the backend stand-in that stubs/start runs (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {

	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) copies the message, because the looper recycles the original
			// once handleMessage returns.
			messages.add(Message.obtain(msg));
		}
	};

	/** Runs a request on its own thread, as the screens do, and returns the message its handler got. */
	private Message send(BaseRequest request) throws InterruptedException {
		messages.clear();
		Thread thread = new Thread(request);
		thread.start();
		// join waits at most 30 seconds; if the request is still running by then, the count check
		// below fails rather than the test hanging.
		thread.join(30000);
		// Messages posted from the request's thread are handled only when idle() runs the main
		// looper's queue.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		Message msg = messages.get(0);
		assertSame(request, msg.obj);
		// Every request must have arg2 200 before any test reads its result.
		assertEquals(200, msg.arg2);
		return msg;
	}

	/** Registers a new account as RegisterClickListener does and stores it as RegisterHandler does. */
	private LoginTask register(String name) throws InterruptedException {
		LoginTask task = new LoginTask(handler, name, "pw-" + name, "latitude:30.25|longitude:120.16");
		Message msg = send(task);
		assertEquals(5440, msg.what);
		assertTrue(task.isSuccess());
		AppConfig.setAccount(task.account);
		AppConfig.setPassword(task.password);
		return task;
	}

	@Test
	public void registerThenLoginWithRightAndWrongPassword() throws Exception {
		// nanoTime keeps the name unique across runs against the same server.
		String name = "reg" + System.nanoTime();
		LoginTask task = register(name);
		assertEquals("pw-" + name, task.password);

		AccountInfoRequest login = new AccountInfoRequest(handler, name, "pw-" + name);
		Message msg = send(login);
		assertEquals(4096, msg.what);
		assertEquals(0, msg.arg1);
		assertEquals(task.account, login.getAccountId());
		assertEquals(1, login.getFirstLogin());
		assertNotNull(login.findServer(3));

		AccountInfoRequest wrong = new AccountInfoRequest(handler, name, "not-" + name);
		msg = send(wrong);
		assertEquals(-1001, msg.arg1);
		assertFalse(wrong.isSuccess());
		assertEquals("密码错误", wrong.getErrorMessage(msg.arg1));

		// a second registration of the same name is refused and names the existing account
		LoginTask again = new LoginTask(handler, name, "other", "");
		send(again);
		assertFalse(again.isSuccess());
		assertEquals(task.account, again.account);
	}

	@Test
	public void profileReadShowsTheEdit() throws Exception {
		LoginTask task = register("edit" + System.nanoTime());
		// Fields are sent as key:value pairs joined by |; the intro holds & and spaces so the read
		// below shows whether they survive the request.
		IpHintRequest edit = new IpHintRequest(handler, "nickname:小明|role:1|birthday:1990-03-07|city:杭州|intro:hi & bye");
		Message msg = send(edit);
		assertEquals(4608, msg.what);
		assertTrue(edit.isSuccess());
		assertEquals("41", edit.percent);

		ProfileRequest3 read = new ProfileRequest3(handler, "accountid:" + task.account);
		msg = send(read);
		assertEquals(4640, msg.what);
		assertTrue(read.isSuccess());
		assertEquals("小明", read.getProfile().nickname);
		assertEquals("杭州", read.getProfile().city);
		assertEquals("hi & bye", read.getProfile().intro);
		assertEquals(task.account, read.getProfile().accountId);
	}

	@Test
	public void trendListPages() throws Exception {
		LoginTask task = register("trend" + System.nanoTime());
		// each new monologue is a trend of the account, newest first
		for (int i = 1; i <= 3; i++) {
			// arg1 0 is the value a successful edit returns, as the login above also shows.
			assertEquals(0, send(new IpHintRequest(handler, "intro:monologue " + i)).arg1);
		}
		// Page size 2, page 1: with three monologues, the first page holds monologues 3 and 2, and
		// page 2 holds only monologue 1.
		TrendListRequest first = new TrendListRequest(handler, task.account, 2, 1);
		assertEquals(6400, send(first).what);
		assertEquals(2, first.getTrends().size());
		assertEquals("monologue 3", ((FriendItem) first.getTrends().get(0)).content);
		TrendListRequest second = new TrendListRequest(handler, task.account, 2, 2);
		send(second);
		assertEquals(1, second.getTrends().size());
		assertEquals("monologue 1", ((FriendItem) second.getTrends().get(0)).content);
	}
}
