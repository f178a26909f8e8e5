/*
 * Test-only access to the backend stand-in's state (in its package, so it reaches Store): what no endpoint of the
 * stand-in may do, such as making the signed-in user VIP with an auto-renew contract, or changing what the seed
 * answers (the checkout's update notice, the config's switches). Tests undo their changes with restore().
 */
package backend;

import com.google.gson.JsonObject;

public final class TestState {
    private TestState() {}

    /** The live seed the server answers from: "checkout", "config", ... */
    public static JsonObject seed(BackendServer server, String name) {
        return server.store.seed.getAsJsonObject(name);
    }

    /** Puts the seed's object back as the seed file has it. */
    public static void restore(BackendServer server, String name) {
        JsonObject fresh = Store.loadSeed().getAsJsonObject(name);
        JsonObject live = seed(server, name);
        for (String key : fresh.keySet()) live.add(key, fresh.get(key));
    }

    /** Makes the session's user VIP for days; with a level > 0, under a WeChat auto-renew contract for that plan. */
    public static void makeVip(BackendServer server, String token, int days, int autoRenewLevel) {
        Store.User u = server.store.userFor(token);
        u.vipExpire = Store.now() + 86400L * days;
        if (autoRenewLevel > 0) {
            u.contractCode = "C" + server.store.ids.incrementAndGet();
            u.contractLevel = autoRenewLevel;
            u.contractSigned = Store.now();
        }
    }
}
