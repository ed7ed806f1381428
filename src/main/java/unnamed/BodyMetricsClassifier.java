/*
 * Turns body-composition readings into either a localized grade label or a small integer grade,
 * using fixed cut points. The cut points depend on gender (1 versus any other value), on age, on
 * height or on weight. Most describe methods that return a string from this context's resources
 * have a classify twin with the same cut points that returns 1, 2, 3 and so on. A second group
 * maps a label back to a drawable or color by comparing it with getString from the given context,
 * so a label only matches when it was fetched through the same resources and locale. Every member
 * is static, so there is no shared state and no required call order.
 */
package unnamed;

import android.content.Context;

import com.dornenex.gplus.R;
import com.norveto.ppscale.vo.PPBodyType;

// 身体成分等级判断工具类
public class BodyMetricsClassifier {

    /**
     * Four bands whose edges depend only on gender: gender 1 uses 8.6, 16.7 and 20.7, and any
     * other value uses 18.5, 26.7 and 30.8. Each test is strict, but the edges are float literals
     * widened to double. So 8.6f becomes about 8.6000004, and an input of exactly 8.6 still reads
     * as lower for gender 1, while 16.8 reads as overHeight.
     */
    public static String describeSubcutaneousFat(Context context, int gender, double subFat) {
        if (gender == 1) {
            if (subFat < 8.6f) {
                return context.getString(R.string.lower);
            } else if (subFat < 16.7f) {
                return context.getString(R.string.standard);
            } else if (subFat < 20.7f) {
                return context.getString(R.string.overHeight);
            } else {
                return context.getString(R.string.overOverHeight);
            }
        } else {
            if (subFat < 18.5f) {
                return context.getString(R.string.lower);
            } else if (subFat < 26.7f) {
                return context.getString(R.string.standard);
            } else if (subFat < 30.8f) {
                return context.getString(R.string.overHeight);
            } else {
                return context.getString(R.string.overOverHeight);
            }
        }
    }

    /**
     * Up to and including 9 is standard, above 9 through 14 is alter, and above 14 is danger; for
     * example 9.5 gives alter. classifyFatLevel uses the same edges and returns 1, 2 or 3.
     */
    public static String describeVisceralLevel(Context context, double visceralValue) {
        if (visceralValue <= 9) {
            return context.getString(R.string.standard);
        } else if (visceralValue <= 14) {
            return context.getString(R.string.alter);
        } else {
            return context.getString(R.string.danger);
        }
    }

    /**
     * Each edge belongs to the lower label. For gender 1, 55 or below is lower, above 55 through
     * 65 is standard, and above 65 is superior; any other gender uses 45 and 60. For example,
     * another gender with 60.0 gives standard and with 60.1 gives superior. classifyMuscleLevel
     * repeats these edges.
     */
    public static String describeBodyWater(Context context, int gender, double waterRate) {
        double lower = (gender == 1) ? 55 : 45;
        double higher = (gender == 1) ? 65 : 60;
        if (waterRate <= lower) {
            return context.getString(R.string.lower);
        } else if (waterRate <= higher) {
            return context.getString(R.string.standard);
        } else {
            return context.getString(R.string.superior);
        }
    }

    public static String describeWeight(Context context, int gender, float height, double weightKg) {
        // The reference weight v is (height − 80) × 0.7 for gender 1 and (height − 70) × 0.6
        // otherwise, computed in float, and the standard band is v ± 10%. For example, gender 1
        // with height 170 gives v = 63, min ≈ 56.7 and max ≈ 69.3, so 60 kg is standard and 70 kg
        // is overHeight. At a gender 1 height of 80, v is 0, so min and max are 0 and any positive
        // weight is overHeight.
        float v;
        if (gender == 1) {
            v = (height - 80f) * 0.7f;
        } else {
            v = (height - 70f) * 0.6f;
        }
        float min = v - v * 0.1f;
        float max =  v + v * 0.1f;

        // The lower bound is inclusive and the upper bound exclusive, so a weight exactly at max is
        // reported as overHeight.
        if (weightKg < min) {
            return context.getString(R.string.lower);
        }else if (weightKg < max) {
            return context.getString(R.string.standard);
        }else {
            return context.getString(R.string.overHeight);
        }
    }

    public static String describeBodyFatByAge(Context context, int gender, int age, double fatValue) {
        // The age chains cover every int (below 40, 40 to 59, 60 and over), so slim, health and
        // overweight are always replaced from their starting 0. For example, gender 1 at age 45
        // uses 11, 22 and 27.
        double slim = 0, health = 0, overweight = 0, obese = 45;

        if (gender == 1) {
            if (age < 40) {
                slim = 10; health = 21; overweight = 26;
            } else if (age >= 40 && age < 60) {
                slim = 11; health = 22; overweight = 27;
            } else if (age >= 60) {
                slim = 13; health = 24; overweight = 29;
            }
        } else {
            if (age < 40) {
                slim = 20; health = 34; overweight = 39;
            } else if (age >= 40 && age < 60) {
                slim = 21; health = 35; overweight = 40;
            } else if (age >= 60) {
                slim = 22; health = 36; overweight = 41;
            }
        }
        // Each edge is inclusive on the lower label, so with the age 45 example a value of 25
        // gives overWeight. Any value above overweight yields overOverWeight, whether or not it
        // exceeds obese (45).
        if (fatValue <= slim) {
            return context.getString(R.string.slim);
        } else if (fatValue <= health) {
            return context.getString(R.string.health);
        } else if (fatValue <= overweight) {
            return context.getString(R.string.overWeight);
        } else if (fatValue <= obese) {
            return context.getString(R.string.overOverWeight);
        }
        return context.getString(R.string.overOverWeight);
    }

    /**
     * Edges are inclusive upward: 18.5 gives slim, 24 gives health, 30 gives overWeight and 30.1
     * gives overOverWeight. The lower-bound half of each else-if is already guaranteed by the
     * branch before it. classifyBmi returns 1 to 4 for the same edges.
     */
    public static String describeBmiCategory(Context context, double bmi) {
        if (bmi <= 18.5) {
            return context.getString(R.string.slim);
        } else if (bmi > 18.5 && bmi <= 24) {
            return context.getString(R.string.health);
        } else if (bmi > 24 && bmi <= 30) {
            return context.getString(R.string.overWeight);
        } else {
            return context.getString(R.string.overOverWeight);
        }
    }

    /**
     * Only age picks the table. Age 5 or less uses describeBmiChild with edges 16, 19 and 23. Any
     * older age, including 6, uses describeBmiSenior with edges 18.5, 24 and 28.
     */
    public static String describeBmiByAge(Context context, double bmi, int age) {
        if (age <= 5) {
            return describeBmiChild(context, bmi);
        } else {
            return describeBmiSenior(context, bmi);
        }
    }

    /**
     * Same as describeBmiCategory except that the top edge is 28 instead of 30. So a BMI of 29
     * gives overOverWeight here but overWeight there.
     */
    public static String describeBmiSenior(Context context, double bmi) {
        if (bmi <= 18.5) {
            return context.getString(R.string.slim);
        } else if (bmi > 18.5 && bmi <= 24) {
            return context.getString(R.string.health);
        } else if (bmi > 24 && bmi <= 28) {
            return context.getString(R.string.overWeight);
        } else {
            return context.getString(R.string.overOverWeight);
        }
    }

    /**
     * Edges 16, 19 and 23 are inclusive on the lower label. For example, 19 gives health and 19.5
     * gives overWeight.
     */
    public static String describeBmiChild(Context context, double bmi) {
        if (bmi <= 16) {
            return context.getString(R.string.slim);
        } else if (bmi > 16 && bmi <= 19) {
            return context.getString(R.string.health);
        } else if (bmi > 19 && bmi <= 23) {
            return context.getString(R.string.overWeight);
        } else {
            return context.getString(R.string.overOverWeight);
        }
    }

    /**
     * Picks a factor by age band (29 and under, 30 to 49, everything else) and by gender. It
     * multiplies heightMeters by that factor and passes the product through
     * NumberFormatter2.formatToFloat. A weight at or below that standard gives 1 and anything
     * above gives 3, so 2 is never returned. For example, age 25, gender 1 and heightMeters 2.0
     * multiply to 48.0 before formatting.
     */
    public static int classifyWeight(int gender, int age, double heightMeters, double weightKg) {
        int type;

        float standard;
        if (age <= 29) {
            standard = gender == 1 ? NumberFormatter2.formatToFloat(heightMeters * 24.0f) : NumberFormatter2.formatToFloat(heightMeters * 23.6f);
            type = weightKg <= standard ? 1 : 3;
        } else if (age >= 30 && age <= 49) {
            standard = gender == 1 ? NumberFormatter2.formatToFloat(heightMeters * 22.3f) : NumberFormatter2.formatToFloat(heightMeters * 21.7f);
            type = weightKg <= standard ? 1 : 3;
        } else {
            standard = gender == 1 ? NumberFormatter2.formatToFloat(heightMeters * 21.5f) : NumberFormatter2.formatToFloat(heightMeters * 20.7f);
            type = weightKg <= standard ? 1 : 3;
        }
        return type;
    }

    /**
     * These factors must stay in step with classifyWeight and describeMetabolism, which use the
     * same age bands and multipliers.
     */
    public static float getIdealWeight(int gender, int age, double heightMeters) {
        // The tests run in order, so 29 and under is checked first, then 30 to 49, and the last
        // branch takes 50 and over. A negative age lands in the first band. For example, age 50,
        // another gender and heightMeters 2.0 multiply to about 41.4 before formatting.
        if (age <= 29) {
            return gender == 1 ? NumberFormatter2.formatToFloat(heightMeters * 24.0f) : NumberFormatter2.formatToFloat(heightMeters * 23.6f);
        } else if (age >= 30 && age <= 49) {
            return gender == 1 ? NumberFormatter2.formatToFloat(heightMeters * 22.3f) : NumberFormatter2.formatToFloat(heightMeters * 21.7f);
        } else {
            return gender == 1 ? NumberFormatter2.formatToFloat(heightMeters * 21.5f) : NumberFormatter2.formatToFloat(heightMeters * 20.7f);
        }
    }

    /**
     * The standard is the weight times getIdealWeight's factor. A metabolism at or under it is
     * reported as lower, and anything above as superior.
     */
    public static String describeMetabolism(Context context, int gender, int age, double weightKg, float bmr) {
        // Note that the factor multiplies weightKg here, not height. For example, age 35, gender 1
        // and 60 kg give a standard of about 1338, so bmr 1300 gives lower and 1400 gives
        // superior. A bmr exactly equal to the standard also gives lower.
        float standard;
        if (age <= 29) {
            standard = gender == 1 ? NumberFormatter2.formatToFloat(weightKg * 24.0f) : NumberFormatter2.formatToFloat(weightKg * 23.6f);
            return context.getString(bmr <= standard ? R.string.lower : R.string.superior);
        } else if (age >= 30 && age <= 49) {
            standard = gender == 1 ? NumberFormatter2.formatToFloat(weightKg * 22.3f) : NumberFormatter2.formatToFloat(weightKg * 21.7f);
            return context.getString(bmr <= standard ? R.string.lower : R.string.superior);
        } else {
            standard = gender == 1 ? NumberFormatter2.formatToFloat(weightKg * 21.5f) : NumberFormatter2.formatToFloat(weightKg * 20.7f);
            return context.getString(bmr <= standard ? R.string.lower : R.string.superior);
        }
    }

    public static String describeBodyAgeTitle(Context context, int actualAge, double bodyAge) {
        // The int age is cast to float and widened for the comparison. Only a strictly smaller
        // bodyAge earns the superior title, so an actual age of 30 with a bodyAge of 30.0 gets
        // bodyAge_title_overHeight. classifyAgeGap mirrors this with 1 and 2.
        if (bodyAge < (float) actualAge) {
            return context.getString(R.string.bodyAge_title_superior);
        } else {
            return context.getString(R.string.bodyAge_title_overHeight);
        }
    }

    /**
     * The starting thresholds of 2.4 and 2.6 remain for non-1 genders heavier than 60 kg. For
     * gender 1 a weight of 75.5 kg takes the band above 75.
     */
    public static String describeBoneMass(Context context, int gender, double weightKg, double boneKg) {
        // For gender 1 the pairs are 2.4/2.6 below 60 kg, 2.8/3.0 from 60 to 75 kg inclusive, and
        // 3.1/3.3 above 75 kg. Another gender uses 1.7/1.9 below 45 kg and 2.1/2.3 from 45 to 60
        // kg. For example, gender 1 at 70 kg with 2.9 kg of bone gives standard, and 2.7 kg gives
        // insufficient.
        double lower = 2.4, higher = 2.6;
        if (gender == 1) {
            if (weightKg < 60) {
                lower = 2.4; higher = 2.6;
            } else if (weightKg >= 60 && weightKg <= 75) {
                lower = 2.8; higher = 3.0;
            } else if (weightKg > 75) {
                lower = 3.1; higher = 3.3;
            }
        } else {
            if (weightKg < 45) {
                lower = 1.7; higher = 1.9;
            } else if (weightKg >= 45 && weightKg <= 60) {
                lower = 2.1; higher = 2.3;
            } else if (weightKg > 60) {
                // keeps the default thresholds
            }
        }
        // A bone mass equal to higher is reported as superior here.
        if (boneKg < lower) {
            return context.getString(R.string.insufficient);
        } else if (boneKg < higher) {
            return context.getString(R.string.standard);
        } else {
            return context.getString(R.string.superior);
        }
    }

    public static int getStatusRoundDrawable(String status, Context context) {
        // The status is matched by exact text against labels fetched from this context, so a label
        // built under another locale matches none of them. Low labels give round_color_1, normal
        // ones round_color_2, superior and veryWell round_color_6, warning ones round_color_3 and
        // the obesity group round_color_4. The groups are tried in order, so if two resources
        // share the same text, the earlier group wins. Text in no list, such as overOverHeight or
        // danger, also gets round_color_4 from the final branch.
        if (status.equals(context.getString(R.string.moreSlim)) ||
                status.equals(context.getString(R.string.insufficient)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.lower)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.tooLow))) {
            return R.drawable.round_color_1;
        } else if (status.equals(context.getString(R.string.normal)) ||
                status.equals(context.getString(R.string.standard)) ||
                status.equals(context.getString(R.string.ordinary)) ||
                status.equals(context.getString(R.string.health)) ||
                status.equals(context.getString(R.string.bodyAge_title_superior)) ||
                status.equals(context.getString(R.string.well)) ||
                status.equals(context.getString(R.string.attained))) {
            return R.drawable.round_color_2;
        } else if (status.equals(context.getString(R.string.superior)) ||
                status.equals(context.getString(R.string.veryWell))) {
            return R.drawable.round_color_6;
        } else if (status.equals(context.getString(R.string.overWeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.overHeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.tooHigh)) ||
                status.equals(context.getString(R.string.overLoad)) ||
                status.equals(context.getString(R.string.general)) ||
                status.equals(context.getString(R.string.bodyAge_title_overHeight))) {
            return R.drawable.round_color_3;
        } else if (status.equals(context.getString(R.string.obesity)) ||
                status.equals(context.getString(R.string.obesity1)) ||
                status.equals(context.getString(R.string.obesity2)) ||
                status.equals(context.getString(R.string.obesity3)) ||
                status.equals(context.getString(R.string.overOverWeight)) ||
                status.equals(context.getString(R.string.notGood))) {
            return R.drawable.round_color_4;
        } else {
            return R.drawable.round_color_4;
        }
    }

    public static int getStatusBackground(String status, Context context) {
        // Starts from bg_radius_5_green, so unmatched text keeps that background. The groups are
        // those of getStatusRoundDrawable, except that the red group also lists overOverHeight and
        // danger. Low gives blue, normal gives aqua, superior gives green, warning gives yellow
        // and the red group gives red. For example, the danger label from describeVisceralLevel
        // gets red here.
        int background = R.drawable.bg_radius_5_green;

        if (status.equals(context.getString(R.string.moreSlim)) ||
                status.equals(context.getString(R.string.insufficient)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.lower)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.tooLow))) {
            background = R.drawable.bg_radius_5_blue;
        } else if (status.equals(context.getString(R.string.normal)) ||
                status.equals(context.getString(R.string.standard)) ||
                status.equals(context.getString(R.string.ordinary)) ||
                status.equals(context.getString(R.string.health)) ||
                status.equals(context.getString(R.string.bodyAge_title_superior)) ||
                status.equals(context.getString(R.string.well)) ||
                status.equals(context.getString(R.string.attained))) {
            background = R.drawable.bg_radius_5_aqua;
        } else if (status.equals(context.getString(R.string.superior)) ||
                status.equals(context.getString(R.string.veryWell))) {
            background = R.drawable.bg_radius_5_green;
        } else if (status.equals(context.getString(R.string.overWeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.overHeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.tooHigh)) ||
                status.equals(context.getString(R.string.overLoad)) ||
                status.equals(context.getString(R.string.general)) ||
                status.equals(context.getString(R.string.bodyAge_title_overHeight))) {
            background = R.drawable.bg_radius_5_yellow;
        } else if (status.equals(context.getString(R.string.obesity)) ||
                status.equals(context.getString(R.string.obesity1)) ||
                status.equals(context.getString(R.string.obesity2)) ||
                status.equals(context.getString(R.string.obesity3)) ||
                status.equals(context.getString(R.string.overOverWeight)) ||
                status.equals(context.getString(R.string.overOverHeight)) ||
                status.equals(context.getString(R.string.notGood)) ||
                status.equals(context.getString(R.string.danger))) {
            background = R.drawable.bg_radius_5_red;
        }

        return background;
    }

    public static int getStatusBackgroundAlt(String status, Context context) {
        // Matching works as in getStatusBackground. The low, normal and superior groups, and any
        // unmatched text, all end up with bg_radius_8_40e4de. Warning labels get
        // bg_radius_8_ffb247 and the red group gets bg_radius_8_ff5555.
        int background = R.drawable.bg_radius_8_40e4de;

        if (status.equals(context.getString(R.string.moreSlim)) ||
                status.equals(context.getString(R.string.insufficient)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.lower)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.tooLow))) {
            background = R.drawable.bg_radius_8_40e4de;
        } else if (status.equals(context.getString(R.string.normal)) ||
                status.equals(context.getString(R.string.standard)) ||
                status.equals(context.getString(R.string.ordinary)) ||
                status.equals(context.getString(R.string.health)) ||
                status.equals(context.getString(R.string.bodyAge_title_superior)) ||
                status.equals(context.getString(R.string.well)) ||
                status.equals(context.getString(R.string.attained))) {
            background = R.drawable.bg_radius_8_40e4de;
        } else if (status.equals(context.getString(R.string.superior)) ||
                status.equals(context.getString(R.string.veryWell))) {
            background = R.drawable.bg_radius_8_40e4de;
        } else if (status.equals(context.getString(R.string.overWeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.overHeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.tooHigh)) ||
                status.equals(context.getString(R.string.overLoad)) ||
                status.equals(context.getString(R.string.general)) ||
                status.equals(context.getString(R.string.bodyAge_title_overHeight))) {
            background = R.drawable.bg_radius_8_ffb247;
        } else if (status.equals(context.getString(R.string.obesity)) ||
                status.equals(context.getString(R.string.obesity1)) ||
                status.equals(context.getString(R.string.obesity2)) ||
                status.equals(context.getString(R.string.obesity3)) ||
                status.equals(context.getString(R.string.overOverWeight)) ||
                status.equals(context.getString(R.string.overOverHeight)) ||
                status.equals(context.getString(R.string.notGood)) ||
                status.equals(context.getString(R.string.danger))) {
            background = R.drawable.bg_radius_8_ff5555;
        }

        return background;
    }

    public static String describeBodyType(Context context, int bodyType) {
        // Compares the int with each PPBodyType constant's getType() in turn, and the first equal
        // one picks the label. A value matching none of the nine constants gets bodyUndefine.
        if (bodyType == PPBodyType.LF_BODY_TYPE_THIN.getType()) {
            return context.getString(R.string.bodySlim);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_THIN_MUSCLE.getType()) {
            return context.getString(R.string.bodySlimMuscle);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_MUSCULAR.getType()) {
            return context.getString(R.string.bodyMoreMuscle);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_LACK_EXERCISE.getType()) {
            return context.getString(R.string.bodyLittleExercise);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_STANDARD.getType()) {
            return context.getString(R.string.bodyStandard);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_STANDARD_MUSCLE.getType()) {
            return context.getString(R.string.bodyStandardMuscle);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_OBESE_FAT.getType()) {
            return context.getString(R.string.bodyMoreObsity);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_FAT_MUSCLE.getType()) {
            return context.getString(R.string.bodyLittleMuscle);
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_MUSCLE_FAT.getType()) {
            return context.getString(R.string.bodyFatMuscle);
        } else {
            return context.getString(R.string.bodyUndefine);
        }
    }

    /**
     * The bands are [0, 18.5) slim, then below 24.9 standard, then below 29.9 overLoad, then below
     * 35 obesity1, then below 40 obesity2, then below 90 obesity3.
     */
    public static String describeWhoBmi(Context context, double bmi) {
        // The first test requires bmi ≥ 0. So a negative input skips every band and, like 90 and
        // above, reaches the final return of obesity1. A NaN fails every comparison and lands
        // there too. classifyBmiIndex uses the same bands but returns 2 for these inputs.
        if (bmi >= 0 && bmi < 18.5) {
            return context.getString(R.string.slim);
        } else if (bmi < 24.9) {
            return context.getString(R.string.standard);
        } else if (bmi < 29.9) {
            return context.getString(R.string.overLoad);
        } else if (bmi < 35) {
            return context.getString(R.string.obesity1);
        } else if (bmi < 40) {
            return context.getString(R.string.obesity2);
        } else if (bmi < 90){
            return context.getString(R.string.obesity3);
        }

        return context.getString(R.string.obesity1);
    }

    public static String describeProtein (Context context, double protein){
        // Below 16 is lower, 16 through 20 is standard and above 20 is overHeight. For example,
        // 20.0 is standard and 20.1 is overHeight. classifyBodyIndex shares these edges as 1, 2
        // and 3.
        if (protein < 16) {
            return context.getString(R.string.lower);
        } else if (protein <= 20) {
            return context.getString(R.string.standard);
        }
        return context.getString(R.string.overHeight);
    }

    public static int getStatusColor(String status, Context context) {
        // Matching is by exact text, as in the drawable lookups, and the result is a color int
        // read through Resources.getColor. The low, normal and superior groups, and any unmatched
        // text, get col_40E4DE. Warning labels get col_FFB247, and the red group, which includes
        // overOverHeight and danger, gets col_FF5555.
        if (status.equals(context.getString(R.string.moreSlim)) ||
                status.equals(context.getString(R.string.insufficient)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.lower)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.tooLow))) {
            return context.getResources().getColor(R.color.col_40E4DE);
        } else if (status.equals(context.getString(R.string.normal)) ||
                status.equals(context.getString(R.string.standard)) ||
                status.equals(context.getString(R.string.ordinary)) ||
                status.equals(context.getString(R.string.health)) ||
                status.equals(context.getString(R.string.bodyAge_title_superior)) ||
                status.equals(context.getString(R.string.well)) ||
                status.equals(context.getString(R.string.attained))) {
            return context.getResources().getColor(R.color.col_40E4DE);
        } else if (status.equals(context.getString(R.string.superior)) ||
                status.equals(context.getString(R.string.veryWell))) {
            return context.getResources().getColor(R.color.col_40E4DE);
        } else if (status.equals(context.getString(R.string.overWeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.overHeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.tooHigh)) ||
                status.equals(context.getString(R.string.overLoad)) ||
                status.equals(context.getString(R.string.general)) ||
                status.equals(context.getString(R.string.bodyAge_title_overHeight))) {
            return context.getResources().getColor(R.color.col_FFB247);
        } else if (status.equals(context.getString(R.string.obesity)) ||
                status.equals(context.getString(R.string.obesity1)) ||
                status.equals(context.getString(R.string.obesity2)) ||
                status.equals(context.getString(R.string.obesity3)) ||
                status.equals(context.getString(R.string.overOverWeight)) ||
                status.equals(context.getString(R.string.overOverHeight)) ||
                status.equals(context.getString(R.string.notGood)) ||
                status.equals(context.getString(R.string.danger))) {
            return context.getResources().getColor(R.color.col_FF5555);
        } else {
            return context.getResources().getColor(R.color.col_40E4DE);
        }
    }

    public static String describeHeartLevel(Context context, int heartRate) {
        // Upper edges are exclusive: below 40 is level 1, 40 to 59 level 2, 60 to 99 level 3, 100
        // to 159 level 4, and 160 and above level 5. For example, exactly 100 gives the level 4
        // name. classifyHeartLevel returns the same level numbers.
        if (heartRate < 40) {
            return context.getString(R.string.heart_leve1_name);
        } else if (heartRate < 60) {
            return context.getString(R.string.heart_leve2_name);
        } else if (heartRate < 100) {
            return context.getString(R.string.heart_leve3_name);
        } else if (heartRate < 160) {
            return context.getString(R.string.heart_leve4_name);
        } else {
            return context.getString(R.string.heart_leve5_name);
        }
    }

    public static String describeSkeletalMuscle(Context context, int gender, double heightCm, double muscleKg) {
        // Height bands for gender 1 are below 160, 160 to 170 inclusive, and above 170; another
        // gender uses below 150, 150 to 160, and above 160. The float limits are widened to double
        // and are inclusive on the lower label. For example, gender 1 at 165 cm uses 44/52.4, so
        // 44 gives insufficient, 50 gives standard and 53 gives superior. classifyBoneMass reuses
        // these bands and limits.
        float lower = 0, higher = 0;
        if (gender == 1) {
            if (heightCm < 160) {
                lower = 38.5f; higher = 46.5f;
            } else if (heightCm <= 170) {
                lower = 44f; higher = 52.4f;
            } else {
                lower = 49.4f; higher = 59.4f;
            }
        } else {
            if (heightCm < 150) {
                lower = 29.1f; higher = 34.7f;
            } else if (heightCm <= 160) {
                lower = 32.9f; higher = 37.5f;
            } else {
                lower = 36.5f; higher = 42.5f;
            }
        }
        if (muscleKg <= lower) {
            return context.getString(R.string.insufficient);
        } else if (muscleKg <= higher) {
            return context.getString(R.string.standard);
        } else {
            return context.getString(R.string.superior);
        }
    }

    public static int classifyBmiIndex(double bmi) {
        // The numeric twin of describeWhoBmi: 1 for slim through 6 for obesity3, with the same
        // strict upper edges. For example, 24.9 gives 3.
        if (bmi >= 0 && bmi < 18.5) {
            return 1;
        } else if (bmi < 24.9) {
            return 2;
        } else if (bmi < 29.9) {
            return 3;
        } else if (bmi < 35) {
            return 4;
        } else if (bmi < 40) {
            return 5;
        } else if (bmi < 90) {
            return 6;
        }
        // Reached for negative input, for 90 and above, and for NaN.
        return 2;
    }

    public static int classifyBodyIndex(double bmi) {
        // Below 16 gives 1, 16 through 20 gives 2 and above 20 gives 3; these are the edges of
        // describeProtein.
        if (bmi < 16) {
            return 1;
        } else if (bmi <= 20) {
            return 2;
        }
        return 3;
    }

    /**
     * These cut points are written as double literals. describeSubcutaneousFat writes them as float
     * literals.
     */
    public static int classifyBmiBySex(int gender, double bmiValue) {
        // The numeric twin of describeSubcutaneousFat, returning 1 to 4. Because the edges here
        // are exact double values, an input of exactly 8.6 for gender 1 gives 2 here, while
        // describeSubcutaneousFat reports lower for the same input.
        if (gender == 1) {
            if (bmiValue < 8.6) {
                return 1;
            } else if (bmiValue < 16.7) {
                return 2;
            } else if (bmiValue < 20.7) {
                return 3;
            } else {
                return 4;
            }
        } else {
            if (bmiValue < 18.5) {
                return 1;
            } else if (bmiValue < 26.7) {
                return 2;
            } else if (bmiValue < 30.8) {
                return 3;
            } else {
                return 4;
            }
        }
    }

    public static int classifyFatLevel(double visceralValue) {
        // For example, 9 gives 1, 14 gives 2 and 14.5 gives 3.
        if (visceralValue <= 9) {
            return 1;
        } else if (visceralValue <= 14) {
            return 2;
        } else {
            return 3;
        }
    }

    public static int classifyMuscleLevel(int gender, double muscleValue) {
        // Uses the body-water edges from describeBodyWater. For gender 1, 55 or below gives 1,
        // through 65 gives 2 and above gives 3; another gender uses 45 and 60.
        double lower = (gender == 1) ? 55 : 45;
        double higher = (gender == 1) ? 65 : 60;
        if (muscleValue <= lower) {
            return 1;
        } else if (muscleValue <= higher) {
            return 2;
        } else {
            return 3;
        }
    }

    public static int classifyIdealWeight(int gender, double heightCm, double weightKg) {
        // The same formula as describeWeight, but computed in double with widened float
        // multipliers. For example, gender 1 at 170 cm gives an ideal near 63 and a band of about
        // 56.7 to 69.3. A weight within a rounding step of an edge need not land in the same band
        // as in describeWeight.
        double ideal = (gender == 1) ? (heightCm - 80) * 0.7f : (heightCm - 70) * 0.6f;
        double reference = ideal * 0.1f;
        double lower = ideal - reference;
        double higher = ideal + reference;
        // Below the band gives 1, inside it gives 2, and at or above the upper edge gives 3.
        if (weightKg < lower) {
            return 1;
        } else if (weightKg < higher) {
            return 2;
        } else {
            return 3;
        }
    }

    public static int classifyBodyFatByAge(int gender, int age, double fatValue) {
        // Uses the same age bands and edges as describeBodyFatByAge, and every value above
        // overweight gives 4. For example, another gender at age 65 uses 22, 36 and 41, so a fat
        // value of 38 gives 3.
        double slim = 0, health = 0, overweight = 0, obese = 45;
        if (gender == 1) {
            if (age < 40) {
                slim = 10; health = 21; overweight = 26;
            } else if (age >= 40 && age < 60) {
                slim = 11; health = 22; overweight = 27;
            } else if (age >= 60) {
                slim = 13; health = 24; overweight = 29;
            }
        } else {
            if (age < 40) {
                slim = 20; health = 34; overweight = 39;
            } else if (age >= 40 && age < 60) {
                slim = 21; health = 35; overweight = 40;
            } else if (age >= 60) {
                slim = 22; health = 36; overweight = 41;
            }
        }
        if (fatValue <= slim) {
            return 1;
        } else if (fatValue <= health) {
            return 2;
        } else if (fatValue <= overweight) {
            return 3;
        } else {
            return 4;
        }
    }

    public static int classifyBmi(double bmi) {
        // The same edges as describeBmiCategory: 18.5 gives 1, 24 gives 2, 30 gives 3 and anything
        // above 30 gives 4.
        if (bmi <= 18.5) {
            return 1;
        } else if (bmi <= 24) {
            return 2;
        } else if (bmi <= 30) {
            return 3;
        } else {
            return 4;
        }
    }

    public static int classifyAgeGap(int actualAge, double bodyAge) {
        // actualAge is widened to double. Only a strictly younger body age gives 1, and equal ages
        // give 2.
        if (bodyAge < actualAge) {
            return 1;
        } else {
            return 2;
        }
    }

    public static int classifyHeartRate(double heartRate) {
        // The edges 70, 80 and 90 are exclusive and differ from those of classifyHeartLevel. For
        // example, 70 gives 2 and 90 gives 4.
        if (heartRate < 70) {
            return 1;
        } else if (heartRate < 80) {
            return 2;
        } else if (heartRate < 90) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * This uses the same thresholds as describeBoneMass. A ratio equal to higher counts as 2
     * here.
     */
    public static int classifyLegMuscleRatio(int gender, double age, double ratio) {
        // The bands here key on age rather than weight. For gender 1, below 60 keeps 2.4/2.6, 60
        // to 75 inclusive uses 2.8/3.0 and above 75 uses 3.1/3.3. Another gender uses 1.7/1.9
        // below 45 and 2.1/2.3 from 45 to 60, and keeps the starting pair above 60. For example,
        // gender 1 at age 70 with a ratio of 3.0 gives 2, and 3.05 gives 3.
        double lower = 2.4, higher = 2.6;
        if (gender == 1) {
            if (age < 60) {
                lower = 2.4; higher = 2.6;
            } else if (age >= 60 && age <= 75) {
                lower = 2.8; higher = 3.0;
            } else if (age > 75) {
                lower = 3.1; higher = 3.3;
            }
        } else {
            if (age < 45) {
                lower = 1.7; higher = 1.9;
            } else if (age >= 45 && age <= 60) {
                lower = 2.1; higher = 2.3;
            } else if (age > 60) {
                // keeps the default thresholds
            }
        }
        if (ratio < lower) {
            return 1;
        } else if (ratio <= higher) {
            return 2;
        } else {
            return 3;
        }
    }

    public static int classifyHeartLevel(int heartRate) {
        // The same edges as describeHeartLevel. For example, 159 gives 4 and 160 gives 5.
        if (heartRate < 40) {
            return 1;
        } else if (heartRate < 60) {
            return 2;
        } else if (heartRate < 100) {
            return 3;
        } else if (heartRate < 160) {
            return 4;
        } else {
            return 5;
        }
    }

    public static int classifyBoneMass(int gender, double heightCm, double muscleKg) {
        // Compares muscleKg against the height table from describeSkeletalMuscle. Here 1, 2 and 3
        // line up with insufficient, standard and superior there. For example, another gender at
        // 150 cm uses 32.9/37.5, so 32.9 gives 1 and 35 gives 2.
        float lower = 0, higher = 0;
        if (gender == 1) {
            if (heightCm < 160) {
                lower = 38.5f; higher = 46.5f;
            } else if (heightCm <= 170) {
                lower = 44f; higher = 52.4f;
            } else {
                lower = 49.4f; higher = 59.4f;
            }
        } else {
            if (heightCm < 150) {
                lower = 29.1f; higher = 34.7f;
            } else if (heightCm >= 150 && heightCm <= 160) {
                lower = 32.9f; higher = 37.5f;
            } else {
                lower = 36.5f; higher = 42.5f;
            }
        }
        if (muscleKg <= lower) {
            return 1;
        } else if (muscleKg <= higher) {
            return 2;
        } else {
            return 3;
        }
    }
}
