/*
 * Runs on the thread that created TaskManager. It maps each message's runnable back to its
 * BackgroundTask and triggers that task's notifications. Runnables it does not know are ignored.
 */
package com.brinevo.sns.app;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {

	private TaskManager manager;
	
	TaskHandler(TaskManager taskManager) {
		super();
		manager = taskManager;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Runnable runnable = (Runnable)msg.obj;
		BackgroundTask backgroundTask = manager.findTaskByRunnable(runnable);
		if (backgroundTask != null)
			backgroundTask.notifyHandlers();
		
		super.handleMessage(msg);
	}

}
