/*
 * Keeps configuration entries cached in memory by id, with a SQLite table behind them that
 * saveEntries writes. Reads go through getEntry or findItem, which call refresh when an id is not
 * cached or is marked dirty. refresh runs a FetchTask on TaskExecutor and waits up to five seconds
 * for its entry. Writes put a batch of entries in one transaction and mark each written id dirty,
 * so the next read calls refresh instead of serving the cached copy. The typed getters search the
 * item array in an entry's content for a matching key and return the caller's default on any miss
 * or error.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.executor.TaskExecutor;
import com.xiaomi.onetrack.util.Logger;

import ijiami_1011.s.s.s_2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = s_2.d(new byte[]{}, "");
    private static final int MAX_PERCENT = 100;
    // true for ids whose entry was written to the database after it was cached
    private ConcurrentHashMap<String, Boolean> dirty;
    /**
     * Created once in the constructor from the application context and used for every database
     * write in saveEntries.
     */
    private DatabaseHelper dbHelper;
    /**
     * Maps an id to the last non-null entry refresh got for it. Entries are replaced, never
     * removed, so a failed refresh leaves the older entry in place.
     */
    private ConcurrentHashMap<String, ConfigEntry> cache;

    private ConfigManager() {
        this.cache = new ConcurrentHashMap<>();
        this.dirty = new ConcurrentHashMap<>();

        Context app = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(app);
    }

    /**
     * Reads the percent field and keeps it only if it falls in 0..100. A missing field, an error
     * or an out-of-range value all give MAX_PERCENT. For example, 40 stays 40, while 150 or -5
     * become 100.
     */
    private static int parsePercent(JSONObject json) {
        int value;

        try {
            value = json.optInt(s_2.d(new byte[]{}, ""), MAX_PERCENT);
        } catch (Exception ex) {
            Logger.debug(TAG, s_2.d(new byte[]{}, "") + ex.getMessage());
            return MAX_PERCENT;
        }
        if (value >= 0 && value <= MAX_PERCENT) {
            return value;
        }
        return MAX_PERCENT;
    }

    private JSONObject findItem(String id, String key) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return null;
        }
        
        try {
            // This is the same refresh rule getEntry uses: refetch when nothing is cached or a
            // save has marked the id dirty.
            if (this.cache.get(id) == null || (this.dirty.containsKey(id) && this.dirty.get(id).booleanValue())) {
                this.refresh(id);
            }

            ConfigEntry item = this.cache.get(id);
            if (item != null && item.content != null) {
                JSONArray items = item.content.optJSONArray(s_2.d(new byte[]{}, ""));
                // When the content has no item array, there is nothing to match, so the lookup
                // misses and the getters fall back to their defaults.
                if (items == null) {
                    return null;
                }

                // Linear scan that returns the first item whose key field equals key. Later
                // duplicates are never reached. An element that is not an object throws here and
                // ends in the catch with null.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject subItem = items.getJSONObject(i);
                    if (TextUtils.equals(key, subItem.optString(s_2.d(new byte[]{}, "")))) {
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, s_2.d(new byte[]{}, "") + subItem.toString());
                        }
                        return subItem;
                    }
                }
                return null;
            } else {
                return null;
            }
        } catch (Exception ex) {
            Log.e(TAG, s_2.d(new byte[]{}, "") + ex.toString());
            return null;
        }
    }

    public String getExtraString(String name) {
        ConfigEntry entry = this.getEntry(name);
        if (entry == null) {
            return "";
        } else {
            // optString gives an empty string when the field is missing, so every miss path
            // returns "" and never null.
            return entry.content != null ? entry.content.optString(s_2.d(new byte[]{}, "")) : "";
        }
    }

    public String getRaw(String name) {
        ConfigEntry entry = this.getEntry(name);
        if (entry == null) {
            return "";
        }
        // Returns entry.raw as stored, so this can be null when an entry exists but has no raw
        // value. It is "" only when there is no entry.
        return entry.raw;
    }

    public int getExtraInt(String name) {
        ConfigEntry entry = this.getEntry(name);
        if (entry == null) {
            return 0;
        } else {
            // optInt gives 0 for a missing or non-numeric field, which matches the no-entry
            // result.
            return entry.content != null ? entry.content.optInt(s_2.d(new byte[]{}, "")) : 0;
        }
    }

    public boolean getFlag(String name, String key) {
        try {
            ConfigEntry e = getEntry(name);
            // The has check makes a missing key return false rather than depend on optBoolean's
            // default.
            if (null != e && null != e.content && e.content.has(key)) {
                return e.content.optBoolean(key);
            }
        } catch (Exception ex) {
            Logger.error(TAG, (s_2.d(new byte[]{}, "") + ex.toString()));
        }
        return false;
    }

    public ConfigEntry getEntry(String name) {
        Logger.debug(TAG, s_2.d(new byte[]{}, "") + name);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // Any failure in refresh is logged here and the method still returns whatever the
            // cache holds, which may be an older entry or null.
            if (this.cache.get(name) == null || this.dirty.containsKey(name) && this.dirty.get(name).booleanValue()) {
                refresh(name);
            }
        } catch (Exception ex) {
            Logger.error(TAG, s_2.d(new byte[]{}, "") + ex.getMessage());
        }
        return this.cache.get(name);
    }

    public int getInt(String id, String key, String name, int defaultValue) {
        try {
            JSONObject obj = findItem(id, key);
            if (obj == null) {
                Logger.debug(TAG, s_2.d(new byte[]{}, ""));
                return defaultValue;
            } else {
                // getInt throws when name is missing or cannot be read as a number. The catch
                // below turns that into defaultValue, so callers can't tell a miss from a bad
                // value. The same holds for the other typed getters.
                return obj.getInt(name);
            }
        } catch (Exception ex) {
            Logger.error(TAG, s_2.d(new byte[]{}, "") + ex.toString());
            return defaultValue;
        }
    }

    public long getLong(String id, String key, String name, long defaultValue) {
        try {
            JSONObject obj = findItem(id, key);
            if (obj == null) {
                Logger.debug(TAG, s_2.d(new byte[]{}, ""));
                return defaultValue;
            } else {
                return obj.getLong(name);
            }
        } catch (Exception ex) {
            Logger.error(TAG, s_2.d(new byte[]{}, "") + ex.toString());
            return defaultValue;
        }
    }

    public double getDouble(String id, String key, String name, double defaultValue) {
        try {
            JSONObject obj = this.findItem(id, key);
            if (obj == null) {
                Logger.debug(TAG, s_2.d(new byte[]{}, ""));
                return defaultValue;
            } else {
                return obj.getDouble(name);
            }
        } catch (Exception ex) {
            Logger.error(TAG, s_2.d(new byte[]{}, "") + ex.toString());
            return defaultValue;
        }
    }

    public String getString(String id, String key, String name, String defaultValue) {
        try {
            JSONObject obj = this.findItem(id, key);
            if (obj == null) {
                Logger.debug(TAG, s_2.d(new byte[]{}, ""));
                return defaultValue;
            } else {
                return obj.getString(name);
            }
        } catch (Exception ex) {
            Logger.error(TAG, s_2.d(new byte[]{}, "") + ex.toString());
            return defaultValue;
        }
    }

    public boolean getBoolean(String id, String key, String name, boolean defaultValue) {
        try {
            JSONObject obj = this.findItem(id, key);
            if (obj == null) {
                Logger.debug(TAG, s_2.d(new byte[]{}, ""));
                return defaultValue;
            } else {
                return obj.getBoolean(name);
            }
        } catch (Exception ex) {
            Logger.error(TAG, s_2.d(new byte[]{}, "") + ex.toString());
            return defaultValue;
        }
    }

    // Item value if set, else the entry's own value; MAX_PERCENT when nothing is cached
    public long getEntryValue(String id, String key) {
        // An empty id skips all lookups and gives the same MAX_PERCENT as the nothing-cached case.
        if (TextUtils.isEmpty(id)) {
            return MAX_PERCENT;
        } else {
            try {
                // Unlike getEntry, this checks only whether the id is cached. The dirty check
                // happens inside getInt through findItem.
                if (this.cache.get(id) == null) {
                    this.refresh(id);
                }

                if (this.cache.get(id) != null) {
                    // -1 is a sentinel for "no per-item value". An item that actually stores -1 is
                    // treated the same and falls through to the entry's own percent. For example,
                    // an item field of 30 returns 30, and a missing field returns en.percent.
                    int percent = this.getInt(id, key, s_2.d(new byte[]{}, ""), -1);
                    if (percent == -1) {
                        ConfigEntry en = this.cache.get(id);
                        if (en != null) {
                            Logger.debug(TAG, s_2.d(new byte[]{}, "") + en.percent);
                            return en.percent;
                        }
                    }
                    Logger.debug(TAG, s_2.d(new byte[]{}, "") + percent);
                    // The per-item value is returned without the 0..100 check that parsePercent
                    // applies.
                    return percent;
                }
            } catch (Exception ex) {
                Logger.error(TAG, s_2.d(new byte[]{}, "") + ex.toString());
            }

            Logger.debug(TAG, s_2.d(new byte[]{}, ""));
            return MAX_PERCENT;
        }
    }

    /**
     * Public static entry point to the private parsePercent, with the same 0..100 clamping rule.
     */
    public static int readPercent(JSONObject json) {
        return parsePercent(json);
    }

    /**
     * Static accessor that gives code outside this class the private helper of a given manager.
     */
    public static DatabaseHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Static bridge to the private saveEntries. The raw ArrayList is passed on unchecked, so every
     * element must be a ConfigEntry or the loop fails with a ClassCastException.
     */
    public static void persist(ConfigManager manager, ArrayList items) {
        manager.saveEntries(items);
    }

    /**
     * Queues the save and returns at once. Callers get no signal when the write or its dirty marks
     * have happened.
     */
    public void saveAsync(ArrayList<ConfigEntry> items) {
        TaskExecutor.execute(new SaveTask(this, items));
    }

    /**
     * Blocks the calling thread for up to five seconds. On a timeout, an exception or a null
     * entry, the cache and dirty flag are left as they were, so a dirty id stays dirty and is
     * refreshed again on the next read.
     */
    public void refresh(String id) {
        FetchTask task = new FetchTask(this, id);
        FutureTask<ConfigEntry> futureTask = new FutureTask<>(task);

        TaskExecutor.execute(futureTask);
        try {
            ConfigEntry entry = futureTask.get(5, TimeUnit.SECONDS);
            if (entry != null) {
                cache.put(id, entry);
                // Clearing the flag here, after the fresh entry is cached, stops every later read
                // from refetching.
                dirty.put(id, false);
            }
        } catch (Exception ex) {
            Logger.error(TAG, (s_2.d(new byte[]{}, "") + ex.toString()));
        }
    }

    /**
     * Waits with no timeout for the ReloadTask, so the caller blocks as long as that task runs.
     * Its failures are only printed.
     */
    public void reload(String id) {
        ReloadTask task = new ReloadTask(this, id);
        FutureTask<?> futureTask = new FutureTask<>(task, null);

        TaskExecutor.execute(futureTask);
        try {
            futureTask.get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void saveEntries(ArrayList<ConfigEntry> items) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // All entries go into one transaction. If any step throws, setTransactionSuccessful is
            // skipped and endTransaction discards the whole batch.
            db.beginTransaction();

            String idSelection = s_2.d(new byte[]{}, "");
            for (ConfigEntry entry : items) {
                ContentValues values = new ContentValues();

                String idColumn = s_2.d(new byte[]{}, "");
                values.put(idColumn, entry.id);

                String expirationColumn = s_2.d(new byte[]{}, "");
                values.put(expirationColumn, entry.timestamp);

                // Content and raw are written only when non-null. On an update, a null field
                // therefore leaves the existing column value unchanged rather than clearing it.
                if (entry.content != null) {
                    String contentColumn = s_2.d(new byte[]{}, "");
                    values.put(contentColumn, entry.content.toString());
                }

                if (entry.raw != null) {
                    String rawColumn = s_2.d(new byte[]{}, "");
                    values.put(rawColumn, entry.raw);
                }

                long rowsAffected;
                String tableName = s_2.d(new byte[]{}, "");
                // Upsert by hand: count the rows that match the id, update them if there are any,
                // otherwise insert a new row.
                if (DatabaseUtils.queryNumEntries(db, tableName, idSelection, new String[]{entry.id}) > 0L) {
                    String updateTable = s_2.d(new byte[]{}, "");
                    rowsAffected = (long) db.update(updateTable, values, idSelection, new String[]{entry.id});
                    Logger.debug(TAG, s_2.d(new byte[]{}, "") + rowsAffected);
                } else {
                    String insertTable = s_2.d(new byte[]{}, "");
                    rowsAffected = db.insert(insertTable, null, values);
                    Logger.debug(TAG, s_2.d(new byte[]{}, "") + rowsAffected);
                }

                // The mark is set before the commit. If a later entry fails and the batch rolls
                // back, ids already marked stay dirty and are simply refreshed on their next read.
                dirty.put(entry.id, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.errorWithCause(TAG, s_2.d(new byte[]{}, ""), ex);
        } finally {
            // db stays null if getWritableDatabase threw, so there is then no transaction to end.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ex) {
                    Logger.error(TAG, s_2.d(new byte[]{}, "") + ex);
                }
            }
        }

    }

    /**
     * Holder idiom: INSTANCE is built the first time get runs, and class initialization ensures
     * only one construction even with concurrent first calls. The constructor reads
     * AppContext.getContext() at that moment.
     */
    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager get() {
            return INSTANCE;
        }
    }
}
