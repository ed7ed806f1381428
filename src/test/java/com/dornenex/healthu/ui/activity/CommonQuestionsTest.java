/*
 * Drives CommonIssueActivity under Robolectric and reads each of its sixteen question tiles by
 * resource name. It then follows the first tile's click into CommonDetailsActivity and checks the
 * asset page it loads and the script call it makes once that page finishes.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.healthu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Common questions: each tile asks its question, and a tile opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class CommonQuestionsTest {

    @Test
    public void eachTileAsksItsQuestionAndTheFirstAnswersIt() {
        CommonIssueActivity issues = Robolectric.buildActivity(CommonIssueActivity.class).setup().get();
        for (int i = 1; i <= 16; i++) {
            // Tiles are found by building the id names tv_issue_1 to tv_issue_16 at run time, so
            // renaming or dropping one leaves tile null and the loop fails on that index.
            TextView tile = issues.findViewById(issues.getResources().getIdentifier("tv_issue_" + i, "id", issues.getPackageName()));
            String question = tile.getText().toString();
            assertTrue("tile " + i + ": " + question, question.startsWith(i + ".") && question.endsWith("?"));
        }

        issues.tvIssue1.performClick();
        Intent details = shadowOf(issues).getNextStartedActivity();
        CommonDetailsActivity answer = Robolectric.buildActivity(CommonDetailsActivity.class, details).setup().get();
        assertEquals("file:///android_asset/issue/prob1.html", shadowOf(answer.webView).getLastLoadedUrl());
        // Robolectric's WebView loads no page and calls no client, so the test ends the load
        // itself; that makes the activity send its setItemMsg script with the answer text.
        answer.webViewClient.onPageFinished(answer.webView, "file:///android_asset/issue/prob1.html");
        String filled = shadowOf(answer.webView).getLastLoadedUrl();
        assertTrue(filled, filled.startsWith("javascript:setItemMsg(") && filled.contains("Bluetooth") && filled.contains("location"));
    }
}
