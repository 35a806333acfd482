/*
 * Reports whether the active network is connected, using the provider's activity after init; with
 * no active network it returns false rather than throwing.
 */
package com.mivaria.operate.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaria.operate.provider.OperateProvider;

public final class AlChecker {

    public static boolean isNetworkValid() {
        ConnectivityManager manager = (ConnectivityManager) OperateProvider.m().l()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
