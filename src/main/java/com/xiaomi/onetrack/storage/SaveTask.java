// Stand-in for the Xiaomi OneTrack SDK, which no package registry serves: stores configurations
// through ConfigManager off the caller's thread.
package com.xiaomi.onetrack.storage;

import java.util.ArrayList;

public class SaveTask implements Runnable {
    private final ConfigManager manager;
    private final ArrayList<ConfigEntry> items;

    public SaveTask(ConfigManager manager, ArrayList<ConfigEntry> items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void run() {
        ConfigManager.persist(manager, items);
    }
}
