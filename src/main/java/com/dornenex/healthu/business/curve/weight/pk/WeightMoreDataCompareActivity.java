/*
 * Lists the body-fat records copied from PkListDataActivity.pkItemEventList in a RecyclerView,
 * with one header for each calendar day, and lets the share icon save a picture of that list to
 * the gallery. initView builds the adapter and initData then fills it, so initData must run after
 * initView or mAdapter is still null. A click on the share icon goes to save2Ambulance. That
 * method first checks storage permission, then captures the list into the shared bitmap field
 * once, and writes it out as a JPEG named after the current second.
 */
package com.dornenex.healthu.business.curve.weight.pk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.gplus.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.entity.PkItemEvent;
import com.dornenex.healthu.entity.PkItemEventHeaderVo;
import com.dornenex.healthu.entity.PkItemEventVo;
import com.dornenex.healthu.ui.activity.history.PkListDataActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.Logger;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import unnamed.PkCompareConfig;
import unnamed.ScreenshotUtils;
import unnamed.ToastUtils;
import unnamed.WeightComparePresenter;

public class WeightMoreDataCompareActivity extends BaseMvpActivity {

    @BindView(com.dornenex.healthu.R.id.boundary_record_id_content)
    public RecyclerView recyclerView;

    @BindView(R.id.iv_Left)
    public ImageView mLeft;

    @BindView(R.id.tv_title)
    public TextView mTitle;

    @BindView(R.id.iv_title_share)
    public ImageView mRight;

    public ArrayList<PkItemEvent> pkItemEvents;

    public WeightMoreDataCompareAdapter mAdapter;

    /**
     * Request code sent along with PERMISSIONS when checkPermissions asks the user for storage
     * access.
     */
    public final int RESULT_CODE_OF_REQUEST_PERMISSION = 5009;

    public final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //导出的精度图的Bitmap对象
    @Nullable
    public Bitmap bitmap = null;

    /**
     * Set before the first capture so later clicks reuse the cached bitmap instead of capturing
     * again; every save therefore writes the list as it looked at the first save.
     */
    public boolean isCreatedImage = false;


    /**
     * 权限检测
     *
     * @return true:表示这个过程无需依赖权限检测，或者是已经有权限了。false:表示没权限，需要授权
     */
    private boolean checkPermissions() {
        boolean result = true;

        // Only the write permission is tested, although both read and write are requested when it
        // is missing.
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {// 没有写的权限，去申请写的权限，会弹出对话框
            result = false;
            // The request shows a system dialog and returns at once; the method still reports
            // false, so save2Ambulance stops and the current click saves nothing.
            ActivityCompat.requestPermissions(this, PERMISSIONS, RESULT_CODE_OF_REQUEST_PERMISSION);
        }

        return result;
    }

    private void save2Ambulance() {
        final boolean hasPermission = checkPermissions();
        if (!hasPermission) {
            Logger.log("###save2Ambulance()->checkPermissions() return false");
            return;
        }

        if (!isCreatedImage) {
            isCreatedImage = true;
            bitmap = ScreenshotUtils.captureComparisonBitmap(recyclerView);
        }


        if (bitmap != null) {
            //用当前时间作为图片名字
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis())) + ".jpg";
            String dstPath = ScreenshotUtils.saveBitmapToGallery(context, bitmap, fileName);
            // A toast with the saved path appears only when a non-empty path comes back; a null or
            // empty result passes silently.
            if (dstPath != null && !dstPath.isEmpty()) {
                String residing = context.getResources().getString(com.dornenex.healthu.R.string.soofacye_share_save_success, dstPath);
                ToastUtils.showLongText(context, residing);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.weight_compare_more_data_layout;
    }

    @Override
    public void initData() {

        // Day key for grouping: the date plus the weekday name in the device locale, so every
        // record from the same day maps to one header string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault());
        pkItemEvents = new ArrayList<>();
        // Works on a copy of the shared static list, so the clear in onDestroy empties only this
        // copy.
        pkItemEvents.addAll(PkListDataActivity.pkItemEventList);

        final LinkedHashMap<String, List<MultiItemEntity>> entityLinkedHashMap = new LinkedHashMap<>();
        if (!pkItemEvents.isEmpty()) {
            final List<BodyFat> bodyFatList = new ArrayList<>();
            for (PkItemEvent itemEvent : pkItemEvents) {
                final BodyFat tmpBodyFat = itemEvent.getBodyFat();
                // Events without a BodyFat are dropped and never shown.
                if (null != tmpBodyFat) {
                    bodyFatList.add(tmpBodyFat);
                }
            }
            // Sorting has to come before grouping because the LinkedHashMap keeps keys in
            // first-insertion order, so headers and the rows under them follow the sorted order.
            PkCompareConfig.sortByTime(bodyFatList);


            boolean hasHeartRate = false;

            if (!bodyFatList.isEmpty()) {
                for (BodyFat bodyFat : bodyFatList) {
                    String calendarKey = simpleDateFormat.format(bodyFat.getTimeStamp());
                    PkItemEventVo pkItemEventVo = new PkItemEventVo(bodyFat);
                    // A record on a day already seen is appended to that day's list; the first
                    // record of a day opens a new list.
                    if (entityLinkedHashMap.containsKey(calendarKey)) {
                        entityLinkedHashMap.get(calendarKey).add(pkItemEventVo);
                    } else {
                        List<MultiItemEntity> tmpList = new ArrayList<>();
                        tmpList.add(pkItemEventVo);
                        entityLinkedHashMap.put(calendarKey, tmpList);
                    }

                    if (!hasHeartRate && bodyFat.getHeartRate() > 0) {
                        hasHeartRate = true;
                    }
                }
            }


        }

        // Flattens the map into header-then-rows order. For example, two records on one day and
        // one on the next give header, row, row, header, row; no records give an empty list.
        List<MultiItemEntity> dataSet = new ArrayList<>();
        for (Map.Entry<String, List<MultiItemEntity>> stringListEntry : entityLinkedHashMap.entrySet()) {
            dataSet.add(new PkItemEventHeaderVo(stringListEntry.getKey()));
            dataSet.addAll(stringListEntry.getValue());
        }

        // The heart-rate flag handed to the adapter comes from PkCompareConfig.
        mAdapter.setNewData(dataSet, PkCompareConfig.hasHeartRate);
    }

    @Override
    public void initEvent() {

        mLeft.setOnClickListener(v -> onBackPressed());

    }

    @Override
    public void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new WeightMoreDataCompareAdapter();
        recyclerView.setAdapter(mAdapter);
        // Lets the adapter drop scroll views from its map when their rows leave the window.
        recyclerView.addOnChildAttachStateChangeListener(mAdapter);

        final int dp10 = getResources().getDimensionPixelOffset(com.dornenex.healthu.R.dimen.dimens_10dp);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                // Every item, the first included, gets a 10dp gap above it and no other offset.
                outRect.set(0, dp10, 0, 0);
            }
        });

        mLeft.setVisibility(View.VISIBLE);
        mTitle.setText(com.dornenex.healthu.R.string.Data_comparison);
        mRight.setImageResource(com.dornenex.healthu.R.mipmap.pk_download_n);
        mRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        pkItemEvents.clear();
        super.onDestroy();
    }

    @Override
    public WeightComparePresenter creatPresenter() {
        return new WeightComparePresenter();
    }


    /**
     * Also wired by the generated binding, which calls this through a debouncing click listener.
     */
    @OnClick(R.id.iv_title_share)
    public void onRightClick(View view) {
        save2Ambulance();
        // The click is reported even when permission was missing and nothing was saved.
        clickEventCallBack("ST29");
    }
}
