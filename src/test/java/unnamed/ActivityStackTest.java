/*
 * Drives the shared ActivityStack with activities built by Robolectric and checks which one it
 * reports on top after each add and remove. The first test adds two activities and removes the top
 * one, expecting the earlier one back on top. It then re-adds the second one and expects finishAll
 * to finish both and leave no top. The second test shows that removal goes by instance, not by
 * activity class.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The open screens the app keeps: the one on top, and closing them all at log out. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Before
    public void setUp() {
        // Clearing the static instance lets getInstance start a new stack, so the null top
        // asserted first does not depend on activities another test left behind.
        ActivityStack.instance = null;
    }

    @Test
    public void topIsTheLastScreenOpenedAndFinishAllClosesEveryScreen() {
        ActivityStack stack = ActivityStack.getInstance();
        assertNull(stack.getTopActivity());
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(ListActivity.class).create().get();
        stack.addActivity(first);
        stack.addActivity(second);
        assertSame(second, stack.getTopActivity());

        ActivityStack.remove(second);
        assertSame(first, stack.getTopActivity());

        stack.addActivity(second);
        stack.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(stack.getTopActivity());
    }

    @Test
    public void anOlderScreenOfTheSameClassClosingLeavesTheNewerOne() {
        ActivityStack stack = ActivityStack.getInstance();
        Activity older = Robolectric.buildActivity(Activity.class).create().get();
        Activity newer = Robolectric.buildActivity(Activity.class).create().get();
        stack.addActivity(older);
        stack.addActivity(newer);

        // Both activities share one class, yet the newer one must stay held and be finished by
        // finishAll below.
        ActivityStack.remove(older);
        stack.finishAll();
        assertTrue(newer.isFinishing());
    }
}
