/*
 * Sends a session request whose pc value comes from the caller and whose ap value comes from the
 * stored account and password. buildQuery assembles the query from these fields, and run starts
 * the inherited execute.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.db.config.AppConfig;

public final class SessionRequest extends TemplateRequest {
	private String pcCode;

	public SessionRequest(Handler handler1, String s) {
		handler = handler1;
		commandCode = "1702";
		sourceId = 21;
		// The raw s value is logged before it is encoded.
		AppLog.error(s);
		// The ap text is the account and password joined by a comma, passed through the inherited
		// encodeParam.
		appId = encodeParam((new StringBuilder())
				.append(AppConfig.getAccount()).append(",")
				.append(AppConfig.getPassword()).toString());
		pcCode = encodeParam(s);
		requestType = 6224;
	}

	@Override
	protected final void buildQuery() {
		StringBuilder stringbuilder = new StringBuilder();
		// Gives "si=21&cd=1702&ap=<ap>&pc=<pc>".
		stringbuilder.append((new StringBuilder()).append("si=").append(
				sourceId).toString()).append("&").append(
				(new StringBuilder()).append("cd=").append(commandCode)
						.toString()).append("&").append(
				(new StringBuilder()).append("ap=").append(appId).toString())
				.append("&").append(
						(new StringBuilder()).append("pc=").append(pcCode)
								.toString());
		queryString = stringbuilder.toString();
	}

	@Override
	public final void run() {
		execute();
	}
}
