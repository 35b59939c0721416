package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import static backend.BackendStandIn.data;
import static backend.BackendStandIn.mine;
import static backend.BackendStandIn.str;
import static backend.BackendStandIn.userById;

/**
 * The backend stand-in's calls for courses and interactive lessons; data under "courses" in backend-data.json.
 * An order made by addOrder goes to the user's course orders and stays unpaid (STATUS "0"): the stand-in takes no payment.
 */
final class CourseRoutes {

    /** Each user's course levels, by user id and course state ("1" in progress, "0" finished); kept in memory. */
    static JsonObject userLessons;

    private CourseRoutes() {
    }

    static void routes() {
        // the data file's course users, and the lesson package's version under the check's clientType 3
        BackendStandIn.addUsers("courses", "users");
        BackendStandIn.data.getAsJsonObject("versions").add("3", data("courses", "lessonVersion"));
        userLessons = data("courses", "userLessons").getAsJsonObject();

        BackendStandIn.on("POST", "talk/app/course/getCourseTypeList", false, r -> data("courses", "types"));
        BackendStandIn.on("POST", "talk/app/course/getTypeDetail/{typeId}", false, CourseRoutes::typeDetail);
        BackendStandIn.on("POST", "talk/app/coursePackage/package/{userId}/{typeId}", false, CourseRoutes::coursePackage);
        BackendStandIn.on("POST", "talk/app/course/getUserLesson/{userId}/{courseState}", true,
                r -> lessons(r.var("userId"), r.var("courseState")).deepCopy());
        BackendStandIn.on("POST", "talk/app/user/updateUserLearn", true, CourseRoutes::updateUserLearn);
        BackendStandIn.on("POST", "talk/app/payOrder/add", true, CourseRoutes::addOrder);
    }

    static JsonElement typeDetail(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonElement detail = data("courses", "details", r.var("typeId"));
        if (detail == null) throw new BackendStandIn.Fail("课程不存在");
        return detail;
    }

    /** The course's levels and SKUs; isBuy comes from the data file (no SKU is ever paid here). */
    static JsonElement coursePackage(BackendStandIn.Req r) {
        JsonElement levels = data("courses", "packages", r.var("typeId"));
        return levels == null ? new JsonArray() : levels;
    }

    /** The user's levels of a course state, courseState 1: in progress, 0: finished. */
    static JsonArray lessons(String userId, String courseState) {
        if (!userLessons.has(userId)) userLessons.add(userId, new JsonObject());
        return mine(userLessons.getAsJsonObject(userId), courseState);
    }

    /** A course level the user now has (from an exchange code), in progress and open, with all its lessons left. */
    static void addCourse(JsonObject user, JsonObject pack, int lessons) {
        JsonObject level = new JsonObject();
        level.add("typeId", pack.get("typeId"));
        level.add("levelId", pack.get("levelId"));
        level.add("name", pack.get("packageName"));
        level.add("imgSmall", pack.get("packageImg"));
        level.addProperty("surplusCount", lessons);
        level.addProperty("totalLesson", lessons);
        level.addProperty("levelTotalLesson", lessons);
        level.add("userId", user.get("id"));
        level.addProperty("lockSate", "1");
        level.addProperty("toBuy", false);
        lessons(str(user, "id"), "1").add(level);
    }

    static JsonElement updateUserLearn(BackendStandIn.Req r) throws BackendStandIn.Fail {
        String stage = r.param("isKnow26Char");
        if (!stage.equals("1") && !stage.equals("2")) throw new BackendStandIn.Fail("请选择学习阶段");
        JsonObject user = userById(r.param("id"));
        user.addProperty("isKnow26Char", Integer.parseInt(stage));
        JsonObject out = new JsonObject();
        out.addProperty("isKnow26Char", Integer.parseInt(stage));
        return out;
    }

    /** Books an unpaid WeChat order (payMethod 1) for a buyable SKU and answers the WeChat prepay fields for it. */
    static JsonElement addOrder(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonObject level = level(r.param("skuId"));
        if (level == null) throw new BackendStandIn.Fail("课程套餐不存在");
        JsonObject sku = sku(level, r.param("skuId"));
        if (!sku.get("isBuy").getAsBoolean()) throw new BackendStandIn.Fail("不能重复购买同一课程等级哦");
        if (r.param("addressId").isEmpty()) throw new BackendStandIn.Fail("请选择收货地址");
        String id = MyRoutes.nextOrderCode("");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", Integer.parseInt(id));
        order.add("orderImg", level.get("packageImg"));
        order.addProperty("STATUS", "0");
        order.addProperty("payAmount", sku.get("price").getAsDouble());
        order.addProperty("tradeno", "");
        order.addProperty("payTime", "");
        order.add("payForm", r.params.get("payFrom"));
        order.addProperty("payMethod", 1);
        order.add("packageName", level.get("packageName"));
        order.add("skuId", sku.get("id"));
        order.add("remarks", level.get("packageInfo"));
        order.addProperty("addressId", r.param("addressId"));
        MyRoutes.addOrder(r.user, "course", order);
        JsonObject pay = new JsonObject();
        pay.addProperty("partnerid", "standin-partner");
        pay.addProperty("prepayid", "standin-prepay-" + id);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("paySign", "standin-sign-" + id);
        return pay;
    }

    /** The course level (package) that sells this SKU, or null. */
    static JsonObject level(String skuId) {
        for (Map.Entry<String, JsonElement> course : data("courses", "packages").getAsJsonObject().entrySet()) {
            for (JsonElement level : course.getValue().getAsJsonArray()) {
                if (sku(level.getAsJsonObject(), skuId) != null) return level.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject level, String skuId) {
        for (JsonElement sku : level.getAsJsonArray("packageSkuList")) {
            if (str(sku.getAsJsonObject(), "id").equals(skuId)) return sku.getAsJsonObject();
        }
        return null;
    }
}
