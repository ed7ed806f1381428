package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;

import java.util.Locale;

/**
 * Score of the stand-time test: 1 to 5 points from the seconds stood, by age. Four limits in
 * seconds part the five points; the result screens show them under the rank bar and move the
 * indicator to the score's segment. The product's own score table is not in the tree: the limits
 * below are this app's plain table (longer for younger users), the same for both sexes.
 */
public class RankUtils {

    /** Seconds needed for 2, 3, 4 and 5 points; rows for ages under 40, 40 to 59, 60 and over. */
    private static final float[][] LIMITS = {
            {4f, 9f, 20f, 45f},
            {3f, 6f, 13f, 30f},
            {2f, 4f, 8f, 18f},
    };

    private static float[] limitsFor(int age) {
        if (age < 40) {
            return LIMITS[0];
        }
        return age < 60 ? LIMITS[1] : LIMITS[2];
    }

    /**
     * The score (1 to 5) for the seconds stood. With the views given it also writes the four
     * limits and puts the indicator over the score's segment of the bar; any view may be null.
     */
    public static int calculateRank(LinearLayout bar, ImageView indicator, TextView point1, TextView point2,
                                    TextView point3, TextView point4, int gender, int age, double seconds) {
        float[] limits = limitsFor(age);
        int score = 1;
        for (float limit : limits) {
            if (seconds >= limit) {
                score++;
            }
        }
        TextView[] points = {point1, point2, point3, point4};
        for (int i = 0; i < points.length; i++) {
            if (points[i] != null) {
                points[i].setText(String.format(Locale.US, "%.0fs", limits[i]));
            }
        }
        if (bar != null && indicator != null) {
            final int segment = score - 1;
            bar.post(() -> {
                float segmentWidth = bar.getWidth() / 5f;
                indicator.setTranslationX(bar.getLeft() + segmentWidth * segment
                        + (segmentWidth - indicator.getWidth()) / 2f);
                indicator.setVisibility(View.VISIBLE);
            });
        }
        return score;
    }

    /** The name of the score's level, for example "Good" for 4. */
    public static String getRankText(Context context, int score) {
        String[] levels = context.getResources().getStringArray(R.array.soofacye_rank_levels);
        return levels[Math.max(1, Math.min(score, levels.length)) - 1];
    }

    public static String getRankDesc(Context context, int score) {
        return getRankText(context, score);
    }
}
