/*
 * Shows a protocol confirmation dialog whose tips text and event attribute depend on a login type
 * string. i() looks up the close, title, tips and accept views, fills title and tips from the
 * ProtocolEntity, and registers this dialog as the label-click listener, so onFinished receives
 * the string of a clicked label and passes it to ALabelSupport.a with the owner activity. The
 * caller's listener is called only from the accept button, with AlResult.OK; the close button
 * dismisses without calling it. Both buttons write a static EventId.EventAttribute field before
 * calling EventReport.m().
 */
package com.mivaria.operate.protocol;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaria.operate.account.dialog.ProtocolEntity;
import com.mivaria.operate.component.ALabelSupport;
import com.mivaria.operate.component.AlignTextView;
import com.mivaria.operate.report.EventId;
import com.mivaria.operate.report.EventReport;
import com.mivaria.operate.support.AlListener;
import com.mivaria.operate.support.AlResult;
import com.mivaria.operate.support.Res;
import com.mivaria.operate.support.app.AbsDialog;
import com.mivaria.operate.support.app.OnPreventMultipleClickListener;

/**
 * 协议确认弹窗
 */
public class CheckProtocolDialog extends AbsDialog implements AlListener<String> {

    public final ProtocolEntity protocol;
    public final String type;
    public final AlListener<Void> listener;

    public CheckProtocolDialog(Activity context, ProtocolEntity protocol, String type, AlListener<Void> listener) {
        super(context, new Builder().cancelable(true)
                .layout(Res.layout("thee_ope_account_check_protocol_dialog"))
                .width(Res.dimen("thee_ope_account_accept_dialog_width")));
        // The owner activity is stored so that onFinished can pass getOwnerActivity() to
        // ALabelSupport.a.
        setOwnerActivity(context);
        // Touches outside the window do not dismiss it, so leaving through the UI takes the close
        // or accept button.
        setCanceledOnTouchOutside(false);
        this.protocol = protocol;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Static accessor that hands back the listener field as a raw AlListener.
     */
    public static AlListener getListener(CheckProtocolDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void g() {
        h();
    }

    @Override
    public void i() {
        ImageView ivClose = findViewById(Res.id("thee_ope_account_check_protocol_id_iv_close"));
        AlignTextView tvTitle = findViewById(Res.id("thee_ope_account_check_protocol_id_atv_title"));
        AlignTextView tvTips = findViewById(Res.id("thee_ope_account_check_protocol_id_atv_tips"));
        TextView tvAccept = findViewById(Res.id("thee_ope_account_check_protocol_id_tv_accept"));
        ivClose.setOnClickListener(new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                // EventAttribute.k is shared static state; it is set before EventReport.m() is
                // called so that call sees the close value.
                EventId.EventAttribute.k = Res.getString(Res.string("thee_ope_event_id_login_dialog_policy_close"));
                EventReport.m();
                dismiss();
            }
        });
        tvTitle.a(protocol.f(), Res.color("thee_ope_color_de000000"), 4.5f, 18);
        tvTitle.setOnALabelClick(this);
        // A null type throws NullPointerException here, and any value other than the four cases
        // leaves the tips view unfilled and EventAttribute.m at its previous value.
        switch (type) {
            case "onekey":
                //一键登录
                EventId.EventAttribute.m = Res.getString(Res.string("thee_ope_event_id_login_dialog_one_key_login"));
                tvTips.a(protocol.b(), Res.color("thee_ope_color_de000000"), 3, 14);
                break;
            case "phone":
                //手机号登录
                EventId.EventAttribute.m = Res.getString(Res.string("thee_ope_event_id_login_dialog_phone_login"));
                tvTips.a(protocol.d(), Res.color("thee_ope_color_de000000"), 3, 14);
                break;
            case "quick":
                //快速登录
                EventId.EventAttribute.m = Res.getString(Res.string("thee_ope_event_id_login_dialog_app_login"));
                tvTips.a(protocol.e(), Res.color("thee_ope_color_de000000"), 3, 14);
                break;
            case "password":
                //密码登录
                EventId.EventAttribute.m = Res.getString(Res.string("thee_ope_event_id_login_dialog_psw"));
                tvTips.a(protocol.c(), Res.color("thee_ope_color_de000000"), 3, 14);
                break;
        }
        tvTips.setOnALabelClick(this);

        tvAccept.setText(protocol.a());
        // When protocol.a() is null or empty the accept button is GONE, leaving only the close
        // button, which never notifies the listener.
        tvAccept.setVisibility(TextUtils.isEmpty(protocol.a()) ? View.GONE : View.VISIBLE);
        tvAccept.setOnClickListener(new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                EventId.EventAttribute.k = Res.getString(Res.string("thee_ope_event_id_login_dialog_policy_agree"));
                EventReport.m();
                // The listener is notified before dismiss(), so it runs while the dialog is still
                // showing.
                listener.onFinished(AlResult.OK);
                dismiss();
            }
        });
    }

    @Override
    public void onFinished(AlResult<String> result) {
        ALabelSupport.a(getOwnerActivity(), result.data());
    }
}
