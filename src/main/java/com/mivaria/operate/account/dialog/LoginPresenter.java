/*
 * A single shared instance reads the last login type and account from PublicSetting and checks
 * phone numbers against a fixed pattern.
 */
package com.mivaria.operate.account.dialog;

import com.mivaria.operate.support.persist.PublicSetting;

import java.util.regex.Pattern;

/**
 * What the login dialog knows of the last sign-in, which the sign-in writes to PublicSetting.
 */
public class LoginPresenter {

    /** "onekey", "phone" or "password". */
    public static final String LAST_LOGIN_TYPE_KEY = "sdk_last_login_type";
    public static final String LAST_LOGIN_ACCOUNT_KEY = "sdk_last_login_account";

    private static final LoginPresenter INSTANCE = new LoginPresenter();
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static LoginPresenter getInstance() {
        return INSTANCE;
    }

    public String getLastLoginType() {
        // Both getters return "" when nothing has been saved under the key.
        return PublicSetting.get(LAST_LOGIN_TYPE_KEY, "");
    }

    public String getLastLoginAccount() {
        return PublicSetting.get(LAST_LOGIN_ACCOUNT_KEY, "");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public boolean isPhoneValid(CharSequence phone) {
        // matches() needs the whole input to fit, so a 12-digit string, or one with spaces or a
        // country prefix, fails.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
