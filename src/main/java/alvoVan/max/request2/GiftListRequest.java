/*
 * Builds a query for a gift list chosen by an id and bid pair. It sends the Codec-processed
 * session credentials, the app version and the phone number along with fixed paging values. The
 * constructor prepares the processed values, buildQuery assembles the query, and run hands control
 * to the inherited execute; parsing comes from TemplateRequest.
 */
package alvoVan.max.request2;

import android.os.Handler;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

public final class GiftListRequest extends TemplateRequest {
    private String pageNo = "1"; // 固定
    /**
     * Together with page 1, this page size asks for up to 10000 entries in one page.
     */
    private String pageSize = "10000"; // 固定
    private String query;

    public GiftListRequest(Handler handler, int id, int bid) {
        this.handler = handler;
        this.appId = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
        this.sourceId = 21;
        this.commandCode = "2103";
        // For example, id 5 and bid 2 give the text "id:5|bid:2" before Codec processing; it is
        // sent as pc.
        this.query = Codec.encode(Codec.encrypt("id:" + id + "|bid:" + bid));

        requestType = 6288;
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder temp = new StringBuilder();
        temp.append("cd=");
        temp.append(commandCode);
        temp.append("&si=");
        temp.append(sourceId);
        temp.append("&vi=");
        // Version and phone are read from AppConfig when the query is built, not when the request
        // is constructed.
        temp.append(AppConfig.getVersion());
        temp.append("&ap=");
        temp.append(appId);
        temp.append("&pc=");
        temp.append(query);
        temp.append("&pn=");
        temp.append(AppConfig.getPhone());
        temp.append("&pg=");
        temp.append(pageNo);
        temp.append("&ps=");
        temp.append(pageSize);

        queryString = temp.toString();
    }

    @Override
    public final void run() {
        execute();
    }
}
