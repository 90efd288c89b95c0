/*
 * Sends a GET request whose command code follows from the request type. It carries either the
 * stored phone number or an encrypted mobile number, depending on the type argument, and checks
 * the reply only through parseResponseError. Each constructor maps the request type to a command
 * code before building the url, since UrlBuilder.buildPath takes that code.
 */
package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.http.UrlBuilder;

public final class TypedRequest extends BaseRequest {

    private String type;
    private String mobile;

    public TypedRequest(Handler handler, int requestType) {
        this.handler = handler;
        this.sourceId = 6;
        this.requestType = requestType;
        // The char literals compare by their numeric code values. A request type matching neither
        // leaves commandCode as inherited, and that value goes into the url.
        if(this.requestType == '\u1380') {
            commandCode = "0009";
        } else if(this.requestType == '\u1390') {
            commandCode = "0010";
        }
        url = UrlBuilder.buildUrl(UrlBuilder.buildPath(this.sourceId, commandCode));
        url += AppConfig.getDomainPage() + "?";
        isPost = false;
    }

    public TypedRequest(Handler handler, int requestType, String type) {
        this.handler = handler;
        this.type = type;
        this.sourceId = 6;
        this.requestType = requestType;
        if(this.requestType == '\u1380') {
            commandCode = "0009";
        } else if(this.requestType == '\u1390') {
            commandCode = "0010";
        }
        url = UrlBuilder.buildUrl(UrlBuilder.buildPath(this.sourceId, commandCode));
        url += AppConfig.getDomainPage() + "?";
        // This fixed address replaces the url built just above, so the two constructors taking a
        // type end with url set to it.
        url = "http://service.example/portal/android20.do?";
        isPost = false;
    }
    
    public TypedRequest(Handler handler, int requestType, String type, String mobile) {
        this.handler = handler;
        this.type = type;
        this.sourceId = 6;
        this.mobile = mobile;
        this.requestType = requestType;
        if(this.requestType == '\u1380') {
            commandCode = "0009";
        } else if(this.requestType == '\u1390') {
            commandCode = "0010";
        }
        url = UrlBuilder.buildUrl(UrlBuilder.buildPath(this.sourceId, commandCode));
        url += AppConfig.getDomainPage() + "?";
        url = "http://service.example/portal/android20.do?";
        isPost = false;
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(sourceId)
        .append("&").append("cd=").append(commandCode)
        .append("&").append("vi=").append(AppConfig.getVersion())
        .append("&").append("type=").append(type);
        // Type 1 sends pn with AppConfig's phone. Any other type, including null from the
        // two-argument constructor, sends ml with the mobile encrypted and encoded; a null type is
        // written as type=null.
        if("1".equals(type)){
            sb.append("&").append("pn=").append(AppConfig.getPhone());
        } else {
            sb.append("&").append("ml=").append(Codec.encode(Codec.encrypt(mobile)));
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
