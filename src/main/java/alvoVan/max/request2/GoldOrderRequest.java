/*
 * Builds an order request for an amount of gold of a given type. The constructors pass the account
 * credentials and a "type:...|gold:..." payload through encodeParam, and buildQuery joins them
 * with the source, the command and the app version. The second constructor differs only in taking
 * the command code from the caller instead of fixing it at 1914. run hands control to the
 * inherited execute.
 */
package alvoVan.max.request2;

import android.os.Handler;

import alvoVan.max.db.config.AppConfig;

public final class GoldOrderRequest extends TemplateRequest {
    /**
     * Holds the app version read at construction time; it is sent as vi.
     */
    private String visitorId;
    private String payload;

    public GoldOrderRequest(Handler handler, String gold, String type) {
        this.handler = handler;
        this.commandCode = "1914";
        this.sourceId = 21;
        this.visitorId = AppConfig.getVersion();

        appId = encodeParam(AppConfig.getAccount() + ","
                + AppConfig.getPassword());// 固定
        // For example, type "1" and gold "100" give "type:1|gold:100" before encodeParam; the
        // caller's strings are joined exactly as given.
        payload = encodeParam("type:" + type + "|gold:" + gold);
        requestType = 6208;
    }

    public GoldOrderRequest(Handler handler, String gold, String type, String code) {
        this.handler = handler;
        this.commandCode = code;
        this.sourceId = 21;
        this.visitorId = AppConfig.getVersion();

        appId = encodeParam(AppConfig.getAccount() + ","
                + AppConfig.getPassword());// 固定
        payload = encodeParam("type:" + type + "|gold:" + gold);
        requestType = 6208;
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
        temp.append("vi=");
        temp.append(visitorId);
        temp.append("&");
        temp.append("pc=");
        temp.append(payload);

        queryString = temp.toString();
    }

    @Override
    public final void run() {
        execute();
    }
}
