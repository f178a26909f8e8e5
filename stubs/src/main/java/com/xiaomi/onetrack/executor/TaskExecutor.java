// Stand-in for the Xiaomi OneTrack SDK, which no package registry serves: runs its tasks one after
// another on a background thread.
package com.xiaomi.onetrack.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
