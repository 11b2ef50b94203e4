package com.telrodex.alpha.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.ui.activity.BuyEntityActivity;
import com.telrodex.alpha.ui.activity.BuyNotEntityActivity;
import com.telrodex.alpha.utils.jsbridge.JsBridge;
import com.telrodex.alpha.widget.ExchangeRuleDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The project page's "buy now" opens the exchange or the buy screen for the product it names. */
@RunWith(RobolectricTestRunner.class)
public class BuyProductTest {

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    private static BannerDetailsActivity pageBuying(String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerDetailsActivity.class);
        intent.putExtra("url", "http://127.0.0.1/project");
        intent.putExtra("isShare", true);
        BannerDetailsActivity page = Robolectric.buildActivity(BannerDetailsActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_banner);
        ((JsBridge) shadowOf(web).getJavascriptInterface("app")).instantBuy(params);
        return page;
    }

    @Test
    public void entityOpensTheExchangeWithTheProductAndItsRules() {
        BuyEntityActivity buy = AppHost.follow(pageBuying("{\"id\":1,\"isEntity\":true}"), BuyEntityActivity.class);
        TextView name = (TextView) buy.findViewById(R.id.txt_title_top);
        assertTrue(AppHost.waitFor(() -> "SPO-M1".equals(name.getText().toString())));
        assertEquals("SPO矿机", ((TextView) buy.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("SPO挖矿设备", ((TextView) buy.findViewById(R.id.txt_desc)).getText().toString());

        buy.findViewById(R.id.tv_title_right).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof ExchangeRuleDialog && rules.isShowing());
    }

    @Test
    public void notEntityOpensTheBuyScreenWithTheProduct() {
        BuyNotEntityActivity buy = AppHost.follow(pageBuying("{\"id\":2,\"isEntity\":false}"), BuyNotEntityActivity.class);
        TextView name = (TextView) buy.findViewById(R.id.txt_title_top);
        assertTrue(AppHost.waitFor(() -> "VIP".equals(name.getText().toString())));
        assertEquals("SPO会员卡", ((TextView) buy.findViewById(R.id.txt_title)).getText().toString());
    }
}
