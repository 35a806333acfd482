/*
 * Logs errors under one tag after String.format; mismatched arguments throw
 * IllegalFormatException.
 */
package com.mivaria.operate.support;

import android.util.Log;

public final class AlLog {

    public static final String TAG = "TheeOperate";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
