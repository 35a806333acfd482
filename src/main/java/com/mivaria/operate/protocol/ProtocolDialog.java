/*
 * Shows an agreement dialog with up to two action buttons built from a
 * ProtocolModel.AgreementEntity. Each button lambda sets the static EventId.EventAttribute.j and
 * routes its click through handleClick, passing the entity's action string (g for the negative
 * button, f for the positive) as the type and the constructor's sdkPolicyJumpType as eventName.
 * handleClick then dismisses and reports a result to the caller's listener, or keeps the dialog
 * open with a toast when "ok" is chosen without a network. Labels in the three text views call
 * back into onFinished, which passes the clicked label string to ALabelSupport.a.
 */
package com.mivaria.operate.protocol;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.mivaria.operate.component.ALabelSupport;
import com.mivaria.operate.component.AlignTextView;
import com.mivaria.operate.report.EventId;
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
 * 查看用户协议弹窗
 */
class ProtocolDialog extends ActionDialog implements AlListener<String> {

    public final ProtocolModel.AgreementEntity agreement;

    public ProtocolDialog(Activity activity, ProtocolModel.AgreementEntity agreement, String sdkPolicyJumpType, AlListener<Void> listener) {
        super(activity, new AbsDialog.Builder().layout(Res.layout("thee_ope_account_login_protocol_dialog"))
                .width(Res.dimen("thee_dialog_width_medium"))
                .negativeButton(TextUtils.isEmpty(agreement.e) ? null : Html.fromHtml(agreement.e), (dialog, which) -> {
                    EventId.EventAttribute.j = Res.getString(Res.string("thee_ope_event_id_policy_click_cancel"));
                    handleClick(dialog, agreement.g, sdkPolicyJumpType, listener);
                })
                .positiveButton(TextUtils.isEmpty(agreement.d) ? null : Html.fromHtml(agreement.d), (dialog, which) -> {
                    EventId.EventAttribute.j = Res.getString(Res.string("thee_ope_event_id_policy_click_agree"));
                    handleClick(dialog, agreement.f, sdkPolicyJumpType, listener);
                }));
        setOwnerActivity(activity);
        this.agreement = agreement;
    }

    @Override
    public void i() {
        MaxHeightScrollView msvRead = findViewById(Res.id("thee_ope_login_protocol_id_msv_read"));
        // Caps the scroll area at 70 dp converted to pixels; on a display with density 2.0 that
        // gives 140 px.
        msvRead.setMaxHeightIntValue((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, Res.resource().getDisplayMetrics()));

        AlignTextView atvTitle = findViewById(Res.id("thee_ope_login_protocol_id_atv_title"));
        AlignTextView atvContent = findViewById(Res.id("thee_ope_login_protocol_id_atv_content"));
        AlignTextView atvRead = findViewById(Res.id("thee_ope_login_protocol_id_atv_read"));
        atvTitle.a(agreement.a, Res.color("thee_ope_color_333333"), 4.5f, 16);
        atvContent.a(agreement.b, Res.color("thee_ope_color_333333"), 4, 14);
        atvRead.a(agreement.c, Res.color("thee_ope_color_666666"), 4, 14);

        atvTitle.setOnALabelClick(this);
        atvContent.setOnALabelClick(this);
        atvRead.setOnALabelClick(this);
    }

    @Override
    public void onFinished(AlResult<String> result) {
        ALabelSupport.a(getOwnerActivity(), result.data());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change, gained or lost, hides the placeholder and schedules it to reappear
        // 500 ms later.
        View placeholder = findViewById(Res.id("thee_ope_login_protocol_id_placeholder"));
        placeholder.setVisibility(View.GONE);
        placeholder.postDelayed(() -> placeholder.setVisibility(View.VISIBLE), 500);
    }

    /**
     * The second argument is the action type and the third is used only as the argument to
     * EventReport.c, which is called before the switch for every type, including unknown ones.
     */
    public static void handleClick(DialogInterface dialogInterface, String type, String eventName, AlListener<Void> listener) {
        EventReport.c(eventName);
        switch (type) {
            case "cancel":
                //取消
                dialogInterface.dismiss();
                // Cancel yields code 1 and kill_process code 5, both with false; a type matching
                // no case does nothing and leaves the dialog open.
                listener.onFinished(new AlResult<>(1, false, Res.string("thee_ope_account_login_disagreement")));
                break;
            case "kill_process":
                //退出游戏
                dialogInterface.dismiss();
                listener.onFinished(new AlResult<>(5, false, Res.string("thee_ope_quit_game")));
                break;
            case "ok":
                //确认
                if (AlChecker.isNetworkValid()) {
                    dialogInterface.dismiss();
                    // ProtocolTrace.a gets empty strings and "2" here, while the upgrade dialog
                    // passes entity values and "1".
                    ProtocolTrace.a("", "2", "");
                    listener.onFinished(AlResult.OK);
                } else {
                    ActivityExt.toast(Res.string("thee_ope_account_login_error"));
                }
                break;
        }
    }
}
