/*
 * Posts one notice for uid-ann on the server, then checks MessageActivity's unread count,
 * NoticeActivity's list row and the row's weigh-now button. Each screen is built from the Intent
 * the one before it started. Replies come from the server's thread, so each check first runs the
 * looper with AccountScreens.idleUntil.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserPrefs;
import vendorserver.VendorServer;

/**
 * A notice that the server's back office posts for the user is counted on the messages page,
 * listed on the notices page, and its "weigh now" button leads to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesJobTest {

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    @Before
    public void setUp() throws Exception {
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
        // Marks Ann as logged in directly in UserPrefs rather than through the login screen, so
        // the pages below ask the server for her notices.
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setUid("uid-ann");
        prefs.setMainUserId("uid-ann");
        prefs.setLoginStatus(true);
    }

    @Test
    public void postedNoticeIsCountedListedAndLeadsToTheScale() throws Exception {
        // Added before MessageActivity is built, so the first count request already sees it.
        server.addNotice("uid-ann", 1, "Time to weigh", "You have not weighed for a week.", null);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView unread = messages.findViewById(R.id.mSysMsgCountTV);
        // The count view stays hidden until the reply arrives; waiting for VISIBLE keeps the read
        // from racing the server thread.
        AccountScreens.idleUntil(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());

        messages.findViewById(R.id.mNoticeCL).performClick();
        Intent open = AccountScreens.nextStarted(messages);
        assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, open).setup().get();
        RecyclerView list = notices.findViewById(R.id.mNoticeRV);
        AccountScreens.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Rows are bound only after measure and layout; without them
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Time to weigh", ((TextView) row.findViewById(R.id.mNoticeNameTV)).getText().toString());
        assertEquals("You have not weighed for a week.", ((TextView) row.findViewById(R.id.mNoticeContentTV)).getText().toString());

        row.findViewById(R.id.mGoToScaleTV).performClick();
        // The button both starts MainActivity and closes the notices page.
        assertEquals(MainActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notices.isFinishing());
    }
}
