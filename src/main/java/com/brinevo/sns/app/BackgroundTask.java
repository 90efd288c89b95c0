/*
 * Wraps one runnable under a name and runs it on its own thread. It keeps a list of handlers to
 * tell when the work is over. TaskManager creates and starts each instance. TaskHandler calls
 * notifyHandlers when a message whose obj is this runnable reaches it. That call sends each
 * handler a message carrying the done code and the runnable.
 */
package com.brinevo.sns.app;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class BackgroundTask {
	
	private Runnable runnable;
	
	private boolean done = false;
	private String name;
	private int what;
	private ArrayList handlers;
	
	public BackgroundTask(String taskName, Runnable task, Handler taskHandler, int doneTarget) {
		name = taskName;
		runnable = task;
		handlers = new ArrayList();
		// With a null handler the list stays empty, so notifyHandlers only sets done and sends
		// nothing.
		if (taskHandler != null)
			handlers.add(taskHandler);
		
		// Becomes message.what for every completion message, so receivers can switch on it, as
		// ServerResponseHandler does with 4096.
		what = doneTarget;
	}

	public final void start2() {
		// Each call makes a new thread, so calling start2 twice runs the runnable twice,
		// concurrently.
		Thread taskThread = new Thread(runnable);
		taskThread.start();
	}
	
	public final Runnable getRunnable() {
		return runnable;
	}

	/** True once the runnable has finished and the handlers were told. */
	public final boolean isDone() {
		return done;
	}
	
	public final void notifyHandlers() {
		// Set before the messages are sent, so a receiver that checks isDone already sees true.
		done = true;
		int count = handlers.size();
		for (int i = 0; i < count; i++) {
			Handler handler = (Handler) handlers.get(i);
			Message message = handler.obtainMessage();
			message.what = what;
			// Receivers cast obj back to the concrete request type to read its results.
			message.obj = runnable;
			handler.sendMessage(message);
		}
	}
}
