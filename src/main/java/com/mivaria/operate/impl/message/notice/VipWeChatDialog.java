/*
 * Maintain card of type 1: takes its icon, title and welfare entry directly rather than from a
 * model, and binds only the welfare entry.
 */
package com.mivaria.operate.impl.message.notice;

import android.app.Activity;

/**
 * Card 1: the welfare entry.
 */
class VipWeChatDialog extends MaintainCardDialog {

    public final MaintainBaseEntity welfare;

    public VipWeChatDialog(Activity activity, String icon, String title, MaintainBaseEntity welfare) {
        super(activity, "thee_ope_impl_maintain_vip_wechat_dialog", icon, title);
        this.welfare = welfare;
    }

    @Override
    void bindEntries() {
        bindWelfare(welfare);
    }
}
