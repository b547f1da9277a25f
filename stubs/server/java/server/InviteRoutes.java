// Stand-in for the app's backend: the invite records of the "my invites" screens and the invite check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * invite/my/record: the records of the token's user, filtered by inviteType (0 all, 1 registered,
 * 2 first purchase) and inviteUserType (0 all, 1 invited by the user, 2 invited by those the user
 * invited), paged by page and pageSize, with the totals of the filtered records.
 */
final class InviteRoutes {

    private final BackendServer server;

    InviteRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.guarded("invite/my/record", this::records);
        server.guarded("invite/check/student", this::checkStudent);
    }

    /** Whether the token's user may invite: every student, while the school has invites switched on. */
    private BackendServer.Answer checkStudent(Request r) {
        server.sessionUser(r);
        JsonObject data = new JsonObject();
        data.addProperty("permission", server.seed.getAsJsonObject("inviteConfig").get("openFlag").getAsInt() == 1 ? 1 : 0);
        return server.ok(data);
    }

    private BackendServer.Answer records(Request r) {
        BackendServer.User user = server.sessionUser(r);
        long inviteType = r.num("inviteType", 0);
        long inviteUserType = r.num("inviteUserType", 0);
        int page = (int) Math.max(1, r.num("page", 1));
        int pageSize = (int) Math.max(1, r.num("pageSize", 20));
        JsonArray matching = new JsonArray();
        double totalVoucher = 0;
        long totalIntegral = 0;
        for (JsonElement e : server.seed.getAsJsonArray("inviteRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsLong() != user.userId
                    || inviteType != 0 && record.get("inviteType").getAsLong() != inviteType
                    || inviteUserType != 0 && record.get("inviteUserType").getAsLong() != inviteUserType) {
                continue;
            }
            matching.add(record);
            totalVoucher += record.get("voucher").getAsDouble();
            totalIntegral += record.get("integral").getAsLong();
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
            rows.add(matching.get(i));
        }
        JsonObject pageObject = new JsonObject();
        pageObject.add("data", rows);
        JsonObject data = new JsonObject();
        data.addProperty("totalVoucher", totalVoucher);
        data.addProperty("totalIntegral", totalIntegral);
        data.add("page", pageObject);
        return server.ok(data);
    }
}
