/*
 * Keeps the dubbing data in memory and serves it: routes() loads the users' dubbings, the circle's
 * posts and the rankings from the data file, sets nextDubbingId one past the highest stored
 * dubbing id, and registers the handlers, so it must run before any other method here reads these
 * fields. The handlers then read and change those shared objects in place. addDubbing is also
 * called from the picture-book hall's dubbing report, and the lists of my books use that hall's
 * open() check. Likes on circle posts and on ranking entries are kept as likedBy arrays of user
 * ids, and toggle keeps the matching count in step with them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn.Fail;
import backend.BackendStandIn.Req;

import static backend.BackendStandIn.data;
import static backend.BackendStandIn.on;
import static backend.BackendStandIn.str;

/**
 * The backend stand-in's calls for my books, the dubbing circle and rankings; data under "dubbing" in backend-data.json.
 * My books are the picture-book hall's books that the user has; my dubbings are the ones the user made in the hall.
 */
final class DubbingRoutes {

    /** Kept in memory while the stand-in runs: each user's dubbings (by user id), the circle's posts and the rankings, with their likes. */
    static JsonObject dubbings;
    static JsonArray circle;
    static JsonObject ranks;
    static int nextDubbingId = 1;

    private DubbingRoutes() {
    }

    static void routes() {
        dubbings = data("dubbing", "dubbings").getAsJsonObject();
        for (String userId : dubbings.keySet()) {
            for (JsonObject d : userDubbings(userId)) nextDubbingId = Math.max(nextDubbingId, d.get("id").getAsInt() + 1);
        }
        circle = data("dubbing", "circle").getAsJsonArray();
        ranks = data("dubbing", "ranks").getAsJsonObject();
        // my books
        on("GET", "talk/app/book/v2/getUserBook", true, DubbingRoutes::userBooks);
        // my dubbings and publishing
        on("POST", "talk/app/book/getUserBookDubbing/{userId}/{bookId}", true, DubbingRoutes::bookDubbings);
        on("POST", "talk/app/book/deleteDubbing/{userId}/{dubbingId}", true, DubbingRoutes::deleteDubbing);
        on("POST", "talk/app/book/circle/release", true, DubbingRoutes::release);
        // the dubbing circle
        on("POST", "talk/app/book/circle/list", false, DubbingRoutes::circleList);
        on("POST", "talk/app/book/thumbsUp/thumbsUp", true, DubbingRoutes::thumbsUp);
        on("POST", "talk/app/book/circle/viewed/{id}", true, DubbingRoutes::viewed);
        // rankings
        on("POST", "talk/app/rank/v2/list", true, DubbingRoutes::rankList);
        on("POST", "talk/app/rank/thumbs", true, DubbingRoutes::rankThumbs);
    }

    static List<JsonObject> userDubbings(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement d : BackendStandIn.mine(dubbings, userId)) out.add(d.getAsJsonObject());
        return out;
    }

    /** A new dubbing of the user's, of this book of the hall. */
    static JsonObject addDubbing(JsonObject user, JsonObject book, String dubbingIndex) {
        JsonObject dubbing = new JsonObject();
        dubbing.addProperty("id", String.valueOf(nextDubbingId++));
        dubbing.addProperty("bookId", str(book, "id"));
        dubbing.add("bookName", book.get("bookName"));
        dubbing.add("bookInfo", book.get("bookInfo"));
        dubbing.addProperty("createDate", BackendStandIn.now("yyyy-MM-dd HH:mm"));
        dubbing.addProperty("dubbingIndex", dubbingIndex);
        BackendStandIn.mine(dubbings, str(user, "id")).add(dubbing);
        return dubbing.deepCopy();
    }

    /**
     * The hall's books of a level that the user has (free ones and those of an open package), marked isDubbing 1 where
     * the user has dubbings of the book, else 2.
     */
    static JsonElement userBooks(Req r) throws Fail {
        JsonElement combos = data("pictureBooks", "combos", r.param("bookLevelId"));
        if (combos == null) throw new Fail("等级不存在");
        JsonArray books = new JsonArray();
        for (JsonElement c : combos.getAsJsonArray()) {
            boolean open = PictureBookRoutes.open(str(c.getAsJsonObject(), "id"), r.user);
            for (JsonElement b : data("pictureBooks", "books", str(c.getAsJsonObject(), "id")).getAsJsonArray()) {
                JsonObject book = b.getAsJsonObject();
                if (!open && !"1".equals(str(book, "isFree"))) continue;
                int dubbed = 2;
                for (JsonObject d : userDubbings(str(r.user, "id"))) {
                    if (str(d, "bookId").equals(str(book, "id"))) dubbed = 1;
                }
                book.addProperty("isDubbing", dubbed);
                books.add(book);
            }
        }
        return books;
    }

    static JsonElement bookDubbings(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : userDubbings(r.var("userId"))) {
            if (str(d, "bookId").equals(r.var("bookId"))) list.add(d.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("bookDubbingList", list);
        out.add("share", data("dubbing", "dubbingShare"));
        return out;
    }

    static JsonElement deleteDubbing(Req r) throws Fail {
        for (JsonObject d : userDubbings(r.var("userId"))) {
            if (str(d, "id").equals(r.var("dubbingId"))) {
                dubbings.getAsJsonArray(r.var("userId")).remove(d);
                return null;
            }
        }
        throw new Fail("配音不存在");
    }

    /** Posts one of the user's dubbings to the circle; each dubbing is posted once. */
    static JsonElement release(Req r) throws Fail {
        String index = r.param("dubbingIndex");
        boolean mine = false;
        for (JsonObject d : userDubbings(r.user.get("id").getAsString())) mine |= str(d, "dubbingIndex").equals(index);
        if (!mine) throw new Fail("配音不存在");
        int nextId = 1;
        for (JsonElement e : circle) {
            if (str(e.getAsJsonObject(), "dubbingIndex").equals(index)) throw new Fail("该配音已经发布过了");
            nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId);
        post.addProperty("userId", r.user.get("id").getAsString());
        post.addProperty("userName", str(r.user, "enName"));
        post.addProperty("headImg", str(r.user, "photo"));
        post.addProperty("bookShowImage", r.param("bookShowImage"));
        post.addProperty("copyWriting", r.param("copyWriting"));
        post.addProperty("description", r.param("description"));
        post.addProperty("dubbingIndex", index);
        post.addProperty("createTime", BackendStandIn.now("yyyy-MM-dd HH:mm"));
        post.addProperty("thumbsUp", 0);
        post.addProperty("browseViews", 0);
        post.add("likedBy", new JsonArray());
        circle.add(post);
        return null;
    }

    /** A share or publish earns crystals once per user and channel; later ones answer no reward. */
    /** Type 1 newest first, 2 most played, 3 what the user liked, 4 the user's posts that others liked; pages of pageSize from pageNum 0. */
    static JsonElement circleList(Req r) {
        String userId = r.param("userId");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : circle) {
            JsonObject post = e.getAsJsonObject();
            boolean liked = post.getAsJsonArray("likedBy").contains(new JsonPrimitive(userId));
            String type = r.param("type");
            if (type.equals("3") && !liked) continue;
            JsonArray others = post.getAsJsonArray("likedBy").deepCopy();
            others.remove(new JsonPrimitive(userId));
            if (type.equals("4") && (!str(post, "userId").equals(userId) || others.size() == 0)) continue;
            JsonObject out = post.deepCopy();
            out.remove("likedBy");
            out.addProperty("effect", liked);
            posts.add(out);
        }
        if (r.param("type").equals("2")) {
            posts.sort((a, b) -> b.get("browseViews").getAsInt() - a.get("browseViews").getAsInt());
        } else {
            posts.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        }
        int pageNum = Integer.parseInt(r.param("pageNum"));
        int pageSize = Integer.parseInt(r.param("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = pageNum * pageSize; i < Math.min(posts.size(), (pageNum + 1) * pageSize); i++) page.add(posts.get(i));
        JsonObject pageInfo = new JsonObject();
        pageInfo.add("list", page);
        JsonObject out = data("dubbing", "circleShare").getAsJsonObject();
        out.add("pageInfo", pageInfo);
        return out;
    }

    static JsonObject post(String id) throws Fail {
        for (JsonElement e : circle) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Fail("配音不存在");
    }

    static JsonElement thumbsUp(Req r) throws Fail {
        JsonObject post = post(r.param("dubbingCircleId"));
        toggle(post, "likedBy", "thumbsUp", r.user.get("id").getAsString(), r.param("isEffect").startsWith("1"));
        return null;
    }

    /** Adds or removes the user in the item's likes and keeps its count with them. */
    static void toggle(JsonObject item, String likes, String count, String userId, boolean on) {
        JsonPrimitive who = new JsonPrimitive(userId);
        JsonArray likedBy = item.getAsJsonArray(likes);
        if (on && !likedBy.contains(who)) {
            likedBy.add(who);
            item.addProperty(count, item.get(count).getAsInt() + 1);
        } else if (!on && likedBy.remove(who)) {
            item.addProperty(count, item.get(count).getAsInt() - 1);
        }
    }

    static JsonElement viewed(Req r) throws Fail {
        JsonObject post = post(r.var("id"));
        post.addProperty("browseViews", post.get("browseViews").getAsInt() + 1);
        return null;
    }

    /** Type 0 dubbing scores, 1 learning time, 2 stars; each entry says whether this user liked it. */
    static JsonElement rankList(Req r) throws Fail {
        JsonArray list = ranks.getAsJsonArray(r.param("type"));
        if (list == null) throw new Fail("榜单不存在");
        String userId = r.user.get("id").getAsString();
        JsonArray rankList = new JsonArray();
        JsonObject current = null;
        for (int i = 0; i < list.size(); i++) {
            JsonObject entry = list.get(i).getAsJsonObject().deepCopy();
            entry.addProperty("thumbsUp", entry.getAsJsonArray("likedBy").contains(new JsonPrimitive(userId)));
            entry.remove("likedBy");
            rankList.add(entry);
            if (str(entry, "userId").equals(userId)) {
                current = new JsonObject();
                for (String key : new String[]{"userId", "userName", "headImg", "score", "rankChange", "userCardUrl"}) current.add(key, entry.get(key));
                current.addProperty("rank", i + 1);
            }
        }
        JsonObject out = new JsonObject();
        out.add("rankList", rankList);
        out.add("currentUserRank", current);
        out.add("notice", data("dubbing", "rankNotice"));
        return out;
    }

    static JsonElement rankThumbs(Req r) throws Fail {
        JsonArray list = ranks.getAsJsonArray(r.param("type"));
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                if (str(entry, "id").equals(r.param("rankId"))) {
                    String userId = r.user.get("id").getAsString();
                    boolean liked = entry.getAsJsonArray("likedBy").contains(new JsonPrimitive(userId));
                    toggle(entry, "likedBy", "thumbsUpCount", userId, !liked);
                    return null;
                }
            }
        }
        throw new Fail("榜单条目不存在");
    }
}
