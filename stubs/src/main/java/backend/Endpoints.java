// Stand-in for the backend's endpoints (network/api/MelvoRioApi.kt and network/upload/UploadService.java): each
// route reads the request, does its work on the Store and answers in the shape of the app's *Response model.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.arr;
import static backend.Store.num;
import static backend.Store.str;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Endpoints {
    interface Route {
        Reply call(Store st, Req q);
    }

    /** A route that needs a signed-in user. */
    interface UserRoute {
        Reply call(Store st, Req q, User u);
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static void route(String method, String path, Route r) {
        ROUTES.put(method + " " + path, r);
    }

    private static void user(String method, String path, UserRoute r) {
        ROUTES.put(method + " " + path, (st, q) -> q.user == null ? fail(401, "Please sign in") : r.call(st, q, q.user));
    }

    static Reply call(BackendServer server, Req req) {
        Route r = ROUTES.get(req.method + " " + req.path);
        if (r == null) return null;
        synchronized (server.store) {
            return r.call(server.store, req);
        }
    }

    private static final String DONE = "ok";

    static {
        // ---- config
        // the version check, from the version in the app's X-App-Client (mp-app/android/{language}/{version}/...):
        // the update notice while it is older than the newest version, allowed from the lowest allowed version on
        route("GET", "api/config/checkout", (st, q) -> {
            JsonObject seed = st.seed("checkout", q.base).getAsJsonObject();
            String[] client = q.headers.getOrDefault("x-app-client", "").split("/");
            String version = client.length > 3 ? client[3] : "";
            JsonObject o = new JsonObject();
            o.addProperty("ip", q.ip);
            o.add("iso3166_country_code", seed.get("iso3166_country_code"));
            o.add("allow_in_this_country", seed.get("allow_in_this_country"));
            o.addProperty("allow_this_version", compareVersions(version, str(seed, "lowest_allowed_version")) >= 0);
            o.addProperty("checkout_content",
                    compareVersions(version, str(seed, "newest_version")) < 0 ? str(seed, "update_notice") : "");
            o.add("store_link", seed.get("store_link"));
            return ok(o);
        });
        route("GET", "api/config/config", (st, q) -> ok(st.seed("config", q.base)));

        // ---- sign: the Google id token or WeChat code names a seeded account; the answer is a session token
        route("POST", "api/sign/googleLogin", (st, q) -> {
            String token = st.signIn(q.s("idToken"), null);
            return token == null ? fail(1, "Google sign-in could not be verified") : ok(token);
        });
        route("GET", "api/sign/wxAppLogin", (st, q) -> {
            String token = st.signIn(null, q.q("code"));
            return token == null ? fail(1, "WeChat sign-in could not be verified") : ok(token);
        });
        user("GET", "api/sign/profile", (st, q, u) -> ok(st.profile(u, q.base)));
        user("GET", "api/sign/out", (st, q, u) -> {
            st.sessions.remove(q.token);
            return ok(DONE).with("hasPage", false);
        });
        user("GET", "api/sign/deregister", (st, q, u) -> {
            // the account's data goes and its sessions end; signing in again with the same Google/WeChat identity
            // registers it afresh
            u.reset();
            u.regTime = Store.now();
            st.sessions.values().removeIf(x -> x == u);
            return ok(DONE);
        });
        user("POST", "api/sign/edit", (st, q, u) -> {
            if (q.s("username") != null) {
                if (q.s("username").isBlank()) return fail(1, "The name may not be empty");
                u.username = q.s("username").trim();
            }
            if (q.s("avatar") != null) u.avatar = q.s("avatar");
            return ok(DONE);
        });

        // ---- home
        route("GET", "api/home/appHome", (st, q) -> {
            JsonObject home = new JsonObject();
            JsonObject rows = st.seed.getAsJsonObject("home");
            boolean empty = true;
            for (String row : new String[] {"day", "month", "hot"}) {
                home.add(row, guessList(st, arr(rows, row), q.base));
                empty &= home.getAsJsonArray(row).isEmpty();
            }
            return ok(empty ? null : home);
        });
        route("GET", "api/home/guessYouLike", (st, q) -> page(guessList(st, arr(st.seed, "guessYouLike"), q.base), q));
        route("GET", "api/home/rank", (st, q) ->
                page(guessList(st, arr(st.seed.getAsJsonObject("rank"), q.q("type") == null ? "" : q.q("type")), q.base), q));
        route("GET", "api/home/recommendCreator", (st, q) -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : arr(st.seed, "recommendCreators")) {
                JsonObject c = st.creators.get(id.getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("cId", num(c, "cId", 0));
                o.addProperty("childrenId", num(c, "childrenId", 0));
                o.addProperty("kouling", str(c, "kouling"));
                out.add(o);
            }
            return ok(out).with("hasPage", false);
        });

        // ---- daren (creators and their collections)
        route("POST", "api/daren/darenInfo", (st, q) -> {
            String kouling = q.s("kouling");
            JsonObject collection = st.collectionByKouling(kouling);
            JsonObject c = collection != null ? st.creators.get(num(collection, "childrenId", 0))
                    : st.creatorBy(kouling, q.i("cId"), q.i("childrenId"));
            if (c == null) return fail(1, "No creator has this code");
            return ok(daren(st, c, collection, q.user, q.base));
        });
        route("POST", "api/daren/pictureList", (st, q) -> {
            List<JsonObject> pics = sorted(creatorPictures(st, q), q.qi("sort", 1));
            int limit = limit(q), page = pageNo(q);
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonObject p : pics.subList(Math.min(pics.size(), (page - 1) * limit), Math.min(pics.size(), page * limit))) {
                long g = Store.day(num(p, "time", 0));
                if (group == null || group.get("group").getAsLong() != g) {
                    group = new JsonObject();
                    group.addProperty("group", g);
                    group.add("items", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("items").add(st.picture(p, q.user, q.base));
            }
            return ok(groups).with("hasPage", (long) page * limit < pics.size());
        });
        route("POST", "api/daren/collectionList", (st, q) -> {
            JsonObject c = st.creatorOrCollectionOwner(q.q("kouling"), qInt(q, "cId"), qInt(q, "childrenId"));
            List<JsonObject> cols = new ArrayList<>();
            for (JsonElement e : arr(c, "collections")) cols.add(e.getAsJsonObject());
            int sort = q.qi("sort", 1); // 1: pinned first, 2: newest first, 3: largest first
            if (sort == 2) cols.sort(Comparator.comparingInt((JsonObject x) -> num(x, "id", 0)).reversed());
            else if (sort == 3) cols.sort(Comparator.comparingInt((JsonObject x) -> arr(x, "pictures").size()).reversed());
            else cols.sort(Comparator.comparingInt((JsonObject x) -> -num(x, "isTop", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject col : cols) {
                if (Store.moxing(q.q("moxing")) != null && !q.q("moxing").equals(str(col, "moxing"))) continue;
                if (q.q("keyword") != null && !contains(str(col, "name"), q.q("keyword"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(col, "id", 0));
                o.addProperty("childrenId", num(col, "childrenId", 0));
                o.addProperty("name", str(col, "name"));
                o.addProperty("moxing", str(col, "moxing"));
                JsonArray images = new JsonArray();
                for (JsonElement id : arr(col, "pictures")) if (images.size() < 3) images.add(Store.thumbUrl(st.pictures.get(id.getAsInt()), q.base));
                o.add("images", images);
                o.addProperty("count", arr(col, "pictures").size());
                out.add(o);
            }
            return page(out, q);
        });
        route("GET", "api/daren/recommendPictureList", (st, q) -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : sorted(creatorPictures(st, q), 3)) if (out.size() < 10) out.add(st.picture(p, q.user, q.base));
            return ok(out).with("hasPage", false);
        });
        route("GET", "api/daren/siteCate", (st, q) -> {
            JsonObject c = st.creatorOrCollectionOwner(q.q("kouling"), qInt(q, "cId"), qInt(q, "childrenId"));
            return ok(cates(st, kindTotals(st, st.pictures.values(), c), c != null)).with("hasPage", false);
        });
        route("GET", "api/daren/collectionCate", (st, q) -> {
            JsonObject c = st.creatorOrCollectionOwner(q.q("kouling"), qInt(q, "cId"), qInt(q, "childrenId"));
            return ok(cates(st, kindTotals(st, st.collections.values(), c), true)).with("hasPage", false);
        });
        route("GET", "api/daren/collectionOptions", (st, q) -> {
            JsonObject c = st.creatorOrCollectionOwner(q.q("kouling"), qInt(q, "cId"), qInt(q, "childrenId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(c, "collections")) {
                JsonObject col = e.getAsJsonObject();
                JsonObject type = st.moxingType(str(col, "moxing"));
                JsonObject o = new JsonObject();
                o.addProperty("id", num(col, "id", 0));
                o.addProperty("isTop", num(col, "isTop", 0));
                o.addProperty("cId", num(col, "cId", 0));
                o.addProperty("childrenId", num(col, "childrenId", 0));
                o.addProperty("name", str(col, "name"));
                o.addProperty("catId", num(type, "id", 0));
                o.addProperty("pay_type", num(col, "payType", 1));
                o.addProperty("column_no", "touxiang".equals(str(col, "moxing")) || "biaoqing".equals(str(col, "moxing")) ? 3 : 2);
                o.addProperty("multi_price", str(col, "price"));
                o.addProperty("catName", str(type, "catName"));
                o.addProperty("moxing", str(col, "moxing"));
                JsonArray ids = arr(col, "pictures");
                o.addProperty("coverImage", ids.isEmpty() ? null : Store.thumbUrl(st.pictures.get(ids.get(0).getAsInt()), q.base));
                out.add(o);
            }
            return ok(out).with("hasPage", false);
        });
        route("GET", "api/daren/collectionInfo", (st, q) -> {
            JsonObject col = st.collections.get(q.qi("collection_id", -1));
            if (col == null) return fail(1, "No such collection");
            JsonObject o = new JsonObject();
            o.addProperty("id", num(col, "id", 0));
            o.addProperty("cId", num(col, "cId", 0));
            o.addProperty("childrenId", num(col, "childrenId", 0));
            o.addProperty("name", str(col, "name"));
            o.addProperty("payType", num(col, "payType", 1));
            o.addProperty("isPay", q.user != null && q.user.paidCollections.contains(num(col, "id", 0)) ? 1 : 0);
            o.addProperty("andProductId", str(col, "andProductId"));
            o.addProperty("multiPrice", str(col, "price"));
            return ok(o);
        });
        route("GET", "api/daren/collectionPictureList", (st, q) -> {
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject p : collectionPictures(st, q.qi("collection_id", -1))) {
                if (q.q("keyword") == null || contains(str(p, "name"), q.q("keyword"))) pics.add(p);
            }
            return page(pictureArray(st, sorted(pics, q.qi("sort", 1)), q), q);
        });
        route("GET", "api/daren/collectionAllPictureList", (st, q) -> {
            if (!st.collections.containsKey(q.qi("collection_id", -1))) return fail(1, "No such collection");
            return ok(pictureArray(st, collectionPictures(st, q.qi("collection_id", -1)), q));
        });

        // ---- user: VIP plans, orders, favorites, history, follows
        Route vipItems = (st, q) -> {
            JsonObject vip = st.seed.getAsJsonObject("vip");
            JsonObject o = new JsonObject();
            o.add("info", Store.expand(vip.get("info"), q.base));
            JsonArray list = new JsonArray();
            if (q.qi("is_trail", 0) == 1 && (q.user == null || Store.canTrail(q.user))) list.add(plan(vip.getAsJsonObject("trail")));
            for (JsonElement e : arr(vip, "list")) list.add(plan(e.getAsJsonObject()));
            o.add("list", list);
            o.add("lifetime", plan(vip.getAsJsonObject("lifetime")));
            o.addProperty("template", str(vip, "template"));
            return ok(o).with("hasPage", false);
        };
        route("GET", "api/user/vipItems", vipItems);
        route("GET", "api/user/vipItemsV2", vipItems);
        route("GET", "api/user/sampleOrder", (st, q) -> ok(st.seed("sampleOrders", q.base)));
        user("GET", "api/user/orderList", (st, q, u) -> {
            JsonArray out = new JsonArray();
            for (int i = u.orders.size() - 1; i >= 0; i--) {
                JsonObject o = u.orders.get(i).deepCopy();
                o.remove("levelId");
                o.remove("collection_id");
                o.remove("andProductId");
                out.add(o);
            }
            return ok(slice(out, limit(q), pageNo(q)));
        });
        user("GET", "api/user/favoriteList", (st, q, u) -> {
            List<JsonObject> pics = new ArrayList<>();
            for (int i = u.favorites.size() - 1; i >= 0; i--) {
                JsonObject p = st.pictures.get(u.favorites.get(i));
                if (Store.moxing(q.q("moxing")) == null || q.q("moxing").equals(str(p, "moxing"))) pics.add(p);
            }
            return page(pictureArray(st, pics, q), q);
        });
        user("GET", "api/user_view_record/list", (st, q, u) -> {
            List<long[]> views = new ArrayList<>(u.views);
            views.sort(Comparator.comparingLong((long[] v) -> v[2]).thenComparingLong(v -> v[0]));
            if (q.qi("sort", 1) != 2) java.util.Collections.reverse(views); // 1: newest first, 2: oldest first
            int limit = limit(q), page = pageNo(q);
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (long[] v : views.subList(Math.min(views.size(), (page - 1) * limit), Math.min(views.size(), page * limit))) {
                JsonObject p = st.pictures.get((int) v[1]);
                long g = Store.day(v[2]);
                if (group == null || group.get("group").getAsLong() != g) {
                    group = new JsonObject();
                    group.addProperty("group", g);
                    group.add("items", new JsonArray());
                    groups.add(group);
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", v[0]);
                r.addProperty("bId", v[1]);
                r.addProperty("moxing", str(p, "moxing"));
                r.addProperty("catId", num(st.moxingType(str(p, "moxing")), "id", 0));
                r.addProperty("thumb", Store.thumbUrl(p, q.base));
                r.addProperty("addtime", v[2]);
                group.getAsJsonArray("items").add(r);
            }
            return ok(groups).with("hasPage", (long) page * limit < views.size());
        });
        user("GET", "api/user_follow/list", (st, q, u) -> {
            JsonArray out = new JsonArray();
            for (int i = u.follows.size() - 1; i >= 0; i--) out.add(follow(st, st.creators.get(u.follows.get(i)), q.base));
            return page(out, q);
        });
        user("POST", "api/user_follow/follow", (st, q, u) -> {
            Integer id = q.i("childrenId");
            if (id == null || !st.creators.containsKey(id)) return fail(1, "No such creator");
            if (!u.follows.contains(id)) u.follows.add(id);
            return ok(DONE);
        });
        user("DELETE", "api/user_follow/follow", (st, q, u) -> {
            Integer id = qInt(q, "childrenId");
            if (id == null || !u.follows.remove(id)) return fail(1, "Not followed");
            return ok(DONE);
        });

        // ---- auto-renew: a contract exists only once WeChat confirms the signing, which never happens here
        user("GET", "api/auto_renew/status", (st, q, u) -> {
            if (u.contractCode == null) return ok(null);
            JsonObject plan = planById(st, u.contractLevel);
            JsonObject o = new JsonObject();
            o.addProperty("contract_code", u.contractCode);
            o.addProperty("levelId", u.contractLevel);
            o.addProperty("levelName", str(plan, "unitName"));
            o.addProperty("levelIcon", q.base + "media/vip_48x48.png");
            o.addProperty("cycleUnit", num(plan, "days", 30));
            o.addProperty("nextRenewAt", u.vipExpire);
            o.addProperty("amount", str(plan, "nowPrice"));
            o.addProperty("originalAmount", str(plan, "originalPrice"));
            o.addProperty("paymentMethod", "WeChat Pay");
            o.addProperty("signedAt", u.contractSigned);
            return ok(o);
        });
        user("POST", "api/auto_renew/prepare", (st, q, u) -> {
            JsonObject plan = planById(st, q.i("periodId"));
            if (plan == null || !plan.get("canAutoRenew").getAsBoolean()) return fail(1, "This plan does not renew");
            JsonObject o = new JsonObject();
            o.addProperty("miniprogramUsername", "gh_autorenew");
            o.addProperty("miniprogramPath", "pages/contract/index?levelId=" + num(plan, "levelId", 0) + "&uid=" + u.id);
            o.addProperty("miniprogramType", 0);
            return ok(o);
        });
        user("POST", "api/auto_renew/cancel", (st, q, u) -> {
            if (u.contractCode == null || !u.contractCode.equals(q.s("contract_code"))) return fail(1, "No such contract");
            u.contractCode = null;
            return ok(DONE);
        });

        // ---- picture
        route("GET", "api/picture/bzDetail", (st, q) -> {
            JsonObject p = st.pictures.get(q.qi("id", -1));
            if (p == null) return fail(1, "No such picture");
            if (q.user != null) q.user.views.add(new long[] {st.ids.incrementAndGet(), num(p, "id", 0), Store.now()});
            return ok(st.picture(p, q.user, q.base));
        });
        route("GET", "api/picture/bzRecommend", (st, q) -> {
            JsonObject c = st.creatorOrCollectionOwner(q.q("kouling"), qInt(q, "cId"), qInt(q, "childrenId"));
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject p : st.pictures.values()) {
                if (c != null && num(p, "childrenId", 0) != num(c, "childrenId", -1)) continue;
                if (Store.moxing(q.q("moxing")) != null && !q.q("moxing").equals(str(p, "moxing"))) continue;
                pics.add(p);
            }
            return page(pictureArray(st, sorted(pics, 3), q), q);
        });
        user("POST", "api/picture/favorite", (st, q, u) -> toggle(st, u.favorites, q.i("bId"), true));
        user("DELETE", "api/picture/favorite", (st, q, u) -> toggle(st, u.favorites, qInt(q, "bId"), false));
        user("POST", "api/picture/like", (st, q, u) -> toggle(st, u.likes, q.i("bId"), true));
        user("DELETE", "api/picture/like", (st, q, u) -> toggle(st, u.likes, qInt(q, "bId"), false));
        user("POST", "api/picture/startDownload", (st, q, u) -> {
            JsonObject p = st.pictures.get(q.i("bId") == null ? -1 : q.i("bId"));
            if (p == null) return fail(1, "No such picture");
            // the gate is api/cpm/checkout; this records the download and names it by its payload
            String payload = "dl" + st.ids.incrementAndGet();
            JsonObject d = new JsonObject();
            d.addProperty("payload", payload);
            d.addProperty("bId", num(p, "id", 0));
            d.addProperty("status", "started");
            d.addProperty("entitled", st.entitled(u, p));
            d.addProperty("time", Store.now());
            u.downloads.put(payload, d);
            return ok(payload);
        });
        user("POST", "api/picture/successDownload", (st, q, u) -> finishDownload(u, q.s("payload"), "success"));
        user("POST", "api/picture/failDownload", (st, q, u) -> finishDownload(u, q.s("payload"), "failed"));
        user("POST", "api/picture/recordDownload", (st, q, u) -> {
            // a rewarded ad was watched to its end for this picture: it is unlocked for this user
            JsonObject p = st.pictures.get(q.i("bId") == null ? -1 : q.i("bId"));
            if (p == null) return fail(1, "No such picture");
            u.adUnlocks.add(new long[] {num(p, "id", 0), Store.now()});
            return ok(DONE);
        });

        // ---- report and feedback
        route("GET", "api/report/cate", (st, q) -> ok(st.seed("reportCates", q.base)));
        user("POST", "api/report/report", (st, q, u) -> {
            if (q.s("cateId") == null || q.s("bId") == null) return fail(1, "Pick a reason");
            for (JsonObject r : st.reports) {
                if (r.get("user").getAsInt() == u.id && q.s("bId").equals(str(r, "bId")) && q.s("cateId").equals(str(r, "cateId"))) {
                    return fail(1, "You have already reported this");
                }
            }
            return record(st.reports, q, null);
        });
        user("POST", "api/feedback/feedback", (st, q, u) -> {
            if (q.s("content") == null || q.s("content").isBlank()) return fail(1, "Please describe the problem");
            return record(st.feedback, q, null);
        });

        // ---- cpm: download checkout and ad/deep-link records
        user("POST", "api/cpm/checkout", (st, q, u) -> {
            JsonObject p = st.pictures.get(q.i("biz_id") == null ? -1 : q.i("biz_id"));
            if (p == null) return fail(1, "No such picture");
            JsonObject cfg = st.config;
            int adTimes = Math.max(0, num(cfg, "adUnlocksPerDay", 3) - st.adUnlocksToday(u));
            JsonObject o = new JsonObject();
            if (str(p, "blocked") != null) {
                o.addProperty("action", 4); // blocked: a message, no download
                o.addProperty("message", str(p, "blocked"));
            } else if (str(p, "notice") != null || Store.price(p) > 0 && u.isVip()) {
                o.addProperty("action", 3); // download with a message
                o.addProperty("message", str(p, "notice") != null ? str(p, "notice") : "Included in your VIP");
            } else if (st.entitled(u, p)) {
                o.addProperty("action", 2); // unlock: download now
                o.addProperty("message", "");
            } else {
                o.addProperty("action", 1); // paywall: pay, watch an ad, or subscribe
                o.addProperty("message", "Unlock this picture to download it");
            }
            o.addProperty("can_ad_times", adTimes);
            JsonObject pc = new JsonObject();
            pc.addProperty("isOpenAd", cfg.get("isOpenAd").getAsBoolean() && adTimes > 0);
            for (String k : new String[] {"isOpenVip", "isOpenSingle", "isVipWhenSingle"}) pc.add(k, cfg.get(k));
            o.add("config", pc);
            return ok(o);
        });
        route("POST", "api/cpm/callback", (st, q) -> record(st.events, q, "callback"));
        route("POST", "api/cpm/recordNonDownload", (st, q) -> record(st.events, q, "nonDownload"));
        route("POST", "api/cpm/deeplink", (st, q) -> {
            JsonObject c = st.creatorOrCollectionOwner(q.s("kouling"), q.i("cId"), q.i("childrenId"));
            if (c == null) return fail(1, "No creator has this code");
            record(st.events, q, "deeplink");
            JsonObject col = st.collectionByKouling(q.s("kouling"));
            return ok(col != null ? "collection" : str(c, "target"));
        });
        route("POST", "api/paste/paste", (st, q) -> {
            String text = q.s("text") == null ? "" : q.s("text");
            JsonObject o = new JsonObject();
            Matcher m = Pattern.compile("bId=(\\d+)").matcher(text);
            if (m.find() && st.pictures.containsKey(Integer.parseInt(m.group(1)))) {
                JsonObject p = st.pictures.get(Integer.parseInt(m.group(1)));
                JsonObject c = st.creators.get(num(p, "childrenId", 0));
                fillPaste(st, o, c, "bzDetail", str(p, "moxing"), null);
                o.addProperty("bId", num(p, "id", 0));
                return ok(o);
            }
            for (String word : text.split("[^A-Za-z0-9]+")) {
                JsonObject col = st.collectionByKouling(word);
                JsonObject c = col != null ? st.creators.get(num(col, "childrenId", 0)) : st.creatorBy(word, null, null);
                if (c == null) continue;
                fillPaste(st, o, c, col != null ? "collectionDetail" : str(c, "target"), col != null ? str(col, "moxing") : str(c, "moxing"), col);
                return ok(o);
            }
            return fail(1, "No share code in the text");
        });

        // ---- payment: orders are made unpaid; only a purchase the store has verified pays them
        user("POST", "api/payment/template", (st, q, u) -> {
            Integer colId = q.i("collection_id");
            JsonObject order;
            if (colId != null && colId > 0) {
                JsonObject col = st.collections.get(colId);
                if (col == null || num(col, "payType", 1) != 2) return fail(1, "This collection is not sold as a whole");
                order = newOrder(st, u, 3, null, colId, str(col, "name"), str(col, "price"), str(col, "andProductId"));
            } else {
                JsonObject p = st.pictures.get(q.i("bId") == null ? -1 : q.i("bId"));
                if (p == null) return fail(1, "No such picture");
                if (Store.price(p) <= 0) return fail(1, "This picture is free");
                order = newOrder(st, u, 2, num(p, "id", 0), null, str(p, "name"), str(p, "price"), str(p, "andProductId"));
            }
            return ok(payTemplate(order));
        });
        user("POST", "api/payment/create", (st, q, u) -> {
            JsonObject plan = planById(st, q.i("levelId"));
            if (plan == null) return fail(1, "No such plan");
            JsonObject order = newOrder(st, u, 1, null, null, str(plan, "unitName"), str(plan, "nowPrice"), str(plan, "andProductId"));
            order.addProperty("levelId", num(plan, "levelId", 0));
            return ok(payTemplate(order));
        });
        user("POST", "api/payment/verifyAndReceipt", (st, q, u) -> {
            JsonObject order = null;
            for (JsonObject o : u.orders) if (o.get("orderSn").getAsString().equals(q.s("order_no"))) order = o;
            if (order == null) return fail(1, "No such order");
            String product = st.verifiedPurchases.get(q.s("transaction_receipt"));
            if (product == null || !product.equals(str(order, "andProductId"))) return fail(1, "The purchase could not be verified");
            st.verifiedPurchases.remove(q.s("transaction_receipt"));
            pay(st, u, order);
            return ok(DONE);
        });
        user("POST", "api/payment/restoreAndReceipt", (st, q, u) -> {
            String product = st.verifiedPurchases.get(q.s("transaction_receipt"));
            if (product == null) return fail(1, "The purchase could not be verified");
            for (JsonObject o : u.orders) {
                if (product.equals(str(o, "andProductId")) && o.get("payTime").getAsLong() == 0) {
                    st.verifiedPurchases.remove(q.s("transaction_receipt"));
                    pay(st, u, o);
                    return ok(DONE);
                }
            }
            return fail(1, "No order to restore");
        });

        // ---- lottery
        user("GET", "api/lottery/home", (st, q, u) -> {
            JsonObject lottery = st.seed.getAsJsonObject("lottery");
            int left = st.drawsLeft(u);
            JsonObject o = new JsonObject();
            o.addProperty("enabled", lottery.get("enabled").getAsBoolean() && left >= 0);
            o.addProperty("rule_text", str(lottery, "rule_text"));
            o.addProperty("remaining_draw_count", Math.max(0, left));
            o.addProperty("can_draw", left > 0);
            JsonArray prizes = new JsonArray();
            for (JsonElement e : arr(lottery, "prizes")) {
                JsonObject p = Store.expand(e, q.base).getAsJsonObject();
                p.remove("delivery_message");
                prizes.add(p);
            }
            o.add("prizes", prizes);
            return ok(o);
        });
        user("POST", "api/lottery/draw", (st, q, u) -> {
            JsonObject lottery = st.seed.getAsJsonObject("lottery");
            if (!lottery.get("enabled").getAsBoolean() || st.drawsLeft(u) <= 0) return fail(1, "No draws left today");
            JsonArray prizes = arr(lottery, "prizes");
            double total = 0;
            for (JsonElement e : prizes) total += Double.parseDouble(str(e.getAsJsonObject(), "probability_percent"));
            double roll = new Random(u.id * 7919L + u.draws.size()).nextDouble() * total;
            JsonObject prize = prizes.get(prizes.size() - 1).getAsJsonObject();
            for (JsonElement e : prizes) {
                roll -= Double.parseDouble(str(e.getAsJsonObject(), "probability_percent"));
                if (roll < 0) {
                    prize = e.getAsJsonObject();
                    break;
                }
            }
            boolean win = num(prize, "prize_type", 0) != 0;
            JsonObject rec = new JsonObject();
            rec.addProperty("id", st.ids.incrementAndGet());
            rec.addProperty("prize_id", num(prize, "id", 0));
            rec.addProperty("prize_name", str(prize, "name"));
            rec.add("prize_icon", Store.expand(prize.get("icon"), q.base));
            rec.addProperty("delivery_status", !win ? 0 : num(prize, "prize_type", 0) == 1 ? 2 : 1);
            rec.addProperty("delivery_message", win ? str(prize, "delivery_message") : "");
            rec.addProperty("created_at", Store.now());
            u.draws.add(rec);
            JsonObject o = new JsonObject();
            o.addProperty("win", win);
            for (String k : new String[] {"prize_id", "prize_name", "prize_icon", "delivery_message"}) o.add(k, rec.get(k));
            return ok(o);
        });
        user("GET", "api/lottery/records", (st, q, u) -> {
            JsonArray all = new JsonArray();
            for (int i = u.draws.size() - 1; i >= 0; i--) all.add(u.draws.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("total", all.size());
            o.add("list", slice(all, limit(q), pageNo(q)));
            return ok(o);
        });

        // ---- pages (about, privacy, terms, copyright, deregister, FAQ, tutorials)
        route("GET", "api/page/detail", (st, q) -> {
            for (JsonElement e : arr(st.seed, "pages")) {
                JsonObject p = e.getAsJsonObject();
                if (q.q("id") != null ? q.qi("id", -1) == num(p, "id", 0) : q.q("channel") != null && q.q("channel").equals(str(p, "channel"))) {
                    return ok(page(p, q.base)).with("hasPage", false);
                }
            }
            return fail(1, "No such page");
        });
        route("GET", "api/page/list", (st, q) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(st.seed, "pages")) {
                if (str(e.getAsJsonObject(), "type").equals(q.q("type"))) out.add(page(e.getAsJsonObject(), q.base));
            }
            return page(out, q);
        });
        route("GET", "api/page/mine", (st, q) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(st.seed, "pages")) {
                JsonObject p = e.getAsJsonObject();
                if (!"mine".equals(str(p, "type"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(p, "id", 0));
                o.addProperty("title", str(p, "title"));
                o.addProperty("template", str(p, "template"));
                out.add(o);
            }
            return ok(out).with("hasPage", false);
        });

        // ---- hooks that only tests call (src/test), never the app: reset the shared account, read back what is held,
        // empty a seed list; nothing here makes a purchase or VIP pass
        user("GET", "test/reset", (st, q, u) -> { // the signed-in account back to fresh (tests share the stand-in user)
            u.reset();
            return ok(DONE);
        });
        route("GET", "test/held", (st, q) -> { // what the server holds that no list endpoint returns
            JsonArray out = new JsonArray();
            String kind = q.q("kind") == null ? "" : q.q("kind");
            switch (kind) {
                case "feedback":
                    st.feedback.forEach(out::add);
                    break;
                case "reports":
                    st.reports.forEach(out::add);
                    break;
                case "downloads":
                    if (q.user != null) q.user.downloads.values().forEach(out::add);
                    break;
                default: // events: cpm callbacks, deep links, non-download records
                    st.events.forEach(out::add);
            }
            return ok(out);
        });
        route("GET", "test/clear", (st, q) -> { // empties a seed list (home, guessYouLike, ...) for no-data views; restore=1 refills it
            String name = q.q("list");
            if (name == null || !name.equals("home") && (st.seed.get(name) == null || !st.seed.get(name).isJsonArray())) {
                return fail(1, "No such list");
            }
            JsonElement fresh = Store.loadSeed().get(name);
            if (q.qi("restore", 0) == 1) st.seed.add(name, fresh);
            else if (name.equals("home")) for (String row : new String[] {"day", "month", "hot"}) st.seed.getAsJsonObject("home").add(row, new JsonArray());
            else st.seed.add(name, new JsonArray());
            return ok(DONE);
        });

        // ---- upload: the file is kept and served back under its URL
        route("POST", "api/upload/upload", (st, q) -> upload(st, q, "file"));
        route("POST", "multi-upload", (st, q) -> upload(st, q, "files"));
    }

    // ---- helpers

    /** Dotted versions compared part by part as numbers ("1.10" is newer than "1.9"); a missing part counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int c = Integer.compare(versionPart(x, k), versionPart(y, k));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int k) {
        try {
            return k < parts.length ? Integer.parseInt(parts[k].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int limit(Req q) {
        return Math.max(1, q.qi("limit", 20));
    }

    static int pageNo(Req q) {
        return Math.max(1, q.qi("page", 1));
    }

    static Integer qInt(Req q, String name) {
        int v = q.qi(name, Integer.MIN_VALUE);
        return v == Integer.MIN_VALUE ? null : v;
    }

    static boolean contains(String s, String part) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** One page (limit, page from 1) of a list, with hasPage telling whether more follow. */
    static Reply page(JsonArray all, Req q) {
        int limit = limit(q), page = pageNo(q);
        return ok(slice(all, limit, page)).with("hasPage", (long) page * limit < all.size());
    }

    static JsonArray slice(JsonArray all, int limit, int page) {
        JsonArray out = new JsonArray();
        for (long i = (long) (page - 1) * limit; i < all.size() && i < (long) page * limit; i++) out.add(all.get((int) i));
        return out;
    }

    static JsonArray guessList(Store st, JsonArray ids, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject pic = st.pictures.get(id.getAsInt());
            if (pic != null) out.add(st.guess(pic, base));
        }
        return out;
    }

    static JsonArray pictureArray(Store st, List<JsonObject> pics, Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject p : pics) out.add(st.picture(p, q.user, q.base));
        return out;
    }

    /** Sort 1: pinned first, then catalogue order; 2: newest first; 3: most favorited first. */
    static List<JsonObject> sorted(List<JsonObject> pics, int sort) {
        List<JsonObject> out = new ArrayList<>(pics);
        if (sort == 2) out.sort(Comparator.comparingInt((JsonObject p) -> num(p, "time", 0)).reversed());
        else if (sort == 3) out.sort(Comparator.comparingInt((JsonObject p) -> num(p, "favorite", 0)).reversed());
        else out.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "isTop", 0)));
        return out;
    }

    /** The pictures of the creator that kouling/cId/childrenId name, filtered by moxing and keyword. */
    static List<JsonObject> creatorPictures(Store st, Req q) {
        JsonObject c = st.creatorOrCollectionOwner(q.q("kouling"), qInt(q, "cId"), qInt(q, "childrenId"));
        List<JsonObject> out = new ArrayList<>();
        if (c == null) return out;
        for (JsonObject p : st.pictures.values()) {
            if (num(p, "childrenId", 0) != num(c, "childrenId", -1)) continue;
            if (Store.moxing(q.q("moxing")) != null && !q.q("moxing").equals(str(p, "moxing"))) continue;
            if (q.q("keyword") != null && !contains(str(p, "name"), q.q("keyword"))) continue;
            out.add(p);
        }
        return out;
    }

    static List<JsonObject> collectionPictures(Store st, int collectionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : arr(st.collections.get(collectionId), "pictures")) out.add(st.pictures.get(id.getAsInt()));
        return out;
    }

    /** Per kind in the seed's moxing list, how many of the items creator c owns (every item when c is null). */
    static Map<String, Integer> kindTotals(Store st, Iterable<JsonObject> items, JsonObject c) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonElement e : arr(st.seed, "moxing")) totals.put(str(e.getAsJsonObject(), "moxing"), 0);
        for (JsonObject o : items) {
            if (c == null || num(o, "childrenId", 0) == num(c, "childrenId", -1)) totals.merge(str(o, "moxing"), 1, Integer::sum);
        }
        return totals;
    }

    static JsonArray cates(Store st, Map<String, Integer> totals, boolean onlyPresent) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> t : totals.entrySet()) {
            if (onlyPresent && t.getValue() == 0) continue;
            JsonObject type = st.moxingType(t.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", num(type, "id", 0));
            o.addProperty("catName", str(type, "catName"));
            o.addProperty("moxing", t.getKey());
            o.addProperty("total", t.getValue());
            out.add(o);
        }
        return out;
    }

    static JsonObject daren(Store st, JsonObject c, JsonObject collection, User u, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id", 0));
        o.addProperty("cId", num(c, "cId", 0));
        o.addProperty("childrenId", num(c, "childrenId", 0));
        o.addProperty("name", str(c, "name"));
        o.addProperty("avatar", base + "media/a" + num(c, "childrenId", 0) + "_200x200.png");
        o.addProperty("description", str(c, "description"));
        o.addProperty("kouling", str(c, "kouling"));
        o.addProperty("target", collection != null ? "collection" : str(c, "target"));
        o.addProperty("moxing", collection != null ? str(collection, "moxing") : str(c, "moxing"));
        o.addProperty("collectionId", collection != null ? num(collection, "id", 0) : 0);
        o.addProperty("isFollow", u != null && u.follows.contains(num(c, "childrenId", 0)) ? 1 : 0);
        o.addProperty("sortClient", num(c, "sortClient", 0));
        int pics = 0;
        for (JsonObject p : st.pictures.values()) if (num(p, "childrenId", 0) == num(c, "childrenId", -1)) pics++;
        o.addProperty("total_picture", pics);
        o.addProperty("total_collection", arr(c, "collections").size());
        return o;
    }

    static JsonObject follow(Store st, JsonObject c, String base) {
        int childrenId = num(c, "childrenId", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id", 0));
        o.addProperty("name", str(c, "name"));
        o.addProperty("avatar", base + "media/a" + childrenId + "_200x200.png");
        o.addProperty("cId", num(c, "cId", 0));
        o.addProperty("childrenId", childrenId);
        int pics = 0, favorites = 0, likes = 0, followers = 0;
        JsonArray thumbs = new JsonArray();
        for (JsonObject p : st.pictures.values()) {
            if (num(p, "childrenId", 0) != childrenId) continue;
            pics++;
            favorites += num(p, "favorite", 0) + st.favoriteCount(num(p, "id", 0));
            for (User u : st.users.values()) if (u.likes.contains(num(p, "id", 0))) likes++;
            if (thumbs.size() < 3) thumbs.add(Store.thumbUrl(p, base));
        }
        for (User u : st.users.values()) if (u.follows.contains(childrenId)) followers++;
        o.addProperty("total_picture", pics);
        o.addProperty("total_favorite", favorites);
        o.addProperty("total_like", likes);
        o.addProperty("total_follow", followers);
        o.addProperty("kouling", str(c, "kouling"));
        o.addProperty("size", String.valueOf(pics));
        o.add("picture", thumbs);
        o.addProperty("is_follow", 1);
        return o;
    }

    static void fillPaste(Store st, JsonObject o, JsonObject c, String target, String moxing, JsonObject col) {
        o.addProperty("kouling", str(c, "kouling"));
        o.addProperty("cId", num(c, "cId", 0));
        o.addProperty("childrenId", num(c, "childrenId", 0));
        o.addProperty("target", target);
        o.addProperty("catId", num(st.moxingType(moxing), "id", 0));
        o.addProperty("moxing", moxing);
        o.addProperty("collection_id", col == null ? 0 : num(col, "id", 0));
    }

    static Reply toggle(Store st, List<Integer> set, Integer id, boolean add) {
        if (id == null || !st.pictures.containsKey(id)) return fail(1, "No such picture");
        if (add) {
            if (!set.contains(id)) set.add(id);
        } else if (!set.remove(id)) {
            return fail(1, "Not marked");
        }
        return ok(DONE);
    }

    static Reply finishDownload(User u, String payload, String status) {
        JsonObject d = payload == null ? null : u.downloads.get(payload);
        if (d == null || !"started".equals(str(d, "status"))) return fail(1, "No such download");
        d.addProperty("status", status);
        d.addProperty("time", Store.now());
        return ok(DONE);
    }

    /** Keeps the request's body with its user and time (and kind, where given) in the list. */
    static Reply record(List<JsonObject> list, Req q, String kind) {
        JsonObject e = q.json == null ? new JsonObject() : q.json.deepCopy();
        if (kind != null) e.addProperty("kind", kind);
        e.addProperty("user", q.user == null ? 0 : q.user.id);
        e.addProperty("time", Store.now());
        list.add(e);
        return ok(DONE);
    }

    static JsonObject plan(JsonObject seedPlan) {
        JsonObject o = seedPlan.deepCopy();
        o.remove("days");
        return o;
    }

    static JsonObject planById(Store st, Integer levelId) {
        if (levelId == null) return null;
        JsonObject vip = st.seed.getAsJsonObject("vip");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(vip, "list")) all.add(e.getAsJsonObject());
        all.add(vip.getAsJsonObject("lifetime"));
        all.add(vip.getAsJsonObject("trail"));
        for (JsonObject p : all) if (num(p, "levelId", -1) == levelId) return p;
        return null;
    }

    /** Order types: 1 VIP, 2 picture, 3 collection. */
    static JsonObject newOrder(Store st, User u, int type, Integer bId, Integer collectionId, String name, String money, String product) {
        JsonObject o = new JsonObject();
        o.addProperty("orderSn", "OS" + Store.now() + st.ids.incrementAndGet());
        o.addProperty("type", type);
        o.addProperty("bId", bId);
        o.addProperty("collection_id", collectionId);
        o.addProperty("name", name);
        o.addProperty("money", money);
        o.addProperty("originalMoney", money);
        o.addProperty("iapMoney", money);
        o.addProperty("payTime", 0);
        o.addProperty("andProductId", product);
        u.orders.add(o);
        return o;
    }

    static JsonObject payTemplate(JsonObject order) {
        String sn = order.get("orderSn").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("order_no", sn);
        info.addProperty("order_info_token", "oit-" + sn);
        JsonObject t = new JsonObject();
        t.add("orderInfo", info);
        t.addProperty("order_no", sn);
        t.add("and_product_id", order.get("andProductId"));
        t.addProperty("timestamp", String.valueOf(Store.now()));
        return t;
    }

    /** What a verified purchase buys: VIP days (plan), a picture or a collection. */
    static void pay(Store st, User u, JsonObject order) {
        order.addProperty("payTime", Store.now());
        switch (order.get("type").getAsInt()) {
            case 1:
                JsonObject plan = planById(st, num(order, "levelId", -1));
                u.vipExpire = Math.max(u.vipExpire, Store.now()) + 86400L * num(plan, "days", 0);
                break;
            case 2:
                u.paidPictures.add(num(order, "bId", 0));
                break;
            default:
                u.paidCollections.add(num(order, "collection_id", 0));
        }
    }

    static JsonObject page(JsonObject p, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "id", 0));
        o.addProperty("title", str(p, "title"));
        o.add("content", Store.expand(p.get("content"), base));
        o.addProperty("template", str(p, "template"));
        return o;
    }

    /** Multipart upload: each file part is kept under media/ and answered as {url, thumb, width, height, name}. */
    static Reply upload(Store st, Req q, String partName) {
        String type = q.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) return fail(1, "Not a multipart upload");
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (Multipart.Part part : Multipart.parse(q.body, boundary)) {
            if (!partName.equals(part.name) || part.filename == null) continue;
            String safe = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String name = "up" + st.ids.incrementAndGet() + "-" + safe;
            String ctype = part.type != null ? part.type : "application/octet-stream";
            st.media.put(name, part.data, ctype);
            JsonObject o = new JsonObject();
            o.addProperty("url", q.base + "media/" + name);
            o.addProperty("thumb", q.base + "media/" + name);
            int[] wh = pngSize(part.data);
            o.addProperty("width", wh == null ? null : wh[0]);
            o.addProperty("height", wh == null ? null : wh[1]);
            o.addProperty("name", part.filename);
            return ok(o);
        }
        return fail(1, "No file in the upload");
    }

    static int[] pngSize(byte[] d) {
        if (d.length < 24 || d[1] != 'P' || d[2] != 'N' || d[3] != 'G') return null;
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(d);
        return new int[] {bb.getInt(16), bb.getInt(20)};
    }

    /** The parts of a multipart/form-data body. */
    static final class Multipart {
        static final class Part {
            String name;
            String filename;
            String type;
            byte[] data;
        }

        static List<Part> parse(byte[] body, String boundary) {
            List<Part> parts = new ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headersEnd < 0 || next < 0) break;
                Part p = new Part();
                for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.type = line.substring(13).trim();
                    }
                }
                p.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                parts.add(p);
                pos = next;
            }
            return parts;
        }

        private static String attr(String line, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
