/*
 * Drops every click that arrives within INTERVAL milliseconds of the last click that was let
 * through.
 */
package com.mivaria.operate.support.app;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on to OnPreventMultipleClick unless the one before came less than INTERVAL ms
 * earlier.
 */
public abstract class OnPreventMultipleClickListener implements View.OnClickListener {

    public static final long INTERVAL = 500;

    /**
     * Starting at -INTERVAL lets the first click pass even when elapsedRealtime is still small: at
     * now = 100, 100 - (-500) = 600, which is not under 500.
     */
    private long lastClick = -INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) {
            return;
        }
        // Updated only for clicks that pass, so a burst of taps is timed from the last click
        // handed on.
        lastClick = now;
        OnPreventMultipleClick(v);
    }

    public abstract void OnPreventMultipleClick(View v);
}
