/*
 * Drives the consent, agreement and upgrade dialogs the way a user would, and collects every
 * AlResult passed to their callback in results. CheckProtocolDialog is built directly from a
 * ProtocolEntity's JSON. ProtocolModel and ProtocolUpgradeModel show their dialogs from static
 * calls, so the test picks up those dialogs with ShadowDialog.getLatestDialog. Buttons are clicked
 * by resource name, including ActionDialog's positive and negative ids. Outcomes are read from
 * whether the dialog is showing, the started intent, toasts and the tracked events.
 */
package com.mivaria.operate.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaria.operate.TestSdk;
import com.mivaria.operate.account.dialog.ProtocolEntity;
import com.mivaria.operate.support.AlResult;
import com.mivaria.operate.support.Res;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list. Callbacks
     * append in the order they fire, so results.get(n) is the n-th answer.
     */
    private final List<AlResult<Void>> results = new ArrayList<>();

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(Res.id(id));
    }

    private static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    /**
     * The login type passed is phone, which chooses the phone tips and appears as phone_login in
     * the tracked agree event.
     */
    private CheckProtocolDialog consent(Activity activity, String json) throws Exception {
        CheckProtocolDialog dialog = new CheckProtocolDialog(activity, new ProtocolEntity(new JSONObject(json)),
                "phone", results::add);
        dialog.show();
        return dialog;
    }

    @Test
    public void consentShowsTheTipsOpensLinksAndCallsBackOnlyOnAccept() throws Exception {
        Activity activity = TestSdk.start(false);
        // The title is HTML: the link text stays, and the anchor becomes a ClickableSpan that
        // opens its href in an ACTION_VIEW intent.
        CheckProtocolDialog dialog = consent(activity, "{\"title\":\"Read the <a href='https://terms.example/user'>terms</a>\","
                + "\"phone_tips\":\"Phone tips\",\"onekey_tips\":\"Onekey tips\",\"accept_text\":\"Agree\"}");
        assertEquals("Phone tips", ((TextView) view(dialog, "thee_ope_account_check_protocol_id_atv_tips")).getText().toString());
        TextView title = (TextView) view(dialog, "thee_ope_account_check_protocol_id_atv_title");
        assertEquals("Read the terms", title.getText().toString());
        Spanned titleText = (Spanned) title.getText();
        // The span is clicked directly, since a click on the TextView as a whole aims at no
        // particular span.
        titleText.getSpans(0, titleText.length(), ClickableSpan.class)[0].onClick(title);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://terms.example/user", link.getDataString());

        click(dialog, "thee_ope_account_check_protocol_id_tv_accept");
        assertEquals(1, results.size());
        assertSame(AlResult.OK, results.get(0));
        assertFalse(dialog.isShowing());
        JSONObject agree = TestSdk.lastEvent("policy_check_click");
        assertEquals("policy_agree", agree.getString("element_name"));
        assertEquals("phone_login", agree.getString("login_type"));

        // Closing with the close icon dismisses the dialog without calling back, so results stays
        // at one entry.
        CheckProtocolDialog closed = consent(activity, "{\"accept_text\":\"Agree\"}");
        click(closed, "thee_ope_account_check_protocol_id_iv_close");
        assertFalse(closed.isShowing());
        assertEquals(1, results.size());

        // With no accept_text, the accept button is hidden.
        assertEquals(View.GONE, view(consent(activity, "{}"), "thee_ope_account_check_protocol_id_tv_accept").getVisibility());
    }

    private Dialog agreement(Activity activity, String positiveType, String negativeType) throws Exception {
        // An empty positiveType also sets an empty positive text, which gives the hidden-button
        // case checked at the end.
        ProtocolModel.show(activity, new ProtocolModel.AgreementEntity(new JSONObject()
                .put("title", "Agreement").put("content", "Content").put("read", "Read")
                .put("positive_text", positiveType.isEmpty() ? "" : "Agree").put("positive_type", positiveType)
                .put("negative_text", "Disagree").put("negative_type", negativeType)), "policy_popup_click", results::add);
        // ProtocolModel.show returns nothing, so the dialog it just showed is taken from
        // Robolectric's record of the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementNeedsTheNetworkToAgreeAndAnswersEachButtonType() throws Exception {
        Activity activity = TestSdk.start(false);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline attempt.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Dialog dialog = agreement(activity, "ok", "cancel");
        // With no active network, agreeing shows the login error toast, leaves the dialog open and
        // sends no result.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(dialog, "thee_ope_action_id_tv_positive");
        assertEquals(Res.getString(Res.string("thee_ope_account_login_error")), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(dialog, "thee_ope_action_id_tv_positive");
        assertFalse(dialog.isShowing());
        assertSame(AlResult.OK, results.get(0));
        // agree_type is expected to be 2 for this agreement and 1 for the upgrade dialog further
        // down.
        assertEquals("2", TestSdk.lastEvent("protocol_consent_trace").getString("agree_type"));
        assertEquals("policy_click_agree", TestSdk.lastEvent("policy_popup_click").getString("element_name"));

        // Negative answers map by type: cancel gives code 1 and kill_process gives code 5.
        click(agreement(activity, "ok", "cancel"), "thee_ope_action_id_tv_negative");
        assertEquals(1, results.get(1).code);
        click(agreement(activity, "ok", "kill_process"), "thee_ope_action_id_tv_negative");
        assertEquals(5, results.get(2).code);
        assertEquals(View.GONE, view(agreement(activity, "", "cancel"), "thee_ope_action_id_tv_positive").getVisibility());
    }

    private Dialog upgrade() throws Exception {
        // protocol_id and version from this JSON are expected back unchanged in the consent trace.
        ProtocolUpgradeModel.show(new ProtocolUpgradeModel.ProtocolUpgradeEntity(new JSONObject()
                .put("title", "Update").put("content", "New terms").put("protocol_id", "p7").put("version", "3")
                .put("positive_text", "Agree").put("positive_type", "ok")
                .put("negative_text", "Disagree").put("negative_type", "cancel")), results::add);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void upgradeAgreeTracesBothConsentsAndCancelDisagrees() throws Exception {
        TestSdk.start(false);
        Dialog dialog = upgrade();
        click(dialog, "thee_ope_action_id_tv_positive");
        assertFalse(dialog.isShowing());
        assertSame(AlResult.OK, results.get(0));
        // Exactly one policy_update_consent event is expected for a single agree.
        assertEquals(1, TestSdk.events("policy_update_consent").size());
        JSONObject trace = TestSdk.lastEvent("protocol_consent_trace");
        assertEquals("p7", trace.getString("protocol_id"));
        assertEquals("1", trace.getString("agree_type"));
        assertEquals("3", trace.getString("version"));

        // Disagreeing reports code 1 and logs policy_click_cancel under the update popup's click
        // event.
        click(upgrade(), "thee_ope_action_id_tv_negative");
        assertEquals(1, results.get(1).code);
        assertEquals("policy_click_cancel", TestSdk.lastEvent("policy_update_popup_click").getString("element_name"));
    }
}
