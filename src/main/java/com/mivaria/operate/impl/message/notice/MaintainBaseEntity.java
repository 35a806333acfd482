/*
 * Reads one maintain-card entry's icon, texts, label and protocol link from a JSON object on each
 * call.
 */
package com.mivaria.operate.impl.message.notice;

import org.json.JSONObject;

/**
 * One entry of a maintain card; a missing section or key reads as "".
 */
public class MaintainBaseEntity {

    private final JSONObject json;

    public MaintainBaseEntity(JSONObject json) {
        // A null object is replaced by an empty one, so every getter then returns "" instead of
        // failing.
        this.json = json == null ? new JSONObject() : json;
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getSubtitle() {
        return json.optString("subtitle");
    }

    public String getButtonText() {
        return json.optString("buttonText");
    }

    public String getLabel() {
        return json.optString("label");
    }

    /** The link that the entry's button opens. */
    public String getProtocol() {
        return json.optString("protocol");
    }
}
