/*
 * Stand-in for the app's server (the endpoints of ui.base.NetworkInterface, images under /img/) and for
 * the map site's reverse geocoder (http://api.map.baidu.com/geocoder/v2/, reached through the JVM's http
 * proxy setting). Keeps everything in memory, seeded from stubs/server/seed.json and stubs/server/img.
 */
package icoo.cc.chinagroup.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers each path from a table of lambdas filled by routes(), working on lists of JSON objects
 * loaded from seed.json and never written back, so every change lasts only as long as the JVM.
 * handle() parses the JSON body, finds the asker from baseParam's userId and token, and wraps the
 * lambda's result as code "0000" with data, or a Fail as code "0001" with its two messages; any
 * other runtime error gives a 500. Paths under /img/ serve uploaded bytes before files in the img
 * folder, and /geocoder/ answers with the seed city nearest the given location instead of a real
 * address.
 */
public class StubServer {
    interface Api { JsonElement run(JsonObject body, JsonObject me); }

    static class Fail extends RuntimeException {
        final String en;
        Fail(String cn, String en) { super(cn); this.en = en; }
    }

    static final Map<String, Api> API = new HashMap<>();
    static final List<JsonObject> users = new ArrayList<>(), orgs = new ArrayList<>(), messes = new ArrayList<>(),
            leaves = new ArrayList<>(), favs = new ArrayList<>(), sysMess = new ArrayList<>(), feedbacks = new ArrayList<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static JsonObject seed;
    static Path dir;
    static int port, seq = 1000;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("StubServer on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM (or uses one already on the port) and points the http proxy at it. */
    public static synchronized int start() {
        if (port != 0) return port;
        // The port comes from the server.port property, else from the port of BuildConfig.BASEURL,
        // else 18080; with the proxy properties set to it, http requests that honour the JVM proxy
        // settings reach this server whatever host they name.
        int p = Integer.parseInt(System.getProperty("server.port", basePort()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(p));
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            load();
            s.createContext("/", StubServer::handle);
            s.start();
        } catch (BindException e) {
            // A port already bound counts only if it answers the country endpoint with code 0000,
            // taken as another copy of this server; load() is then skipped in this JVM, so the
            // static lists stay empty here.
            ping(p);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return port = p;
    }

    static String basePort() {
        try {
            Object url = Class.forName("icoo.cc.chinagroup.BuildConfig").getField("BASEURL").get(null);
            return String.valueOf(URI.create((String) url).getPort());
        } catch (Exception e) {
            return "18080";
        }
    }

    static void ping(int p) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + p + "/dCountry/countryCity.html").openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
            if (new String(read(c.getInputStream()), StandardCharsets.UTF_8).contains("\"0000\"")) return;
        } catch (IOException ignored) {
        }
        throw new IllegalStateException("port " + p + " is taken by something else");
    }

    static void load() throws IOException {
        dir = Paths.get(System.getProperty("server.dir", "stubs/server"));
        seed = new JsonParser().parse(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        String[] lists = {"users", "orgs", "messes", "leaves", "sysMess"};
        List<List<JsonObject>> to = Arrays.asList(users, orgs, messes, leaves, sysMess);
        for (int i = 0; i < lists.length; i++) {
            for (JsonElement e : seed.getAsJsonArray(lists[i])) {
                JsonObject o = e.getAsJsonObject();
                // Seed records give minutesAgo instead of a time; t becomes that many minutes
                // before loading, so 90 gives now minus 5,400,000 ms.
                if (o.has("minutesAgo")) o.addProperty("t", now - o.get("minutesAgo").getAsLong() * 60000);
                to.get(i).add(o);
            }
        }
        routes();
    }

    // ---------------------------------------------------------------- HTTP

    static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    static volatile int served;

    /** Requests being answered now, and a count that changes with each answer, for a host that waits for answers. */
    public static int activity() {
        // -1 while any request is open, otherwise the count of answers, so a waiting caller can
        // treat two equal readings that are not -1 as quiet.
        return inFlight.get() > 0 ? -1 : served;
    }

    static void handle(HttpExchange x) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = x.getRequestURI().getPath();
            byte[] in = read(x.getRequestBody());
            if (path.startsWith("/img/")) {
                byte[] d = uploads.get(path.substring(5));
                Path f = dir.resolve("img").resolve(path.substring(5));
                if (d == null && Files.isRegularFile(f)) d = Files.readAllBytes(f);
                send(x, d == null ? 404 : 200, "image/png", d == null ? new byte[0] : d);
                return;
            }
            if (path.startsWith("/geocoder/")) {
                send(x, 200, "text/javascript;charset=UTF-8", geocode(query(x)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.substring(1).equals(System.getProperty("stub.failing"))) { // a test's broken endpoint, as a failing server answers
                send(x, 500, "text/plain", new byte[0]);
                return;
            }
            boolean upload = path.equals("/file/uploadPictrues.html");
            Api api = API.get(path.substring(1));
            if (api == null && !upload) {
                send(x, 404, "text/plain", new byte[0]);
                return;
            }
            JsonObject out = new JsonObject();
            try {
                // An upload's body is multipart, so it is not parsed as JSON, and its empty body
                // finds no asker.
                JsonObject b = in.length == 0 || upload ? new JsonObject() : new JsonParser().parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement data = upload ? upload(x, in) : api.run(b, me(b));
                out = obj("code", "0000", "messageCn", "成功", "messageEn", "Success", "data", data);
            } catch (Fail f) {
                out = obj("code", "0001", "messageCn", f.getMessage(), "messageEn", f.en);
            }
            send(x, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
            served++;
            inFlight.decrementAndGet();
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] d) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, d.length == 0 ? -1 : d.length);
        if (d.length > 0) try (OutputStream o = x.getResponseBody()) { o.write(d); }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static Map<String, String> query(HttpExchange x) throws IOException {
        Map<String, String> m = new HashMap<>();
        String q = x.getRequestURI().getRawQuery();
        if (q != null) for (String p : q.split("&")) {
            int k = p.indexOf('=');
            if (k > 0) m.put(URLDecoder.decode(p.substring(0, k), "UTF-8"), URLDecoder.decode(p.substring(k + 1), "UTF-8"));
        }
        return m;
    }

    /** Multipart parts with a filename are kept under upload/<imgType>/ and their paths answered. */
    static JsonElement upload(HttpExchange x, byte[] in) throws IOException {
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        // The delimiter is "--" plus whatever follows boundary= in the Content-Type, with quotes
        // dropped.
        byte[] delim = ("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String type = query(x).getOrDefault("imgType", "0");
        JsonArray urls = new JsonArray();
        for (int i = indexOf(in, delim, 0); i >= 0; ) {
            int head = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), i);
            int next = head < 0 ? -1 : indexOf(in, delim, head);
            if (next < 0) break;
            if (new String(in, i, head - i, StandardCharsets.UTF_8).contains("filename=")) {
                String path = "upload/" + type + "/" + id() + ".png";
                // The part's bytes run from after its blank header line to two bytes before the
                // next delimiter, which drops the CRLF that precedes that delimiter.
                uploads.put(path, Arrays.copyOfRange(in, head + 4, next - 2));
                urls.add(path);
            }
            i = next;
        }
        if (urls.size() == 0) throw new Fail("没有图片", "No image");
        return obj("imgUrls", urls);
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Reverse geocode to the nearest seed city, in the JSONP form the publish screens cut. */
    static String geocode(Map<String, String> q) {
        double[] here = pos(q.getOrDefault("location", ""));
        JsonObject best = null, bestCountry = null;
        double d = Double.MAX_VALUE;
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            for (JsonElement ci : arr(c.getAsJsonObject(), "citys")) {
                double k = here == null ? 0 : km(here, pos(ci.getAsJsonObject()));
                if (best == null || k < d) {
                    best = ci.getAsJsonObject();
                    bestCountry = c.getAsJsonObject();
                    d = k;
                }
            }
        }
        if (here == null) here = pos(best);
        String country = s(bestCountry, "countryName"), city = s(best, "cityName");
        JsonObject r = obj("status", 0, "result", obj("location", obj("lng", here[1], "lat", here[0]),
                "formatted_address", country + city, "business", "",
                "addressComponent", obj("country", country, "province", "", "city", city, "district", "", "street", "", "street_number", ""),
                "pois", new JsonArray()));
        String cb = q.get("callback");
        // With a callback the answer is cb&&cb(json), so callback=f gives f&&f({...}); without one
        // it is the bare JSON.
        return cb == null || cb.isEmpty() ? r.toString() : cb + "&&" + cb + "(" + r + ")";
    }

    // ---------------------------------------------------------------- helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) to.add(k, k.equals("labels") || k.endsWith("Urls") ? arr(from, k) : new JsonPrimitive(s(from, k)));
    }

    static void need(JsonObject b, String... keys) {
        for (String k : keys) if (s(b, k).trim().isEmpty() && arr(b, k).size() == 0) throw new Fail("缺少" + k, "Missing " + k);
    }

    static JsonObject login(JsonObject me) {
        if (me == null) throw new Fail("请先登录", "Please log in first");
        return me;
    }

    static JsonObject bp(JsonObject b) {
        JsonElement e = b.get("baseParam");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The asker: the user named by baseParam.userId, if baseParam.token is that user's token. */
    static JsonObject me(JsonObject b) {
        JsonObject u = user(s(bp(b), "userId"));
        return u != null && !s(u, "token").isEmpty() && s(u, "token").equals(s(bp(b), "token")) ? u : null;
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (s(o, k).equals(v)) return o;
        return null;
    }

    static JsonObject user(String id) { return id.isEmpty() ? null : find(users, "userId", id); }

    static JsonObject orgOf(JsonObject u) { return find(orgs, "userId", s(u, "userId")); }

    static JsonObject target(String type, String id) {
        JsonObject t = "2".equals(type) ? find(orgs, "orgId", id) : find(messes, "messId", id);
        if (t == null) throw "2".equals(type) ? new Fail("商家不存在", "No such business") : new Fail("信息不存在", "No such message");
        return t;
    }

    static String owner(JsonObject leave) {
        JsonObject t = "2".equals(s(leave, "leaveType")) ? find(orgs, "orgId", s(leave, "leaveId")) : find(messes, "messId", s(leave, "leaveId"));
        return t == null ? null : s(t, "userId");
    }

    static String id() { return String.valueOf(++seq); }

    static long now() { return System.currentTimeMillis(); }

    static String time(JsonObject o) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.get("t").getAsLong())); }

    static int num(String v, int def) {
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return def; }
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        // Reversing first makes the stable sort put the later-added of two records with equal t
        // ahead.
        r.sort((a, c) -> Long.compare(c.get("t").getAsLong(), a.get("t").getAsLong()));
        return r;
    }

    static JsonObject page(JsonObject b, List<JsonObject> l) {
        // index counts from 1: index 3 with pageSize 10 gives records 20 to 29; a missing or
        // non-numeric value falls back to index 1 and size 20, and index 0 or below starts at 0.
        int size = num(s(b, "pageSize"), 20), from = Math.max(0, (num(s(b, "index"), 1) - 1) * size);
        JsonArray r = new JsonArray();
        for (int i = from; i < l.size() && i < from + size; i++) r.add(l.get(i));
        return obj("records", r);
    }

    static double[] pos(String latLng) {
        String[] p = latLng.split(",");
        try { return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])}; } catch (RuntimeException e) { return null; }
    }

    static double[] pos(JsonObject o) { return pos(s(o, "latitude") + "," + s(o, "longitude")); }

    static double km(double[] a, double[] b) {
        double la = Math.toRadians(b[0] - a[0]), lo = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(lo / 2), 2);
        // Haversine distance; 12742 km is twice the mean Earth radius of 6371 km.
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** The position of what the asker sends: baseParam latitude/longitude, else the seed city's. */
    static void place(JsonObject o, JsonObject b) {
        double[] p = pos(bp(b));
        for (JsonElement c : seed.getAsJsonArray("countries"))
            for (JsonElement ci : arr(c.getAsJsonObject(), "citys"))
                if (p == null && s(ci.getAsJsonObject(), "cityName").equals(s(o, "cityName"))) p = pos(ci.getAsJsonObject());
        o.addProperty("latitude", p == null ? "" : String.valueOf(p[0]));
        o.addProperty("longitude", p == null ? "" : String.valueOf(p[1]));
    }

    static boolean at(JsonObject o, JsonObject b) {
        return (s(b, "countryName").isEmpty() || s(b, "countryName").equals(s(o, "countryName")))
                && (s(b, "cityName").isEmpty() || s(b, "cityName").equals(s(o, "cityName")));
    }

    /** Whether labels (sub names) fall under the big label. */
    static boolean under(JsonArray labels, String big) {
        for (JsonElement l : seed.getAsJsonArray("labels")) {
            if (!s(l.getAsJsonObject(), "labelBigName").equals(big)) continue;
            for (JsonElement x : labels) if (arr(l.getAsJsonObject(), "subs").contains(x)) return true;
        }
        return labels.contains(new JsonPrimitive(big));
    }

    static boolean faved(JsonObject me, String type, String id) {
        for (JsonObject f : favs)
            if (me != null && s(f, "userId").equals(s(me, "userId")) && s(f, "favoriteType").equals(type) && s(f, "favoriteId").equals(id)) return true;
        return false;
    }

    static JsonObject session(JsonObject u) {
        // A token is made only when the user has none, so logging in again keeps the same token
        // until outLogin blanks it.
        if (s(u, "token").isEmpty()) u.addProperty("token", UUID.randomUUID().toString());
        return obj("userId", s(u, "userId"), "token", s(u, "token"), "userType", s(u, "userType"), "mail", s(u, "mail"),
                "userHeadUrl", s(u, "userHeadUrl"), "userName", s(u, "userName"));
    }

    static JsonObject messRec(JsonObject m) {
        JsonArray imgs = arr(m, "messImgUrls");
        return obj("messId", s(m, "messId"), "messImgUrl", imgs.size() > 0 ? imgs.get(0).getAsString() : "", "messTitle", s(m, "messTitle"),
                "publishTime", time(m), "countryName", s(m, "countryName"), "cityName", s(m, "cityName"), "messPrice", s(m, "messPrice"),
                "messSource", s(m, "messSource"), "latitude", s(m, "latitude"), "longitude", s(m, "longitude"), "labels", arr(m, "labels"));
    }

    static String star(JsonObject o) {
        double[] g = grades(o);
        // Rounded mean grade, or 0 with no grades; grades 4 and 5 average 4.5, which rounds to 5.
        return String.valueOf(g[0] == 0 ? 0 : Math.round(g[6] / g[0]));
    }

    /** {count, ones, twos, threes, fours, fives, sum} of the graded leave words on a business. */
    static double[] grades(JsonObject o) {
        double[] g = new double[7];
        for (JsonObject l : leaves) {
            if (!"2".equals(s(l, "leaveType")) || !s(l, "leaveId").equals(s(o, "orgId")) || s(l, "grade").isEmpty()) continue;
            // Grades are rounded and clamped to 1..5, so 0 counts as 1 and 7 as 5; a non-numeric
            // grade throws, which handle turns into a 500.
            int v = (int) Math.max(1, Math.min(5, Math.round(Double.parseDouble(s(l, "grade")))));
            g[0]++;
            g[v]++;
            g[6] += v;
        }
        return g;
    }

    static JsonObject orgRec(JsonObject o) {
        return obj("orgId", s(o, "orgId"), "orgName", s(o, "orgName"), "orgLogoUrl", s(o, "orgLogoUrl"), "countryName", s(o, "countryName"),
                "cityName", s(o, "cityName"), "orgStar", star(o), "labels", arr(o, "labels"));
    }

    /** Approved businesses at the place asked, best rated first. */
    static List<JsonObject> shown(JsonObject b) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : orgs) if ("9".equals(s(o, "authState")) && at(o, b)) r.add(o);
        // Stable sort on the rounded star, so businesses with equal stars keep their list order.
        r.sort((a, c) -> Long.compare(Long.parseLong(star(c)), Long.parseLong(star(a))));
        return r;
    }

    static JsonObject leaveRec(JsonObject l) {
        JsonObject u = user(s(l, "userId"));
        return obj("leaveUserName", s(u, "userName"), "leaveUserUrl", s(u, "userHeadUrl"), "leaveWords", s(l, "leaveWords"),
                "leaveTime", time(l), "grade", s(l, "grade"));
    }

    /** Leave words by others on the asker's messages and business, not deleted from that list. */
    static List<JsonObject> myLeaves(JsonObject me) {
        List<JsonObject> r = new ArrayList<>();
        String id = s(me, "userId");
        for (JsonObject l : newest(leaves))
            if (id.equals(owner(l)) && !id.equals(s(l, "userId")) && !l.has("del")) r.add(l);
        return r;
    }

    static List<JsonObject> mySys(JsonObject me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : newest(sysMess)) if (me == null || !arr(me, "sysDel").contains(m.get("messId"))) r.add(m);
        return r;
    }

    static List<JsonObject> messesOf(String userId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : newest(messes)) if (s(m, "userId").equals(userId)) r.add(messRec(m));
        return r;
    }

    static void on(String path, Api api) { API.put(path, api); }

    // ---------------------------------------------------------------- endpoints

    static void routes() {
        on("dCountry/countryCity.html", (b, me) -> obj("countryName", s(seed, "defaultCountry"), "cityName", s(seed, "defaultCity")));
        on("dCountry/countryList.html", (b, me) -> {
            JsonArray r = new JsonArray();
            for (JsonElement c : seed.getAsJsonArray("countries")) {
                JsonArray names = new JsonArray();
                for (JsonElement ci : arr(c.getAsJsonObject(), "citys")) names.add(ci.getAsJsonObject().get("cityName"));
                r.add(obj("countryName", s(c.getAsJsonObject(), "countryName"), "citys", names));
            }
            return obj("countrys", r);
        });
        on("dLabel/labelList.html", (b, me) -> obj("bigs", seed.get("labels")));
        on("dBanner/bannerList.html", (b, me) -> obj("records", seed.get("banners")));
        on("version/appCheck.html", (b, me) -> seed.get("version"));

        // users
        on("user/register.html", (b, me) -> {
            need(b, "userId", "password", "mail", "userType");
            if (user(s(b, "userId")) != null) throw new Fail("用户名已存在", "This user id is already taken");
            JsonObject u = new JsonObject();
            copy(b, u, "userId", "password", "mail", "userType");
            u.addProperty("userName", s(b, "userId"));
            u.addProperty("userHeadUrl", "");
            users.add(u);
            return session(u);
        });
        on("user/login.html", (b, me) -> {
            need(b, "userId", "password");
            JsonObject u = user(s(b, "userId"));
            if (u == null) throw new Fail("用户不存在", "No such user");
            if (!s(u, "password").equals(s(b, "password"))) throw new Fail("密码错误", "Wrong password");
            return session(u);
        });
        on("user/bind.html", (b, me) -> {
            need(b, "bindType", "bindId");
            // An account already carrying this bindType:bindId key wins over the logged-in asker;
            // with neither, a new type-1 user named bind<type>_<id> is made.
            JsonPrimitive key = new JsonPrimitive(s(b, "bindType") + ":" + s(b, "bindId"));
            JsonObject u = me;
            for (JsonObject x : users) if (arr(x, "binds").contains(key)) u = x;
            if (u == null) {
                u = obj("userId", "bind" + s(b, "bindType") + "_" + s(b, "bindId"), "password", "", "userType", "1",
                        "userName", s(b, "userName"), "mail", "", "userHeadUrl", s(b, "userHeadUrl"));
                users.add(u);
            }
            JsonArray binds = arr(u, "binds");
            if (!binds.contains(key)) binds.add(key);
            u.add("binds", binds);
            return session(u);
        });
        on("user/userDetail.html", (b, me) -> {
            JsonObject o = orgOf(login(me));
            return obj("userId", s(me, "userId"), "userType", s(me, "userType"), "userName", s(me, "userName"), "userHeadUrl", s(me, "userHeadUrl"),
                    "mail", s(me, "mail"), "orgId", s(o, "orgId"), "authState", s(o, "authState"));
        });
        on("user/chgUserDetail.html", (b, me) -> {
            login(me);
            need(b, "userName", "mail");
            copy(b, me, "userName", "mail");
            return obj("userName", s(me, "userName"), "mail", s(me, "mail"));
        });
        on("user/chgPassword.html", (b, me) -> {
            login(me);
            need(b, "pwdOld", "pwdNew");
            if (!s(me, "password").equals(s(b, "pwdOld"))) throw new Fail("原密码错误", "The old password is wrong");
            me.addProperty("password", s(b, "pwdNew"));
            return new JsonObject();
        });
        on("user/alterHeadImg.html", (b, me) -> {
            login(me);
            need(b, "userHeadUrl");
            me.addProperty("userHeadUrl", s(b, "userHeadUrl"));
            return obj("userHeadUrl", s(me, "userHeadUrl"));
        });
        on("user/losePassword.html", (b, me) -> {
            need(b, "userId", "email");
            JsonObject u = user(s(b, "userId"));
            if (u == null) throw new Fail("用户不存在", "No such user");
            if (!s(u, "mail").equalsIgnoreCase(s(b, "email").trim())) throw new Fail("邮箱与账号不符", "This mail is not the account's");
            return new JsonObject();
        });
        on("user/outLogin.html", (b, me) -> {
            login(me).addProperty("token", "");
            return new JsonObject();
        });

        // messages
        on("messDetail/messPublish.html", (b, me) -> {
            login(me);
            need(b, "messTitle", "messDetail", "countryName", "cityName");
            JsonObject m = obj("messId", id(), "userId", s(me, "userId"), "t", now());
            copy(b, m, "messTitle", "messDetail", "messSource", "countryName", "cityName", "isPrice", "messPrice", "phoneNum", "qq", "wechat",
                    "messGps", "labels", "messImgUrls");
            if (s(m, "messSource").isEmpty()) m.addProperty("messSource", s(me, "userType"));
            place(m, b);
            messes.add(m);
            return obj("messId", s(m, "messId"));
        });
        on("messDetail/messDetail.html", (b, me) -> {
            need(b, "messId");
            JsonObject m = target("1", s(b, "messId")), u = user(s(m, "userId")), d = messRec(m);
            copy(m, d, "messDetail", "messGps", "phoneNum", "qq", "wechat", "isPrice", "messImgUrls", "userId");
            d.addProperty("userName", s(u, "userName"));
            d.addProperty("userUrl", s(u, "userHeadUrl"));
            d.addProperty("favoriteFlag", faved(me, "1", s(m, "messId")) ? "1" : "0");
            JsonArray words = new JsonArray();
            for (JsonObject l : newest(leaves)) if ("1".equals(s(l, "leaveType")) && s(l, "leaveId").equals(s(m, "messId"))) words.add(leaveRec(l));
            d.add("leaveWords", words);
            return d;
        });
        on("messDetail/messDel.html", (b, me) -> {
            login(me);
            need(b, "messIds");
            for (JsonElement e : arr(b, "messIds"))
                if (!s(target("1", e.getAsString()), "userId").equals(s(me, "userId"))) throw new Fail("不是信息的发布者", "Not the owner of the message");
            for (JsonElement e : arr(b, "messIds")) messes.remove(find(messes, "messId", e.getAsString()));
            return new JsonObject();
        });
        on("searchMess/messList.html", (b, me) -> {
            String kw = s(b, "searchContent").trim().toLowerCase(), big = s(b, "labelBigName"), sub = s(b, "labelSubName"), src = s(b, "messSource");
            double[] here = pos(bp(b));
            int dist = num(s(b, "distance"), 0);
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject m : newest(messes)) {
                JsonArray labels = arr(m, "labels");
                if (!at(m, b) || !src.isEmpty() && !src.equals(s(m, "messSource")) || !sub.isEmpty() && !labels.contains(new JsonPrimitive(sub))
                        || !big.isEmpty() && !under(labels, big) || !(s(m, "messTitle") + " " + s(m, "messDetail")).toLowerCase().contains(kw)) continue;
                // distance "6" is the "over 5 km" choice
                if (dist > 0 && here != null && (pos(m) == null || (dist == 6 ? km(here, pos(m)) <= 5 : km(here, pos(m)) > dist))) continue;
                r.add(messRec(m));
            }
            return page(b, r);
        });
        on("searchMess/userMessList.html", (b, me) -> page(b, messesOf(s(b, "userId").isEmpty() ? s(login(me), "userId") : s(b, "userId"))));
        on("searchMess/orgMessList.html", (b, me) -> {
            need(b, "orgId");
            return page(b, messesOf(s(target("2", s(b, "orgId")), "userId")));
        });
        on("searchMess/aroundMessList.html", (b, me) -> {
            double[] here = pos(bp(b));
            JsonArray r = new JsonArray();
            for (JsonObject m : newest(messes))
                if (at(m, b) && pos(m) != null && (here == null || km(here, pos(m)) <= 50)) r.add(messRec(m));
            return obj("records", r);
        });

        // businesses
        on("org/orgCertify.html", (b, me) -> {
            login(me);
            need(b, "orgName", "countryName", "cityName");
            JsonObject o = orgOf(me);
            if (o == null) orgs.add(o = obj("orgId", id(), "userId", s(me, "userId")));
            copy(b, o, "orgName", "orgPhone", "orgGps", "orgWebsite", "orgQq", "orgWechat", "orgDetail", "orgAddress", "countryName", "cityName",
                    "orgLogoUrl", "labels", "orgImgUrls", "orgFileUrls");
            o.addProperty("authState", "1");
            place(o, b);
            return obj("orgId", s(o, "orgId"), "authState", "1");
        });
        on("org/orgDetails.html", (b, me) -> {
            need(b, "orgId");
            JsonObject o = target("2", s(b, "orgId")), d = new JsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) d.add(e.getKey(), e.getValue());
            d.addProperty("orgStar", star(o));
            d.addProperty("favoriteFlag", faved(me, "2", s(o, "orgId")) ? "1" : "0");
            return d;
        });
        on("orgLeaveWords/orgLeaveWordsStics.html", (b, me) -> {
            need(b, "orgId");
            double[] g = grades(target("2", s(b, "orgId")));
            return obj("allNum", (int) g[0] + "", "oneNum", (int) g[1] + "", "twoNum", (int) g[2] + "", "threeNum", (int) g[3] + "",
                    "fourNum", (int) g[4] + "", "fiveNum", (int) g[5] + "", "avgScore", g[0] == 0 ? "" : String.format("%.1f", g[6] / g[0]));
        });
        on("searchOrg/orgList.html", (b, me) -> {
            String kw = s(b, "searchContent").trim().toLowerCase();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject o : shown(b))
                if ((s(o, "orgName") + " " + s(o, "orgDetail") + " " + arr(o, "labels")).toLowerCase().contains(kw)) r.add(orgRec(o));
            return page(b, r);
        });
        on("easyLife/easyOrgList.html", (b, me) -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject o : shown(b)) if ("1".equals(s(b, "category")) || under(arr(o, "labels"), s(b, "labelBigName"))) r.add(orgRec(o));
            return page(b, r);
        });
        on("easyLife/frontList.html", (b, me) -> {
            JsonArray r = new JsonArray(), cats = new JsonArray();
            cats.add(seed.get("frontCategory"));
            for (JsonElement l : seed.getAsJsonArray("labels")) cats.add(l.getAsJsonObject().get("labelBigName"));
            for (JsonElement c : cats) {
                JsonArray os = new JsonArray();
                for (JsonObject o : shown(b)) if (r.size() == 0 || under(arr(o, "labels"), c.getAsString())) os.add(orgRec(o));
                r.add(obj("category", c, "orgs", os));
            }
            return obj("records", r);
        });

        // favourites
        on("favorite/myFavorite.html", (b, me) -> {
            login(me);
            need(b, "favoriteId", "favoriteType");
            target(s(b, "favoriteType"), s(b, "favoriteId"));
            if (!faved(me, s(b, "favoriteType"), s(b, "favoriteId")))
                favs.add(obj("userId", s(me, "userId"), "favoriteType", s(b, "favoriteType"), "favoriteId", s(b, "favoriteId"), "t", now()));
            return new JsonObject();
        });
        on("favorite/myFavoriteDel.html", (b, me) -> {
            login(me);
            need(b, "favoriteIds", "favoriteType");
            favs.removeIf(f -> s(f, "userId").equals(s(me, "userId")) && s(f, "favoriteType").equals(s(b, "favoriteType"))
                    && arr(b, "favoriteIds").contains(f.get("favoriteId")));
            return new JsonObject();
        });
        on("favorite/favoriteList.html", (b, me) -> {
            login(me);
            String type = s(b, "favoriteType");
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject f : newest(favs)) {
                if (!s(f, "userId").equals(s(me, "userId")) || !s(f, "favoriteType").equals(type)) continue;
                JsonObject t = "2".equals(type) ? find(orgs, "orgId", s(f, "favoriteId")) : find(messes, "messId", s(f, "favoriteId"));
                if (t != null) r.add("2".equals(type) ? orgRec(t) : messRec(t));
            }
            return page(b, r);
        });

        // leave words
        on("userLeave/leaveWords.html", (b, me) -> {
            login(me);
            need(b, "leaveId", "leaveType", "leaveWords");
            if ("2".equals(s(b, "leaveType"))) need(b, "grade");
            target(s(b, "leaveType"), s(b, "leaveId"));
            JsonObject l = obj("userId", s(me, "userId"), "t", now());
            copy(b, l, "leaveId", "leaveType", "leaveWords", "grade");
            leaves.add(l);
            return new JsonObject();
        });
        on("userLeave/messLeaveList.html", (b, me) -> {
            need(b, "leaveId");
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject l : newest(leaves))
                if (s(l, "leaveId").equals(s(b, "leaveId")) && (s(b, "leaveType").isEmpty() || s(b, "leaveType").equals(s(l, "leaveType")))) r.add(leaveRec(l));
            return page(b, r);
        });
        on("userLeave/userLeaveList.html", (b, me) -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject l : myLeaves(login(me))) {
                JsonObject u = user(s(l, "userId"));
                r.add(obj("leaveId", s(l, "leaveId"), "leaveType", s(l, "leaveType"), "userHeadUrl", s(u, "userHeadUrl"), "userName", s(u, "userName"),
                        "leaveWords", s(l, "leaveWords"), "leaveTime", time(l)));
            }
            return page(b, r);
        });

        // system messages; messType "1" deletes leave words (by the id of the message or business they are on) from the asker's list
        on("sysMess/sysMessList.html", (b, me) -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject m : mySys(me)) r.add(obj("messId", s(m, "messId"), "messDetail", s(m, "messDetail"), "publishTime", time(m)));
            return page(b, r);
        });
        on("sysMess/messDel.html", (b, me) -> {
            login(me);
            need(b, "messIds");
            JsonArray ids = arr(b, "messIds");
            if ("1".equals(s(b, "messType"))) {
                for (JsonElement e : ids) {
                    JsonObject m = find(messes, "messId", e.getAsString()), o = find(orgs, "orgId", e.getAsString());
                    if (!s(me, "userId").equals(s(m, "userId")) && !s(me, "userId").equals(s(o, "userId")))
                        throw new Fail("不是留言的接收者", "Not the owner of these leave words");
                }
                for (JsonObject l : myLeaves(me)) if (ids.contains(l.get("leaveId"))) l.addProperty("del", "1");
            } else {
                JsonArray del = arr(me, "sysDel");
                del.addAll(ids);
                me.add("sysDel", del);
            }
            return new JsonObject();
        });
        on("sysMess/unreadNum.html", (b, me) -> {
            long since = 0;
            // queryTime has its date and time run together with no space; a value that fails to
            // parse leaves since at 0, so every item counts as unread.
            try { since = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss").parse(s(b, "queryTime")).getTime(); } catch (ParseException ignored) { }
            int sys = 0, leave = 0;
            for (JsonObject m : mySys(me)) if (m.get("t").getAsLong() > since) sys++;
            if (me != null) for (JsonObject l : myLeaves(me)) if (l.get("t").getAsLong() > since) leave++;
            return obj("sysNum", String.valueOf(sys), "leaveNum", String.valueOf(leave));
        });

        on("feedback/feedbackAdd.html", (b, me) -> {
            login(me);
            need(b, "content");
            feedbacks.add(obj("userId", s(me, "userId"), "content", s(b, "content"), "t", now()));
            return new JsonObject();
        });
    }
}
