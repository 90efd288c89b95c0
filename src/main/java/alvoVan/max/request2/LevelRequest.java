/*
 * Builds a level request from the account credentials and a parameter carrying the caller's value,
 * both passed through encodeParam, plus a fixed au value of "0". buildQuery joins them with the
 * source and command, and run hands control to the inherited execute.
 */
package alvoVan.max.request2;

import android.os.Handler;

import alvoVan.max.db.config.AppConfig;

public final class LevelRequest extends TemplateRequest {
    private String levelInfo;
    private String autoRenew;

    public LevelRequest(Handler handler, String ct) {
        this.handler = handler;
        this.commandCode = "1702";
        this.sourceId = 21;
        appId = encodeParam(AppConfig.getAccount() + ","
                + AppConfig.getPassword());// 固定
        // Only the id slot comes from the caller, and it is filled from the ct argument; ct "7"
        // gives "level:1|id:7|ct:0".
        levelInfo = encodeParam("level:1|id:" + ct + "|ct:0");
        autoRenew	= "0";
        requestType = 8608;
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
        temp.append(levelInfo);
        temp.append("&");
        temp.append("au=");
        temp.append(autoRenew);

        queryString = temp.toString();
    }

    @Override
    public final void run() {
        execute();
    }
}
