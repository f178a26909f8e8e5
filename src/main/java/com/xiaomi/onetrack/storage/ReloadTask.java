// Stand-in for the Xiaomi OneTrack SDK, which no package registry serves: reloads one configuration
// from the server. There is no OneTrack server here, so nothing is reloaded.
package com.xiaomi.onetrack.storage;

public class ReloadTask implements Runnable {
    private final ConfigManager manager;
    private final String id;

    public ReloadTask(ConfigManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void run() {
    }
}
