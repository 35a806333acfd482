/*
 * Dialog for card type "5". It shows a header (channel icon with title, or the title alone), a
 * transfer entry built from `transferGame`, and a welfare entry built from `welfare`. Each entry
 * loads an icon, fills its texts, wires a click listener that opens the entry's protocol action,
 * and reports an exposure event; clicks report a click event. `trackExposure` and `trackClick` add
 * `additional_information` only for the transfer element, choosing between has-account and
 * has-not-account strings by whether `transferGame` carries a label. The close button dismisses
 * the dialog, which lets `MaintainMessage` finish.
 */
package com.mivaria.operate.impl.message.notice;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaria.operate.impl.provider.ImplOpeProvider;
import com.mivaria.operate.impl.report.ImplEventId;
import com.mivaria.operate.impl.support.DLLRes;
import com.mivaria.operate.impl.support.app.AbsDialog;
import com.mivaria.operate.impl.vending.action.OperateActionImpl;
import com.mivaria.operate.impl.vending.download.VendingAppDownload;
import com.mivaria.operate.support.Res;
import com.mivaria.operate.support.app.OnPreventMultipleClickListener;
import com.mivaria.operate.support.network.NetworkImageLoader;
import com.mivaria.operate.support.network.NetworkImageView;
import com.mivaria.operate.support.track.TrackEvent;
import com.mivaria.operate.support.track.Tracker;

/**
 * 移动迁游戏弹窗
 */
class PrivilegeDialog extends AbsDialog {

    /**
     * Read by the bind methods and by every tracking call, which reads `transferGame`'s label each
     * time.
     */
    public final MaintainModel model;

    public PrivilegeDialog(Activity activity, MaintainModel model) {
        super(activity, new Builder()
                .setLayout(Res.layout("thee_ope_impl_maintain_privilege_dialog"))
                .setCancelable(true)
                .setWidth(Res.dimen("thee_ope_impl_dialog_width_304")));
        this.model = model;
        this.setOwnerActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before the base `onCreate` runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindContent() {
        // A transparent window background lets only the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The close element's exposure is reported first, before the entries report theirs during
        // binding.
        trackExposure(DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_close")));

        setClickListener(Res.id("thee_ope_impl_maintain_privilege_iv_close"), this::onCloseClick);

        NetworkImageView channelIconView = findViewById(Res.id("thee_ope_impl_maintain_privilege_niv_channel"));
        // With no icon, the title goes to the single-title view and the icon view is removed from
        // layout with `GONE`. With an icon, the image loads and the other title view gets the
        // text.
        if (TextUtils.isEmpty(model.getIcon())) {
            setText(Res.id("thee_ope_impl_maintain_privilege_tv_title_single"), model.getTitle());
            channelIconView.setVisibility(View.GONE);
        } else {
            NetworkImageLoader.newInstance(3)
                    .url(model.getIcon())
                    .extraHeaders("referer", "https://sdk.publisher.example")
                    .into(channelIconView);
            setText(Res.id("thee_ope_impl_maintain_privilege_tv_title"), model.getTitle());
        }

        NetworkImageView transferLogoView = findViewById(Res.id("thee_ope_impl_maintain_privilege_transfer_niv_logo"));
        // Each bind method returns early on a null entity, leaving that section of the layout as
        // inflated.
        bindTransferEntry(model.getTransferGame(),transferLogoView);

        NetworkImageView wechatLogoView = findViewById(Res.id("thee_ope_impl_maintain_privilege_wechat_niv_logo"));
        bindWechatEntry(model.getWelfare(),wechatLogoView);

    }

    private void onCloseClick(View view) {
        dismiss();
        // `dismiss` triggers the listener `MaintainMessage` installed; the click is reported after
        // dismissal.
        trackClick(DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_close")));
    }

    public final void bindTransferEntry(MaintainBaseEntity entity,NetworkImageView imageView) {
        if (entity == null) return;

        NetworkImageLoader.newInstance(3)
                .url(entity.getIconUrl())
                .extraHeaders("referer", "https://sdk.publisher.example")
                .defaultImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .errorImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .into(imageView);
        // The transfer title is parsed as HTML markup, while the welfare title is set as plain
        // text.
        setText(Res.id("thee_ope_impl_maintain_privilege_transfer_tv_title"), Html.fromHtml(entity.getTitle()));
        TextView tvSub = findViewById(Res.id("thee_ope_impl_maintain_privilege_transfer_tv_sub"));
        tvSub.setText(entity.getSubtitle());
        // Selecting and focusing the subtitle lets a marquee `TextView` scroll long text, if the
        // layout enables marquee.
        tvSub.setSelected(true);
        tvSub.requestFocus();
        setText(Res.id("thee_ope_impl_maintain_privilege_transfer_tv_btn"), entity.getButtonText());
        setClickListener(Res.id("thee_ope_impl_maintain_privilege_transfer_ll_btn"), new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                // This writes a shared static field, so the value stays set for any later reader
                // until another click overwrites it.
                ImplEventId.EventAttribute.source = DLLRes.getString(Res.string("thee_ope_impl_transfer_game_click"));
                trackClick(DLLRes.getString(Res.string("thee_ope_impl_transfer_game_element_name")));
                // The settings skip flag wins first. Otherwise, when `VendingCheck` requires it,
                // the protocol opens only if installed; if not installed, the download starts
                // against the owner activity. When not required, the protocol opens directly.
                if (ImplOpeProvider.getInstance().getSettings().isVendingCheckSkipped()) {
                    openProtocol(entity);
                } else if (VendingCheck.isRequired()) {
                    if (VendingCheck.isInstalled()) {
                        openProtocol(entity);
                    } else {
                        new VendingAppDownload().start(PrivilegeDialog.this.getOwnerActivity(), true);
                    }
                } else {
                    openProtocol(entity);
                }
            }
        });
        // The label view is visible only for a non-empty label; the same label decides the
        // has-account value in tracking.
        setVisible(Res.id("thee_ope_impl_maintain_privilege_tv_label"),!TextUtils.isEmpty(entity.getLabel()));
        trackExposure(DLLRes.getString(Res.string("thee_ope_impl_transfer_game_element_name")));
    }

    public final void bindWechatEntry(MaintainBaseEntity entity,NetworkImageView imageView) {
        if (entity == null) return;

        NetworkImageLoader.newInstance(3)
                .url(entity.getIconUrl())
                .extraHeaders("referer", "https://sdk.publisher.example")
                .defaultImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .errorImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .into(imageView);
        setText(Res.id("thee_ope_impl_maintain_privilege_wechat_tv_title"), entity.getTitle());
        TextView tvSub = findViewById(Res.id("thee_ope_impl_maintain_privilege_wechat_tv_sub"));
        tvSub.setText(entity.getSubtitle());
        tvSub.setSelected(true);
        tvSub.requestFocus();
        setText(Res.id("thee_ope_impl_maintain_privilege_wechat_tv_btn"), entity.getButtonText());
        // If the title contains the vip string, that string is the element name; otherwise the
        // wechat string is used. For example, a title that includes the vip text reports the vip
        // name on both exposure and click.
        String elementName = entity.getTitle().contains(DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_vip"))) ? DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_vip")) : DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_wechat"));
        setClickListener(Res.id("thee_ope_impl_maintain_privilege_wechat_ll_btn"), new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                // Here the protocol opens before the click is reported, the reverse of the
                // transfer entry.
                openProtocol(entity);
                trackClick(elementName);
            }
        });
        trackExposure(elementName);
    }

    public final void openProtocol(MaintainBaseEntity entity) {
        // A fresh model is parsed from the entity's protocol on each click and performed against
        // the owner activity set in the constructor.
        OperateActionImpl.ProtocolSupportModel supportModel = new OperateActionImpl.ProtocolSupportModel();
        supportModel.parse(entity.getProtocol());
        OperateActionImpl.perform(getOwnerActivity(), supportModel);
    }

    public final void trackExposure(String elementName) {
        // True when `transferGame` has a non-empty label; only used when the element is the
        // transfer entry.
        boolean hasTransferAccount = !TextUtils.isEmpty(model.getTransferGame().getLabel());
        TrackEvent event = Tracker.make("floating_layer_exposure")
                .put("current_page", DLLRes.getString(Res.string("thee_ope_impl_maintain_current_page")))
                .put("element_name", elementName);
        // Only the transfer element gets extra data. For example, with a label set its exposure
        // carries the has_account string; without one, the has_not_account string.
        if (elementName.equals(DLLRes.getString(Res.string("thee_ope_impl_transfer_game_element_name")))) {
            event.put("additional_information", DLLRes.getString(hasTransferAccount ?
                    Res.string("thee_ope_impl_maintain_privilege_has_account")
                    : Res.string("thee_ope_impl_maintain_privilege_has_not_account")));
        }
        event.commit();

    }

    public final void trackClick(String elementName) {
        boolean hasTransferAccount = !TextUtils.isEmpty(model.getTransferGame().getLabel());
        // Same fields and rule as `trackExposure`, under the click event name.
        TrackEvent event = Tracker.make("floating_layer_click")
                .put("current_page", DLLRes.getString(Res.string("thee_ope_impl_maintain_current_page")))
                .put("element_name", elementName);
        if (elementName.equals(DLLRes.getString(Res.string("thee_ope_impl_transfer_game_element_name")))) {
            event.put("additional_information", DLLRes.getString(hasTransferAccount ?
                    Res.string("thee_ope_impl_maintain_privilege_has_account")
                    : Res.string("thee_ope_impl_maintain_privilege_has_not_account")));
        }
        event.commit();
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void onRelease() {
    }
}
