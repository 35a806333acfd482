/*
 * Commits the agreement-dialog consent events through Tracker: a with the protocol id, agree type
 * and version, and b with no fields.
 */
package com.mivaria.operate.protocol;

import com.mivaria.operate.support.track.Tracker;

/**
 * Consent traces of the agreement dialogs.
 */
final class ProtocolTrace {

    static void a(String protocolId, String agreeType, String version) {
        // The arguments are passed to Tracker as given.
        Tracker.make("protocol_consent_trace")
                .put("protocol_id", protocolId)
                .put("agree_type", agreeType)
                .put("version", version)
                .commit();
    }

    /** The agreement-update consent. */
    static void b() {
        Tracker.make("policy_update_consent").commit();
    }
}
