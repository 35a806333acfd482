/*
 * show creates a ProtocolUpgradeDialog from the entity and listener, without an activity argument,
 * and shows it. The entity keeps its JSON and reads the field again on every getter call.
 */
package com.mivaria.operate.protocol;

import com.mivaria.operate.support.AlListener;

import org.json.JSONObject;

/**
 * An update of the agreement and the call that shows it on the SDK's activity.
 */
public class ProtocolUpgradeModel {

    public static void show(ProtocolUpgradeEntity upgradeEntity, AlListener<Void> listener) {
        new ProtocolUpgradeDialog(upgradeEntity, listener).show();
    }

    /**
     * The update JSON; a missing key reads as "". The button types are "ok", "cancel" or
     * "kill_process".
     */
    public static class ProtocolUpgradeEntity {
        private final JSONObject json;

        public ProtocolUpgradeEntity(JSONObject json) {
            // A null json makes every getter throw a NullPointerException.
            this.json = json;
        }

        /** Negative button text. */
        public String a() {
            return json.optString("negative_text");
        }

        public String b() {
            // Negative button type.
            return json.optString("negative_type");
        }

        public String c() {
            // Body content.
            return json.optString("content");
        }

        public String d() {
            // Protocol id; together with h(), the version, it identifies the agreement being
            // updated.
            return json.optString("protocol_id");
        }

        /** Positive button text. */
        public String e() {
            return json.optString("positive_text");
        }

        public String f() {
            // Positive button type.
            return json.optString("positive_type");
        }

        public String g() {
            // Title.
            return json.optString("title");
        }

        public String h() {
            return json.optString("version");
        }
    }
}
