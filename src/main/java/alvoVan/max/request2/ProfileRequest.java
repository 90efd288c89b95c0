/*
 * Builds a profile request with command 1601 that sends the account credentials and a
 * caller-supplied value as pc, both passed through encodeParam. The constructor prepares both
 * values, buildQuery joins them with the source id, and run hands control to the inherited
 * execute.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.db.config.AppConfig;

public final class ProfileRequest extends TemplateRequest {
    /**
     * Holds the caller's value after encodeParam; it is sent as pc.
     */
    private String credential;

    public ProfileRequest(Handler handler, String newCredential) {
        this.handler = handler;
        this.commandCode = "1601";
        this.sourceId = 21;
        AppLog.error(newCredential);
        appId = encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
        credential = encodeParam(newCredential);

        requestType = 6512;
    }

    @Override
    protected final void buildQuery() {
        StringBuilder temp = new StringBuilder();
        temp.append("si=");
        temp.append(sourceId);
        temp.append("&");
        temp.append("cd=");
        temp.append(commandCode);
        temp.append("&");
        temp.append("ap=");
        temp.append(appId);
        temp.append("&");
        temp.append("pc=");
        temp.append(credential);

        queryString = temp.toString();
    }

    @Override
    public final void run() {
        execute();
    }
}
