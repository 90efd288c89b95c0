/*
 * Fetches the account's settings from the portal as a GET query and turns the XML reply into
 * fields that the getters expose. Each constructor sets the command code, source id, layout width,
 * retry count and address. It also builds an appId by running "account,password" through
 * Codec.encrypt and then Codec.encode. buildQuery joins these values into queryString.
 * parseResponse walks responseBody with a pull parser and fills the user fields, an update notice,
 * a plugin list and a server list. findServer searches that server list, so it finds entries only
 * after a reply has been parsed.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.data.KeyValue;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.model.ServerEntry;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AccountInfoRequest extends BaseRequest {  //获取配置信息
    /**
     * Holds one KeyValue per plugin tag, with the type attribute as key and the switch attribute
     * as value; null until a parse starts.
     */
    private List plugins;
    /**
     * Holds ServerEntry objects, each added only when its closing server tag is reached; null
     * until a parse starts.
     */
    private List servers;
    private List extras;
    private String updateVersion;
    private String updateUrl;
    private String updateInfo;
    private String packageInfo;
    private int userLevel;
    private float leaveMoney;
    private String accountId;
    private String phone;
    private String email;
    private int firstLogin;
    private int layoutWidth;

    /**
     * Takes the password from the caller; the other constructor reads it from AppConfig and
     * otherwise sets the same values.
     */
    public AccountInfoRequest(Handler handler, String account, String password) {
        this.handler = handler;
        commandCode = "0020";
        sourceId = 6;
        layoutWidth = 2;
        this.requestType = 4096;
        // Account and password are joined by one comma, then encrypted and encoded; the result
        // goes out as the ap parameter.
        this.appId = Codec.encode(Codec.encrypt(account + "," + password));
        maxRetries = 15;
        url = "http://service.example/portal/android20.do?";
        url = "http://service.example/portal/android20.do?";
    }
    
    public AccountInfoRequest(Handler handler, String account) {
    	this.handler = handler;
        commandCode = "0020";
        sourceId = 6;
        layoutWidth = 2;
        this.requestType = 4096;
        // The password is read from AppConfig once, here, so this instance keeps using the value
        // stored at construction time.
        this.appId = Codec.encode(Codec.encrypt(account + "," + AppConfig.getPassword()));
        maxRetries = 15;
        url = "http://service.example/portal/android20.do?";
        url = "http://service.example/portal/android20.do?";
    }
    
    /**
     * Scans in reply order and returns the first server whose type matches: for servers of types
     * 1, 3, 3, a call with 3 gives the second entry. Returns null before any parse and when no
     * type matches.
     */
    public final ServerEntry findServer(int type) {
        if (servers != null) {
            for (int i = 0; i < servers.size(); i++) {
                ServerEntry serverEntry = (ServerEntry) servers.get(i);
                if (serverEntry.type == type) {
                    return serverEntry;
                }
            }
        }
        return null;
    }

    @Override
    protected final void buildQuery() {
        // With the constructor values this gives cd=0020&si=6&vi=<version>&vc=<system
        // key>&ap=<appId>&lw=2; values are appended as they are.
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode)
        .append("&").append("si=").append(sourceId)
        .append("&").append("vi=").append(AppConfig.getVersion())
        .append("&").append("vc=").append(AppConfig.getSystemKey())
        .append("&").append("ap=").append(appId)
        .append("&").append("lw=").append(layoutWidth);
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        // Tags not handled below are ignored. A parse or read error sets resultCode to -102 and
        // keeps the fields filled before the error.
        StringReader sr = new StringReader(responseBody);
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(sr);
            int eventType = xmlPullParser.getEventType();
            ServerEntry serverEntry = null;
            KeyValue plugin;
            while(eventType!=XmlPullParser.END_DOCUMENT) {
                 switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The three lists are rebuilt at the start of each document, so a second
                        // parse keeps nothing from the first.
                        servers = new ArrayList();
                        plugins = new ArrayList();
                        extras = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if("response".equalsIgnoreCase(xmlPullParser.getName())) {
                            // Numeric attributes change their field only when present. A present
                            // but non-numeric value throws NumberFormatException, which the catch
                            // blocks below do not take.
                            String userLevelTemp = xmlPullParser.getAttributeValue("", "userLevel");
                            if(userLevelTemp != null) {
                                userLevel = Integer.parseInt(userLevelTemp);
                            }
                            String leaveMoneyTemp = xmlPullParser.getAttributeValue("", "leavemoney");
                            if(leaveMoneyTemp != null) {
                                leaveMoney = Float.parseFloat(leaveMoneyTemp);
                            }
                            String temp = xmlPullParser.getAttributeValue("", "accountid");
                            // The string fields keep their earlier value when the attribute is
                            // absent.
                            accountId = temp != null? temp : accountId;
                            temp = xmlPullParser.getAttributeValue("", "phone");
                            phone = temp != null? temp : phone;
                            temp = xmlPullParser.getAttributeValue("", "email");
                            email = temp != null? temp : email;
                            String temp3 = xmlPullParser.getAttributeValue("", "firstlogin");
                            if(temp3 != null) {
                                firstLogin = Integer.parseInt(temp3);
                            }
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            // Unlike the fields above, this is replaced even when the attribute is
                            // absent, becoming null.
                            this.resultDescription = xmlPullParser.getAttributeValue("", "description");
                        } else if("server".equalsIgnoreCase(xmlPullParser.getName())) {
                        	 // A new entry starts at each opening server tag. type, mp and sp must
                        	 // be present and numeric, since Integer.parseInt throws on null or
                        	 // text.
                        	 serverEntry = new ServerEntry();
                            serverEntry.type = Integer.parseInt(xmlPullParser.getAttributeValue("", "type"));
                            serverEntry.mainDomain = xmlPullParser.getAttributeValue("", "md");
                            serverEntry.mainPort = Integer.parseInt(xmlPullParser.getAttributeValue("","mp"));
                            // port starts as mp and is replaced only by an explicit port
                            // attribute. For mp 5222 and port 443 it ends as 443; with port absent
                            // it stays 5222.
                            serverEntry.port = serverEntry.mainPort;
                            serverEntry.subDomain = xmlPullParser.getAttributeValue("", "sd");
                            serverEntry.subPort = Integer.parseInt(xmlPullParser.getAttributeValue("", "sp"));
                            String temp = xmlPullParser.getAttributeValue("", "ip");
                            // Without an ip attribute, the main domain is used as ip.
                            serverEntry.ip = temp != null? temp : serverEntry.mainDomain;
                            if (xmlPullParser.getAttributeValue("", "port") != null) {
                            	serverEntry.port = Integer.parseInt(xmlPullParser.getAttributeValue("", "port"));
                            }
                            serverEntry.downloadUrl = xmlPullParser.getAttributeValue("", "downloadurl");
                        } else if("install".equalsIgnoreCase(xmlPullParser.getName())) {
                            // Each install tag overwrites all four update fields, leaving null in
                            // any whose attribute is absent.
                            updateVersion = xmlPullParser.getAttributeValue("", "updateVersion");
                            updateUrl = xmlPullParser.getAttributeValue("", "updateUrl");
                            updateInfo = xmlPullParser.getAttributeValue("", "updateInfo");
                            packageInfo = xmlPullParser.getAttributeValue("", "pInfo");
                        } else if ("plugin".equalsIgnoreCase(xmlPullParser.getName())) {
                             // Plugins are added at their opening tag, unlike servers, so a
                             // self-closing plugin tag still yields an entry.
                             plugin = new KeyValue();
                             plugin.key = xmlPullParser.getAttributeValue("", "type");
                             plugin.value = xmlPullParser.getAttributeValue("", "switch");
                             plugins.add(plugin);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Adds the entry built at the matching opening tag and clears it, so a
                        // closing server tag without an opening one adds nothing.
                        if("server".equalsIgnoreCase(xmlPullParser.getName()) && serverEntry != null && servers != null) {
                             servers.add(serverEntry);
                             serverEntry = null;
                        }
                        break;
                 }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }
    
    public final List getPlugins() {
        return plugins;
    }

    public final List getExtras() {
        return extras;
    }

    public final String getUpdateVersion() {
        return updateVersion;
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }
    
    public final String getUpdateInfo() {
        return updateInfo;
    }
    
    public final String getPackageInfo() {
        return packageInfo;
    }

    public final int getUserLevel() {
        return userLevel;
    }
    
    public final String getAccountId() {
        return accountId;
    }

    public final String getPhone() {
        return phone;
    }

    public final int getFirstLogin() {
        return firstLogin;
    }
    
    @Override
    public final void run() {
        execute();
    }
}
