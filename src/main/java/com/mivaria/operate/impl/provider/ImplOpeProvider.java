/*
 * A single shared instance gives the impl code the SDK's activity, read from OperateProvider on
 * each call, and a Settings object for persisted flags.
 */
package com.mivaria.operate.impl.provider;

import android.app.Activity;

import com.mivaria.operate.provider.OperateProvider;
import com.mivaria.operate.support.persist.PublicSetting;

public class ImplOpeProvider {

    private static final ImplOpeProvider INSTANCE = new ImplOpeProvider();

    private final Settings settings = new Settings();

    public static ImplOpeProvider getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        // Null until TheeOperate.init has run.
        return OperateProvider.m().l();
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        public static final String VENDING_CHECK_SKIPPED_KEY = "sdk_vending_check_skipped";

        public boolean isVendingCheckSkipped() {
            // False when the flag has never been saved.
            return PublicSetting.get(VENDING_CHECK_SKIPPED_KEY, false);
        }
    }
}
