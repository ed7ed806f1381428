/*
 * Shows two body-composition measurements side by side and can save that comparison to the gallery
 * as an image. initData takes the selected events from the static list on PkListDataActivity.
 * initList puts them newest first, builds a row list for each record with initBodyIndex, and pairs
 * the rows by position into PkItems through getPkItem. The first PkItem holds the two timestamps
 * and is moved into the header text views; the rest go to PKAdapter. The share icon captures the
 * list as a bitmap. It asks for storage permission first, and onRequestPermissionsResult retries
 * the save once the permission is granted.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.gplus.R;
import com.dornenex.healthu.adapter.PKAdapter;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.PkItem;
import com.dornenex.healthu.entity.PkItemEvent;
import com.dornenex.healthu.ui.activity.history.PkListDataActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.BodyMetricsClassifier;
import unnamed.BodyScaleUtils;
import unnamed.DateTimeUtils;
import unnamed.ScaleModelNames;
import unnamed.ScreenshotUtils;
import unnamed.ToastUtils;
import unnamed.NumberFormatter2;

public class PkActivity extends BaseActivity {
    @BindView(R.id.iv_title_share)
    public ImageView iv_title_share;
    @BindView(com.dornenex.healthu.R.id.tv_date1)
    public TextView tv_date1;
    @BindView(com.dornenex.healthu.R.id.tv_time1)
    public TextView tv_time1;
    @BindView(com.dornenex.healthu.R.id.recycler_pk)
    public RecyclerView recycler_pk;
    @BindView(com.dornenex.healthu.R.id.ll_default)
    public LinearLayout ll_default;

    @BindView(R.id.layout_title)
    public RelativeLayout layout_title;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(com.dornenex.healthu.R.id.tv_name)
    public TextView tv_name;
    @BindView(com.dornenex.healthu.R.id.tv_date)
    public TextView tv_date;
    @BindView(com.dornenex.healthu.R.id.tv_time)
    public TextView tv_time;

    /**
     * Created in initData from pkItems after the header row has been removed, so its positions
     * line up with the metric rows only.
     */
    public PKAdapter pkAdapter;
    /**
     * Points at the static list held by PkListDataActivity rather than a copy, so whatever that
     * activity put there before launching this one decides what is compared.
     */
    public ArrayList<PkItemEvent> pkItemEvents;
    /**
     * Rebuilt from scratch on each initList call; index 0 is the timestamp header until initData
     * removes it.
     */
    public ArrayList<PkItem> pkItems;

    /**
     * The same code is passed to requestPermissions and checked in onRequestPermissionsResult,
     * which is how the callback knows this request came from the save path.
     */
    public final int RESULT_CODE_OF_REQUEST_PERMISSION = 5009;//请求权限
    /**
     * Both storage permissions are requested together, although checkPermissions tests only the
     * write permission to decide whether to ask.
     */
    public final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Returns true only when write permission is already held. Otherwise it starts the system
     * request and returns false at once, and the save is resumed later from
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        // 申请写外存权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请读写内存卡内容的权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, RESULT_CODE_OF_REQUEST_PERMISSION);
            return false;
        }
        return true;
    }
    /**
     * Holds the captured comparison image and is reused by every later save in this activity
     * instance.
     */
    public Bitmap bitmap = null;
    /**
     * Set before the capture runs, so the capture happens at most once per instance, whatever it
     * returns.
     */
    public boolean isCreatedImage = false;
    /**
     * Saves a screenshot of the comparison list to the gallery. Without permission it only logs,
     * because checkPermissions has already started the request.
     */
    private void save2Ambulance() {
        if (checkPermissions()) {
            if (!isCreatedImage) {
                isCreatedImage = true;
                // Captures recycler_pk together with ll_default as one bitmap. It is done on the
                // first save only, so saving again stores the same image under a new name.
                bitmap = ScreenshotUtils.captureLinearLayoutBitmap(recycler_pk, ll_default);
            }//合成至画廊

            if(bitmap!=null){
                // Builds a fourteen-digit timestamp to the second. Locale.US keeps the digits
                // ASCII whatever the device language is, and two saves within the same second
                // produce the same file name.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                String imgName = format.format(new Date(System.currentTimeMillis())) + ".jpg";
                String result = ScreenshotUtils.saveBitmapToGallery(context, bitmap, imgName);
                // A null or empty result from the gallery save gives no toast, so a failed save is
                // silent to the user.
                if (result != null && !result.isEmpty()) {
                    // The string resource is formatted with the returned result as its argument,
                    // so the toast shows where the image went.
                    String info = context.getResources().getString(com.dornenex.healthu.R.string.soofacye_share_save_success, result);
                    ToastUtils.showLongText(context, info);
                }
            }
        }else{
            Logger.log("###save2Ambulance()->checkPermissions() return false");
        }
    }

    @Override
    public void initData() {
        // The list must already be filled with at least two events by PkListDataActivity;
        // otherwise initList leaves pkItems empty and the header views keep their layout text.
        pkItemEvents = PkListDataActivity.pkItemEventList;
        initList();
        // The first row is the timestamp header built by initList, not a body metric.
        if (pkItems != null && pkItems.size() > 0) {
            PkItem item = pkItems.get(0);
            tv_name.setText(item.getName());
            // Each header value is expected to contain a space between the date and the time. A
            // value that splits into fewer than two parts leaves both labels unchanged.
            String[] s = item.getValue().split(" ");
            if (s != null && s.length > 1) {
                tv_date.setText(s[0]);
                tv_time.setText(s[1]);
            }
            s = item.getValue2().split(" ");
            if (s != null && s.length > 1) {
                tv_date1.setText(s[0]);
                tv_time1.setText(s[1]);
            }
            // Removed so the adapter does not show the timestamps a second time as a list row.
            pkItems.remove(0);
        }
        pkAdapter = new PKAdapter(context, pkItems);
        recycler_pk.setAdapter(pkAdapter);
        recycler_pk.scrollToPosition(pkItems.size() - 1);
        recycler_pk.scrollToPosition(0);

        // 分享功能保存到相册
        iv_title_share.setOnClickListener(v -> {
            // Called on every tap. After the first tap, the cached bitmap is reused.
            save2Ambulance();
            // Runs after the save attempt whether or not permission was granted or the save
            // succeeded.
            clickEventCallBack("ST29");
        });
    }

    /**
     * Fills items with display rows for bodyFat and returns the list. bodyFat2 only decides
     * whether the fat, heart-rate, body type and scale-specific rows exist, so both sides of a
     * comparison get them when either record has them. Rows are later paired by position, so
     * their order matters.
     */
    private List<BodyItem> initBodyIndex(BodyFat bodyFat, BodyFat bodyFat2, List<BodyItem> items) {
        if (items != null || !items.isEmpty()) {
            items.clear();
        }
        // The full metric set is built when either record has body fat above zero, so a record
        // without fat still gets the same rows as its partner, filled from its own zero or default
        // values.
        if (bodyFat.getFat() > 0 || bodyFat2.getFat() > 0) {
            //体重
            BodyItem bodyItem0 = new BodyItem();
            bodyItem0.setId(0);
            bodyItem0.setName(getString(com.dornenex.healthu.R.string.weight));
            String name0 = BodyMetricsClassifier.describeWeight(this, bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
            bodyItem0.setBodyIndex(name0);
            bodyItem0.setValue(BodyScaleUtils.formatAccuracyWeight(settingManager, bodyFat.getWeightKg(),bodyFat.getAccuracyType()));
            bodyItem0.setValueNoUnit(BodyScaleUtils.getAccuracyFloat(settingManager, bodyFat.getWeightKg(),bodyFat.getAccuracyType()));
            bodyItem0.setImgId(com.dornenex.healthu.R.mipmap.home_ic_weight_below);
            bodyItem0.setHtWeightKg(bodyFat.getWeightKg());
            bodyItem0.setHtSex(bodyFat.getSex());
            bodyItem0.setHtHeightCm(bodyFat.getHeight());
            bodyItem0.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem0);

            //心率
            if (bodyFat.getHeartRate() > 0 || bodyFat2.getHeartRate() > 0) {
                BodyItem bodyItem17 = new BodyItem();
                bodyItem17.setId(17);
                bodyItem17.setName(getString(com.dornenex.healthu.R.string.heart_name));
                name0 = BodyMetricsClassifier.describeHeartLevel(context, bodyFat.getHeartRate());
                bodyItem17.setBodyIndex(name0);
                // Heart rate is an integer, so this shows plain digits, for example 72 gives "72".
                bodyItem17.setValue(String.format(Locale.US, "%d", bodyFat.getHeartRate()));
                bodyItem17.setValueNoUnit(bodyFat.getHeartRate());
                bodyItem17.setImgId(com.dornenex.healthu.R.mipmap.home_ic_heartrate_below);
                bodyItem17.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
                items.add(bodyItem17);
            }

            //bmi
            BodyItem bodyItem1 = new BodyItem();
            bodyItem1.setId(1);
            bodyItem1.setName(getString(com.dornenex.healthu.R.string.bmi));
            bodyItem1.setHtBMI(bodyFat.getBmi());
            name0 = BodyMetricsClassifier.describeBmiCategory(context, bodyFat.getBmi());
            bodyItem1.setBodyIndex(name0);
            // Locale.UK fixes the decimal point as a dot, so a BMI of 22.46 is shown as "22.5" on
            // every device.
            bodyItem1.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
            bodyItem1.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getBmi()));
            bodyItem1.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bmi_below);
            bodyItem1.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem1);

            BodyItem bodyItem4 = new BodyItem();
            bodyItem4.setId(4);
            bodyItem4.setHtSex(bodyFat.getSex());
            bodyItem4.setHtAge(bodyFat.getAge());
            bodyItem4.setHtHeightCm(bodyFat.getHeight());
            bodyItem4.setHtBodyfatPercentage(bodyFat.getFat());
            bodyItem4.setName(getString(com.dornenex.healthu.R.string.bodyFat));
            name0 = BodyMetricsClassifier.describeBodyFatByAge(context, bodyFat.getSex(), bodyFat.getAge(), bodyFat.getFat());
            bodyItem4.setBodyIndex(name0);
            // The percent sign is added after formatting, so 18.25 becomes "18.3%" (the same
            // pattern is used for water, protein and subcutaneous fat).
            bodyItem4.setValue(String.format(Locale.UK, "%.1f", bodyFat.getFat()) + "%");
            bodyItem4.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getFat()));
            bodyItem4.setImgId(com.dornenex.healthu.R.mipmap.home_ic_fat_below);
            bodyItem4.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem4);

            BodyItem bodyItem5 = new BodyItem();//肌肉量
            bodyItem5.setId(5);
            bodyItem5.setHtSex(bodyFat.getSex());
            bodyItem5.setHtHeightCm(bodyFat.getHeight());
            bodyItem5.setHtMuscleKg(bodyFat.getMuscleKg());
            bodyItem5.setName(getString(com.dornenex.healthu.R.string.muscleMass));
            name0 = BodyMetricsClassifier.describeSkeletalMuscle(context, bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
            bodyItem5.setBodyIndex(name0);
            bodyItem5.setValue(BodyScaleUtils.formatWeight(settingManager, bodyFat.getMuscleKg()));
            bodyItem5.setValueNoUnit(BodyScaleUtils.convertWeightToFloat(settingManager, bodyFat.getMuscleKg()));
            bodyItem5.setImgId(com.dornenex.healthu.R.mipmap.home_ic_muscle_below);
            bodyItem5.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem5);

            BodyItem bodyItem3 = new BodyItem();
            bodyItem3.setId(3);
            bodyItem3.setName(getString(com.dornenex.healthu.R.string.BodyMoistureRate));
            bodyItem3.setHtSex(bodyFat.getSex());
            bodyItem3.setHtWaterPercentage(bodyFat.getWatercontent());
            name0 = BodyMetricsClassifier.describeBodyWater(context, bodyFat.getSex(), bodyFat.getWatercontent());
            bodyItem3.setBodyIndex(name0);
            bodyItem3.setValue(String.format(Locale.UK, "%.1f", bodyFat.getWatercontent()) + "%");
            bodyItem3.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getWatercontent()));
            bodyItem3.setImgId(com.dornenex.healthu.R.mipmap.home_ic_moisturerate_below);
            bodyItem3.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem3);

            BodyItem bodyItem6 = new BodyItem();//内脏等级
            bodyItem6.setId(6);
            // The cast truncates rather than rounds, so a level of 9.7 is stored and shown as 9.
            bodyItem6.setHtVFAL((int) bodyFat.getVisceralfat());
            bodyItem6.setName(getString(com.dornenex.healthu.R.string.visceralFat));
            name0 = BodyMetricsClassifier.describeVisceralLevel(context, bodyFat.getVisceralfat());
            bodyItem6.setBodyIndex(name0);
            // The display string uses the truncated int while valueNoUnit keeps the fractional
            // value, so the comparison row can show a decimal the main view does not.
            bodyItem6.setValue((int) bodyFat.getVisceralfat() + "");
            bodyItem6.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getVisceralfat()));
            bodyItem6.setImgId(com.dornenex.healthu.R.mipmap.home_ic_obesityrating_below);
            bodyItem6.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem6);

            BodyItem bodyItem7 = new BodyItem();//骨量
            bodyItem7.setId(7);
            bodyItem7.setHtSex(bodyFat.getSex());
            bodyItem7.setHtBoneKg(bodyFat.getBoneKg());
            bodyItem7.setHtWeightKg(bodyFat.getWeightKg());
            bodyItem7.setHtBMI(bodyFat.getBmi());
            bodyItem7.setName(getString(com.dornenex.healthu.R.string.boneMass));
            name0 = BodyMetricsClassifier.describeBoneMass(context, bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
            bodyItem7.setBodyIndex(name0);
            bodyItem7.setValue(BodyScaleUtils.formatWeight(settingManager, bodyFat.getBoneKg()));
            bodyItem7.setValueNoUnit(BodyScaleUtils.convertWeightToFloat(settingManager, bodyFat.getBoneKg()));
            bodyItem7.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bonemass_below);
            bodyItem7.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem7);


            BodyItem bodyItem2 = new BodyItem();
            bodyItem2.setId(2);
            bodyItem2.setHtSex(bodyFat.getSex());
            bodyItem2.setHtAge(bodyFat.getAge());
            bodyItem2.setHtHeightCm(bodyFat.getHeight());
            bodyItem2.setHtWeightKg(bodyFat.getWeightKg());
            bodyItem2.setHtBMR(bodyFat.getMetabolize());
            bodyItem2.setName(getString(com.dornenex.healthu.R.string.basicMetabolism));
            name0 = BodyMetricsClassifier.describeMetabolism(context, bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
            bodyItem2.setBodyIndex(name0);
            // Metabolism is appended to a fixed "Kcal" suffix with no space and no locale
            // formatting.
            bodyItem2.setValue(bodyFat.getMetabolize() + "Kcal");
            bodyItem2.setValueNoUnit(bodyFat.getMetabolize());
            bodyItem2.setImgId(com.dornenex.healthu.R.mipmap.home_ic_basalmetabolism_below);
            bodyItem2.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
            items.add(bodyItem2);

            // When both records are from scales in ELECTRONIC_SCALE_NAMES, protein through
            // standard weight are skipped and only body age is shown, if that is present.
            if (bodyFat != null && (!ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(bodyFat.getScaleType())
                    || !ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(bodyFat2.getScaleType()))) {

                int scaleIndex = !TextUtils.isEmpty(bodyFat.getScaleType()) ? ScaleModelNames.BODY_FAT_SCALE_NAMES.indexOf(bodyFat.getScaleType()) : 0;

                //蛋白质
                BodyItem bodyItem8 = new BodyItem();
                bodyItem8.setId(8);
                bodyItem8.setName(getString(com.dornenex.healthu.R.string.protein));

                bodyItem8.setHtSex(bodyFat.getSex());
                bodyItem8.setHtProteinPercentage(bodyFat.getProtein());

                name0 = BodyMetricsClassifier.describeProtein(context, bodyFat.getProtein());
                bodyItem8.setBodyIndex(name0);
                bodyItem8.setValue(String.format(Locale.UK, "%.1f", bodyFat.getProtein()) + "%");
                bodyItem8.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getProtein()));
                bodyItem8.setImgId(com.dornenex.healthu.R.mipmap.home_ic_protein_below);
                bodyItem8.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
                items.add(bodyItem8);

                //世卫组织肥胖等级
                BodyItem bodyItem9 = new BodyItem();
                bodyItem9.setId(9);
                bodyItem9.setHtBMI(bodyFat.getBmi());
                bodyItem9.setName(getString(com.dornenex.healthu.R.string.obesityLevels));
                name0 = BodyMetricsClassifier.describeWhoBmi(this, bodyFat.getBmi());
                // With no body fat on this record the row still exists, to keep positions aligned
                // with the partner list, but shows "0.0" and compares as zero.
                if (bodyFat.getFat() > 0) {
                    bodyItem9.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
                    bodyItem9.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getBmi()));
                } else {
                    bodyItem9.setValue("0.0");
                    bodyItem9.setValueNoUnit(0.0f);
                }
                bodyItem9.setBodyIndex(name0);
                bodyItem9.setImgId(com.dornenex.healthu.R.mipmap.home_ic_obesityrating_below);
                bodyItem9.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
                items.add(bodyItem9);

                //皮下脂肪
                BodyItem bodyItem10 = new BodyItem();
                bodyItem10.setId(10);
                bodyItem10.setHtSex(bodyFat.getSex());
                bodyItem10.setHtBMI(bodyFat.getBmi());

                bodyItem10.setName(getString(com.dornenex.healthu.R.string.subcutaneousFat));

                name0 = BodyMetricsClassifier.describeSubcutaneousFat(context, bodyFat.getSex(), bodyFat.getSubFat());
                bodyItem10.setBodyIndex(name0);
                bodyItem10.setValue(String.format(Locale.UK, "%.1f", bodyFat.getSubFat()) + "%");
                bodyItem10.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getSubFat()));
                bodyItem10.setImgId(com.dornenex.healthu.R.mipmap.home_ic_subcutaneousfatrate_below);
                bodyItem10.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
                items.add(bodyItem10);

                //去脂体重
                scaleIndex = !TextUtils.isEmpty(bodyFat.getScaleType()) ? ScaleModelNames.BODY_FAT_SCALE_NAMES.indexOf(bodyFat.getScaleType()) : 0;

                BodyItem bodyItem11 = new BodyItem();
                bodyItem11.setId(11);
                bodyItem11.setName(getString(com.dornenex.healthu.R.string.leanBodyMass));
                // This row sets no bodyIndex or status background, unlike the rows above it.
                bodyItem11.setHtIdealWeightKg(bodyFat.getNofatWeightKg());
                // As with the other rows in this branch, a record with no fat shows an empty value
                // and compares as 0.0, so the pairing by position still holds.
                if (bodyFat.getFat() > 0) {
                    bodyItem11.setValue(BodyScaleUtils.formatWeight(settingManager, bodyFat.getNofatWeightKg()));
                    bodyItem11.setValueNoUnit(BodyScaleUtils.convertWeightToFloat(settingManager, bodyFat.getNofatWeightKg()));
                } else {
                    bodyItem11.setValue("");
                    bodyItem11.setValueNoUnit(0.0f);
                }

                bodyItem11.setImgId(com.dornenex.healthu.R.mipmap.home_ic_fatbodyweight_below);
                items.add(bodyItem11);

                //体型
                if (bodyFat.getBodyType() != -1 || bodyFat2.getBodyType() != -1) {
                    BodyItem bodyItem13 = new BodyItem();
                    bodyItem13.setId(13);
                    bodyItem13.setName(getString(com.dornenex.healthu.R.string.bodyType));
                    if (bodyFat.getFat() > 0 && bodyFat.getBodyType() != -1) {
                        // The value here is text, not a number, which is why getPkItem compares
                        // this row by name and copies the text values.
                        bodyItem13.setValue(BodyMetricsClassifier.describeBodyType(context, bodyFat.getBodyType()));
                    } else {
                        bodyItem13.setValue("");
                    }
                    bodyItem13.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bodytype_below);
                    items.add(bodyItem13);
                }

                //标准体重

                BodyItem bodyItem14 = new BodyItem();
                bodyItem14.setId(14);
                bodyItem14.setName(getString(com.dornenex.healthu.R.string.standardWeight));
                // Height in centimetres squared times 21.75, divided by 10000 to convert to square
                // metres. For example, 170 cm gives 170 * 21.75 * 170 / 10000 = 62.8575 kg before
                // unit formatting.
                double standardW = bodyFat.getHeight() * 21.75 * bodyFat.getHeight() / (100 * 100);
                if (bodyFat.getFat() > 0) {
                    bodyItem14.setValue(BodyScaleUtils.formatWeight(settingManager, standardW));
                    bodyItem14.setValueNoUnit(BodyScaleUtils.convertWeightToFloat(settingManager, standardW));
                } else {
                    bodyItem14.setValue("");
                    bodyItem14.setValueNoUnit(0.0f);
                }
                bodyItem14.setImgId(com.dornenex.healthu.R.mipmap.home_ic_standardweight_below);
                items.add(bodyItem14);

            } else if (bodyFat != null && bodyFat.getBodyAge() > 0) {//体龄
                // This row depends on this record's body age alone, not on the partner's, so one
                // side can have an extra row here; initList pads the shorter list with blank
                // items.
                BodyItem bodyItem12 = new BodyItem();
                bodyItem12.setId(12);
                bodyItem12.setName(getString(com.dornenex.healthu.R.string.bodyAge));
                // The age number is joined directly to the localized years-old text, with no
                // separator added here.
                bodyItem12.setValue(bodyFat.getBodyAge() + getResources().getString(com.dornenex.healthu.R.string.yearsOld));
                bodyItem12.setValueNoUnit(bodyFat.getBodyAge());
                name0 = BodyMetricsClassifier.describeBodyAgeTitle(context, bodyFat.getAge(), bodyFat.getBodyAge());
                bodyItem12.setHtAge(bodyFat.getAge());
                bodyItem12.setHtBodyAge(bodyFat.getBodyAge());

                bodyItem12.setBodyIndex(name0);
                bodyItem12.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
                bodyItem12.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bodyage_below);
                items.add(bodyItem12);
            }
        } else {
            // neither record has a body fat value: only weight and BMI
            return getNoFatBodyIndex(bodyFat, bodyFat2, items);
        }
        return items;

    }

    /**
     * Appends weight and BMI rows without clearing the list first, so it needs an empty list.
     * initList passes a new one for each record. When neither record has fat, both sides therefore
     * get exactly these two rows in the same order.
     */
    private List<BodyItem> getNoFatBodyIndex(BodyFat bodyFat, BodyFat bodyFat2, List<BodyItem> items) {
        //体重
        BodyItem bodyItem0 = new BodyItem();
        bodyItem0.setId(0);
        bodyItem0.setName(getString(com.dornenex.healthu.R.string.weight));
        String name0 = BodyMetricsClassifier.describeWeight(this, bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
        bodyItem0.setBodyIndex(name0);
        bodyItem0.setValue(BodyScaleUtils.formatAccuracyWeight(settingManager, bodyFat.getWeightKg(),bodyFat.getAccuracyType()));
        bodyItem0.setValueNoUnit(BodyScaleUtils.getAccuracyFloat(settingManager, bodyFat.getWeightKg(),bodyFat.getAccuracyType()));
        bodyItem0.setImgId(com.dornenex.healthu.R.mipmap.home_ic_weight_below);
        bodyItem0.setHtWeightKg(bodyFat.getWeightKg());
        bodyItem0.setHtSex(bodyFat.getSex());
        bodyItem0.setHtHeightCm(bodyFat.getHeight());
        bodyItem0.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
        items.add(bodyItem0);

        //bmi
        BodyItem bodyItem1 = new BodyItem();
        bodyItem1.setId(1);
        bodyItem1.setName(getString(com.dornenex.healthu.R.string.bmi));
        bodyItem1.setHtBMI(bodyFat.getBmi());
        name0 = BodyMetricsClassifier.describeBmiCategory(context, bodyFat.getBmi());
        bodyItem1.setBodyIndex(name0);
        bodyItem1.setValue(String.format(Locale.UK, "%.1f", bodyFat.getBmi()));
        bodyItem1.setValueNoUnit(NumberFormatter2.formatNumber(bodyFat.getBmi()));
        bodyItem1.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bmi_below);
        bodyItem1.setBodyId(BodyMetricsClassifier.getStatusBackground(name0, this));
        items.add(bodyItem1);
        return items;
    }

    /**
     * Builds one comparison row. The first value belongs to the newer record and the second to the
     * older. Values are shown through String.valueOf, so a float such as 70.5f appears as "70.5"
     * with no unit.
     */
    private PkItem getPkItem(BodyItem item1, BodyItem item2, float value1, float value2) {
        String name = item1.getName();
        // A padded blank item has no name, so the name is taken from the other side to keep the
        // row labelled.
        if (name == null || TextUtils.isEmpty(name)) {
            name = item2.getName();
        }
        PkItem pkItem;
        // Body type has no numeric value to compare, so its two text values are shown as they are
        // and no icon is given (0).
        if (name.equals(getString(com.dornenex.healthu.R.string.bodyType))) {
            pkItem = new PkItem(name, item1.getValue(), item2.getValue(), 0);
        } else {
            // The arrow describes the newer value relative to the older one. For example, weight
            // 72.0 now against 70.5 before gives pk_up, while 70.5 now against 72.0 gives pk_down.
            // Equal values get no icon.
            if (value1 > value2) {
                pkItem = new PkItem(name, String.valueOf(value1), String.valueOf(value2), com.dornenex.healthu.R.mipmap.pk_up);
            } else if (value1 < value2) {
                pkItem = new PkItem(name, String.valueOf(value1), String.valueOf(value2), com.dornenex.healthu.R.mipmap.pk_down);
            } else {
                pkItem = new PkItem(name, String.valueOf(value1), String.valueOf(value2), 0);
            }
        }
        return pkItem;
    }

    /**
     * Produces pkItems as a header row followed by one row per metric position. It does nothing
     * beyond creating an empty list when fewer than two events are available, and any events after
     * the first two are ignored.
     */
    private void initList() {
        pkItems = new ArrayList<>();
        if (pkItemEvents != null && pkItemEvents.size() >= 2) {
            //比较两项检测数据
            BodyFat b1 = pkItemEvents.get(0).getBodyFat();
            BodyFat b2 = pkItemEvents.get(1).getBodyFat();

            // Swaps the records so b1 is always the later measurement. For example, timestamps 100
            // and 200 in list order put the second event in b1, so the left column is always the
            // newer record.
            if (b1.getTimeStamp() < b2.getTimeStamp()) {
                b1 = pkItemEvents.get(1).getBodyFat();
                b2 = pkItemEvents.get(0).getBodyFat();
            }
            ArrayList<BodyItem> bodyItems1 = new ArrayList<>();
            ArrayList<BodyItem> bodyItems2 = new ArrayList<>();
            // Each record is passed with its partner, so the conditional rows (heart rate, body
            // type, scale-specific rows) appear on both sides whenever either record supports
            // them.
            List<BodyItem> items1 = initBodyIndex(b1, b2, bodyItems1);
            List<BodyItem> items2 = initBodyIndex(b2, b1, bodyItems2);

            // The header row carries both formatted timestamps; initData later splits each one
            // into its date and time labels and removes the row.
            PkItem item = new PkItem(getString(com.dornenex.healthu.R.string.Data_name), DateTimeUtils.formatDateTime(b1.getTimeStamp(), context), DateTimeUtils.formatDateTime(b2.getTimeStamp(), context), 0);
            pkItems.add(item);

            // Runs to the longer list's length, so an extra row on one side, such as body age, is
            // still listed against an empty partner.
            for (int i = 0, j = Math.max(items1.size(), items2.size()); i < j; i++) {

                BodyItem item1;
                try {
                    // Reading past the end of the shorter list throws, and the catch replaces the
                    // missing row with a blank BodyItem so the pairing can continue.
                    item1 = items1.get(i);
                } catch (Exception e) {
                    item1 = new BodyItem();
                }

                BodyItem item2;
                try {
                    item2 = items2.get(i);
                } catch (Exception e) {
                    item2 = new BodyItem();
                }
                // Compares the unitless numeric values rather than the formatted strings, so rows
                // shown in the user's weight unit are compared as plain floats.
                PkItem pkItem = getPkItem(item1, item2, item1.getValueNoUnit(), item2.getValueNoUnit());
                pkItems.add(pkItem);
            }
        }
    }

    @Override
    public void initView() {
        // Sets the shared context field that checkPermissions, the save toasts and the row
        // builders use.
        context = this;
        tv_title.setText(getString(com.dornenex.healthu.R.string.Data_comparison));
        iv_Left.setVisibility(View.VISIBLE);

        //分享功能保存到相册
        iv_title_share.setImageResource(com.dornenex.healthu.R.mipmap.pk_download_n);
        iv_title_share.setVisibility(View.VISIBLE);

        recycler_pk.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        iv_Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishWithSlideOut(PkActivity.this);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        // Layout that holds the list, the header date and time views and ll_default, which the
        // screenshot includes.
        return com.dornenex.healthu.R.layout.activity_pk;
    }


    //获取权限之后会回调这个接口
    //分享功能保存本地到相册
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The request code filters out permission results that belong to other requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RESULT_CODE_OF_REQUEST_PERMISSION) {  //当请求权限时
            // Any single denied permission shows a hint and stops; the save resumes only when
            // every result is granted. An empty result array skips the loop and goes straight to
            // the save, which checks the permission again.
            for (int i = 0, n = grantResults.length; i < n; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {  //如果请求的权限不通过
                    String info = context.getResources().getString(com.dornenex.healthu.R.string.soofacye_share_permission_hint);
                    ToastUtils.showLongText(context, info);
                    return;
                }
            }
            save2Ambulance();
        }
    }
}
