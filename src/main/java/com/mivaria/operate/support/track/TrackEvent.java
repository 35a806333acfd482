/*
 * Builds an event's properties in a JSONObject through chained put calls, then logs the name and
 * the properties together as a single JSON line. TestSdk parses that line back from the log.
 */
package com.mivaria.operate.support.track;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event: a name and its properties. commit() is a stand-in for the analytics
 * service, which can't be had here: it writes the event as one JSON object to the log under TAG.
 */
public class TrackEvent {

    public static final String TAG = "TheeTrack";

    private final String name;
    private final JSONObject properties = new JSONObject();

    /**
     * Package-private, so events are created through Tracker.make.
     */
    TrackEvent(String name) {
        this.name = name;
    }

    public TrackEvent put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects a null key and non-finite numbers with a checked
            // JSONException. It is rethrown unchecked so callers can chain puts without try
            // blocks.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void commit() {
        try {
            Log.i(TAG, new JSONObject().put("event", name).put("properties", properties).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
