/*
 * Drives the home screen's water card and the drink download through Robolectric, the server rule
 * and DrinkService. The first test wraps the card's listener, so each cup change and goal event
 * still reaches the home screen while the test counts them. It taps cups and checks the ml text,
 * today's stored row and the uploaded record, then switches the member shown and opens the advice
 * screen. The second test fills the server with 101 days of cups and runs SQLite3Service once to
 * check that a phone with no records gets every day back.
 */
package com.dornenex.healthu.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.business.home.view.HomePagerDrinkView;
import com.dornenex.healthu.service.SQLite3Service;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import unnamed.DateTimeUtils;
import unnamed.DrinkService;
import unnamed.UserPrefs;
import unnamed.UserSwitcher;
import vendorserver.VendorServer;

/**
 * The home tab's water card: tapping cups counts up and down toward the
 * 2000 ml goal, the eighth cup reaches the goal, the count is kept and sent to the server, another
 * member shown reads that member's cups, and the helper icon opens the drinking advice.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterCardTest {

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    /**
     * The holder exists only once the grid is bound, hence the idle before the tap; the idle after
     * lets the card apply and show the change.
     */
    private static void tapCup(RecyclerView cups, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        cups.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cupsCountTowardTheGoalAndTheAdviceOpens() throws Exception {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setUid("uid-ann");
        prefs.setMainUserId("uid-ann");
        prefs.setLoginStatus(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomePagerDrinkView card = home.findViewById(R.id.drinkView);
        // One-element arrays let the anonymous listener write the values; -1 means no change has
        // been reported yet.
        int[] cups = {-1};
        int[] goals = {0};
        // The card's own listener is kept and called first inside the wrapper, so the home screen
        // reacts as it would without the test.
        HomePagerDrinkView.DrinkNumChangeListener homeListener = card.numChangeListener;
        card.setOnDrinkNumChangeListener(new HomePagerDrinkView.DrinkNumChangeListener() {
            @Override
            public void onCupsChanged(int num) {
                homeListener.onCupsChanged(num);
                cups[0] = num;
            }

            @Override
            public void onGoalReached() {
                homeListener.onGoalReached();
                goals[0]++;
            }
        });
        RecyclerView grid = card.findViewById(R.id.home_item_drink_id_drinkRecycleView);
        TextView drank = card.findViewById(R.id.home_item_drink_id_drank_value);
        // Each cup counts as 250 ml, so the 2000 ml goal is eight cups.
        assertEquals("0ml/2000ml", drank.getText().toString());

        // Tapping position 2 with nothing drunk fills up to it: 3 cups, 3 × 250 = 750 ml.
        tapCup(grid, 2);
        assertEquals(3, cups[0]);
        assertEquals("750ml/2000ml", drank.getText().toString());
        // Tapping the last filled cup again takes it back: 2 cups, 500 ml.
        tapCup(grid, 2);
        assertEquals(2, cups[0]);
        assertEquals("500ml/2000ml", drank.getText().toString());
        // Position 7 gives 8 cups, 2000 ml, the goal, which must be reported exactly once.
        tapCup(grid, 7);
        assertEquals(8, cups[0]);
        assertEquals(1, goals[0]);
        // Once the goal is reached, the grid holds 16 cups.
        assertEquals(16, grid.getAdapter().getItemCount());
        // Today's row, keyed by the yyyy-MM-dd date, holds the 8 cups.
        assertEquals(8, (int) DrinkService.getInstance().getDrinkEntity("uid-ann", DateTimeUtils.formatDate("yyyy-MM-dd")).getCupNum());

        String kept = "";
        // The upload runs apart from the test thread, so the server's type 1 download is polled up
        // to 100 times, 50 ms apart, until its body carries cupNum 8.
        for (int i = 0; i < 100 && !kept.contains("\"cupNum\":8"); i++) {
            Thread.sleep(50);
            try (InputStream in = new URL(server.getUrl() + "/api/data/download?uid=uid-ann&type=1&pageNo=1&pageSize=10").openStream()) {
                kept = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // The last download body is the failure message, showing what the server held.
        assertTrue(kept, kept.contains("\"cupNum\":8"));

        // another member shown: the card reads that member's cups
        UserInfo bob = new UserInfo();
        bob.setUid("uid-bob");
        // Switching to a member with no cups must bring the card back to 0 ml.
        UserSwitcher.switchUser(home, bob);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0ml/2000ml", drank.getText().toString());

        card.findViewById(R.id.home_item_drink_id_helper).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The helper icon opens the drinking advice screen, which is built next from that intent.
        assertEquals(HomeDrinkSuggestActivity.class.getName(), next.getComponent().getClassName());
        HomeDrinkSuggestActivity advice = Robolectric.buildActivity(HomeDrinkSuggestActivity.class, next).setup().get();
        assertEquals(advice.getString(R.string.home_string_drink_suggest), advice.mTitle.getText().toString());
    }

    @Test
    public void aNewPhoneGetsBackEveryDayOfCups() throws Exception {
        // 101 days of cups on the server: the download comes in two pages of 100
        StringBuilder days = new StringBuilder();
        // Day i is the first day plus i days, three cups each, all joined into one JSON array.
        for (int i = 0; i < 101; i++) {
            days.append(i == 0 ? "[" : ",").append("{\"uid\":\"uid-ann\",\"drinkId\":\"d").append(i)
                    .append("\",\"drinkTime\":\"").append(LocalDate.of(2025, 1, 1).plusDays(i)).append("\",\"cupNum\":3}");
        }
        standIn.post("/api/drink/upload", "drinkJson", days + "]");
        UserPrefs.getInstance().setUid("uid-ann");

        // onHandleIntent runs the download once, directly; the loop then idles the main looper and
        // waits up to 200 × 50 ms for the first day's row.
        Robolectric.buildService(SQLite3Service.class).create().get().onHandleIntent(null);
        DrinkService drinks = DrinkService.getInstance();
        for (int i = 0; i < 200 && drinks.getDrinkEntity("uid-ann", "2025-01-01") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3, drinks.getDrinkEntity("uid-ann", "2025-01-01").getCupNum());
        // The last of the 101 days only comes with the second page of 100, so finding it shows
        // both pages were read.
        assertEquals(3, drinks.getDrinkEntity("uid-ann", "2025-04-11").getCupNum());
    }
}
