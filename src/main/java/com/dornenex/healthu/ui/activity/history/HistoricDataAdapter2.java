/*
 * Binds BodyFat records into history rows showing weight, BMI and time, and also serves a
 * pinned-header list. In PK mode, toggled by setIsPk, each row shows a selection icon. Taps post
 * selected or deselected PkItemEvent objects on the EventBus, while the current selection is read
 * from PkListDataActivity's static list and isSelectedPkItem. Outside PK mode, row and delete taps
 * go to setOnItemClick. Because needTitle returns false, in-row titles stay hidden and
 * getPinnedHeaderState returns 1 for any valid position.
 */
package com.dornenex.healthu.ui.activity.history;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.PkItemEvent;
import com.dornenex.healthu.ui.widget.PinnedHeaderListView;

import unnamed.BodyScaleUtils;
import unnamed.DateTimeUtils;
import unnamed.NumberFormatter2;
import unnamed.ThemeManager;
import unnamed.UserPrefs;
import org.greenrobot.eventbus.EventBus;

public class HistoricDataAdapter2 extends BaseQuickAdapter<BodyFat, BaseViewHolder> implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * Read on every bind and click; change it through setIsPk so rows are redrawn.
     */
    public boolean isPk = false;

    public HistoricDataAdapter2() {
        super(R.layout.item_historicdata);
    }

    /**
     * 切换当前数据的PK选中状态并发送对应事件
     */
    private void sendSelectedState(ImageView selected, BodyFat data) {
        if (selected == null || data == null)
            return;

        // The adapter keeps no selection of its own: membership is looked up by info id in
        // PkListDataActivity, and the icon is changed here before the event is posted.
        boolean isContainPKItem = PkListDataActivity.isSelectedPkItem(data.getInfoId());
        //已经包含当前数据,标识删除当前数据
        if (isContainPKItem) {
            selected.setImageResource(R.mipmap.historicdata_n);
            PkItemEvent selectedData = new PkItemEvent("EVENT_STRING_OF_PK_ITEM_DESELECTED", data);
            EventBus.getDefault().post(selectedData);
        } else {
            //判断最大数量
            if (PkListDataActivity.pkItemEventList.size() < 9) {
                selected.setImageResource(ThemeManager.getInstance(mContext).getSelectedIconRes());
                PkItemEvent selectedData = new PkItemEvent("EVENT_STRING_OF_PK_ITEM_SELECTED", data);
                EventBus.getDefault().post(selectedData);
            }
        }
    }

    /**
     * 根据PK状态更新选择图标的显示和选中样式
     *
     * @param selected 待更改的View
     * @param data     对应的item数据
     */
    private void updateSelectedState(ImageView selected, BodyFat data) {
        selected.setVisibility(isPk ? View.VISIBLE : View.GONE);
        if (selected == null || data == null)
            return;

        if (PkListDataActivity.isSelectedPkItem(data.getInfoId())) {
            selected.setImageResource(ThemeManager.getInstance(mContext).getSelectedIconRes());
        } else {
            selected.setImageResource(R.mipmap.historicdata_n);
        }
    }

    private boolean needTitle(int position) {
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has a header to move; other list views are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (getData() != null) {
            // position indexes getData directly; an empty formatted date leaves the header's
            // previous text.
            String Date = DateTimeUtils.formatDotDate(getData().get(position).getTimeStamp(), mContext);
            if (!TextUtils.isEmpty(Date)) {
                ((TextView) header.findViewById(R.id.title)).setText(Date);
            }
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for an empty adapter or a negative position, otherwise 1.
        if (getItemCount() == 0 || position < 0)
            return 0;
        return needTitle(position) ? 2 : 1;
    }

    @Override
    public void convert(BaseViewHolder helper, BodyFat item) {
        TextView mContent = helper.getView(R.id.content);
        TextView mBmi = helper.getView(R.id.history_id_bmi_valu);
        String showWeight = BodyScaleUtils.formatAccuracyWeight(UserPrefs.getInstance(), item.getWeightKg(), item.getAccuracyType());
        mContent.setText(showWeight);
        mBmi.setText(String.valueOf(NumberFormatter2.formatBmi(item.getBmi())));

        String time = DateTimeUtils.formatTimeWithSeconds(item.getTimeStamp(), mContext);
        TextView data = helper.getView(R.id.tv_date);
        TextView title = helper.getView(R.id.title);

        ImageView selected = helper.getView(R.id.iv_select);
        ImageView ivDate = helper.getView(R.id.iv_Date);
        //删除按钮
        ImageView deletePreviousRecord = helper.getView(R.id.historicdata_id_delete);

        data.setText(time);

        updateSelectedState(selected, item);
        // Captured for the title check only; click handlers re-read getAdapterPosition so they use
        // the row's position at click time, not bind time.
        int position = helper.getAdapterPosition();
        ivDate.setImageResource(ThemeManager.getInstance(mContext).getDateIconRes());
        deletePreviousRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemClick(v, helper.getAdapterPosition());
            }
        });
        selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectedState(selected, item);
            }
        });
        // In PK mode a row tap toggles selection just like the icon; otherwise it acts as a normal
        // item click.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPk) {
                    sendSelectedState(selected, item);
                } else {
                    setOnItemClick(v, helper.getAdapterPosition());
                }
            }
        });

        if (needTitle(position)) {
            title.setText(DateTimeUtils.formatDateOnly(item.getTimeStamp(), mContext));
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public boolean isPk() {
        return isPk;
    }

    /**
     * Flips the mode and redraws all rows so the icons appear or disappear.
     */
    public void setIsPk() {
        isPk = !isPk;
        notifyDataSetChanged();
    }
}
