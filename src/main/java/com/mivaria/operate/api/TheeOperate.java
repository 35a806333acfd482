/*
 * init stores the game's activity in OperateProvider and keeps the Options statically for the
 * login dialog and others to read.
 */
package com.mivaria.operate.api;

import android.app.Activity;

import com.mivaria.operate.provider.OperateProvider;

/**
 * The SDK's start: the game calls init with its activity and options before opening any screen.
 */
public class TheeOperate {

    private static Options options;

    public static void init(Activity activity, Options options) {
        OperateProvider.m().init(activity);
        // Calling init again replaces both the activity and the options.
        TheeOperate.options = options;
    }

    public static Options getOptions() {
        // Null until init has run.
        return options;
    }

    /**
     * What the game tells the SDK: its orientation, and whether the login dialog opens on the app
     * login.
     */
    public static class Options {
        private final boolean portrait;
        private final boolean appLogin;

        /**
         * Options are fixed at construction; there are no setters.
         */
        public Options(boolean portrait, boolean appLogin) {
            this.portrait = portrait;
            this.appLogin = appLogin;
        }

        public boolean isPortrait() {
            return portrait;
        }

        public boolean isAppLogin() {
            return appLogin;
        }
    }
}
