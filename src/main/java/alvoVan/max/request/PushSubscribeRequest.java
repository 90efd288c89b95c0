/*
 * Registers a channel id and the device IMEI with the push service. The constructor stores both
 * and sets the primary and fallback addresses plus a path part. buildQuery produces a fixed-form
 * query, and the reply is checked only through parseResponseError.
 */
package alvoVan.max.request;

import android.os.Handler;

public final class PushSubscribeRequest extends BaseRequest {

    private String channelId;
    private String imei;

    public PushSubscribeRequest(Handler handler, String channelId, String imei) {
        this.handler = handler;
        this.channelId = channelId;
        this.imei = imei;
        requestType = 6640;
        primaryUrl = "http://push.example:5000/pushsystem";
		fallbackUrl = "http://push.example:5000/pushsystem";
        reservedParam = "/sp.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        // For channel c1 and IMEI 123 the query is fg=1001&channelid=c1&imei=123&command=1; both
        // values are appended as given.
        sb.append("fg=1001")
        .append("&channelid=").append(channelId)
        .append("&imei=").append(imei)
        .append("&command=").append(1);
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        parseResponseError();
    }
    
    @Override
    public final void run() {
        execute();
    }
}
