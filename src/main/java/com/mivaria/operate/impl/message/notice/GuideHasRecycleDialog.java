/*
 * Maintain card of type 4 on the guide-with-recycle layout, filled from the model: game card rows
 * first, then the recovery entry and the welfare entry, in that order.
 */
package com.mivaria.operate.impl.message.notice;

import android.app.Activity;

/**
 * Card 4: game card rows, then the recovery (account) and welfare entries.
 */
class GuideHasRecycleDialog extends MaintainCardDialog {

    public final MaintainModel model;

    public GuideHasRecycleDialog(Activity activity, MaintainModel model) {
        super(activity, "thee_ope_impl_maintain_guide_has_recycle_dialog", model.getIcon(), model.getTitle());
        this.model = model;
    }

    @Override
    void bindEntries() {
        bindGameCards(model.getGameCards());
        bindRecovery(model.getRecovery());
        bindWelfare(model.getWelfare());
    }
}
