// Stand-in for the app's HTTP backend (service.example, api.example, info.notify.example:8080 and the other backend hosts): JDK HTTP server, commands dispatched on (si, cd), answers computed from an in-memory Store.
import alvoVan.max.util.encode.Codec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class Backend {

    /** One command: computes the XML body from the request and the store. */
    interface Command { String run(Req r) throws Exception; }

    /** Path routes, matched by longest prefix. Other stand-ins (app wall, game centre) register theirs in routes(). */
    static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<>();
    /** (si, cd) commands of /portal/android20.do, key "si/cd"; registered by Commands. */
    static final Map<String, Command> COMMANDS = new HashMap<>();

    static void routes() {
        HttpHandler portal = Backend::portal;
        ROUTES.put("/portal/", portal);
        ROUTES.put("/gprs/", portal);
        ROUTES.put("/pull", ex -> reply(ex, 200, "text/xml; charset=UTF-8", Commands.pull(new Req(ex)).getBytes(StandardCharsets.UTF_8)));
        ROUTES.put("/files/", Backend::file);
        ROUTES.put("/img/", Backend::placeholder);
        // SDK stand-ins: add their path routes here, e.g. ROUTES.put("/g/gameCenter.do", GameCentre::handle);
        ROUTES.put("/appwall", AppWall::handle);
        ROUTES.put("/g/", GameCentre::handle);
    }

    public static void main(String[] args) throws Exception {
        Commands.register();
        Channels.register();
        routes();
        for (Store.Account a : Store.accounts.values()) Commands.imRegister(a);
        for (String port : (args.length == 0 ? new String[] {"80", "8080"} : args)) {
            HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(port)), 50);
            server.createContext("/", Backend::route);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.out.println("backend stand-in listening on port " + port);
        }
    }

    static void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String best = null;
            for (String prefix : ROUTES.keySet())
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
            if (best == null) { reply(ex, 404, "text/plain", "no route".getBytes()); return; }
            ROUTES.get(best).handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void portal(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        String key = r.raw("si") + "/" + r.raw("cd");
        Command c = COMMANDS.get(key);
        String xml;
        try {
            synchronized (Store.class) { xml = c == null ? resp(-1, "unknown command " + key, "") : c.run(r); }
        } catch (Commands.Fail f) {
            boolean login = (f.code == -1001 || f.code == -1003) && Commands.TEMPLATED.contains(key);
            xml = login ? resp(f.code, f.getMessage(), "", "template", "login") : resp(f.code, f.getMessage(), "");
        } catch (Exception e) {
            e.printStackTrace();
            xml = resp(-1, "bad request: " + e.getMessage(), "");
        }
        System.out.println(ex.getRequestMethod() + " " + key + " " + r.params + " -> " + xml);
        reply(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Uploaded files, kept in the store and served back at the URL the upload answered. */
    static void file(HttpExchange ex) throws IOException {
        Store.Blob b = Store.files.get(ex.getRequestURI().getPath());
        if (b == null) { placeholder(ex); return; }
        reply(ex, 200, b.type, b.data);
    }

    /** A plain one-colour PNG for image URLs with nothing uploaded; the colour follows the path. */
    static void placeholder(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        reply(ex, 200, "image/png", out.toByteArray());
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Base URL of this stand-in for files and images it hands out. */
    static String base() { return System.getProperty("stub.base", "http://service.example"); }

    // ---- requests ----

    /** A request: raw parameters of the query and of a form body, the raw body, and the caller's address. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final String remote;
        final String contentType;

        Req(HttpExchange ex) throws IOException {
            body = ex.getRequestBody().readAllBytes();
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            parse(ex.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.UTF_8));
        }

        private void parse(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                try { v = URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { /* keep raw */ }
                params.put(k, v);
            }
        }

        String raw(String k) { return params.get(k); }
        /** The parameter in plain text: Codec-encoded values decoded, others as sent. */
        String get(String k) { return decode(params.get(k)); }
        int num(String k, int dflt) {
            try { return Integer.parseInt(raw(k).trim()); } catch (Exception e) { return dflt; }
        }
        /** The pc payload "k:v|k:v" as a map (the whole text under "" too). */
        Map<String, String> pc() { return kv(get("pc")); }
    }

    static Map<String, String> kv(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("", s == null ? "" : s);
        if (s == null) return m;
        for (String part : s.split("\\|")) {
            int i = part.indexOf(':');
            if (i > 0) m.put(part.substring(0, i).trim().toLowerCase(), part.substring(i + 1));
        }
        return m;
    }

    /** A value in the client's form Codec.encode(Codec.encrypt(x)) decoded with the project's Codec; anything else as sent. */
    static String decode(String v) {
        if (v == null) return null;
        String plain = Codec.decode(v);
        return Codec.encode(Codec.encrypt(plain)).equals(v) ? plain : v;
    }

    // ---- XML ----

    static String esc(Object o) {
        String s = o == null ? "" : String.valueOf(o);
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An element with attributes given as name, value pairs, and optional inner XML. */
    static String el(String name, Object... attrs) {
        StringBuilder sb = new StringBuilder("<").append(name);
        int n = attrs.length - (attrs.length % 2);
        for (int i = 0; i < n; i += 2) sb.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
        if (attrs.length % 2 == 1) return sb.append('>').append(attrs[attrs.length - 1]).append("</").append(name).append('>').toString();
        return sb.append("/>").toString();
    }

    /** The envelope every parser reads first: extra attributes (pairs) after the description, then children. */
    static String resp(int error, String description, String children, Object... attrs) {
        Object[] all = new Object[attrs.length + 5];
        all[0] = "error"; all[1] = error; all[2] = "description"; all[3] = description;
        System.arraycopy(attrs, 0, all, 4, attrs.length);
        all[all.length - 1] = children;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + el("response", all);
    }
}
