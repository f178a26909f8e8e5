// Stand-in for the Alimama Tanx SDK, which no package registry serves: file helpers for its caches.
package com.alimm.tanx.core.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
    public interface DeleteFileCallback {
        boolean isAssetValid(File file);
    }

    /** type 0: the app's external files folder, 1: its internal files folder. */
    public static File getExternalDir(Context context, int type) {
        return type == 0 ? context.getExternalFilesDir(null) : context.getFilesDir();
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static List<File> getFiles(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /** Deletes the files in dir last modified more than days ago, or that callback finds invalid. */
    public static void deleteExpiredFiles(String dir, int days, DeleteFileCallback callback) {
        long oldest = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File file : getFiles(dir)) {
            if (file.lastModified() < oldest || (callback != null && !callback.isAssetValid(file))) {
                deleteFile(file);
            }
        }
    }
}
