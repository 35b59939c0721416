package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

import static backend.BackendStandIn.Fail;
import static backend.BackendStandIn.Req;
import static backend.BackendStandIn.data;
import static backend.BackendStandIn.on;
import static backend.BackendStandIn.str;
import static backend.BackendStandIn.userById;

/** The backend stand-in's calls for the school (iBest) tab and practice; data under "school" in backend-data.json. */
final class SchoolRoutes {

    /** Per user and practice: practiceState "0" to do, "1" handed in and waiting for the teacher, "2" marked; kept in memory. */
    static JsonObject states;
    static JsonArray news;
    static JsonObject customReports;
    /** Feedback received (opinion and userFeedback), newest last. */
    static final JsonArray feedback = new JsonArray();

    private SchoolRoutes() {
    }

    static void routes() {
        BackendStandIn.addUsers("school", "users");
        states = data("school", "states").getAsJsonObject();
        news = data("school", "news").getAsJsonArray();
        customReports = data("school", "customReports").getAsJsonObject();

        on("GET", "talk/app/common/practice/{userId}", true, SchoolRoutes::studentInfo);
        on("GET", "talk/app/config/im/isEnable", true, r -> data("school", "imIsEnable"));
        on("GET", "talk/app/myPractice/allPractice/alreadyNot/{userId}/{practiceId}", true,
                r -> describe(r.var("userId"), r.var("practiceId")));
        on("GET", "talk/app/myPractice/allPractice/{userId}/{state}", true, SchoolRoutes::allPractice);
        on("GET", "talk/app/myPractice/notFinish/content/{practiceId}/{userId}/{practiceType}", true,
                r -> content(r.var("userId"), r.var("practiceId")));
        on("POST", "talk/app/myPractice/notFinish/submit", true, SchoolRoutes::submit);
        on("PATCH", "talk/app/myPractice/alreadyNot/share/{userId}/{practiceId}", true, r -> {
            practice(r.var("practiceId"));
            state(r.var("userId"), r.var("practiceId")).addProperty("shared", true);
            return null;
        });
        // messages
        on("GET", "talk/app/myPractice/notFinish/news/{userId}", true, SchoolRoutes::newsOf);
        on("PATCH", "talk/app/myPractice/notFinish/news/{newsId}", true, r -> {
            news(r.var("newsId")).addProperty("read", true);
            return null;
        });
        on("DELETE", "talk/app/myPractice/notFinish/news/{newsId}", true, r -> {
            news.remove(news(r.var("newsId")));
            return null;
        });
        on("GET", "talk/app/user/courseEliminate/{userId}", true, r -> {
            JsonElement remain = data("school", "remain", r.var("userId"));
            if (remain == null) throw new Fail("没有课时信息");
            return remain;
        });
        // feedback
        on("GET", "talk/app/myPractice/notFinish/opinion/{userId}", true, r -> feedback(r.var("userId"), r.param("newsContent"), "iBest"));
        on("POST", "talk/app/user/userFeedback", true, r -> feedback(r.param("userId"), r.param("feedbackContent"), "app"));
        // textbooks
        on("GET", "talk/app/myPractice/press", true, r -> data("school", "presses"));
        on("GET", "talk/app/myPractice/material/{userId}/{pressId}/{materialName}", true, SchoolRoutes::materials);
        on("GET", "talk/app/myPractice/unit/{materialId}", true, r -> {
            JsonElement units = data("school", "units", r.var("materialId"));
            return units != null ? units : new JsonArray();
        });
        on("POST", "talk/app/myPractice/textbook/page", true, r -> {
            JsonElement page = data("school", "textbookPages", r.param("unitId"));
            if (page == null) throw new Fail("该单元还没有内容");
            return page;
        });
        // study reports
        on("POST", "talk/app/learningReport/learningReportByTimeSlot", true, SchoolRoutes::weeklyReports);
        on("POST", "talk/app/learningReport/customLearningReport", true,
                r -> BackendStandIn.page(BackendStandIn.mine(customReports, r.param("userId")), r));
        on("POST", "talk/app/learningReport/userCustomLearnReport", true, SchoolRoutes::createCustomReport);
    }

    static JsonElement studentInfo(Req r) throws Fail {
        String userId = r.var("userId");
        userById(userId);
        JsonElement student = data("school", "students", userId);
        if (student == null) {
            JsonObject none = new JsonObject();
            none.addProperty("applyState", "0");
            return none;
        }
        JsonObject out = student.getAsJsonObject();
        out.addProperty("userId", Integer.parseInt(userId));
        JsonArray list = new JsonArray();
        int wait = 0;
        for (JsonElement p : data("school", "practices").getAsJsonArray()) {
            JsonObject row = listRow(userId, p.getAsJsonObject());
            if (row == null) continue;
            if ("0".equals(str(row, "practiceState"))) wait++;
            list.add(row);
        }
        int unread = 0;
        for (JsonElement n : news) {
            JsonObject o = n.getAsJsonObject();
            if (userId.equals(str(o, "userId")) && !o.get("read").getAsBoolean()) unread++;
        }
        out.addProperty("waitNum", wait);
        out.addProperty("newsNum", unread);
        out.add("practiceList", list);
        return out;
    }

    /** A practice as the lists show it, with this user's state; null when the practice isn't the user's. */
    static JsonObject listRow(String userId, JsonObject practice) {
        JsonObject state = userStates(userId).getAsJsonObject(str(practice, "practiceId"));
        if (state == null) return null;
        JsonObject row = new JsonObject();
        for (String key : new String[]{"practiceId", "practiceType", "practiceMethod", "practiceTitle", "endStampDate",
                "flowerNum", "subjectNum", "releaseDate"}) {
            row.add(key, practice.get(key));
        }
        row.add("practiceState", state.get("practiceState"));
        if (state.has("systemScore")) row.add("score", state.get("systemScore"));
        return row;
    }

    static JsonElement allPractice(Req r) {
        // state 1 lists the practices still to do, 2 the ones handed in
        boolean pending = "1".equals(r.var("state"));
        JsonArray list = new JsonArray();
        for (JsonElement p : data("school", "practices").getAsJsonArray()) {
            JsonObject row = listRow(r.var("userId"), p.getAsJsonObject());
            if (row != null && pending == "0".equals(str(row, "practiceState"))) list.add(row);
        }
        return list;
    }

    static JsonElement describe(String userId, String practiceId) throws Fail {
        JsonObject out = practice(practiceId);
        JsonObject state = state(userId, practiceId);
        for (String key : state.keySet()) out.add(key, state.get(key));
        out.add("teacherName", data("school", "teacher", "teacherName"));
        out.add("headImg", data("school", "teacher", "headImg"));
        out.add("teamRankList", data("school", "teamRankList"));
        if (!"2".equals(str(out, "practiceState"))) {
            out.remove("teacherRemark");
            out.remove("voiceRemark");
        }
        return out;
    }

    static JsonElement submit(Req r) throws Fail {
        String userId = r.param("userId");
        String practiceId = r.param("practiceId");
        practice(practiceId);
        JsonObject state = state(userId, practiceId);
        if (!"0".equals(str(state, "practiceState"))) throw new Fail("该练习已提交");
        state.addProperty("practiceState", "1");
        for (String key : new String[]{"systemScore", "practiceTimeLength", "clickNum", "voiceAddrList", "userRecordingVideo"}) {
            if (r.params.has(key)) state.add(key, r.params.get(key));
        }
        if (state.has("systemScore")) state.addProperty("systemScore", Math.round(state.get("systemScore").getAsDouble()));
        return null;
    }

    /** The practice's pages; once the user has handed it in, each item carries the user's recording of it (voiceAddr). */
    static JsonElement content(String userId, String practiceId) throws Fail {
        practice(practiceId);
        JsonElement content = data("school", "contents", practiceId);
        JsonObject state = userStates(userId).getAsJsonObject(practiceId);
        if (content == null || state == null || !state.has("voiceAddrList")) return content;
        for (JsonElement voice : state.getAsJsonArray("voiceAddrList")) {
            for (JsonElement page : content.getAsJsonObject().getAsJsonArray("parentContentList")) {
                for (JsonElement item : page.getAsJsonObject().getAsJsonArray("contentList")) {
                    if (str(item.getAsJsonObject(), "id").equals(str(voice.getAsJsonObject(), "pageContentId"))) {
                        item.getAsJsonObject().add("voiceAddr", voice.getAsJsonObject().get("voiceAddr"));
                    }
                }
            }
        }
        return content;
    }

    static JsonElement newsOf(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement n : news) {
            JsonObject o = n.getAsJsonObject();
            if (!r.var("userId").equals(str(o, "userId"))) continue;
            JsonObject row = o.deepCopy();
            JsonObject practice = findPractice(str(o, "practiceId"));
            for (String key : new String[]{"practiceTitle", "practiceType", "practiceMethod", "flowerNum", "subjectNum"}) {
                row.add(key, practice.get(key));
            }
            JsonObject state = userStates(str(o, "userId")).getAsJsonObject(str(o, "practiceId"));
            row.add("practiceState", state == null ? null : state.get("practiceState"));
            out.add(row);
        }
        return out;
    }

    static JsonElement feedback(String userId, String content, String kind) throws Fail {
        userById(userId);
        if (content.trim().isEmpty()) throw new Fail("请输入反馈内容");
        if (content.length() > 200) throw new Fail("反馈内容不能超过200字");
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("kind", kind);
        entry.addProperty("content", content);
        feedback.add(entry);
        return null;
    }

    static JsonElement materials(Req r) {
        String name = r.var("materialName");
        JsonArray out = new JsonArray();
        for (JsonElement m : data("school", "materials").getAsJsonArray()) {
            JsonObject o = m.getAsJsonObject();
            if (!r.var("pressId").equals(str(o, "pressId"))) continue;
            if (!"all".equals(name) && !str(o, "materialName").contains(name)) continue;
            out.add(o);
        }
        return out;
    }

    static JsonElement weeklyReports(Req r) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        JsonObject out = data("shareInfo", "2").getAsJsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : data("school", "weeklyReports").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String y = str(o, "year").replace("thisYear", String.valueOf(year)).replace("lastYear", String.valueOf(year - 1));
            if (y.equals(r.param("createTime"))) list.add(o);
        }
        out.add("learningReport", BackendStandIn.page(list, r).get("list"));
        return out;
    }

    static JsonElement createCustomReport(Req r) throws Fail {
        String start = r.param("startTime");
        String end = r.param("endTime");
        if (start.isEmpty() || end.isEmpty()) throw new Fail("请选择时间");
        if (start.compareTo(end) > 0) throw new Fail("开始时间不能晚于结束时间");
        JsonObject report = new JsonObject();
        report.addProperty("reportName", "自定义学习报告");
        report.addProperty("timeSlot", start + "~" + end);
        BackendStandIn.mine(customReports, r.param("userId")).add(report);
        return null;
    }

    // ---- lookups -----------------------------------------------------------------------------

    static JsonObject findPractice(String practiceId) {
        for (JsonElement p : data("school", "practices").getAsJsonArray()) {
            if (str(p.getAsJsonObject(), "practiceId").equals(practiceId)) return p.getAsJsonObject();
        }
        return null;
    }

    static JsonObject practice(String practiceId) throws Fail {
        JsonObject p = findPractice(practiceId);
        if (p == null) throw new Fail("练习不存在");
        return p;
    }

    static JsonObject userStates(String userId) {
        if (!states.has(userId)) states.add(userId, new JsonObject());
        return states.getAsJsonObject(userId);
    }

    /** This user's state of the practice; a practice not given to the user fails. */
    static JsonObject state(String userId, String practiceId) throws Fail {
        JsonObject state = userStates(userId).getAsJsonObject(practiceId);
        if (state == null) throw new Fail("没有该练习");
        return state;
    }

    static JsonObject news(String newsId) throws Fail {
        for (JsonElement n : news) {
            if (str(n.getAsJsonObject(), "newsId").equals(newsId)) return n.getAsJsonObject();
        }
        throw new Fail("消息不存在");
    }
}
