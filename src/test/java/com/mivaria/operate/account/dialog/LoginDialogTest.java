/*
 * Tests LoginDialog under Robolectric through its views, which are found by resource name, and
 * through the tracked events and the static EventAttribute fields. Each test starts the SDK, may
 * seed the login settings, and then opens a dialog whose tab labels are the tab keys with " label"
 * added. The checks cover which tab opens first and is highlighted, which panel shows, how the
 * phone number moves between panels, the app-login container and the setting that shows the
 * username tab.
 */
package com.mivaria.operate.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaria.operate.TestSdk;
import com.mivaria.operate.provider.OperateProvider;
import com.mivaria.operate.report.EventId.EventAttribute;
import com.mivaria.operate.support.Res;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    /**
     * The text color the selected tab is expected to take. Tabs that are not selected must show a
     * different color.
     */
    private static final int HIGHLIGHT = Color.parseColor("#FF4F5B");

    /**
     * Each label is the tab key plus " label", and the weight checks depend on those lengths.
     * defaultTab and secondaryLoginTab reach the dialog unchanged, and show runs onCreate so the
     * views exist.
     */
    private LoginDialog open(String defaultTab, String secondaryLoginTab, String... tabs) {
        ArrayList<String> labels = new ArrayList<>();
        for (String tab : tabs) {
            labels.add(tab + " label");
        }
        LoginDialog dialog = new LoginDialog(OperateProvider.m().l(), new ArrayList<>(Arrays.asList(tabs)), labels,
                defaultTab, secondaryLoginTab);
        dialog.show();
        return dialog;
    }


    /**
     * Generic, so callers can assign to TextView or EditText without a cast. A mismatch fails with
     * ClassCastException at the assignment.
     */
    private static <T extends View> T view(LoginDialog dialog, String id) {
        return dialog.findViewById(Res.id(id));
    }

    /**
     * A null typeface is the default one and counts as not bold.
     */
    private static boolean bold(TextView tab) {
        return tab.getTypeface() != null && tab.getTypeface().getStyle() == Typeface.BOLD;
    }

    /**
     * The username panel is expected to stay hidden in every dialog these tests open.
     */
    private static void assertPanels(LoginDialog dialog, int onekey, int phone, int password) {
        assertEquals(onekey, view(dialog, "thee_ope_account_onekey_id_ll_panel").getVisibility());
        assertEquals(phone, view(dialog, "thee_ope_account_mobile_id_ll_panel").getVisibility());
        assertEquals(password, view(dialog, "thee_ope_account_psw_id_ll_panel").getVisibility());
        assertEquals(View.GONE, view(dialog, "thee_ope_account_username_id_ll_panel").getVisibility());
    }

    @Test
    public void opensOnTheSavedPhoneLogin() {
        TestSdk.start(false);
        // Seeding the last login type and account before the dialog opens is what makes it open on
        // the phone tab with the number already filled in.
        TestSdk.setting(LoginPresenter.LAST_LOGIN_TYPE_KEY, "phone");
        TestSdk.setting(LoginPresenter.LAST_LOGIN_ACCOUNT_KEY, "13800138000");
        LoginDialog dialog = open("phone", "password", "onekey", "phone", "password");

        // The three tab views take the tabs in list order: onekey first, phone second, password
        // third.
        TextView first = view(dialog, "thee_ope_account_id_tv_first");
        TextView second = view(dialog, "thee_ope_account_id_tv_second");
        TextView third = view(dialog, "thee_ope_account_id_tv_third");
        assertEquals(Arrays.asList("onekey label", "phone label", "password label"),
                Arrays.asList(first.getText().toString(), second.getText().toString(), third.getText().toString()));
        // Each tab's weight is expected to equal its label length, so "password label" gives 14
        // and "phone label" gives 11, and longer labels get wider tabs.
        assertEquals("password label".length(), ((LinearLayout.LayoutParams) third.getLayoutParams()).weight, 0);
        assertEquals("phone label".length(), ((LinearLayout.LayoutParams) second.getLayoutParams()).weight, 0);
        assertEquals(HIGHLIGHT, second.getCurrentTextColor());
        assertTrue(bold(second));
        assertNotEquals(HIGHLIGHT, first.getCurrentTextColor());
        assertFalse(bold(first));
        assertPanels(dialog, View.GONE, View.VISIBLE, View.GONE);
        assertEquals("13800138000", ((EditText) view(dialog, "thee_ope_account_mobile_id_edt_phone")).getText().toString());
        // The default login type follows the saved phone tab, while the current one follows
        // password, the tab passed as secondaryLoginTab.
        assertEquals("phone_login", EventAttribute.defaultLoginType);
        assertEquals("password_login", EventAttribute.currentLoginType);
    }

    @Test
    public void passwordTabCarriesOnlyAValidNumberAndReportsTheClick() throws Exception {
        TestSdk.start(false);
        LoginDialog dialog = open("onekey", null, "onekey", "phone", "password");
        EditText mobilePhone = view(dialog, "thee_ope_account_mobile_id_edt_phone");
        EditText passwordPhone = view(dialog, "thee_ope_account_psw_id_edt_phone");
        View phoneTab = view(dialog, "thee_ope_account_id_tv_second");
        View passwordTab = view(dialog, "thee_ope_account_id_tv_third");

        // Moving from phone to password should copy the typed number into the password panel. It
        // should also log a login_dialog_click whose current_login_type is still the tab being
        // left.
        phoneTab.performClick();
        mobilePhone.setText("13800138000");
        passwordTab.performClick();
        assertEquals("13800138000", passwordPhone.getText().toString());
        assertPanels(dialog, View.GONE, View.GONE, View.VISIBLE);
        assertEquals("password", dialog.selectedTab);
        JSONObject click = TestSdk.lastEvent("login_dialog_click");
        assertEquals("password_logintab", click.getString("element_name"));
        assertEquals("phone_login", click.getString("current_login_type"));
        assertEquals("onekey_login", click.getString("default_login_type"));
        assertEquals("password_login", EventAttribute.currentLoginType);

        // A 7-digit number typed on the second pass is not carried over, so the password panel
        // keeps the earlier 11-digit number.
        phoneTab.performClick();
        mobilePhone.setText("1380013");
        passwordTab.performClick();
        assertEquals("13800138000", passwordPhone.getText().toString());
    }

    @Test
    public void withNoSavedLoginFallsBackToPhoneBeforePasswordAndShowsUsernameOnlyWhenSet() {
        TestSdk.start(false);
        // Given an empty defaultTab and no saved login, phone is chosen even though password comes
        // first in the list. With only two tabs, the third tab view is hidden.
        LoginDialog dialog = open("", null, "password", "phone");
        assertPanels(dialog, View.GONE, View.VISIBLE, View.GONE);
        assertEquals(HIGHLIGHT, ((TextView) view(dialog, "thee_ope_account_id_tv_second")).getCurrentTextColor());
        assertEquals(View.GONE, view(dialog, "thee_ope_account_id_tv_third").getVisibility());
        assertEquals("phone_login", EventAttribute.defaultLoginType);
        assertEquals(View.GONE, view(dialog, "thee_ope_account_id_tv_test").getVisibility());

        // The test tab's visibility follows this setting, checked on a newly opened dialog after
        // the setting changes.
        TestSdk.setting(TabHelper.USERNAME_LOGIN_KEY, true);
        assertEquals(View.VISIBLE, view(open("", null, "password"), "thee_ope_account_id_tv_test").getVisibility());
    }

    @Test
    public void appLoginOpensOnTheAppContainerUntilItIsTapped() {
        // With app login on, the app container covers the tab row and the default type reads
        // app_login. Tapping the container hides it and hands over to the onekey panel and type.
        TestSdk.start(true);
        LoginDialog dialog = open("onekey", null, "onekey", "phone");
        View app = view(dialog, "thee_ope_account_id_app_ll_container");
        assertEquals(View.VISIBLE, app.getVisibility());
        assertEquals(View.GONE, view(dialog, "thee_ope_account_id_collection_ll_top").getVisibility());
        assertEquals("app_login", EventAttribute.defaultLoginType);

        app.performClick();
        assertEquals(View.GONE, app.getVisibility());
        assertPanels(dialog, View.VISIBLE, View.GONE, View.GONE);
        assertEquals("onekey_login", EventAttribute.defaultLoginType);
    }
}
