/*
 * Builds a query of si, cd, ap and pc from inherited fields and encodedPc, relying on
 * TemplateRequest for the URL and response parsing.
 */
package alvoVan.max.request2;

public final class ReportRequest extends TemplateRequest {
    private String encodedPc;

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        sb.append("si=").append(this.sourceId).append("&").append("cd=").append(this.commandCode).append("&").append("ap=").append(this.appId).append("&").append("pc=").append(this.encodedPc);
        this.queryString = sb.toString();
    }

    @Override
    public final void run() {
        this.execute();
    }
}
