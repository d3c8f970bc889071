/*
 * Empties the app's internal and external cache directories recursively, keeping the directories
 * themselves.
 */
package com.ixneren.webgame.util;

import android.content.Context;

import java.io.File;

public class DataCacheManager {

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        // getExternalCacheDir can be null, and listFiles returns null for plain files, which ends
        // the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a directory that is not empty.
            deleteChildren(child);
            child.delete();
        }
    }
}
