/*
 * Opens the mining screen from the main screen's mine tab and checks what it shows signed in and
 * signed out. The signed-in test logs in and credits 12.5 SPO on the server before MainActivity is
 * built. It then taps the tab and the join-mining row, and expects the balance to two places
 * (12.50), the empty-record text, and the how-to screen from the title's right button. The
 * signed-out test burns 500 SPO on the server and expects that figure, with the user's balance
 * block invisible.
 */
package com.telrodex.alpha.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telrodex.alpha.AppHost;
import com.telrodex.alpha.AppTest;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.MainActivity;
import com.telrodex.alpha.ui.activity.MiningActivity;
import com.telrodex.alpha.ui.activity.MiningIntroduceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The mine tab's "join mining" row shows the user's SPO holding, its (empty) records and the how-to page. */
public class MiningTest extends AppTest {

    @Test
    public void mineTabOpensMiningWithTheUsersBalance() {
        AppHost.login("13970000001", "abc12345");
        AppHost.server().deposit("13970000001", "SPO", 12.5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_setting).performClick();
        // Lets the tab switch settle before the row inside it is tapped.
        AppHost.idleFor(100);
        main.findViewById(R.id.rl_dig_mine).performClick();
        MiningActivity mining = AppHost.follow(main, MiningActivity.class);

        TextView balance = (TextView) mining.findViewById(R.id.tv_mining_balance);
        TextView empty = (TextView) mining.findViewById(R.id.tv_mining_empty);
        // the layout holds the empty text hidden; the records' answer shows it
        assertTrue(AppHost.waitFor(() -> "12.50".equals(balance.getText().toString()) && empty.getVisibility() == View.VISIBLE));
        assertEquals(mining.getString(R.string.no_mining_record), empty.getText().toString());

        mining.findViewById(R.id.tv_title_right).performClick();
        AppHost.follow(mining, MiningIntroduceActivity.class);
    }

    @Test
    public void signedOutMiningShowsThePlatformsFiguresWithTheBurntSpo() {
        AppHost.server().burnSpo(500);
        MainActivity main = AppHost.mineTab();
        main.findViewById(R.id.rl_dig_mine).performClick();
        MiningActivity mining = AppHost.follow(main, MiningActivity.class);

        TextView destroyed = (TextView) mining.findViewById(R.id.tv_mining_destroy);
        assertTrue(AppHost.waitFor(() -> "500".equals(destroyed.getText().toString())));
        assertEquals(View.INVISIBLE, mining.findViewById(R.id.ll_mining_balance).getVisibility());
    }
}
