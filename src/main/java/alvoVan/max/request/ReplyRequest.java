/*
 * Sends a request id and IMEI to the portal with a fixed vi value and the device id as vc, and no
 * appId. The reply is checked only for an error, through parseResponseError.
 */
package alvoVan.max.request;

import alvoVan.max.db.dao.DeviceInfo;

public final class ReplyRequest extends BaseRequest {
    
    private String reqId;
    private String imei;

    public ReplyRequest(String reqId, String imei) {
        commandCode = "0001";
        sourceId = 27;
        this.imei = imei;
        this.reqId = reqId;
        requestType = 8784;
        url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        // For request id r1 and IMEI 123 the query is cd=0001&si=27&vi=606010000&vc=<device
        // id>&re=r1&im=123.
        sb.append("cd=").append(commandCode)
        .append("&si=").append(sourceId)
        .append("&vi=").append("606010000")
        .append("&vc=").append(DeviceInfo.deviceId)
        .append("&re=").append(this.reqId)
        .append("&im=").append(this.imei);
        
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
