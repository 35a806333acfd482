/*
 * Shows the updated-terms dialog for a ProtocolUpgradeEntity, built on the object returned by
 * OperateProvider.m().l() rather than on a caller-supplied activity. Each button passes its own
 * action string (b() for the negative button, f() for the positive) to handleClick, which
 * dismisses and notifies the caller's listener, or shows a toast and keeps the dialog when "ok" is
 * chosen offline. i() hides the scroll area, fills title and content, registers label clicks, and
 * calls EventReport.b with the exposure name each time it runs.
 */
package com.mivaria.operate.protocol;

import android.content.DialogInterface;
import android.view.View;

import com.mivaria.operate.component.ALabelSupport;
import com.mivaria.operate.component.AlignTextView;
import com.mivaria.operate.provider.OperateProvider;
import com.mivaria.operate.report.EventReport;
import com.mivaria.operate.support.ActivityExt;
import com.mivaria.operate.support.AlChecker;
import com.mivaria.operate.support.AlListener;
import com.mivaria.operate.support.AlResult;
import com.mivaria.operate.support.Res;
import com.mivaria.operate.support.app.AbsDialog;
import com.mivaria.operate.support.app.ActionDialog;
import com.mivaria.operate.support.component.MaxHeightScrollView;

/**
 * 更新后的协议条款弹窗
 */
class ProtocolUpgradeDialog extends ActionDialog implements AlListener<String> {

    public final ProtocolUpgradeModel.ProtocolUpgradeEntity upgradeEntity;

    public ProtocolUpgradeDialog(ProtocolUpgradeModel.ProtocolUpgradeEntity upgradeEntity, AlListener<Void> listener) {
        // No setOwnerActivity call is made, so onFinished passes OperateProvider.m().l() to
        // ALabelSupport.a rather than getOwnerActivity().
        super(OperateProvider.m().l(),
                new AbsDialog.Builder().layout(Res.layout("thee_ope_account_protocol_upgrade_dialog"))
                        .width(Res.dimen("thee_dialog_width_304"))
                        .negativeButton(upgradeEntity.a(), (dialog, which) -> handleClick(dialog, upgradeEntity, upgradeEntity.b(), listener))
                        .positiveButton(upgradeEntity.e(), (dialog, which) -> handleClick(dialog, upgradeEntity, upgradeEntity.f(), listener)));
        this.upgradeEntity = upgradeEntity;
    }

    @Override
    public void i() {
        MaxHeightScrollView msvRead = findViewById(Res.id("thee_ope_protocol_upgrade_id_msv_read"));
        // Unlike ProtocolDialog, the read section is hidden and its text view is never filled.
        msvRead.setVisibility(View.GONE);
        AlignTextView atvTitle = findViewById(Res.id("thee_ope_protocol_upgrade_id_atv_title"));
        AlignTextView atvContent = findViewById(Res.id("thee_ope_protocol_upgrade_id_atv_content"));
        atvTitle.a(upgradeEntity.g(), Res.color("thee_ope_color_333333"), 4.5f, 16);
        atvContent.a(upgradeEntity.c(), Res.color("thee_ope_color_333333"), 4, 14);

        atvTitle.setOnALabelClick(this);
        atvContent.setOnALabelClick(this);

        EventReport.b("policy_update_popup_exposure");
    }

    @Override
    public void onFinished(AlResult<String> result) {
        ALabelSupport.a(OperateProvider.m().l(), result.data());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View placeholder = findViewById(Res.id("thee_ope_protocol_upgrade_id_placeholder"));
        placeholder.setVisibility(View.GONE);
        // Each focus change hides the placeholder and posts showView after 500 ms, so rapid
        // changes queue several delayed posts.
        placeholder.postDelayed(() -> showView(placeholder), 500);
    }

    private static void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public static void handleClick(DialogInterface dialogInterface, ProtocolUpgradeModel.ProtocolUpgradeEntity entity, String buttonType, AlListener<Void> listener) {
        // Only "cancel" and "ok" call EventReport.d; kill_process dismisses and sends code 5
        // without it, and a buttonType matching no case does nothing.
        switch (buttonType) {
            case "cancel":
                dialogInterface.dismiss();
                EventReport.d(Res.getString(Res.string("thee_ope_event_id_policy_click_cancel")));
                // Code 1 with false, the same result ProtocolDialog.handleClick sends on cancel.
                listener.onFinished(new AlResult<>(1, false, Res.string("thee_ope_account_login_disagreement")));
                break;
            case "kill_process":
                dialogInterface.dismiss();
                listener.onFinished(new AlResult<>(5, false, Res.string("thee_ope_quit_game")));
                break;
            case "ok":
                if (AlChecker.isNetworkValid()) {
                    // ProtocolTrace.b() runs before dismiss, while ProtocolTrace.a with
                    // entity.d(), "1" and entity.h() runs only after the listener has received OK.
                    ProtocolTrace.b();
                    dialogInterface.dismiss();
                    EventReport.d(Res.getString(Res.string("thee_ope_event_id_policy_click_agree")));
                    listener.onFinished(AlResult.OK);
                    ProtocolTrace.a(entity.d(), "1", entity.h());
                } else {
                    ActivityExt.toast(Res.string("thee_ope_account_login_error"));
                }
                break;
        }
    }
}
