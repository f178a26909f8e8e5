// Stand-in for the backend's endpoints (network/api/MelvoRioApi.kt and network/upload): each route reads the
// request, does its work on the Store and answers in the shape of the app's *Response model.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

final class Endpoints {
    interface Route {
        Reply call(BackendServer server, Req req);
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static void route(String method, String path, Route r) {
        ROUTES.put(method + " " + path, r);
    }

    static Reply call(BackendServer server, Req req) {
        Route r = ROUTES.get(req.method + " " + req.path);
        if (r == null) return null;
        synchronized (server.store) {
            return r.call(server, req);
        }
    }

    static Reply unauthorized() {
        return BackendServer.fail(401, "please sign in");
    }

    static {
        // ---- config
        route("GET", "api/config/checkout", (s, q) -> BackendServer.ok(s.store.seed("checkout", q.base)));
        route("GET", "api/config/config", (s, q) -> BackendServer.ok(s.store.seed("config", q.base)));

        // ---- sign
        route("POST", "api/sign/googleLogin", (s, q) -> {
            String idToken = q.s("idToken");
            if (idToken == null) return BackendServer.fail(1, "missing id token");
            return BackendServer.ok(s.store.signIn(q.s("id") != null ? q.s("id") : idToken, null));
        });
        route("GET", "api/sign/wxAppLogin", (s, q) -> {
            if (q.q("code") == null) return BackendServer.fail(1, "missing code");
            return BackendServer.ok(s.store.signIn(null, q.q("code")));
        });
        route("GET", "api/sign/profile", (s, q) ->
                q.user == null ? unauthorized() : BackendServer.ok(s.store.profile(q.user, q.base)));

        // ---- home
        route("GET", "api/home/appHome", (s, q) -> {
            JsonObject home = new JsonObject();
            JsonObject rows = s.store.seed.getAsJsonObject("home");
            for (String row : new String[] {"day", "month", "hot"}) home.add(row, guessList(s.store, Store.arr(rows, row), q.base));
            return BackendServer.ok(home);
        });
        route("GET", "api/home/guessYouLike", (s, q) -> page(guessList(s.store, s.store.seed.getAsJsonArray("guessYouLike"), q.base), q));
    }

    static JsonArray guessList(Store store, JsonArray ids, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject pic = store.pictures.get(id.getAsInt());
            if (pic != null) out.add(store.guess(pic, base));
        }
        return out;
    }

    /** One page (limit, page from 1) of a list, with hasPage telling whether more follow. */
    static Reply page(JsonArray all, Req q) {
        int limit = Math.max(1, q.qi("limit", 20));
        int page = Math.max(1, q.qi("page", 1));
        JsonArray out = slice(all, limit, page);
        return BackendServer.ok(out).with("hasPage", (long) page * limit < all.size());
    }

    static JsonArray slice(JsonArray all, int limit, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) out.add(all.get(i));
        return out;
    }
}
