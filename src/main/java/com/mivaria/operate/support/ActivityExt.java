/*
 * Shows a short toast through the provider's activity; needs init first and a thread with a
 * Looper.
 */
package com.mivaria.operate.support;

import android.widget.Toast;

import com.mivaria.operate.provider.OperateProvider;

public final class ActivityExt {

    public static void toast(int stringId) {
        Toast.makeText(OperateProvider.m().l(), stringId, Toast.LENGTH_SHORT).show();
    }
}
