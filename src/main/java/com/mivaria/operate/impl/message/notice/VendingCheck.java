/*
 * isRequired reads a saved flag, false when never saved. isInstalled asks the package manager of
 * the provider's activity for the vending package and treats a not-found error as absent.
 */
package com.mivaria.operate.impl.message.notice;

import android.content.pm.PackageManager;

import com.mivaria.operate.impl.provider.ImplOpeProvider;
import com.mivaria.operate.impl.vending.download.VendingAppDownload;
import com.mivaria.operate.support.persist.PublicSetting;

/**
 * Whether a transfer needs the vending app, and whether it is there.
 */
final class VendingCheck {

    static final String REQUIRED_KEY = "sdk_vending_check_required";

    static boolean isRequired() {
        return PublicSetting.get(REQUIRED_KEY, false);
    }

    static boolean isInstalled() {
        try {
            // Needs TheeOperate.init to have run, since the activity comes from OperateProvider.
            ImplOpeProvider.getInstance().getActivity().getPackageManager()
                    .getPackageInfo(VendingAppDownload.PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
