/*
 * Queues the vending app's APK with the system DownloadManager and can toast that the download
 * started. The package name and referer constants are shared with the install check and the
 * maintain cards' image loading.
 */
package com.mivaria.operate.impl.vending.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.mivaria.operate.support.ActivityExt;
import com.mivaria.operate.support.Res;

/**
 * Downloads the vending app's APK with the system DownloadManager. The package name and the APK
 * address are placeholders, on the publisher's placeholder host that the dialogs send as referer.
 */
public class VendingAppDownload {

    public static final String PACKAGE_NAME = "com.mivaria.vending";
    public static final String REFERER = "https://sdk.publisher.example";
    public static final String APK_URL = REFERER + "/vending/vending.apk";

    public void start(Activity activity, boolean showToast) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request carries the referer header and the Android package MIME type, and its
        // notification shows during and after the download.
        manager.enqueue(new DownloadManager.Request(Uri.parse(APK_URL))
                .addRequestHeader("referer", REFERER)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        // The toast goes through ActivityExt, which uses the provider's activity, not the one
        // passed here.
        if (showToast) {
            ActivityExt.toast(Res.string("thee_ope_impl_vending_download_started"));
        }
    }
}
