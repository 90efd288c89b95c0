/*
 * Sends one account name to the portal as a POST. The name travels encrypted in the body, while
 * the query carries the usual identifying fields. The reply is checked only for an error code,
 * through the inherited parseResponseError.
 */
package alvoVan.max.request;

import android.os.Handler;

import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

public final class AccountRequest2 extends BaseRequest {

    private String account;

    public AccountRequest2(Handler handler, String account) {
        this.handler = handler;
        this.account = account;
        commandCode = "0107";
        sourceId = 21;
        requestType = 4720;
        // appId comes from AccountSession's default credentials rather than from AppConfig.
        appId = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
        url = "http://service.example/portal/android20.do?";
        isPost = true;
    }

    @Override
    protected final void buildQuery() {
    	// The body is pc= followed by the encrypted, encoded text account:<name>.
    	postBody = new StringBuilder().append("pc=").append(Codec.encode(Codec.encrypt("account:" + account))).toString();
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode)
        .append("&si=").append(sourceId)
        .append("&vi=").append(AppConfig.getVersion())
        .append("&vc=").append(AppConfig.getSystemKey())
        .append("&ap=").append(appId);
        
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
