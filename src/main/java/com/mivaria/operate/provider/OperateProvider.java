/*
 * A single shared instance keeps one activity reference; l() returns null before init and the
 * latest activity after each init.
 */
package com.mivaria.operate.provider;

import android.app.Activity;

/**
 * Holds the activity that TheeOperate.init handed on.
 */
public class OperateProvider {

    private static final OperateProvider INSTANCE = new OperateProvider();

    private Activity activity;

    public static OperateProvider m() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity l() {
        return activity;
    }
}
