/*
 * Tests withdrawing coins from the assets screen against the stub server. verified credits 100
 * USDT and marks the account verified with trade password 123456, checking that the server returns
 * the secret apply uses for the one-time code. sellScreen opens the USDT withdraw screen once its
 * available balance shows. apply fills in the form and clicks apply. If a password popup is
 * showing, it types the password on the popup's keypad and confirms. The tests cover the fee and
 * new balance, refused amounts and passwords, the identity popup for unverified accounts, scanning
 * a deposit QR code into the address, and the withdrawal's record.
 */
package com.telrodex.alpha.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.stub.StubServer;
import com.telrodex.alpha.ui.activity.AssetBillActivity;
import com.telrodex.alpha.ui.activity.AssetBuyActivity;
import com.telrodex.alpha.ui.activity.AssetsActivity;
import com.telrodex.alpha.ui.activity.AssetSellActivity;
import com.telrodex.alpha.ui.activity.SMRZActivity;
import com.telrodex.alpha.ui.activity.ScanActivity;
import com.telrodex.alpha.ui.activity.SellBillDetailsActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTest {
    /**
     * Secret that seedVerified must return; apply derives the code from it and the current time,
     * so the code matches what the stub server expects at that moment.
     */
    private static final String GOOGLE_SECRET = "JBFHX9CSUMMI2IFV";

    /** A verified account holding 100 USDT, with its assets screen open. */
    static AssetsActivity verified(String account) {
        AssetsActivity assets = AssetsTest.assets(account, "USDT", 100);
        assertEquals(GOOGLE_SECRET, AppHost.server().seedVerified(account, "123456"));
        return assets;
    }

    /** The withdraw screen opened from the USDT row, once the coin's limits have arrived. */
    static AssetSellActivity sellScreen(AssetsActivity assets) {
        AssetSellActivity sell = AssetsTest.open(assets, "USDT", R.id.bt_sell, AssetSellActivity.class);
        assertTrue(AppHost.waitFor(() -> "100.0000".equals(AssetsTest.text(sell, R.id.tv_sell_available))));
        return sell;
    }

    static PopupWindow latestPopup() {
        // Robolectric records the latest popup window the application showed; this is null before
        // any popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void toast(String text) {
        // The toast text is the assertion message, so a failure names the toast that did not
        // appear.
        assertTrue(text, AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Fills the form, applies and, when the password popup opens, types the password on its keyboard and confirms. */
    static void apply(AssetSellActivity sell, String amount, String password) {
        ((EditText) sell.findViewById(R.id.et_num)).setText(amount);
        ((EditText) sell.findViewById(R.id.et_address)).setText("0xfeed");
        ((EditText) sell.findViewById(R.id.et_sell_google_code)).setText(StubServer.googleCode(GOOGLE_SECRET, System.currentTimeMillis()));
        sell.findViewById(R.id.bt_apply).performClick();
        PopupWindow popup = latestPopup();
        // When the form is refused before the password step, no popup is showing, and apply
        // returns for the caller to check the toast.
        if (popup == null || !popup.isShowing()) {
            return;
        }
        ViewGroup keyboard = (ViewGroup) popup.getContentView().findViewById(R.id.key_board);
        for (char c : password.toCharArray()) {
            // Keypad keys sit in rows of three: 1 to 9 map to positions 0 to 8 and 0 maps to
            // position 10, giving row position / 3 and column position % 3. For example, '5' gives
            // position 4, row 1, column 1, and '0' gives row 3, column 1.
            int position = c == '0' ? 10 : c - '1';
            ((ViewGroup) keyboard.getChildAt(position / 3)).getChildAt(position % 3).performClick();
        }
        popup.getContentView().findViewById(R.id.btn_trade_confirm).performClick();
    }

    @Test
    public void withdrawSendsTheAmountLessTheFeeAndShowsTheNewBalance() {
        AssetSellActivity sell = sellScreen(verified("13960000101"));
        assertEquals("1.0000 USDT", AssetsTest.text(sell, R.id.tv_poundage));
        assertEquals("10.0000", AssetsTest.text(sell, R.id.tv_sell_min));

        apply(sell, "20", "123456");
        // With a fee of 1 USDT, applying for 20 leaves 19 to arrive, and the available 100 drops
        // to 80.
        assertEquals("19", AssetsTest.text(sell, R.id.tv_zzdz));
        assertTrue(AppHost.waitFor(() -> "80.0000".equals(AssetsTest.text(sell, R.id.tv_sell_available))));
        toast("提币申请已提交");
        // A successful application clears the amount field.
        assertEquals("", AssetsTest.text(sell, R.id.et_num));
    }

    @Test
    public void withdrawRefusesAmountsOutsideBalanceAndMinimumAndAWrongPassword() {
        AssetSellActivity sell = sellScreen(verified("13960000102"));
        EditText num = (EditText) sell.findViewById(R.id.et_num);
        num.setText("20.123456");
        // a pasted amount is cut to the coin's four decimals
        assertEquals("20.1234", num.getText().toString());

        // Refused in turn: 200 exceeds the 100 available, 5 is under the 10.0000 minimum, and
        // 654321 is not the trade password.
        apply(sell, "200", "123456");
        toast("数量不足");
        apply(sell, "5", "123456");
        toast("每单最低提币数量为10.0000");
        apply(sell, "20", "654321");
        toast("交易密码错误");
        // None of the refusals changes the balance.
        assertEquals("100.0000", AssetsTest.text(sell, R.id.tv_sell_available));
    }

    @Test
    public void withdrawWithoutIdentityCheckLeadsToTheIdentityScreen() {
        // This account is credited but never verified, so the sell button shows a popup instead of
        // opening the withdraw screen.
        AssetsActivity assets = AssetsTest.assets("13960000103", "USDT", 100);
        AssetsTest.row(assets, "USDT").findViewById(R.id.bt_sell).performClick();
        assertTrue(AppHost.waitFor(() -> latestPopup() != null && latestPopup().isShowing()));

        latestPopup().getContentView().findViewById(R.id.bt_qwyz).performClick();
        // getNextStartedActivity reads the intent Robolectric recorded, without running the
        // identity screen.
        assertEquals(SMRZActivity.class.getName(), shadowOf(assets).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanningADepositQrCodeFillsTheAddress() {
        AssetsActivity assets = verified("13960000104");
        AssetBuyActivity buy = DepositTest.depositScreen(assets, "BTC");
        // The BTC deposit address is read as a bitmap from its QR image, so it can be fed to the
        // scanner as a frame.
        Bitmap qr = ((BitmapDrawable) ((ImageView) buy.findViewById(R.id.iv_2d_code)).getDrawable()).getBitmap();
        AssetSellActivity sell = sellScreen(assets);

        // Grants the camera permission that the scanner needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertNotNull(((ImageView) sell.findViewById(R.id.iv_scan)).getDrawable());
        sell.findViewById(R.id.iv_scan).performClick();
        ScanActivity scan = AppHost.follow(sell, ScanActivity.class);
        // A short idle lets the scan screen set up before a frame is fed.
        AppHost.idleFor(100);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onPreviewFrame(qr);
        assertTrue(scan.isFinishing());
        // Robolectric does not pass results between activities by itself, so the scan's result
        // code and intent are handed back to the withdraw screen here.
        shadowOf(sell).receiveResult(shadowOf(sell).getNextStartedActivityForResult().intent,
                shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(AssetsTest.text(buy, R.id.tv_address), AssetsTest.text(sell, R.id.et_address));
    }

    @Test
    public void withdrawRecordsListTheWithdrawalWithItsDetails() {
        AssetSellActivity sell = sellScreen(verified("13960000105"));
        apply(sell, "20", "123456");
        assertTrue(AppHost.waitFor(() -> "80.0000".equals(AssetsTest.text(sell, R.id.tv_sell_available))));
        sell.findViewById(R.id.tv_title_right).performClick();
        AssetBillActivity bills = AppHost.follow(sell, AssetBillActivity.class);

        // The withdrawal is the record at position 1 of the sell tab.
        SellBillDetailsActivity details = DepositTest.record(bills, "sell", 1, SellBillDetailsActivity.class);
        assertEquals("待 审 核", AssetsTest.text(details, R.id.tv_type));
        // The details show the 20 debited, the 19 received after the 1 USDT fee, and the address
        // that apply typed.
        assertEquals("-20.0000 USDT", AssetsTest.text(details, R.id.tv_sell_details_num));
        assertEquals("19.0000 USDT", AssetsTest.text(details, R.id.tv_actual_account));
        assertEquals("1.0000 USDT", AssetsTest.text(details, R.id.tv_sell_details_poundage));
        assertEquals("0xfeed", AssetsTest.text(details, R.id.tv_sell_address));
    }
}
