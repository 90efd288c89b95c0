/*
 * A process-wide registry that starts named BackgroundTasks and keeps them in a map by name. Its
 * single TaskHandler receives completion messages and matches them back to tasks by runnable.
 */
package com.brinevo.sns.app;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;

public final class TaskManager {
	
	/** Singleton class */
	private static TaskManager instance;
	
	private Handler handler;
	private HashMap tasks;
	
	private TaskManager() {
		handler = new TaskHandler(this);
		tasks = new HashMap();
	}
	
	public static TaskManager getInstance() {
		// The first caller creates the instance. That call must come from a thread with a Looper,
		// such as the UI thread, because TaskHandler's no-argument constructor binds to the
		// current thread's looper and throws otherwise.
		if (instance == null) {
			instance = new TaskManager();
		}
		
		return instance;
	}
	
	/**
	 * A linear scan matching by reference identity. It returns null when no stored task holds this
	 * runnable.
	 */
	public final BackgroundTask findTaskByRunnable(Runnable runnable) {
		BackgroundTask backgroundTask = null;
		Iterator iterator = tasks.keySet().iterator();
		
		while (iterator.hasNext()) {
			BackgroundTask task = (BackgroundTask)tasks.get(iterator.next());
			if (task.getRunnable() == runnable) {
				backgroundTask = task;
				break;
			}
		}
		
		return backgroundTask;
	}
	
	public final BackgroundTask getTask(String taskIdentity) {
		BackgroundTask task = null;
		if (tasks.containsKey(taskIdentity))
			task = (BackgroundTask)tasks.get(taskIdentity);
		
		return task;
	}
	
	public final void startTask(String taskIdentity, Runnable runnable, Handler handler, int doneTarget) {
		BackgroundTask task = new BackgroundTask(taskIdentity, runnable, handler, doneTarget);
		// A second task under the same name replaces the first. Entries are never removed, so
		// getTask keeps finding finished tasks.
		tasks.put(taskIdentity, task);
		task.start2();
	}
	
	public final Handler getHandler() {
		return handler;
	}
}
