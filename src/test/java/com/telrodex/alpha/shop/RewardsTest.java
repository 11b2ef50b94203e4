/*
 * Starts reward screens directly and checks what each loads from the server: the per-coin fee
 * list, the commission page as applicant and as volunteer, the user's reward list, and the
 * candy-to-SPO exchange with its record. Screens fill asynchronously, so each test polls with
 * AppHost.waitFor before reading a view. Accounts that apply or exchange are logged in and given a
 * verified identity on the server first.
 */
package com.telrodex.alpha.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.ExchangeCenterActivity;
import com.telrodex.alpha.ui.activity.ExchangeRecordActivity;
import com.telrodex.alpha.ui.activity.InvitationToReturnActivity;
import com.telrodex.alpha.ui.activity.MyRewardActivity;
import com.telrodex.alpha.ui.activity.SxfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reward screens that nothing in the app opens: started directly, with the extra they read. */
public class RewardsTest extends AppTest {

    @Test
    public void feeListShowsEachCoinsFees() {
        SxfActivity fees = Robolectric.buildActivity(SxfActivity.class).setup().get();
        RecyclerView list = (RecyclerView) fees.findViewById(R.id.rcv);
        // Waits for the first row, which is expected to be USDT with a 0.2% rate and the other
        // three figures as the server serves them.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0));
        View usdt = list.getChildAt(0);
        assertEquals("USDT", text(usdt, R.id.tv_name));
        assertEquals("0.2%", text(usdt, R.id.tv_jjsxf));
        assertEquals("1", text(usdt, R.id.tv_tbsxf));
        assertEquals("10", text(usdt, R.id.tv_dbzd));
        assertEquals("50000", text(usdt, R.id.tv_drzd));
    }

    /**
     * The screen is built with the volunteerStatus extra. The test uses NO for the applicant
     * layout and YES for the volunteer layout, on the same logged-in account.
     */
    private static InvitationToReturnActivity invitation(String volunteerStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationToReturnActivity.class);
        intent.putExtra("volunteerStatus", volunteerStatus);
        return Robolectric.buildActivity(InvitationToReturnActivity.class, intent).setup().get();
    }

    @Test
    public void applyAsVolunteerThenSeeTheInviteCode() {
        AppHost.login("13970000004", "abc12345");
        AppHost.server().seedVerified("13970000004", "123456");
        InvitationToReturnActivity apply = invitation("NO");
        assertTrue(apply.findViewById(R.id.ll_commission_apply).isShown());
        assertTrue(!apply.findViewById(R.id.tv_commission_invite_code).isShown());
        apply.findViewById(R.id.ll_commission_apply).performClick();
        // After the server accepts the application, the applying row becomes visible and the apply
        // row becomes GONE, not merely hidden.
        assertTrue(AppHost.waitFor(() -> apply.findViewById(R.id.ll_commission_applying).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, apply.findViewById(R.id.ll_commission_apply).getVisibility());

        InvitationToReturnActivity volunteer = invitation("YES");
        TextView rate = (TextView) volunteer.findViewById(R.id.tv_commission_rate);
        assertTrue(AppHost.waitFor(() -> "20%".equals(rate.getText().toString())));
        assertEquals("0", ((TextView) volunteer.findViewById(R.id.tv_commission_invite_number)).getText().toString());
        // A new volunteer has no invitees, so the count is 0, and the link carries the invite code
        // as a code query parameter.
        assertTrue(((TextView) volunteer.findViewById(R.id.tv_commission_invite_link)).getText().toString().contains("/invite?code="));
        assertTrue(rate.isShown() && volunteer.findViewById(R.id.tv_commission_invite_link).isShown());
        View invites = volunteer.findViewById(R.id.rcv_commission_invite_records);
        View commissions = volunteer.findViewById(R.id.rcv_commission);
        // The invite list shows first. Tapping the return row swaps it for the commission list.
        assertTrue(invites.isShown() && !commissions.isShown());
        AppHost.click(volunteer, R.id.rl_commission_return);
        assertTrue(!invites.isShown() && commissions.isShown());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myRewardsListTheRegistrationCandy() {
        AppHost.login("13970000005", "abc12345");
        MyRewardActivity rewards = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        RecyclerView list = (RecyclerView) rewards.findViewById(R.id.rv_my_reward);
        // A fresh account is expected to hold exactly one reward, the registration reward, which
        // makes the total 100.0.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 1));
        assertEquals("注册奖励", text(list.getChildAt(0), R.id.tv_reward_type));
        assertEquals("100.0", text(rewards.getWindow().getDecorView(), R.id.tv_reward_total));
    }

    @Test
    public void exchangeCandyForSpoAndFindItInTheRecord() {
        AppHost.login("13970000006", "abc12345");
        AppHost.server().seedVerified("13970000006", "123456");
        ExchangeCenterActivity exchange = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        View screen = exchange.getWindow().getDecorView();
        // Waits for the 100-candy balance to load before any amount is typed.
        assertTrue(AppHost.waitFor(() -> "100".equals(text(screen, R.id.tv_total_candy))));
        ((EditText) exchange.findViewById(R.id.et_exchange_candy)).setText("50");
        exchange.findViewById(R.id.btn_exchange).performClick();
        // An amount of 50 is refused at once with a toast saying the amount must be a whole
        // multiple of 100.
        assertEquals("兑换的ITX数量必须是100的整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) exchange.findViewById(R.id.et_exchange_candy)).setText("100");
        // Typing 100 updates the SPO preview straight away to 1.00, so 100 candy gives 1 SPO.
        assertEquals("1.00", text(screen, R.id.tv_exchange_candy));
        exchange.findViewById(R.id.btn_exchange).performClick();
        // The exchange spends the whole 100, so the balance reads 0.
        assertTrue(AppHost.waitFor(() -> "0".equals(text(screen, R.id.tv_total_candy))));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        exchange.findViewById(R.id.tv_title_right).performClick();
        ExchangeRecordActivity record = AppHost.follow(exchange, ExchangeRecordActivity.class);
        RecyclerView list = (RecyclerView) record.findViewById(R.id.rcv_exchange_record);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 1));
        // The record shows the same 1 SPO, written as 1.0 followed by the coin name.
        assertEquals("1.0SPO", text(list.getChildAt(0), R.id.tv_exchange_amount));
    }
}
