package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A stand-in for the app's server, which can't be had here. A small HTTP server on 127.0.0.1 that
 * answers the app's calls (BuildConfig.BASE_URL + "talk/app/...") in the envelope the app reads,
 * {"code":200,"msg":"...","data":...}, from the data file backend-data.json beside it, which seeds
 * the accounts it holds. What each user does (logins, profile updates, orders, dubbings, crystal
 * changes...) is kept in memory while it runs, and the user's lists answer from it. "{base}" in
 * the data stands for the server's own base URL, and /files/* answers small generated placeholders.
 * The upload hosts that the app names for what it uploads ("mediaHosts" in the data file) are pointed
 * at this server, as a proxy for them, so that each stored upload is served at the address the app gives it.
 * The token travels in the "token" header; an unknown or expired one answers code 405.
 */
public final class BackendStandIn {

    static final int TOKEN_EXPIRED = 405;
    static final int FAILED = 400;
    static final int CODE_DIGITS = 6;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final List<Route> ROUTES = new ArrayList<>();
    static final Random RANDOM = new Random();

    static HttpServer server;
    static String base;
    static JsonObject data;
    static final List<JsonObject> users = new ArrayList<>();
    static final Map<String, Integer> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Set<String> activityRecords = new HashSet<>();
    /** Uploaded files by key, served on the media hosts. */
    static final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<>());
    static final Set<String> mediaHosts = new HashSet<>();
    static int nextUserId = 1;

    private BackendStandIn() {
    }

    /** Starts the server once per JVM and returns its base URL, "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (server != null) return base;
        try {
            data = JsonParser.parseReader(new InputStreamReader(
                    BackendStandIn.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            addUsers("users");
            routes();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendStandIn::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the server's own dispatcher thread is one too and the JVM can end.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            for (JsonElement host : data("mediaHosts").getAsJsonArray()) mediaHosts.add(host.getAsString());
            ProxySelector others = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    if (!mediaHosts.contains(uri.getHost())) return others.select(uri);
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress()));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                    others.connectFailed(uri, address, e);
                }
            });
            System.out.println("[backend] stand-in serving at " + base);
            return base;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the accounts that the data file holds at this key path. */
    static void addUsers(String... keys) {
        for (JsonElement user : data(keys).getAsJsonArray()) {
            users.add(user.getAsJsonObject());
            nextUserId = Math.max(nextUserId, user.getAsJsonObject().get("id").getAsInt() + 1);
        }
    }

    /** The last SMS code "sent" to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Forgets every issued token, so the next authenticated call answers 405. */
    public static synchronized void expireTokens() {
        tokens.clear();
    }

    // ---- route table -------------------------------------------------------------------------

    static void routes() {
        // launch and login
        on("GET", "talk/app/teacher/list", false, r -> data("teachers"));
        on("POST", "talk/app/common/sendCode", false, BackendStandIn::sendCode);
        on("POST", "talk/app/login", false, BackendStandIn::appLogin);
        on("GET", "talk/app/wechat/oauth", false, BackendStandIn::wechatLogin);
        on("POST", "talk/app/login/bindPhone", true, BackendStandIn::bindPhone);
        on("POST", "talk/app/login/bindUser", true, BackendStandIn::bindUser);
        on("GET", "talk/app/user/getInfo/{id}", true, r -> userOut(userById(r.var("id")), r.token));
        on("PUT", "talk/app/user/update", true, BackendStandIn::update);
        // shaped as the upload library parses one, "key:sign:urlsafe-base64 policy" (a scope and a deadline), or it uploads nothing
        on("GET", "talk/app/common/uploadToken", true, r -> new JsonPrimitive("standin-upload-" + r.param("type") + ":" + UUID.randomUUID() + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"standin\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8))));
        on("GET", "talk/app/version/check", false, r -> data("versions", r.param("clientType")));
        on("GET", "talk/app/page/list/{type}", false, r -> data("ads", r.var("type")));
        on("POST", "talk/app/common/jpush", true, r -> set(r.user, "registrationId", r.params.get("registrationId")));
        // Sent as the app logs out, by which time the session (and so the token) is already gone: the path names the user.
        on("PATCH", "talk/app/common/jpush/{userId}", false, r -> set(userById(r.var("userId")), "registrationId", null));
        // home shell and home tab
        on("POST", "talk/app/ticket/getActivity/{userId}", true, BackendStandIn::getActivity);
        on("POST", "talk/app/ticket/updateRecord", true, BackendStandIn::updateRecord);
        on("POST", "talk/app/popup/getPopup/graduation", true, r -> data("graduation"));
        on("GET", "talk/app/book/getShareInfo/{type}", false, r -> data("shareInfo", r.var("type")));
        on("POST", "talk/app/book/isPush/{userId}", true, r -> data("isPush"));
        on("POST", "talk/app/goods/getPopup/{type}", true, r -> data("popups", r.var("type")));
        on("GET", "talk/app/home/getHome", false, r -> data("home"));
        // each later area keeps its routes and handlers in a file of its own
        CourseRoutes.routes();
        PictureBookRoutes.routes();
        DubbingRoutes.routes();
        SchoolRoutes.routes();
        ChatRoutes.routes();
        MyRoutes.routes();
        WalletRoutes.routes();
        SharingRoutes.routes();
    }

    // ---- handlers ----------------------------------------------------------------------------

    static JsonElement sendCode(Req r) throws Fail {
        String mobile = r.param("mobile");
        if (mobile.isEmpty()) throw new Fail("请输入手机号");
        if (!mobile.matches("1[0-9]{10}")) throw new Fail("手机号格式不正确");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_DIGITS; i++) code.append(RANDOM.nextInt(10));
        smsCodes.put(mobile, code.toString());
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return null;
    }

    static JsonElement appLogin(Req r) throws Fail {
        String mobile = checkCode(r);
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            user = newUser();
            user.addProperty("mobile", mobile);
        }
        return userOut(user, login(user));
    }

    static JsonElement wechatLogin(Req r) throws Fail {
        if (r.param("code").isEmpty()) throw new Fail("微信授权失败，请重试");
        JsonElement account = data("wechatCodes", r.param("code"));
        JsonObject wechat = (account != null ? account : data("wechat")).getAsJsonObject();
        String unionid = wechat.get("unionid").getAsString();
        JsonObject user = null;
        for (JsonObject u : users) if (unionid.equals(str(u, "unionid"))) user = u;
        if (user == null) {
            user = newUser();
            user.addProperty("unionid", unionid);
        }
        JsonObject bean = new JsonObject();
        bean.add("user", userOut(user, login(user)));
        bean.add("wechat", wechat);
        return bean;
    }

    /** Binds the phone to the WeChat account; a phone that has an account of its own asks to confirm first. */
    static JsonElement bindPhone(Req r) throws Fail {
        String mobile = checkCode(r);
        JsonObject owner = userByMobile(mobile);
        if (owner != null && owner != r.user) {
            JsonObject out = userOut(r.user, r.token);
            out.addProperty("confirm", true);
            return out;
        }
        r.user.addProperty("mobile", mobile);
        return userOut(r.user, r.token);
    }

    /** Confirmed: the WeChat account joins the phone's account, which this token now logs into. */
    static JsonElement bindUser(Req r) throws Fail {
        String mobile = checkCode(r);
        JsonObject owner = userByMobile(mobile);
        if (owner == null) {
            r.user.addProperty("mobile", mobile);
            return userOut(r.user, r.token);
        }
        if (owner != r.user) {
            owner.add("unionid", r.params.get("unionid"));
            users.remove(r.user);
            tokens.put(r.token, owner.get("id").getAsInt());
        }
        return userOut(owner, r.token);
    }

    static JsonElement update(Req r) throws Fail {
        JsonObject user = userById(r.param("id"));
        for (Map.Entry<String, JsonElement> e : r.params.entrySet()) {
            String key = e.getKey();
            if (key.equals("id") || key.equals("token") || key.equals("code")) continue;
            JsonElement value = e.getValue();
            JsonElement old = user.get(key);
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() && value.isJsonPrimitive()) {
                value = new JsonPrimitive(value.getAsNumber().intValue());
            }
            if (key.equals("photo") && !value.getAsString().isEmpty() && !value.getAsString().contains("://")) {
                value = new JsonPrimitive("{base}files/" + value.getAsString());
            }
            user.add(key, value);
        }
        return userOut(user, r.token);
    }

    /** Answers an upload the way the app's upload library expects: "POST /" multipart with a key part, plain JSON back. */
    static JsonObject upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> files = new HashMap<>();
        JsonObject out = new JsonObject();
        out.add("key", params(ex, files).get("key"));
        uploads.put(out.get("key").getAsString(), files.get("file"));
        out.addProperty("hash", "standin-" + UUID.randomUUID());
        return out;
    }

    /** The first promotion this user has neither accepted nor refused, or null. */
    static JsonElement getActivity(Req r) {
        for (JsonElement activity : data("activity").getAsJsonArray()) {
            if (!activityRecords.contains(r.var("userId") + ":" + str(activity.getAsJsonObject(), "id"))) return activity;
        }
        return null;
    }

    static JsonElement updateRecord(Req r) {
        activityRecords.add(r.param("userId") + ":" + r.param("id"));
        if ("1".equals(r.param("receiveState"))) {
            WalletRoutes.addCrystals(r.user, Integer.parseInt(r.param("receiveMoney")), "活动奖励");
        }
        return null;
    }

    /** Publishes an app release for the update check (clientType 1), as the server's admin would. */
    public static synchronized void releaseVersion(String version, int isForce, String downURL, String describe) {
        JsonObject release = data.getAsJsonObject("versions").getAsJsonObject("1");
        release.addProperty("version", version);
        release.addProperty("isForce", isForce);
        release.addProperty("downURL", downURL);
        release.addProperty("describe", describe);
    }

    // ---- users, codes, tokens ----------------------------------------------------------------

    static String checkCode(Req r) throws Fail {
        String mobile = r.param("mobile");
        if (mobile.isEmpty()) throw new Fail("请输入手机号");
        String sent = smsCodes.get(mobile);
        if (sent == null) throw new Fail("请先获取验证码");
        if (!sent.equals(r.param("code"))) throw new Fail("验证码错误");
        return mobile;
    }

    static JsonObject newUser() {
        JsonObject user = data("newUser").getAsJsonObject();
        user.addProperty("id", nextUserId++);
        users.add(user);
        return user;
    }

    static String login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    static JsonObject findUser(String id) {
        for (JsonObject u : users) if (u.get("id").getAsString().equals(id)) return u;
        return null;
    }

    static JsonObject userById(String id) throws Fail {
        JsonObject user = findUser(id);
        if (user == null) throw new Fail("用户不存在");
        return user;
    }

    static JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) if (mobile.equals(str(u, "mobile"))) return u;
        return null;
    }

    /** The user as the app's user bean reads it, carrying the token the app logs in with. */
    static JsonObject userOut(JsonObject user, String token) {
        JsonObject out = user.deepCopy();
        out.addProperty("token", token);
        return out;
    }

    // ---- data helpers ------------------------------------------------------------------------

    /** A copy of the data file's value at this key path, or null where it has none. */
    static JsonElement data(String... keys) {
        JsonElement e = data;
        for (String key : keys) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(key);
        }
        return e == null ? null : e.deepCopy();
    }

    static JsonElement set(JsonObject target, String key, JsonElement value) {
        if (value == null) target.remove(key);
        else target.add(key, value);
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The user's list in this per-user object (by user id), created empty where it has none. */
    static JsonArray mine(JsonObject perUser, String userId) {
        if (!perUser.has(userId)) perUser.add(userId, new JsonArray());
        return perUser.getAsJsonArray(userId);
    }

    /** Puts the item first in the user's list, where the newest of a list comes. */
    static void addFirst(JsonObject perUser, String userId, JsonElement item) {
        JsonArray list = new JsonArray();
        list.add(item);
        list.addAll(mine(perUser, userId));
        perUser.add(userId, list);
    }

    /** One page {"total","list"} of the items, by pageNum (from 1) and pageSize. */
    static JsonObject page(JsonArray all, Req r) {
        int num = r.param("pageNum").isEmpty() ? 1 : Integer.parseInt(r.param("pageNum"));
        int size = r.param("pageSize").isEmpty() ? 20 : Integer.parseInt(r.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) list.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("list", list);
        return out;
    }

    /** The time now in this pattern, as the server writes its dates. */
    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    // ---- HTTP --------------------------------------------------------------------------------

    static void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        try {
            boolean media = mediaHosts.contains(ex.getRequestURI().getHost());
            if (method.equals("GET") && (media || path.startsWith("files/"))) {
                byte[] body = media ? uploads.get(path) : Placeholders.file(path.substring("files/".length()));
                String range = ex.getRequestHeaders().getFirst("Range");
                if (body != null && range != null && range.matches("bytes=[0-9]+-[0-9]*")) {
                    // a part, as a download server sends it: "bytes=from-to", "to" included
                    String[] fromTo = range.substring(6).split("-", -1);
                    int from = Math.min(Integer.parseInt(fromTo[0]), body.length);
                    int to = fromTo[1].isEmpty() ? body.length - 1 : (int) Math.min(Long.parseLong(fromTo[1]), body.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                    send(ex, 206, java.util.Arrays.copyOfRange(body, from, Math.max(from, to + 1)), Placeholders.type(path));
                    return;
                }
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, Placeholders.type(path));
                return;
            }
            if (method.equals("POST") && path.isEmpty()) {
                send(ex, 200, GSON.toJson(upload(ex)).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
                return;
            }
            String[] segments = path.isEmpty() ? new String[0] : path.split("/", -1);
            for (Route route : ROUTES) {
                Map<String, String> vars = route.match(method, segments);
                if (vars != null) {
                    send(ex, 200, answer(route, vars, ex).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
                    return;
                }
            }
            System.out.println("[backend] 404 " + method + " /" + path);
            send(ex, 404, envelope(404, "unknown path: /" + path, null).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, String.valueOf(e), null).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } finally {
            ex.close();
        }
    }

    static String answer(Route route, Map<String, String> vars, HttpExchange ex) throws IOException {
        Req r = new Req();
        r.vars = vars;
        r.params = params(ex, new HashMap<>());
        r.token = ex.getRequestHeaders().getFirst("token");
        synchronized (BackendStandIn.class) {
            Integer userId = r.token == null ? null : tokens.get(r.token);
            r.user = userId == null ? null : findUser(String.valueOf(userId));
            if (route.auth && r.user == null) return envelope(TOKEN_EXPIRED, "token已过期，请重新登录", null);
            try {
                return envelope(200, "success", route.handler.handle(r));
            } catch (Fail f) {
                return envelope(FAILED, f.getMessage(), null);
            }
        }
    }

    static String envelope(int code, String msg, JsonElement body) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", body);
        return GSON.toJson(out).replace("{base}", base);
    }

    /** Query parameters, then a JSON, form or multipart body, in one object; a multipart body's files go to files by name. */
    static JsonObject params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, ex.getRequestURI().getRawQuery());
        byte[] bytes = readAll(ex.getRequestBody());
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, body);
        } else if (type.startsWith("multipart/form-data")) {
            // split as single bytes, so that a file's bytes come through unchanged
            for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split("--" + type.replaceFirst(".*boundary=", ""))) {
                int nameAt = part.indexOf("name=\"");
                int valueAt = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || valueAt < 0) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                byte[] value = part.substring(valueAt + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(nameAt, valueAt).contains("filename=")) files.put(name, value);
                else params.addProperty(name, new String(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void addForm(JsonObject params, String form) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void on(String method, String pattern, boolean auth, Handler handler) {
        ROUTES.add(new Route(method, pattern, auth, handler));
    }

    // ---- small types -------------------------------------------------------------------------

    interface Handler {
        JsonElement handle(Req r) throws Fail;
    }

    /** A call as a handler sees it: path variables, all parameters, the caller's token and user. */
    static final class Req {
        Map<String, String> vars;
        JsonObject params;
        String token;
        JsonObject user;

        String var(String name) {
            return vars.get(name);
        }

        String param(String name) {
            return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : "";
        }
    }

    static final class Route {
        final String method;
        final String[] pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern.isEmpty() ? new String[0] : pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** The path variables when method and path match, else null. */
        Map<String, String> match(String method, String[] segments) throws IOException {
            if (!this.method.equals(method) || segments.length != pattern.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String segment = URLDecoder.decode(segments[i].replace("+", "%2B"), "UTF-8");
                if (pattern[i].startsWith("{")) vars.put(pattern[i].substring(1, pattern[i].length() - 1), segment);
                else if (!pattern[i].equals(segment)) return null;
            }
            return vars;
        }
    }

    static final class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    /** Small generated bodies for /files/*: a PNG, a silent WAV, a blank video, a zip or an HTML page, by extension. */
    static final class Placeholders {

        static String type(String path) {
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            switch (ext) {
                case "png": case "jpg": case "jpeg": case "gif": case "webp": return "image/png";
                case "wav": case "mp3": return "audio/wav";
                case "mp4": return "video/mp4";
                case "zip": case "apk": return "application/zip";
                case "html": return "text/html;charset=utf-8";
                default: return "application/octet-stream";
            }
        }

        static byte[] file(String name) throws IOException {
            switch (type(name)) {
                case "image/png": return png(name.hashCode() & 0xffffff);
                case "audio/wav": return wav();
                case "video/mp4": return mp4();
                case "application/zip": return zip(name);
                case "text/html;charset=utf-8":
                    return ("<html><body><h3>" + name + "</h3><p>Stand-in page.</p></body></html>").getBytes(StandardCharsets.UTF_8);
                default: return null;
            }
        }

        /** A 64x64 PNG of one colour. */
        static byte[] png(int rgb) throws IOException {
            int size = 64;
            byte[] raw = new byte[size * (1 + size * 3)];
            for (int y = 0, i = 0; y < size; y++) {
                raw[i++] = 0;
                for (int x = 0; x < size; x++) {
                    raw[i++] = (byte) (rgb >> 16);
                    raw[i++] = (byte) (rgb >> 8);
                    raw[i++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
            byte[] name = type.getBytes(StandardCharsets.US_ASCII);
            out.write(int32(body.length));
            out.write(name);
            out.write(body);
            CRC32 crc = new CRC32();
            crc.update(name);
            crc.update(body);
            out.write(int32((int) crc.getValue()));
        }

        private static byte[] int32(int v) {
            return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
        }

        /** Half a second of silence, 8 kHz 16-bit mono. */
        static byte[] wav() {
            int samples = 4000;
            int dataLen = samples * 2;
            byte[] wav = new byte[44 + dataLen];
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen).put("WAVE".getBytes(StandardCharsets.US_ASCII));
            b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
            b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
            return wav;
        }

        /** One second of blank 64x64 video, as the ffmpeg stand-in writes it. */
        static byte[] mp4() throws IOException {
            java.io.File file = java.io.File.createTempFile("blank", ".mp4");
            yf.jackio.ffmpeg.BlankVideo.write(file.getPath(), 1000, 10, 64, 64);
            byte[] body = java.nio.file.Files.readAllBytes(file.toPath());
            file.delete();
            return body;
        }

        /** A zip holding one small page, as a downloaded package would; "name-1.0.2.zip" also holds version.txt "1.0.2". */
        static byte[] zip(String name) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(entry("index.html"));
                zip.write(("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                java.util.regex.Matcher version = java.util.regex.Pattern.compile("-([0-9]+(\\.[0-9]+)+)\\.zip$").matcher(name);
                if (version.find()) {
                    zip.putNextEntry(entry("version.txt"));
                    zip.write(version.group(1).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        }

        /** An entry of a fixed date, so that every request, and every part of one, gets the same bytes. */
        private static ZipEntry entry(String name) {
            ZipEntry entry = new ZipEntry(name);
            entry.setTime(0);
            return entry;
        }
    }
}
