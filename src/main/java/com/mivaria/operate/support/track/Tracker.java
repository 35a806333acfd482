/*
 * Hands out a new, empty TrackEvent on every call, so no state is shared between events.
 */
package com.mivaria.operate.support.track;

/**
 * Makes the SDK's analytics events; see TrackEvent.commit for where they go.
 */
public final class Tracker {

    public static TrackEvent make(String name) {
        return new TrackEvent(name);
    }
}
