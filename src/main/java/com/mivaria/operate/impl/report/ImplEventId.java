/*
 * Static event fields shared across the impl screens.
 */
package com.mivaria.operate.impl.report;

public final class ImplEventId {

    public static final class EventAttribute {
        /** Where the last maintain-card click came from. */
        public static String source;
    }
}
