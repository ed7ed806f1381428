/*
 * Shows one user's body-fat records for the day picked on a calendar, lets the user open or delete
 * a record, and runs a comparison mode where up to nine records are collected into a horizontal
 * strip before a comparison screen is launched. A calendar tap or initData queries one day's
 * records into bodyFats, which customAdapter displays, while onRefresh and onLoadMore page through
 * records in steps of offSet. Selections arrive as PkItemEvent posts on EventBus and are kept in
 * the static pkItemEventList, with their cards in lyCompareData, and the two are always changed
 * together. updateCompareBtn then resizes the cards and schedules a scroll to the right through
 * ActivityHandler. initData uses customAdapter, so it relies on initView having created it first.
 */
package com.dornenex.healthu.ui.activity.history;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.gplus.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.curve.weight.pk.WeightMoreDataCompareActivity;
import com.dornenex.healthu.business.curve.weight.view.WeightHistoryTitleMenu;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.PkItemEvent;
import com.dornenex.healthu.ui.activity.PkActivity;
import com.dornenex.healthu.ui.bodydatadetails.BodyDataDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BodyFatExporter;
import unnamed.BodyFatService;
import unnamed.BodyScaleUtils;
import unnamed.CalendarUtils;
import unnamed.CommonDialog;
import unnamed.DateTimeUtils;
import unnamed.DensityUtils;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.NumberFormatter2;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ServerApi;
import unnamed.ShareCallback;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

/**
 * 历史数据主界面
 * 1.日期、更多图标的显示
 * 2.加载数据和内容界面的显隐
 * 3.分享图标事件
 */
public class PkListDataActivity extends BaseMvpActivity<ShareCallback, BodyFatExporter> implements OnRefreshListener, OnLoadMoreListener, ShareCallback {
    /**
     * Message code that ActivityHandler reacts to; moveScrollVIewToRight sends it and onDestroy
     * removes queued messages carrying it.
     */
    public static final int WHAT_SCOLL_VIEW_MOVE_RIGHT = 1;
    /**
     * Record list, whose adapter is customAdapter as set up in initRecycleView.
     */
    @BindView(com.dornenex.healthu.R.id.listView)
    public RecyclerView listView;

    /**
     * Wraps listView and is swapped with tvNotData: visible when a query returns records, gone
     * when it returns none.
     */
    @BindView(com.dornenex.healthu.R.id.refreshHistoricData)
    public SmartRefreshLayout refreshHistoricData;
    /**
     * Empty-state view, shown in place of refreshHistoricData whenever the current query has no
     * records.
     */
    @BindView(com.dornenex.healthu.R.id.tvNotData)
    public LinearLayout tvNotData;
    /**
     * Holds one inflated item_pk_selected card per selected record; its child count drives the
     * bottom bar and the count text in updateCompareBtn, so it must stay in step with
     * pkItemEventList.
     */
    @BindView(com.dornenex.healthu.R.id.lyCompareData)
    public LinearLayout lyCompareData;
    @BindView(com.dornenex.healthu.R.id.tvStartCompare)
    public TextView tvStartCompare;
    /**
     * Drop-down with the three share actions, toggled by iv_title_share and wired in initView.
     */
    @BindView(com.dornenex.healthu.R.id.weight_history_id_title_menu)
    public WeightHistoryTitleMenu mTitleMenu;

    @BindView(com.dornenex.healthu.R.id.history_id_title_date)
    public TextView title_date;
    /**
     * Tapping it expands or shrinks the calendar; onViewChange swaps its image to match the
     * calendar view.
     */
    @BindView(com.dornenex.healthu.R.id.history_id_up_down_icon)
    public ImageView up_down_icon;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_share)
    public ImageView iv_title_share;
    /**
     * Tapping it toggles comparison mode through updatePkState; its image comes from ThemeManager
     * in initView.
     */
    @BindView(com.dornenex.healthu.R.id.iv_title_share_left)
    public ImageView iv_title_share_left;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    /**
     * Bottom bar with the start-compare button, shown only when at least two cards are in the
     * strip (child count above 1).
     */
    @BindView(com.dornenex.healthu.R.id.lyBottom)
    public RelativeLayout lyBottom;

    /**
     * Shows how many cards are currently in the strip.
     */
    @BindView(com.dornenex.healthu.R.id.weight_history_compare_item_id_select_num)
    public TextView mSelectNum;
    /**
     * Scroll container for lyCompareData; updateCompareBtn derives card widths from its width.
     */
    @BindView(com.dornenex.healthu.R.id.weight_history_compare_item_scroll)
    public HorizontalScrollView mHScollView;


    // 数据库
    public List<BodyFat> bodyFats;
    //日历视图
    public CalendarView calendarView;
    /**
     * Created in initView and set to null in onDestroy; the runnables posted through it check it
     * for null, so they do nothing after destruction.
     */
    public ActivityHandler handler;

    //限定最多显示的书目
    public final int offSet = 10;
    /**
     * Page index for onRefresh and onLoadMore; the value passed to getBodyFatPage is pageNow *
     * offSet, so page 2 asks from offset 20.
     */
    public int pageNow = 0;
    /**
     * Its isPk flag, flipped by setIsPk, is the comparison-mode state that updatePkState and
     * onBackPressed read.
     */
    public HistoricDataAdapter2 customAdapter;


    /**
     * Selection cap: onEvent ignores new selections once the list holds this many, and the start
     * button opens the multi-record screen only up to this size.
     */
    public static final int MAX_SELECT_NUM = 9;
    /**
     * Static, so it is shared by every instance and readable through isSelectedPkItem without an
     * activity; each entry pairs a record with its strip card, and onDestroy and clearSelect empty
     * it.
     */
    public static ArrayList<PkItemEvent> pkItemEventList = new ArrayList<>();

    /**
     * The presenter is a BodyFatExporter, which the month and history share actions call.
     */
    @Override
    public BodyFatExporter creatPresenter() {
        return new BodyFatExporter();
    }

    @Override
    public void initEvent() {
    }

    /**
     * One handler for four title views, dispatched on the clicked view's id.
     */
    @OnClick({com.dornenex.healthu.R.id.history_id_up_down_icon, R.id.iv_Left, R.id.iv_title_share, com.dornenex.healthu.R.id.iv_title_share_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.dornenex.healthu.R.id.history_id_up_down_icon:
                if (calendarView.getParentLayout().isExpand()) {
                    calendarView.getParentLayout().shrink();
                } else {
                    calendarView.getParentLayout().expand();
                }
                break;
            case R.id.iv_Left:
                onBackPressed();
                break;
            case R.id.iv_title_share:
                if (mTitleMenu.isMenuShowing()) {
                    mTitleMenu.hideMenu();
                } else {
                    mTitleMenu.showMenu();
                }
                break;
            case com.dornenex.healthu.R.id.iv_title_share_left:
                updatePkState();
                break;
        }
    }

    /**
     * Flips the adapter's comparison flag first, then hides both title icons while the mode is on
     * and shows them again when it is off; two calls in a row return to the starting state.
     */
    private void updatePkState() {
        customAdapter.setIsPk();
        if (customAdapter.isPk) {
            iv_title_share_left.setVisibility(View.GONE);
            iv_title_share.setVisibility(View.GONE);
        } else {
            iv_title_share_left.setVisibility(View.VISIBLE);
            iv_title_share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts paging at offset 0 and replaces the list with the first page; setNoMoreData(false)
     * re-enables loading after an earlier end-of-data, and an empty result swaps in tvNotData.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.setNoMoreData(false);
        pageNow = 0;
        // bodyFats is replaced here, and later load-more pages are appended to this same list.
        bodyFats = BodyFatService.getBodyFatPage(settingManager.getUid(), pageNow * offSet);
        if (bodyFats != null && !bodyFats.isEmpty()) {
            tvNotData.setVisibility(View.GONE);
            refreshHistoricData.setVisibility(View.VISIBLE);
            customAdapter.setNewData(bodyFats);
        } else {
            tvNotData.setVisibility(View.VISIBLE);
            refreshHistoricData.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
    }

    /**
     * Advances the page before querying, so after a refresh the first call asks from offset 10; an
     * empty page marks end of data and pageNow stays advanced.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNow++;
        List<BodyFat> moreList = BodyFatService.getBodyFatPage(settingManager.getUid(), pageNow * offSet);


        if (moreList == null || moreList.isEmpty()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore();
            return;
        }
        // The page is appended only after a 200 ms delay through handler; if handler is null the
        // fetched page is not added.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bodyFats.addAll(moreList);
                    customAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
            }, 200);
        }

    }
    /**
     * 分享无数据提示
     */
    @Override
    public void noDataToShare() {
        // Reached from the report share action when the user has no record at all.
        ToastUtils.showLongText(this, getString(com.dornenex.healthu.R.string.no_data_no_share));
    }

    /**
     * Registers for EventBus, sets up the title icons, handler, refresh header and footer,
     * calendar and list, then chooses normal or comparison mode from the "historyTag" extra.
     */
    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTitleMenu.hideMenu();
        iv_title_share.setVisibility(View.VISIBLE);
        iv_title_share.setImageResource(com.dornenex.healthu.R.mipmap.history_btn_share);
        int id = ThemeManager.getInstance(context).getIconRes();
        iv_title_share_left.setImageResource(id);
        iv_title_share_left.setVisibility(View.VISIBLE);
        // Must exist before any updateCompareBtn call, since moveScrollVIewToRight does nothing
        // while handler is null.
        handler = new ActivityHandler(this);
        iv_Left.setVisibility(View.VISIBLE);
        StatusBarUtil.apply(context);
        refreshHistoricData.setRefreshHeader(new ClassicsHeader(this));
        refreshHistoricData.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh and load-more gestures are both switched off, so the layout itself does
        // not start them.
        refreshHistoricData.setEnableRefresh(false);
        refreshHistoricData.setEnableLoadMore(false);
        ThemeManager.getInstance(context).applyTheme(tvStartCompare);
        initCalendarView();
        // This is where customAdapter is created; the updatePkState call in the historyTag branch
        // below needs it, so this must come first.
        initRecycleView();
        // A missing extra gives 0, the normal history mode; any other value opens in comparison
        // mode.
        int historyTag = getIntent().getIntExtra("historyTag", 0);
        if (historyTag == 0) {
            tvTitle.setText(getString(com.dornenex.healthu.R.string.history_title));
        } else {
            // updatePkState() switches the mode on, and the title icons follow it.
            tvTitle.setText(getString(com.dornenex.healthu.R.string.Data_comparison));
            updatePkState();
        }
        mTitleMenu.setOnViewClickListener(new WeightHistoryTitleMenu.OnViewClickListener() {
            @Override
            public void onMonthShareClick() {
                // Month and history shares pass the UserPrefs uid to the presenter, while the
                // report share reads the uid from settingManager.
                mPresenter.shareMonthlyData(PkListDataActivity.this, UserPrefs.getInstance().getUid());
            }

            @Override
            public void onHistoryShareClick() {
                mPresenter.shareHistoryData(PkListDataActivity.this, UserPrefs.getInstance().getUid());

            }

            @Override
            public void onReportShareClick() {
                // 检查数据
                BodyFat entity = BodyFatService.findLatestRecordForUser(PkListDataActivity.this, settingManager.getUid());
                // The report is shared only when the user has at least one record; otherwise
                // noDataToShare shows a toast.
                if (entity != null) {
                    BodyScaleUtils.shareBodyFatReport(PkListDataActivity.this, settingManager);
                } else {
                    noDataToShare();
                }
            }
        });
    }
    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_historical_data;
    }

    @Override
    public void initData() {
        // Today's date goes through the same DateTimeUtils.formatDate as a calendar tap, so both
        // queries use the same day key.
        String currentDate = DateTimeUtils.formatDate(java.util.Calendar.getInstance().getTimeInMillis());
        // Unlike a calendar tap, an empty result here does not call setNewData, so the adapter
        // keeps whatever it held.
        bodyFats = BodyFatService.queryRawByDay(UserPrefs.getInstance().getUid(), currentDate);
        if (bodyFats != null && bodyFats.size() > 0) {
            customAdapter.setNewData(bodyFats);
        } else {
            // This early return also skips wiring the start-compare button below.
            if (null == tvNotData) {
                return;
            }
            tvNotData.setVisibility(View.VISIBLE);
            refreshHistoricData.setVisibility(View.GONE);
        }
        // Two selections open PkActivity and three to nine open WeightMoreDataCompareActivity;
        // with zero or one nothing opens, but the "ST27" click event is still reported.
        tvStartCompare.setOnClickListener(view -> {
            if (pkItemEventList.size() == 2) {
                startActivity(new Intent(PkListDataActivity.this, PkActivity.class));
            } else if (pkItemEventList.size() > 2 && pkItemEventList.size() <= MAX_SELECT_NUM) {
                startActivity(new Intent(PkListDataActivity.this, WeightMoreDataCompareActivity.class));
            }
            clickEventCallBack("ST27");
        });
    }
    @Override
    public void onDestroy() {
        // Unregistering here pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
        // Emptying the static list means a later instance starts with no selections.
        pkItemEventList.clear();
        if (handler != null) {
            handler.removeMessages(WHAT_SCOLL_VIEW_MOVE_RIGHT);
            // removeMessages drops only queued messages with that code, not runnables posted with
            // postDelayed; those still run but find handler null and stop.
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In comparison mode Back leaves the mode and drops every selection instead of closing the
        // screen.
        if (customAdapter.isPk) {
            updatePkState();
            clearSelect();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 初始化日历控件的 几个事件的回调
     */
    private void initCalendarView() {
        // Sets the title to the current year and month, limits selection to dates from 2018-01-01
        // through today, scrolls to today and marks the days that have records.
        CalendarLayout mCalendarLayout = (CalendarLayout) findViewById(com.dornenex.healthu.R.id.history_id_calendarLayout);
        calendarView = (CalendarView) findViewById(com.dornenex.healthu.R.id.history_id_calendarView);
        //设置日历Title对应的年月
        String title = calendarView.getCurYear() + getString(com.dornenex.healthu.R.string.year) + calendarView.getCurMonth() + getString(com.dornenex.healthu.R.string.month);
        title_date.setText(title);
        // The range ends today, so future days cannot be picked; taps outside it reach
        // onCalendarOutOfRange, which does nothing.
        calendarView.setRange(2018, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        // Deferred with post instead of being called directly, so it runs after the current setup
        // has finished.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.scrollToCurrent();
            }
        });
        //监听月份变化回调
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Keeps the title in step as the user swipes months, in the same year-plus-month
                // format used at startup.
                String title = year + getString(com.dornenex.healthu.R.string.year) + month + getString(com.dornenex.healthu.R.string.month);
                title_date.setText(title);
            }
        });

        //监听日期点击回调
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {
                //日期点击回调
                long timeInMillis = calendar.getTimeInMillis();
                String date = DateTimeUtils.formatDate(timeInMillis);
                // bodyFats is replaced by the tapped day's records, and setNewData is called even
                // when the result is empty, so the list clears.
                bodyFats = BodyFatService.queryRawByDay(UserPrefs.getInstance().getUid(), date);
                if (bodyFats != null && !bodyFats.isEmpty()) {
                    tvNotData.setVisibility(View.GONE);
                    refreshHistoricData.setVisibility(View.VISIBLE);
                } else {
                    tvNotData.setVisibility(View.VISIBLE);
                    refreshHistoricData.setVisibility(View.GONE);
                }
                customAdapter.setNewData(bodyFats);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // The up or down icon follows whether the calendar shows the whole month or a
                // single week.
                if (isMonthView) {
                    up_down_icon.setImageResource(com.dornenex.healthu.R.mipmap.history_data_ic_time_title_up);
                } else {
                    up_down_icon.setImageResource(com.dornenex.healthu.R.mipmap.history_data_ic_time_title_down);
                }
            }
        });

        ArrayList<String> textList = new ArrayList<>();
        Map<String, Calendar> map = new HashMap<>();
        // Day markers are cached in CalendarUtils and rebuilt from all of the user's records only
        // when the cache is missing or empty.
        if (CalendarUtils.getCalendarMap() != null && !CalendarUtils.getCalendarMap().isEmpty()) {
            map = CalendarUtils.getCalendarMap();
        } else {
            List<BodyFat> bodyFats = BodyFatService.getBodyFatsByUid(UserPrefs.getInstance().getUid());
            if (bodyFats != null && !bodyFats.isEmpty()) {
                try {
                    for (BodyFat bodyFat : bodyFats) {
                        Date d = CalendarUtils.millisToDate(bodyFat.getTimeStamp(), "yyyy-MM-dd");
                        java.util.Calendar cl = java.util.Calendar.getInstance();
                        cl.setTime(d);
                        // java.util.Calendar months start at 0, so +1 gives the 1-based month the
                        // calendar library expects: MONTH 0 becomes 1.
                        Calendar schemeCalender = getSchemeCalendar(cl.get(java.util.Calendar.YEAR), cl.get(java.util.Calendar.MONTH) + 1, cl.get(java.util.Calendar.DAY_OF_MONTH));
                        // Keyed by the marker's toString, so several records on the same day
                        // collapse into one entry.
                        map.put(schemeCalender.toString(), schemeCalender);
                    }
                    CalendarUtils.setCalendarMap(map);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            CalendarUtils.setTextList(textList);
        }
        // Applies the markers, whether cached or freshly built, to the calendar.
        calendarView.setSchemeDate(map);
    }

    //获取日历中的每一个模型内容。
    private Calendar getSchemeCalendar(int year, int month, int day) {
        // The marker carries only year, month and day, with no scheme text or color.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        customAdapter = new HistoricDataAdapter2();
        listView.setAdapter(customAdapter);
        customAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the delete view opens the confirm dialog and a tap anywhere else opens
                // the detail screen; both check the position against the adapter's item count
                // first.
                switch (view.getId()) {
                    case com.dornenex.healthu.R.id.historicdata_id_delete:
                        if (position >= 0 && position < adapter.getItemCount()) {
                            showDeleteDialog(position);
                        }
                        break;
                    default:
                        if (position >= 0 && position < adapter.getItemCount()) {
                            BodyFat bodyFat = (BodyFat) adapter.getItem(position);
                            startActivity(BodyDataDetailsActivity.Companion.createIntent(PkListDataActivity.this, bodyFat));
                        }
                        break;
                }
            }
        });
        // A long press also opens the delete dialog; returning true consumes the event so no click
        // follows it.
        customAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= 0 && position < adapter.getItemCount()) {
                    showDeleteDialog(position);
                }
                return true;
            }
        });
    }




    /**
     * Inflates a strip card, fills in the record's date and time, wires the card's delete icon,
     * then adds the card to lyCompareData and the event to pkItemEventList with a reference to the
     * card, which deleteContentByView later matches on.
     */
    private void addSelectedItem(PkItemEvent pkItemEvent) {
        if (pkItemEvent == null) {
            Logger.log("###addSelectedItem(): pkItemEvent == null");
            return;
        }
        View currentView = View.inflate(context, com.dornenex.healthu.R.layout.item_pk_selected, null);
        // If lyCompareData is null nothing is added, but updateCompareBtn still runs below.
        if (currentView != null && lyCompareData != null) {
            TextView weight_compare_item_id_date = (TextView) currentView.findViewById(com.dornenex.healthu.R.id.weight_compare_item_id_date);

            TextView weight_compare_item_id_time = (TextView) currentView.findViewById(com.dornenex.healthu.R.id.weight_compare_item_id_time);
            String date = DateTimeUtils.formatDateOnly(pkItemEvent.getBodyFat().getTimeStamp(), context);
            String time = DateTimeUtils.formatTimeWithSeconds(pkItemEvent.getBodyFat().getTimeStamp(), context);
            // The time is set only when the date text is non-empty.
            if (weight_compare_item_id_date != null && !TextUtils.isEmpty(date)) {
                weight_compare_item_id_date.setText(date);
                weight_compare_item_id_time.setText(time);
            }
            ImageView img = (ImageView) currentView.findViewById(com.dornenex.healthu.R.id.weight_compare_item_id_delete);
            if (img != null) {
                // The card removes itself through deleteContentByView, matching by view identity.
                img.setOnClickListener(v -> {
                    Logger.log("###addSelectedItem()->onClick():");
                    deleteContentByView(currentView);
                });
            }
            lyCompareData.addView(currentView);
            pkItemEvent.setView(currentView);
            pkItemEvent.setBodyFat(pkItemEvent.getBodyFat());
            pkItemEventList.add(pkItemEvent);
        }
        updateCompareBtn();
        mHScollView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the bottom bar at two or more cards and the strip at one or more, updates the count,
     * then sizes every card: half the strip width for up to two cards, width / 2.5 for more, less
     * the margins on both sides. If the 10 dp padding comes out as 30 px on a 1000 px strip, two
     * cards are 440 px wide and three are 340 px, so about two and a half stay visible.
     */
    private void updateCompareBtn() {
        // If lyBottom is null the whole layout block is skipped, but the scroll is still
        // scheduled.
        if (lyBottom != null) {
            lyBottom.setVisibility(lyCompareData.getChildCount() > 1 ? View.VISIBLE : View.GONE);
            mHScollView.setVisibility(lyCompareData.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            mSelectNum.setText(String.valueOf(lyCompareData.getChildCount()));
            int padding = 10;
            padding = DensityUtils.dp2px(PkListDataActivity.this, padding);
            int itemWidth = lyCompareData.getChildCount() <= 2 ? (mHScollView.getWidth() / 2) : (int) (mHScollView.getWidth() / 2.5);
            for (int i = 0; i < lyCompareData.getChildCount(); i++) {
                View childView = lyCompareData.getChildAt(i);
                if (childView != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMarginStart(padding);
                    params.setMarginEnd(padding);
                    childView.setLayoutParams(params);
                    childView.requestLayout();
                }
            }
        }
        // Scheduled on every call, so the strip ends on its last card after each change.
        moveScrollVIewToRight();
    }

    /**
     * Linear search of the selections by infoId; an empty or null id always counts as not
     * selected.
     */
    public static boolean isSelectedPkItem(String infoId) {
        boolean isSelected = false;
        if (!TextUtils.isEmpty(infoId)) {
            if (pkItemEventList != null && !pkItemEventList.isEmpty()) {
                for (int i = 0; i < pkItemEventList.size(); i++) {
                    if (pkItemEventList.get(i).getBodyFat().getInfoId().equals(infoId)) {
                        isSelected = true;
                        break;
                    }
                }
            }
        }
        return isSelected;
    }

    /**
     * Empties the strip and the list together, then redraws the list rows and resets the bottom
     * bar and strip through updateCompareBtn.
     */
    private void clearSelect() {
        if (pkItemEventList != null && lyCompareData != null) {
            lyCompareData.removeAllViews();
            pkItemEventList.clear();
            customAdapter.notifyDataSetChanged();
            updateCompareBtn();
        }
    }

    /**
     * Runs on the main thread, where the strip views are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PkItemEvent pkItemEvent) {
        if (pkItemEvent == null) {
            return;
        }
        Logger.log("###onEvent() pkItemEvent=" + pkItemEvent.toString());
        String eventType = pkItemEvent.getEventType();
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        String infoId = pkItemEvent.getBodyFat().getInfoId();
        if (eventType.equals("EVENT_STRING_OF_PK_ITEM_SELECTED")) {
            if (infoId == null) {
                return;
            }
            // A selection is dropped when the record has no infoId, when nine are already chosen,
            // or when the same infoId is already in the list.
            if (pkItemEventList.size() >= MAX_SELECT_NUM) {
                return;
            }
            if (isSelectedPkItem(infoId)) {
                return;
            }
            addSelectedItem(pkItemEvent);
        } else if (eventType.equals("EVENT_STRING_OF_PK_ITEM_DESELECTED")) {
            // A deselection is matched by the formatted date-time text, not by infoId, and only
            // the first entry with that text is removed.
            deleteContentByDate(DateTimeUtils.formatDateTime(pkItemEvent.getBodyFat().getTimeStamp(), context));
        }
    }

    /**
     * Removes the first card and entry whose formatted timestamp equals date, then hides the strip
     * when the list is empty; unlike deleteContentByView, it does not redraw the list rows.
     */
    private void deleteContentByDate(String date) {
        if (date != null) {
            for (int i = 0; i < pkItemEventList.size(); i++) {
                if (date.equals(DateTimeUtils.formatDateTime(pkItemEventList.get(i).getBodyFat().getTimeStamp(), context))) {
                    lyCompareData.removeView(pkItemEventList.get(i).getView());
                    pkItemEventList.remove(i);
                    break;
                }
            }
        }
        if (pkItemEventList == null || pkItemEventList.isEmpty()) {
            mHScollView.setVisibility(View.GONE);
        }
        updateCompareBtn();
    }

    /**
     * Removal started from a card's own delete icon: finds the entry holding that exact view,
     * removes both, and redraws the list rows.
     */
    private void deleteContentByView(View view) {
        if (view != null) {
            for (int i = 0; i < pkItemEventList.size(); i++) {
                if (view == pkItemEventList.get(i).getView()) {
                    lyCompareData.removeView(view);
                    pkItemEventList.remove(i);
                    customAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        updateCompareBtn();
    }

    private void showDeleteDialog(final int position) {
        String text;
        // dataType 1 labels the record by standing time: standTime / 10f, so 125 becomes 12.5
        // before formatting, with "s" appended; any other type is labelled by weight.
        if (bodyFats.get(position).getDataType() == 1) {
            text = NumberFormatter2.format(bodyFats.get(position).getStandTime() / 10f) + "s";
        } else {
            text = BodyScaleUtils.formatAccuracyWeight(settingManager, bodyFats.get(position).getWeightKg(), bodyFats.get(position).getAccuracyType());
        }
        showDialog(getString(com.dornenex.healthu.R.string.deleteTheData) + "(" + text + ")", new CommonDialog.CloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                // Logged in with network: a confirm deletes on the server through deleteBodyFat.
                // Not logged in: a confirm deletes from the list and the local database. Logged in
                // without network: the network-error toast is shown whether or not the user
                // confirmed. The dialog is dismissed in every case.
                if (settingManager.isLoggedIn() && NetworkUtil.isNetworkAvailable(getApplication())) {
                    if (confirm) {
                        if (!settingManager.isLoggedIn()) {
                            //本地删除
                            if (bodyFats.size() > 0) {
                                // The local delete removes by position, so position must still
                                // index the same record that was tapped.
                                BodyFat localBodyFat = bodyFats.remove(position);
                                BodyFatService.deleteBodyFat2(localBodyFat);
                                customAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //网络删除
                            if (bodyFats.size() > 0) {
                                BodyFat localBodyFat = bodyFats.get(position);
                                deleteBodyFat(localBodyFat, position);
                            }
                        }
                    }
                } else {
                    if (!settingManager.isLoggedIn()) {
                        if (confirm) {
                            if (!settingManager.isLoggedIn()) {
                                //本地删除
                                if (bodyFats.size() > 0) {
                                    BodyFat localBodyFat = bodyFats.remove(position);
                                    BodyFatService.deleteBodyFat2(localBodyFat);
                                    customAdapter.notifyDataSetChanged();
                                }
                            } else {
                                //网络删除
                                if (bodyFats.size() > 0) {
                                    BodyFat localBodyFat = bodyFats.get(position);
                                    deleteBodyFat(localBodyFat, position);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showLongText(getApplication(), getString(com.dornenex.healthu.R.string.netError));
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除单条数据
     */
    private void deleteBodyFat(final BodyFat bodyFat, final int position) {
        // The server receives the id as a hand-built JSON array string, for example ["id1"];
        // position is passed in but the record is removed from the list by object.
        showLoadingDialog(getString(com.dornenex.healthu.R.string.dataDeleting));
        final String infoIds = "[\"" + bodyFat.getInfoId() + "\"]";
        ServerApi.getInstance().deleteOneBodyFat(infoIds, this, new HttpCallback2() {

            @Override
            public void onError(HttpResponse<String> response) {
                // On a failed request the network-error toast is shown and the loading dialog is
                // closed, and the record is kept everywhere.
                super.onError(response);
                ToastUtils.showLong(PkListDataActivity.this, com.dornenex.healthu.R.string.netError);
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                closeLoadingDialog();
                ComMsgCode msgCode = MyApplication.getGson().fromJson(response.body(), ComMsgCode.class);

                // Only a parsed body with code 200 counts as success; any other code or an
                // unparsable body shows deleteFail and keeps the record.
                if (msgCode != null && msgCode.getCode() == 200) {
                    // On success the record is removed both from the local database and from the
                    // displayed list.
                    BodyFatService.deleteBodyFat2(bodyFat);
                    ToastUtils.showLong(PkListDataActivity.this, com.dornenex.healthu.R.string.deleteSuccess);

                    bodyFats.remove(bodyFat);
                    customAdapter.notifyDataSetChanged();
                    Logger.log("=======response=======" + response.body());
                    Logger.log("=======infoIds=======" + infoIds);
                } else {
                    ToastUtils.showLong(PkListDataActivity.this, com.dornenex.healthu.R.string.deleteFail);
                }
            }
        });
    }


    /**
     * Waits 300 ms before sending the scroll message, so the scroll happens after the size changes
     * from updateCompareBtn; handler is checked again because onDestroy may clear it during the
     * delay.
     */
    private void moveScrollVIewToRight() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        handler.sendEmptyMessage(PkListDataActivity.WHAT_SCOLL_VIEW_MOVE_RIGHT);
                    }
                }
            }, 300);
        }
    }

    /**
     * Holds the activity only through a weak reference and ignores messages once it is gone,
     * destroyed or finishing.
     */
    public class ActivityHandler extends Handler {

        public WeakReference<PkListDataActivity> activityRef;

        public ActivityHandler(PkListDataActivity activity) {
            activityRef = new WeakReference<PkListDataActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PkListDataActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            if (msg.what == PkListDataActivity.WHAT_SCOLL_VIEW_MOVE_RIGHT) {

                if (activity.mHScollView != null) {
                    // FOCUS_RIGHT scrolls to the far end, where the newest card was added.
                    activity.mHScollView.fullScroll(View.FOCUS_RIGHT);
                }
            }
        }
    }
}
