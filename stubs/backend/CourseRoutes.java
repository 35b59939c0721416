package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static backend.BackendStandIn.data;
import static backend.BackendStandIn.str;
import static backend.BackendStandIn.userById;

/** The backend stand-in's calls for courses and interactive lessons (jobs D); data under "courses" in backend-data.json. */
final class CourseRoutes {

    /** Orders made by addOrder, by id; each stays unpaid ("payState" 0): the stand-in takes no payment. */
    static final Map<String, JsonObject> orders = new HashMap<>();
    static int nextOrderId = 1;

    private CourseRoutes() {
    }

    static void routes() {
        // the data file's course users, and the lesson package's version under the check's clientType 3
        BackendStandIn.addUsers("courses", "users");
        BackendStandIn.data.getAsJsonObject("versions").add("3", data("courses", "lessonVersion"));

        BackendStandIn.on("POST", "talk/app/course/getCourseTypeList", false, r -> data("courses", "types"));
        BackendStandIn.on("POST", "talk/app/course/getTypeDetail/{typeId}", false, CourseRoutes::typeDetail);
        BackendStandIn.on("POST", "talk/app/coursePackage/package/{userId}/{typeId}", false, CourseRoutes::coursePackage);
        BackendStandIn.on("POST", "talk/app/course/getUserLesson/{userId}/{courseState}", true,
                r -> lessons(r.var("userId"), r.var("courseState")));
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

    /** courseState 1: levels in progress, 0: finished ones. */
    static JsonElement lessons(String userId, String courseState) {
        JsonElement list = data("courses", "userLessons", userId, courseState);
        return list == null ? new JsonArray() : list;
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

    /** Books an unpaid order for a buyable SKU and answers the WeChat prepay fields for it. */
    static JsonElement addOrder(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonObject sku = sku(r.param("skuId"));
        if (sku == null) throw new BackendStandIn.Fail("课程套餐不存在");
        if (!sku.get("isBuy").getAsBoolean()) throw new BackendStandIn.Fail("不能重复购买同一课程等级哦");
        if (r.param("addressId").isEmpty()) throw new BackendStandIn.Fail("请选择收货地址");
        String id = String.valueOf(nextOrderId++);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("skuId", r.param("skuId"));
        order.addProperty("addressId", r.param("addressId"));
        order.addProperty("userId", str(r.user, "id"));
        order.addProperty("payAmount", str(sku, "price"));
        order.addProperty("payState", 0);
        orders.put(id, order);
        JsonObject pay = new JsonObject();
        pay.addProperty("partnerid", "standin-partner");
        pay.addProperty("prepayid", "standin-prepay-" + id);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("paySign", "standin-sign-" + id);
        return pay;
    }

    static JsonObject sku(String skuId) {
        for (Map.Entry<String, JsonElement> course : data("courses", "packages").getAsJsonObject().entrySet()) {
            for (JsonElement level : course.getValue().getAsJsonArray()) {
                for (JsonElement sku : level.getAsJsonObject().getAsJsonArray("packageSkuList")) {
                    if (str(sku.getAsJsonObject(), "id").equals(skuId)) return sku.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
