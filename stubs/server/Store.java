// In-memory store of the backend stand-in (stubs/server/Backend.java): accounts, profiles, relations, photos, gifts, trends, notices, bids, files; changed only by the app's own requests.
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class Account {
        String id, login, pwd, phone = "", email = "", level = "0", vipExpire = "";
        boolean firstLogin = true, service, fullfilled;       // fullfilled: the profile completion reward was paid
        final Map<String, String> profile = new LinkedHashMap<>();
        int goldcoins, goldbean, chatcash;
        long cashFen;                                         // 现金 (freegold), in fen: phone fees take fractions of a yuan
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        final List<String> visitors = new ArrayList<>();      // newest first, one entry per visitor
        final Map<String, Integer> exchanged = new LinkedHashMap<>(); // gift id -> count exchanged for cash (1916)
        final Map<String, Integer> bought = new LinkedHashMap<>();    // gift id -> count bought in the gift shop (1304)
        Double lat, lon;
        int permitStatus;                                     // 0001-0404: do-not-disturb status
        String permitTime = "";                               // "start-end"
        String pendingCode, pendingTarget, pendingKind;       // phone/email verification under way

        String p(String k) { return profile.getOrDefault(k, ""); }
        String nickname() { return p("nickname").isEmpty() ? login : p("nickname"); }
    }

    static final class Photo { String id, owner, surl, burl; boolean isDefault; long time; }
    static final class Comment { String id, photoId, author, content; long time; }
    static final class Trend { String id, actor, behavior, target = "", resId = "", resUrl = "", content = ""; long time; final Set<String> viewers = new LinkedHashSet<>(); }
    static final class Notice { String id, to, type, title, text, from; long time; }
    static final class GiftClass { String id, name, imageurl; }
    static final class Gift { String id, cls, name, type, price, discount, url, burl; }
    static final class Given { String giftId, from, to; int count; long time; boolean onward; }   // onward: a received gift given on
    static final class Bid { int pos; String account; int price; long time; }
    static final class Blob { final String type; final byte[] data; Blob(String t, byte[] d) { type = t; data = d; } }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Photo> photos = new LinkedHashMap<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Trend> trends = new ArrayList<>();
    static final List<Notice> notices = new ArrayList<>();
    static final List<Given> given = new ArrayList<>();
    static final List<Bid> bids = new ArrayList<>();
    static final Map<String, Blob> files = new LinkedHashMap<>();
    static final Map<String, String> sessions = new LinkedHashMap<>();   // caller address -> last account authenticated from it
    static final List<String> feedback = new ArrayList<>();
    static final List<String> reports = new ArrayList<>();

    // Catalogue and settings the service is configured with (not user data).
    static final Map<String, GiftClass> giftClasses = new LinkedHashMap<>();
    static final Map<String, Gift> gifts = new LinkedHashMap<>();
    static final List<String> msgTemplates = new ArrayList<>();
    static final Map<String, String> params = new LinkedHashMap<>();
    static final int HEADLINE_POSITIONS = 20;

    private static int seq = 1000;
    static synchronized String next() { return String.valueOf(++seq); }
    private static long nextAccount = 20000001L;   // apart from the XMPP test accounts of stubs/prosody/accounts

    static {
        // Sign-up and fill-in rewards, exchange rates: the values SystemParams, registration and exchange use.
        String[][] p = {{"signupcash", "0"}, {"signupcoin", "100"}, {"signupbean", "50"},
                {"fullfillcash", "0"}, {"fullfillcoin", "20"}, {"fullfillbean", "20"},
                {"phonecash", "0"}, {"phonecoin", "10"}, {"phonebean", "10"},
                {"mailcash", "0"}, {"mailcoin", "10"}, {"mailbean", "10"},
                {"prirate", "10"}, {"prerate", "10"}, {"headlinebase", "10"}, {"headlinestep", "5"},
                {"headlineseconds", "3600"}};
        for (String[] kv : p) params.put(kv[0], kv[1]);
        String[][] classes = {{"1", "flowers"}, {"2", "luxury"}};
        for (String[] c : classes) {
            GiftClass g = new GiftClass(); g.id = c[0]; g.name = c[1];
            g.imageurl = Backend.base() + "/img/giftclass-" + c[0] + ".png";
            giftClasses.put(g.id, g);
        }
        String[][] list = {{"1", "1", "rose", "10"}, {"2", "1", "lily", "20"}, {"3", "2", "ring", "100"}, {"4", "2", "car", "500"}};
        for (String[] x : list) {
            Gift g = new Gift(); g.id = x[0]; g.cls = x[1]; g.name = x[2]; g.type = "1"; g.price = x[3]; g.discount = x[3];
            g.url = Backend.base() + "/img/gift-" + g.id + ".png"; g.burl = Backend.base() + "/img/gift-" + g.id + "-big.png";
            gifts.put(g.id, g);
        }
        msgTemplates.add("Hello, nice to meet you!");
        msgTemplates.add("Can we be friends?");
        // The online customer service account (RelationshipActivity's "servers"; chat winks go to it).
        Account s = new Account();
        s.id = "30800009"; s.login = "service"; s.pwd = System.getProperty("stub.servicePassword", "service");
        s.service = true; s.firstLogin = false; s.profile.put("nickname", "service"); s.profile.put("role", "0");
        accounts.put(s.id, s);
    }

    static Account create(String login, String pwd) {
        Account a = new Account();
        a.id = String.valueOf(nextAccount++);
        a.login = login; a.pwd = pwd;
        a.goldcoins = Integer.parseInt(params.get("signupcoin"));
        a.goldbean = Integer.parseInt(params.get("signupbean"));
        a.chatcash = Integer.parseInt(params.get("signupcash"));
        if (login.matches("[0-9]{11}")) a.phone = login;
        accounts.put(a.id, a);
        return a;
    }

    /** By numeric id, login name or phone. */
    static Account find(String key) {
        if (key == null || key.isEmpty()) return null;
        Account a = accounts.get(key);
        if (a != null) return a;
        for (Account x : accounts.values()) if (key.equals(x.login) || key.equals(x.phone)) return x;
        return null;
    }

    static String avatar(Account a) {
        for (Photo p : photos.values()) if (p.owner.equals(a.id) && p.isDefault) return p.surl;
        return Backend.base() + "/img/avatar-" + a.id + ".png";
    }

    static List<Photo> photosOf(String owner) {
        List<Photo> l = new ArrayList<>();
        for (Photo p : photos.values()) if (p.owner.equals(owner)) l.add(p);
        return l;
    }

    static Trend trend(Account actor, String behavior) {
        Trend t = new Trend();
        t.id = next(); t.actor = actor.id; t.behavior = behavior; t.time = System.currentTimeMillis();
        trends.add(0, t);
        return t;
    }

    static void notice(String to, String from, String type, String title, String text) {
        Notice n = new Notice();
        n.id = next(); n.to = to; n.from = from; n.type = type; n.title = title; n.text = text;
        n.time = System.currentTimeMillis();
        notices.add(0, n);
    }
}
