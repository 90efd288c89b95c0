/*
 * Sends a query string built by the caller unchanged: buildQuery copies it into queryString as
 * given. The caller must therefore supply every parameter, including source and command, which
 * this class never sets.
 */
package alvoVan.max.request2;

import android.os.Handler;

public final class RawRequest extends TemplateRequest {
    private String rawParams;
    public RawRequest(Handler handler, String rawParams) {
        this.handler = handler;
        this.requestType = 6368;
        this.rawParams = rawParams;
    }

    @Override
    protected final void buildQuery() {
        queryString = rawParams;
    }

    @Override
    public final void run() {
        execute();
    }
}
