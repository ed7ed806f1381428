/*
 * Turns one BodyFat measurement into the ordered list of BodyItem cards shown for it. Each card
 * carries an id, a localized name, a display value and unit, an icon, a status label from
 * BodyMetricsClassifier and a background picked from that label by getStatusBackground.
 * buildBodyItems chooses between the short list of buildBasicItems (weight, heart rate, BMI) and
 * the full list of buildFatItems, depending on whether body fat is positive. buildFatItems can
 * append the fixed shortcut cards of buildHomeItems to the end of its list. Mass values go through
 * BodyScaleUtils with the shared UserPrefs, so they follow the user's chosen unit.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.gplus.R;
import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class BodyIndexItems {
    /**
     * Appends the shortcut cards to the given list in place and returns that same list, so the
     * caller's list grows. The order is drinking water (18), baby hold (19), boundary record (20),
     * then data comparison (16). A null list throws a NullPointerException at the first add.
     */
    public static ArrayList<BodyItem> buildHomeItems(Context context, ArrayList<BodyItem> list) {
        BodyItem drinkItem = new BodyItem();
        // The water card gets no icon or background id, unlike the other shortcut cards.
        drinkItem.setId(18);
        drinkItem.setName(context.getString(R.string.home_string_drink_water_daily));
        list.add(drinkItem);
        // When hasCcScale is true the baby card is left out, so the list gains three cards instead
        // of four.
        if (!BodyScaleUtils.hasCcScale()) {
            BodyItem baby = new BodyItem();
            baby.setId(19);
            baby.setBodyId(R.mipmap.home_ic_baby_back);
            baby.setImgId(R.mipmap.home_ic_baby);
            baby.setName(context.getString(R.string.baby_hold_title));
            list.add(baby);
        }
        BodyItem border = new BodyItem();
        border.setId(20);
        border.setName(context.getString(R.string.boundary_record_title));
        border.setBodyId(R.mipmap.home_ic_boundary_back);
        border.setImgId(R.mipmap.home_ic_boundary);
        list.add(border);
        BodyItem bodyItem = new BodyItem();
        bodyItem.setId(16);
        bodyItem.setBodyId(R.mipmap.home_ic_vs_back);
        bodyItem.setImgId(R.mipmap.home_ic_vs);
        bodyItem.setName(context.getString(R.string.Data_comparison));
        list.add(bodyItem);
        return list;
    }

    /**
     * Builds the list used when no body fat value is present: the weight card (id 0), a heart rate
     * card (id 17) only when the rate is above zero, and the BMI card (id 1), in that order.
     */
    public static ArrayList<BodyItem> buildBasicItems(Context context, final BodyFat bodyFat) {
        BodyFatService.queryRecentChanges(UserPrefs.instanceFor(context).getMainUserId());
        ArrayList<BodyItem> items = new ArrayList<>();
        BodyItem weightItem = new BodyItem();
        weightItem.setId(0);
        weightItem.setName(context.getString(R.string.weight));
        // The weight card's status text comes from describeWeight. The height is narrowed
        // to float for that call only.
        String weightStandard = BodyMetricsClassifier.describeWeight(context, bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
        weightItem.setBodyIndex(weightStandard);
        // The shown weight goes through formatAccuracy with the stored accuracy type and the
        // user's unit settings. The Ht fields below keep the raw kilograms, sex and height in cm.
        weightItem.setValue(BodyScaleUtils.formatAccuracy(UserPrefs.getInstance(), bodyFat.getWeightKg(), bodyFat.getAccuracyType()));
        weightItem.setUnit(BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));
        weightItem.setImgId(R.mipmap.home_ic_weight_below);
        weightItem.setHtWeightKg(bodyFat.getWeightKg());
        weightItem.setHtSex(bodyFat.getSex());
        weightItem.setHtHeightCm(bodyFat.getHeight());
        // The background is chosen from the status label text returned above, not from the
        // numbers, so both steps must agree on the label strings.
        weightItem.setBodyId(BodyMetricsClassifier.getStatusBackground(weightStandard, context));
        items.add(weightItem);
        // A rate of zero or below is treated as not measured and produces no card.
        if (bodyFat.getHeartRate() > 0) {
            BodyItem heartItem = new BodyItem();
            heartItem.setId(17);
            heartItem.setName(context.getString(R.string.heart_name));
            heartItem.setHeartRate(bodyFat.getHeartRate());
            String heartLevel = BodyMetricsClassifier.describeHeartLevel(context, bodyFat.getHeartRate());
            heartItem.setBodyIndex(heartLevel);
            // Locale.US keeps plain ASCII digits whatever the device language, so a rate of 72
            // shows as "72".
            heartItem.setValue(String.format(Locale.US, "%d", bodyFat.getHeartRate()));
            heartItem.setUnit(context.getString(R.string.heart_unit));
            heartItem.setImgId(R.mipmap.home_ic_heartrate_below);
            // The level 1 and level 5 labels are replaced by the overOverHeight label only for
            // choosing the background. Both extremes therefore share that background, while the
            // card still shows the original level text set above.
            if (heartLevel.equals(context.getString(R.string.heart_leve1_name))) {
                heartLevel = context.getString(R.string.overOverHeight);
            } else if (heartLevel.equals(context.getString(R.string.heart_leve5_name))) {
                heartLevel = context.getString(R.string.overOverHeight);
            }

            heartItem.setBodyId(BodyMetricsClassifier.getStatusBackground(heartLevel, context));
            items.add(heartItem);
        }

        BodyItem bimItem = new BodyItem();
        bimItem.setId(1);
        bimItem.setName(context.getString(R.string.bmi));
        bimItem.setHtBMI(bodyFat.getBmi());
        String bimStandard = BodyMetricsClassifier.describeBmiCategory(context, bodyFat.getBmi());
        bimItem.setBodyIndex(bimStandard);
        // Locale.UK gives a dot as the decimal separator and rounds to one place; for example, a
        // BMI of 22.46 shows as "22.5".
        bimItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
        // BMI has no unit, so an empty string is set rather than leaving the unit unset.
        bimItem.setUnit("");
        bimItem.setImgId(R.mipmap.home_ic_bmi_below);
        bimItem.setBodyId(BodyMetricsClassifier.getStatusBackground(bimStandard, context));
        items.add(bimItem);
        return items;
    }

    /**
     * Uses the full body fat list, without home cards, when the fat percentage is above zero. A
     * fat of 0 or a negative value falls back to the basic weight, heart rate and BMI list.
     */
    public static ArrayList<BodyItem> buildBodyItems(Context context, final BodyFat bodyFat) {
        double fat = bodyFat.getFat();

        if (fat > 0)
            return buildFatItems(context, bodyFat, false);
        else
            return buildBasicItems(context, bodyFat);
    }

    /**
     * Returns the map from queryRecentChanges for the uid held by the shared UserPrefs instance.
     */
    public static Map<Integer, Double> getDefaultMap() {
        return BodyFatService.queryRecentChanges(UserPrefs.getInstance().getUid());
    }

    /**
     * Builds the full list for a measurement with body fat. Cards come in the order 0, 17 (only if
     * heart rate is above zero), 1 to 7, then either the extended cards 8, 9, 10, 13, 14 and 15 or
     * the body age card 11. The home shortcuts are added last, only when buildHome is true.
     */
    public static ArrayList<BodyItem> buildFatItems(Context context, BodyFat bodyFat, boolean buildHome) {
        ArrayList<BodyItem> items = new ArrayList<BodyItem>();
        BodyItem weightItem, bimItem, fatItem;
        // One UserPrefs reference is reused by every mass conversion and unit label below, so all
        // mass cards share the same unit.
        final UserPrefs preferences = UserPrefs.getInstance();
        weightItem = new BodyItem();
        weightItem.setId(0);
        weightItem.setName(context.getString(R.string.weight));
        String weightStandard = BodyMetricsClassifier.describeWeight(context, bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
        weightItem.setBodyIndex(weightStandard);
        weightItem.setValue(BodyScaleUtils.formatAccuracy(preferences, bodyFat.getWeightKg(), bodyFat.getAccuracyType()));
        weightItem.setUnit(BodyScaleUtils.getUnitLabel(preferences));
        weightItem.setImgId(R.mipmap.home_ic_weight_below);

        weightItem.setHtWeightKg(bodyFat.getWeightKg());
        weightItem.setHtSex(bodyFat.getSex());
        weightItem.setHtHeightCm(bodyFat.getHeight());
        weightItem.setBodyId(BodyMetricsClassifier.getStatusBackground(weightStandard, context));
        items.add(weightItem);


        // Same heart rate card as in buildBasicItems, including the background remapping of the
        // level 1 and level 5 labels.
        if (bodyFat.getHeartRate() > 0) {
            BodyItem heartItem = new BodyItem();
            heartItem.setId(17);
            heartItem.setName(context.getString(R.string.heart_name));
            heartItem.setHeartRate(bodyFat.getHeartRate());
            String heartLevel = BodyMetricsClassifier.describeHeartLevel(context, bodyFat.getHeartRate());
            heartItem.setBodyIndex(heartLevel);
            heartItem.setValue(String.format(Locale.US, "%d", bodyFat.getHeartRate()));
            heartItem.setUnit(context.getString(R.string.heart_unit));
            heartItem.setImgId(R.mipmap.home_ic_heartrate_below);
            if (heartLevel.equals(context.getString(R.string.heart_leve1_name))) {
                heartLevel = context.getString(R.string.overOverHeight);
            } else if (heartLevel.equals(context.getString(R.string.heart_leve5_name))) {
                heartLevel = context.getString(R.string.overOverHeight);
            }

            heartItem.setBodyId(BodyMetricsClassifier.getStatusBackground(heartLevel, context));
            items.add(heartItem);
        }

        bimItem = new BodyItem();
        bimItem.setId(1);
        bimItem.setName(context.getString(R.string.bmi));
        // BMI is read once and reused for the BMI card and the bone card. Here it is shown through
        // NumberFormatter2.formatDecimal, not the fixed one-decimal format used in
        // buildBasicItems.
        double bmi = bodyFat.getBmi();
        bimItem.setHtBMI(bmi);
        String bimStandard = BodyMetricsClassifier.describeBmiCategory(context, bmi);
        bimItem.setBodyIndex(bimStandard);
        bimItem.setValue(NumberFormatter2.formatDecimal(bmi) + "");
        bimItem.setUnit("");
        bimItem.setImgId(R.mipmap.home_ic_bmi_below);
        bimItem.setBodyId(BodyMetricsClassifier.getStatusBackground(bimStandard, context));
        items.add(bimItem);

        // The body fat label depends on sex and age as well as the percentage, and the same inputs
        // are copied into the Ht fields.
        fatItem = new BodyItem();
        fatItem.setId(2);
        fatItem.setHtSex(bodyFat.getSex());
        fatItem.setHtAge(bodyFat.getAge());
        fatItem.setHtHeightCm(bodyFat.getHeight());
        fatItem.setHtBodyfatPercentage(bodyFat.getFat());
        fatItem.setName(context.getString(R.string.bodyFat));
        String fatStandard = BodyMetricsClassifier.describeBodyFatByAge(context, bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat());
        fatItem.setBodyIndex(fatStandard);
        fatItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getFat()));
        fatItem.setUnit("%");
        fatItem.setImgId(R.mipmap.home_ic_fat_below);
        fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(fatStandard, context));
        items.add(fatItem);

        // fatItem is reassigned to a fresh BodyItem for each following card. Each card is added to
        // the list before the reassignment, so earlier cards are not overwritten.
        fatItem = new BodyItem();
        fatItem.setId(3);
        fatItem.setHtSex(bodyFat.getSex());
        fatItem.setHtHeightCm(bodyFat.getHeight());
        fatItem.setHtMuscleKg(bodyFat.getMuscleKg());
        fatItem.setName(context.getString(R.string.muscleMass));
        String muscleStandard = BodyMetricsClassifier.describeSkeletalMuscle(context, bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
        fatItem.setBodyIndex(muscleStandard);
        // Muscle mass is converted to the user's unit by convertWeightToFloat and shown with the
        // same unit label as the weight card.
        fatItem.setValue(BodyScaleUtils.convertWeightToFloat(preferences, bodyFat.getMuscleKg()) + "");
        fatItem.setUnit(BodyScaleUtils.getUnitLabel(preferences));
        fatItem.setImgId(R.mipmap.home_ic_muscle_below);
        fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(muscleStandard, context));
        items.add(fatItem);

        fatItem = new BodyItem();
        fatItem.setId(4);
        fatItem.setName(context.getString(R.string.BodyMoistureRate));
        fatItem.setHtSex(bodyFat.getSex());
        fatItem.setHtWaterPercentage(bodyFat.getWatercontent());
        // The water label uses only sex and the percentage; the value is shown with one decimal
        // and a % unit.
        String waterStandard = BodyMetricsClassifier.describeBodyWater(context, bodyFat.getSex(), bodyFat.getWatercontent());
        fatItem.setBodyIndex(waterStandard);
        fatItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getWatercontent()) + "");
        fatItem.setUnit("%");
        fatItem.setImgId(R.mipmap.home_ic_moisturerate_below);
        fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(waterStandard, context));
        items.add(fatItem);

        fatItem = new BodyItem();
        fatItem.setId(5);
        // The Ht visceral field stores the level cast to int, while the displayed value is the
        // unconverted number appended to an empty string.
        fatItem.setHtVFAL((int) bodyFat.getVisceralfat());
        fatItem.setName(context.getString(R.string.visceralFat));
        String visceralStandard = BodyMetricsClassifier.describeVisceralLevel(context, bodyFat.getVisceralfat());
        fatItem.setBodyIndex(visceralStandard);
        fatItem.setValue(bodyFat.getVisceralfat() + "");
        fatItem.setUnit("");
        fatItem.setImgId(R.mipmap.home_ic_visceralfat_below);
        fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(visceralStandard, context));
        items.add(fatItem);

        fatItem = new BodyItem();
        fatItem.setId(6);
        fatItem.setHtSex(bodyFat.getSex());
        fatItem.setHtBoneKg(bodyFat.getBoneKg());
        fatItem.setHtWeightKg(bodyFat.getWeightKg());
        fatItem.setHtBMI(bmi);
        fatItem.setName(context.getString(R.string.boneMass));
        // The bone mass label is judged from sex, body weight and bone mass, with BMI also copied
        // into the Ht fields.
        String boneStandard = BodyMetricsClassifier.describeBoneMass(context, bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
        fatItem.setBodyIndex(boneStandard);
        fatItem.setValue(BodyScaleUtils.convertWeightToFloat(preferences, bodyFat.getBoneKg()) + "");
        fatItem.setUnit(BodyScaleUtils.getUnitLabel(preferences));
        fatItem.setImgId(R.mipmap.home_ic_bonemass_below);
        fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(boneStandard, context));
        items.add(fatItem);

        fatItem = new BodyItem();
        fatItem.setHtSex(bodyFat.getSex());
        fatItem.setHtAge(bodyFat.getAge());
        fatItem.setHtHeightCm(bodyFat.getHeight());
        fatItem.setHtWeightKg(bodyFat.getWeightKg());
        fatItem.setHtBMR(bodyFat.getMetabolize());
        fatItem.setId(7);
        fatItem.setName(context.getString(R.string.basicMetabolism));
        // The basal metabolism label uses sex, age, weight and the measured value; the value is
        // shown in Kcal without conversion.
        String baseStandard = BodyMetricsClassifier.describeMetabolism(context, bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
        fatItem.setBodyIndex(baseStandard);
        fatItem.setValue(bodyFat.getMetabolize() + "");
        fatItem.setUnit("Kcal");
        fatItem.setImgId(R.mipmap.home_ic_basalmetabolism_below);
        fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(baseStandard, context));
        items.add(fatItem);
        // Extended cards are built only when the scale name is non-empty and not in
        // ELECTRONIC_SCALE_NAMES. A null or empty name, or an electronic scale name, takes the
        // else branch, which can add only the body age card.
        if (!(TextUtils.isEmpty(bodyFat.getScaleName()) || ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(bodyFat.getScaleName()))) {

            if (ScaleModelNames.BODY_FAT_SCALE_NAMES
                    .contains(bodyFat.getScaleName())) {
            }

            fatItem = new BodyItem();
            fatItem.setId(8);
            fatItem.setName(context.getString(R.string.protein));
            fatItem.setHtSex(bodyFat.getSex());
            fatItem.setHtProteinPercentage(bodyFat.getProtein());
            // The protein label is judged from the percentage alone, though sex is still copied
            // into the Ht field.
            String proStandard = BodyMetricsClassifier.describeProtein(context, bodyFat.getProtein());
            fatItem.setBodyIndex(proStandard);
            fatItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getProtein()) + "");
            fatItem.setUnit("%");
            fatItem.setImgId(R.mipmap.home_ic_protein_below);
            fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(proStandard, context));
            items.add(fatItem);

            fatItem = new BodyItem();
            fatItem.setId(9);
            fatItem.setHtBMI(bodyFat.getBmi());
            fatItem.setName(context.getString(R.string.obesityLevels));
            // The obesity card shows the same BMI as card 1 but takes its label from
            // describeWhoBmi instead of describeBmiCategory.
            String obeStdStandard = BodyMetricsClassifier.describeWhoBmi(context, bodyFat.getBmi());
            fatItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()) + "");
            fatItem.setUnit("");
            fatItem.setBodyIndex(obeStdStandard);
            fatItem.setImgId(R.mipmap.home_ic_obesityrating_below);
            fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(obeStdStandard, context));
            items.add(fatItem);

            fatItem = new BodyItem();
            fatItem.setId(10);
            fatItem.setHtSex(bodyFat.getSex());
            fatItem.setHtBMI(bodyFat.getBmi());
            fatItem.setName(context.getString(R.string.subcutaneousFat));
            String subStandard = BodyMetricsClassifier.describeSubcutaneousFat(context, bodyFat.getSex(), bodyFat.getSubFat());
            fatItem.setBodyIndex(subStandard);
            fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(subStandard, context));
            fatItem.setValue(String.format(Locale.UK, "%.1f", bodyFat.getSubFat()));
            // Besides the formatted string, the subcutaneous fat card keeps its value as a float
            // without a unit.
            fatItem.setValueNoUnit((float) bodyFat.getSubFat());
            fatItem.setUnit("%");
            fatItem.setImgId(R.mipmap.home_ic_subcutaneousfatrate_below);

            items.add(fatItem);
            if (!TextUtils.isEmpty(bodyFat.getScaleName())) {
                if (ScaleModelNames.BODY_FAT_SCALE_NAMES
                        .contains(bodyFat.getScaleName())) {
                }
            }

            // The lean mass, body type and standard weight cards set no status label or
            // background, only name, value, unit and icon.
            fatItem = new BodyItem();
            fatItem.setId(13);
            fatItem.setName(context.getString(R.string.leanBodyMass));
            fatItem.setHtIdealWeightKg(bodyFat.getNofatWeightKg());
            fatItem.setValue(BodyScaleUtils.convertWeightToFloat(preferences, bodyFat.getNofatWeightKg()) + "");
            fatItem.setUnit(BodyScaleUtils.getUnitLabel(preferences));
            fatItem.setImgId(R.mipmap.home_ic_fatbodyweight_below);
            items.add(fatItem);

            // A body type of -1 skips the body type card.
            if (bodyFat.getBodyType() != -1) {
                fatItem = new BodyItem();
                fatItem.setId(14);
                fatItem.setName(context.getString(R.string.bodyType));
                String bodyTypeStr = BodyMetricsClassifier.describeBodyType(context, bodyFat.getBodyType());
                fatItem.setValue(bodyTypeStr);
                fatItem.setUnit("");
                fatItem.setImgId(R.mipmap.home_ic_bodytype_below);
                items.add(fatItem);
            }

            fatItem = new BodyItem();
            fatItem.setId(15);
            fatItem.setName(context.getString(R.string.standardWeight));
            // standard weight for a BMI of 21.75 at the measured height in cm
            double standardWeightKg = 21.75 * bodyFat.getHeight() * bodyFat.getHeight() / 10000.0;
            // The kilogram result is converted to the user's unit before display; for example, a
            // height of 170 cm gives 21.75 × 170 × 170 / 10000 = 62.8575 kg.
            fatItem.setValue(BodyScaleUtils.convertWeightToFloat(preferences, standardWeightKg) + "");
            fatItem.setUnit(BodyScaleUtils.getUnitLabel(preferences));
            fatItem.setImgId(R.mipmap.home_ic_standardweight_below);
            items.add(fatItem);
        } else {

            // The body age card appears only when a stored body age is positive; its label
            // compares the real age with the body age.
            if (bodyFat.getBodyAge() > 0) {
                fatItem = new BodyItem();
                fatItem.setId(11);
                fatItem.setName(context.getString(R.string.bodyAge));
                String bodyAgeStr = BodyMetricsClassifier.describeBodyAgeTitle(context, bodyFat.getAge(), bodyFat.getBodyAge());
                fatItem.setBodyIndex(bodyAgeStr);
                fatItem.setBodyId(BodyMetricsClassifier.getStatusBackground(bodyAgeStr, context));
                fatItem.setHtAge(bodyFat.getAge());
                fatItem.setHtBodyAge(bodyFat.getBodyAge());
                fatItem.setValue(String.valueOf(bodyFat.getBodyAge()));
                fatItem.setUnit(context.getString(R.string.yearsOld));
                fatItem.setImgId(R.mipmap.home_ic_bodyage_below);
                items.add(fatItem);
            }
        }

        // Home shortcuts are appended to this same list after all measurement cards, so they come
        // last.
        if (buildHome) {
            buildHomeItems(context, items);
        }

        return items;
    }
}
