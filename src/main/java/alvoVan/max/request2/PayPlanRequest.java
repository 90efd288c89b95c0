/*
 * Builds the query for command 1305, adding the app version and system key to the encoded
 * credentials and pc. TemplateRequest supplies the URL and parses the reply.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.db.config.AppConfig;

public final class PayPlanRequest extends TemplateRequest {
    private String encodedPc;

    public PayPlanRequest(final Handler handler, final String pc) {
        this.handler = handler;
        this.commandCode = "1305";
        this.sourceId = 21;
        AppLog.error(pc);
        this.appId = this.encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
        this.encodedPc = this.encodeParam(pc);
        this.requestType = 6256;
    }

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        // vi and vc are read from AppConfig when buildQuery runs, not in the constructor, so they
        // reflect the configuration at query time.
        sb.append("si=").append(this.sourceId).append("&").append("cd=").append(this.commandCode).append("&vi=").append(AppConfig.getVersion()).append("&").append("vc=").append(AppConfig.getSystemKey()).append("&").append("ap=").append(this.appId).append("&").append("pc=").append(this.encodedPc);
        this.queryString = sb.toString();
    }

    @Override
    public final void run() {
        this.execute();
    }
}
