// Stand-in for the backend's database: the seed catalogue (backend/seed.json: users, creators with their share
// codes (kouling) and collections, pictures, home rows, rankings, VIP plans, lottery prizes, pages, config) and
// what users do (sessions, favorites, likes, follows, views, orders, downloads, draws, feedback, reports), in memory.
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {
    /** One account with everything it has done. Lists keep the newest last. */
    static final class User {
        int id;
        String seedUsername;
        String username;
        String avatar;
        String googleIdToken;
        String wxCode;
        long regTime;
        long vipExpire; // epoch seconds; 0 = never VIP
        String contractCode; // auto-renew contract, set only when WeChat confirms one
        int contractLevel;
        long contractSigned;
        final List<Integer> favorites = new ArrayList<>();
        final List<Integer> likes = new ArrayList<>();
        final List<Integer> follows = new ArrayList<>(); // creator childrenIds
        final List<long[]> views = new ArrayList<>(); // {recordId, pictureId, time}
        final List<JsonObject> orders = new ArrayList<>();
        final Map<String, JsonObject> downloads = new LinkedHashMap<>(); // by payload
        final List<long[]> adUnlocks = new ArrayList<>(); // {pictureId, time}
        final Set<Integer> paidPictures = new HashSet<>();
        final Set<Integer> paidCollections = new HashSet<>();
        final List<JsonObject> draws = new ArrayList<>();

        /** Back to a fresh account: not VIP, nothing done. */
        void reset() {
            username = seedUsername;
            avatar = "media:u" + id + "_200x200.png";
            vipExpire = 0;
            contractCode = null;
            favorites.clear();
            likes.clear();
            follows.clear();
            views.clear();
            orders.clear();
            downloads.clear();
            adUnlocks.clear();
            paidPictures.clear();
            paidCollections.clear();
            draws.clear();
        }

        boolean isVip() {
            return vipExpire > now();
        }
    }

    final JsonObject seed;
    final JsonObject config;
    final Media media = new Media();
    final Map<Integer, JsonObject> pictures = new LinkedHashMap<>();
    final Map<Integer, JsonObject> creators = new LinkedHashMap<>(); // by childrenId
    final Map<Integer, JsonObject> collections = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new LinkedHashMap<>();
    /** Purchase tokens that the app store has confirmed (Google Play's verification); none arise here. */
    final Map<String, String> verifiedPurchases = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>(); // cpm callbacks, deep links, non-download records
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
        this.config = seed.getAsJsonObject("config");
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
        for (JsonElement e : arr(seed, "pictureSeries")) { // count pictures like one, a day apart
            JsonObject series = e.getAsJsonObject();
            for (int k = 0; k < num(series, "count", 0); k++) {
                JsonObject pic = series.deepCopy();
                pic.remove("firstId");
                pic.remove("count");
                pic.remove("_comment");
                pic.addProperty("id", num(series, "firstId", 0) + k);
                pic.addProperty("name", str(series, "name") + (k + 1));
                pic.addProperty("time", num(series, "time", 0) - 86400 * k);
                pictures.put(num(pic, "id", 0), pic);
            }
        }
        for (JsonElement u : arr(seed, "users")) {
            JsonObject o = u.getAsJsonObject();
            User user = new User();
            user.id = num(o, "id", 0);
            user.seedUsername = str(o, "username");
            user.username = user.seedUsername;
            user.avatar = "media:u" + user.id + "_200x200.png";
            user.googleIdToken = str(o, "googleIdToken");
            user.wxCode = str(o, "wxCode");
            user.regTime = num(o, "regTime", 0);
            users.put(user.id, user);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Start of the UTC day that holds t (epoch seconds), the "group" of dated lists. */
    static long day(long t) {
        return t - Math.floorMod(t, 86400L);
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

    /** The seed's values with "media:NAME" (whole value or an HTML src) turned into this server's URL for NAME. */
    static JsonElement expand(JsonElement e, String base) {
        if (e == null) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("media:")) return new JsonPrimitive(base + "media/" + s.substring(6));
            if (s.contains("src=\"media:")) return new JsonPrimitive(s.replace("src=\"media:", "src=\"" + base + "media/"));
            return e;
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

    /** Opens a session for the seeded account with this Google id token or WeChat code; null when none has it. */
    String signIn(String googleIdToken, String wxCode) {
        for (User u : users.values()) {
            if (googleIdToken != null && googleIdToken.equals(u.googleIdToken) || wxCode != null && wxCode.equals(u.wxCode)) {
                byte[] t = new byte[24];
                random.nextBytes(t);
                String token = java.util.HexFormat.of().formatHex(t);
                sessions.put(token, u);
                return token;
            }
        }
        return null;
    }

    User userFor(String token) {
        return sessions.get(token);
    }

    JsonObject profile(User u, String base) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.id);
        p.addProperty("username", u.username);
        p.add("avatar", expand(new JsonPrimitive(u.avatar), base));
        p.addProperty("isVip", u.isVip());
        p.addProperty("isGuest", false);
        p.addProperty("cId", num(config, "channelId", 1));
        p.addProperty("canTrail", canTrail(u));
        p.addProperty("level", u.isVip() ? 1 : 0);
        p.addProperty("levelName", u.isVip() ? "VIP" : "");
        p.addProperty("levelIcon", base + "media/vip_48x48.png");
        p.addProperty("regTime", u.regTime);
        p.addProperty("expireTime", u.vipExpire == 0 ? null : u.vipExpire);
        p.addProperty("isAutoRenew", u.contractCode != null);
        return p;
    }

    /** The trial plan is offered until the account has paid for VIP once. */
    static boolean canTrail(User u) {
        if (u.isVip()) return false;
        for (JsonObject o : u.orders) if (o.get("type").getAsInt() == 1 && o.get("payTime").getAsLong() > 0) return false;
        return true;
    }

    // ---- catalogue

    JsonObject creatorBy(String kouling, Integer cId, Integer childrenId) {
        for (JsonObject c : creators.values()) {
            if (kouling != null ? kouling.equalsIgnoreCase(str(c, "kouling"))
                    : childrenId != null ? childrenId == num(c, "childrenId", -1) : cId != null && cId == num(c, "cId", -1)) {
                return c;
            }
        }
        return null;
    }

    JsonObject collectionByKouling(String kouling) {
        for (JsonObject c : collections.values()) if (kouling != null && kouling.equalsIgnoreCase(str(c, "kouling"))) return c;
        return null;
    }

    /** The creator a share code names, directly or through one of its collections. */
    JsonObject creatorOrCollectionOwner(String kouling, Integer cId, Integer childrenId) {
        JsonObject c = creatorBy(kouling, cId, childrenId);
        if (c == null && kouling != null) {
            JsonObject col = collectionByKouling(kouling);
            if (col != null) c = creators.get(num(col, "childrenId", 0));
        }
        return c;
    }

    JsonObject moxingType(String moxing) {
        for (JsonElement e : arr(seed, "moxing")) if (e.getAsJsonObject().get("moxing").getAsString().equals(moxing)) return e.getAsJsonObject();
        return null;
    }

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

    static String thumbSize(String moxing) {
        String s = size(moxing);
        int x = s.indexOf('x');
        return Integer.parseInt(s.substring(0, x)) / 2 + "x" + Integer.parseInt(s.substring(x + 1)) / 2;
    }

    static boolean isVideo(String moxing) {
        return "dongtai".equals(moxing) || "dongtaiBizhi".equals(moxing);
    }

    static String thumbUrl(JsonObject pic, String base) {
        return base + "media/p" + num(pic, "id", 0) + "_" + thumbSize(str(pic, "moxing")) + ".png";
    }

    static String imageUrl(JsonObject pic, String base) {
        String moxing = str(pic, "moxing");
        if (pic.has("mediaGone") && pic.get("mediaGone").getAsBoolean()) return base + "media/p" + num(pic, "id", 0) + "-gone"; // no such file: 404
        String ext = isVideo(moxing) ? ".mp4" : "gif".equals(str(pic, "format")) ? ".gif" : "_" + size(moxing) + ".png";
        return base + "media/p" + num(pic, "id", 0) + ext;
    }

    static double price(JsonObject pic) {
        try {
            return pic.has("price") ? Double.parseDouble(str(pic, "price")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A picture in BzRecommend's shape, with this user's favorite/like marks. */
    JsonObject picture(JsonObject pic, User u, String base) {
        int id = pic.get("id").getAsInt();
        String moxing = str(pic, "moxing");
        JsonObject creator = creators.get(num(pic, "childrenId", 0));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("moxing", moxing);
        o.addProperty("kouling", str(creator, "kouling"));
        o.addProperty("cId", num(creator, "cId", 0));
        o.addProperty("childrenId", num(pic, "childrenId", 0));
        o.addProperty("name", str(pic, "name"));
        o.addProperty("avatar", base + "media/a" + num(pic, "childrenId", 0) + "_200x200.png");
        String img = imageUrl(pic, base);
        o.addProperty("images", img);
        o.addProperty("thumb", thumbUrl(pic, base));
        JsonArray list = new JsonArray();
        int n = num(pic, "imageCount", 1);
        for (int k = 0; k < n; k++) list.add(k == 0 ? img : base + "media/p" + id + "-" + k + "_" + size(moxing) + ".png");
        o.add("imageList", list);
        boolean live = pic.has("livePhoto") && pic.get("livePhoto").getAsBoolean();
        if (live) {
            JsonObject lp = new JsonObject();
            lp.addProperty("image", img);
            lp.addProperty("video", base + "media/p" + id + "-live.mp4");
            o.add("livePhoto", lp);
        }
        o.addProperty("isDownloadLivePhoto", live);
        o.addProperty("isFavorite", u != null && u.favorites.contains(id) ? 1 : 0);
        o.addProperty("isLike", u != null && u.likes.contains(id) ? 1 : 0);
        o.addProperty("isTop", num(pic, "isTop", 0));
        o.addProperty("favorite", num(pic, "favorite", 0) + favoriteCount(id));
        o.addProperty("price", pic.has("price") ? str(pic, "price") : "0");
        o.addProperty("andProductId", str(pic, "andProductId"));
        // how many pictures of this kind the creator has uploaded
        o.addProperty("total", pictures.values().stream()
                .filter(p -> num(p, "childrenId", 0) == num(pic, "childrenId", 0) && moxing.equals(str(p, "moxing"))).count());
        return o;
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

    /** The moxing filter of a request; "all" (the app's own first category) and empty mean none. */
    static String moxing(String m) {
        return m == null || m.isEmpty() || "all".equals(m) ? null : m;
    }

    /** May this user download the picture: free, VIP, bought, or unlocked by a rewarded ad. */
    boolean entitled(User u, JsonObject pic) {
        int id = num(pic, "id", 0);
        if (price(pic) <= 0 || u.isVip() || u.paidPictures.contains(id)) return true;
        if (pic.has("collection") && u.paidCollections.contains(num(pic, "collection", 0))) return true;
        for (long[] a : u.adUnlocks) if (a[0] == id) return true;
        return false;
    }

    int adUnlocksToday(User u) {
        int n = 0;
        for (long[] a : u.adUnlocks) if (day(a[1]) == day(now())) n++;
        return n;
    }

    // ---- lottery

    /** Draws left today under the rule that config.lotteryRule names; -1 when the rule is unknown (lottery off). */
    int drawsLeft(User u) {
        JsonObject lottery = seed.getAsJsonObject("lottery");
        int today = 0;
        for (JsonObject d : u.draws) if (day(d.get("created_at").getAsLong()) == day(now())) today++;
        String rule = str(config, "lotteryRule");
        if ("dailyDraws".equals(rule)) return Math.max(0, num(lottery, "dailyDraws", 0) - today);
        if ("perDownload".equals(rule)) {
            int done = 0;
            for (JsonObject d : u.downloads.values()) {
                if ("success".equals(str(d, "status")) && day(d.get("time").getAsLong()) == day(now())) done++;
            }
            return Math.max(0, done - today);
        }
        return -1;
    }
}
