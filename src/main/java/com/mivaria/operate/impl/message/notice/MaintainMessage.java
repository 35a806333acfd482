/*
 * Builds and shows one maintenance dialog for a message. `show` parses the content JSON into a
 * `MaintainModel`, then switches on its `card_type` ("1" to "6") to build one of six dialog
 * classes. When the card type is empty or unknown, it calls `finish` without showing anything.
 * Otherwise the dismiss listener calls `finish`, so the message ends when the dialog closes.
 * `dismissDialog` closes the dialog only while it is showing.
 */
package com.mivaria.operate.impl.message.notice;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.mivaria.operate.impl.message.MessageModel;
import com.mivaria.operate.impl.provider.ImplOpeProvider;
import com.mivaria.operate.support.AlLog;

import org.json.JSONObject;

public class MaintainMessage extends MessageModel {

    public Dialog dialog;

    public MaintainMessage(int cardType, JSONObject content) {
        super(cardType, content);
    }

    @Override
    public int getPopupTime() {
        // A missing or non-integer `popupTime` gives 0.
        return content.optInt("popupTime", 0);
    }

    @Override
    public void dismissDialog() {
        // `dialog` stays null until `show` builds one, and also when `show` returns early on a bad
        // card type.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void show(MessageModel pre) {
        Activity activity = ImplOpeProvider.getInstance().getActivity();
        MaintainModel maintainModel = new MaintainModel();
        maintainModel.parseCard(content);
        String cardType = maintainModel.getCardType();
        // `optString` gives "" for a missing `card_type`, so an absent key is caught here too.
        if (TextUtils.isEmpty(cardType)) {
            AlLog.e("[MSG] maintain guide: card_type is empty");
            finish();
            return;
        }
        switch (cardType) {
            case "1":
                // Type "1" is the only dialog given separate fields rather than the whole model.
                dialog = new VipWeChatDialog(activity, maintainModel.getIcon(), maintainModel.getTitle(), maintainModel.getWelfare());
                break;
            case "2":
                dialog = new RecycleAccountDialog(activity, maintainModel);
                break;
            case "3":
                dialog = new GuideDialog(activity, maintainModel);
                break;
            case "4":
                dialog = new GuideHasRecycleDialog(activity, maintainModel);
                break;
            case "5":
                dialog = new PrivilegeDialog(activity, maintainModel);
                break;
            case "6":
                dialog = new PrivilegeHasRecycleDialog(activity, maintainModel);
                break;
            default:
                AlLog.e("[MSG] maintain guide: unknown card_type: %s", cardType);
                finish();
                return;
        }
        // The listener fires however the dialog goes away (close button, cancel, or
        // `dismissDialog`), so the message always completes once the dialog is gone.
        dialog.setOnDismissListener(dialog -> finish());
        dialog.show();
    }
}
