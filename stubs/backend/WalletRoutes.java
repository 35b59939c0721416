package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static backend.BackendStandIn.Fail;
import static backend.BackendStandIn.Req;
import static backend.BackendStandIn.addFirst;
import static backend.BackendStandIn.data;
import static backend.BackendStandIn.mine;
import static backend.BackendStandIn.on;
import static backend.BackendStandIn.str;
import static backend.BackendStandIn.userById;

/**
 * The backend stand-in's calls for wallet, stars, exchange codes and addresses; data under "wallet" in backend-data.json.
 * A crystal balance is the user's "crystals"; each change of it ({@link #addCrystals}) writes the record the crystal history
 * lists. A recharge order stays unpaid until {@link #wechatPaid} is called, which only a test does, standing in for WeChat
 * Pay's notice to the server. A redeemed code gives the user its course level and an exchange order.
 */
public final class WalletRoutes {

    /** Per user id, kept in memory: crystal records, stars, addresses; codes and their use. */
    static JsonObject crystalRecords;
    static JsonObject stars;
    static JsonObject addresses;
    static JsonObject codes;
    static int nextAddressId = 1;
    /** Recharge orders by prepay id: userId, crystals, paid. */
    static final Map<String, JsonObject> orders = new HashMap<>();

    private WalletRoutes() {
    }

    static void routes() {
        BackendStandIn.addUsers("wallet", "users");
        crystalRecords = data("wallet", "crystalRecords").getAsJsonObject();
        stars = data("wallet", "stars").getAsJsonObject();
        codes = data("wallet", "codes").getAsJsonObject();
        addresses = data("wallet", "addresses").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : addresses.entrySet()) {
            for (JsonElement a : e.getValue().getAsJsonArray()) {
                nextAddressId = Math.max(nextAddressId, a.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }

        // crystals
        on("POST", "talk/app/ticket/ticketAccountAndRecharge/{userId}", true, r -> {
            JsonObject out = new JsonObject();
            out.add("ticketAccount", account(userById(r.var("userId"))));
            out.add("rechargePackageList", data("wallet", "rechargePackages"));
            return out;
        });
        on("POST", "talk/app/ticket/createRecharge", true, WalletRoutes::createRecharge);
        on("POST", "talk/app/ticket/getTicketAccountRecord/{userId}", true, r -> {
            userById(r.var("userId"));
            return list(crystalRecords, r.var("userId"));
        });
        // stars
        on("POST", "talk/app/star/info", true, r -> {
            JsonObject out = new JsonObject();
            out.add("ruleLink", data("wallet", "starRuleLink"));
            out.add("starsAccount", stars(r.user));
            return out;
        });
        on("POST", "talk/app/star/record", true, r -> {
            JsonElement mine = stars.get(r.user.get("id").getAsString());
            JsonObject out = new JsonObject();
            out.add("list", mine == null ? new JsonArray() : mine.getAsJsonObject().get("records").deepCopy());
            return out;
        });
        // exchange codes
        on("POST", "talk/app/coursePackage/packageByCode/{userId}/{code}", true, r -> {
            userById(r.var("userId"));
            JsonElement code = codes.get(r.var("code"));
            return code == null ? new JsonArray() : code.getAsJsonObject().get("packages").deepCopy();
        });
        on("POST", "talk/app/activeCode/exchangeCode", true, WalletRoutes::exchangeCode);
        // addresses
        on("GET", "talk/app/address/getAddressByUser/{userId}", true, r -> {
            userById(r.var("userId"));
            return list(addresses, r.var("userId"));
        });
        on("POST", "talk/app/address/add", true, r -> {
            JsonObject address = address(r, new JsonObject());
            address.addProperty("id", String.valueOf(nextAddressId++));
            JsonArray mine = mine(addresses, r.param("userId"));
            // A default address comes first, where the purchase screen takes it from.
            if ("1".equals(r.param("isDefault"))) {
                addFirst(addresses, r.param("userId"), address);
            } else {
                mine.add(address);
            }
            return null;
        });
        on("PUT", "talk/app/address/update", true, r -> {
            address(r, ownAddress(r.param("userId"), r.param("id")));
            return null;
        });
        on("DELETE", "talk/app/address/delete/{id}", true, r -> {
            String userId = r.user.get("id").getAsString();
            mine(addresses, userId).remove(ownAddress(userId, r.var("id")));
            return null;
        });
    }

    /** WeChat Pay tells the server that this recharge order is paid: its crystals are added once. */
    public static void wechatPaid(String prepayId) {
        synchronized (BackendStandIn.class) {
            JsonObject order = orders.get(prepayId);
            if (order == null || order.get("paid").getAsBoolean()) return;
            order.addProperty("paid", true);
            addCrystals(BackendStandIn.findUser(order.get("userId").getAsString()), order.get("crystals").getAsInt(), "充值");
        }
    }

    static int crystals(JsonObject user) {
        return user.has("crystals") ? user.get("crystals").getAsInt() : 0;
    }

    /** Changes the user's crystal balance by the amount (spent when below 0) and writes its record, newest first. */
    static void addCrystals(JsonObject user, int amount, String way) {
        user.addProperty("crystals", crystals(user) + amount);
        JsonObject record = new JsonObject();
        record.addProperty("dealType", amount < 0 ? "0" : "1");
        record.addProperty("dealAmount", String.valueOf(Math.abs(amount)));
        record.addProperty("dealWay", way);
        record.addProperty("createDate", BackendStandIn.now("yyyy-MM-dd HH:mm:ss"));
        addFirst(crystalRecords, str(user, "id"), record);
    }

    static JsonObject account(JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("balance", crystals(user));
        return account;
    }

    /** The user's star balance, which the My tab and the stars screen both show. */
    static JsonObject stars(JsonObject user) {
        JsonObject account = new JsonObject();
        JsonElement mine = stars.get(str(user, "id"));
        account.addProperty("balance", mine == null ? "0" : str(mine.getAsJsonObject(), "balance"));
        return account;
    }

    /** An unpaid order for the package; the amounts are the package's own, not the caller's. */
    static JsonElement createRecharge(Req r) throws Fail {
        userById(r.param("userId"));
        JsonObject pack = null;
        for (JsonElement p : data("wallet", "rechargePackages").getAsJsonArray()) {
            if (str(p.getAsJsonObject(), "id").equals(r.param("packageId"))) pack = p.getAsJsonObject();
        }
        if (pack == null) throw new Fail("充值套餐不存在");
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("userId", r.param("userId"));
        order.addProperty("crystals", pack.get("ticketPrice").getAsInt() + pack.get("givePrice").getAsInt());
        order.addProperty("paid", false);
        orders.put(prepayId, order);
        JsonObject pay = new JsonObject();
        pay.addProperty("partnerid", "standin-partner");
        pay.addProperty("prepayid", prepayId);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("paySign", "standin-sign");
        return pay;
    }

    /**
     * Redeems a code for one of its packages that may be had: its lessons are added to the user's, its course level to
     * the user's courses, and an exchange order (nothing to pay) to the user's orders, to be sent where an address is given.
     * It answers with the package's name and its lessons.
     */
    static JsonElement exchangeCode(Req r) throws Fail {
        JsonObject user = userById(r.param("userId"));
        JsonElement found = codes.get(r.param("code"));
        if (found == null) throw new Fail("兑换码无效,请联系客服!");
        JsonObject code = found.getAsJsonObject();
        if (code.get("used").getAsBoolean()) throw new Fail("该兑换码已被使用");
        JsonObject pack = null;
        JsonObject sku = null;
        for (JsonElement p : code.getAsJsonArray("packages")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("packageSkuList")) {
                if (str(s.getAsJsonObject(), "id").equals(r.param("skuId"))) {
                    pack = p.getAsJsonObject();
                    sku = s.getAsJsonObject();
                }
            }
        }
        if (sku == null || !sku.get("isBuy").getAsBoolean()) throw new Fail("该套餐不能用此兑换码兑换");
        JsonObject address = r.param("addressId").isEmpty() ? null : ownAddress(r.param("userId"), r.param("addressId"));
        code.addProperty("used", true);
        code.addProperty("usedBy", r.param("userId"));
        int lessonNumber = sku.get("lessonNumber").getAsInt();
        int lessons = Integer.parseInt(str(user, "userSurplusLesson").isEmpty() ? "0" : str(user, "userSurplusLesson"));
        user.addProperty("userSurplusLesson", String.valueOf(lessons + lessonNumber));
        CourseRoutes.addCourse(user, pack, lessonNumber);

        JsonObject order = new JsonObject();
        order.addProperty("orderCode", MyRoutes.nextOrderCode("EX"));
        order.addProperty("orderState", address == null ? "3" : "1");
        order.addProperty("payMethod", "0");
        order.addProperty("payAmount", 0);
        order.addProperty("goodsName", str(pack, "packageName"));
        order.addProperty("goodsInfo", lessonNumber + "课时");
        order.addProperty("goodsNum", "1");
        order.addProperty("goodsPrice", "0");
        order.addProperty("orderImg", str(pack, "packageImg"));
        order.addProperty("createDate", BackendStandIn.now("yyyy-MM-dd HH:mm"));
        order.addProperty("receivingPeople", address == null ? "" : str(address, "contacts"));
        order.addProperty("receivingMoblie", address == null ? "" : str(address, "tel"));
        order.addProperty("receivingAddr", address == null ? "" : str(address, "address") + " " + str(address, "reserved1"));
        order.addProperty("logisticsCode", "暂无");
        order.addProperty("logisticsCompany", "暂无");
        order.addProperty("giftNames", "");
        MyRoutes.addOrder(user, "mall", order);
        JsonObject redeemed = new JsonObject();
        redeemed.addProperty("levelName", str(pack, "packageName"));
        redeemed.addProperty("curseNum", lessonNumber + "课时");
        return redeemed;
    }

    /** Fills an address from the call; every field is needed. */
    static JsonObject address(Req r, JsonObject address) throws Fail {
        userById(r.param("userId"));
        for (String key : new String[]{"contacts", "tel", "address", "reserved1"}) {
            if (r.param(key).trim().isEmpty()) throw new Fail("请填写完整的收货信息");
            address.addProperty(key, r.param(key).trim());
        }
        return address;
    }

    static JsonObject ownAddress(String userId, String id) throws Fail {
        for (JsonElement a : mine(addresses, userId)) {
            if (str(a.getAsJsonObject(), "id").equals(id)) return a.getAsJsonObject();
        }
        throw new Fail("地址不存在");
    }

    static JsonArray list(JsonObject perUser, String userId) {
        return mine(perUser, userId).deepCopy();
    }
}
