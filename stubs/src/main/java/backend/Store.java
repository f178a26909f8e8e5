// Stand-in for the backend's database: the seed catalogue (backend/seed.json: creators, collections, pictures,
// home rows, rankings, VIP plans, lottery prizes, pages, config) and what users do, kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {
    /** One account with everything it has done. Lists keep the newest last. */
    static final class User {
        int id;
        String username;
        String avatar;
        String googleId;
        String wxCode;
        long regTime;
        long vipExpire; // epoch seconds; 0 = never VIP
        final List<Integer> favorites = new ArrayList<>();
        final List<Integer> likes = new ArrayList<>();
        final List<Integer> follows = new ArrayList<>(); // creator childrenIds
        final List<long[]> views = new ArrayList<>(); // {pictureId, time}
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> downloads = new ArrayList<>();
        final List<JsonObject> draws = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final List<JsonObject> reports = new ArrayList<>();
        final List<String> payloads = new ArrayList<>();
        String contractCode;

        boolean isVip() {
            return vipExpire > System.currentTimeMillis() / 1000;
        }
    }

    final JsonObject seed;
    final Media media = new Media();
    final Map<Integer, JsonObject> pictures = new LinkedHashMap<>();
    final Map<Integer, JsonObject> creators = new LinkedHashMap<>(); // by childrenId
    final Map<Integer, JsonObject> collections = new LinkedHashMap<>();
    final Map<Integer, User> users = new ConcurrentHashMap<>();
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    final List<JsonObject> cpmEvents = new ArrayList<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();

    static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot read backend/seed.json", e);
        }
    }

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement c : seed.getAsJsonArray("creators")) {
            JsonObject creator = c.getAsJsonObject();
            creators.put(creator.get("childrenId").getAsInt(), creator);
            for (JsonElement col : arr(creator, "collections")) {
                JsonObject collection = col.getAsJsonObject();
                collection.addProperty("childrenId", creator.get("childrenId").getAsInt());
                collection.addProperty("cId", creator.get("cId").getAsInt());
                collections.put(collection.get("id").getAsInt(), collection);
            }
        }
        for (JsonElement p : seed.getAsJsonArray("pictures")) {
            JsonObject pic = p.getAsJsonObject();
            pictures.put(pic.get("id").getAsInt(), pic);
        }
    }

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String name, int dflt) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    /** The seed's values with "media:NAME" turned into this server's URL for NAME. */
    static JsonElement expand(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media:")) {
            return new JsonPrimitive(base + "media/" + e.getAsString().substring(6));
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), expand(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(expand(x, base));
            return a;
        }
        return e;
    }

    JsonElement seed(String name, String base) {
        return expand(seed.get(name), base);
    }

    // ---- users and sessions

    /** Finds or makes the account for this Google id or WeChat code and opens a session; returns its token. */
    synchronized String signIn(String googleId, String wxCode) {
        User user = null;
        for (User u : users.values()) {
            if (googleId != null && googleId.equals(u.googleId) || wxCode != null && wxCode.equals(u.wxCode)) user = u;
        }
        if (user == null) {
            user = new User();
            user.id = ids.incrementAndGet();
            user.googleId = googleId;
            user.wxCode = wxCode;
            user.username = "User" + user.id;
            user.avatar = "media:u" + user.id + "_200x200.png";
            user.regTime = System.currentTimeMillis() / 1000;
            users.put(user.id, user);
        }
        byte[] t = new byte[24];
        random.nextBytes(t);
        String token = java.util.HexFormat.of().formatHex(t);
        sessions.put(token, user);
        return token;
    }

    User userFor(String token) {
        return sessions.get(token);
    }

    void signOut(String token) {
        sessions.remove(token);
    }

    JsonObject profile(User u, String base) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.id);
        p.addProperty("username", u.username);
        p.add("avatar", expand(new JsonPrimitive(u.avatar), base));
        p.addProperty("isVip", u.isVip());
        p.addProperty("isGuest", false);
        p.addProperty("cId", num(seed.getAsJsonObject("config"), "channelId", 1));
        p.addProperty("canTrail", u.orders.isEmpty() && !u.isVip());
        p.addProperty("level", u.isVip() ? 1 : 0);
        p.addProperty("levelName", u.isVip() ? "VIP" : "");
        p.add("levelIcon", expand(new JsonPrimitive("media:vip_48x48.png"), base));
        p.addProperty("regTime", u.regTime);
        p.addProperty("expireTime", u.vipExpire);
        p.addProperty("isAutoRenew", u.contractCode != null);
        return p;
    }

    // ---- pictures

    /** Placeholder size for each moxing: wide ones landscape, avatars and emoticons square. */
    static String size(String moxing) {
        switch (moxing == null ? "" : moxing) {
            case "hpBizhi":
            case "beijing":
                return "640x360";
            case "touxiang":
                return "300x300";
            case "biaoqing":
                return "240x240";
            default:
                return "360x640";
        }
    }

    /** A picture in BzRecommend's shape, with this user's favorite/like marks. */
    JsonObject picture(JsonObject pic, User u, String base) {
        int id = pic.get("id").getAsInt();
        String moxing = str(pic, "moxing");
        JsonObject creator = creators.get(num(pic, "childrenId", 0));
        boolean video = "dongtai".equals(moxing) || "dongtaiBizhi".equals(moxing);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("moxing", moxing);
        o.addProperty("kouling", str(creator, "kouling"));
        o.addProperty("cId", num(creator, "cId", 0));
        o.addProperty("childrenId", num(pic, "childrenId", 0));
        o.addProperty("name", str(pic, "name"));
        o.addProperty("avatar", base + "media/" + "a" + num(pic, "childrenId", 0) + "_200x200.png");
        String img = base + "media/p" + id + (video ? ".mp4" : "_" + size(moxing) + ".png");
        o.addProperty("images", img);
        o.addProperty("thumb", base + "media/p" + id + "_" + thumbSize(moxing) + ".png");
        JsonArray list = new JsonArray();
        int n = num(pic, "imageCount", 1);
        for (int k = 0; k < n; k++) list.add(k == 0 ? img : base + "media/p" + id + "-" + k + "_" + size(moxing) + ".png");
        o.add("imageList", list);
        if (pic.has("livePhoto") && pic.get("livePhoto").getAsBoolean()) {
            JsonObject live = new JsonObject();
            live.addProperty("image", base + "media/p" + id + "_" + size(moxing) + ".png");
            live.addProperty("video", base + "media/p" + id + "-live.mp4");
            o.add("livePhoto", live);
            o.addProperty("isDownloadLivePhoto", true);
        } else {
            o.addProperty("isDownloadLivePhoto", false);
        }
        o.addProperty("isFavorite", u != null && u.favorites.contains(id) ? 1 : 0);
        o.addProperty("isLike", u != null && u.likes.contains(id) ? 1 : 0);
        o.addProperty("isTop", num(pic, "isTop", 0));
        o.addProperty("favorite", num(pic, "favorite", 0) + favoriteCount(id));
        o.addProperty("price", pic.has("price") ? str(pic, "price") : "0");
        o.addProperty("andProductId", str(pic, "andProductId"));
        o.addProperty("total", n);
        return o;
    }

    static String thumbSize(String moxing) {
        String s = size(moxing);
        int x = s.indexOf('x');
        return Integer.parseInt(s.substring(0, x)) / 2 + "x" + Integer.parseInt(s.substring(x + 1)) / 2;
    }

    int favoriteCount(int pictureId) {
        int n = 0;
        for (User u : users.values()) if (u.favorites.contains(pictureId)) n++;
        return n;
    }

    /** A picture in GuessYouLike's shape (home rows, rankings). */
    JsonObject guess(JsonObject pic, String base) {
        JsonObject full = picture(pic, null, base);
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "moxing", "thumb", "images", "name", "kouling", "avatar", "cId", "childrenId"}) {
            o.add(k, full.get(k));
        }
        return o;
    }
}
