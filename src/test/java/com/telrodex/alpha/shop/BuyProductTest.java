/*
 * Drives a served web page inside BannerDetailsActivity to tap its buy button for a named product,
 * then follows the activity that tap starts and checks what it loads. Both product tests use
 * pageBuying, which points the page at the /h5/banner1 path on the server named by the
 * alpha.server system property. The entity product lands on BuyEntityActivity, whose title-bar
 * right button opens the exchange rules dialog, and the other product lands on
 * BuyNotEntityActivity. A third test starts BuyEntityActivity directly with an id the server does
 * not know.
 */
package com.telrodex.alpha.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.ui.activity.BuyEntityActivity;
import com.telrodex.alpha.ui.activity.BuyNotEntityActivity;
import com.telrodex.alpha.widget.ExchangeRuleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A served page's "buy now" button opens the exchange or the buy screen for the product it names. */
public class BuyProductTest extends AppTest {

    /**
     * Taps the page button labelled 兑换, then a space, then the product name. The activity is fully
     * set up first, so the web view exists before the tap.
     */
    private static BannerDetailsActivity pageBuying(String product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerDetailsActivity.class);
        intent.putExtra("url", System.getProperty("alpha.server") + "/h5/banner1");
        BannerDetailsActivity page = Robolectric.buildActivity(BannerDetailsActivity.class, intent).setup().get();
        AppHost.tapPageButton((WebView) page.findViewById(R.id.wv_banner), "兑换 " + product);
        return page;
    }

    @Test
    public void entityOpensTheExchangeWithTheProductAndItsRules() {
        BuyEntityActivity buy = AppHost.follow(pageBuying("SPO矿机"), BuyEntityActivity.class);
        TextView name = (TextView) buy.findViewById(R.id.txt_title_top);
        // The product's fields come from the server after the screen opens, so the top title is
        // polled. The two fixed assertions below run only after that answer has filled the screen.
        assertTrue(AppHost.waitFor(() -> "SPO-M1".equals(name.getText().toString())));
        assertEquals("SPO矿机", ((TextView) buy.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("SPO挖矿设备", ((TextView) buy.findViewById(R.id.txt_desc)).getText().toString());

        buy.findViewById(R.id.tv_title_right).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof ExchangeRuleDialog && rules.isShowing());
    }

    @Test
    public void anUnknownProductLeavesTheExchangeEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyEntityActivity.class).putExtra("id", 999);
        BuyEntityActivity buy = Robolectric.buildActivity(BuyEntityActivity.class, intent).setup().get();
        // The empty title means something only once AppHost reports an answer. Checked any
        // earlier, a screen that has not loaded yet would pass too.
        assertTrue(AppHost.answered());
        assertEquals("", ((TextView) buy.findViewById(R.id.txt_title_top)).getText().toString());
    }

    @Test
    public void notEntityOpensTheBuyScreenWithTheProduct() {
        BuyNotEntityActivity buy = AppHost.follow(pageBuying("SPO会员卡"), BuyNotEntityActivity.class);
        TextView name = (TextView) buy.findViewById(R.id.txt_title_top);
        assertTrue(AppHost.waitFor(() -> "VIP".equals(name.getText().toString())));
        assertEquals("SPO会员卡", ((TextView) buy.findViewById(R.id.txt_title)).getText().toString());
    }
}
