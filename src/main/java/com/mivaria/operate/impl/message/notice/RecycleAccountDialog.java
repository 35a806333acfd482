/*
 * Maintain card of type 2, with no game cards: binds the model's recovery entry, then its welfare
 * entry, on the recycle-account layout.
 */
package com.mivaria.operate.impl.message.notice;

import android.app.Activity;

/**
 * Card 2: the recovery (account) and welfare entries.
 */
class RecycleAccountDialog extends MaintainCardDialog {

    public final MaintainModel model;

    public RecycleAccountDialog(Activity activity, MaintainModel model) {
        super(activity, "thee_ope_impl_maintain_recycle_account_dialog", model.getIcon(), model.getTitle());
        this.model = model;
    }

    @Override
    void bindEntries() {
        bindRecovery(model.getRecovery());
        bindWelfare(model.getWelfare());
    }
}
