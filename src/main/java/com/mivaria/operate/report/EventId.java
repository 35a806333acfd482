/*
 * Every field is null until a screen writes it. EventReport reads the current value at commit
 * time, so the last write before a report is what gets sent.
 */
package com.mivaria.operate.report;

public final class EventId {

    /**
     * Shared event fields that the screens write and EventReport reads.
     */
    public static final class EventAttribute {
        public static String defaultLoginType;
        public static String currentLoginType;
        public static String tabClickEvent;
        /** Element of an agreement-dialog click. */
        public static String j;
        /** Element of a consent-dialog click. */
        public static String k;
        /** Login type of a consent-dialog click. */
        public static String m;
    }
}
