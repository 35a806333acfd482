/*
 * Dialog for card type "6". It has the same header, transfer entry and welfare entry as
 * `PrivilegeDialog`, plus an account entry built from `recovery`. `bindContent` reports the close
 * exposure, fills the header, then binds transfer, account and welfare in that order, each
 * reporting its own exposure as it binds. Each bind method looks up its own views by id and
 * returns early on a null entity. Clicks open the entry's protocol through `OperateActionImpl` and
 * report a click event. The transfer and account buttons also set the shared
 * `ImplEventId.EventAttribute.source` to different strings first.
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
 * 移动迁+回收账号游戏弹窗
 */
class PrivilegeHasRecycleDialog extends AbsDialog {


    /**
     * Shared by the bind methods and by tracking, which reads `transferGame`'s label on every
     * event.
     */
    public final MaintainModel model;


    public PrivilegeHasRecycleDialog(Activity activity, MaintainModel model) {
        super(activity, new AbsDialog.Builder()
                .setLayout(Res.layout("thee_ope_impl_maintain_privilege_has_recycle_dialog"))
                .setCancelable(true)
                .setWidth(Res.dimen("thee_ope_impl_dialog_width_304")));
        this.model = model;
        this.setOwnerActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag goes on the window before the base `onCreate` runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindContent() {
        // A transparent background hides the default dialog frame behind the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The close exposure is committed before any entry exposure.
        trackExposure(DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_close")));

        setClickListener(Res.id("thee_ope_impl_maintain_guide_has_recycle_iv_close"), this::onCloseClick);

        NetworkImageView channelIconView = findViewById(Res.id("thee_ope_impl_maintain_guide_has_recycle_niv_channel"));

        // An empty icon switches to the single-title view and hides the icon view; otherwise the
        // icon loads and the regular title view is filled.
        if (TextUtils.isEmpty(model.getIcon())) {
            setText(Res.id("thee_ope_impl_maintain_guide_has_recycle_tv_title_single"), model.getTitle());
            channelIconView.setVisibility(View.GONE);
        } else {
            NetworkImageLoader.newInstance(3)
                    .url(model.getIcon())
                    .extraHeaders("referer", "https://sdk.publisher.example")
                    .into(channelIconView);
            setText(Res.id("thee_ope_impl_maintain_guide_has_recycle_tv_title"), model.getTitle());
        }

        // This order fixes the order of exposure events: transfer, account, then welfare.
        bindTransferEntry(model.getTransferGame());
        bindAccountEntry(model.getRecovery());
        bindWechatEntry(model.getWelfare());

    }


    private void onCloseClick(View view) {
        // Dismissing fires `MaintainMessage`'s listener, which finishes the message; the click is
        // reported afterwards.
        dismiss();
        trackClick(DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_close")));
    }

    public final void bindTransferEntry(MaintainBaseEntity entity) {
        if (entity == null) return;

        // Views are looked up here rather than passed in, so each bind method depends only on this
        // layout's ids.
        NetworkImageView imageView =findViewById(Res.id("thee_ope_impl_maintain_privilege_has_recycle_transfer_niv_logo"));
        NetworkImageLoader.newInstance(3)
                .url(entity.getIconUrl())
                .extraHeaders("referer", "https://sdk.publisher.example")
                .defaultImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .errorImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .into(imageView);
        // The label is shown only when non-empty; the same label decides has-account in tracking.
        setVisible(Res.id("thee_ope_impl_maintain_privilege_tv_label"), !TextUtils.isEmpty(entity.getLabel()));
        TextView tvTitle = findViewById(Res.id("thee_ope_impl_maintain_privilege_has_recycle_transfer_tv_title"));
        // The transfer title is rendered as HTML markup; the account and welfare titles are plain
        // text.
        tvTitle.setText(Html.fromHtml(entity.getTitle()));
        TextView tvSub = findViewById(Res.id("thee_ope_impl_maintain_privilege_has_recycle_transfer_tv_sub"));
        tvSub.setText(entity.getSubtitle());
        // Selected and focused so a marquee subtitle can scroll; the account subtitle is set
        // without this.
        tvSub.setSelected(true);
        tvSub.requestFocus();
        setText(Res.id("thee_ope_impl_maintain_privilege_has_recycle_transfer_tv_btn"), entity.getButtonText());
        setClickListener(Res.id("thee_ope_impl_maintain_privilege_has_recycle_transfer_ll_btn"), new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                // This overwrites the shared static `source` that the account button also writes,
                // so the last button clicked decides its value.
                ImplEventId.EventAttribute.source = DLLRes.getString(Res.string("thee_ope_impl_transfer_game_click"));
                trackClick(DLLRes.getString(Res.string("thee_ope_impl_transfer_game_element_name")));
                // The settings skip flag wins first. Otherwise a required `VendingCheck` opens the
                // protocol only when installed, and starts the download when not. If not required,
                // the protocol opens directly.
                if (ImplOpeProvider.getInstance().getSettings().isVendingCheckSkipped()) {
                    openProtocol(entity);
                } else if (VendingCheck.isRequired()) {
                    if (VendingCheck.isInstalled()) {
                        openProtocol(entity);
                    } else {
                        new VendingAppDownload().start(PrivilegeHasRecycleDialog.this.getOwnerActivity(), true);
                    }
                } else {
                    openProtocol(entity);
                }
            }
        });

        // Reported after the transfer views and listener are bound.
        trackExposure(DLLRes.getString(Res.string("thee_ope_impl_transfer_game_element_name")));
    }

    private void bindAccountEntry(MaintainBaseEntity entity) {
        if (entity == null) return;

        // Account entry: an icon, three plain texts and a button; no label or HTML.
        NetworkImageView imageView = findViewById(Res.id("thee_ope_impl_maintain_guide_has_recycle_account_niv_logo"));
        NetworkImageLoader.newInstance(3)
                .url(entity.getIconUrl())
                .extraHeaders("referer", "https://sdk.publisher.example")
                .defaultImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .errorImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .into(imageView);
        setText(Res.id("thee_ope_impl_maintain_guide_has_recycle_account_tv_title"), entity.getTitle());
        setText(Res.id("thee_ope_impl_maintain_guide_has_recycle_account_tv_sub"), entity.getSubtitle());
        setText(Res.id("thee_ope_impl_maintain_guide_has_recycle_account_tv_btn"), entity.getButtonText());
        setClickListener(Res.id("thee_ope_impl_maintain_guide_has_recycle_account_ll_btn"), new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                // A different source string from the transfer button, written before the protocol
                // opens.
                ImplEventId.EventAttribute.source = DLLRes.getString(Res.string("thee_ope_impl_transfer_game_click_account"));
                openProtocol(entity);
                // The element name is the entity's own title. `trackClick` adds
                // `additional_information` only if that title equals the transfer element name
                // string.
                trackClick(entity.getTitle());
            }
        });
        // Exposure uses the same title, so exposure and click events for this entry share one
        // element name.
        trackExposure(entity.getTitle());
    }

    private void bindWechatEntry(MaintainBaseEntity entity) {
        if (entity == null) return;

        NetworkImageView imageView = findViewById(Res.id("thee_ope_impl_maintain_guide_has_recycle_wechat_niv_logo"));
        NetworkImageLoader.newInstance(3)
                .url(entity.getIconUrl())
                .extraHeaders("referer", "https://sdk.publisher.example")
                .defaultImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .errorImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .into(imageView);
        setText(Res.id("thee_ope_impl_maintain_guide_has_recycle_wechat_tv_title"), entity.getTitle());
        TextView tvSub = findViewById(Res.id("thee_ope_impl_maintain_guide_has_recycle_wechat_tv_sub"));
        tvSub.setText(entity.getSubtitle());
        tvSub.setSelected(true);
        tvSub.requestFocus();
        setText(Res.id("thee_ope_impl_maintain_guide_has_recycle_wechat_tv_btn"), entity.getButtonText());
        // If the title contains the vip string, that string is the element name; otherwise the
        // wechat string. For example, a title lacking the vip text reports the wechat name.
        String elementName = entity.getTitle().contains(DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_vip"))) ? DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_vip")) : DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_wechat"));
        setClickListener(Res.id("thee_ope_impl_maintain_guide_has_recycle_wechat_ll_btn"), new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                // The protocol opens before the click is reported.
                openProtocol(entity);
                trackClick(elementName);

            }
        });
        trackExposure(elementName);
    }

    private void openProtocol(MaintainBaseEntity entity) {
        // Parsed fresh from the entity's protocol on each click and performed against the owner
        // activity set in the constructor.
        OperateActionImpl.ProtocolSupportModel supportModel = new OperateActionImpl.ProtocolSupportModel();
        supportModel.parse(entity.getProtocol());
        OperateActionImpl.perform(getOwnerActivity(), supportModel);

    }

    private void trackExposure(String elementName) {
        // True when `transferGame` has a non-empty label; only consulted for the transfer element
        // name.
        boolean hasTransferAccount = !TextUtils.isEmpty(model.getTransferGame().getLabel());
        TrackEvent event = Tracker.make("floating_layer_exposure")
                .put("current_page", DLLRes.getString(Res.string("thee_ope_impl_maintain_current_page")))
                .put("element_name", elementName);
        // For example, a transfer exposure with a labelled `transferGame` carries the has_account
        // string; other elements get no extra field.
        if (elementName.equals(DLLRes.getString(Res.string("thee_ope_impl_transfer_game_element_name")))) {
            event.put("additional_information", DLLRes.getString(hasTransferAccount ?
                    Res.string("thee_ope_impl_maintain_privilege_has_account")
                    : Res.string("thee_ope_impl_maintain_privilege_has_not_account")));
        }
        event.commit();

    }

    private void trackClick(String elementName) {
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
     * No resources are held, so there is nothing to release.
     */
    @Override
    public void onRelease() {
    }
}
