// The (si, cd) commands of the backend stand-in (stubs/server/Backend.java), one small handler each; replies are computed from the request and the Store.
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Maps each "si/cd" key to a handler in Backend.COMMANDS, but only once register() has run, so it
 * must be called before requests are dispatched. Most handlers begin with who(), which resolves
 * the caller from ap ("account,password") or from the account remembered for the request's remote
 * address, and refuses with a Fail carrying a negative code and text. The handlers then read and
 * change the shared static collections of Store: accounts, photos, comments, trends, notices,
 * gifts, bids and params. They answer with XML built through Backend.resp and Backend.el, slicing
 * long lists into pages through Page by the pg and ps parameters. Money is kept in three balances:
 * cash in fen (hundredths of a yuan), gold coins and beans, converted at the prirate and prerate
 * rates read from Store.params. The payment and order commands register handlers that always
 * refuse with UNPAID or return an order that has no signature.
 */
final class Commands {

    /** A refusal answered as <response error=code description=text>. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String text) { super(text); this.code = code; }
    }

    /** Commands answered through TemplateRequest: a failed sign-in there answers the login template. */
    static final java.util.Set<String> TEMPLATED = java.util.Set.of("21/1106", "21/1303", "21/1304", "21/1305", "21/1502",
            "21/1601", "21/1702", "21/1914", "21/1915", "21/1917", "21/2103");

    static final String UNPAID = "payment not completed (stand-in: no payment service)";
    private static final Random RANDOM = new Random();

    static void on(int si, String cd, Backend.Command c) { Backend.COMMANDS.put(si + "/" + cd, c); }

    static String ok(String children, Object... attrs) { return Backend.resp(0, "ok", children, attrs); }
    static String ok() { return ok(""); }
    static String el(String n, Object... a) { return Backend.el(n, a); }

    static String template(int error, String description, String name, String children) {
        return Backend.resp(error, description, children, "template", name);
    }

    // ---- who is asking ----

    /** The caller from ap "account,password" (or "account,level"); -1001 on a wrong password. Remembered per address. */
    static Store.Account who(Backend.Req r) {
        String ap = r.get("ap");
        if (ap == null || ap.isEmpty()) {
            Store.Account a = Store.find(Store.sessions.get(r.remote));
            if (a == null) throw new Fail(-1003, "not logged in");
            return a;
        }
        String[] p = ap.split(",");
        Store.Account a = Store.find(p[0]);
        if (a == null) throw new Fail(-1003, "no such account");
        String second = p.length > 1 ? p[1] : "";
        if (!second.equals(a.pwd) && !second.equals(a.level)) throw new Fail(-1001, "wrong password");
        Store.sessions.put(r.remote, a.id);
        return a;
    }

    static Store.Account target(Map<String, String> pc, String key) {
        Store.Account a = Store.find(pc.get(key));
        if (a == null) throw new Fail(-1003, "no such account: " + pc.get(key));
        return a;
    }

    static int money(Store.Account a, String kind) {
        switch (kind) {
            case "freegold": return (int) (a.cashFen / 100);
            case "goldbean": return a.goldbean;
            case "chatcash": return a.chatcash;
            default: return a.goldcoins;
        }
    }

    static String lack(String money, int have, int cost) {
        return template(-1002, "not enough " + money, "lackmoney", el("msg", Backend.esc("not enough " + money + ": " + have + " < " + cost)));
    }

    /** Keeps the XMPP account (same id and password) in step, through prosodyctl when it is there. */
    static void imRegister(Store.Account a) {
        String domain = System.getProperty("im.domain", "im.test");
        if (System.getProperty("im.register", "prosodyctl").isEmpty()) return;
        new Thread(() -> {
            try {
                new ProcessBuilder("prosodyctl", "deluser", a.id + "@" + domain).redirectErrorStream(true).start().waitFor();
                Process p = new ProcessBuilder("prosodyctl", "register", a.id, domain, a.pwd).redirectErrorStream(true).start();
                String out = new String(p.getInputStream().readAllBytes());
                System.out.println("prosodyctl register " + a.id + "@" + domain + ": " + p.waitFor() + " " + out.trim());
            } catch (Exception e) {
                System.out.println("no XMPP account for " + a.id + ": " + e);
            }
        }).start();
    }

    /** Spends gold coins (the in-app currency). */
    static void spend(Store.Account a, int coins) {
        if (a.goldcoins < coins) throw new Fail(-1002, "not enough gold: " + a.goldcoins + " < " + coins);
        a.goldcoins -= coins;
    }

    static void payCash(Store.Account a, long fen) {
        if (fen <= 0) throw new Fail(-1, "no amount given");
        if (a.cashFen < fen) throw new Fail(-1002, "not enough cash: " + yuan(a.cashFen) + " < " + yuan(fen));
        a.cashFen -= fen;
    }

    /** An exchange rate of Store.params (a unit buys that many beans). */
    static int rate(String name) { return Math.max(1, num(Store.params.get(name), 1)); }

    /** What n beans cost in cash (a yuan buys prirate beans), in fen, rounded up. */
    static long fenFor(int beans) { return (beans * 100L + rate("prirate") - 1) / rate("prirate"); }

    /** What n beans cost in gold coins (a coin buys prerate beans), rounded up. */
    static int coinsFor(int beans) { return (beans + rate("prerate") - 1) / rate("prerate"); }

    static String yuan(long fen) { return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString(); }

    /** An amount of yuan as typed (up to two decimals) in fen. */
    static long fen(String yuan) {
        try { return new java.math.BigDecimal(yuan.trim()).movePointRight(2).longValueExact(); }
        catch (Exception e) { throw new Fail(-1, "not an amount: " + yuan); }
    }

    /** The account of ap "account,password,..." with exactly its password (money leaves the app on it). */
    static Store.Account owner(String[] ap) {
        Store.Account a = Store.find(ap[0]);
        if (a == null) throw new Fail(-1003, "no such account");
        if (ap.length < 3 || !ap[1].equals(a.pwd)) throw new Fail(-1001, "wrong password");
        return a;
    }

    static int num(String s, int dflt) {
        try { return Integer.parseInt(s.replaceAll("[^0-9-]", "")); } catch (Exception e) { return dflt; }
    }

    // ---- shared views of an account ----

    static String online(Store.Account a) { return Store.sessions.containsValue(a.id) ? "1" : "0"; }

    static String distance(Store.Account from, Store.Account to) {
        if (from == null || from.lat == null || to.lat == null) return "";
        double dLat = Math.toRadians(to.lat - from.lat), dLon = Math.toRadians(to.lon - from.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.lat)) * Math.cos(Math.toRadians(to.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return String.format(java.util.Locale.ROOT, "%.1f", 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    static String age(Store.Account a) {
        String b = a.p("birthday");
        if (!b.matches("[0-9]{4}.*")) return "";
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4)));
    }

    static String vcard(Store.Account a, Store.Account viewer) {
        return el("vcard", "accountid", a.id, "nickname", a.nickname(), "role", a.p("role"), "birthday", a.p("birthday"),
                "birday", a.p("birthday"), "city", a.p("city"), "locality", a.p("city"), "photourl", Store.avatar(a),
                "status", online(a), "interrole", a.p("interrole"), "interbage", a.p("interbage"), "intereage", a.p("intereage"),
                "interevent", a.p("interevent"), "distance", distance(viewer, a));
    }

    static String user(Store.Account a, Store.Account viewer) {
        return el("user", "account", a.id, "nickname", a.nickname(), "role", a.p("role"), "locality", a.p("city"),
                "photourl", Store.avatar(a), "age", age(a), "status", online(a), "interrole", a.p("interrole"),
                "interbage", a.p("interbage"), "intereage", a.p("intereage"), "interevent", a.p("interevent"),
                "distance", distance(viewer, a), "signature", a.p("signature"));
    }

    /** One page (pg 1-based, ps) of a list, with the page counts every paged parser reads. */
    static final class Page<T> {
        final List<T> items; final int total, page, pages;
        Page(List<T> all, Backend.Req r, int dfltSize) {
            int ps = Math.max(1, r.num("ps", dfltSize));
            total = all.size();
            pages = Math.max(1, (total + ps - 1) / ps);
            page = Math.max(1, r.num("pg", 1));
            int from = Math.min(total, (page - 1) * ps);
            items = all.subList(from, Math.min(total, from + ps));
        }
        String list() { return el("list", "totalPage", pages, "curPage", page, "totalNum", total, "curNum", items.size()); }
    }

    static List<Store.Account> users(Predicate<Store.Account> keep) {
        List<Store.Account> l = new ArrayList<>();
        for (Store.Account a : Store.accounts.values()) if (!a.service && keep.test(a)) l.add(a);
        return l;
    }

    static String vcards(List<Store.Account> all, Backend.Req r, Store.Account viewer, boolean withList) {
        Page<Store.Account> p = new Page<>(all, r, 10);
        StringBuilder sb = new StringBuilder(withList ? p.list() : "");
        for (Store.Account a : p.items) sb.append(vcard(a, viewer));
        return ok(sb.toString());
    }

    static String userlist(List<Store.Account> all, Backend.Req r, Store.Account viewer) {
        Page<Store.Account> p = new Page<>(all, r, 10);
        StringBuilder sb = new StringBuilder(el("userlist", "totalPage", p.pages, "curpage", p.page));
        for (Store.Account a : p.items) sb.append(user(a, viewer));
        return ok(sb.toString());
    }

    static List<Store.Account> fans(Store.Account a) { return users(x -> x.friends.contains(a.id)); }

    static List<Store.Account> nearby(Store.Account me, Map<String, String> where) {
        if (where.containsKey("latitude")) {
            try { me.lat = Double.valueOf(where.get("latitude")); me.lon = Double.valueOf(where.get("longitude")); } catch (Exception e) { /* keep */ }
        }
        List<Store.Account> l = users(x -> x != me && x.lat != null);
        if (me.lat != null) l.sort((x, y) -> Double.compare(Double.parseDouble(distance(me, x)), Double.parseDouble(distance(me, y))));
        return l;
    }

    /** Free-text or "k:v|k:v" match against id, login, nickname, city; minage/maxage bound the age. */
    static Predicate<Store.Account> matching(Map<String, String> q) {
        return a -> {
            boolean any = false;
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (e.getKey().isEmpty()) continue;
                any = true;
                if (e.getKey().equals("minage") || e.getKey().equals("maxage")) {   // age range (myapp HighSearchApp)
                    int age = num(age(a), -1), bound = num(e.getValue(), 0);
                    if (age < 0 || (e.getKey().equals("minage") ? age < bound : age > bound)) return false;
                    continue;
                }
                String v = "account".equals(e.getKey()) ? a.id : a.p(e.getKey());
                if (!v.contains(e.getValue())) return false;
            }
            if (any) return true;
            String k = q.get("");
            return k.isEmpty() || a.id.contains(k) || a.login.contains(k) || a.nickname().contains(k) || a.p("city").contains(k);
        };
    }

    /** The age brackets of the search's ageid 1-6 (R.array.agelist in order; 0 is any age). */
    static final int[][] AGE_IDS = {{0, 999}, {18, 22}, {23, 26}, {27, 30}, {31, 35}, {36, 40}, {41, 999}};

    /** The search form's filters: role 0 any, else 1 or 2; ageid 0 any, else its bracket; an empty province or city any. */
    static boolean searched(Map<String, String> q, Store.Account a) {
        int role = num(q.getOrDefault("role", "0"), 0), ageid = num(q.getOrDefault("ageid", "0"), 0), age = num(age(a), -1);
        String province = q.getOrDefault("province", ""), city = q.getOrDefault("city", "");
        return (role == 0 || String.valueOf(role).equals(a.p("role")))
                && (ageid < 1 || ageid >= AGE_IDS.length || age >= AGE_IDS[ageid][0] && age <= AGE_IDS[ageid][1])
                && (province.isEmpty() || province.equals(a.p("province"))) && (city.isEmpty() || city.equals(a.p("city")));
    }

    static final String[] PROFILE_KEYS = {"nickname", "role", "birthday", "marital", "city", "province", "horoscopes", "height",
            "hobby", "intro", "status", "employment", "interrole", "interbage", "intereage", "interevent", "signature", "email", "phone"};

    /** What the profile completion flow submits (MeFullfill3Activity); all filled earns its reward once. */
    static final String[] FULLFILL_KEYS = {"nickname", "role", "birthday", "email", "phone"};

    static boolean fullfilled(Store.Account a) {
        for (String k : FULLFILL_KEYS) if (!filled(a, k)) return false;
        return true;
    }

    static boolean filled(Store.Account a, String key) { return !a.p(key).isEmpty() && !"null".equals(a.p(key)); }

    static int completion(Store.Account a) {
        int filled = 0;
        for (int i = 0; i < 12; i++) if (filled(a, PROFILE_KEYS[i])) filled++;
        return filled * 100 / 12;
    }

    static String iphint(Store.Account a) {
        int pct = completion(a);
        return el("iphint", "percent", pct, pct < 100 ? "profile " + pct + "% complete" : "profile complete");
    }

    static String personinfo(Store.Account a, Store.Account viewer) {
        int giftValue = 0, giftCount = 0, presented = 0;
        for (Store.Given g : Store.given) {
            Store.Gift gift = Store.gifts.get(g.giftId);
            if (g.to.equals(a.id)) { giftCount += g.count; giftValue += g.count * num(gift.price, 0); }
            if (g.from.equals(a.id)) presented += g.count;
        }
        boolean vip = !a.vipExpire.isEmpty();
        return el("personinfo", "accountid", a.id, "nickname", a.nickname(), "role", a.p("role"), "birthday", a.p("birthday"),
                "marital", a.p("marital"), "city", a.p("city"), "province", a.p("province"), "horoscopes", a.p("horoscopes"),
                "height", a.p("height").isEmpty() ? "0" : a.p("height"), "hobby", a.p("hobby"), "intro", a.p("intro"),
                "interrole", a.p("interrole"), "interbage", a.p("interbage"), "intereage", a.p("intereage"),
                "interevent", a.p("interevent"), "status", online(a),
                "isfriend", viewer.friends.contains(a.id) ? "0" : "1", "isblack", viewer.blacklist.contains(a.id) ? "1" : "0",
                "distance", distance(viewer, a), "employment", a.p("employment"), "fans", fans(a).size(),
                "friends", a.friends.size(), "whoseemes", a.visitors.size(), "giftprices", giftValue, "gift", giftCount,
                "isvip", vip ? "true" : "false", "expiredate", a.vipExpire, "phone", a.phone.isEmpty() ? a.p("phone") : a.phone,
                "email", a.email.isEmpty() ? a.p("email") : a.email, "presented", presented,
                "isbindingphone", a.phone.isEmpty() ? "0" : "1", "isbindingemail", a.email.isEmpty() ? "0" : "1",
                "chatcash", a.chatcash, "customers", Store.accounts.values().stream().filter(x -> x.service).count(),
                "sales", "0");
    }

    static String photo(Store.Photo p) {
        return el("album", "id", p.id, "surl", p.surl, "burl", p.burl, "default", p.isDefault ? "true" : "false");
    }

    static String serverEntries() {
        String imDomain = System.getProperty("im.domain", "im.test");
        String imHost = System.getProperty("im.host", "127.0.0.1");
        String imPort = System.getProperty("im.port", "5222");
        return el("server", "type", 3, "md", imDomain, "mp", imPort, "sd", imDomain, "sp", imPort, "ip", imHost, "port", imPort, "downloadurl", "")
                + el("server", "type", 5, "md", "service.example", "mp", 80, "sd", "service.example", "sp", 80, "ip", "service.example", "port", 80, "downloadurl", "http://service.example")
                + el("server", "type", 6, "md", "service.example", "mp", 80, "sd", "service.portal.example", "sp", 80, "ip", "service.example", "port", 80, "downloadurl", "service.example");
    }

    /** Sends a verification code as a system notice (the stand-in has no SMS or mail). */
    static String sendCode(Store.Account a, String kind, String target) {
        if (target == null || target.isEmpty()) throw new Fail(-1, "no " + kind + " given");
        a.pendingKind = kind; a.pendingTarget = target; a.pendingCode = String.format("%04d", RANDOM.nextInt(10000));
        Store.notice(a.id, "system", "1", "verification code", "Your " + kind + " verification code: " + a.pendingCode);
        return ok();
    }

    static String checkCode(Store.Account a, String kind, String code) {
        if (a.pendingCode == null || !kind.equals(a.pendingKind) || !a.pendingCode.equals(code)) throw new Fail(-1, "wrong verification code");
        a.pendingCode = null;
        return bind(a, kind, a.pendingTarget);
    }

    /** Binds the phone or mail; the first binding of each gives its reward. */
    static String bind(Store.Account a, String kind, String target) {
        if (target == null || target.isEmpty()) throw new Fail(-1, "no " + kind + " given");
        boolean first;
        if (kind.equals("phone")) { first = a.phone.isEmpty(); a.phone = target; }
        else { first = a.email.isEmpty(); a.email = target; }
        if (first) {
            a.goldcoins += num(Store.params.get(kind.equals("phone") ? "phonecoin" : "mailcoin"), 0);
            a.goldbean += num(Store.params.get(kind.equals("phone") ? "phonebean" : "mailbean"), 0);
        }
        return ok();
    }

    /** A time as the app's readers of timestamp attributes parse it (Long.parseLong): epoch milliseconds. */
    static String time(long ms) { return String.valueOf(ms); }

    /** The gifts an account received, counted per gift; held: with those it bought, less those it gave onward or exchanged. */
    static Map<String, Integer> received(Store.Account a, boolean held) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (Store.Given g : Store.given) {
            if (g.to.equals(a.id)) counts.merge(g.giftId, g.count, Integer::sum);
            if (held && g.onward && g.from.equals(a.id)) counts.merge(g.giftId, -g.count, Integer::sum);
        }
        if (held) a.bought.forEach((id, n) -> counts.merge(id, n, Integer::sum));
        if (held) a.exchanged.forEach((id, n) -> counts.merge(id, -n, Integer::sum));
        counts.values().removeIf(n -> n <= 0);
        return counts;
    }

    /** The noble gifts (class 2) are the ones that exchange for cash. */
    static boolean exchangeable(Store.Gift g) { return "2".equals(g.cls); }

    /** Records a gift given, with the giver's trend and the receiver's notice. */
    static Store.Given give(Store.Account me, Store.Account to, Store.Gift g, int count) {
        Store.Given x = new Store.Given();
        x.giftId = g.id; x.from = me.id; x.to = to.id; x.count = count; x.time = System.currentTimeMillis();
        Store.given.add(x);
        Store.Trend t = Store.trend(me, "3");
        t.target = to.id; t.resId = g.id; t.resUrl = g.url;
        Store.notice(to.id, me.id, "4", "new gift", me.nickname() + " gave you " + count + " " + g.name);
        return x;
    }

    // ---- headlines: position p is held by the highest bid on it ----

    static Store.Bid holder(int pos) {
        Store.Bid best = null;
        for (Store.Bid b : Store.bids) if (b.pos == pos && (best == null || b.price > best.price)) best = b;
        return best;
    }

    static String headline(int pos) {
        Store.Bid top = holder(pos);
        long now = System.currentTimeMillis();
        long round = 1000L * num(Store.params.get("headlineseconds"), 3600);
        // curtime and showtime in ms: the client counts down from now to the end of the current round; timelength in seconds (shown /3600 as hours)
        StringBuilder sb = new StringBuilder(el("headline", "id", pos, "curtime", now, "showtime", (now / round + 1) * round,
                "timelength", num(Store.params.get("headlineseconds"), 3600), "baseprice", top == null ? Store.params.get("headlinebase") : top.price,
                "minaddprice", Store.params.get("headlinestep")));
        for (Store.Bid b : Store.bids) {
            if (b.pos != pos) continue;
            Store.Account a = Store.find(b.account);
            sb.append(el("biduser", "accountid", a.id, "nickname", a.nickname(), "photourl", Store.avatar(a), "bidprice", b.price));
        }
        return sb.toString();
    }

    // ---- uploads (raw body) ----

    static String keep(Backend.Req r, String ext, String type) {
        String path = "/files/" + Store.next() + "." + ext;
        Store.files.put(path, new Store.Blob(type, r.body));
        return Backend.base() + path;
    }

    // ---- the notify pull on port 8080 ----

    static String pull(Backend.Req r) {
        Store.Account a = Store.find(r.raw("id"));
        long since = r.num("t", 0) * 1000L;
        int max = r.num("mn", 10);
        StringBuilder sb = new StringBuilder();
        int n = 0;
        if (a != null) synchronized (Store.class) {
            for (Store.Notice x : Store.notices) {
                if (!x.to.equals(a.id) || x.time <= since || n++ >= max) continue;
                // the app's notice types: a new fan opens the follower's profile (content: the account id); the
                // others are broadcast notices, whose link opens a page of their text
                boolean fan = "2".equals(x.type);
                String page = "/files/notice-" + x.id + ".html";
                if (!fan) Store.files.putIfAbsent(page, new Store.Blob("text/html; charset=UTF-8",
                        ("<html><body>" + Backend.esc(x.text) + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                sb.append(el("notify", "type", fan ? "msg_type_getattention" : "msg_type_broadcastnotice", "action", "notice",
                        "from", x.from, "dateline", x.time / 1000, "channel-name", "system", "channel-icon", Backend.base() + "/img/channel.png",
                        el("title", Backend.esc(x.title)) + (fan ? el("span", x.from) : el("a", "href", Backend.base() + page, Backend.esc(x.text)))));
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + el("notifies", "tm", System.currentTimeMillis() / 1000, sb.toString());
    }

    static void register() {
        // ===== si 6: accounts =====
        on(6, "0001", r -> {                               // register (LoginTask): ap=login,password pc=machine code
            String[] ap = r.get("ap").split(",", 2);
            if (ap.length < 2 || ap[0].isEmpty() || ap[1].isEmpty()) throw new Fail(-1003, "account and password required");
            Store.Account old = Store.find(ap[0]);
            if (old != null) return Backend.resp(-1, "account already registered", "", "account", old.id);
            Store.Account a = Store.create(ap[0], ap[1]);
            nearby(a, Backend.kv(r.get("pc")));
            imRegister(a);
            return Backend.resp(0, "registered, " + a.goldcoins + " gold given", el("userInfo", "account", a.id, "pwd", a.pwd),
                    "account", a.id, "pwd", a.pwd, "presentmoney", a.goldcoins);
        });
        on(6, "0017", r -> {                               // phone auto-register (LoginRequest): pn=phone
            String pn = r.get("pn");
            if (pn == null || !pn.matches("[0-9]{5,}")) throw new Fail(-1003, "phone number required");
            Store.Account a = Store.find(pn);
            boolean created = a == null;
            if (created) { a = Store.create(pn, String.format("%06d", RANDOM.nextInt(1000000))); a.phone = pn; imRegister(a); }
            return Backend.resp(0, created ? "registered" : "welcome back", el("userInfo", "account", a.id, "pwd", a.pwd, "presentmoney", created ? a.goldcoins : 0),
                    "account", a.id, "pwd", a.pwd, "presentmoney", created ? a.goldcoins : 0);
        });
        on(6, "0020", r -> {                               // login / account info
            Store.Account a = who(r);
            if (!r.get("ap").split(",", 2)[1].equals(a.pwd)) throw new Fail(-1001, "wrong password");
            int first = a.firstLogin ? 1 : 0;
            a.firstLogin = false;
            // install: the newest version known here is the caller's own, so no update is offered
            String install = el("install", "updateVersion", r.raw("vi"), "updateUrl", "", "updateInfo", "", "pInfo", "");
            return Backend.resp(0, "ok", serverEntries() + install, "userLevel", a.level, "leavemoney", a.goldcoins, "accountid", a.id,
                    "phone", a.phone, "email", a.email, "firstlogin", first);
        });
        on(6, "0008", r -> {                               // password change (InitRequest): ap=account,old,new
            String[] ap = r.get("ap").split(",");
            Store.Account a = who(r);
            if (ap.length < 3 || ap[2].isEmpty()) throw new Fail(-1, "new password required");
            a.pwd = ap[2];
            imRegister(a);
            return ok();
        });
        Backend.Command reminder = r -> {                   // password reminder (TypedRequest): pn or ml
            String key = r.raw("pn") != null ? r.get("pn") : r.get("ml");
            Store.Account a = Store.find(key);
            if (a == null) throw new Fail(-1003, "no account for " + key);
            Store.notice(a.id, "system", "1", "password", "Your password: " + a.pwd);
            return ok();
        };
        on(6, "0009", reminder);
        on(6, "0010", reminder);
        on(6, "0034", r -> sendCode(who(r), "phone", r.get("pn")));
        on(6, "0035", r -> checkCode(who(r), "phone", r.get("vn")));
        on(6, "0036", r -> sendCode(who(r), "email", r.get("ml")));
        on(6, "0037", r -> checkCode(who(r), "email", r.get("vn")));
        on(6, "0038", r -> bind(who(r), "email", r.get("ml")));   // mail binding (AppStatusRequest): ml, confirmed by the password in ap

        // ===== si 7 =====
        on(7, "0007", r -> ok(""));                        // splash ads: none configured
        on(7, "0008", r -> { Store.feedback.add(who(r).id + ": " + r.get("pc")); return ok(); });
        Backend.Command recommend = r -> {                  // who recommended me (RecommendRequest, POST)
            Store.Account a = who(r);
            Store.Account by = Store.find(r.get("pc"));
            if (by == null || by == a) throw new Fail(-1003, "no such account");
            a.profile.put("recommendedby", by.id);
            return Backend.resp(0, "ok", "", "recommentdedAccount", by.id);
        };
        on(7, "0001", recommend);
        on(7, "0002", recommend);

        // ===== si 27: device reports =====
        Backend.Command report = r -> { Store.reports.add(r.params.toString()); return ok(); };
        on(27, "0001", report);
        on(27, "0002", report);

        // ===== si 21: permits =====
        on(21, "0401", r -> {
            String[] t = (who(r).permitTime + "-").split("-");
            return ok(el("permittime", "answerStart", t.length > 0 ? t[0] : "", "answerEnd", t.length > 1 ? t[1] : ""));
        });
        on(21, "0402", r -> { who(r).permitTime = r.get("pc"); return ok(); });
        on(21, "0403", r -> ok(el("permitstatus", "status", who(r).permitStatus)));
        on(21, "0404", r -> { who(r).permitStatus = num(r.pc().getOrDefault("status", "0"), 0); return ok(); });

        // ===== profiles =====
        on(21, "1101", r -> {                              // profile (ProfileRequest3): pc=accountid:ID
            Store.Account me = who(r);
            Store.Account a = r.pc().containsKey("accountid") ? target(r.pc(), "accountid") : me;
            if (a != me) { a.visitors.remove(me.id); a.visitors.add(0, me.id); }
            StringBuilder sb = new StringBuilder(personinfo(a, me));
            for (Store.Photo p : Store.photosOf(a.id)) sb.append(photo(p));
            if (a == me) sb.append(iphint(a));
            return ok(sb.toString());
        });
        on(21, "1102", r -> {                              // profile edit (IpHintRequest): pc=nickname:..|role:..|...
            Store.Account a = who(r);
            Map<String, String> pc = r.pc();
            String intro = a.p("intro");
            for (String k : PROFILE_KEYS) {
                String v = pc.get(k);
                if (v != null && !"null".equals(v)) a.profile.put(k, v);
            }
            if (!a.fullfilled && fullfilled(a)) {
                a.fullfilled = true;
                a.goldcoins += num(Store.params.get("fullfillcoin"), 0);
                a.goldbean += num(Store.params.get("fullfillbean"), 0);
                Store.notice(a.id, "system", "1", "profile completed", "Profile completed: " + Store.params.get("fullfillcoin")
                        + " gold coins and " + Store.params.get("fullfillbean") + " beans");
            }
            if (!a.p("intro").isEmpty() && !a.p("intro").equals(intro)) Store.trend(a, "4").content = a.p("intro");
            return ok(iphint(a));
        });
        on(21, "1107", r -> { nearby(who(r), r.pc()); return ok(); });   // location
        on(21, "1607", r -> {                              // system params
            Object[] attrs = new Object[Store.params.size() * 2];
            int i = 0;
            for (Map.Entry<String, String> e : Store.params.entrySet()) { attrs[i++] = e.getKey(); attrs[i++] = e.getValue(); }
            return ok(el("systemparams", attrs));
        });
        on(21, "1605", r -> {                              // message templates
            StringBuilder sb = new StringBuilder();
            for (String t : Store.msgTemplates) sb.append(el("msgtemplate", "content", t));
            return ok(sb.toString());
        });
        on(21, "0107", r -> {                              // call-back request (AccountRequest2): pc=account:ACC
            who(r);
            Store.Account to = target(r.pc(), "account");
            return Backend.resp(0, "call request sent to " + to.nickname(), "");
        });

        // ===== relations =====
        on(21, "1402", r -> {                              // add friend
            Store.Account me = who(r), a = target(r.pc(), "accountid");
            if (a == me) throw new Fail(-1, "cannot add yourself");
            me.friends.add(a.id);
            Store.notice(a.id, me.id, "2", "new fan", me.nickname() + " added you as a friend");
            return ok();
        });
        on(21, "1403", r -> {                              // delete friend
            Store.Account me = who(r), a = target(r.pc(), "accountid");
            if (!me.friends.remove(a.id)) throw new Fail(-1, "not a friend");
            return ok();
        });
        // the relations tab's lists: 1401 friends (also the gift's friend picker), 1407 fans, 1410 customer service, 1504 visitors
        on(21, "1401", r -> { Store.Account me = who(r); return vcards(users(x -> me.friends.contains(x.id)), r, me, false); });
        on(21, "1407", r -> { Store.Account me = who(r); return vcards(fans(me), r, me, false); });
        on(21, "1410", r -> {                              // online customer service
            Store.Account me = who(r);
            List<Store.Account> l = new ArrayList<>();
            for (Store.Account a : Store.accounts.values()) if (a.service) l.add(a);
            return vcards(l, r, me, false);
        });
        on(21, "1504", r -> {                              // who viewed me, newest first
            Store.Account me = who(r);
            List<Store.Account> l = new ArrayList<>();
            for (String id : me.visitors) l.add(Store.find(id));
            return vcards(l, r, me, false);
        });
        on(21, "0202", r -> { Store.Account me = who(r); return vcards(users(matching(r.pc())), r, me, true); });
        on(21, "1501", r -> {                              // search: by role, age and region, nearest first where a position is known; or by keyword
            Store.Account me = who(r);
            Map<String, String> q = r.pc();
            if (!q.containsKey("role")) return userlist(users(matching(q)), r, me);
            List<Store.Account> near = nearby(me, q), l = users(x -> x != me && searched(q, x));
            l.sort(java.util.Comparator.comparingInt(x -> near.contains(x) ? near.indexOf(x) : near.size()));
            return userlist(l, r, me);
        });
        on(21, "1503", r -> { Store.Account me = who(r); return userlist(nearby(me, r.pc()), r, me); });
        on(21, "1408", r -> {                              // popular: most fans first
            Store.Account me = who(r);
            List<Store.Account> l = users(x -> x != me);
            l.sort((x, y) -> fans(y).size() - fans(x).size());
            return userlist(l, r, me);
        });
        on(21, "1502", r -> {                              // who viewed me (template attentions)
            Store.Account me = who(r);
            List<Store.Account> l = new ArrayList<>();
            for (String id : me.visitors) l.add(Store.find(id));
            Page<Store.Account> p = new Page<>(l, r, 10);
            StringBuilder sb = new StringBuilder();
            for (Store.Account a : p.items) sb.append(vcard(a, me));
            return template(0, "ok", "attentions", sb.toString());
        });

        // ===== albums, photos, comments =====
        on(21, "1002", r -> {                              // avatar/photo upload, raw body; pc=ishp:1 makes it the avatar
            Store.Account a = who(r);
            if (r.body.length == 0) throw new Fail(-1, "empty upload");
            Store.Photo p = new Store.Photo();
            p.id = Store.next(); p.owner = a.id; p.time = System.currentTimeMillis();
            p.surl = p.burl = keep(r, "jpg", "image/jpeg");
            p.isDefault = "1".equals(r.pc().get("ishp")) || Store.photosOf(a.id).isEmpty();
            if (p.isDefault) for (Store.Photo o : Store.photosOf(a.id)) o.isDefault = false;
            Store.photos.put(p.id, p);
            Store.Trend t = Store.trend(a, "2");
            t.resId = p.id; t.resUrl = p.surl;
            return ok();
        });
        on(21, "1001", r -> {                              // voice upload, raw body
            who(r);
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + el("fileloc", "url", keep(r, "amr", "application/octet-stream"));
        });
        on(21, "1103", r -> {                              // make a photo the avatar
            Store.Account a = who(r);
            Store.Photo p = Store.photos.get(r.pc().get("albumid"));
            if (p == null || !p.owner.equals(a.id)) throw new Fail(-1, "no such photo");
            for (Store.Photo o : Store.photosOf(a.id)) o.isDefault = o == p;
            return ok();
        });
        on(21, "1104", r -> {                              // delete a photo
            Store.Account a = who(r);
            Store.Photo p = Store.photos.get(r.pc().get("albumid"));
            if (p == null || !p.owner.equals(a.id)) throw new Fail(-1, "no such photo");
            Store.photos.remove(p.id);
            Store.comments.removeIf(c -> c.photoId.equals(p.id));
            return ok();
        });
        on(21, "1106", r -> {                              // save a photo (template saveimage)
            who(r);
            Store.Photo p = Store.photos.get(r.pc().get("albumid"));
            if (p == null) throw new Fail(-1, "no such photo");
            return template(0, "ok", "saveimage", el("saveimage", "url", p.burl));
        });
        on(21, "2001", r -> {
            who(r);
            String id = r.pc().get("albumid");
            return ok(el("piccommentscount", "sum", Store.comments.stream().filter(c -> c.photoId.equals(id)).count()));
        });
        on(21, "2002", r -> {                              // a photo and its comments
            Store.Account me = who(r);
            Store.Photo p = Store.photos.get(r.pc().get("albumid"));
            if (p == null) throw new Fail(-1, "no such photo");
            List<Store.Comment> l = new ArrayList<>();
            for (Store.Comment c : Store.comments) if (c.photoId.equals(p.id)) l.add(c);
            Page<Store.Comment> pg = new Page<>(l, r, 1000);
            StringBuilder sb = new StringBuilder(pg.list()).append(el("album", "accountid", p.owner, "albumid", p.id, "albumurl", p.burl));
            for (Store.Comment c : pg.items) {
                Store.Account a = Store.find(c.author);
                sb.append(el("comment", "commentid", c.id, "accountid", a.id, "nickname", a.nickname(), "role", a.p("role"),
                        "photourl", Store.avatar(a), "content", c.content, "timestamp", time(c.time)));
            }
            return ok(sb.toString());
        });
        on(21, "2003", r -> {                              // comment a photo
            Store.Account me = who(r);
            Map<String, String> pc = r.pc();
            Store.Photo p = Store.photos.get(pc.get("albumid"));
            if (p == null) throw new Fail(-1, "no such photo");
            Store.Comment c = new Store.Comment();
            c.id = Store.next(); c.photoId = p.id; c.author = me.id; c.content = pc.getOrDefault("content", ""); c.time = System.currentTimeMillis();
            Store.comments.add(c);
            Store.Trend t = Store.trend(me, "1");
            t.target = p.owner; t.resId = p.id; t.resUrl = p.surl; t.content = c.content;
            if (!p.owner.equals(me.id)) Store.notice(p.owner, me.id, "3", "new comment", me.nickname() + ": " + c.content);
            return ok();
        });
        on(21, "2004", r -> {                              // delete a comment (its author or the photo's owner)
            Store.Account me = who(r);
            String id = r.pc().get("commentid");
            boolean removed = Store.comments.removeIf(c -> c.id.equals(id)
                    && (c.author.equals(me.id) || me.id.equals(Store.photos.get(c.photoId).owner)));
            if (!removed) throw new Fail(-1, "no such comment");
            return ok();
        });

        // ===== trends =====
        Backend.Command trends = r -> {                     // 1202: my friends' and my own; 1201: one account's
            Store.Account me = who(r);
            Map<String, String> pc = r.pc();
            String only = pc.containsKey("accountid") ? target(pc, "accountid").id : null;
            List<Store.Trend> l = new ArrayList<>();
            for (Store.Trend t : Store.trends)
                if (only != null ? t.actor.equals(only) : (t.actor.equals(me.id) || me.friends.contains(t.actor))) l.add(t);
            Page<Store.Trend> p = new Page<>(l, r, 10);
            StringBuilder sb = new StringBuilder(p.list());
            for (Store.Trend t : p.items) {
                Store.Account a = Store.find(t.actor), to = Store.find(t.target);
                sb.append(el("trend", "trendid", t.id, "faccoutid", a.id, "fnickname", a.nickname(), "frole", a.p("role"),
                        "fphotourl", Store.avatar(a), "flocality", a.p("city"), "behavior", t.behavior,
                        "taccoutid", to == null ? "" : to.id, "tnickname", to == null ? "" : to.nickname(), "gifstype", "0",
                        "resid", t.resId, "resurl", t.resUrl, "content", t.content, "timestamp", time(t.time)));
            }
            return ok(sb.toString());
        };
        on(21, "1201", trends);
        on(21, "1202", trends);
        on(21, "1204", r -> {                              // who has seen a trend; the caller is added
            Store.Account me = who(r);
            Store.Trend t = Store.trends.stream().filter(x -> x.id.equals(r.pc().get("trendid"))).findFirst().orElse(null);
            if (t == null) throw new Fail(-1, "no such trend");
            if (!t.actor.equals(me.id)) t.viewers.add(me.id);
            List<Store.Account> l = new ArrayList<>();
            for (String id : t.viewers) l.add(Store.find(id));
            return vcards(l, r, me, false);
        });

        // ===== gifts =====
        on(21, "1302", r -> {                              // classes (type:1) or the gifts of one class (type:2|id:CLASS)
            who(r);
            Map<String, String> pc = r.pc();
            StringBuilder sb = new StringBuilder();
            if ("1".equals(pc.get("type"))) {
                for (Store.GiftClass c : Store.giftClasses.values())
                    sb.append(el("class", "id", c.id, "name", c.name, "imageurl", c.imageurl, "giftclass", c.id));
            } else {
                for (Store.Gift g : Store.gifts.values())
                    if (g.cls.equals(pc.get("id")))
                        sb.append(el("gift", "id", g.id, "url", g.url, "type", g.type, "price", g.price, "giftname", g.name, "pricetype", "1"));
            }
            return ok(sb.toString());
        });
        on(21, "1301", r -> {                              // gifts an account received, counted per gift; ct:1 (my gifts, exchange) those still held
            who(r);
            Map<String, String> pc = r.pc();
            Store.Account a = target(pc, "accountid");
            boolean held = "1".equals(pc.get("ct"));
            Map<String, Integer> counts = received(a, held);
            List<String> ids = new ArrayList<>(counts.keySet());
            Page<String> p = new Page<>(ids, r, 10);
            StringBuilder sb = new StringBuilder();
            for (String id : p.items) {
                Store.Gift g = Store.gifts.get(id);
                sb.append(el("gift", "id", g.id, "count", counts.get(id), "url", g.url, "burl", g.burl, "type", g.type,
                        "price", g.price, "giftclass", g.cls, "name", g.name, "discountprice", g.discount,
                        "exchangeable", exchangeable(g) ? "1" : "0", "maxcount", counts.get(id),
                        "countlabel", held ? counts.get(id) + "个" : ""));
            }
            return ok(sb.toString());
        });
        on(21, "1304", r -> {                              // buy gifts in the shop, paid in gold: giftid|count; held like received ones
            Store.Account me = who(r);
            Store.Gift g = Store.gifts.get(r.pc().get("giftid"));
            if (g == null) throw new Fail(-1, "no such gift");
            int count = Math.max(1, num(r.pc().getOrDefault("count", "1"), 1)), cost = num(g.price, 0) * count;
            if (me.goldcoins < cost) return lack("gold", me.goldcoins, cost);
            me.goldcoins -= cost;
            me.bought.merge(g.id, count, Integer::sum);
            return Backend.resp(0, count + " " + g.name + " bought for " + cost + " gold", "");
        });
        on(21, "1303", r -> {                              // give a gift, paid in gold: accountid|giftid; code 0 and no template means given
            Store.Account me = who(r);
            Map<String, String> pc = r.pc();
            Store.Account to = target(pc, "accountid");
            Store.Gift g = Store.gifts.get(pc.get("giftid"));
            if (g == null) throw new Fail(-1, "no such gift");
            int cost = num(g.price, 0);
            if (me.goldcoins < cost) return lack("gold", me.goldcoins, cost);
            me.goldcoins -= cost;
            give(me, to, g, 1);
            return Backend.resp(0, g.name + " given to " + to.nickname() + " for " + cost + " gold", "");
        });
        on(21, "1305", r -> {                              // give a received gift onward: accountid|giftid|count, from the gifts held
            Store.Account me = who(r);
            Map<String, String> pc = r.pc();
            Store.Account to = target(pc, "accountid");
            Store.Gift g = Store.gifts.get(pc.get("giftid"));
            if (g == null) throw new Fail(-1, "no such gift");
            int count = Math.max(1, num(pc.getOrDefault("count", "1"), 1));
            if (received(me, true).getOrDefault(g.id, 0) < count) throw new Fail(-1, "no " + g.name + " held to give");
            give(me, to, g, count).onward = true;
            return ok();
        });

        on(21, "1916", r -> {                              // exchange held gifts for cash: ids:ID:COUNT,...|golds:TOTAL
            Store.Account me = who(r);
            Map<String, Integer> held = received(me, true), out = new java.util.LinkedHashMap<>();
            int cash = 0;
            for (String item : r.pc().getOrDefault("ids", "").split(",")) {
                String[] x = item.split(":");
                Store.Gift g = x.length == 2 ? Store.gifts.get(x[0]) : null;
                int count = x.length == 2 ? num(x[1], 0) : 0;
                if (g == null || !exchangeable(g) || count < 1 || held.getOrDefault(g.id, 0) < count + out.getOrDefault(g.id, 0))
                    throw new Fail(-1, "no such gift to exchange: " + item);
                out.merge(g.id, count, Integer::sum);
                cash += count * num(g.price, 0);                  // the screen's total: price times count
            }
            out.forEach((id, n) -> me.exchanged.merge(id, n, Integer::sum));
            me.cashFen += cash * 100L;
            return ok(el("exchange", "cash", cash));
        });

        // ===== meteor showers =====
        on(21, "1801", r -> { who(r); return ok(el("meteor", "maxunit", 10, "gold", 10)); });
        on(21, "1802", r -> {                              // send a meteor shower to accounts a,b,..
            Store.Account me = who(r);
            String[] ids = r.pc().getOrDefault("accountids", "").split(",");
            spend(me, 10);                                 // the price per shower 1801 tells
            for (String id : ids) if (Store.find(id) != null) Store.notice(Store.find(id).id, me.id, "5", "meteor shower", me.nickname() + " sent you a meteor shower");
            Store.trend(me, "5");
            return ok();
        });

        // ===== notices =====
        on(21, "1602", r -> {
            Store.Account me = who(r);
            List<Store.Notice> l = new ArrayList<>();
            for (Store.Notice n : Store.notices) if (n.to.equals(me.id)) l.add(n);
            Page<Store.Notice> p = new Page<>(l, r, 10);
            StringBuilder sb = new StringBuilder(p.list());
            for (Store.Notice n : p.items)
                sb.append(el("notice", "id", n.id, "islock", "0", "type", n.type, "item", n.text, "timestamp", time(n.time)));
            return ok(sb.toString());
        });
        on(21, "1601", r -> {                              // open a notice (id:ID|type:T): the sender's profile
            Store.Account me = who(r);
            Store.Notice n = Store.notices.stream().filter(x -> x.id.equals(r.pc().get("id")) && x.to.equals(me.id)).findFirst().orElse(null);
            if (n == null) throw new Fail(-1, "no such notice");
            Store.Account from = Store.find(n.from);
            if (from == null) return template(0, "ok", "text", el("title", Backend.esc(n.title)) + el("msg", Backend.esc(n.text)));
            return template(0, "ok", "personinfo", el("personinfo", "accountid", from.id));
        });

        // ===== balances and in-app exchange: 现金 (cash, kept in fen), 金币 (gold coins), 银豆 (beans) =====
        // 1905's rates: a yuan of cash buys prirate beans, a gold coin prerate beans; cash and coins exchange at their ratio
        on(21, "1904", r -> { Store.Account a = who(r);
            return ok(el("balance", "freegold", yuan(a.cashFen), "goldcoins", a.goldcoins, "goldbean", a.goldbean, "chatcash", a.chatcash)); });
        on(21, "1905", r -> { who(r);
            return ok(el("exchangegold", "prirate", Store.params.get("prirate"), "prerate", Store.params.get("prerate"))
                    + el("exchange", "val", 10, "content", "10 beans for " + yuan(fenFor(10)) + " yuan")); });
        on(21, "1914", r -> {                              // buy gold:N beans with cash (type:1) or gold coins (type:0); "gold:gold:N" is BuyGoldApp's purchase with money
            Store.Account a = who(r);
            Map<String, String> pc = r.pc();
            String gold = pc.getOrDefault("gold", "");
            if (!gold.matches("[0-9]+")) throw new Fail(-1, UNPAID);
            int beans = Integer.parseInt(gold);
            if ("1".equals(pc.get("type"))) payCash(a, fenFor(beans));
            else spend(a, coinsFor(beans));
            a.goldbean += beans;
            return Backend.resp(0, beans + " beans bought", "");
        });
        on(21, "1915", r -> {                              // buy gold:N gold coins with cash (CoinExchangeActivity, type:2)
            Store.Account a = who(r);
            int coins = num(r.pc().getOrDefault("gold", "0"), 0);
            payCash(a, fenFor(coins * rate("prerate")));
            a.goldcoins += coins;
            return Backend.resp(0, coins + " gold coins bought", "");
        });
        on(21, "1917", r -> {                              // gold:N yuan of cash for gold coins (Coin4CashActivity, type:3)
            Store.Account a = who(r);
            int cash = num(r.pc().getOrDefault("gold", "0"), 0);
            if (cash < 1) throw new Fail(-1, "no amount given");
            spend(a, coinsFor(cash * rate("prirate")));
            a.cashFen += cash * 100L;
            return Backend.resp(0, cash + " yuan of cash received", "");
        });
        on(25, "2201", r -> {                              // withdrawal (GetCashConfirmActivity): ap account,password,amount, pc card,bank,name; the bank pays it out
            String[] ap = r.get("ap").split(",", -1);          // the amount and the screen's fee of a twentieth of it
            Store.Account a = owner(ap);
            if (r.get("pc").split(",", -1).length < 3 || r.get("pc").contains(",,")) throw new Fail(-1, "card, bank and name required");
            long amount = fen(ap[2]);
            payCash(a, amount + (amount + 19) / 20);
            return Backend.resp(0, "withdrawal of " + ap[2] + " yuan accepted", "");
        });
        on(26, "1", r -> {                                 // phone fee (GetPhoneFeeConfirmActivity): ap account,password,amount,phone; own number 99%, another 98.5%, as the screen shows
            String[] ap = r.get("ap").split(",", -1);
            Store.Account a = owner(ap);
            if (ap.length < 4 || !ap[3].matches("[0-9]{11}")) throw new Fail(-1, "phone number required");
            payCash(a, fen(ap[2]) * (ap[3].equals(a.phone) ? 990 : 985) / 1000);
            return Backend.resp(0, ap[2] + " yuan of phone fee for " + ap[3] + " accepted", "");
        });

        // ===== headlines =====
        on(21, "2101", r -> {                              // the show page's places by position: a held one with its holder, a free one by its position only
            who(r);
            List<Integer> all = new ArrayList<>();
            for (int pos = 1; pos <= Store.HEADLINE_POSITIONS; pos++) all.add(pos);
            Page<Integer> p = new Page<>(all, r, 21);
            StringBuilder sb = new StringBuilder();
            for (int pos : p.items) {
                if (holder(pos) == null) { sb.append(el("headline", "pos", pos)); continue; }
                Store.Account a = Store.find(holder(pos).account);
                long waiting = Store.bids.stream().filter(b -> b.pos == pos).count();
                sb.append(el("headline", "accountid", a.id, "nickname", a.nickname(), "photourl", Store.avatar(a), "pos", pos,
                        "status", online(a), "locality", a.p("city"), "role", a.p("role"), "iswaiting", waiting > 1 ? "1" : "0"));
            }
            return ok(sb.toString());
        });
        on(21, "2102", r -> { who(r); return ok(headline(num(r.pc().getOrDefault("pos", "1"), 1))); });
        on(21, "2104", r -> {                              // who holds a position
            who(r);
            int pos = num(r.pc().getOrDefault("pos", r.pc().get("")), 1);
            Store.Bid b = holder(pos);
            return ok(el("headinfo", "account", b == null ? "" : b.account, "pos", pos));
        });
        on(21, "2103", r -> {                              // bid on a position (id:POS|bid:PRICE), paid in beans (银豆)
            Store.Account me = who(r);
            Map<String, String> pc = r.pc();
            int pos = num(pc.getOrDefault("id", "0"), 0), price = num(pc.getOrDefault("bid", "0"), 0);
            if (pos < 1 || pos > Store.HEADLINE_POSITIONS) throw new Fail(-1, "no such position");
            Store.Bid top = holder(pos);
            int min = top == null ? num(Store.params.get("headlinebase"), 0) : top.price + num(Store.params.get("headlinestep"), 0);
            if (price < min) throw new Fail(-1, "bid at least " + min);
            if (me.goldbean < price) return lack("beans", me.goldbean, price);
            me.goldbean -= price;
            Store.Bid b = new Store.Bid();
            b.pos = pos; b.account = me.id; b.price = price; b.time = System.currentTimeMillis();
            Store.bids.add(b);
            return template(0, "ok", "headlinebid", headline(pos));
        });

        // ===== products on offer (listing only) =====
        Backend.Command payitems = r -> ok(el("payitem", "id", "vip1", "period", "1", "unit", "month", "pay", "10")
                + el("payitem", "id", "gold100", "period", "0", "unit", "gold", "pay", "10"));
        on(21, "1703", payitems);
        on(25, "2203", r -> { who(r); return ok(""); });   // saved bank cards: none
        on(21, "1901", r -> { who(r);                      // card types for card fill
            return ok(el("fillcards", "") + el("fillcard", "title", "phone card", "cardtype", "1", "notes", "", 
                    el("input", "name", "cardno", "title", "card number", "minlength", 10, "maxlength", 20, "type", "1")
                    + el("input", "name", "cardpwd", "title", "card password", "minlength", 6, "maxlength", 20, "type", "1"))); });

        // ===== payment, charge, card fill, VIP purchase, Alipay / UnionPay orders: never paid here =====
        Backend.Command unpaid = r -> { who(r); throw new Fail(-1, UNPAID); };
        for (String cd : new String[] {"1702", "1903", "1911"}) on(21, cd, unpaid);
        on(21, "1913", r -> {                              // an Alipay order for accountid|name|desc|fee: an order number of its own, no real sign
            who(r);                                        // (the stand-in Alipay service then leaves it unpaid)
            Map<String, String> pc = r.pc();
            String fee = pc.getOrDefault("fee", "");
            fen(fee);                                      // an amount of yuan
            return ok(el("notify", el("partner", "stand-in") + el("seller", "stand-in") + el("out_trade_no", "A" + Store.next())
                    + el("subject", Backend.esc(pc.getOrDefault("name", ""))) + el("body", Backend.esc(pc.getOrDefault("desc", "")))
                    + el("total_fee", fee) + el("notify_url", Backend.base() + "/alipay/notify") + el("sign", "") + el("sign_type", "RSA")));
        });
        on(31, "0003", r -> {                              // a UnionPay trade number for account*subject*desc*amount (the plugin leaves it unpaid)
            who(r);
            String[] order = r.get("pc").split("\\*");
            fen(order[order.length - 1]);
            return Backend.resp(0, "ok", "", "trade_no", "U" + Store.next());
        });
        on(21, "1907", r -> { who(r);                      // the bank account to pay into: bank:holder:number.
            return ok(el("recommend", "示例银行:城市交友收款户:6222000000000000000.")); });
        Backend.Command payText = r -> { who(r); return ok("bank transfer is not available*payments are refused by this stand-in"); };
        on(21, "1908", payText);
        on(21, "1909", payText);
        on(21, "1910", payText);
    }
}
