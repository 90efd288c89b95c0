/*
 * Builds the query for command 1502, always asking for page 1 with 10 entries, and relies on
 * TemplateRequest for the URL and for parsing the reply. The superclass constructor runs first, so
 * url is already set when the fields here are assigned.
 */
package alvoVan.max.request2;

import android.os.Handler;

import alvoVan.max.db.config.AppConfig;

public final class PagedListRequest extends TemplateRequest {
    private int page;
    private int pageSize;

    public PagedListRequest(final Handler handler) {
        this.page = 1;
        this.pageSize = 10;
        this.handler = handler;
        this.commandCode = "1502";
        this.sourceId = 21;
        this.appId = this.encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
        this.requestType = 6592;
    }

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        // With the defaults this yields si=21&cd=1502&ap= followed by the encoded credentials,
        // then &pg=1&ps=10.
        sb.append("si=").append(this.sourceId).append("&cd=").append(this.commandCode).append("&ap=").append(this.appId).append("&pg=").append(this.page).append("&ps=").append(this.pageSize);
        this.queryString = sb.toString();
    }

    @Override
    public final void run() {
        this.execute();
    }
}
