/*
 * Checks the contract page's side drawer against a funded contract account, then the switch
 * between the page's trade and order tabs. The drawer's figures load after it opens, so the first
 * is polled and the rest are read once it has appeared.
 */
package com.telrodex.alpha.contract;

import static com.telrodex.alpha.contract.ContractSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The contract page (MainActivity's "contract" tab, which no first-commit code selects): account drawer and tabs. */
public class ContractPageTest extends AppTest {
    @Test
    public void drawerShowsTheContractAccountAndTheTabsSwitch() {
        // 1000 USDT deposited and 300 moved in: the drawer should show 300 as both available and
        // total, with no open position.
        ContractSteps.fund("13950000001", 1000, "300");
        ActivityController<MainActivity> c = ContractSteps.contractPage();
        MainActivity main = c.get();
        assertNotNull(((ImageView) main.findViewById(R.id.iv_open_slide)).getDrawable());
        main.findViewById(R.id.iv_open_slide).performClick();
        // The drawer idles a full second before its figures are polled.
        AppHost.idleFor(1000);
        assertTrue(AppHost.waitFor(() -> "300.00 USDT".equals(text(main, R.id.tv_contract_slide_available_assets))));
        // The total is shown with four decimals, unlike the available figure's two.
        assertEquals("300.0000 USDT", text(main, R.id.tv_contract_slide_total_assets));
        assertEquals("+0.0000 USDT", text(main, R.id.tv_contract_slide_profit_loss));
        assertEquals("无风险", text(main, R.id.tv_contract_slide_risk));

        main.findViewById(R.id.ll_contract_order).performClick();
        AppHost.idleFor(200);
        // The trade and order tabs are child fragments of the fragment tagged "contract".
        // Selecting one shows it and hides the other.
        FragmentManager tabs = main.getSupportFragmentManager().findFragmentByTag("contract").getChildFragmentManager();
        assertTrue(tabs.findFragmentByTag("order").isVisible());
        assertTrue(tabs.findFragmentByTag("trade").isHidden());
        c.destroy();
    }
}
