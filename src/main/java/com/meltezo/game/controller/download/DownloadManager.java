/*
 * Keeps one shared registry of running download tasks keyed by url, and a list of UI handlers.
 * DownloadTask calls sendMessage to send each event to every registered handler. All methods lock
 * on the one instance, so tasks and handlers can be added or removed from any thread while events
 * go out.
 */
package com.meltezo.game.controller.download;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the running download tasks by url, and passes their events to the registered UI handlers.
 */
public class DownloadManager {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DownloadManager instance;

	/**
	 * One task per url; adding the same url again replaces the earlier task.
	 */
	private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	/**
	 * Handlers must be registered to get events and removed when their screen goes away.
	 */
	private final List<Handler> handlers = new ArrayList<Handler>();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public synchronized DownloadTask getDownloadTaskByUrl(String url) {
		return tasks.get(url);
	}

	public synchronized void addDownloadTaskByUrl(String url, DownloadTask task) {
		tasks.put(url, task);
	}

	public synchronized void removeDownloadTaskByUrl(String url) {
		tasks.remove(url);
	}

	public synchronized void addHandler(Handler handler) {
		// Null and duplicate handlers are skipped, so each handler gets one message per event.
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public synchronized void removeHandler(Handler handler) {
		if (handler != null) {
			handlers.remove(handler);
		}
	}

	/** Sends what/obj to every registered handler. */
	synchronized void sendMessage(int what, Object[] obj) {
		for (Handler handler : handlers) {
			// Each handler gets its own Message, because one Message cannot be queued twice. All
			// of them share the same obj array.
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}
}
