/*
 * Each method makes one Tracker event and commits it at once. Field values are read at call time,
 * so the screens must write EventAttribute first.
 */
package com.mivaria.operate.report;

import com.mivaria.operate.report.EventId.EventAttribute;
import com.mivaria.operate.support.track.Tracker;

/**
 * Commits the screens' events from the fields of EventId.EventAttribute.
 */
public final class EventReport {

    /** A login-dialog tab click. */
    public static void reportClick() {
        // Sends the tab element with the current and default login types, passing null for any
        // value not yet written.
        Tracker.make("login_dialog_click")
                .put("element_name", EventAttribute.tabClickEvent)
                .put("current_login_type", EventAttribute.currentLoginType)
                .put("default_login_type", EventAttribute.defaultLoginType)
                .commit();
    }

    /** A consent-dialog click. */
    public static void m() {
        Tracker.make("policy_check_click")
                .put("element_name", EventAttribute.k)
                .put("login_type", EventAttribute.m)
                .commit();
    }

    /** An agreement-dialog click. */
    public static void c(String eventName) {
        // The caller supplies eventName; only field j is attached.
        Tracker.make(eventName).put("element_name", EventAttribute.j).commit();
    }

    /** An exposure. */
    public static void b(String eventName) {
        Tracker.make(eventName).commit();
    }

    /** An agreement-update click. */
    public static void d(String element) {
        // Unlike the others, the element comes as an argument, not from EventAttribute.
        Tracker.make("policy_update_popup_click").put("element_name", element).commit();
    }
}
