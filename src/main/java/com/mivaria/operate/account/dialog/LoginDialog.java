/*
 * Builds the login dialog's content when the base dialog calls i(). With the app login option on,
 * it shows only the app container and waits for a tap; otherwise it binds the tabs at once.
 * Binding the tabs, centering their labels, restoring a saved tab and setting the report event ids
 * always run together in bindTabs. Public helpers switch the four panels and raise the keyboard,
 * and onTabClick records the chosen tab.
 */
package com.mivaria.operate.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaria.operate.api.TheeOperate;
import com.mivaria.operate.support.Res;
import com.mivaria.operate.support.app.AbsDialog;

import java.util.ArrayList;

/**
 * The login dialog: a row of up to three login tabs (and the username tab) over their panels, or
 * the app login container first when the game's options ask for it.
 */
public class LoginDialog extends AbsDialog {

    private final ArrayList<String> tabs;
    private final ArrayList<String> labels;
    private final String defaultTab;
    private final String secondaryLoginTab;
    /**
     * Null until onTabClick runs, then holds the tab string passed there.
     */
    public String selectedTab;

    public LoginDialog(Activity activity, ArrayList<String> tabs, ArrayList<String> labels,
                       String defaultTab, String secondaryLoginTab) {
        super(activity, new Builder().cancelable(true)
                .layout(Res.layout("thee_ope_account_login_dialog"))
                .width(Res.dimen("thee_dialog_width_medium")));
        setOwnerActivity(activity);
        this.tabs = tabs;
        this.labels = labels;
        this.defaultTab = defaultTab;
        this.secondaryLoginTab = secondaryLoginTab;
    }

    @Override
    public void i() {
        // TheeOperate.init must have run first, since getOptions() returns null until then.
        if (TheeOperate.getOptions().isAppLogin()) {
            View appContainer = findViewById(Res.id("thee_ope_account_id_app_ll_container"));
            appContainer.setVisibility(View.VISIBLE);
            // Tabs are bound only on a tap of the container, and each tap runs bindTabs again.
            appContainer.setOnClickListener(v -> bindTabs());
            TabClickReportHelper.setAppLoginEventId();
        } else {
            bindTabs();
        }
    }

    private void bindTabs() {
        TabHelper.bindTabs(this, tabs, labels);
        TabHelper.centerTabLabels(this);
        TabHelper.restoreSavedTab(this, tabs);
        // The report ids are set after the tabs are bound, from the default tab and the same tabs
        // list.
        TabClickReportHelper.setLoginEventId(defaultTab, tabs);
        TabClickReportHelper.setSecondaryLoginEventId(defaultTab, tabs, secondaryLoginTab);
    }

    /**
     * Sets the onekey, phone, password and username panels, in that order.
     */
    public void setPanelVisibility(int onekey, int phone, int password, int test) {
        // Each argument is a View visibility constant; to show the phone panel alone, pass GONE,
        // VISIBLE, GONE, GONE.
        findViewById(Res.id("thee_ope_account_onekey_id_ll_panel")).setVisibility(onekey);
        findViewById(Res.id("thee_ope_account_mobile_id_ll_panel")).setVisibility(phone);
        findViewById(Res.id("thee_ope_account_psw_id_ll_panel")).setVisibility(password);
        findViewById(Res.id("thee_ope_account_username_id_ll_panel")).setVisibility(test);
    }

    public void focusInput(EditText input) {
        // Focus comes first because the input method shows the keyboard for the focused view;
        // SHOW_IMPLICIT lets the system decline.
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public void onTabClick(String tab) {
        selectedTab = tab;
    }
}
