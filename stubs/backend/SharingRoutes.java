package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import static backend.BackendStandIn.Req;
import static backend.BackendStandIn.data;
import static backend.BackendStandIn.on;

/** The backend stand-in's calls for sharing and web pages; data under "sharing" in backend-data.json. */
final class SharingRoutes {

    /** "userId:type:date" of the shares rewarded: a share earns its crystals once a day per type. */
    static final Set<String> rewarded = new HashSet<>();

    private SharingRoutes() {
    }

    static void routes() {
        BackendStandIn.addUsers("sharing", "users");
        on("POST", "talk/app/share/getCrystal", true, SharingRoutes::getCrystal);
        on("GET", "talk/app/common/study/count/{userId}", true, r -> {
            JsonElement total = data("sharing", "studyTotal", r.var("userId"));
            return total != null ? total : data("sharing", "studyTotal", "new");
        });
        on("POST", "talk/app/book/getBookList/{userId}", false, r -> data("sharing", "bookList"));
    }

    /** The crystals a reported share earns (by type), added to the user's; none for a type without a reward or one already rewarded today. */
    static JsonElement getCrystal(Req r) {
        JsonElement amount = data("sharing", "crystals", r.param("type"));
        if (amount == null || !rewarded.add(r.user.get("id").getAsString() + ":" + r.param("type") + ":" + LocalDate.now())) {
            return null;
        }
        WalletRoutes.addCrystals(r.user, amount.getAsInt(), "分享奖励");
        JsonObject out = new JsonObject();
        out.addProperty("dealAmount", amount.getAsInt());
        out.addProperty("channel", r.param("channel"));
        return out;
    }
}
