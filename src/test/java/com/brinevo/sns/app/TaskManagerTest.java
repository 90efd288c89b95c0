/*
 * Checks that TaskManager runs a named runnable off the test thread and relays whatever that
 * runnable sends to the manager's own handler on to the caller's handler. The relayed message
 * arrives with the caller's code as its `what` and the runnable itself as `obj`. Afterwards the
 * task reads as done and can be looked up either by name or by its runnable.
 */
package com.brinevo.sns.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	/** The splash and registration read the account-info reply as what 4096 carrying the request itself. */
	@Test
	public void finishedTaskReachesItsHandlerUnderItsCode() throws Exception {
		final TaskManager manager = TaskManager.getInstance();
		final CountDownLatch ran = new CountDownLatch(1);
		Runnable request = new Runnable() {
			public void run() {
				// The request posts through the manager's handler, not the target, so the message
				// reaches the target only if the manager passes it on.
				Message message = manager.getHandler().obtainMessage();
				message.obj = this;
				manager.getHandler().sendMessage(message);
				ran.countDown();
			}
		};
		final List<Message> received = new ArrayList<Message>();
		Handler target = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles the original once
				// handleMessage returns, which would clear its fields before the assertions read
				// them.
				received.add(Message.obtain(msg));
			}
		};

		manager.startTask("query_server_information", request, target, 4096);
		// Expected to read as unfinished here, before the main looper has handled anything.
		assertFalse(manager.getTask("query_server_information").isDone());
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		// Runs the queued main-looper work: the manager's relay and then the target's
		// handleMessage.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, received.size());
		assertEquals(4096, received.get(0).what);
		assertSame(request, received.get(0).obj);
		assertTrue(manager.getTask("query_server_information").isDone());
		// Lookup by runnable must give back the same task object as lookup by name.
		assertSame(manager.getTask("query_server_information"), manager.findTaskByRunnable(request));
	}
}
