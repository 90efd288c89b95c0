/*
 * Sends command 1911 with an encrypted, encoded pc value and the session credentials, and keeps
 * only the error result from the reply. The constructor prepares all parameters, buildQuery joins
 * them into queryString, and parseResponse hands the body to the inherited parseResponseError.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;

public final class DeviceActionRequest extends BaseRequest {
    private String encodedPc;

    public DeviceActionRequest(final Handler handler, final String pc) {
        this.handler = handler;
        this.commandCode = "1911";
        this.sourceId = 21;
        this.requestType = 6336;
        // The ap value comes from AccountSession.getCredentials() and passes through Codec.encrypt
        // first, then Codec.encode on the encrypted output.
        this.appId = Codec.encode(Codec.encrypt(AccountSession.getCredentials()));
        this.encodedPc = Codec.encode(Codec.encrypt(pc));
        AppLog.error("pc=" + pc);
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        sb.append("si=").append(this.sourceId).append("&").append("cd=").append(this.commandCode).append("&").append("ap=").append(this.appId).append("&").append("pc=").append(this.encodedPc);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        this.parseResponseError();
    }

    @Override
    public final void run() {
        this.execute();
    }
}
