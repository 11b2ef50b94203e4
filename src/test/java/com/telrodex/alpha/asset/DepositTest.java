/*
 * Tests the deposit side of the assets screen: a coin's address with its QR code, and an import of
 * a balance set with buyAtBitgoe into the coin. It also covers the bill list opened from the mine
 * tab with a deposit's details, and the QR screen opened with no address. depositScreen and record
 * are helpers that WithdrawTest reuses. Both wait for asynchronous loads before returning: the QR
 * image becoming a bitmap, and the details replacing their initial type text.
 */
package com.telrodex.alpha.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.AssetBillActivity;
import com.telrodex.alpha.ui.activity.AssetBuyActivity;
import com.telrodex.alpha.ui.activity.AssetsActivity;
import com.telrodex.alpha.ui.activity.BuyBillDetailsActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.TwoDCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DepositTest extends AppTest {

    /** The deposit screen of the coin, once its address and QR code are shown. */
    static AssetBuyActivity depositScreen(AssetsActivity assets, String coin) {
        AssetBuyActivity buy = AssetsTest.open(assets, coin, R.id.bt_buy, AssetBuyActivity.class);
        ImageView qr = (ImageView) buy.findViewById(R.id.iv_2d_code);
        // Waits until the image view holds a BitmapDrawable, the generated QR code, so callers can
        // read its bitmap.
        assertTrue(AppHost.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        return buy;
    }

    /** Clicks the record at the position of the shown bill tab and follows its details screen, once they have arrived. */
    static <T extends Activity> T record(AssetBillActivity bills, String tab, int position, Class<T> details) {
        // The tab's fragment is found by its tag, such as buy or sell, and only that fragment's
        // list is searched.
        RecyclerView list = (RecyclerView) bills.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.rcv);
        // Positions start at zero, so the list must hold more than position items.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() > position));
        AssetsTest.shown(list, position).findViewById(R.id.rl).performClick();
        T screen = AppHost.follow(bills, details);
        // The type field starts with the fixed text compared here; once it changes, the record's
        // details have loaded.
        assertTrue(AppHost.waitFor(() -> !"类型".equals(AssetsTest.text(screen, R.id.tv_type))));
        return screen;
    }

    @Test
    public void depositShowsTheCoinsAddressWithItsQrCode() {
        AssetsActivity assets = AssetsTest.assets("13960000201", "BTC", 1);
        // The credited coin is BTC but the ETH row is opened, so the screen must show the coin
        // that was clicked.
        AssetBuyActivity buy = depositScreen(assets, "ETH");

        assertEquals("ETH", AssetsTest.text(buy, R.id.tv_currency));
        assertTrue(AssetsTest.text(buy, R.id.tv_address).matches("0x[0-9a-f]{16}"));
        assertEquals(View.GONE, buy.findViewById(R.id.ll_address_label).getVisibility());
        // The QR code must be at least 150 dp wide, converted to pixels by the display density: at
        // density 2 that is 300 px.
        assertTrue(buy.findViewById(R.id.iv_2d_code).getWidth() >= 150 * buy.getResources().getDisplayMetrics().density);
        assertTrue(buy.findViewById(R.id.importBtn).isShown());
    }

    @Test
    public void importMovesNoMoreThanTheBitgoeBalanceIntoTheCoin() {
        AssetsActivity assets = AssetsTest.assets("13960000203", "USDT", 1);
        // Sets 5 USDT aside at Bitgoe, separate from the 1 USDT credited to the account.
        AppHost.server().buyAtBitgoe("13960000203", "USDT", 5);
        AssetBuyActivity buy = depositScreen(assets, "USDT");
        EditText amount = (EditText) buy.findViewById(R.id.numEt);
        assertTrue(AppHost.waitFor(() -> "可用: 5.0 USDT".equals(AssetsTest.text(buy, R.id.availableTv))));

        // 7 exceeds the 5 available, so the import is refused and the screen stays open; 2 is
        // accepted and finishes the screen.
        amount.setText("7");
        buy.findViewById(R.id.importBtn).performClick();
        WithdrawTest.toast("余额不足");
        amount.setText("2");
        buy.findViewById(R.id.importBtn).performClick();
        assertTrue(AppHost.waitFor(buy::isFinishing));
        WithdrawTest.toast("导入成功");
        // A fresh assets screen reloads from the server: the 1 credited plus the 2 imported shows
        // as 3.0000.
        AssetsActivity after = Robolectric.buildActivity(AssetsActivity.class, new Intent()).setup().get();
        assertTrue(AppHost.waitFor(() -> after.findViewById(R.id.pb_Assets).getVisibility() == View.GONE));
        assertEquals("3.0000", AssetsTest.text(AssetsTest.row(after, "USDT"), R.id.tv_num));
    }

    @Test
    public void mineTabsBillListsTheDepositsOfAllCoinsWithTheirDetails() {
        AppHost.login("13960000202", "abc12345");
        AppHost.server().deposit("13960000202", "ETH", 2);
        AppHost.server().deposit("13960000202", "USDT", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_setting).performClick();
        AppHost.idleFor(1500);
        main.findViewById(R.id.rl_record).performClick();
        AssetBillActivity bills = AppHost.follow(main, AssetBillActivity.class);

        // The buy tab lists three records for this account; the one at position 1 is the 5 USDT
        // deposit.
        BuyBillDetailsActivity details = record(bills, "buy", 1, BuyBillDetailsActivity.class);
        assertEquals(3, ((RecyclerView) bills.findViewById(R.id.rcv)).getAdapter().getItemCount());
        assertEquals("充币成功", AssetsTest.text(details, R.id.tv_type));
        // Deposit amounts show a plus sign, four decimals and the coin.
        assertEquals("+5.0000 USDT", AssetsTest.text(details, R.id.tv_buy_details_num));
        assertTrue(AssetsTest.text(details, R.id.tv_send_address).matches("0x[0-9a-f]{16}"));
    }

    @Test
    public void theQrCodeScreenWithoutAnAddressSaysTheCodeFailed() {
        // Started with no intent extras, the QR screen has no address to encode and reports the
        // failure in a toast.
        Robolectric.buildActivity(TwoDCodeActivity.class).setup();
        assertTrue(AppHost.waitFor(() -> "生成二维码失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
