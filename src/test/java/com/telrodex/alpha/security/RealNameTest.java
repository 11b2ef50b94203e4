/*
 * Runs the real-name flow from the mine tab: the form checks the name locally and forwards the
 * country, name and number, the picture screen submits them, and the mine tab then shows review
 * and, once the server approves, the finished page. Robolectric neither launches started
 * activities nor passes results between them, so each hop is built from the recorded intent and
 * results are handed back by hand.
 */
package com.telrodex.alpha.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.RealNameAuthenticationActivity;
import com.telrodex.alpha.ui.activity.SMDoneActivity;
import com.telrodex.alpha.ui.activity.SMRZActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the real name form from the "mine" tab once the server's countries are in. */
    private static SMRZActivity form(MainActivity main) {
        AppHost.click(main, R.id.rl_real_name);
        // The started intent is only recorded, so the form is built from it in order to run.
        SMRZActivity form = Robolectric.buildActivity(SMRZActivity.class, AppHost.nextStarted(main, SMRZActivity.class)).setup().get();
        // The country spinner shows 中国 only after the server's country list has loaded.
        assertTrue(AppHost.waitFor(() -> "中国".equals(text(form, R.id.spinner_country))));
        return form;
    }

    @Test
    public void formRefusesANonChineseNameForChinaAndPassesNameAndNumberOn() {
        AppHost.login("13920000020", Screens.PASSWORD);
        SMRZActivity form = form(AppHost.mineTab());

        AppHost.type(form, R.id.et_name, "Zhang San");
        AppHost.type(form, R.id.et_card_code, "110101199001011234");
        AppHost.click(form, R.id.btn_realName_next);
        // For China a Latin name is refused on the device, so the toast is checked without
        // waiting.
        assertEquals("请填写正确的中文姓名", ShadowToast.getTextOfLatestToast());
        AppHost.type(form, R.id.et_name, "张三");
        AppHost.click(form, R.id.btn_realName_next);
        Intent upload = AppHost.nextStarted(form, RealNameAuthenticationActivity.class);
        // China is passed on as country id 1.
        assertEquals("1", upload.getStringExtra("countryId"));
        assertEquals("张三", upload.getStringExtra("name"));
        assertEquals("110101199001011234", upload.getStringExtra("id"));
    }

    @Test
    public void threePicturesSubmitTheVerificationAndTheMineTabThenOpensTheFinishedPage() throws Exception {
        AppHost.login("13920000021", Screens.PASSWORD);
        MainActivity main = AppHost.mineTab();
        SMRZActivity form = form(main);
        AppHost.type(form, R.id.et_name, "李四");
        AppHost.type(form, R.id.et_card_code, "110101199202022345");
        AppHost.click(form, R.id.btn_realName_next);
        Intent uploadIntent = AppHost.nextStarted(form, RealNameAuthenticationActivity.class);
        RealNameAuthenticationActivity upload = Robolectric.buildActivity(RealNameAuthenticationActivity.class, uploadIntent).setup().get();

        Screens.submitPictures(upload);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        // Delivers the upload screen's OK result to the form, as the platform would when the
        // upload finishes.
        shadowOf(form).receiveResult(uploadIntent, Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        // The form closes and reports code 12 to the mine tab, which the next line feeds back to
        // it.
        assertEquals(12, shadowOf(form).getResultCode());
        shadowOf(main).receiveResult(form.getIntent(), 12, null);
        assertEquals("审核中", text(main, R.id.tv_sm_state));

        // the check waits for the platform's review
        assertEquals("审核中", text(AppHost.mineTab(), R.id.tv_sm_state));
        // Approval on the server is what turns the state to 已认证 on the next fresh mine tab.
        AppHost.server().approveIdentity("13920000021");
        MainActivity again = AppHost.mineTab();
        assertEquals("已认证", text(again, R.id.tv_sm_state));
        AppHost.click(again, R.id.rl_real_name);
        // For a verified account the real-name row opens SMDoneActivity, which shows what was
        // submitted.
        SMDoneActivity done = AppHost.follow(again, SMDoneActivity.class);
        assertEquals("中国", text(done, R.id.tv_country));
        assertEquals("李四", text(done, R.id.tv_name));
        assertEquals("110101199202022345", text(done, R.id.tv_card_num));
    }
}
