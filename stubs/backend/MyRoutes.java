package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static backend.BackendStandIn.Fail;
import static backend.BackendStandIn.Req;
import static backend.BackendStandIn.addFirst;
import static backend.BackendStandIn.checkCode;
import static backend.BackendStandIn.data;
import static backend.BackendStandIn.mine;
import static backend.BackendStandIn.on;
import static backend.BackendStandIn.page;
import static backend.BackendStandIn.set;
import static backend.BackendStandIn.str;
import static backend.BackendStandIn.userByMobile;

/**
 * The backend stand-in's calls for the My tab; data under "my" in backend-data.json.
 * Every user sees the data file's notices; what a user does to them (a notice read or deleted) is
 * kept per user, as are the WeChat binding, the phone and the class. Each user's orders, by kind
 * ("course" from payOrder/add, "book" from the picture-book hall, "mall" from exchange codes), are
 * kept newest first, unpaid ones too, each in its state; the data file seeds them.
 */
final class MyRoutes {

    /** Per user and notice: its state ("1" read, "deleted"), as written. */
    static final Map<String, String> states = new HashMap<>();
    /** Orders by kind, then by user id. */
    static JsonObject orders;
    static int nextOrder = 1;
    /** The proof checkUserInfo hands out, valid once for its user's bindNewPhone. */
    static final Map<String, Integer> denses = new HashMap<>();

    private MyRoutes() {
    }

    static void routes() {
        orders = data("my", "orders").getAsJsonObject();
        // profile summary
        on("POST", "talk/app/user/getStar/{id}", true, r -> WalletRoutes.stars(r.user));
        on("POST", "talk/app/userNoticeLog/getUserUnReadNum/{userId}", true, MyRoutes::unReadNum);
        on("POST", "talk/app/user/activityWelfare", true, r -> data("my", "welfare"));
        // WeChat binding
        on("POST", "talk/app/user/getUpdateInfo", true, MyRoutes::wechatInfo);
        on("GET", "talk/app/user/updateBindState", true, MyRoutes::bindWechat);
        on("POST", "talk/app/user/updateBindChatState", true, r -> set(r.user, "unionid", null));
        // changing the phone
        on("POST", "talk/app/user/checkUserInfo", true, MyRoutes::checkUserInfo);
        on("POST", "talk/app/user/bindNewPhone/{dense}", true, MyRoutes::bindNewPhone);
        // notifications: the app lists through notice/read and marks through getUserNoticeLog
        on("POST", "talk/app/notice/read", true, MyRoutes::notices);
        on("POST", "talk/app/userNoticeLog/getUserNoticeLog", true, MyRoutes::markNotice);
        // FAQ
        on("POST", "talk/app/user/commonProblem", false, r -> data("my", "problems"));
        // class
        on("POST", "talk/app/team/getTeam/{code}", true, r -> team("code", r.var("code")));
        on("POST", "talk/app/team/getTeamByUserId/{userId}", true, MyRoutes::myTeam);
        on("POST", "talk/app/team/bindTeam/{userId}/{teamId}", true, MyRoutes::bindTeam);
        // orders
        on("GET", "talk/app/payOrder/getOrder", true, MyRoutes::courseOrders);
        on("POST", "talk/app/user/bookOrderPage", true, r -> page(orders(r.user, "book"), r));
        on("POST", "talk/app/mallOrder/list", true, r -> page(orders(r.user, "mall"), r));
        on("POST", "talk/app/mallOrder/details/{orderCode}", true, r -> mallOrder(r.user, r.var("orderCode")).deepCopy());
        on("POST", "talk/app/mallOrder/confirm/{orderCode}", true, MyRoutes::confirm);
    }

    /** The user's orders of this kind ("course", "book" or "mall"), newest first. */
    static JsonArray orders(JsonObject user, String kind) {
        return mine(orders.getAsJsonObject(kind), str(user, "id"));
    }

    /** The user's course orders in the status asked (STATUS "0" unpaid, "2" paid). */
    static JsonElement courseOrders(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement o : orders(r.user, "course")) {
            if (r.param("status").equals(str(o.getAsJsonObject(), "STATUS"))) out.add(o.deepCopy());
        }
        return out;
    }

    static void addOrder(JsonObject user, String kind, JsonObject order) {
        addFirst(orders.getAsJsonObject(kind), str(user, "id"), order);
    }

    /** A new order number, after this prefix. */
    static String nextOrderCode(String prefix) {
        return prefix + (10000 + nextOrder++);
    }

    static JsonElement unReadNum(Req r) {
        int unread = 0;
        for (JsonElement n : data("my", "notices").getAsJsonArray()) {
            if (!states.containsKey(key(r.user, "notice", str(n.getAsJsonObject(), "id")))) unread++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("classState", r.user.has("classState") ? r.user.get("classState").getAsInt() : 0);
        out.addProperty("userUnReadNum", unread);
        return out;
    }

    static JsonElement wechatInfo(Req r) {
        if (str(r.user, "unionid").isEmpty()) return null;
        JsonObject out = new JsonObject();
        out.addProperty("unionid", str(r.user, "unionid"));
        out.add("chatImg", data("my", "wechatImg"));
        return out;
    }

    static JsonElement bindWechat(Req r) throws Fail {
        if (r.param("code").isEmpty()) throw new Fail("微信授权失败，请重试");
        String unionid = str(data("wechat").getAsJsonObject(), "unionid");
        for (JsonObject u : BackendStandIn.users) {
            if (u != r.user && unionid.equals(str(u, "unionid"))) throw new Fail("该微信已绑定其他账号");
        }
        r.user.addProperty("unionid", unionid);
        return null;
    }

    static JsonElement checkUserInfo(Req r) throws Fail {
        if (!r.param("mobile").equals(str(r.user, "mobile"))) throw new Fail("手机号与账号不符");
        checkCode(r);
        String dense = UUID.randomUUID().toString().replace("-", "");
        denses.put(dense, r.user.get("id").getAsInt());
        return new JsonPrimitive(dense);
    }

    static JsonElement bindNewPhone(Req r) throws Fail {
        Integer owner = denses.get(r.var("dense"));
        if (owner == null || owner != r.user.get("id").getAsInt()) throw new Fail("身份验证已失效，请重新验证");
        String mobile = checkCode(r);
        JsonObject other = userByMobile(mobile);
        if (other != null && other != r.user) throw new Fail("该手机号已绑定其他账号");
        denses.remove(r.var("dense"));
        r.user.addProperty("mobile", mobile);
        return null;
    }

    /** status 2 lists the unread notices, 1 the read ones; deleted ones show in neither. */
    static JsonElement notices(Req r) {
        String wanted = "2".equals(r.param("status")) ? null : "1";
        JsonArray all = new JsonArray();
        for (JsonElement n : data("my", "notices").getAsJsonArray()) {
            String state = states.get(key(r.user, "notice", str(n.getAsJsonObject(), "id")));
            if (wanted == null ? state == null : wanted.equals(state)) all.add(n);
        }
        JsonObject out = page(all, r);
        out.remove("total");
        return out;
    }

    /** noticeState 0 marks the notice read, 1 deletes it. */
    static JsonElement markNotice(Req r) throws Fail {
        String id = r.param("noticeId");
        boolean known = false;
        for (JsonElement n : data("my", "notices").getAsJsonArray()) known |= id.equals(str(n.getAsJsonObject(), "id"));
        if (!known) throw new Fail("消息不存在");
        states.put(key(r.user, "notice", id), "1".equals(r.param("noticeState")) ? "deleted" : "1");
        return null;
    }

    static JsonElement team(String field, String value) {
        for (JsonElement t : data("my", "teams").getAsJsonArray()) {
            if (value.equals(str(t.getAsJsonObject(), field))) {
                JsonObject out = t.getAsJsonObject();
                out.remove("code");
                return out;
            }
        }
        return null;
    }

    static JsonElement myTeam(Req r) throws Fail {
        JsonObject user = BackendStandIn.userById(r.var("userId"));
        if (str(user, "teamId").isEmpty()) throw new Fail("您还没有加入班级");
        return team("teamId", str(user, "teamId"));
    }

    /** An application to join: the class state becomes 1 (under review) until a teacher admits. */
    static JsonElement bindTeam(Req r) throws Fail {
        JsonObject user = BackendStandIn.userById(r.var("userId"));
        if (team("teamId", r.var("teamId")) == null) throw new Fail("班级不存在");
        user.addProperty("teamId", r.var("teamId"));
        user.addProperty("classState", 1);
        return null;
    }

    static JsonObject mallOrder(JsonObject user, String orderCode) throws Fail {
        for (JsonElement o : orders(user, "mall")) {
            if (orderCode.equals(str(o.getAsJsonObject(), "orderCode"))) return o.getAsJsonObject();
        }
        throw new Fail("订单不存在");
    }

    /** Only an order awaiting receipt (state 2) can be confirmed; it is then done (state 3). */
    static JsonElement confirm(Req r) throws Fail {
        JsonObject order = mallOrder(r.user, r.var("orderCode"));
        if (!"2".equals(str(order, "orderState"))) throw new Fail("订单当前状态不能确认收货");
        order.addProperty("orderState", "3");
        return null;
    }

    static String key(JsonObject user, String kind, String id) {
        return user.get("id").getAsString() + ":" + kind + ":" + id;
    }
}
