// Stand-in for the shop's API server (the real one can't be had here): an HTTP server on 127.0.0.1 answering every
// endpoint the app calls in the flat JSON the app reads, computed from seed.json and from the requests.
package com.torvera.app.watchstore.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Page length for get_product when the request gives no pagesize.
     */
    private static final int PAGE_SIZE = 10;
    // get_product filter keys, each matched against the product attribute of the same name (comma lists: all given ids)
    private static final String[] FILTER_KEYS = {"pinpai", "xilie", "price_rank", "xique", "jixin", "biaojing",
            "biaopan_kedu", "biaopan_color", "biaopan_xingzhuang", "biaokou_cat", "biaoke_digai", "fangshui",
            "gongneng", "jishurz", "fabu_time", "changhe", "songli", "shiyong_renqun", "biaoti_material",
            "biaodai_material"};
    // product params: group title, then label / attribute pairs ("=x": the raw value, else CommonInfo titles)
    private static final String[][] PARAMS = {
            {"基本信息", "品牌", "pinpai", "系列", "xilie", "型号", "=bianhao", "发布时间", "fabu_time", "适用人群", "shiyong_renqun"},
            {"机芯", "机芯类型", "jixin", "技术认证", "jishurz", "复杂功能", "gongneng"},
            {"外观", "表径", "=diameter", "表壳材质", "biaoti_material", "表盘颜色", "biaopan_color", "表盘形状",
                    "biaopan_xingzhuang", "表盘刻度", "biaopan_kedu", "表壳底盖", "biaoke_digai", "防水", "fangshui"},
            {"表带", "表带材质", "biaodai_material", "表扣类型", "biaokou_cat"}};

    private final HttpServer http;
    private final JsonObject seed;
    /**
     * Maps each common_info id to its title; used to turn a product's comma list of attribute ids
     * into names.
     */
    private final Map<String, String> titles = new HashMap<>();
    /**
     * Working copies of the seed rows, reshaped at start-up. The user list also grows and changes
     * with requests. After start-up all of them are read and written only inside handle's lock.
     */
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    /**
     * Next uid for a new account; the constructor raises it past every seeded uid.
     */
    private int nextUid = 1000;
    /**
     * Volatile because the setter runs on whatever thread calls it, outside the lock, while
     * request threads read it.
     */
    private volatile boolean outdated;

    /**
     * Port 0 lets the system pick a free port, which baseUrl() then reports; the server already
     * accepts requests when this returns.
     */
    public static ShopServer start() {
        return new ShopServer(0);
    }

    public static void main(String[] args) {
        // An optional first argument fixes the port; a non-numeric one throws
        // NumberFormatException.
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Shop API stand-in at " + server.baseUrl());
    }

    private ShopServer(int port) {
        try {
            // Any I/O failure here, such as a missing seed or a port already taken, surfaces as
            // UncheckedIOException.
            seed = loadSeed();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // common_info must be loaded before the products, because params() resolves attribute ids
        // through titles while each product is built.
        for (JsonElement e : seed.getAsJsonArray("common_info")) {
            titles.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "title"));
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            // Deep-copied so the added fields never change the seed object, whose common_info and
            // districts answer() still serves directly.
            JsonObject p = e.getAsJsonObject().deepCopy();
            // The id is repeated as pid. cover is a path relative to the server root. params is
            // computed once here, not per request.
            p.addProperty("pid", p.get("id").getAsLong());
            p.addProperty("cover", "/img/p" + str(p, "id") + ".png");
            p.add("params", params(p));
            products.add(p);
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String img = "/img/a" + str(a, "id");
            a.addProperty("cover", img + ".png");
            // picture is a string holding a JSON array, not an array itself: for id 7 it is the
            // text ["/img/a7_1.png","/img/a7_2.png","/img/a7_3.png"].
            a.addProperty("picture", GSON.toJson(List.of(img + "_1.png", img + "_2.png", img + "_3.png")));
            articles.add(a);
        }
        // Each comment is reshaped once into the nested form the comment endpoints return.
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(comment(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            // A password is kept as an array of accepted forms; a seeded user starts with its one
            // seeded form.
            u.add("password", arr(str(u, "password")));
            users.add(u);
            // Keeps new uids above every seeded one: seeded uids 1000 and 1005 give 1006, and with
            // no users it stays 1000.
            nextUid = Math.max(nextUid, u.get("uid").getAsInt() + 1);
        }
        http.createContext("/", this::handle);
        // The cached pool can run several requests at once, which is why handle locks around the
        // data. Daemon threads keep the pool from holding the JVM open.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        // Started last: setExecutor must come before start, and no request should reach handle
        // before the data is in place.
        http.start();
    }

    public String baseUrl() {
        // Reports the port actually bound, so with port 0 this is the one the system picked.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** While set, every API endpoint but the newest-version ones answers code 9, "please update". */
    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public void stop() {
        // A delay of 0 stops without waiting for exchanges in progress.
        http.stop(0);
    }

    private static JsonObject loadSeed() throws IOException {
        // The classpath copy is tried first. Otherwise the path is resolved against the working
        // directory, and a missing file throws NoSuchFileException.
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/server/com/torvera/app/watchstore/server/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Only the last two path parts count: /api/get_product gives name get_product and dir
            // api. The root path / splits to nothing, so both are empty.
            String[] seg = ex.getRequestURI().getPath().split("/");
            String name = seg.length > 0 ? seg[seg.length - 1] : "";
            String dir = seg.length > 1 ? seg[seg.length - 2] : "";
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            // The query and the form body are merged; for a key present in both, the body's value
            // wins.
            f.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            // Any path ending in png, jpg, jpeg or gif, in any case and under any folder, gets a
            // generated image before endpoint names are looked at. It is always sent as image/png.
            if (name.matches("(?i).+\\.(png|jpe?g|gif)")) {
                send(ex, 200, "image/png", png(name));
                return;
            }
            // Any name under dl/ gets a short text body with the APK content type, which serves
            // the download url the version endpoints build.
            if (dir.equals("dl")) {
                send(ex, 200, "application/vnd.android.package-archive", ("stand-in " + name).getBytes(UTF_8));
                return;
            }
            Object out;
            // One lock per server: the handlers mutate users and nextUid and read the shared
            // lists, while requests may run on several pool threads.
            synchronized (this) {
                out = dir.equals("html") ? html(name, f) : answer(name, f);
            }
            // null means no such endpoint or page, a String is HTML, and anything else is a JSON
            // element.
            if (out == null) {
                send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(UTF_8));
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        // Splits on & and then on the first =. A pair without = maps to an empty value, and a
        // repeated key keeps its last value: a=1&b&a=2 gives a=2 and b empty. URLDecoder also
        // turns + into a space.
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            m.put(URLDecoder.decode(k, UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    private JsonElement answer(String name, Map<String, String> f) {
        // While outdated, only the two version endpoints still answer. Every other name gets code
        // 9, even one that is not an endpoint; pages under html/ bypass this.
        if (outdated && !name.equals("get_newest_vasition") && !name.equals("test_update")) return code(9);
        switch (name) {
            // data.php only reports success.
            case "data.php": return code(0);
            case "common_info": return seed.get("common_info");
            case "district": return seed.get("districts");
            case "get_newest_vasition":
            case "test_update": {
                // Copied so the added code and url never reach the seed; the url points at this
                // server's dl/ folder, which handle answers.
                JsonObject v = seed.getAsJsonObject("version").deepCopy();
                v.addProperty("code", 0);
                v.addProperty("url", baseUrl() + "dl/" + str(v, "apkname"));
                return v;
            }
            // products
            case "get_product": return getProduct(f);
            // Several ids come back in the order asked, and unknown ones are left out.
            case "get_product_by_id": return productList(byIds(f.get("pid")));
            case "get_product_by_ids": return productList(byIds(f.get("pids")));
            case "get_product_with_params_by_id": {
                List<JsonObject> l = byIds(f.get("pid"));
                // Returns the bare product object with its params, not wrapped in a list or a
                // code; an unknown pid gives an empty object.
                return l.isEmpty() ? new JsonObject() : l.get(0);
            }
            // The home sections take the six products highest in hits, or the newest by
            // create_time, among those that pass the filter.
            case "get_home_remen": return productList(top(products, p -> true, "hits", 6));
            case "get_home_new": return productList(top(products, p -> true, "create_time", 6));
            case "get_home_xique": return productList(top(products, p -> !str(p, "xique").isEmpty(), "hits", 6));
            case "get_home_tejian": return productList(top(products, p -> str(p, "tejian").equals("1"), "hits", 6));
            case "recommend_product_by_price_rank":
                // price is compared with price_rank as text, so a missing price parameter matches
                // no product.
                return productList(top(products, p -> str(p, "price_rank").equals(f.get("price")), "hits", 6));
            case "get_product_images_by_product_id": return images(f.get("pid"));
            case "get_comment_by_product_id":
                return comments(c -> str(c, "type").equals("1") && str(c, "pid").equals(f.get("pid")));
            case "get_all_comment": return comments(c -> str(c, "uid").equals(f.get("uid")));
            case "user_comments": return userComments(f.get("uid"));
            case "search_products_articles_forums": return search(f.get("keyword"));
            // articles
            case "get_tuijian_zixun": return articleList(top(articles, tag("tuijian"), "hits", 10));
            case "get_home_toutiao": return articleList(top(articles, tag("toutiao"), "create_time", 6));
            case "get_home_tuijian": return articleList(top(articles, tag("tuijian"), "create_time", 6));
            case "get_home_zhanhui": return articleList(top(articles, tag("zhanhui"), "create_time", 3));
            case "get_home_mingxing_tuijian": return articleList(top(articles, tag("mingxing"), "hits", 3));
            case "get_home_mingxing_zuixin": return articleList(top(articles, tag("mingxing"), "create_time", 6));
            case "get_zixun_zuixin":
            case "get_zixun_zuixin_bottom": return articleList(top(articles, category(f), "create_time", 6));
            case "get_zixun_remen":
            case "get_zixun_reci": return articleList(top(articles, category(f), "hits", 6));
            case "get_zixun_toutiao": return articleList(top(articles, category(f).and(tag("toutiao")), "hits", 6));
            case "get_zixun_tuijian": return articleList(top(articles, category(f).and(tag("tuijian")), "hits", 6));
            // Sorting by id ascending with a limit of 1 returns the single article with that id,
            // or an empty list.
            case "get_zixun_by_id": return articleList(top(articles, a -> str(a, "id").equals(f.get("id")), "id", 1));
            // A blank keyword matches every article, so this then lists the 20 newest.
            case "select_zixun": return articleList(top(articles, a -> matches(a, f.get("keyword")), "create_time", 20));
            // users
            case "regist_user": return register(f);
            case "account_login": return accountLogin(f);
            case "check_code_login": return codeLogin(f);
            case "wx_login": return wxLogin(f);
            case "delete_wx_auth": return deleteWx(f);
            case "reset_password": return resetPassword(f);
            case "change_mobile": return changeMobile(f);
            case "change_password": return changePassword(f);
            case "is_bind_mobile": {
                // Code 0 when a user with a mobile carries thirdid as wx_openid or as wechat_id,
                // else code 2. Since wxLogin sets wechat_id to the uid, a bound user's uid matches
                // too.
                String id = f.get("thirdid");
                return code(users.stream().anyMatch(u -> id != null && !str(u, "mobile").isEmpty()
                        && (id.equals(str(u, "wx_openid")) || id.equals(str(u, "wechat_id")))) ? 0 : 2);
            }
            // Unknown names give null, which handle answers with a 404.
            default: return null;
        }
    }

    // ---- products

    private JsonObject getProduct(Map<String, String> f) {
        String keyword = f.get("edit_keyword");
        // Keeps products that match the keyword and whose attribute lists contain every id given
        // for each filter key. With pinpai=3, a product whose pinpai is "3,7" passes; with
        // pinpai=3,5 it does not. Blank filters are ignored.
        List<JsonObject> all = products.stream()
                .filter(p -> matches(p, keyword) && Arrays.stream(FILTER_KEYS)
                        .allMatch(k -> blank(f.get(k)) || ids(str(p, k)).containsAll(ids(f.get(k)))))
                .sorted(sortOrder(f)).collect(Collectors.toList());
        int size = f.containsKey("pagesize") ? Integer.parseInt(f.get("pagesize")) : PAGE_SIZE;
        JsonObject r = code(0);
        // With no page parameter, only the first page is returned, and listsize is the count
        // returned, not the total.
        if (!f.containsKey("page")) {
            List<JsonObject> l = all.subList(0, Math.min(size, all.size()));
            r.addProperty("listsize", l.size());
            r.addProperty("page", 1);
            r.addProperty("pagesize", size);
            r.add("products", arr(l));
            return r;
        }
        // The answer's page is the next one to ask for: the app sends it back on load-more.
        int page = Math.max(1, Integer.parseInt(f.get("page")));
        int from = Math.min((page - 1) * size, all.size());
        List<JsonObject> l = all.subList(from, Math.min(from + size, all.size()));
        r.addProperty("listsize", all.size());
        r.addProperty("page", page + 1);
        r.addProperty("pagesize", size);
        r.add("products", arr(l));
        return r;
    }

    private static Comparator<JsonObject> sortOrder(Map<String, String> f) {
        // The default order is by id, ascending.
        Comparator<JsonObject> c = Comparator.comparingDouble(p -> num(p, "id"));
        // sort_hot wins over the other keys, then sort_new. Only their presence matters, not their
        // value.
        if (f.containsKey("sort_hot")) return Comparator.comparingDouble((JsonObject p) -> num(p, "hits")).reversed();
        // create_time is compared as text, not parsed as a date.
        if (f.containsKey("sort_new")) return Comparator.comparing((JsonObject p) -> str(p, "create_time")).reversed();
        // sort_price takes precedence over sort_diameter. The chosen attribute sorts ascending,
        // with id as the tiebreak.
        String key = f.containsKey("sort_price") ? "sort_price" : f.containsKey("sort_diameter") ? "sort_diameter" : null;
        if (key == null) return c;
        String attr = key.equals("sort_price") ? "mar_price" : "diameter";
        c = Comparator.comparingDouble((JsonObject p) -> num(p, attr)).thenComparing(c);
        // A value of 1 reverses the whole comparator, tiebreak included: the highest prices come
        // first and, among equal prices, the highest ids.
        return "1".equals(f.get(key)) ? c.reversed() : c;
    }

    private boolean matches(JsonObject o, String keyword) {
        if (blank(keyword)) return true;
        // Joins the searchable fields, with missing ones as empty text, plus the brand and series
        // names resolved from their ids, so a search by a brand's name finds its products.
        // Articles go through the same text.
        String text = String.join(" ", str(o, "title"), str(o, "bieming"), str(o, "bianhao"), str(o, "keywords"),
                str(o, "desc"), str(o, "writer"), str(o, "reci_title"), titles(str(o, "pinpai")), titles(str(o, "xilie")));
        // A case-insensitive substring test on the trimmed keyword.
        return text.toLowerCase().contains(keyword.trim().toLowerCase());
    }

    private List<JsonObject> byIds(String ids) {
        List<JsonObject> l = new ArrayList<>();
        // Keeps the requested order and any repeats: "5,2,5,99" gives products 5, 2 and 5, and
        // drops 99 if no product has that id.
        for (String id : ids(ids)) {
            products.stream().filter(p -> str(p, "id").equals(id)).findFirst().ifPresent(l::add);
        }
        return l;
    }

    /**
     * A single fixed page whose page size equals the count, in the same shape get_product uses.
     */
    private static JsonObject productList(List<JsonObject> l) {
        JsonObject r = code(0);
        r.addProperty("listsize", l.size());
        r.addProperty("page", 1);
        r.addProperty("pagesize", l.size());
        r.add("products", arr(l));
        return r;
    }

    private JsonArray params(JsonObject p) {
        JsonArray groups = new JsonArray();
        // Each PARAMS row becomes one group: index 0 is the group key, then label and attribute
        // pairs from index 1. The last row, five strings long, yields two key/value entries.
        for (String[] g : PARAMS) {
            JsonArray values = new JsonArray();
            for (int i = 1; i < g.length; i += 2) {
                // A leading = reads the attribute as it is; otherwise the attribute's id list is
                // turned into names through common_info.
                String v = g[i + 1].startsWith("=") ? str(p, g[i + 1].substring(1)) : titles(str(p, g[i + 1]));
                if (g[i + 1].equals("=diameter")) v += "mm";
                // An empty value is shown as 无.
                values.add(obj("key", g[i], "value", v.isEmpty() ? "无" : v));
            }
            JsonObject group = new JsonObject();
            group.addProperty("key", g[0]);
            group.add("value", values);
            groups.add(group);
        }
        return groups;
    }

    private String titles(String ids) {
        // Resolves each id of a comma list to its title and joins them with 、: "3,7" with titles A
        // and B gives A、B. An id missing from common_info adds an empty title.
        return ids(ids).stream().map(id -> titles.getOrDefault(id, "")).collect(Collectors.joining("、"));
    }

    private JsonObject images(String pid) {
        JsonObject r = code(0);
        List<JsonObject> l = byIds(pid);
        // pid in the answer is the found product's id, or 0 when none is found; in that case no
        // image groups are added.
        r.addProperty("pid", l.isEmpty() ? 0 : l.get(0).get("id").getAsInt());
        if (l.isEmpty()) return r;
        for (Map.Entry<String, JsonElement> g : seed.getAsJsonObject("image_groups").entrySet()) {
            JsonArray urls = new JsonArray();
            // image_groups maps a group name to a picture count. A group g with count 3 yields
            // urls ending p<pid>_g1.png, _g2.png and _g3.png, which handle then serves as
            // generated images.
            for (int i = 1; i <= g.getValue().getAsInt(); i++) {
                urls.add(baseUrl() + "img/p" + pid + "_" + g.getKey() + i + ".png");
            }
            r.add(g.getKey(), urls);
        }
        return r;
    }

    // ---- comments, search

    private static JsonObject comment(JsonObject c) {
        // The copy leaves the seed row intact. Each reply keeps only its content and time and gets
        // its username nested under userinfo, as the comment itself does. reply_num is the reply
        // count. A seed comment without a replys array fails here, at start-up.
        JsonObject o = c.deepCopy();
        JsonArray replys = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("replys")) {
            JsonObject reply = e.getAsJsonObject();
            JsonObject r = obj("content", str(reply, "content"), "create_time", str(reply, "create_time"));
            r.add("userinfo", obj("username", str(reply, "username")));
            replys.add(r);
        }
        o.add("replys", replys);
        o.addProperty("reply_num", replys.size());
        o.add("userinfo", obj("username", str(c, "username")));
        return o;
    }

    private JsonObject comments(Predicate<JsonObject> which) {
        // Newest first, at most 100, reported as a single page whose size and total are both the
        // count.
        List<JsonObject> l = top(comments, which, "create_time", 100);
        JsonObject r = code(0);
        JsonObject info = new JsonObject();
        info.addProperty("page", 1);
        info.addProperty("pagesize", l.size());
        info.addProperty("total", l.size());
        r.add("pageinfo", info);
        r.add("comments", arr(l));
        return r;
    }

    private JsonObject userComments(String uid) {
        JsonArray ps = new JsonArray();
        JsonArray as = new JsonArray();
        // Type 1 is a product comment and any other type an article comment. A comment whose
        // product or article cannot be found is skipped and not counted.
        for (JsonObject c : top(comments, c -> str(c, "uid").equals(uid), "create_time", 100)) {
            JsonObject row = obj("content", str(c, "content"), "create_time", str(c, "create_time"));
            if (str(c, "type").equals("1")) {
                List<JsonObject> p = byIds(str(c, "pid"));
                if (p.isEmpty()) continue;
                row.add("product", p.get(0));
                ps.add(row);
            } else {
                List<JsonObject> a = top(articles, x -> str(x, "id").equals(str(c, "aid")), "id", 1);
                if (a.isEmpty()) continue;
                row.add("article", a.get(0));
                as.add(row);
            }
        }
        JsonObject r = code(0);
        r.addProperty("produstcommentsize", ps.size());
        r.add("products", ps);
        r.addProperty("articlecommentsize", as.size());
        r.add("articles", as);
        return r;
    }

    private JsonObject search(String keyword) {
        // A blank keyword is refused with code 1 instead of listing everything.
        if (blank(keyword)) return code(1);
        // Up to 20 products ranked by hits and 20 articles newest first.
        List<JsonObject> ps = top(products, p -> matches(p, keyword), "hits", 20);
        List<JsonObject> as = top(articles, a -> matches(a, keyword), "create_time", 20);
        JsonObject r = code(0);
        r.addProperty("productsize", ps.size());
        r.add("products", arr(ps));
        r.addProperty("articlesize", as.size());
        r.add("articles", arr(as));
        return r;
    }

    // ---- articles

    private static Predicate<JsonObject> tag(String tag) {
        // Tags form a comma list matched whole: mingxing matches "toutiao,mingxing" but not
        // "mingxing2".
        return a -> Arrays.asList(str(a, "tags").split(",")).contains(tag);
    }

    // articles of the news tab's category `type`; an unknown category gets them all
    private Predicate<JsonObject> category(Map<String, String> f) {
        // A missing type counts as unknown, since str never yields null. Whether the type is known
        // is decided once per request.
        String type = f.get("type");
        boolean known = articles.stream().anyMatch(a -> str(a, "type").equals(type));
        return a -> !known || str(a, "type").equals(type);
    }

    private static JsonObject articleList(List<JsonObject> l) {
        JsonObject r = code(0);
        r.add("articles", arr(l));
        return r;
    }

    private String html(String name, Map<String, String> f) {
        String title;
        String body;
        if (name.equals("article")) {
            // The article page takes its id from the request; an unknown id returns null, which
            // becomes a 404.
            List<JsonObject> l = top(articles, a -> str(a, "id").equals(f.get("id")), "id", 1);
            if (l.isEmpty()) return null;
            JsonObject a = l.get(0);
            title = str(a, "title");
            body = "<p>" + str(a, "writer") + " " + str(a, "source") + " " + str(a, "create_time") + "</p><img src=\""
                    + str(a, "cover") + "\"><p>" + str(a, "desc") + "</p>";
        } else if (name.equals("aboutus")) {
            title = "关于我们";
            body = "<p>腕表商城：腕表资讯、价格查询与名表对比。</p>";
        } else {
            // Any other page under html/ gives null and so a 404.
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    // ---- users (held in memory while the server runs)

    private JsonObject register(Map<String, String> f) {
        // The codes come in check order: 1 for a missing mobile or password, then 6 for a mobile
        // already registered, even when the checkcode is missing, then 1 for a missing checkcode.
        // The code's value is never checked.
        if (blank(f.get("mobile")) || blank(f.get("password"))) return code(1);
        if (user("mobile", f.get("mobile")) != null) return code(6);
        if (blank(f.get("checkcode"))) return code(1);
        JsonObject u = newUser(f.get("mobile"));
        // This is the only accepted form; passwordOk still matches it when login sends it encoded,
        // because it compares against the decoding too.
        u.add("password", arr(f.get("password")));
        return userOut(u);
    }

    private JsonObject accountLogin(Map<String, String> f) {
        String account = f.get("account");
        if (blank(account) || blank(f.get("password"))) return code(1);
        // The account is tried as mobile, then uid, then nickname, with the first match winning.
        // Code 2 means no such user and 3 a wrong password.
        JsonObject u = user("mobile", account);
        if (u == null) u = user("uid", account);
        if (u == null) u = user("nickname", account);
        if (u == null) return code(2);
        return passwordOk(u, f.get("password")) ? userOut(u) : code(3);
    }

    // the code was checked on the phone, which made it
    private JsonObject codeLogin(Map<String, String> f) {
        if (blank(f.get("mobile")) || blank(f.get("checkcode"))) return code(1);
        JsonObject u = user("mobile", f.get("mobile"));
        // Only the mobile decides: any non-blank checkcode logs in an existing user, and an
        // unknown mobile gets code 2.
        return u == null ? code(2) : userOut(u);
    }

    private JsonObject wxLogin(Map<String, String> f) {
        // The first non-blank of openid, unionid and uid is the identity; a user already bound to
        // it logs in at once.
        String openid = first(f, "openid", "unionid", "uid");
        if (openid == null) return code(1);
        JsonObject u = user("wx_openid", openid);
        if (u != null) return userOut(u);
        String nickname = first(f, "name", "screen_name", "nickname");
        String headimg = first(f, "iconurl", "profile_image_url", "headimgurl");
        // Without a mobile the answer is code 5, carrying the profile's name and picture, and
        // nothing is stored.
        if (blank(f.get("mobile"))) {
            JsonObject r = code(5);
            r.addProperty("nickname", nickname);
            r.addProperty("headimg", headimg);
            return r;
        }
        // With a mobile, an existing account for that mobile is bound as it is; otherwise a new
        // account is built from the profile, with sex 1 only for gender 女.
        u = user("mobile", f.get("mobile"));
        if (u == null) {
            u = newUser(f.get("mobile"));
            if (nickname != null) u.addProperty("nickname", nickname);
            if (headimg != null) u.addProperty("headimg", headimg);
            u.addProperty("sex", "女".equals(f.get("gender")) ? 1 : 0);
            if (f.get("province") != null) u.addProperty("province", f.get("province"));
            if (f.get("city") != null) u.addProperty("city", f.get("city"));
        }
        u.addProperty("wx_openid", openid);
        // wechat_id becomes the uid as text, which is_bind_mobile also accepts as thirdid.
        u.addProperty("wechat_id", str(u, "uid"));
        return userOut(u);
    }

    private JsonObject deleteWx(Map<String, String> f) {
        JsonObject u = user("mobile", f.get("mobile"));
        if (u == null) return code(2);
        // Code 2 for an unknown mobile, and 3 when the openid sent is not the one bound.
        if (!str(u, "wx_openid").equals(f.get("openid"))) return code(3);
        u.remove("wx_openid");
        u.addProperty("wechat_id", "0");
        return userOut(u);
    }

    private JsonObject resetPassword(Map<String, String> f) {
        if (blank(f.get("mobile")) || blank(f.get("password"))) return code(1);
        JsonObject u = user("mobile", f.get("mobile"));
        if (u == null) return code(2);
        // Both the password as sent and its Base64 decoding are stored, the decoding only when it
        // is valid UTF-8 (arr drops null), so a later login matches either way.
        u.add("password", arr(f.get("password"), decode(f.get("password"))));
        return userOut(u);
    }

    private JsonObject changeMobile(Map<String, String> f) {
        // The codes come in check order: 2 for an unknown uid, 3 when mobile is not the user's
        // current one, 1 for a blank new mobile, 6 when the new mobile belongs to another user,
        // and 8 for a bad code.
        JsonObject u = user("uid", f.get("uid"));
        if (u == null) return code(2);
        if (!str(u, "mobile").equals(f.get("mobile"))) return code(3);
        String newMobile = f.get("newmobile");
        if (blank(newMobile)) return code(1);
        JsonObject other = user("mobile", newMobile);
        // A user entering their own current mobile is not refused, since other is then u itself.
        if (other != null && other != u) return code(6);
        // the phone made and texted the code; here a code is wrong unless it has the six digits the app's codes have
        if (f.get("checkcode") == null || !f.get("checkcode").matches("\\d{6}")) return code(8);
        u.addProperty("mobile", newMobile);
        return userOut(u);
    }

    private JsonObject changePassword(Map<String, String> f) {
        // Codes: 1 for a blank uid or newpass, 2 for an unknown uid, 3 when oldpass matches no
        // stored form. Success answers a bare code 0 with no user data.
        if (blank(f.get("uid")) || blank(f.get("newpass"))) return code(1);
        JsonObject u = user("uid", f.get("uid"));
        if (u == null) return code(2);
        if (!passwordOk(u, f.get("oldpass"))) return code(3);
        // The new password replaces every stored form with one: its decoding when newpass is
        // Base64 of UTF-8 text, else newpass as sent.
        String decoded = decode(f.get("newpass"));
        u.add("password", arr(decoded != null ? decoded : f.get("newpass")));
        return code(0);
    }

    private JsonObject user(String field, String value) {
        // A blank value never matches, so no user is found by an empty field.
        if (blank(value)) return null;
        // Compares as text, so uid, stored as a number, matches its decimal string; the first user
        // in list order wins.
        return users.stream().filter(u -> value.equals(str(u, field))).findFirst().orElse(null);
    }

    private JsonObject newUser(String mobile) {
        JsonObject u = new JsonObject();
        // nextUid++ hands out the current value and then advances, so uids stay unique as long as
        // all creation runs under the lock.
        u.addProperty("uid", nextUid++);
        u.addProperty("mobile", mobile);
        // The nickname is the prefix plus the mobile's last four characters, or the whole mobile
        // when it is shorter: 13800001234 gives the prefix plus 1234.
        u.addProperty("nickname", "表友" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.addProperty("sex", 0);
        u.addProperty("province", "");
        u.addProperty("city", "");
        u.addProperty("wechat_id", "0");
        u.addProperty("qq_id", "0");
        u.addProperty("weibo_id", "0");
        // With an empty password array, the account cannot log in by password until reset_password
        // gives it one.
        u.add("password", new JsonArray());
        // Added before the caller finishes filling it in; callers keep changing this same object.
        users.add(u);
        return u;
    }

    private JsonObject userOut(JsonObject u) {
        // A copy, so removing the password never touches the stored user. id repeats uid, and a
        // user with no head image gets a generated one under img/.
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.addProperty("code", 0);
        o.addProperty("id", u.get("uid").getAsLong());
        if (!o.has("headimg")) o.addProperty("headimg", baseUrl() + "img/u" + str(u, "uid") + ".png");
        return o;
    }

    // the app sends Base64 of the password at login and at change of password, the raw one at registration
    private static boolean passwordOk(JsonObject u, String sent) {
        // Matches when any stored form equals what was sent or its decoding; a null value sent
        // matches nothing, since decode then gives null too.
        JsonArray stored = u.getAsJsonArray("password");
        String decoded = decode(sent);
        for (JsonElement e : stored) {
            if (e.getAsString().equals(sent) || e.getAsString().equals(decoded)) return true;
        }
        return false;
    }

    private static String decode(String s) {
        if (s == null) return null;
        // Whitespace is removed first, so a value wrapped across lines still decodes.
        String t = s.replaceAll("\\s", "");
        // The standard alphabet is tried before the URL-safe one. The result must be valid UTF-8,
        // because a fresh decoder reports malformed input as an exception, which falls through to
        // the next alphabet and finally to null.
        for (Base64.Decoder d : List.of(Base64.getDecoder(), Base64.getUrlDecoder())) {
            try {
                return UTF_8.newDecoder().decode(ByteBuffer.wrap(d.decode(t))).toString();
            } catch (Exception ignored) {
                // not this alphabet, or not UTF-8
            }
        }
        return null;
    }

    // ---- helpers

    private static List<JsonObject> top(List<JsonObject> from, Predicate<JsonObject> which, String by, int max) {
        // create_time is compared as text and every other key as a number, with a missing value
        // counting as 0.
        Comparator<JsonObject> c = by.equals("create_time") ? Comparator.comparing((JsonObject o) -> str(o, by))
                : Comparator.comparingDouble((JsonObject o) -> num(o, by));
        // id sorts ascending and every other key descending. The sort is stable, so ties keep list
        // order, and limit keeps the first max: hits 5, 9, 9, 2 with max 2 give the two 9s in list
        // order.
        return from.stream().filter(which).sorted(by.equals("id") ? c : c.reversed()).limit(max)
                .collect(Collectors.toList());
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        // msg is ok for code 0 and error N otherwise, such as error 6.
        o.addProperty("msg", code == 0 ? "ok" : "error " + code);
        return o;
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        // Expects alternating keys and values, an even count in all.
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonArray arr(String... values) {
        JsonArray a = new JsonArray();
        // null values are left out, so arr(x, null) is a one-element array.
        for (String v : values) if (v != null) a.add(v);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or a JSON null reads as empty text, and a number reads as its text, such
        // as 1000 as "1000".
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        String s = str(o, key);
        // Empty text means 0; any other text must parse as a number, or this throws
        // NumberFormatException.
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static List<String> ids(String s) {
        // Splits a comma list, trims each id and drops empty ones: " 3, ,5" gives [3, 5], and null
        // gives an empty list.
        return s == null ? List.of() : Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty())
                .collect(Collectors.toList());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String first(Map<String, String> f, String... keys) {
        // Returns the value of the first key that is not blank, or null when all are blank or
        // absent.
        for (String k : keys) if (!blank(f.get(k))) return f.get(k);
        return null;
    }

    // a small generated PNG (a watch face in a colour taken from the name), so image loads work offline
    private static byte[] png(String name) throws IOException {
        // Builds a 64 by 64 RGB image. Each row starts with filter byte 0 (none), followed by
        // three bytes per pixel.
        int w = 64;
        int hash = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                // Pixels whose squared distance from the centre (32, 32) lies between 484 and 676,
                // that is radii 22 to 26, form the light ring.
                int d = (x - 32) * (x - 32) + (y - 32) * (y - 32);
                boolean ring = d <= 26 * 26 && d >= 22 * 22;
                // Red, green and blue come from bits 16, 8 and 0 of the name's hash, each masked
                // to 0..127 and raised by 60. That gives 60 to 187, always darker than the ring's
                // 235.
                for (int shift = 16; shift >= 0; shift -= 8) raw.write(ring ? 235 : 60 + ((hash >> shift) & 127));
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        // DeflaterOutputStream writes the zlib format that the IDAT chunk requires; closing it
        // flushes the last block.
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        // IHDR holds width, height, bit depth 8 and colour type 2 (RGB). The last three bytes stay
        // 0 from allocate, selecting default compression, default filtering and no interlace.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data but not the length, as PNG requires.
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
