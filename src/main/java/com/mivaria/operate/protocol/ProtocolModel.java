/*
 * show builds a ProtocolDialog from the agreement entity, the jump type and the listener, and
 * shows it at once. AgreementEntity reads all seven agreement strings from JSON when constructed.
 */
package com.mivaria.operate.protocol;

import android.app.Activity;

import com.mivaria.operate.support.AlListener;

import org.json.JSONObject;

/**
 * The user agreement and the call that shows it.
 */
public class ProtocolModel {

    /**
     * Opens the agreement dialog; sdkPolicyJumpType names the events of its clicks.
     */
    public static void show(Activity activity, AgreementEntity agreement, String sdkPolicyJumpType,
                            AlListener<Void> listener) {
        new ProtocolDialog(activity, agreement, sdkPolicyJumpType, listener).show();
    }

    /**
     * The agreement JSON: a title, b content, c read text, d and e the positive and negative
     * button texts, f and g their types ("ok", "cancel" or "kill_process").
     */
    public static class AgreementEntity {
        public final String a, b, c, d, e, f, g;

        /**
         * Fields are read once here, so later changes to the JSON are not seen; missing keys
         * become "", and a null json throws.
         */
        public AgreementEntity(JSONObject json) {
            a = json.optString("title");
            b = json.optString("content");
            c = json.optString("read");
            d = json.optString("positive_text");
            e = json.optString("negative_text");
            f = json.optString("positive_type");
            g = json.optString("negative_type");
        }
    }
}
