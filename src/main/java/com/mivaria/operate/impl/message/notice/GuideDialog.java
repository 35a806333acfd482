/*
 * Maintain card of type 3: lists the model's game cards, then binds the welfare entry, using the
 * guide layout and the model's icon and title.
 */
package com.mivaria.operate.impl.message.notice;

import android.app.Activity;

/**
 * Card 3: a row for each game card, then the welfare entry.
 */
class GuideDialog extends MaintainCardDialog {

    public final MaintainModel model;

    public GuideDialog(Activity activity, MaintainModel model) {
        super(activity, "thee_ope_impl_maintain_guide_dialog", model.getIcon(), model.getTitle());
        this.model = model;
    }

    @Override
    void bindEntries() {
        bindGameCards(model.getGameCards());
        bindWelfare(model.getWelfare());
    }
}
