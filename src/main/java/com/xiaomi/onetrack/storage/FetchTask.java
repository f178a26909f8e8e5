// Stand-in for the Xiaomi OneTrack SDK, which no package registry serves: reads one configuration.
// The stand-in holds no configuration (no server, hidden table names), so there is none to read.
package com.xiaomi.onetrack.storage;

import java.util.concurrent.Callable;

public class FetchTask implements Callable<ConfigEntry> {
    private final ConfigManager manager;
    private final String id;

    public FetchTask(ConfigManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public ConfigEntry call() {
        return null;
    }
}
