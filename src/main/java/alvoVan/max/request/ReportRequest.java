/*
 * Reports a request id, IMEI, pm code and an optional phone number to the portal under the stored
 * account's appId. The reply is checked only through parseResponseError.
 */
package alvoVan.max.request;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.db.dao.DeviceInfo;

public final class ReportRequest extends BaseRequest {

    private String reqId;
    private String imei;
    private String pmCode;
    private String phoneNumber;

    public ReportRequest(String reqId, String imei, String pmCode, String phoneNumber) {
        commandCode = "0002";
        sourceId = 27;
        this.reqId = reqId;
        this.imei = imei;
        this.pmCode = pmCode;
        this.phoneNumber = phoneNumber;
        requestType = 8768;
        String account = AppConfig.getAccount();
        String password = AppConfig.getPassword();
        appId = Codec.encode(Codec.encrypt(account + "," + password));
        url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        // vi is a fixed literal here rather than AppConfig.getVersion, and vc is
        // DeviceInfo.deviceId.
        sb.append("cd=").append(commandCode)
        .append("&si=").append(sourceId)
        .append("&vi=").append("606010000")
        .append("&vc=").append(DeviceInfo.deviceId)
        .append("&ap=").append(appId)
        .append("&re=").append(this.reqId)
        .append("&im=").append(this.imei)
        .append("&pm=").append(this.pmCode);
        
        // With phone 555 the query ends &pm=<code>&pn=555; with a null or empty phone it ends at
        // &pm=<code>.
        if(phoneNumber != null && !"".equals(phoneNumber)) {
        	sb.append("&pn=").append(this.phoneNumber);
        }
        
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
