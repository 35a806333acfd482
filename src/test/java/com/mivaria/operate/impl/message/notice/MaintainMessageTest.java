/*
 * Checks MaintainMessage and MaintainModel against cards built from JSON. card fills welfare,
 * recovery and transferGame entries, plus a gameCard array that mixes two entry objects with a
 * plain string. The tests show each card_type from 1 to 6 as its own dialog class. They follow
 * button clicks to the started activity, the download request and the tracked events, and they
 * parse card lists. Settings are seeded through TestSdk.setting before a message is shown, because
 * the transfer button's path depends on them.
 */
package com.mivaria.operate.impl.message.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mivaria.operate.TestSdk;
import com.mivaria.operate.impl.provider.ImplOpeProvider;
import com.mivaria.operate.support.Res;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaintainMessageTest {

    /**
     * Indexed by card_type minus one, so card_type 1 maps to VipWeChatDialog and card_type 6 to
     * PrivilegeHasRecycleDialog.
     */
    private static final List<Class<?>> DIALOGS = Arrays.asList(VipWeChatDialog.class, RecycleAccountDialog.class,
            GuideDialog.class, GuideHasRecycleDialog.class, PrivilegeDialog.class, PrivilegeHasRecycleDialog.class);

    /**
     * The protocol is a fixed prefix plus the title with spaces turned into underscores. For
     * example, "VIP group" gives a protocol ending in VIP_group, which the click tests match.
     */
    private static JSONObject entry(String title, String label) throws Exception {
        return new JSONObject().put("title", title).put("subtitle", title + " sub").put("buttonText", "Go")
                .put("label", label).put("protocol", "https://maintain.example/" + title.replace(' ', '_'));
    }

    private static JSONObject card(String cardType, String label) throws Exception {
        // The string placed between the two game-card objects shows that parsing skips entries
        // that are not objects.
        return new JSONObject().put("card_type", cardType).put("title", "Card " + cardType)
                .put("welfare", entry("VIP group", "")).put("recovery", entry("Recover", ""))
                .put("transferGame", entry("Move", label))
                .put("gameCard", new JSONArray().put(entry("Game A", "")).put("not a card").put(entry("Game B", "")));
    }

    private static MaintainMessage show(JSONObject card) {
        // show is given null, and the test reaches the dialog afterwards through the message's
        // dialog field.
        MaintainMessage message = new MaintainMessage(0, card);
        message.show(null);
        return message;
    }

    @Test
    public void eachCardTypeShowsItsDialogAndDismissingFinishesTheMessage() throws Exception {
        TestSdk.start(false);
        for (int type = 1; type <= 6; type++) {
            MaintainMessage message = show(card(String.valueOf(type), ""));
            assertSame(DIALOGS.get(type - 1), message.dialog.getClass());
            List<String> texts = TestSdk.texts(message.dialog.getWindow().getDecorView());
            assertTrue(texts.containsAll(Arrays.asList("Card " + type, "VIP group", "VIP group sub", "Go")));
            // Expected text by type: Recover on 2, 4 and 6, both game cards on 3 and 4, and Move
            // on 5 and 6. The title and the welfare entry appear on every type.
            assertEquals(type == 2 || type == 4 || type == 6, texts.contains("Recover"));
            assertEquals(type == 3 || type == 4, texts.containsAll(Arrays.asList("Game A", "Game B")));
            assertEquals(type >= 5, texts.contains("Move"));
            assertFalse(message.isFinished());
            message.dismissDialog();
            // Idling the main looper lets queued work run before isFinished is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(message.isFinished());
        }
        // An empty or unknown card_type opens no dialog and finishes the message straight away.
        for (String cardType : Arrays.asList("", "9")) {
            MaintainMessage message = show(new JSONObject().put("card_type", cardType));
            assertNull(message.dialog);
            assertTrue(message.isFinished());
        }
    }

    @Test
    public void welfareAndRecoveryButtonsOpenTheirProtocolAndTrackTheClick() throws Exception {
        Activity activity = TestSdk.start(false);
        MaintainMessage message = show(card("4", ""));
        message.dialog.findViewById(Res.id("thee_ope_impl_maintain_guide_has_recycle_wechat_ll_btn")).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // started by the latest click.
        assertEquals("https://maintain.example/VIP_group", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("VIP", TestSdk.lastEvent("floating_layer_click").getString("element_name"));
        message.dialog.findViewById(Res.id("thee_ope_impl_maintain_guide_has_recycle_account_ll_btn")).performClick();
        assertEquals("https://maintain.example/Recover", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Recover", TestSdk.lastEvent("floating_layer_click").getString("element_name"));
    }

    /** The additional information of the transfer element's last event of that name. */
    private static String transferInformation(String event) throws Exception {
        // Keeps the last match, so the newest transfer_game event wins, and returns null when
        // there is none.
        String information = null;
        for (JSONObject properties : TestSdk.events(event)) {
            if (properties.getString("element_name").equals("transfer_game")) {
                information = properties.getString("additional_information");
            }
        }
        return information;
    }

    private static void clickTransfer(MaintainMessage message) {
        message.dialog.findViewById(Res.id("thee_ope_impl_maintain_privilege_transfer_ll_btn")).performClick();
    }

    @Test
    public void transferOpensTheProtocolOrDownloadsTheMissingVendingApp() throws Exception {
        Activity activity = TestSdk.start(false);
        // With the vending check skipped, the transfer button opens its protocol. Once the check
        // is back on and REQUIRED_KEY is set, a transfer click starts a download and shows a toast
        // instead of an activity.
        TestSdk.setting(ImplOpeProvider.Settings.VENDING_CHECK_SKIPPED_KEY, true);
        TestSdk.setting(VendingCheck.REQUIRED_KEY, true);
        clickTransfer(show(card("5", "")));
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, protocol.getAction());
        assertEquals("https://maintain.example/Move", protocol.getDataString());
        // An empty transferGame label is expected to give has_not_account and a non-empty one
        // has_account, in both the exposure event and the click event.
        assertEquals("has_not_account", transferInformation("floating_layer_exposure"));
        assertEquals("has_not_account", transferInformation("floating_layer_click"));

        TestSdk.setting(ImplOpeProvider.Settings.VENDING_CHECK_SKIPPED_KEY, false);
        clickTransfer(show(card("5", "Account found")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Res.getString(Res.string("thee_ope_impl_vending_download_started")), ShadowToast.getTextOfLatestToast());
        assertEquals("has_account", transferInformation("floating_layer_exposure"));
        assertEquals("has_account", transferInformation("floating_layer_click"));
    }

    @Test
    public void parseListTakesTheFirstCardAndGameCardsAppendObjectsOnly() throws Exception {
        TestSdk.start(false);
        MaintainModel model = new MaintainModel();
        // Only the first card of the list is expected to be kept: card_type 3, no transfer game,
        // and its two game-card objects without the string.
        model.parseList(new JSONObject().put("list", new JSONArray().put(card("3", "")).put(card("5", ""))));
        assertEquals("3", model.getCardType());
        assertNull(model.getTransferGame());
        assertEquals(2, model.getGameCards().size());
        // A second parseGameCards appends instead of replacing, which doubles the list to four
        // titles in order.
        model.parseGameCards(card("3", ""));
        assertEquals(Arrays.asList("Game A", "Game B", "Game A", "Game B"), Arrays.asList(
                model.getGameCards().stream().map(MaintainBaseEntity::getTitle).toArray()));
    }
}
