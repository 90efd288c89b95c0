// App-centre routes of the backend stand-in (stubs/server/Backend.java): the server menu (21/2301), channel pages (21/2302), channel content and its comments (21/2303) from a configured catalogue, and the contacts backup (21/2304) kept per account.
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Channels {

    /** A node of the catalogue: a menu entry, a channel, an article, a picture, a file, a book or a chapter. */
    static final class Node {
        final String id, name, type; String url = "", text = "", file = "";
        final List<Node> children = new ArrayList<>();
        Node(String id, String name, String type) { this.id = id; this.name = name; this.type = type; }
        Node add(Node n) { children.add(n); NODES.put(n.id, n); return n; }
    }

    static final class Comment { String account, nickname, content; long time; }

    /** Menu entries of the app centre: name, comment, channel id, page key. */
    static final String[][] MENU = {{"资讯", "新闻、笑话、图片每日更新", "100", "news"}, {"读书", "热门小说在线阅读", "200", "book"}};
    static final Map<String, Node> PAGES = new LinkedHashMap<>();
    static final Map<String, Node> NODES = new LinkedHashMap<>();
    static final Map<String, List<Comment>> COMMENTS = new LinkedHashMap<>();
    static final Map<String, List<String>> BACKUPS = new LinkedHashMap<>();   // account -> "name:phone,phone"
    static final int PAGE_LINES = 20;

    static {
        Node news = page("news", "资讯");
        for (String[] c : new String[][] {{"101", "新闻"}, {"102", "笑话"}}) {
            Node ch = news.add(new Node(c[0], c[1], "12"));
            for (int i = 1; i <= 12; i++) article(ch, c[0] + "-" + i, c[1] + " " + i, 30 + 10 * i);
        }
        Node pics = news.add(new Node("103", "图片", "13"));
        for (int i = 1; i <= 4; i++) { Node p = pics.add(new Node("103-" + i, "图片 " + i, "13")); p.url = Backend.base() + "/img/pic-103-" + i + ".png"; }
        Node files = news.add(new Node("104", "铃声下载", "14"));
        for (int i = 1; i <= 3; i++) { Node f = files.add(new Node("104-" + i, "铃声 " + i, "14")); f.file = "ring-" + i + ".mp3"; }
        Node topics = news.add(new Node("105", "专题", "11"));
        topics.url = "topics";
        Node topicPage = page("topics", "专题");
        for (String[] c : new String[][] {{"106", "春节专题"}, {"107", "旅游专题"}}) {
            Node ch = topicPage.add(new Node(c[0], c[1], "12"));
            for (int i = 1; i <= 3; i++) article(ch, c[0] + "-" + i, c[1] + " " + i, 25);
        }
        Node book = page("book", "读书");
        book.add(new Node("novel", "读书", "22"));   // marks a book page; its id is the first title
        for (String[] c : new String[][] {{"201", "都市小说"}, {"202", "武侠小说"}}) {
            Node ch = book.add(new Node(c[0], c[1], "22"));
            for (int b = 1; b <= 3; b++) {
                Node bk = ch.add(new Node(c[0] + "-" + b, c[1] + " 第" + b + "部", "22"));
                for (int k = 1; k <= 15; k++) {
                    Node chapter = bk.add(new Node(bk.id + "-" + k, "第" + k + "章", "22"));
                    chapter.text = lines(bk.name + " 第" + k + "章", 12);
                }
            }
        }
    }

    static Node page(String key, String name) {
        Node n = new Node(key, name, "0");
        n.children.add(n);   // the first entry of a page is its header
        PAGES.put(key, n);
        return n;
    }

    static void article(Node channel, String id, String name, int lineCount) {
        channel.add(new Node(id, name, channel.type)).text = lines(name, lineCount);
    }

    static String lines(String name, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count; i++) sb.append(name).append(" 第").append(i).append("段。").append(i < count ? "\n" : "");
        return sb.toString();
    }

    static String el(String n, Object... a) { return Backend.el(n, a); }

    static String list(int pages, int page, int total, int count) {
        return el("list", "totalPage", pages, "curPage", page, "totalNum", total, "curNum", count);
    }

    static void register() {
        Commands.on(21, "2301", r -> {                    // app-centre menu: pc=parent:0|key:
            Commands.who(r);
            StringBuilder sb = new StringBuilder();
            for (String[] m : MENU)
                sb.append(el("menu", "name", m[0], "comment", m[1], "iconprefix", Backend.base() + "/img/menu-", "iconsuffix", m[3],
                        "linkurl", "", "channelid", m[2], "pagekey", m[3], "pageparams", m[2]));
            return Commands.ok(sb.toString());
        });
        Commands.on(21, "2302", r -> {                    // a channel page or a menu: pc=key:KEY|params:..; the header entry first
            Commands.who(r);
            Node page = PAGES.get(r.pc().get("key"));
            if (page == null) throw new Commands.Fail(-1, "no such page: " + r.pc().get("key"));
            StringBuilder sb = new StringBuilder(list(1, 1, page.children.size(), page.children.size()));
            for (Node n : page.children) sb.append(el("entry", "id", n.id, "name", n.name, "type", n.type, "url", n.url));
            return Commands.ok(sb.toString());
        });
        Commands.on(21, "2303", r -> {                    // content: pc=type:T|act:A|id:ID|key:K|text:X, pg
            Store.Account me = Commands.who(r);
            Map<String, String> pc = r.pc();
            String act = pc.getOrDefault("act", "0001"), id = pc.get("id");
            int pg = Math.max(1, r.num("pg", 1));
            if (!act.equals("0001")) return comments(me, act, id, pc.getOrDefault("text", ""), pg);
            Node n = NODES.get(id);
            if (n == null) throw new Commands.Fail(-1, "no such content: " + id);
            if (!n.children.isEmpty()) {                  // a channel, a book category or a book: a page of names
                int ps = 10, total = n.children.size(), pages = Math.max(1, (total + ps - 1) / ps);
                List<Node> items = n.children.subList(Math.min(total, (pg - 1) * ps), Math.min(total, pg * ps));
                StringBuilder sb = new StringBuilder(list(pages, pg, total, items.size()));
                for (Node c : items) sb.append(el("item", "id", c.id, "name", c.name, "fileurl", "", "filename", ""));
                return Commands.ok(sb.toString());
            }
            if (!n.url.isEmpty()) return Commands.ok(el("image", "url", n.url));
            if (!n.file.isEmpty())
                return Commands.ok(el("item", "id", n.id, "name", "", "fileurl", Backend.base() + "/files/" + n.file, "filename", n.name, ""));
            String[] all = n.text.split("\n");            // an article or a chapter: one page of its lines
            boolean chapter = n.type.equals("22");
            int ps = chapter ? all.length : PAGE_LINES, pages = Math.max(1, (all.length + ps - 1) / ps);
            int from = Math.min(all.length, (pg - 1) * ps);
            String text = String.join("\n", java.util.Arrays.copyOfRange(all, from, Math.min(all.length, from + ps)));
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()), time = new SimpleDateFormat("HH:mm").format(new Date());
            return Commands.ok(list(pages, pg, all.length, ps) + (chapter
                    ? el("item", "id", n.id, "name", "", "fileurl", "", "filename", "", Backend.esc(text))
                    : el("item", "id", n.id, "name", "", "fileurl", "", "filename", "", "title", n.name, "date", date, "time", time, Backend.esc(text))));
        });
        Commands.on(21, "2304", r -> {                    // contacts backup: pc=act:count|backup|restore, ct=lines "name:phone,phone"
            Store.Account me = Commands.who(r);
            String act = r.pc().getOrDefault("act", "count");
            List<String> saved = BACKUPS.computeIfAbsent(me.id, k -> new ArrayList<>());
            if (act.equals("backup")) {
                saved.clear();
                for (String line : Backend.decode(r.raw("ct") == null ? "" : r.raw("ct")).split("\n"))
                    if (line.indexOf(':') > 0) saved.add(line);
            }
            StringBuilder sb = new StringBuilder(el("backup", "count", saved.size()));
            if (act.equals("restore"))
                for (String line : saved) {
                    int i = line.indexOf(':');
                    sb.append(el("contact", "name", line.substring(0, i), "phones", line.substring(i + 1)));
                }
            return Commands.ok(sb.toString());
        });
    }

    /** act 0002 reads a page of the comments of id (newest first); 0003 adds the caller's comment, then answers the first page. */
    static String comments(Store.Account me, String act, String id, String text, int pg) {
        List<Comment> list = COMMENTS.computeIfAbsent(id, k -> new ArrayList<>());
        if (act.equals("0003")) {
            if (text.trim().isEmpty()) throw new Commands.Fail(-1, "empty comment");
            Comment c = new Comment();
            c.account = me.id; c.nickname = me.nickname(); c.content = text.trim(); c.time = System.currentTimeMillis();
            list.add(0, c);
            pg = 1;
        } else if (!act.equals("0002")) {
            throw new Commands.Fail(-1, "unknown action " + act);
        }
        int ps = 10, total = list.size(), pages = Math.max(1, (total + ps - 1) / ps);
        List<Comment> items = list.subList(Math.min(total, (pg - 1) * ps), Math.min(total, pg * ps));
        StringBuilder sb = new StringBuilder(list(pages, pg, total, items.size()));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Comment c : items)
            sb.append(el("comment", "account", c.account, "nickname", c.nickname, "content", c.content, "time", f.format(new Date(c.time))));
        return Commands.ok(sb.toString());
    }
}
