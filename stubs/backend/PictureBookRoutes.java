/*
 * Serves the picture-book hall from the data file, together with three in-memory maps: the
 * packages each user bought, the books each user dubbed, and the unpaid WeChat orders keyed by
 * prepay id. open() decides access for combo lists, book lists, book details and the dubbing tab's
 * my books. A crystal order buys its package at once. A WeChat or mixed order only records a book
 * order with status "0", and its package does not count as bought until confirmWeChatPayments
 * runs. The handlers write flags such as isLock, learn, isSee, isLearn and isBuy onto the data
 * file's own objects, not onto copies.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.BackendStandIn.data;
import static backend.BackendStandIn.on;
import static backend.BackendStandIn.str;
import static backend.BackendStandIn.userById;

/**
 * The backend stand-in's calls for the picture-book hall; data under "pictureBooks" in backend-data.json.
 * A combo opens when the data file makes it free or when the user has bought a package that names it; a book
 * opens when its combo is open or the data file makes it free. Packages are bought with crystals (the user's
 * "crystals"), by WeChat Pay or both; each purchase is a book order of the user's, and a WeChat order stays
 * unpaid (status "0") until a test confirms it by code. A dubbing reported here goes to the user's dubbings.
 */
public final class PictureBookRoutes {

    /** Bought package ids by user id. */
    static final Map<String, Set<String>> bought = new HashMap<>();
    /** Ids of the books a user has dubbed, by user id. */
    static final Map<String, Set<String>> learned = new HashMap<>();
    /** WeChat (and mixed) orders not yet paid, by prepay id; each names its user and package. */
    static final Map<String, JsonObject> unpaid = new HashMap<>();

    private PictureBookRoutes() {
    }

    static void routes() {
        on("GET", "talk/app/book/level/module", false, r -> data("pictureBooks", "modules"));
        // asked without a module type (my picture books), the list is every module's levels
        on("GET", "talk/app/book/level/list", false, r -> r.param("moduleType").isEmpty() ? allLevels() : levels(r.param("moduleType")));
        on("GET", "talk/app/book/level/{bookLevelId}/bookCombos", false, r -> combos(r.var("bookLevelId"), r.user));
        on("POST", "talk/app/book/v2/list", true, r -> books(r.param("comboId"), userById(r.param("userId"))));
        on("GET", "talk/app/book/comboInfo/{bookComboId}", false, r -> comboInfo(r.var("bookComboId")));
        on("POST", "talk/app/book/v2/detail", true, r -> detail(r.param("bookId"), userById(r.param("userId"))));
        on("POST", "talk/app/book/getBookPackage/{userId}", true, r -> packages(userById(r.var("userId"))));
        on("POST", "talk/app/ticket/getTicketAccount/{userId}", true, r -> WalletRoutes.account(userById(r.var("userId"))));
        on("POST", "talk/app/book/createOrderByTicket", true, r -> orderByTicket(r));
        on("POST", "talk/app/book/createOrderByWx", true, r -> orderByWx(r, false));
        on("POST", "talk/app/book/createOrderByMix", true, r -> orderByWx(r, true));
        on("POST", "talk/app/book/dubbinReport", true, PictureBookRoutes::dubbinReport);
    }

    // ---- for tests: what a user has paid by other means ------------------------------------

    /** Sets the user's crystal balance. */
    public static void setCrystals(String userId, int crystals) {
        synchronized (BackendStandIn.class) {
            BackendStandIn.findUser(userId).addProperty("crystals", crystals);
        }
    }

    /** WeChat tells the server that every open order is paid: their packages are bought. */
    public static void confirmWeChatPayments() {
        synchronized (BackendStandIn.class) {
            for (JsonObject order : unpaid.values()) {
                ids(bought, str(order, "userId")).add(str(order, "bookPackageId"));
                order.addProperty("status", "1");
            }
            unpaid.clear();
        }
    }

    // ---- handlers ----------------------------------------------------------------------------

    static JsonElement allLevels() {
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> module : data("pictureBooks", "levels").getAsJsonObject().entrySet()) {
            all.addAll(module.getValue().getAsJsonArray());
        }
        return all;
    }

    static JsonElement levels(String moduleType) throws BackendStandIn.Fail {
        JsonElement levels = data("pictureBooks", "levels", moduleType);
        if (levels == null) throw new BackendStandIn.Fail("没有这个绘本模块");
        return levels;
    }

    static JsonElement combos(String levelId, JsonObject user) throws BackendStandIn.Fail {
        JsonElement combos = data("pictureBooks", "combos", levelId);
        if (combos == null) throw new BackendStandIn.Fail("没有这个绘本级别");
        for (JsonElement e : combos.getAsJsonArray()) {
            JsonObject combo = e.getAsJsonObject();
            String id = str(combo, "id");
            combo.addProperty("isLock", !open(id, user));
            combo.addProperty("size", data("pictureBooks", "books", id).getAsJsonArray().size());
            boolean learn = true;
            for (JsonElement book : data("pictureBooks", "books", id).getAsJsonArray()) {
                learn &= user != null && ids(learned, str(user, "id")).contains(str(book.getAsJsonObject(), "id"));
            }
            combo.addProperty("learn", learn);
        }
        return combos;
    }

    static JsonElement books(String comboId, JsonObject user) throws BackendStandIn.Fail {
        JsonElement books = data("pictureBooks", "books", comboId);
        if (books == null) throw new BackendStandIn.Fail("没有这个绘本包");
        boolean open = open(comboId, user);
        for (JsonElement e : books.getAsJsonArray()) {
            JsonObject book = e.getAsJsonObject();
            book.addProperty("isSee", open || "1".equals(str(book, "isFree")));
            book.addProperty("isLearn", ids(learned, str(user, "id")).contains(str(book, "id")));
        }
        return books;
    }

    static JsonElement comboInfo(String comboId) throws BackendStandIn.Fail {
        JsonObject combo = findCombo(comboId);
        if (combo == null) throw new BackendStandIn.Fail("没有这个绘本包");
        JsonObject info = new JsonObject();
        for (String key : new String[]{"comboName", "themeCount", "commonWordCount", "extWordCount", "sentenceCount"}) {
            info.add(key, combo.get(key));
        }
        info.add("books", data("pictureBooks", "books", comboId));
        return info;
    }

    static JsonElement detail(String bookId, JsonObject user) throws BackendStandIn.Fail {
        JsonObject book = findBook(bookId);
        if (book == null) throw new BackendStandIn.Fail("没有这本绘本");
        if (!"1".equals(str(book, "isFree")) && !open(str(book, "comboId"), user)) throw new BackendStandIn.Fail("请先购买绘本包");
        return data("pictureBooks", "details", bookId);
    }

    static JsonElement packages(JsonObject user) {
        JsonArray packages = data("pictureBooks", "packages").getAsJsonArray();
        for (JsonElement e : packages) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("isBuy", !ids(bought, str(user, "id")).contains(str(p, "id")));
            p.remove("combos");
        }
        return packages;
    }

    static JsonElement orderByTicket(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonObject user = userById(r.param("userId"));
        JsonObject p = buyable(r.param("bookPackageId"), user);
        int price = p.get("packageTicketPrice").getAsInt();
        if (WalletRoutes.crystals(user) < price) throw new BackendStandIn.Fail("水晶不足");
        WalletRoutes.addCrystals(user, -price, "购买绘本套餐");
        ids(bought, str(user, "id")).add(str(p, "id"));
        bookOrder(user, p, "0", price, price, "0").addProperty("status", "1");
        return null;
    }

    /** A WeChat order, mixed ones paying first with the whole crystal balance; paid when WeChat confirms it. */
    static JsonElement orderByWx(BackendStandIn.Req r, boolean mixed) throws BackendStandIn.Fail {
        JsonObject user = userById(r.param("userId"));
        JsonObject p = buyable(r.param("bookPackageId"), user);
        if (!p.get("weChatPay").getAsBoolean()) throw new BackendStandIn.Fail("此绘本包不支持微信支付");
        int crystals = mixed ? WalletRoutes.crystals(user) : 0;
        if (mixed) {
            if (crystals <= 0) throw new BackendStandIn.Fail("没有可抵扣的水晶");
            WalletRoutes.addCrystals(user, -crystals, "购买绘本套餐");
        }
        double price = p.get("packageMoneyPrice").getAsDouble();
        JsonObject order = bookOrder(user, p, mixed ? "2" : "1", price, crystals, String.format(Locale.US, "%.2f", price - crystals / 100.0));
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        unpaid.put(prepayId, order);
        JsonObject pay = new JsonObject();
        // The payment fields here are fixed strings and a random prepay id, and nothing is signed.
        // With WeChat Pay, the prepay id comes from WeChat, and the server signs these fields
        // before the app hands them to the WeChat SDK.
        pay.addProperty("partnerid", "standin-partner");
        pay.addProperty("prepayid", prepayId);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("paySign", "standin-sign");
        return pay;
    }

    /** The user's new dubbing of a book of the hall: kept among the user's dubbings, where my dubbings list it. */
    static JsonElement dubbinReport(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonObject user = userById(r.param("userId"));
        JsonObject book = findBook(r.param("bookId"));
        if (book == null) throw new BackendStandIn.Fail("没有这本绘本");
        if (r.param("videoAddr").isEmpty() || r.param("dubbingIndex").isEmpty()) throw new BackendStandIn.Fail("配音视频未上传");
        JsonObject dubbing = DubbingRoutes.addDubbing(user, book, r.param("dubbingIndex"));
        ids(learned, str(user, "id")).add(str(book, "id"));
        JsonObject out = new JsonObject();
        out.add("bookDubbing", dubbing);
        out.add("share", data("pictureBooks", "dubbingShare"));
        return out;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A new book order of the user's for the package (payMethod "0" crystals, "1" WeChat, "2" both), unpaid until marked. */
    static JsonObject bookOrder(JsonObject user, JsonObject p, String payMethod, double amount, int crystals, String money) {
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", MyRoutes.nextOrderCode("HB"));
        order.addProperty("createDate", BackendStandIn.now("yyyy-MM-dd HH:mm"));
        order.add("bookPackageName", p.get("packageName"));
        order.add("bookPackageImg", p.get("packageImg"));
        order.addProperty("payMethod", payMethod);
        order.addProperty("payAmount", amount);
        order.addProperty("ticketAmount", crystals);
        order.addProperty("chatAmount", money);
        order.add("remark", p.get("packageInfo"));
        order.addProperty("userId", str(user, "id"));
        order.add("bookPackageId", p.get("id"));
        order.addProperty("status", "0");
        MyRoutes.addOrder(user, "book", order);
        return order;
    }

    static boolean open(String comboId, JsonObject user) {
        JsonObject combo = findCombo(comboId);
        if (combo != null && combo.has("free") && combo.get("free").getAsBoolean()) return true;
        if (user == null) return false;
        for (JsonElement e : data("pictureBooks", "packages").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (ids(bought, str(user, "id")).contains(str(p, "id")) && p.getAsJsonArray("combos").contains(new JsonPrimitive(comboId))) return true;
        }
        return false;
    }

    static JsonObject buyable(String packageId, JsonObject user) throws BackendStandIn.Fail {
        for (JsonElement e : data("pictureBooks", "packages").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "id").equals(packageId)) {
                if (ids(bought, str(user, "id")).contains(packageId)) throw new BackendStandIn.Fail("已购买此绘本包");
                return p;
            }
        }
        throw new BackendStandIn.Fail("没有这个绘本包");
    }

    static JsonObject findCombo(String comboId) {
        for (Map.Entry<String, JsonElement> level : data("pictureBooks", "combos").getAsJsonObject().entrySet()) {
            for (JsonElement e : level.getValue().getAsJsonArray()) {
                if (str(e.getAsJsonObject(), "id").equals(comboId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject findBook(String bookId) {
        for (Map.Entry<String, JsonElement> combo : data("pictureBooks", "books").getAsJsonObject().entrySet()) {
            for (JsonElement e : combo.getValue().getAsJsonArray()) {
                if (str(e.getAsJsonObject(), "id").equals(bookId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Set<String> ids(Map<String, Set<String>> byUser, String userId) {
        return byUser.computeIfAbsent(userId, k -> new HashSet<>());
    }
}
