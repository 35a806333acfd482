/*
 * Hands a link to whatever app handles ACTION_VIEW; startActivity throws ActivityNotFoundException
 * when none does.
 */
package com.mivaria.operate.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ALabelSupport {

    /** Opens the link with an ACTION_VIEW intent. */
    public static void a(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
