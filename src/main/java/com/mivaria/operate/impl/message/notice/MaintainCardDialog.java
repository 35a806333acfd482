/*
 * Shared binding for maintain cards 1 to 4. bindContent tracks the close button's exposure, wires
 * the close click and fills the header, then calls the subclass's bindEntries, which picks among
 * bindGameCards, bindRecovery and bindWelfare. Every entry goes through bindEntry, which loads its
 * icon, sets its texts and tracks an exposure. On click, bindEntry may write the click source,
 * then opens the protocol link on the owner activity and tracks the click. All events share one
 * current page string and differ by element name.
 */
package com.mivaria.operate.impl.message.notice;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaria.operate.impl.report.ImplEventId;
import com.mivaria.operate.impl.support.DLLRes;
import com.mivaria.operate.impl.support.app.AbsDialog;
import com.mivaria.operate.impl.vending.action.OperateActionImpl;
import com.mivaria.operate.impl.vending.download.VendingAppDownload;
import com.mivaria.operate.support.Res;
import com.mivaria.operate.support.app.OnPreventMultipleClickListener;
import com.mivaria.operate.support.network.NetworkImageLoader;
import com.mivaria.operate.support.network.NetworkImageView;
import com.mivaria.operate.support.track.Tracker;

import java.util.List;

/**
 * Base of the maintain cards without a transfer entry (types 1 to 4), in PrivilegeDialog's style:
 * a header with the channel icon or a single-line title, a close button, and one entry a section
 * whose button opens the entry's protocol. Their layouts share the guide_has_recycle ids.
 */
abstract class MaintainCardDialog extends AbsDialog {

    /**
     * Common id prefix; recovery and welfare views are found by this prefix plus account_ or
     * wechat_, so every card layout must use these ids.
     */
    static final String IDS = "thee_ope_impl_maintain_guide_has_recycle_";

    private final String icon;
    private final String title;

    MaintainCardDialog(Activity activity, String layout, String icon, String title) {
        super(activity, new Builder()
                .setLayout(Res.layout(layout))
                .setCancelable(true)
                .setWidth(Res.dimen("thee_ope_impl_dialog_width_304")));
        this.icon = icon;
        this.title = title;
        setOwnerActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before the base onCreate runs, so the status bar is hidden
        // while the card shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindContent() {
        String close = DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_close"));
        // The close button's exposure is tracked once per bind, before any entry's exposure.
        track("floating_layer_exposure", close);
        setClickListener(Res.id(IDS + "iv_close"), v -> {
            dismiss();
            track("floating_layer_click", close);
        });
        NetworkImageView channelIconView = findViewById(Res.id(IDS + "niv_channel"));
        // With no icon, the single-line title is used and the icon view is gone. Otherwise the
        // icon is loaded and the other title view is filled, so only one of the two title views
        // gets text.
        if (TextUtils.isEmpty(icon)) {
            setText(Res.id(IDS + "tv_title_single"), title);
            channelIconView.setVisibility(View.GONE);
        } else {
            NetworkImageLoader.newInstance(3)
                    .url(icon)
                    .extraHeaders("referer", VendingAppDownload.REFERER)
                    .into(channelIconView);
            setText(Res.id(IDS + "tv_title"), title);
        }
        bindEntries();
    }

    abstract void bindEntries();

    /** Adds a row to the layout's game card list for each game card. */
    final void bindGameCards(List<MaintainBaseEntity> gameCards) {
        ViewGroup list = findViewById(Res.id(IDS + "ll_game_cards"));
        // Expects a non-null list; an empty list adds no rows. Each card gets one row, in list
        // order, bound with the game card prefix and tracked under the card's title.
        for (MaintainBaseEntity card : gameCards) {
            View row = getLayoutInflater().inflate(Res.layout("thee_ope_impl_maintain_game_card"), list, false);
            list.addView(row);
            bindEntry(row, "thee_ope_impl_maintain_game_card_", card, card.getTitle(), null);
        }
    }

    final void bindRecovery(MaintainBaseEntity entity) {
        // A recovery click sets the click source to the transfer account string before the link
        // opens; the element name is the entity's title.
        bindEntry(getWindow().getDecorView(), IDS + "account_", entity, entity.getTitle(),
                DLLRes.getString(Res.string("thee_ope_impl_transfer_game_click_account")));
    }

    /** The element name is the vip string when the title contains it, otherwise the wechat one. */
    final void bindWelfare(MaintainBaseEntity entity) {
        String vip = DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_vip"));
        // For example, a title that contains the vip string is tracked as vip, and any other title
        // as wechat.
        bindEntry(getWindow().getDecorView(), IDS + "wechat_", entity, entity.getTitle().contains(vip)
                ? vip : DLLRes.getString(Res.string("thee_ope_impl_maintain_element_name_wechat")), null);
    }

    /**
     * Binds the entry's views, named ids + niv_logo, tv_title, tv_sub, tv_btn and ll_btn, under
     * root. A click sets the source, when there is one, then opens the protocol and tracks.
     */
    private void bindEntry(View root, String ids, MaintainBaseEntity entity, String elementName, String source) {
        NetworkImageLoader.newInstance(3)
                .url(entity.getIconUrl())
                .extraHeaders("referer", VendingAppDownload.REFERER)
                .defaultImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .errorImageResId(Res.drawable("thee_ope_impl_net_ic_default"))
                .into(root.findViewById(Res.id(ids + "niv_logo")));
        ((TextView) root.findViewById(Res.id(ids + "tv_title"))).setText(entity.getTitle());
        TextView tvSub = root.findViewById(Res.id(ids + "tv_sub"));
        tvSub.setText(entity.getSubtitle());
        // A TextView's marquee scrolls only while it is selected or focused, so the subtitle is
        // selected.
        tvSub.setSelected(true);
        ((TextView) root.findViewById(Res.id(ids + "tv_btn"))).setText(entity.getButtonText());
        root.findViewById(Res.id(ids + "ll_btn")).setOnClickListener(new OnPreventMultipleClickListener() {
            @Override
            public void OnPreventMultipleClick(View v) {
                if (source != null) {
                    // Only recovery passes a source, so the other entries leave the previous value
                    // in place.
                    ImplEventId.EventAttribute.source = source;
                }
                OperateActionImpl.ProtocolSupportModel supportModel = new OperateActionImpl.ProtocolSupportModel();
                supportModel.parse(entity.getProtocol());
                // parse keeps the protocol string as the URL, and perform opens it with
                // ACTION_VIEW on the owner activity.
                OperateActionImpl.perform(getOwnerActivity(), supportModel);
                track("floating_layer_click", elementName);
            }
        });
        // One exposure is tracked per bound entry, at bind time rather than on click.
        track("floating_layer_exposure", elementName);
    }

    private void track(String event, String elementName) {
        // current_page is the same maintain page string for every event of these cards.
        Tracker.make(event)
                .put("current_page", DLLRes.getString(Res.string("thee_ope_impl_maintain_current_page")))
                .put("element_name", elementName)
                .commit();
    }

    @Override
    public void onRelease() {
    }
}
