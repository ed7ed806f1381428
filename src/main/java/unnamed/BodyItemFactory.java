/*
 * Turns one BodyFat measurement into an ordered list of BodyItem rows for a body-composition
 * screen. buildBodyItems picks the full list when body fat is above zero and the basic list
 * otherwise. Each metric row gets a localized name, a status string from BodyMetricsClassifier,
 * formatted value text, a unit and an icon. The status string also drives a colour or background
 * resource chosen by isOpen, and raw values are copied into the Ht fields. buildHomeMenuItems then
 * appends fixed menu rows to the same list. Weight-type values are formatted through
 * BodyScaleUtils with the user's UserPrefs for unit and accuracy.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.gplus.R;
import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no state; every method is static and either fills a new list or appends to the one passed
 * in.
 */
@Deprecated
public class BodyItemFactory {

    /**
     * Appends to the given list in place and returns that same list. The row with id 19 is left
     * out when BodyScaleUtils.hasCcScale() is true.
     */
    public static ArrayList<BodyItem> buildHomeMenuItems(Context context, ArrayList<BodyItem> items) {
        BodyItem item;
        // 每日饮用水
        item = new BodyItem();
        item.setId(18);
        // This row sets no image or background ids, unlike the other menu rows.
        item.setName(context.getString(R.string.home_string_drink_water_daily));
        items.add(item);
        if (!BodyScaleUtils.hasCcScale()) {
            // 抱婴秤数据
            item = new BodyItem();
            item.setId(19);
            item.setBodyId(R.mipmap.home_ic_baby_back);
            item.setImgId(R.drawable.bg_baby_weight);
            item.setName(context.getString(R.string.baby_hold_title));
            items.add(item);
        }

        // 腰围数据
        item = new BodyItem();
        item.setId(20);
        item.setName(context.getString(R.string.boundary_record_title));
        item.setBodyId(R.mipmap.home_ic_boundary_back);
        item.setImgId(R.drawable.bg_the_waist);
        items.add(item);

        // 数据比较
        item = new BodyItem();
        item.setId(16);
        item.setBodyId(R.mipmap.home_ic_vs_back);
        item.setImgId(R.drawable.bg_data_pk);
        item.setName(context.getString(R.string.Data_comparison));
        items.add(item);

        // 圈子
        item = new BodyItem();
        item.setId(21);
        // Reuses the background resource of the comparison row above.
        item.setBodyId(R.mipmap.home_ic_vs_back);
        item.setImgId(R.drawable.bg_my_group);
        // The name is a literal string, not a localized resource.
        item.setName("myGroup");
        items.add(item);
        return items;
    }

    /**
     * Example: fat 18.5 gives the full list with menu rows appended, because isDataFromBLE is
     * passed as true. Fat 0 or below gives weight, heart rate when positive, BMI and the menu
     * rows.
     */
    public static ArrayList<BodyItem> buildBodyItems(Context context, BodyFat bodyFat, boolean isOpen) {
        if (bodyFat.getFat() > 0) {
            return buildFullBodyItems(context, bodyFat, true, isOpen);
        } else {
            return buildBasicBodyItems(context, bodyFat, isOpen);
        }
    }

    /**
     * isDataFromBLE only decides whether the menu rows are appended at the end. isOpen picks
     * getStatusColor over getStatusBackgroundAlt for every row that has a status.
     */
    public static ArrayList<BodyItem> buildFullBodyItems(Context context, BodyFat bodyFat, boolean
            isDataFromBLE, boolean isOpen) {
        ArrayList<BodyItem> items = new ArrayList<>();

        BodyItem item = null;

        // Fetched once and reused for all unit conversion and labels below.
        UserPrefs prefs = UserPrefs.getInstance();
        // 体重
        item = new BodyItem();
        item.setId(0);
        item.setName(context.getString(R.string.weight));
        // The same status string serves as the displayed index and as the key for the colour or
        // background lookup.
        String status = BodyMetricsClassifier.describeWeight(context, bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
        item.setBodyIndex(status);
        String value = BodyScaleUtils.formatAccuracy(prefs, bodyFat.getWeightKg(), bodyFat.getAccuracyType());
        item.setValue(value);
        item.setUnit(BodyScaleUtils.getUnitLabel(prefs));
        item.setImgId(R.mipmap.home_ic_weight_below);
        item.setHtWeightKg(bodyFat.getWeightKg());
        item.setHtSex(bodyFat.getSex());
        item.setHtHeightCm(bodyFat.getHeight());
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);
        // 心率
        if (bodyFat.getHeartRate() > 0) {
            item = new BodyItem();
            item.setId(17);
            item.setName(context.getString(R.string.heart_name));
            item.setHeartRate(bodyFat.getHeartRate());
            status = BodyMetricsClassifier.describeHeartLevel(context, bodyFat.getHeartRate());
            item.setBodyIndex(status);
            item.setValue(String.format(Locale.US, "%d", bodyFat.getHeartRate()));
            item.setUnit(context.getString(R.string.heart_unit));
            item.setImgId(R.mipmap.home_ic_heartrate_below);
            // Levels 1 and 5 are swapped for the overOverHeight string after setBodyIndex has
            // already run. The label keeps the level name, while the colour lookup uses the
            // overOverHeight string.
            if (status.equals(context.getString(R.string.heart_leve1_name))) {
                status = context.getString(R.string.overOverHeight);
            } else if (status.equals(context.getString(R.string.heart_leve5_name))) {
                status = context.getString(R.string.overOverHeight);
            }
            if (isOpen) {
                item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
            } else {
                item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
            }
            items.add(item);
        }

        // BMI
        item = new BodyItem();
        item.setId(1);
        item.setName(context.getString(R.string.bmi));
        // Kept in a local so the bone-mass row reuses the same BMI.
        double bmi = bodyFat.getBmi();
        item.setHtBMI(bmi);
        status = BodyMetricsClassifier.describeBmiCategory(context, bmi);
        item.setBodyIndex(status);
        // Formatted through NumberFormatter2 here, while the basic list formats BMI with one
        // decimal in Locale.UK.
        item.setValue("" + NumberFormatter2.format(bmi));
        item.setUnit("");
        item.setImgId(R.mipmap.home_ic_bmi_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // 脂肪百分比
        item = new BodyItem();
        item.setId(2);
        item.setHtSex(bodyFat.getSex());
        item.setHtAge(bodyFat.getAge());
        item.setHtHeightCm(bodyFat.getHeight());
        item.setHtBodyfatPercentage(bodyFat.getFat());
        item.setName(context.getString(R.string.bodyFat));
        status = BodyMetricsClassifier.describeBodyFatByAge(context, bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat());
        item.setBodyIndex(status);
        // Locale.UK gives a dot decimal separator with one decimal; e.g. 18.46 is shown as "18.5".
        item.setValue(String.format(Locale.UK, "%.1f", bodyFat.getFat()));
        item.setUnit("%");
        item.setImgId(R.mipmap.home_ic_fat_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // 肌肉量
        item = new BodyItem();
        item.setId(3);
        item.setHtSex(bodyFat.getSex());
        item.setHtHeightCm(bodyFat.getHeight());
        item.setHtMuscleKg(bodyFat.getMuscleKg());
        item.setName(context.getString(R.string.muscleMass));
        status = BodyMetricsClassifier.describeSkeletalMuscle(context, bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
        item.setBodyIndex(status);
        // The kilogram value is converted to the user's unit, and the matching label is set on the
        // next line.
        item.setValue("" + BodyScaleUtils.convertWeightToFloat(prefs, bodyFat.getMuscleKg()));
        item.setUnit(BodyScaleUtils.getUnitLabel(prefs));
        item.setImgId(R.mipmap.home_ic_muscle_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // 水分
        item = new BodyItem();
        item.setId(4);
        item.setName(context.getString(R.string.BodyMoistureRate));
        item.setHtSex(bodyFat.getSex());
        item.setHtWaterPercentage(bodyFat.getWatercontent());
        status = BodyMetricsClassifier.describeBodyWater(context, bodyFat.getSex(), bodyFat.getWatercontent());
        item.setBodyIndex(status);
        item.setValue(String.format(Locale.UK, "%.1f", bodyFat.getWatercontent()));
        item.setUnit("%");
        item.setImgId(R.mipmap.home_ic_moisturerate_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // 内脏
        item = new BodyItem();
        item.setId(5);
        // The Ht field gets the visceral value cast to int, while the shown text concatenates the
        // uncast value.
        item.setHtVFAL((int) bodyFat.getVisceralfat());
        item.setName(context.getString(R.string.visceralFat));
        status = BodyMetricsClassifier.describeVisceralLevel(context, bodyFat.getVisceralfat());
        item.setBodyIndex(status);
        item.setValue("" + bodyFat.getVisceralfat());
        item.setUnit("");
        item.setImgId(R.mipmap.home_ic_visceralfat_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // 骨量
        item = new BodyItem();
        item.setId(6);
        item.setHtSex(bodyFat.getSex());
        item.setHtBoneKg(bodyFat.getBoneKg());
        item.setHtWeightKg(bodyFat.getWeightKg());
        item.setHtBMI(bmi);
        item.setName(context.getString(R.string.boneMass));
        status = BodyMetricsClassifier.describeBoneMass(context, bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
        item.setBodyIndex(status);
        item.setValue("" + BodyScaleUtils.convertWeightToFloat(prefs, bodyFat.getBoneKg()));
        item.setUnit(BodyScaleUtils.getUnitLabel(prefs));
        item.setImgId(R.mipmap.home_ic_bonemass_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // 基础代谢
        item = new BodyItem();
        item.setHtSex(bodyFat.getSex());
        item.setHtAge(bodyFat.getAge());
        item.setHtHeightCm(bodyFat.getHeight());
        item.setHtWeightKg(bodyFat.getWeightKg());
        item.setHtBMR(bodyFat.getMetabolize());
        item.setId(7);
        item.setName(context.getString(R.string.basicMetabolism));
        status = BodyMetricsClassifier.describeMetabolism(context, bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
        item.setBodyIndex(status);
        item.setValue("" + bodyFat.getMetabolize());
        // The unit is a fixed literal, not localized.
        item.setUnit("Kcal");
        item.setImgId(R.mipmap.home_ic_basalmetabolism_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // Protein through standard weight are added only when a scale name is present and is not
        // in ELECTRONIC_SCALE_NAMES. Otherwise a positive body age adds just the body-age row.
        // When neither holds, the list ends after basal metabolism, before any menu rows.
        if (!TextUtils.isEmpty(bodyFat.getScaleName())
                && !ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(bodyFat.getScaleName())) {
            // 返回值未使用
            ScaleModelNames.BODY_FAT_SCALE_NAMES.contains(bodyFat.getScaleName());

            // 蛋白质
            item = new BodyItem();
            item.setId(8);
            item.setName(context.getString(R.string.protein));
            item.setHtSex(bodyFat.getSex());
            item.setHtProteinPercentage(bodyFat.getProtein());
            status = BodyMetricsClassifier.describeProtein(context, bodyFat.getProtein());
            item.setBodyIndex(status);
            item.setValue(String.format(Locale.UK, "%.1f", bodyFat.getProtein()));
            item.setUnit("%");
            item.setImgId(R.mipmap.home_ic_protein_below);
            if (isOpen) {
                item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
            } else {
                item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
            }
            items.add(item);

            // 肥胖等级
            item = new BodyItem();
            item.setId(9);
            item.setHtBMI(bodyFat.getBmi());
            item.setName(context.getString(R.string.obesityLevels));
            // Classified with describeWhoBmi on the same BMI, so this row shows the BMI number
            // again with one decimal.
            status = BodyMetricsClassifier.describeWhoBmi(context, bodyFat.getBmi());
            item.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
            item.setUnit("");
            item.setBodyIndex(status);
            item.setImgId(R.mipmap.home_ic_obesityrating_below);
            if (isOpen) {
                item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
            } else {
                item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
            }
            items.add(item);

            // 皮下脂肪
            item = new BodyItem();
            item.setId(10);
            item.setHtSex(bodyFat.getSex());
            item.setHtBMI(bodyFat.getBmi());
            item.setName(context.getString(R.string.subcutaneousFat));
            status = BodyMetricsClassifier.describeSubcutaneousFat(context, bodyFat.getSex(), bodyFat.getSubFat());
            item.setBodyIndex(status);
            if (isOpen) {
                item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
            } else {
                item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
            }
            item.setValue(String.format(Locale.UK, "%.1f", bodyFat.getSubFat()));
            // The raw subcutaneous value is also stored as a float beside the formatted text.
            item.setValueNoUnit((float) bodyFat.getSubFat());
            item.setUnit("%");
            item.setImgId(R.mipmap.home_ic_subcutaneousfatrate_below);
            items.add(item);

            if (!TextUtils.isEmpty(bodyFat.getScaleName())) {
                // 返回值未使用
                ScaleModelNames.BODY_FAT_SCALE_NAMES.contains(bodyFat.getScaleName());
            }

            // 瘦体重
            item = new BodyItem();
            // Lean mass is stored through setHtIdealWeightKg. This row, body type and standard
            // weight carry no status and no colour.
            item.setId(13);
            item.setName(context.getString(R.string.leanBodyMass));
            item.setHtIdealWeightKg(bodyFat.getNofatWeightKg());
            item.setValue(""
                    + BodyScaleUtils.convertWeightToFloat(prefs, bodyFat.getNofatWeightKg()));
            item.setUnit(BodyScaleUtils.getUnitLabel(prefs));
            item.setImgId(R.mipmap.home_ic_fatbodyweight_below);
            items.add(item);

            //身体特征
            if (bodyFat.getBodyType() != -1) {
                item = new BodyItem();
                item.setId(14);
                item.setName(context.getString(R.string.bodyType));
                String bodyLabel = BodyMetricsClassifier.describeBodyType(context, bodyFat.getBodyType());
                item.setValue(bodyLabel);
                item.setUnit("");
                item.setImgId(R.mipmap.home_ic_bodytype_below);
                items.add(item);
            }

            // 标准体重
            item = new BodyItem();
            item.setId(15);
            item.setName(context.getString(R.string.standardWeight));
            // Standard weight is 21.75 × height², with height in cm divided by 10000 to give m².
            // E.g. 170 cm gives 170 × 21.75 × 170 / 10000 = 62.8575 kg, before conversion to the
            // user's unit.
            item.setValue("" + BodyScaleUtils.convertWeightToFloat(prefs,
                    bodyFat.getHeight() * 21.75 * bodyFat.getHeight() / 10000.0));
            item.setUnit(BodyScaleUtils.getUnitLabel(prefs));
            item.setImgId(R.mipmap.home_ic_standardweight_below);
            items.add(item);
        } else if (bodyFat.getBodyAge() > 0) {
            // 身体年龄
            item = new BodyItem();
            item.setId(11);
            item.setName(context.getString(R.string.bodyAge));
            // The status is derived from both the real age and the body age.
            status = BodyMetricsClassifier.describeBodyAgeTitle(context, bodyFat.getAge(), bodyFat.getBodyAge());
            item.setBodyIndex(status);
            if (isOpen) {
                item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
            } else {
                item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
            }
            item.setHtAge(bodyFat.getAge());
            item.setHtBodyAge(bodyFat.getBodyAge());
            item.setValue("" + bodyFat.getBodyAge());
            item.setUnit(context.getString(R.string.yearsOld));
            item.setImgId(R.mipmap.home_ic_bodyage_below);
            items.add(item);
        }

        // Menu rows come after all metric rows, so metric rows always lead the list.
        if (isDataFromBLE) {
            buildHomeMenuItems(context, items);
        }

        return items;
    }

    /**
     * For measurements without body fat it builds weight, heart rate when positive, and BMI, then
     * always appends the menu rows.
     */
    public static ArrayList<BodyItem> buildBasicBodyItems(Context context, BodyFat bodyFat, boolean isOpen) {
        BodyFatService.queryRecentChanges(UserPrefs.instanceFor(context).getMainUserId());
        ArrayList<BodyItem> items = new ArrayList<>();
        BodyItem item;
        String status;
        // 体重
        item = new BodyItem();
        item.setId(0);
        item.setName(context.getString(R.string.weight));
        status = BodyMetricsClassifier.describeWeight(context, bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
        item.setBodyIndex(status);
        // Weight text and unit are produced the same way as in the full list.
        item.setValue(BodyScaleUtils.formatAccuracy(UserPrefs.getInstance(), bodyFat.getWeightKg(), bodyFat.getAccuracyType()));
        item.setUnit(BodyScaleUtils.getUnitLabel(UserPrefs.getInstance()));
        item.setImgId(R.mipmap.home_ic_weight_below);
        item.setHtWeightKg(bodyFat.getWeightKg());
        item.setHtSex(bodyFat.getSex());
        item.setHtHeightCm(bodyFat.getHeight());
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        // 心率
        if (bodyFat.getHeartRate() > 0) {
            item = new BodyItem();
            item.setId(17);
            item.setName(context.getString(R.string.heart_name));
            item.setHeartRate(bodyFat.getHeartRate());
            status = BodyMetricsClassifier.describeHeartLevel(context, bodyFat.getHeartRate());
            item.setBodyIndex(status);
            item.setValue(String.format(Locale.US, "%d", bodyFat.getHeartRate()));
            item.setUnit(context.getString(R.string.heart_unit));
            item.setImgId(R.mipmap.home_ic_heartrate_below);
            if (status.equals(context.getString(R.string.heart_leve1_name))) {
                status = context.getString(R.string.overOverHeight);
            } else if (status.equals(context.getString(R.string.heart_leve5_name))) {
                status = context.getString(R.string.overOverHeight);
            }
            if (isOpen) {
                item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
            } else {
                item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
            }
            items.add(item);
        }
        // BMI
        item = new BodyItem();
        item.setId(1);
        item.setName(context.getString(R.string.bmi));
        item.setHtBMI(bodyFat.getBmi());
        status = BodyMetricsClassifier.describeBmiCategory(context, bodyFat.getBmi());
        item.setBodyIndex(status);
        // One decimal in Locale.UK; e.g. 22.04 is shown as "22.0".
        item.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
        item.setUnit("");
        item.setImgId(R.mipmap.home_ic_bmi_below);
        if (isOpen) {
            item.setBodyId(BodyMetricsClassifier.getStatusColor(status, context));
        } else {
            item.setBodyId(BodyMetricsClassifier.getStatusBackgroundAlt(status, context));
        }
        items.add(item);

        buildHomeMenuItems(context, items);

        return items;
    }
}
