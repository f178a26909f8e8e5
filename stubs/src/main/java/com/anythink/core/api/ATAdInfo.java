// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: the info of one shown ad,
// whose toString() is a JSON object (callers parse it into a map).
package com.anythink.core.api;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    private final String showId = UUID.randomUUID().toString();
    private final String placementId;
    private final String format;
    private final String scenarioId;
    private final Map<String, Object> localExtra;

    public ATAdInfo(String placementId, String format, String scenarioId, Map<String, Object> localExtra) {
        this.placementId = placementId;
        this.format = format;
        this.scenarioId = scenarioId;
        this.localExtra = localExtra;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    @Override
    public String toString() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("show_id", showId);
        json.put("adunit_id", placementId);
        json.put("adunit_format", format);
        json.put("scenario_id", scenarioId == null ? "" : scenarioId);
        json.put("network_name", "stand-in");
        json.put("ecpm", 0.0);
        json.put("currency", "USD");
        return new Gson().toJson(json);
    }
}
