/*
 * Shows the current user's stored body-measurement records in an expandable list, with
 * pull-to-refresh and paged load-more read from BodyFatService by offset. A tap on a record either
 * opens the Soofacye result page or expands the record, and a tap on an expanded record's child
 * builds the full list of body metrics for it and opens the detail page. Long-press or the
 * adapter's delete button asks for confirmation, then deletes on the server and locally when
 * logged in, or only locally when logged out. The title bar offers a share menu and a comparison
 * page. initData must create the adapter before initEvent attaches listeners to it, and the
 * exporter created in initView is detached in onDestroy.
 */
package com.dornenex.healthu.ui.activity.history;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.HistoryAdapter;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.curve.weight.view.WeightHistoryTitleMenu;
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.business.soofacye.SoofacyeMeasureSuccessActivity;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.SoofacyeHistoryResultBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BodyFatExporter;
import unnamed.BodyFatService;
import unnamed.BodyMetricsClassifier;
import unnamed.BodyScaleUtils;
import unnamed.ActivityNavigator;
import unnamed.CommonDialog;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.NumberFormatter2;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ScaleModelNames;
import unnamed.ServerApi;
import unnamed.ShareCallback;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

/**
 * 历史记录
 */
public class HistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ShareCallback {

    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView                       iv_Left;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView                        tvTitle;
    @BindView(com.dornenex.gplus.R.id.iv_title_share)
    public ImageView                       iv_title_share;// 右
    @BindView(R.id.iv_title_share_left)
    public ImageView              iv_title_share_left;
    /**
     * Step between pages: the query offset is pageNow * offSet, so pages start at offsets 0, 10,
     * 20 and so on.
     */
    public final  int      offSet   = 10;
    @BindView(R.id.tvNoData)
    public TextView               tvNoData;
    public final int      pageSize = 20;
    /**
     * Zero-based index of the last page loaded; onRefresh resets it to 0 and each onLoadMore call
     * raises it by one.
     */
    public       int      pageNow  = 0;
    // 刷新控件
    @BindView(R.id.refreshHistoricData)
    public SmartRefreshLayout     refreshHistoricData;
    @BindView(R.id.weight_history_id_title_menu)
    public WeightHistoryTitleMenu mTitleMenu;
    @BindView(R.id.list)
    public ExpandableListView     expandableListView;
    public int                    pageNo         = 1;
    /**
     * Records backing the list, indexed by group position; list taps, deletes and paging all read
     * or change this list and then notify the adapter.
     */
    public        List<BodyFat> bodyFats;
    public        HistoryAdapter      adapter;
    public BodyFatExporter        mPresenter;
    /**
     * Reused for each child click: initBodyIndex clears it and refills it with the metrics of one
     * record before it goes to the detail page.
     */
    public ArrayList<BodyItem> bodyItems      = new ArrayList<>();
    /**
     * Group opened by onItemClick, or -1 when none is open; it tracks only expansions made there.
     */
    public int               mCurrentPosition = -1;    //当前打开的item


    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initData() {
        // Loads the first page (offset 0). On a null or empty result the list and both title icons
        // are hidden and the no-data text shows, but an adapter is still created so the listeners
        // in initEvent have one to attach to.
        bodyFats = BodyFatService.getBodyFatPage(settingManager.getUid(), pageNow * offSet);
        if (bodyFats == null || bodyFats.isEmpty()) {
            refreshHistoricData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            iv_title_share.setVisibility(View.GONE); //先给分享图标影藏掉
            iv_title_share_left.setVisibility(View.GONE);
        }
        adapter = new HistoryAdapter(bodyFats, this);
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        refreshHistoricData.setOnRefreshListener(this);
        refreshHistoricData.setOnLoadMoreListener(this);
        // Uses the flat list position as an index into bodyFats; returning true consumes the long
        // press.
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog(position);
                return true;
            }
        });

        // Listview Group expanded listener
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
                adapter.setEditMode(true);
            }
        });

        //伸缩Group
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.setEditMode(false);
            }
        });


        //设置Child item的 click 事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Builds the metric list from the tapped group's record. The item passed as the
                // current one is at index id + 1: for id 0 that is bodyItems[1], the heart-rate
                // item when the record has a heart rate, else BMI. An index past the end of the
                // list throws; the exception is caught and printed, and nothing opens.
                if (null != bodyFats && !bodyFats.isEmpty()) {
                    try {
                        BodyFat bodyFat = bodyFats.get(groupPosition);
                        initBodyIndex(bodyFat);
                        Intent intent = new Intent(HistoryActivity.this, BodyFatDetailsActivity.class);
                        intent.putParcelableArrayListExtra("body_fat_detail", bodyItems);
                        intent.putExtra("body_fat_current", bodyItems.get((int) (id + 1)).getName());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Returning true stops the list's own expand and collapse on group taps, so onItemClick
        // alone decides what opens; any exception from it is printed and ignored.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                try {
                    onItemClick(groupPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // The adapter reports taps on its own views; only the delete control acts here, and it
        // goes through the same confirmation as a long press.
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.item_group_id_delete) {
                    showDeleteDialog(position);
                }
            }
        });

        //点击事件
        mTitleMenu.setOnViewClickListener(new WeightHistoryTitleMenu.OnViewClickListener() {
            @Override
            public void onShareHistoryClick() {
                // The history and monthly share actions go through the exporter with the uid from
                // UserPrefs, while the report share uses settingManager.
                mPresenter.shareHistoryData(HistoryActivity.this, UserPrefs.getInstance().getUid());
            }

            @Override
            public void onShareMonthlyClick() {
                mPresenter.shareMonthlyData(HistoryActivity.this, UserPrefs.getInstance().getUid());
            }

            @Override
            public void onShareReportClick() {
                BodyScaleUtils.shareBodyFatReport(HistoryActivity.this, settingManager);
            }
        });

    }


    /**
     * 处理item点击事件
     *
     * @param groupPosition
     */
    private void onItemClick(int groupPosition) {
        // A record with data type 1 is a Soofacye measurement and opens its own result page. Other
        // records expand only when fat is above zero. Trace: with nothing open, tapping group 3
        // expands it and stores 3; tapping 3 again collapses it and stores -1; tapping 5 while 3
        // is open collapses 3, expands 5 and stores 5.
        BodyFat bodyFat = bodyFats.get(groupPosition);
        if (bodyFat != null) {
            //根据当前点击位置返回是哪一条测量数据的item
            if (bodyFat.getDataType() == 1) { //Soofacye测量
                startSoofacyeActivity(bodyFat.getStandTime(), bodyFat.getSex(), bodyFat.getAge(), bodyFat.getHeight(), bodyFat.getTimeStamp());
            } else {
                if (bodyFat.getFat() > 0) {
                    if (mCurrentPosition == -1) {
                        expandableListView.expandGroup(groupPosition);
                        mCurrentPosition = groupPosition;
                        expandableListView.setSelectedGroup(groupPosition);
                    } else if (mCurrentPosition == groupPosition) {
                        expandableListView.collapseGroup(mCurrentPosition);
                        mCurrentPosition = -1;
                    } else {
                        expandableListView.collapseGroup(mCurrentPosition);
                        expandableListView.expandGroup(groupPosition);
                        expandableListView.setSelectedGroup(groupPosition);
                        mCurrentPosition = groupPosition;
                    }
                }
            }
        }
    }

    /**
     * Sends the record's info id to the server as a one-element JSON array string of the form
     * ["id"]. Only after a reply with code 200 is the record deleted from local storage and from
     * the list. An unparsable reply or any other code shows the delete-failed toast, and a network
     * error shows the network-error toast, leaving local data as it was. The loading dialog is
     * closed on every path.
     */
    private void deleteBodyFat(BodyFat bodyFat) {
        String num = bodyFat.getInfoId();
        showLoadingDialog(getString(R.string.dataDeleting));
        String infoIds = "[\"" + num + "\"]";
        ServerApi.getInstance().deleteOneBodyFat(infoIds, this, new HttpCallback2() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                ToastUtils.showLong(HistoryActivity.this, R.string.netError);
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                closeLoadingDialog();
                ComMsgCode comMsgCode = MyApplication.getGson().fromJson(response.body(), ComMsgCode.class);
                if (comMsgCode != null) {
                    if (comMsgCode.getCode() == 200) {
                        BodyFatService.deleteBodyFat2(bodyFat);
                        ToastUtils.showLong(HistoryActivity.this, R.string.deleteSuccess);
                        bodyFats.remove(bodyFat);
                        adapter.notifyDataSetChanged();
                        Logger.debug("=======response=======" + response.body());
                        Logger.debug("=======infoIds=======" + infoIds);
                    } else {
                        ToastUtils.showLong(HistoryActivity.this, R.string.deleteFail);
                    }
                } else {
                    ToastUtils.showLong(HistoryActivity.this, R.string.deleteFail);
                }
            }
        });
    }

    /**
     * The position must be a valid index into bodyFats. The prompt names the record: a Soofacye
     * record shows its stand time divided by ten with an "s" suffix (a stored 125 becomes 12.5
     * before formatting), and any other record shows its formatted weight.
     */
    private void showDeleteDialog(final int position) {
        if (!adapter.getEditMode()) {
            String weightStr;
            if (bodyFats.get(position).getDataType() == 1) { //Soofacye测量
                weightStr = NumberFormatter2.format((float) bodyFats.get(position).getStandTime() / 10) + "s";
            } else {
                weightStr = BodyScaleUtils.formatAccuracyWeight(settingManager, bodyFats.get(position).getWeightKg(), bodyFats.get(position).getAccuracyType());
            }

            showDialog(getString(R.string.deleteTheData) + "(" + weightStr + ")", new CommonDialog.CloseListener() {
                @Override
                public void onClose(final Dialog dialog, boolean confirm) {
                    // Logged in with a network: a confirmed delete goes to deleteBodyFat and waits
                    // for the server. Logged out: a confirmed delete removes the record from the
                    // list and local storage at once. Logged in without a network: only the
                    // network-error toast shows. The dialog is dismissed in every case, confirmed
                    // or not.
                    if (settingManager.isLoginStatus() && NetworkUtil.isNetworkAvailable(getApplication())) {
                        if (confirm) {
                            if (!settingManager.isLoginStatus()) {
                                BodyFatService.deleteBodyFat2(bodyFats.remove(position));
                                adapter.notifyDataSetChanged();
                            } else {
                                BodyFat bodyFat = bodyFats.get(position);
                                deleteBodyFat(bodyFat);
                            }
                        }
                    } else if (!settingManager.isLoginStatus()) {
                        if (confirm) {
                            if (!settingManager.isLoginStatus()) {
                                BodyFatService.deleteBodyFat2(bodyFats.remove(position));
                                adapter.notifyDataSetChanged();
                            } else {
                                BodyFat bodyFat = bodyFats.get(position);
                                deleteBodyFat(bodyFat);
                            }
                        }
                    } else {
                        ToastUtils.showLongText(getApplication(), getString(R.string.netError));
                    }
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Rebuilds bodyItems for one record. The items are added in a fixed order, and the detail
     * page's "current" item is picked by index from this order. Weight comes first, then heart
     * rate when above zero, then BMI, body fat, muscle, water, visceral fat, bone mass and
     * metabolism. The rest depends on whether the record's scale type is in
     * ELECTRONIC_SCALE_NAMES. Each item's id is set separately from its place in the list, for
     * example 17 for heart rate although it sits second.
     */
    private void initBodyIndex(BodyFat bodyFat) {
        if (!bodyItems.isEmpty() || bodyItems != null) {
            bodyItems.clear();
        }

        //体重
        BodyItem bodyItem1 = new BodyItem();
        bodyItem1.setId(0);
        bodyItem1.setName(getString(R.string.weight));
        // Each classified item stores the text label returned by BodyMetricsClassifier and a
        // background chosen from that same label by getStatusBackground, so the label and the
        // status colour always match.
        String htIndex = BodyMetricsClassifier.describeWeight(this, bodyFat.getSex(), (float) bodyFat.getHeight(), bodyFat.getWeightKg());
        bodyItem1.setBodyIndex(htIndex);
        String weight = BodyScaleUtils.formatAccuracyWeight(settingManager, bodyFat.getWeightKg(), bodyFat.getAccuracyType());
        bodyItem1.setValue(weight);
        bodyItem1.setImgId(R.mipmap.home_ic_weight_below);
        bodyItem1.setHtWeightKg(bodyFat.getWeightKg());
        bodyItem1.setHtSex(bodyFat.getSex());
        bodyItem1.setHtHeightCm(bodyFat.getHeight());

        bodyItem1.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem1);

        if (bodyFat.getHeartRate() > 0) {
            //心率
            BodyItem bodyItem17 = new BodyItem();
            bodyItem17.setId(17);
            bodyItem17.setName(getString(R.string.heart_name));
            bodyItem17.setHeartRate(bodyFat.getHeartRate());
            htIndex = BodyMetricsClassifier.describeHeartLevel(this, bodyFat.getHeartRate());
            bodyItem17.setBodyIndex(htIndex);
            // Locale.US and Locale.UK both format with a dot as the decimal separator, so values
            // read the same under any device locale, for example 22.4 rather than 22,4.
            weight = String.format(Locale.US, "%d%s", bodyFat.getHeartRate(), getString(R.string.heart_unit));
            bodyItem17.setValue(weight);
            bodyItem17.setImgId(R.mipmap.home_ic_heartrate_below);
            bodyItem17.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
            bodyItems.add(bodyItem17);
        }

        //BMI
        BodyItem bodyItem2 = new BodyItem();
        bodyItem2.setId(1);
        bodyItem2.setName(getString(R.string.bmi));
        bodyItem2.setHtBMI(bodyFat.getBmi());
        htIndex = BodyMetricsClassifier.describeBmiCategory(this, bodyFat.getBmi());
        bodyItem2.setBodyIndex(htIndex);
        weight = String.format(Locale.UK, "%.1f", bodyFat.getBmi());
        bodyItem2.setValue(weight);
        bodyItem2.setImgId(R.mipmap.home_ic_bmi_below);
        bodyItem2.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem2);


        //体脂率
        BodyItem bodyItem3 = new BodyItem();
        bodyItem3.setId(2);
        bodyItem3.setHtSex(bodyFat.getSex());
        bodyItem3.setHtAge(bodyFat.getAge());
        bodyItem3.setHtHeightCm(bodyFat.getHeight());
        bodyItem3.setHtBodyfatPercentage(bodyFat.getFat());
        bodyItem3.setName(getString(R.string.bodyFat));
        htIndex = BodyMetricsClassifier.describeBodyFatByAge(this, bodyFat.getSex(), bodyFat.getAge(),
                bodyFat.getFat()); //体脂
        bodyItem3.setBodyIndex(htIndex);
        weight = String.format(Locale.UK, "%.1f", bodyFat.getFat());
        bodyItem3.setValue(weight + "%");
        bodyItem3.setImgId(R.mipmap.home_ic_fat_below);
        bodyItem3.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem3);

        //肌肉量
        BodyItem bodyItem4 = new BodyItem();
        bodyItem4.setId(3);
        bodyItem4.setHtSex(bodyFat.getSex());
        bodyItem4.setHtHeightCm(bodyFat.getHeight());
        bodyItem4.setHtMuscleKg(bodyFat.getMuscleKg());
        bodyItem4.setName(getString(R.string.muscleMass));
        htIndex = BodyMetricsClassifier.describeSkeletalMuscle(this, bodyFat.getSex(), bodyFat.getHeight(), bodyFat.getMuscleKg());
        bodyItem4.setBodyIndex(htIndex);
        weight = BodyScaleUtils.formatWeight(settingManager, bodyFat.getMuscleKg());
        bodyItem4.setValue(weight);
        bodyItem4.setImgId(R.mipmap.home_ic_muscle_below);
        bodyItem4.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem4);

        //水份
        BodyItem bodyItem5 = new BodyItem();
        bodyItem5.setId(4);
        bodyItem5.setName(getString(R.string.BodyMoistureRate));
        bodyItem5.setHtSex(bodyFat.getSex());
        bodyItem5.setHtWaterPercentage(bodyFat.getWatercontent());
        htIndex = BodyMetricsClassifier.describeBodyWater(this, bodyFat.getSex(), bodyFat.getWatercontent());
        bodyItem5.setBodyIndex(htIndex);
        weight = String.format(Locale.UK, "%.1f", bodyFat.getWatercontent());
        bodyItem5.setValue(weight + "%");
        bodyItem5.setImgId(R.mipmap.home_ic_moisturerate_below);
        bodyItem5.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem5);

        //内脏脂肪
        BodyItem bodyItem6 = new BodyItem();
        bodyItem6.setId(5);
        bodyItem6.setHtVFAL((int) bodyFat.getVisceralfat());
        bodyItem6.setName(getString(R.string.visceralFat));
        htIndex = BodyMetricsClassifier.describeVisceralLevel(this, bodyFat.getVisceralfat());
        bodyItem6.setBodyIndex(htIndex);
        // The visceral fat value is cast to int for both the stored level and the shown text, so
        // 9.7 shows as 9.
        bodyItem6.setValue((int) bodyFat.getVisceralfat() + "");
        bodyItem6.setImgId(R.mipmap.home_ic_obesityrating_below);
        bodyItem6.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem6);

        //骨重
        BodyItem bodyItem7 = new BodyItem();
        bodyItem7.setId(6);
        bodyItem7.setHtSex(bodyFat.getSex());
        bodyItem7.setHtBoneKg(bodyFat.getBoneKg());
        bodyItem7.setHtWeightKg(bodyFat.getWeightKg());
        bodyItem7.setHtBMI(bodyFat.getBmi());
        bodyItem7.setName(getString(R.string.boneMass));
        htIndex = BodyMetricsClassifier.describeBoneMass(this, bodyFat.getSex(), bodyFat.getWeightKg(), bodyFat.getBoneKg());
        bodyItem7.setBodyIndex(htIndex);
        weight = BodyScaleUtils.formatWeight(settingManager, bodyFat.getBoneKg());
        bodyItem7.setValue(weight);
        bodyItem7.setImgId(R.mipmap.home_ic_bonemass_below);
        bodyItem7.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem7);

        //基础代谢
        BodyItem bodyItem8 = new BodyItem();
        bodyItem8.setHtSex(bodyFat.getSex());
        bodyItem8.setHtAge(bodyFat.getAge());
        bodyItem8.setHtHeightCm(bodyFat.getHeight());
        bodyItem8.setHtWeightKg(bodyFat.getWeightKg());
        bodyItem8.setHtBMR(bodyFat.getMetabolize());
        bodyItem8.setId(7);
        bodyItem8.setName(getString(R.string.basicMetabolism));
        htIndex = BodyMetricsClassifier.describeMetabolism(this, bodyFat.getSex(), bodyFat.getAge(), bodyFat.getWeightKg(), bodyFat.getMetabolize());
        bodyItem8.setBodyIndex(htIndex);
        bodyItem8.setValue(bodyFat.getMetabolize() + "Kcal");
        bodyItem8.setImgId(R.mipmap.home_ic_basalmetabolism_below);
        bodyItem8.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
        bodyItems.add(bodyItem8);

        // Scale types outside ELECTRONIC_SCALE_NAMES add protein, obesity level, subcutaneous fat,
        // lean mass, an optional body type and standard weight; scale types in that list get only
        // body age, and only when it is above zero.
        if (!ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(bodyFat.getScaleType())) {
            //脏器蛋白
            if (!TextUtils.isEmpty(bodyFat.getScaleType())) {
                ScaleModelNames.BODY_FAT_SCALE_NAMES.indexOf(bodyFat.getScaleType());
            }


            BodyItem bodyItem12 = new BodyItem();
            bodyItem12.setId(8);
            bodyItem12.setName(getString(R.string.protein));
            bodyItem12.setHtSex(bodyFat.getSex());
            bodyItem12.setHtProteinPercentage(bodyFat.getProtein());
            htIndex = BodyMetricsClassifier.describeProtein(context, bodyFat.getProtein());
            bodyItem12.setBodyIndex(htIndex);
            weight = String.format(Locale.UK, "%.1f", bodyFat.getProtein());
            bodyItem12.setValue(weight + "%");
            bodyItem12.setImgId(R.mipmap.home_ic_protein_below);
            bodyItem12.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
            bodyItems.add(bodyItem12);

            //肥胖等级
            BodyItem bodyItem11 = new BodyItem();
            bodyItem11.setId(9);
            bodyItem11.setHtBMI(bodyFat.getBmi());
            bodyItem11.setName(getString(R.string.obesityLevels));
            htIndex = BodyMetricsClassifier.describeWhoBmi(this, bodyFat.getBmi());
            weight = String.format(Locale.UK, "%.1f", bodyFat.getBmi());
            bodyItem11.setValue(weight);
            bodyItem11.setBodyIndex(htIndex);
            bodyItem11.setImgId(R.mipmap.home_ic_obesityrating_below);
            bodyItem11.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
            bodyItems.add(bodyItem11);


            //皮下脂肪率
            BodyItem bodyItem13 = new BodyItem();
            bodyItem13.setId(10);
            bodyItem13.setHtSex(bodyFat.getSex());
            bodyItem13.setHtBMI(bodyFat.getBmi());
            bodyItem13.setName(getString(R.string.subcutaneousFat));
            htIndex = BodyMetricsClassifier.describeSubcutaneousFat(this, bodyFat.getSex(), bodyFat.getSubFat());
            bodyItem13.setBodyIndex(htIndex);
            weight = String.format(Locale.UK, "%.1f", bodyFat.getSubFat());
            bodyItem13.setValue(weight + "%");
            bodyItem13.setValueNoUnit((float) bodyFat.getSubFat());
            bodyItem13.setImgId(R.mipmap.home_ic_subcutaneousfatrate_below);
            bodyItem13.setBodyId(BodyMetricsClassifier.getStatusBackground(htIndex, this));
            bodyItems.add(bodyItem13);

            //去脂体重
            if (!TextUtils.isEmpty(bodyFat.getScaleType())) {
                ScaleModelNames.BODY_FAT_SCALE_NAMES.indexOf(bodyFat.getScaleType());
            }
            BodyItem bodyItem14 = new BodyItem();
            bodyItem14.setId(11);
            bodyItem14.setName(getString(R.string.leanBodyMass));
            bodyItem14.setHtIdealWeightKg(bodyFat.getNofatWeightKg());
            weight = BodyScaleUtils.formatWeight(settingManager, bodyFat.getNofatWeightKg());
            bodyItem14.setValue(weight);
            bodyItem14.setImgId(R.mipmap.home_ic_fatbodyweight_below);
            // Lean mass, body type and standard weight get no status label or background, only a
            // value and an icon.
            bodyItems.add(bodyItem14);

            //体型
            if (bodyFat.getBodyType() != -1) {
                BodyItem bodyItem15 = new BodyItem();
                bodyItem15.setId(13);
                bodyItem15.setName(getString(R.string.bodyType));
                bodyItem15.setValue(BodyMetricsClassifier.describeBodyType(this, bodyFat.getBodyType()));
                bodyItem15.setImgId(R.mipmap.home_ic_bodytype_below);
                bodyItems.add(bodyItem15);
            }
            //标准体重
            BodyItem bodyItem16 = new BodyItem();
            bodyItem16.setId(14);
            bodyItem16.setName(getString(R.string.standardWeight));
            // Standard weight is height in metres squared times 21.75: for 170 cm, 170 × 21.75 ×
            // 170 / 10000 = 62.8575 kg, which is then formatted in the user's weight unit.
            double lbsKg = bodyFat.getHeight() * 21.75 * bodyFat.getHeight() / 10000;
            weight = BodyScaleUtils.formatWeight(settingManager, lbsKg);
            bodyItem16.setValue(weight);
            bodyItem16.setImgId(R.mipmap.home_ic_standardweight_below);
            bodyItems.add(bodyItem16);
        } else {
            //身体年龄
            if (bodyFat.getBodyAge() > 0) {
                BodyItem bodyItem9 = new BodyItem();
                bodyItem9.setId(12);
                bodyItem9.setName(getString(R.string.bodyAge));
                bodyItem9.setValue(bodyFat.getBodyAge() + getResources().getString(R.string.yearsOld));
                String status = BodyMetricsClassifier.describeBodyAgeTitle(this, bodyFat.getAge(), bodyFat.getBodyAge());
                bodyItem9.setHtAge(bodyFat.getAge());
                bodyItem9.setHtBodyAge(bodyFat.getBodyAge());
                bodyItem9.setBodyIndex(status);
                bodyItem9.setBodyId(BodyMetricsClassifier.getStatusBackground(status, this));
                bodyItem9.setImgId(R.mipmap.home_ic_bodyage_below);
                bodyItems.add(bodyItem9);
            }
        }
    }


    /**
     * 跳转到 Soofacye 历史测量结果页面
     */
    private void startSoofacyeActivity(int standTime, int gender, int age,
                                       double height, long timeStamp) {
        // The result is handed over twice: as a static bean set on SoofacyeMeasureSuccessActivity
        // and as intent extras with the same values. historyFlag and the history extra both mark
        // it as a past record, not a new measurement.
        SoofacyeHistoryResultBean bean = new SoofacyeHistoryResultBean();
        bean.standTime = standTime;
        bean.gender = gender;
        bean.age = age;
        bean.height = height;
        bean.timeStamp = timeStamp;
        bean.historyFlag = true;
        SoofacyeMeasureSuccessActivity.resultHistoryBean = bean;
        Intent intent = new Intent(getBaseContext(), SoofacyeMeasureSuccessActivity.class);
        intent.putExtra("KEY_SOOFACYE_MEASURE_RESULT", standTime);
        intent.putExtra("KEY_SOOFACYE_HISTORY_RESULT", true);
        intent.putExtra("KEY_SOOFACYE_HISTORY_GENDER", gender);
        intent.putExtra("KEY_SOOFACYE_HISTORY_AGE", age);
        intent.putExtra("KEY_SOOFACYE_HISTORY_HEIGHT", height);
        intent.putExtra("KEY_SOOFACYE_HISTORY_TIMESTAMP", timeStamp);
        startActivity(intent);
    }


    @Override
    public void initView() {
        // Sets the title icons visible here; initData may hide them again when there are no
        // records. The exporter is attached to this activity so its share calls can report back
        // through ShareCallback.
        mTitleMenu.hide();
        iv_Left.setVisibility(View.VISIBLE);
        //右上角图标
        iv_title_share.setVisibility(View.VISIBLE);
        iv_title_share.setImageResource(R.mipmap.history_btn_share);
        iv_title_share_left.setVisibility(View.VISIBLE);
        int mCurrentThemeNightIcon = ThemeManager.getInstance(context).getThemeIcon();
        iv_title_share_left.setImageResource(mCurrentThemeNightIcon);
        tvTitle.setText(getString(R.string.history_title));
        StatusBarUtil.init(context);
        refreshHistoricData.setRefreshHeader(new ClassicsHeader(this));
        refreshHistoricData.setRefreshFooter(new ClassicsFooter(this));
        refreshHistoricData.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshHistoricData.setEnableLoadMore(true);//是否启用上拉加载功能
        mPresenter = new BodyFatExporter();
        mPresenter.attachView(this);
    }


    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        // Clears any no-more-data state so load-more works again after a refresh, then reloads
        // from offset 0. The old list is cleared and the adapter notified before the reload, so
        // stale rows are gone even if the new query returns nothing. A non-empty result gets a new
        // adapter set on the list; an empty one shows the no-data text.
        refreshLayout.setNoMoreData(false);//恢复上拉状态
        //开始下拉刷新获取数据
        pageNow = 0;
        if (null != bodyFats) {
            bodyFats.clear();
            adapter.notifyDataSetChanged();
        }

        bodyFats = BodyFatService.getBodyFatPage(settingManager.getUid(), pageNow * offSet);
        if (bodyFats != null && !bodyFats.isEmpty()) {
            tvNoData.setVisibility(View.GONE);
            refreshHistoricData.setVisibility(View.VISIBLE);
            adapter = new HistoryAdapter(bodyFats, this);
            expandableListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            refreshHistoricData.setVisibility(View.GONE);
        }

        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        //开始上拉加载获取数据
        pageNow++;
        final List<BodyFat> moreList = BodyFatService.getBodyFatPage(settingManager.getUid(), pageNow * offSet);
        if (moreList != null && !moreList.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bodyFats.addAll(moreList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
            }, 600);
        } else {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Back closes the page with a slide-out. The share icon toggles the title menu. The left icon
     * opens the comparison list only when the user has at least two records from
     * getBodyFatsWithWeight; with fewer, a toast asks them to weigh first.
     */
    @OnClick({com.dornenex.gplus.R.id.iv_Left, com.dornenex.gplus.R.id.iv_title_share, R.id.iv_title_share_left})
    public void onViewClicked(View view) {
        final int i = view.getId();
        if (i == com.dornenex.gplus.R.id.iv_Left) {
            ActivityNavigator.finishWithSlideOut(this);
        } else if (i == com.dornenex.gplus.R.id.iv_title_share) {
            if (mTitleMenu.isShowing()) {
                mTitleMenu.hide();
            } else {
                mTitleMenu.show();
            }
        } else if (i == R.id.iv_title_share_left) {
            final List<BodyFat> list = BodyFatService.getBodyFatsWithWeight(settingManager.getUid(), 0);
            if (list != null && list.size() >= 2) {
                Intent intent = new Intent(this, PkListDataActivity.class);
                intent.putExtra("historyTag", 1);
                startActivity(intent);
            } else {
                ToastUtils.showLongText(context, getString(R.string.go_to_weighing));
            }
        }
    }


    @Override
    public void onDestroy() {
        // Detaching the exporter stops it from calling back into this activity after it is
        // destroyed.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Does nothing when the share flow reports there is no data to share.
     */
    @Override
    public void noDataToShare() {

    }

}
