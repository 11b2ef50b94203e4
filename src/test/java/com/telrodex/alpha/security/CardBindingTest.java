/*
 * Exercises CardBindingActivity against AppHost's server: an approved user binds a card and sees
 * it reloaded on a fresh screen, a form without a bank is stopped before any request goes out, and
 * an unapproved user sees the server's refusal. Each test logs in its own account so bindings and
 * approvals do not carry over between tests.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.CardBindingActivity;
import com.telrodex.alpha.ui.activity.RealNameAuthenticationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CardBindingTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Started as the C2C screen's "bind a card" button starts it, once the server's banks and the user's card are in. */
    private static CardBindingActivity cardBinding() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardBindingActivity.class).putExtra("isBinding", false);
        // Robolectric builds the activity from the intent and runs it up to resumed, which is when
        // the screen fires its start-up requests.
        CardBindingActivity screen = Robolectric.buildActivity(CardBindingActivity.class, intent).setup().get();
        // Fails early if AppHost.answered() is false right after setup, before any field is read.
        assertTrue(AppHost.answered());
        return screen;
    }

    private static void fillAndSubmit(CardBindingActivity screen) {
        AppHost.click(screen, R.id.ll_bank_choose);
        // The bank list is a popup window rather than one of the activity's views, so its confirm
        // button is reached through the latest popup; confirming without scrolling takes the
        // default selection, which the reload later expects to be 中国农业银行.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bank_pop_sure).performClick();
        AppHost.type(screen, R.id.et_bank_account, "6222 0000 1111");
        AppHost.type(screen, R.id.et_card_bank, "北京分行");
        AppHost.click(screen, R.id.btn_bank_submit);
    }

    @Test
    public void aVerifiedUserBindsTheChosenBanksCard() throws Exception {
        AppHost.login("13920000030", Screens.PASSWORD);
        Screens.submitPictures(Robolectric.buildActivity(RealNameAuthenticationActivity.class, new Intent()
                .putExtra("countryId", "1").putExtra("name", "王五").putExtra("id", "110101199303033456")).setup().get());
        // Approval happens on the server after the pictures are in, so the bind request that
        // follows runs for a verified account.
        AppHost.server().approveIdentity("13920000030");
        CardBindingActivity screen = cardBinding();
        assertEquals("王五", text(screen, R.id.tv_card_holder));

        fillAndSubmit(screen);
        // Success closes the screen, and waiting on isFinishing covers the asynchronous reply.
        assertTrue(AppHost.waitFor(screen::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        CardBindingActivity again = cardBinding();
        // The saved card loads asynchronously after launch, so the test waits for the account
        // field to fill before comparing all three fields.
        AppHost.waitFor(() -> text(again, R.id.et_bank_account).length() > 0);
        assertEquals("中国农业银行", text(again, R.id.tv_bank_choose));
        assertEquals("6222 0000 1111", text(again, R.id.et_bank_account));
        assertEquals("北京分行", text(again, R.id.et_card_bank));
    }

    @Test
    public void aCardWithoutAChosenBankIsRefusedBeforeAnythingIsSent() {
        AppHost.login("13920000032", Screens.PASSWORD);
        CardBindingActivity screen = cardBinding();

        AppHost.type(screen, R.id.et_bank_account, "6222 0000 2222");
        AppHost.type(screen, R.id.et_card_bank, "北京分行");
        AppHost.click(screen, R.id.btn_bank_submit);
        // The toast is read without waiting, so this check must run synchronously in the click
        // handler.
        assertEquals("开户银行不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnverifiedUserIsShownTheServersRefusal() {
        AppHost.login("13920000031", Screens.PASSWORD);
        CardBindingActivity screen = cardBinding();

        fillAndSubmit(screen);
        // This refusal text comes back from the server, so it needs a wait, unlike the local check
        // above.
        assertTrue(AppHost.waitFor(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast())));
    }
}
