/*
 * Answers every route through one handler. Any /img/ path gives the same fixed image, and any
 * /music/ path gives only a ten-byte ID3 header with no audio after it. A /page/ path gives a bare
 * HTML page built from a seeded guide. Changes to data last only while the process runs, because
 * each new instance reads the seed file again.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 代替应用的 HTTP 服务端（Urls.BASE_URL 所指的服务器，无法得到）。
 * JDK HttpServer + Gson，只听 127.0.0.1，数据放内存，起始数据读自 stubserver-seed.json。
 * 接口按 shared/API.md：所有值在查询串里，回答 {"result","message",...}。
 * 短信验证码打印到 System.out，测试用 lastVerCode(tel) 读取。
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int ATTEND_COIN = 10;//每次签到得的呆币
    private static final String[] PLATFORMS = {"qq", "blog", "wechat"};//登录类型 2 3 4 对应的用户字段
    //任何 /img/* 都回这张 1x1 的橙色 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4ukwZAARSAb/u0tiDAAAAAElFTkSuQmCC");
    private static final byte[] MP3 = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};

    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final JsonArray users, strategies, gifts;
    private final JsonArray orders = new JsonArray(), records = new JsonArray(), attends = new JsonArray(), comments = new JsonArray();
    private final Map<String, String> codes = new HashMap<>();//手机号 -> 验证码
    private final List<String> collects = new ArrayList<>();//"用户id:攻略id"，新的在后
    private final Set<String> praises = new HashSet<>();
    private final Random random = new Random();
    private int nextId = 1;//订单、签到、评论等记录的编号

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver-seed.json"), UTF_8)) {
            seed = absolute(JsonParser.parseReader(in)).getAsJsonObject();
        }
        users = seed.getAsJsonArray("users");
        strategies = seed.getAsJsonArray("strategies");
        gifts = seed.getAsJsonArray("gifts");
        server.createContext("/", this::handle);
        server.start();
    }

    /** 在 port 上启动（0 = 任一空闲端口） */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** 最近发给该手机号的验证码（代替短信） */
    public synchronized String lastVerCode(String tel) {
        return codes.get(tel);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getBaseUrl());
    }

    //种子里以 / 开头的地址都指向本服务
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(absolute(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private void handle(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/music/")) {
                send(ex, 200, "audio/mpeg", MP3);
            } else if (path.startsWith("/page/")) {
                String html = page(path.substring(6));
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8", (html == null ? "not found" : html).getBytes(UTF_8));
            } else {
                String json;
                synchronized (this) {
                    JsonObject r = api(path, query(ex.getRequestURI().getRawQuery()), ex.getRemoteAddress().getAddress().getHostAddress());
                    json = (r == null ? fail("没有这个接口：" + path) : r).toString();
                }
                send(ex, 200, "application/json; charset=UTF-8", json.getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", fail("服务器错误").toString().getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                v = URLDecoder.decode(v, UTF_8);
            } catch (IllegalArgumentException e) {
                //不合规的 % 原样保留
            }
            q.put(i < 0 ? kv : kv.substring(0, i), v);
        }
        return q;
    }

    //攻略页面
    private synchronized String page(String id) {
        JsonObject st = find(strategies, "id", id);
        if (st == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + s(st, "title") + "</title></head><body><h2>"
                + s(st, "title") + "</h2><p>文 | " + s(st, "author") + "</p><img src=\"" + s(st, "listIcon")
                + "\" width=\"100%\"><p>" + s(st, "content") + "</p></body></html>";
    }

    private JsonObject api(String path, Map<String, String> q, String ip) {
        String uid = q.containsKey("uid") ? q.get("uid") : q.get("userId");
        JsonObject u = find(users, "id", uid);
        //token 接口
        if (path.startsWith("/i/") || path.startsWith("/strategy/i/")) {
            if (u == null || s(u, "token").isEmpty() || !s(u, "token").equals(q.get("token"))) return fail("登录已失效，请重新登录");
        }
        JsonObject st = find(strategies, "id", q.get("id"));
        String now = LocalDateTime.now().format(TIME);
        switch (path) {
            case "/sendVerCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(q.get("tel"), code);
                System.out.println("[stubserver] 验证码 " + q.get("tel") + " : " + code);
                return ok();
            }
            case "/login":
                return login(q, ip, now);
            case "/regist": {
                if (!checkCode(q.get("tel"), q.get("verCode"))) return fail("验证码错误");
                int type = num(q.get("type"));
                u = userOf(q.get("tel"), now);
                if (type >= 2 && type <= 4) {
                    JsonObject r = bind(u, PLATFORMS[type - 2], q.get("id"), q.get("name"));
                    if (!r.get("result").getAsBoolean()) return r;
                }
                return signIn(u, ip, now);
            }
            case "/i/myInfor":
                return ok("data", u);
            case "/i/modifyPwd":
                return set(u, "password", q.get("pwd"), now);
            case "/i/modifyNickname":
                return set(u, "nickname", q.get("nickname"), now);
            case "/i/modifyIcon":
                return set(u, "icon", q.get("icon"), now);
            case "/i/modifyTel": {
                if (!checkCode(q.get("tel"), q.get("verCode"))) return fail("验证码错误");
                JsonObject o = find(users, "tel", q.get("tel"));
                if (o != null && o != u) return fail("该手机号已被其他账号使用");
                return set(u, "tel", q.get("tel"), now);
            }
            case "/i/modifyQQ":
                return bind(u, "qq", q.get("qq"), q.get("name"));
            case "/i/modifyWechat":
                return bind(u, "wechat", q.get("wechat"), q.get("name"));
            case "/i/modifyBlog":
                return bind(u, "blog", q.get("blog"), q.get("name"));
            case "/main/allClassifies": {
                //0 专栏，1 分类，2 首页标签（第一个是推荐页）
                int type = num(q.get("type"));
                return type >= 0 && type <= 2 ? ok("map", seed.get(new String[]{"columns", "categories", "tabs"}[type])) : fail("没有这种分类");
            }
            case "/main/allTurns":
                return ok("map", seed.get("turns"));
            case "/main/play":
                return ok("data", obj("link", s(seed, "music")));
            case "/main/allColumnist":
                return ok("map", seed.get("columnists"));
            case "/main/recommend":
                return ok("map", briefs(list(strategies, o -> o.get("recommend").getAsBoolean())));
            case "/search/hotWords":
                return ok("map", seed.get("hotWords"));
            case "/search/raiders": {
                String word = q.getOrDefault("tags", "");
                return ok("map", briefs(page(list(strategies, o -> s(o, "title").contains(word) || s(o, "tags").contains(word)), q)));
            }
            case "/found/allRaiders": {
                //id 是应用存的用户 id，不用来筛选；0 精选，1 专栏攻略
                boolean column = "1".equals(q.get("type"));
                return ok("map", briefs(page(list(strategies, o -> column ? n(o, "column") > 0 : o.get("selected").getAsBoolean()), q)));
            }
            case "/strategy/details": {
                if (st == null) return fail("攻略不存在");
                JsonObject d = pick(st, "id", "title", "praiseCount", "shareCount", "discussCount");
                d.add("shareIcon", st.get("listIcon"));
                d.addProperty("isCollect", collects.contains(uid + ":" + s(st, "id")));
                d.addProperty("isPraise", praises.contains(uid + ":" + s(st, "id")));
                return ok("data", d);
            }
            case "/strategy/i/collectRaiders":
                return mark(collects, st, uid, true, "collectionCount", "已经收藏过了");
            case "/strategy/i/cancleCollectRaiders":
                return mark(collects, st, uid, false, "collectionCount", "还没有收藏");
            case "/strategy/i/praiseRaiders":
                return mark(praises, st, uid, true, "praiseCount", "已经点过赞了");
            case "/strategy/i/canclePraiseRaiders":
                return mark(praises, st, uid, false, "praiseCount", "还没有点赞");
            case "/strategy/i/myRaiders": {
                List<JsonObject> l = new ArrayList<>();
                for (int i = collects.size() - 1; i >= 0; i--) {
                    if (!collects.get(i).startsWith(uid + ":")) continue;
                    JsonObject o = find(strategies, "id", collects.get(i).substring(uid.length() + 1));
                    JsonObject c = pick(o, "id", "title", "author", "description", "collectionCount");
                    c.add("collectionIcon", o.get("listIcon"));
                    l.add(c);
                }
                return ok("map", page(l, q));
            }
            case "/strategy/shareRaiders":
                if (st == null) return fail("攻略不存在");
                inc(st, "shareCount", 1);
                return ok();
            case "/strategy/i/discuss":
                if (st == null) return fail("攻略不存在");
                comments.add(obj("id", nextId++, "raidersId", n(st, "id"), "uid", n(u, "id"), "content", q.get("content"), "createTime", now));
                inc(st, "discussCount", 1);
                return ok();
            case "/strategy/discusses":
                return ok("map", page(newest(list(comments, o -> s(o, "raidersId").equals(q.get("id")))), q));
            case "/i/getAttend/":
            case "/i/getAttend": {
                String month = q.getOrDefault("date", "");
                return ok("map", list(attends, o -> s(o, "userId").equals(uid) && s(o, "createTime").startsWith(month)));
            }
            case "/i/attend": {
                List<JsonObject> mine = list(attends, o -> s(o, "userId").equals(uid));
                JsonObject last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
                if (last != null && s(last, "createTime").startsWith(LocalDate.now().toString())) return fail("今天已经签到过了");
                //连续签到：上次是昨天则接着累计
                boolean row = last != null && s(last, "createTime").startsWith(LocalDate.now().minusDays(1).toString());
                attends.add(obj("id", nextId++, "userId", n(u, "id"), "createTime", now,
                        "cumulative", row ? n(last, "cumulative") + 1 : 1, "iconType", num(q.get("type"))));
                inc(u, "coin", ATTEND_COIN);
                records.add(obj("userId", n(u, "id"), "createTime", now, "description", "签到", "changes", ATTEND_COIN));
                return ok();
            }
            case "/i/getShareMind": {
                List<JsonObject> today = list(attends, o -> s(o, "userId").equals(uid) && s(o, "createTime").startsWith(LocalDate.now().toString()));
                if (today.isEmpty()) return fail("今天还没有签到");
                return ok("data", obj("link", base + "/img/mood" + n(today.get(0), "iconType") + ".png"));
            }
            case "/search/gifts":
                return ok("data", page(list(gifts, o -> true), q));
            case "/i/exchange": {
                JsonObject g = find(gifts, "id", q.get("id"));
                if (g == null) return fail("礼品不存在");
                if (n(g, "count") <= 0) return fail("礼品已经兑换完了");
                if (n(u, "coin") < n(g, "coin")) return fail("呆币不足，无法兑换");
                inc(u, "coin", -n(g, "coin"));
                inc(g, "count", -1);
                JsonObject product = pick(g, "icon", "name", "coin", "count");
                JsonObject order = obj("id", nextId++, "userId", n(u, "id"), "createTime", now,
                        "name", q.get("name"), "phone", q.get("phone"), "address", q.get("address"));
                order.add("dBProducts", GSON.toJsonTree(Collections.singletonList(product)));
                orders.add(order);
                records.add(obj("userId", n(u, "id"), "createTime", now, "description", "兑换" + s(g, "name"), "changes", -n(g, "coin")));
                return ok();
            }
            case "/i/orders":
                return ok("map", page(newest(list(orders, o -> s(o, "userId").equals(uid))), q));
            case "/i/getDBRecord":
                return ok("map", page(newest(list(records, o -> s(o, "userId").equals(uid))), q));
            case "/i/appointGuide": {
                if (!s(u, "guide").isEmpty()) return fail("已经填写过邀请码了");
                JsonObject inviter = find(users, "myGuide", q.get("guide"));
                if (inviter == null) return fail("邀请码不存在");
                if (inviter == u) return fail("不能填写自己的邀请码");
                return set(u, "guide", q.get("guide"), now);
            }
        }
        return null;
    }

    //登录：0 密码，1 短信验证码，2 QQ，3 微博，4 微信
    private JsonObject login(Map<String, String> q, String ip, String now) {
        String id = q.get("id"), password = q.get("password");
        int type = num(q.get("type"));
        JsonObject u;
        if (type == 0) {
            u = find(users, "tel", id);
            if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(password)) return fail("手机号或密码错误");
        } else if (type == 1) {
            if (!checkCode(id, password)) return fail("验证码错误");
            u = userOf(id, now);
        } else if (type >= 2 && type <= 4) {
            u = find(users, PLATFORMS[type - 2], id);
            if (u == null) return fail("请先绑定手机号");
        } else {
            return fail("不支持的登录方式");
        }
        return signIn(u, ip, now);
    }

    private JsonObject signIn(JsonObject u, String ip, String now) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("lastLoginIp", ip);
        u.addProperty("updateTime", now);
        return ok("data", u);
    }

    private boolean checkCode(String tel, String code) {
        return code != null && code.equals(codes.get(tel));
    }

    //找到或新建该手机号的用户
    private JsonObject userOf(String tel, String now) {
        JsonObject u = find(users, "tel", tel);
        if (u != null) return u;
        int id = 0;
        for (JsonElement e : users) id = Math.max(id, n(e.getAsJsonObject(), "id"));
        id++;
        u = obj("id", id, "tel", tel, "password", "", "nickname", "呆呆" + tel.substring(Math.max(0, tel.length() - 4)),
                "icon", base + "/img/avatar.png", "coin", 0, "token", "", "qq", "", "qqName", "", "wechat", "", "wechatName", "",
                "blog", "", "blogName", "", "guide", "", "myGuide", String.valueOf(100000 + id), "status", "0",
                "createTime", now, "updateTime", now, "lastLoginIp", "");
        users.add(u);
        return u;
    }

    //绑定第三方账号，空值为解绑
    private JsonObject bind(JsonObject u, String key, String id, String name) {
        id = id == null ? "" : id;
        JsonObject o = id.isEmpty() ? null : find(users, key, id);
        if (o != null && o != u) return fail("该账号已绑定其他用户");
        u.addProperty(key, id);
        u.addProperty(key + "Name", id.isEmpty() ? "" : name);
        return ok();
    }

    private JsonObject set(JsonObject u, String key, String value, String now) {
        u.addProperty(key, value);
        u.addProperty("updateTime", now);
        return ok();
    }

    //收藏/点赞及取消，已是该状态则回 false
    private JsonObject mark(Collection<String> marks, JsonObject st, String uid, boolean add, String count, String done) {
        if (st == null) return fail("攻略不存在");
        String key = uid + ":" + s(st, "id");
        if (marks.contains(key) == add) return fail(done);
        if (add) marks.add(key);
        else marks.remove(key);
        inc(st, count, add ? 1 : -1);
        return ok();
    }

    /*-------------------------工具-------------------------*/
    private static JsonObject ok() {
        return obj("result", true, "message", "操作成功");
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject r = ok();
        r.add(key, GSON.toJsonTree(value));
        return r;
    }

    private static JsonObject fail(String message) {
        return obj("result", false, "message", message);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.get(k));
        return r;
    }

    //攻略列表项
    private static List<JsonObject> briefs(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) r.add(pick(o, "id", "title", "description", "listIcon", "collectionCount"));
        return r;
    }

    private static List<JsonObject> list(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) if (p.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        return r;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    //num 从 1 起；没给 size 时给全部
    private static <T> List<T> page(List<T> l, Map<String, String> q) {
        int num = Math.max(1, num(q.get("num"))), size = num(q.get("size"));
        if (size <= 0) return l;
        return l.subList(Math.min(l.size(), (num - 1) * size), Math.min(l.size(), num * size));
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : a) if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int n(JsonObject o, String key) {
        return num(s(o, key));
    }

    private static void inc(JsonObject o, String key, int d) {
        o.addProperty(key, n(o, key) + d);
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
