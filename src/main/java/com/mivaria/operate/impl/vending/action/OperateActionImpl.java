/*
 * Takes a maintain-card protocol string unchanged as a URL and opens it through ALabelSupport with
 * an ACTION_VIEW intent.
 */
package com.mivaria.operate.impl.vending.action;

import android.app.Activity;

import com.mivaria.operate.component.ALabelSupport;

/**
 * Performs the action behind a maintain-card entry: opening its protocol link.
 */
public final class OperateActionImpl {

    public static void perform(Activity activity, ProtocolSupportModel model) {
        ALabelSupport.a(activity, model.url);
    }

    public static class ProtocolSupportModel {
        public String url;

        public void parse(String protocol) {
            // Any string is kept as-is; no parsing or checking happens.
            url = protocol;
        }
    }
}
