/*
 * Wraps the login config's consent JSON and reads each text on request, so later changes to the
 * object show through.
 */
package com.mivaria.operate.account.dialog;

import org.json.JSONObject;

/**
 * The consent texts of the login config; a missing key reads as "".
 */
public class ProtocolEntity {

    private final JSONObject json;

    public ProtocolEntity(JSONObject json) {
        // The object is kept, not copied; a null json makes every getter throw a
        // NullPointerException.
        this.json = json;
    }

    /** Accept button text. */
    public String a() {
        return json.optString("accept_text");
    }

    /** Onekey login tips. */
    public String b() {
        return json.optString("onekey_tips");
    }

    /** Password login tips. */
    public String c() {
        return json.optString("password_tips");
    }

    /** Phone login tips. */
    public String d() {
        return json.optString("phone_tips");
    }

    /** Quick (app) login tips. */
    public String e() {
        return json.optString("quick_tips");
    }

    /**
     * Title text.
     */
    public String f() {
        return json.optString("title");
    }
}
