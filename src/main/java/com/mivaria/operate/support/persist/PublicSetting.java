/*
 * Reads booleans and strings from one private SharedPreferences file, opened on every call from
 * the Context returned by OperateProvider.m().l(). A missing key gives back the caller's default
 * value.
 */
package com.mivaria.operate.support.persist;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaria.operate.provider.OperateProvider;

/**
 * Reads the SDK's settings, kept in the SharedPreferences file NAME.
 */
public final class PublicSetting {

    public static final String NAME = "thee_ope_public_setting";

    private static SharedPreferences preferences() {
        return OperateProvider.m().l().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        // getString throws ClassCastException when the key holds a value that is not a String.
        return preferences().getString(key, defaultValue);
    }
}
