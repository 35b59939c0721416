package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static backend.BackendStandIn.data;
import static backend.BackendStandIn.on;
import static backend.BackendStandIn.str;

/**
 * The backend stand-in's calls for chat with teachers and the class; data under "chat" in backend-data.json.
 * Members are known by memberId (a student's is the app user id) and by rongCloudUserId; a group lists
 * its teachers and students by memberId. Nicknames set in a group are kept in memory.
 */
final class ChatRoutes {

    /** "groupId:memberId" → the member's nickname in that group. */
    static final Map<String, String> remarks = new HashMap<>();

    private ChatRoutes() {
    }

    static void routes() {
        // the chat section's users (an iBest student) log in like the others
        BackendStandIn.addUsers("chat", "users");
        on("GET", "talk/app/chat/member/student/{userId}", true, r -> data("chat", "students", r.var("userId")));
        // the app's user-info provider asks this for teachers and students alike (raw OkHttp call too)
        on("GET", "talk/app/chat/member/teacher/{rongCloudUserId}", true, r -> card(memberByRongId(r.var("rongCloudUserId"))));
        on("GET", "talk/app/chat/member/detail/{memberId}", true, r -> member(r.var("memberId")));
        on("GET", "talk/app/chat/member/mail/{memberId}", true, ChatRoutes::mailList);
        on("GET", "talk/app/chat/group/info/{groupId}/{memberId}", true, ChatRoutes::groupInfo);
        // type 1 (raw OkHttp call, group avatars) and type 0 (who a group message goes to): all members
        on("GET", "talk/app/chat/group/memberInfo/{groupId}/{type}", true, ChatRoutes::groupMembers);
        // raw OkHttp call for the group's name
        on("GET", "talk/app/chat/group/one/{groupId}", true, r -> groupOne(r.var("groupId")));
        on("PATCH", "talk/app/chat/group/remake", true, ChatRoutes::changeNickname);
    }

    static JsonElement mailList(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonArray out = new JsonArray();
        JsonElement ids = data("chat", "mail", r.var("memberId"));
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) out.add(entry(member(id.getAsString()), null));
        }
        return out;
    }

    static JsonElement groupInfo(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonObject group = group(r.var("groupId"));
        if (!inGroup(group, r.var("memberId"))) throw new BackendStandIn.Fail("您不在该群组中");
        JsonObject out = groupOne(r.var("groupId"));
        out.add("rongCloudTeacherList", entries(group, "teachers"));
        out.add("rongCloudStudentList", entries(group, "students"));
        return out;
    }

    static JsonElement groupMembers(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonObject group = group(r.var("groupId"));
        JsonArray out = new JsonArray();
        for (String list : new String[]{"teachers", "students"}) {
            for (JsonElement id : group.getAsJsonArray(list)) {
                JsonObject m = member(id.getAsString());
                JsonObject user = card(m);
                user.addProperty("rongCloudUserId", str(m, "rongCloudUserId"));
                out.add(user);
            }
        }
        return out;
    }

    static JsonElement changeNickname(BackendStandIn.Req r) throws BackendStandIn.Fail {
        JsonObject group = group(r.param("groupId"));
        if (!inGroup(group, r.param("memberId"))) throw new BackendStandIn.Fail("您不在该群组中");
        String remark = r.param("memberRemark").trim();
        if (remark.isEmpty()) throw new BackendStandIn.Fail("昵称不能为空");
        remarks.put(r.param("groupId") + ":" + r.param("memberId"), remark);
        return null;
    }

    // ---- helpers -----------------------------------------------------------------------------

    static JsonObject member(String memberId) throws BackendStandIn.Fail {
        for (JsonElement m : data("chat", "members").getAsJsonArray()) {
            if (str(m.getAsJsonObject(), "memberId").equals(memberId)) return m.getAsJsonObject();
        }
        throw new BackendStandIn.Fail("成员不存在");
    }

    static JsonObject memberByRongId(String rongCloudUserId) throws BackendStandIn.Fail {
        for (JsonElement m : data("chat", "members").getAsJsonArray()) {
            if (str(m.getAsJsonObject(), "rongCloudUserId").equals(rongCloudUserId)) return m.getAsJsonObject();
        }
        throw new BackendStandIn.Fail("成员不存在");
    }

    /** Name and portrait, as the user-info calls answer. */
    static JsonObject card(JsonObject member) {
        JsonObject out = new JsonObject();
        out.addProperty("memberName", str(member, "memberName"));
        out.addProperty("memberPortrait", str(member, "memberPortrait"));
        return out;
    }

    /** A member as the contact and group lists show one, with the nickname set in the group if any. */
    static JsonObject entry(JsonObject member, String groupId) {
        JsonObject out = new JsonObject();
        out.add("memberId", member.get("memberId"));
        out.addProperty("rongCloudUserId", str(member, "rongCloudUserId"));
        out.addProperty("memberName", str(member, "memberName"));
        out.addProperty("memberPortrait", str(member, "memberPortrait"));
        if (groupId != null) {
            out.addProperty("userType", str(member, "userType"));
            String remark = remarks.get(groupId + ":" + str(member, "memberId"));
            if (remark != null) out.addProperty("memberRemark", remark);
        }
        return out;
    }

    static JsonArray entries(JsonObject group, String list) throws BackendStandIn.Fail {
        JsonArray out = new JsonArray();
        for (JsonElement id : group.getAsJsonArray(list)) out.add(entry(member(id.getAsString()), str(group, "groupId")));
        return out;
    }

    static JsonObject group(String groupId) throws BackendStandIn.Fail {
        for (JsonElement g : data("chat", "groups").getAsJsonArray()) {
            if (str(g.getAsJsonObject(), "groupId").equals(groupId)) return g.getAsJsonObject();
        }
        throw new BackendStandIn.Fail("群组不存在");
    }

    static boolean inGroup(JsonObject group, String memberId) {
        for (String list : new String[]{"teachers", "students"}) {
            for (JsonElement id : group.getAsJsonArray(list)) if (id.getAsString().equals(memberId)) return true;
        }
        return false;
    }

    static JsonObject groupOne(String groupId) throws BackendStandIn.Fail {
        JsonObject group = group(groupId);
        JsonObject out = new JsonObject();
        out.addProperty("groupId", groupId);
        out.addProperty("groupName", str(group, "groupName"));
        out.addProperty("groupNotice", str(group, "groupNotice"));
        return out;
    }
}
