/*
 * Drives the login dialog's tab strip. It binds up to three tab keys to fixed view slots plus a
 * separate username ("test") tab. It marks the selected tab by text color and bold type and shows
 * the matching one of four panels through dialog.setPanelVisibility. Clicks and programmatic
 * selection both go through switchTab, which hides the keyboard, carries a phone number between
 * the SMS and password panels, moves focus and finally stores the tab in the static currentTab.
 * The highlight color "#FF4F5B" doubles as state: a click compares the tab's text color with it to
 * detect a repeat click.
 */
package com.mivaria.operate.account.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaria.operate.api.TheeOperate;
import com.mivaria.operate.support.Res;
import com.mivaria.operate.support.persist.PublicSetting;

import java.util.ArrayList;

class TabHelper {
    public TabHelper(){}

    /**
     * Key of a persisted boolean, read with default false, that decides whether the username tab
     * is shown.
     */
    public static final String USERNAME_LOGIN_KEY = "sdk_username_login";
    /**
     * Last tab passed to switchTab. It is read there before being overwritten, so a phone number
     * can follow from the previous panel. The initial "quick" matches no case, so nothing is
     * copied on the first switch. Static, so it is shared by every dialog.
     */
    public static String currentTab = "quick";
    /**
     * Index i of tabs drives view slot i and label i, so labels needs at least as many entries as
     * the tabs used; entries past the third are ignored. Slots for absent tabs keep whatever
     * visibility the layout gives them.
     */
    public static void bindTabs(final LoginDialog dialog,
                                final ArrayList<String> tabs,
                                final ArrayList<String> labels){
        final TextView tabFirst = dialog.findViewById(
                Res.id("thee_ope_account_id_tv_first"));
        final TextView tabSecond = dialog.findViewById(
                Res.id("thee_ope_account_id_tv_second"));
        final TextView tabThird = dialog.findViewById(
                Res.id("thee_ope_account_id_tv_third"));
        final TextView tabTest = dialog.findViewById(Res.id("thee_ope_account_id_tv_test"));
        for(int i = 0;i<tabs.size();i++){
            if(i==0){
                tabFirst.setVisibility(View.VISIBLE);
                tabFirst.setText(labels.get(0));
                // Each listener computes isSameTab before switchTab recolors the tabs. A click on
                // the already highlighted tab therefore counts as a repeat and skips hiding the
                // keyboard and portrait refocusing. The click is reported after the switch.
                tabFirst.setOnClickListener(v -> {
                    String selectedTab = tabs.get(0);
                    boolean isSameTab = tabFirst.getCurrentTextColor()==
                            Color.parseColor("#FF4F5B");
                    dialog.onTabClick(selectedTab);
                    TabHelper.switchTab(dialog,selectedTab,tabs,isSameTab);
                    TabClickReportHelper.reportTabClick(selectedTab);
                });
            }else if(i==1){
                tabSecond.setVisibility(View.VISIBLE);
                tabSecond.setText(labels.get(1));
                tabSecond.setOnClickListener(v -> {
                    String selectedTab = tabs.get(1);
                    boolean isSameTab = tabSecond.getCurrentTextColor()==
                            Color.parseColor("#FF4F5B");
                    dialog.onTabClick(selectedTab);
                    TabHelper.switchTab(dialog,selectedTab,tabs,isSameTab);
                    TabClickReportHelper.reportTabClick(selectedTab);
                });
            }else if(i==2){
                tabThird.setVisibility(View.VISIBLE);
                tabThird.setText(labels.get(2));
                tabThird.setOnClickListener(v -> {
                    String selectedTab = tabs.get(2);
                    boolean isSameTab = tabThird.getCurrentTextColor()==
                            Color.parseColor("#FF4F5B");
                    dialog.onTabClick(selectedTab);
                    TabHelper.switchTab(dialog,selectedTab,tabs,isSameTab);
                    TabClickReportHelper.reportTabClick(selectedTab);
                });
                // Weights are set only when there are three tabs: each tab's weight is its label
                // length and the username tab gets 4. Example: labels "One-key", "SMS", "Pwd" give
                // weights 7, 3, 3 and 4. A new params object is copied for each view so that no
                // two views share one instance.
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = labels.get(0).length();
                tabFirst.setLayoutParams(layoutParams);
                layoutParams = new LinearLayout.LayoutParams(layoutParams);
                layoutParams.weight = labels.get(1).length();
                tabSecond.setLayoutParams(layoutParams);
                layoutParams = new LinearLayout.LayoutParams(layoutParams);
                layoutParams.weight = labels.get(2).length();
                tabThird.setLayoutParams(layoutParams);
                layoutParams = new LinearLayout.LayoutParams(layoutParams);
                layoutParams.weight = 4;
                tabTest.setLayoutParams(layoutParams);
            }
        }
        TabHelper.showCollectionPanel(dialog);
    }

    /**
     * All four login panels are shown here, together with the collection top and bottom.
     */
    public static void showCollectionPanel(final LoginDialog dialog){
        dialog.findViewById(Res.id("thee_ope_account_id_app_ll_container"))
                .setVisibility(View.GONE);
        dialog.findViewById(Res.id("thee_ope_account_id_collection_ll_top"))
                .setVisibility(View.VISIBLE);
        dialog.setPanelVisibility(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
        dialog.findViewById(Res.id("thee_ope_account_id_collection_ll_bottom"))
                .setVisibility(View.VISIBLE);
    }

    /**
     * Needs an owner activity on the dialog, otherwise getSystemService is called on null. It
     * hides the keyboard for both fields of the SMS panel and both of the password panel, without
     * checking which field has focus.
     */
    public static void hideSoftKeyboard(final LoginDialog dialog){
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getOwnerActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText edtPhone = dialog.findViewById(Res.id("thee_ope_account_mobile_id_edt_phone"));
        EditText edtCode = dialog.findViewById(Res.id("thee_ope_account_mobile_id_edt_code"));
        inputMethodManager.hideSoftInputFromWindow(edtPhone.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(edtCode.getWindowToken(), 0);

        edtPhone = dialog.findViewById(Res.id("thee_ope_account_psw_id_edt_phone"));
        edtCode = dialog.findViewById(Res.id("thee_ope_account_psw_id_edt_code"));
        inputMethodManager.hideSoftInputFromWindow(edtPhone.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(edtCode.getWindowToken(), 0);
    }

    /**
     * Centers all four labels when any of the three slots is GONE. The username tab is then shown
     * or hidden from the persisted USERNAME_LOGIN_KEY flag. This happens after the check above, so
     * the username tab's own visibility never triggers that centering.
     */
    public static void centerTabLabels(final LoginDialog dialog){
        TextView tabFirst = dialog.findViewById(Res.id("thee_ope_account_id_tv_first"));
        TextView tabSecond = dialog.findViewById(Res.id("thee_ope_account_id_tv_second"));
        TextView tabThird = dialog.findViewById(Res.id("thee_ope_account_id_tv_third"));
        TextView tabTest = dialog.findViewById(Res.id("thee_ope_account_id_tv_test"));
        if(tabFirst.getVisibility()==View.GONE
                ||tabSecond.getVisibility()==View.GONE
                ||tabThird.getVisibility()==View.GONE){
            tabFirst.setGravity(Gravity.CENTER);
            tabSecond.setGravity(Gravity.CENTER);
            tabThird.setGravity(Gravity.CENTER);
            tabTest.setGravity(Gravity.CENTER);
        }
        tabTest.setVisibility(PublicSetting.get(USERNAME_LOGIN_KEY,false)
                ?View.VISIBLE:View.GONE);
        //用户名登录tab显示的时候，需要保证第3个tab居中
        if(tabTest.getVisibility()==View.VISIBLE){
            tabThird.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 高亮选中的tab页
     * @param tab 某个tab
     * @param tabs tab集合
     */
    public static void highlightSelectedTab(final LoginDialog dialog,
                                            String tab,final ArrayList<String> tabs) {
        // Only the first three positions can be highlighted; a tab found at index 3 or later
        // colors nothing. With a duplicate key, the last match among those positions wins.
        for(int i=0;i<tabs.size();i++){
            if(tab.equals(tabs.get(i))){
                if(i==0){
                    setTabColors(dialog,"#FF4F5B","#DE000000","#DE000000","#DE000000");
                }else if(i==1){
                    setTabColors(dialog,"#DE000000","#FF4F5B","#DE000000","#DE000000");
                }else if(i==2){
                    setTabColors(dialog,"#DE000000","#DE000000","#FF4F5B","#DE000000");
                }
            }
        }
        // The username tab is matched by key rather than position, and this call overrides any
        // coloring done by the loop.
        if(tab.equals("test")){
            setTabColors(dialog,"#DE000000","#DE000000","#DE000000","#FF4F5B");
        }
    }

    /**
     * Prefers LoginPresenter's last login type when it is among tabs. The saved account is
     * refilled into that panel's phone field, and on the SMS panel the code button text also gets
     * the highlight color. Otherwise the fallback order is one-key, phone, password, with the
     * phone input focused for the latter two. A tabs list with none of these keys selects nothing.
     */
    public static void restoreSavedTab(final LoginDialog dialog,final ArrayList<String> tabs){
        String lastLoginTab = LoginPresenter.getInstance().getLastLoginType();
        if(!TextUtils.isEmpty(lastLoginTab)&& tabs.contains(lastLoginTab)){
            String lastLoginContent = LoginPresenter.getInstance().getLastLoginAccount();
            if(lastLoginTab.equals("phone")&&!TextUtils.isEmpty(lastLoginContent)){
                EditText edtPhone = dialog.findViewById(
                        Res.id("thee_ope_account_mobile_id_edt_phone"));
                edtPhone.setText(lastLoginContent);
                TextView tvCode = dialog.findViewById(
                        Res.id("thee_ope_account_mobile_id_tv_code"));
                tvCode.setTextColor(Color.parseColor("#FF4F5B"));
            }else if(lastLoginTab.equals("password")&&!TextUtils.isEmpty(lastLoginContent)){
                EditText edtPhonePsw = dialog.findViewById(
                        Res.id("thee_ope_account_psw_id_edt_phone"));
                edtPhonePsw.setText(lastLoginContent);
            }
            selectTab(dialog,lastLoginTab,tabs);
        }else if(tabs.contains("onekey")){
            selectTab(dialog,"onekey",tabs);
        }else if(tabs.contains("phone")){
            selectTab(dialog,"phone",tabs);
            dialog.focusInput(dialog.findViewById(Res.id("thee_ope_account_mobile_id_edt_phone")));
        }else if(tabs.contains("password")){
            selectTab(dialog,"password",tabs);
            dialog.focusInput(dialog.findViewById(Res.id("thee_ope_account_psw_id_edt_phone")));
        }
    }

    /**
     * switchTab calls this for the one-key tab, so switching to it drops any verification codes
     * typed on the other panels.
     */
    public static void clearCodeInputs(final LoginDialog dialog){
        EditText edtCodePhone = dialog.findViewById(
                Res.id("thee_ope_account_mobile_id_edt_code"));
        EditText edtCodePhonePsw = dialog.findViewById(
                Res.id("thee_ope_account_psw_id_edt_code"));
        edtCodePhone.setText("");
        edtCodePhonePsw.setText("");
    }

    /**
     * Programmatic selection: isSameTab is forced false, so the keyboard is hidden and the
     * portrait focus rules always run.
     */
    public static void selectTab(final LoginDialog dialog, final String tab,final ArrayList<String> tabs){
        switchTab(dialog,tab,tabs,false);
    }
    /**
     * Synchronized on the class, so switches are serialized across all dialogs. Judging by the
     * cases below, the four arguments of setPanelVisibility are the one-key, SMS, password and
     * username panels in that order. currentTab is written last because the phone and password
     * cases read it as the previous tab. An unknown key changes no view but is still stored in
     * currentTab.
     */
    public static synchronized void switchTab(final LoginDialog dialog,
                                              final String tab,
                                              final ArrayList<String> tabs,
                                              boolean isSameTab){
        if(!isSameTab){
            hideSoftKeyboard(dialog);
        }
        switch (tab){
            case "onekey":
                //清空验证码
                clearCodeInputs(dialog);
                //高亮一键登录Tab
                highlightSelectedTab(dialog,tab,tabs);
                dialog.setPanelVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE);
                break;
            case "phone":
                //高亮手机短信登录Tab
                highlightSelectedTab(dialog,tab,tabs);
                dialog.setPanelVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE);
                EditText edtPhone = dialog.findViewById(
                        Res.id("thee_ope_account_mobile_id_edt_phone"));
                EditText edtPhonePsw = dialog.findViewById(
                        Res.id("thee_ope_account_psw_id_edt_phone"));
                // The number is carried over only when coming from the password panel with a valid
                // number, so an invalid number there never overwrites what was typed here.
                if(currentTab.equals("password")&&
                        LoginPresenter.getInstance().isPhoneValid(edtPhonePsw.getText())){
                    edtPhone.setText(edtPhonePsw.getText());
                }
                // A valid number gets focus with the cursor at its end. In portrait, a fresh
                // switch with an invalid number opens input on the phone field instead.
                if(LoginPresenter.getInstance().isPhoneValid(edtPhone.getText())){
                    edtPhone.requestFocus();
                    edtPhone.setSelection(edtPhone.getText().length());
                }
                if(TheeOperate.getOptions().isPortrait()&&!isSameTab
                        &&!LoginPresenter.getInstance().isPhoneValid(edtPhone.getText())){
                    dialog.focusInput(edtPhone);
                }
                break;
            case "password":
                //高亮手机密码登录Tab
                highlightSelectedTab(dialog,tab,tabs);
                dialog.setPanelVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE);
                EditText mobilePhoneInput = dialog.findViewById(
                        Res.id("thee_ope_account_mobile_id_edt_phone"));
                EditText pswPhoneInput = dialog.findViewById(
                        Res.id("thee_ope_account_psw_id_edt_phone"));
                EditText pswCodeInput = dialog.findViewById(
                        Res.id("thee_ope_account_psw_id_edt_code"));
                // Mirror of the SMS case: a valid number from the SMS panel is copied here when
                // that was the previous tab.
                if(currentTab.equals("phone")&&LoginPresenter.getInstance().isPhoneValid(mobilePhoneInput.getText())){
                    pswPhoneInput.setText(mobilePhoneInput.getText());
                }
                if(LoginPresenter.getInstance().isPhoneValid(pswPhoneInput.getText())){
                    pswPhoneInput.requestFocus();
                    pswPhoneInput.setSelection(pswPhoneInput.getText().length());
                }
                // Skipped on a repeat click, so focus is not moved while the user stays on the
                // same panel.
                if(TheeOperate.getOptions().isPortrait()&&!isSameTab){
                    //手机号有效时聚焦下一个输入框，否则聚焦手机号输入框
                    if(LoginPresenter.getInstance().isPhoneValid(pswPhoneInput.getText())){
                        dialog.focusInput(pswCodeInput);
                    }else{
                        dialog.focusInput(pswPhoneInput);
                    }
                }
                break;
            case "test":
                //高亮用户名登录Tab
                highlightSelectedTab(dialog,"test",tabs);
                dialog.setPanelVisibility(View.GONE,View.GONE,View.GONE,View.VISIBLE);
                break;
        }
        TabHelper.currentTab = tab;
    }

    /**
     * 设置tab颜色
     * @param firstColor 第一个tab的颜色
     * @param secondColor 第二个tab的颜色
     * @param thirdColor 第三个tab的颜色
     * @param testColor 用户名登录的颜色
     */
    public static void setTabColors(final LoginDialog dialog,
                                    String firstColor,
                                    String secondColor,
                                    String thirdColor,
                                    String testColor){
        // Colors are compared as exact strings, so the highlight must be passed exactly as
        // "#FF4F5B". bindTabs compares the same value as a parsed color int, so changing the
        // highlight means updating both places.
        final TextView tabFirst = dialog.findViewById(
                Res.id("thee_ope_account_id_tv_first"));
        final TextView tabSecond = dialog.findViewById(
                Res.id("thee_ope_account_id_tv_second"));
        final TextView tabThird = dialog.findViewById(
                Res.id("thee_ope_account_id_tv_third"));
        final TextView tabTest = dialog.findViewById(
                Res.id("thee_ope_account_id_tv_test"));
        tabFirst.setTextColor(Color.parseColor(firstColor));
        tabSecond.setTextColor(Color.parseColor(secondColor));
        tabThird.setTextColor(Color.parseColor(thirdColor));
        tabTest.setTextColor(Color.parseColor(testColor));

        tabFirst.setTypeface(null,Typeface.NORMAL);
        tabSecond.setTypeface(null,Typeface.NORMAL);
        tabThird.setTypeface(null,Typeface.NORMAL);
        tabTest.setTypeface(null,Typeface.NORMAL);
        // All labels are reset to normal first. Then only the first slot whose color equals the
        // highlight string is bolded, and the early returns keep any later match from being bolded
        // too.
        if(firstColor.equals("#FF4F5B")){
            tabFirst.setTypeface(null,Typeface.BOLD);
            return;
        }
        if(secondColor.equals("#FF4F5B")){
            tabSecond.setTypeface(null,Typeface.BOLD);
            return;
        }
        if(thirdColor.equals("#FF4F5B")){
            tabThird.setTypeface(null,Typeface.BOLD);
            return;
        }
        if(testColor.equals("#FF4F5B")){
            tabTest.setTypeface(null,Typeface.BOLD);
        }
    }
}
