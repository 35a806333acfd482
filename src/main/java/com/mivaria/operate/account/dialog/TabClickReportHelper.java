/*
 * Maps login tab keys ("onekey", "phone", "password") to localized labels from string resources
 * and stores them in the shared static fields of EventId.EventAttribute. setLoginEventId sets the
 * default login type, setSecondaryLoginEventId sets the current login type, and reportTabClick
 * reports a tab click and then moves the current type to the clicked tab. When no usable key is
 * given, both setters fall back in the fixed order one-key, phone, password, regardless of the
 * order of the tabs list.
 */
package com.mivaria.operate.account.dialog;

import android.text.TextUtils;

import com.mivaria.operate.report.EventId;
import com.mivaria.operate.report.EventReport;
import com.mivaria.operate.support.Res;

import java.util.ArrayList;

class TabClickReportHelper {
    public TabClickReportHelper(){}

    /**
     * Sets the default type to the app-login label without looking at any tab list.
     */
    public static void setAppLoginEventId(){
        EventId.EventAttribute.defaultLoginType = Res.getString(
                Res.string("thee_ope_event_id_login_dialog_app_login"));
    }

    /**
     * defaultTab wins only when it is non-empty and present in tabs; otherwise the fallback scans
     * tabs. Example: defaultTab "", tabs ["password","phone"] gives the phone label, since phone
     * is checked before password. tabs must be non-null on both paths. A key matching none of the
     * three cases, such as a listed defaultTab "test" or a list without any of the three keys,
     * leaves defaultLoginType unchanged.
     */
    public static void setLoginEventId(String defaultTab, ArrayList<String> tabs){
        if(TextUtils.isEmpty(defaultTab)||!tabs.contains(defaultTab)){
            if(tabs.contains("onekey")){
                EventId.EventAttribute.defaultLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_one_key_login"));
            }else if(tabs.contains("phone")){
                EventId.EventAttribute.defaultLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_phone_login"));
            }else if(tabs.contains("password")){
                EventId.EventAttribute.defaultLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_psw"));
            }
        }else{
            switch (defaultTab){
                case "onekey":
                    EventId.EventAttribute.defaultLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_one_key_login"));
                    break;
                case "password":
                    EventId.EventAttribute.defaultLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_psw"));
                    break;
                case "phone":
                    EventId.EventAttribute.defaultLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_phone_login"));
                    break;
            }
        }
    }

    /**
     * Uses a three-level priority: secondaryLoginTab, then defaultTab if it is in tabs, then the
     * fixed fallback. secondaryLoginTab is not checked against tabs. An unknown non-empty value
     * stops at the first switch and never reaches the fallback, so currentLoginType keeps its old
     * value.
     */
    public static void setSecondaryLoginEventId(String defaultTab, ArrayList<String> tabs,
                                                String secondaryLoginTab){
        if(!TextUtils.isEmpty(secondaryLoginTab)){
            switch (secondaryLoginTab){
                case "onekey":
                    EventId.EventAttribute.currentLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_one_key_login"));
                    break;
                case "password":
                    EventId.EventAttribute.currentLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_psw"));
                    break;
                case "phone":
                    EventId.EventAttribute.currentLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_phone_login"));
                    break;
            }
        }else if(!TextUtils.isEmpty(defaultTab)&&tabs.contains(defaultTab)){
            switch (defaultTab){
                case "onekey":
                    EventId.EventAttribute.currentLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_one_key_login"));
                    break;
                case "password":
                    EventId.EventAttribute.currentLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_psw"));
                    break;
                case "phone":
                    EventId.EventAttribute.currentLoginType = Res.getString(
                            Res.string("thee_ope_event_id_login_dialog_phone_login"));
                    break;
            }
        }else{
            // Same fallback priority as setLoginEventId, so for the same tabs both fields resolve
            // to the same type.
            if(tabs.contains("onekey")){
                EventId.EventAttribute.currentLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_one_key_login"));
            }else if(tabs.contains("phone")){
                EventId.EventAttribute.currentLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_phone_login"));
            }else if(tabs.contains("password")){
                EventId.EventAttribute.currentLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_psw"));
            }
        }
    }
    /**
     * The click label is the tab's label with "tab" appended. reportClick runs before
     * currentLoginType is updated, so during the report that field still holds the type that was
     * active before the click. A null tab throws from the switch. An unknown key reports nothing
     * and changes nothing.
     */
    public static void reportTabClick(String tab){
        switch (tab){
            case "onekey":
                EventId.EventAttribute.tabClickEvent = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_one_key_login"))+"tab";
                EventReport.reportClick();
                EventId.EventAttribute.currentLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_one_key_login"));
                break;
            case "phone":
                EventId.EventAttribute.tabClickEvent = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_phone_login"))+"tab";
                EventReport.reportClick();
                EventId.EventAttribute.currentLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_phone_login"));
                break;
            case "password":
                EventId.EventAttribute.tabClickEvent = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_psw"))+"tab";
                EventReport.reportClick();
                EventId.EventAttribute.currentLoginType = Res.getString(
                        Res.string("thee_ope_event_id_login_dialog_psw"));
                break;
        }
    }
}
