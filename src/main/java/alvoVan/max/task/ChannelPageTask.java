package alvoVan.max.task;

import android.os.Handler;

import java.util.List;

/**
 * 一个频道页的入口: the same command as MenuLoadTask (cd 2302, pc=key:PAGEKEY|params:PARAMS).
 * 返回 &lt;list/&gt; 与 &lt;entry id name type url/&gt;, 第一个入口是页头
 */
public final class ChannelPageTask extends MenuLoadTask {

	public ChannelPageTask(Handler handler, String pageKey, String pageParams, int what) {
		super(handler, pageParams, pageKey, what);
	}

	/**
	 * The first element is the page header; the entries proper follow it.
	 */
	public List getEntries() {
		return getList();
	}
}
