// Stand-in for the game centre's game-listing server (api.example/g/gameCenter.do, com.meltezo.game): transCodes 110001 game list, 110002 game detail, 110003 install/activation report and 110007 banner ads, answered in the JSON the game centre's tasks read, computed from a small store of games; checks each request's sign; serves the games' apk files under /g/apk/ (icons and screenshots are /img/ placeholders).
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GameCentre {

    static final String HOST = "http://api.example";
    /** The salt the client signs with (INetHandler.setSession). */
    static final String SALT = "SIGN_SALT_PLACEHOLDER";

    static final class Game {
        final String cd, name, pkg, type, recommend, intro; final double score; final int give, onliners; final boolean ad, privacy, official;
        final long updated;
        Game(String cd, String name, String pkg, String type, double score, int give, int onliners, String recommend, String intro,
             boolean ad, boolean privacy, boolean official, long updated) {
            this.cd = cd; this.name = name; this.pkg = pkg; this.type = type; this.score = score; this.give = give; this.onliners = onliners;
            this.recommend = recommend; this.intro = intro; this.ad = ad; this.privacy = privacy; this.official = official; this.updated = updated;
        }
        String icon() { return HOST + "/img/game/" + cd + "/icon.png"; }
        String apk() { return HOST + "/g/apk/" + cd + ".apk"; }
        String size() { return String.format("%.2f", AppWall.apkBytes(this.pkg, this.name).length / 1024.0 / 1024.0); }
    }

    static final class Ad { final String img, url, objcd, desc; final int type; Ad(String img, String url, String objcd, String desc, int type) { this.img = img; this.url = url; this.objcd = objcd; this.desc = desc; this.type = type; } }

    static final Map<String, Game> games = new LinkedHashMap<>();
    static final List<Ad> ads = new ArrayList<>();
    /** Reports by device and game ("imei/cd"): 1 installed, 2 activated (gift given). */
    static final Map<String, Integer> reports = new HashMap<>();

    static {
        long day = 24L * 3600 * 1000, t = 1765584000000L;
        add(new Game("G001", "星际战舰", "com.example.starfleet", "射击", 4.5, 100, 3210, "太空射击，手感流畅", "<p>驾驶战舰穿越星海。</p>", false, false, true, t));
        add(new Game("G002", "水果连连看", "com.example.fruitlink", "休闲", 4.0, 50, 1520, "经典连连看", "<p>连起相同的水果。</p>", true, false, false, t - day));
        add(new Game("G003", "三国志略", "com.example.sanguo", "策略", 3.5, 0, 860, "招兵买马，一统天下", "<p>经营城池，征战四方。</p>", false, true, false, t - 2 * day));
        ads.add(new Ad(HOST + "/img/game/ad1.png", "", "G001", "星际战舰 新版上线", 0));
        ads.add(new Ad(HOST + "/img/game/ad2.png", "http://web.example/news", "", "游戏中心 本周活动", 1));
    }

    static void add(Game g) { games.put(g.cd, g); }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/g/apk/")) { apk(ex, path); return; }
        Backend.Req r = new Backend.Req(ex);
        String json;
        synchronized (GameCentre.class) { json = answer(r); }
        System.out.println(ex.getRequestMethod() + " gameCentre " + r.params + " -> " + json);
        Backend.reply(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static String answer(Backend.Req r) {
        String json = r.raw("json") == null ? "" : r.raw("json");
        String timestamp = String.valueOf(r.raw("timestamp"));
        if (!AppWall.md5((json + timestamp + SALT).replaceAll("[\\u4e00-\\u9fa5]", "")).equals(r.raw("sign"))) return ret(-1, "签名错误", null);
        Map<String, String> p = params(json);
        String code = String.valueOf(r.raw("transCode"));
        switch (code) {
            case "110001": {
                int page = num(p.get("currPage"), 1), size = num(p.get("pageSize"), 15);
                List<Game> all = new ArrayList<>(games.values());
                StringBuilder sb = new StringBuilder();
                for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
                    Game g = all.get(i);
                    if (sb.length() > 0) sb.append(',');
                    sb.append("{\"cd\":").append(AppWall.q(g.cd)).append(",\"icon\":").append(AppWall.q(g.icon())).append(",\"name\":").append(AppWall.q(g.name))
                      .append(",\"score\":").append(g.score).append(",\"size\":").append(AppWall.q(g.size())).append(",\"give\":").append(AppWall.q(String.valueOf(g.give)))
                      .append(",\"unit\":\"淘币\",\"recommand\":").append(AppWall.q(g.recommend)).append(",\"type\":").append(AppWall.q(g.type))
                      .append(",\"onliners\":").append(g.onliners).append(",\"url\":").append(AppWall.q(g.apk())).append(",\"packagename\":").append(AppWall.q(g.pkg)).append('}');
                }
                return ret(0, "", "[" + sb + "]");
            }
            case "110002": {
                Game g = games.get(p.get("gameCd"));
                if (g == null) return ret(1, "游戏不存在", null);
                String imgs = HOST + "/img/game/" + g.cd + "/shot1.png," + HOST + "/img/game/" + g.cd + "/shot2.png";
                return ret(0, "", "{\"cd\":" + AppWall.q(g.cd) + ",\"name\":" + AppWall.q(g.name) + ",\"icon\":" + AppWall.q(g.icon()) + ",\"size\":" + AppWall.q(g.size())
                        + ",\"score\":" + AppWall.q(String.valueOf(g.score)) + ",\"packageName\":" + AppWall.q(g.pkg) + ",\"give\":" + AppWall.q(String.valueOf(g.give))
                        + ",\"unit\":\"淘币\",\"type\":" + AppWall.q(g.type) + ",\"language\":\"中文\",\"recommend\":" + AppWall.q(g.recommend)
                        + ",\"version\":\"1.0\",\"updatetime\":" + g.updated + ",\"imgs\":" + AppWall.q(imgs) + ",\"intro\":" + AppWall.q(g.intro)
                        + ",\"isVertical\":0,\"isVirus\":0,\"isAd\":" + (g.ad ? 1 : 0) + ",\"isPrivate\":" + (g.privacy ? 1 : 0)
                        + ",\"isOfficial\":" + (g.official ? 1 : 0) + ",\"url\":" + AppWall.q(g.apk()) + "}");
            }
            case "110003": {
                Game g = games.get(p.get("gameCd"));
                if (g == null) return ret(1, "游戏不存在", null);
                String key = p.get("imei") + "/" + g.cd;
                int state = num(p.get("state"), 0), was = reports.getOrDefault(key, 0);
                if (state == 1) {
                    if (was >= 1) return ret(14, "已上报安装", null);
                    reports.put(key, 1);
                    return ret(0, "", null);
                }
                if (state == 2) {
                    if (was == 0) return ret(2, "请先安装" + g.name, null);
                    if (was == 2) return ret(14, "已经赠送过", null);
                    reports.put(key, 2);
                    return ret(0, g.give > 0 ? "试玩" + g.name + "，获赠" + g.give + "淘币" : "", null);
                }
                return ret(1, "未知状态 " + p.get("state"), null);
            }
            case "110007": {
                StringBuilder sb = new StringBuilder();
                for (Ad a : ads) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append("{\"img\":").append(AppWall.q(a.img)).append(",\"url\":").append(AppWall.q(a.url)).append(",\"objcd\":").append(AppWall.q(a.objcd))
                      .append(",\"desc\":").append(AppWall.q(a.desc)).append(",\"type\":").append(a.type).append('}');
                }
                return ret(0, "", "[" + sb + "]");
            }
            default:
                return ret(1, "unknown transCode " + code, null);
        }
    }

    static String ret(int ret, String msg, String data) {
        return "{\"ret\":" + ret + ",\"msg\":" + AppWall.q(msg) + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    /** The request's flat json, {"k":"v",...} with unescaped string values, as a map. */
    static Map<String, String> params(String json) {
        Map<String, String> m = new HashMap<>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        while (matcher.find()) m.put(matcher.group(1), matcher.group(2));
        return m;
    }

    static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; }
    }

    static void apk(HttpExchange ex, String path) throws IOException {
        Game g = games.get(path.substring("/g/apk/".length()).replace(".apk", ""));
        if (g == null) { Backend.reply(ex, 404, "text/plain", "no such apk".getBytes()); return; }
        Backend.reply(ex, 200, "application/vnd.android.package-archive", AppWall.apkBytes(g.pkg, g.name));
    }
}
