// Stand-in for the Xiaomi OneTrack SDK, which no package registry serves: one stored configuration.
package com.xiaomi.onetrack.storage;

import org.json.JSONObject;

public class ConfigEntry {
    public String id;
    public long timestamp;
    public JSONObject content;
    public String raw;
    public int percent;
}
