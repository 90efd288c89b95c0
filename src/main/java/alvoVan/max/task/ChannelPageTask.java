package alvoVan.max.task;

import android.os.Handler;

import java.util.List;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

/**
 * 一个频道页的入口: cd 2302, pc=key:PAGEKEY|params:PARAMS.
 * 返回 &lt;list/&gt; 与 &lt;entry id name type url/&gt;, 第一个入口是页头
 */
public final class ChannelPageTask extends BaseRequest {
	private final String pageKey;
	private final String pageParams;
	private List entries;

	public ChannelPageTask(Handler handler, String pageKey, String pageParams, int what) {
		this.handler = handler;
		this.pageKey = pageKey;
		this.pageParams = pageParams;
		this.commandCode = "2302";
		this.sourceId = 21;
		this.requestType = what;
		this.appId = encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		this.queryString = "cd=" + commandCode + "&si=" + sourceId + "&vi=" + AppConfig.getVersion() + "&vc="
				+ AppConfig.getSystemKey() + "&ap=" + appId + "&pc=" + encodeParam("key:" + pageKey + "|params:" + pageParams);
	}

	@Override
	protected void parseResponse() {
		parseResponseError();
		MenuLoadTask.Reply reply = MenuLoadTask.parse(responseBody);
		if (reply == null) {
			resultCode = -102;
		} else {
			entries = reply.entries;
		}
	}

	public List getEntries() {
		return entries;
	}

	public void run() {
		execute();
	}
}
