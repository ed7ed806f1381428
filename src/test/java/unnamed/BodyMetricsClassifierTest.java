/*
 * Checks BodyMetricsClassifier at values chosen on either side of its band edges. The describe
 * methods are compared with context.getString of the expected resource, so the tests follow the
 * resource text rather than fixed wording. The classify methods give the band as an int. The
 * getStatus methods take a rating text back to a drawable id or a colour. Sex 1 is the male case
 * and 0 the female one, as the weight comment states.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dornenex.gplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rating rules of the body metrics: bands, their bounds, and the colour each rating gets. */
@RunWith(RobolectricTestRunner.class)
public class BodyMetricsClassifierTest {

    /**
     * The Robolectric application, used to resolve rating strings and colours.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private String s(int id) {
        return context.getString(id);
    }

    @Test
    public void bodyFatBandsDependOnSexAndAge() {
        // Men of 30: 10 rates slim, 21 healthy and 26.1 above overweight.
        assertEquals(s(R.string.slim), BodyMetricsClassifier.describeBodyFatByAge(context, 1, 30, 10));
        assertEquals(s(R.string.health), BodyMetricsClassifier.describeBodyFatByAge(context, 1, 30, 21));
        // 21.5 is overweight at 39 but healthy at 40, so the bounds move up at age 40.
        assertEquals(s(R.string.overWeight), BodyMetricsClassifier.describeBodyFatByAge(context, 1, 39, 21.5));
        assertEquals(s(R.string.health), BodyMetricsClassifier.describeBodyFatByAge(context, 1, 40, 21.5));
        assertEquals(s(R.string.overOverWeight), BodyMetricsClassifier.describeBodyFatByAge(context, 1, 30, 26.1));
        // Women of 30 are still healthy at 34, well above the male bands.
        assertEquals(s(R.string.health), BodyMetricsClassifier.describeBodyFatByAge(context, 0, 30, 34));
        // A woman of 65 at 41.5 falls in band 4.
        assertEquals(4, BodyMetricsClassifier.classifyBodyFatByAge(0, 65, 41.5));
    }

    @Test
    public void whoBmiHasNoGapBelowThirty() {
        assertEquals(s(R.string.slim), BodyMetricsClassifier.describeWhoBmi(context, 18.4));
        // 24.9 is already overLoad, and 29.95 rates as obesity1, so no value between 29.9 and 30
        // is left unrated.
        assertEquals(s(R.string.overLoad), BodyMetricsClassifier.describeWhoBmi(context, 24.9));
        assertEquals(s(R.string.obesity1), BodyMetricsClassifier.describeWhoBmi(context, 29.95));
        assertEquals(s(R.string.obesity2), BodyMetricsClassifier.describeWhoBmi(context, 35));
        // Band 4 for 29.95 and band 5 for 39.9, the index counterpart of the text bands.
        assertEquals(4, BodyMetricsClassifier.classifyBmiIndex(29.95));
        assertEquals(5, BodyMetricsClassifier.classifyBmiIndex(39.9));
    }

    @Test
    public void bmiTablesByAge() {
        // The plain table calls 29 overweight, while the age table for 30 calls it above
        // overweight.
        assertEquals(s(R.string.overWeight), BodyMetricsClassifier.describeBmiCategory(context, 29));
        assertEquals(s(R.string.overOverWeight), BodyMetricsClassifier.describeBmiByAge(context, 29, 30));
        // BMI 24 at age 5 rates above overweight, but at 6 it rates healthy, so a new table starts
        // at 6.
        assertEquals(s(R.string.overOverWeight), BodyMetricsClassifier.describeBmiByAge(context, 24, 5));
        assertEquals(s(R.string.health), BodyMetricsClassifier.describeBmiByAge(context, 24, 6));
    }

    @Test
    public void weightIsRatedAgainstTheIdealFromHeight() {
        // Men of 180 cm: ideal 70 kg, standard from 63 up to (not including) 77.
        assertEquals(s(R.string.lower), BodyMetricsClassifier.describeWeight(context, 1, 180f, 62.9));
        assertEquals(s(R.string.standard), BodyMetricsClassifier.describeWeight(context, 1, 180f, 63));
        assertEquals(s(R.string.overHeight), BodyMetricsClassifier.describeWeight(context, 1, 180f, 77.01));
        // A woman of 160 cm at 54 kg gives band 2.
        assertEquals(2, BodyMetricsClassifier.classifyIdealWeight(0, 160, 54));
        // Same sex and height but different ages and weights give bands 3 and 1.
        assertEquals(3, BodyMetricsClassifier.classifyWeight(1, 25, 1.75, 42.1));
        assertEquals(1, BodyMetricsClassifier.classifyWeight(1, 50, 1.75, 37.5));
    }

    @Test
    public void heartMuscleAndVisceralBands() {
        // A rate of 60 gives level 3 and 160 gives level 5.
        assertEquals(s(R.string.heart_leve3_name), BodyMetricsClassifier.describeHeartLevel(context, 60));
        assertEquals(s(R.string.heart_leve5_name), BodyMetricsClassifier.describeHeartLevel(context, 160));
        // A man of 165 cm at 44 is insufficient, while a woman of 170 cm at 42.6 is superior.
        assertEquals(s(R.string.insufficient), BodyMetricsClassifier.describeSkeletalMuscle(context, 1, 165, 44));
        assertEquals(s(R.string.superior), BodyMetricsClassifier.describeSkeletalMuscle(context, 0, 170, 42.6));
        // Visceral 14 is alter and 14.5 is danger, so the edge lies between them.
        assertEquals(s(R.string.alter), BodyMetricsClassifier.describeVisceralLevel(context, 14));
        assertEquals(s(R.string.danger), BodyMetricsClassifier.describeVisceralLevel(context, 14.5));
        // Equal values of 30 and 30 already give the overHeight title.
        assertEquals(s(R.string.bodyAge_title_overHeight), BodyMetricsClassifier.describeBodyAgeTitle(context, 30, 30));
    }

    @Test
    public void ratingsMapToTheirColours() {
        assertEquals(R.drawable.bg_radius_5_red,
                BodyMetricsClassifier.getStatusBackground(s(R.string.overOverHeight), context));
        assertEquals(R.drawable.bg_radius_5_aqua,
                BodyMetricsClassifier.getStatusBackground(s(R.string.standard), context));
        // Text that matches no rating, such as "?", falls back to green.
        assertEquals(R.drawable.bg_radius_5_green, BodyMetricsClassifier.getStatusBackground("?", context));
        // The alternate background set gives overLoad the amber 8 dp drawable.
        assertEquals(R.drawable.bg_radius_8_ffb247,
                BodyMetricsClassifier.getStatusBackgroundAlt(s(R.string.overLoad), context));
        assertEquals(R.drawable.round_color_1,
                BodyMetricsClassifier.getStatusRoundDrawable(s(R.string.tooLow), context));
        // getStatusColor returns a resolved colour int, not a drawable id, so the expected value
        // is read from the resources.
        assertEquals(context.getResources().getColor(R.color.col_FF5555),
                BodyMetricsClassifier.getStatusColor(s(R.string.danger), context));
    }
}
