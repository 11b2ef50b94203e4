/*
 * Robolectric tests drive the home screen of MainActivity against the stub server through AppHost
 * and check what each tap opens. Every test starts from homeTab, which waits until the rise/fall
 * ranking holds five rows, the progress bar is gone and AppHost reports every request answered.
 * The helpers text and row read a TextView or force a RecyclerView to bind a given row, and they
 * are package-visible. Tests then tap rows, the notice ticker, banners and web-page buttons, and
 * pick up the started activity with AppHost.follow. The slow-network test resets the server's
 * delay in a finally block, so later tests get answers without delay.
 */
package com.telrodex.alpha.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.obrerix.ikvstockchart.InteractiveKLineLayout;
import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.kline.ui.K_WebViewActivity;
import com.telrodex.alpha.ui.activity.BannerDetailsActivity;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.NoticeActivity;
import com.telrodex.alpha.ui.activity.NoticeListActivity;
import com.telrodex.alpha.utils.jsbridge.JsBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

    /**
     * Casts whatever view has this id to TextView, so a wrong id throws ClassCastException and a
     * missing one throws NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Robolectric does no drawing pass, so the list is measured and laid out by hand at 1080
        // by 4000 pixels after scrolling. Without that layout, no holder is bound for the position
        // and the itemView lookup below throws NullPointerException.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MainActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the home tab; the short idle runs the queued work before polling starts.
        main.findViewById(R.id.rl_homepage).performClick();
        AppHost.idleFor(100);
        RecyclerView rise = (RecyclerView) main.findViewById(R.id.rcv_rise_fall);
        // loaded: every answer in, as a ranking still on its way would replace the one a later tap picks
        assertTrue(AppHost.waitFor(() -> rise.getAdapter() != null && rise.getAdapter().getItemCount() == 5
                && main.findViewById(R.id.pb_home).getVisibility() == View.GONE) && AppHost.answered());
        return main;
    }

    /** The home page's own notice ticker (the shop tab under it has the same ids), run on to its first notice. */
    private static TextSwitcher firstNotice(MainActivity main) {
        TextSwitcher notices = (TextSwitcher) main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.atv_notice);
        // it moves on every 3 s, and as Robolectric runs it every other move shows a blank line: six moves go round
        for (int moves = 0; moves < 6 && !"关于上线SPO/USDT交易对的公告".equals(((TextView) notices.getCurrentView()).getText().toString()); moves++) {
            AppHost.idleFor(3000);
        }
        return notices;
    }

    @Test
    public void homeShowsTheServersMarketsAndChartRowsOpenTheirPair() {
        MainActivity main = homeTab();
        RecyclerView markets = (RecyclerView) main.findViewById(R.id.rcv_home);
        // The stub server lists three markets, with BTC/USDT as the first row.
        assertEquals(3, markets.getAdapter().getItemCount());
        assertEquals("BTC/USDT", text(row(markets, 0), R.id.tv_assets_curr_name));
        assertEquals("关于上线SPO/USDT交易对的公告", ((TextView) firstNotice(main).getCurrentView()).getText().toString());

        RecyclerView rise = (RecyclerView) main.findViewById(R.id.rcv_rise_fall);
        // Ranking rows first show a percentage. Tapping rl_business_list reloads the ranking,
        // which then shows values ending in k, so the check has to poll.
        assertTrue(text(row(rise, 0), R.id.tv_rise_fall_range).endsWith("%"));
        main.findViewById(R.id.rl_business_list).performClick();
        assertTrue(AppHost.waitFor(() -> text(row(rise, 0), R.id.tv_rise_fall_range).endsWith("k")));
        row(rise, 0).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        // The chart's title must name the same pair as the row that was tapped.
        assertEquals(text(row(rise, 0), R.id.tv_rise_fall_market), text(k.getWindow().getDecorView(), R.id.tv_k_title));
    }

    @Test
    public void chartBuyFromARankingRowOpensTheTradeTabOnThatPairOnASlowNetwork() {
        MainActivity main = homeTab();
        View screen = main.getWindow().getDecorView();
        // Opening the trade tab first makes it show BTC/USDT, the pair that the buy button must
        // later replace.
        main.findViewById(R.id.rl_trade).performClick();
        assertTrue(AppHost.waitFor(() -> "BTC/USDT".equals(text(screen, R.id.tv_buy_currency))) && AppHost.answered());
        main.findViewById(R.id.rl_homepage).performClick();
        assertTrue(AppHost.answered());
        RecyclerView rise = (RecyclerView) main.findViewById(R.id.rcv_rise_fall);
        // Finds the first ranking row whose pair is not BTC/USDT, so the final check can pass only
        // if the buy button really changed the trade tab's pair. If all five rows were BTC/USDT,
        // row would run past the list and throw.
        int other = 0;
        while ("BTC/USDT".equals(text(row(rise, other), R.id.tv_rise_fall_market))) {
            other++;
        }
        row(rise, other).performClick();
        K_Activity k = AppHost.follow(main, K_Activity.class);
        String pair = text(k.getWindow().getDecorView(), R.id.tv_k_title);
        assertTrue(AppHost.answered());

        // Slows every stub answer by 500 ms, so the trade tab must end on the chosen pair even
        // when replies arrive late.
        AppHost.server().delayAnswers(500);
        try {
            k.findViewById(R.id.btn_k_buy).performClick();
            // screen is MainActivity's decor view captured earlier, so this reads the trade tab's
            // buy currency and not the chart's.
            assertTrue(AppHost.waitFor(() -> pair.equals(text(screen, R.id.tv_buy_currency))));
        } finally {
            AppHost.server().delayAnswers(0);
        }
    }

    @Test
    public void noticesOpenFromTheTickerAndFromTheList() {
        MainActivity main = homeTab();
        firstNotice(main).performClick();
        NoticeActivity notice = AppHost.follow(main, NoticeActivity.class);
        assertTrue(AppHost.waitFor(() -> "关于上线SPO/USDT交易对的公告".equals(text(notice.getWindow().getDecorView(), R.id.tv_notice_title))));

        main.findViewById(R.id.tv_notice_more).performClick();
        NoticeListActivity list = AppHost.follow(main, NoticeListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcv_notice);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 3));
        // The second row of the three-row list must open the maintenance notice; its content is
        // trimmed because only the text itself is compared.
        row(rows, 1).performClick();
        NoticeActivity second = AppHost.follow(list, NoticeActivity.class);
        assertTrue(AppHost.waitFor(() -> "系统维护通知".equals(text(second.getWindow().getDecorView(), R.id.tv_notice_content).trim())));
    }

    @Test
    public void bannerOpensItsPageWhoseTradeButtonOpensThePairsChart() {
        MainActivity main = homeTab();
        ViewPager pager = (ViewPager) main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.vp_guide);
        // Measuring with spec 0 (unspecified, size 0) and then laying out at 1080 by 400 makes the
        // pager create its first page, which can then be clicked.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 400);
        pager.getChildAt(0).performClick();
        BannerDetailsActivity details = AppHost.follow(main, BannerDetailsActivity.class);
        WebView page = (WebView) details.findViewById(R.id.wv_banner);
        // The loaded page must be banner1, banner2 or banner3 on the server named by the
        // alpha.server property; that property is used inside the regex as it stands.
        assertTrue(shadowOf(page).getLastLoadedUrl().matches(System.getProperty("alpha.server") + "/h5/banner[123]"));

        // substring(3) drops the two-character label and the space from the tapped button's text,
        // so "交易 ABC/USDT" yields "ABC/USDT".
        String pair = AppHost.tapPageButton(page, "交易 [A-Z]+/[A-Z]+").substring(3);
        K_WebViewActivity chart = AppHost.follow(details, K_WebViewActivity.class);
        // Opening the chart finishes the banner page.
        assertTrue(details.isFinishing());
        assertEquals(pair, text(chart.getWindow().getDecorView(), R.id.tv_k_title));
        InteractiveKLineLayout candles = (InteractiveKLineLayout) chart.findViewById(R.id.kLineLayout);
        // Waits until the chart holds at least one loaded candle.
        assertTrue(AppHost.waitFor(() -> candles.getKLineView().getEntrySet().getEntryList().size() > 0));

        WebView intro = (WebView) chart.findViewById(R.id.web_introduce);
        // Built from the pair with its slash removed: for ABC/USDT the fragment is
        // bihuex_ABCUSDT-dark.
        String introduction = System.getProperty("alpha.server") + "/bihu/#bihuex_" + pair.replace("/", "") + "-dark";
        assertEquals(introduction, shadowOf(intro).getLastLoadedUrl());
        // a link to another site leaves the introduction in place
        shadowOf(intro).getWebViewClient().shouldOverrideUrlLoading(intro, "http://elsewhere.example/");
        assertEquals(introduction, shadowOf(intro).getLastLoadedUrl());
    }

    @Test
    public void aBannerPageOpensPagesOfItsOwnSiteInTheAppAndNoOtherSite() {
        String site = System.getProperty("alpha.server");
        BannerDetailsActivity details = Robolectric.buildActivity(BannerDetailsActivity.class,
                new Intent().putExtra("url", site + "/h5/banner1")).setup().get();
        WebView page = (WebView) details.findViewById(R.id.wv_banner);
        AppHost.tapPageButton(page, "下一个活动");
        assertEquals(site + "/h5/banner2", AppHost.nextStarted(details, BannerDetailsActivity.class).getStringExtra("url"));

        ((JsBridge) shadowOf(page).getJavascriptInterface("app")).openHtml("{\"src\": \"http://elsewhere.example/\", \"isShow\": true}");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere.example/");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(site + "/h5/banner1", shadowOf(page).getLastLoadedUrl());
    }
}
