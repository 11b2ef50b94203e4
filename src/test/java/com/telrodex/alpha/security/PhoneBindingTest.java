/*
 * Walks the two-step phone change from the security centre, including a wrong code being refused
 * with the SMS-code message before the right one goes through. The second test verifies the old
 * phone through a code sent to the bound email instead.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AQZXActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.PhoneBindingActivity;
import com.telrodex.alpha.ui.activity.PhoneBindingNextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneBindingTest extends AppTest {

    @Test
    public void oldPhonesCodeThenNewPhonesCodeChangeTheBoundPhoneAndAWrongCodeIsNamedAsTheSmsCode() {
        AQZXActivity centre = Screens.securityCentre("13920000003");
        AppHost.click(centre, R.id.rl_phone_binding);
        PhoneBindingActivity first = AppHost.follow(centre, PhoneBindingActivity.class);

        AppHost.click(first, R.id.tv_phone_binding_send);
        // Waiting for the sent toast ensures a code exists before a wrong one is tried.
        AppHost.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The test relies on 000000 not matching the issued code.
        AppHost.type(first, R.id.et_phone_binding_code, "000000");
        AppHost.click(first, R.id.btn_phone_binding_next);
        assertTrue(AppHost.waitFor(() -> "短信验证码有误".equals(ShadowToast.getTextOfLatestToast())));
        AppHost.type(first, R.id.et_phone_binding_code, AppHost.server().lastCode("13920000003"));
        AppHost.click(first, R.id.btn_phone_binding_next);
        // 0 is View.VISIBLE; the progress bar hides once the server has answered.
        AppHost.waitFor(() -> first.findViewById(R.id.pb_phone_bind).getVisibility() != 0);
        PhoneBindingNextActivity next = AppHost.follow(first, PhoneBindingNextActivity.class);

        AppHost.type(next, R.id.et_phone_next_binding, "13920000033");
        // Clears the first step's 验证码已发送 toast, which would otherwise satisfy the wait below at
        // once.
        ShadowToast.reset();
        AppHost.click(next, R.id.tv_phone_binding_next_send);
        AppHost.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.type(next, R.id.et_phone_next_code, AppHost.server().lastCode("13920000033"));
        AppHost.click(next, R.id.btn_phone_binding_sure);
        AppHost.waitFor(next::isFinishing);
        // The change ends by returning to MainActivity.
        AppHost.nextStarted(next, MainActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        AQZXActivity after = AppHost.securityCentre();
        // The new number is masked the same way: 13920000033 shows as 139*****033.
        assertEquals("139*****033", ((TextView) after.findViewById(R.id.tv_secure_phone_number)).getText().toString());
    }

    @Test
    public void theOldPhoneCanBeVerifiedWithACodeSentToTheBoundEmail() {
        // Binding the email first sends codes to both the email and the phone.
        AQZXActivity centre = Screens.securityCentre("13920000034", "pb@g3.test");
        AppHost.click(centre, R.id.rl_phone_binding);
        PhoneBindingActivity first = AppHost.follow(centre, PhoneBindingActivity.class);
        // The email's latest code from that binding; newCode waits for a different one.
        String old = AppHost.server().lastCode("pb@g3.test");

        // Moves verification from the phone to the bound email.
        AppHost.click(first, R.id.tv_phone_binding_switch);
        AppHost.click(first, R.id.tv_phone_binding_send);
        AppHost.type(first, R.id.et_phone_binding_code, Screens.newCode("pb@g3.test", old));
        AppHost.click(first, R.id.btn_phone_binding_next);
        AppHost.follow(first, PhoneBindingNextActivity.class);
    }
}
