/*
 * Shows the stored alarms as a list and lets the user switch each one on or off or pick a new
 * time. Each change is handed to the presenter to be saved. The presenter loads the clock state
 * and the full alarm list, and delivers the list back through queryAllAlarmClockSuccess, which
 * fills the adapter. Row clicks arrive in onItemChildClick: a toggle flips the entity's flag in
 * place, and any other registered child opens AlarmClockDialog. Both paths rebind only the row
 * that was touched.
 */
package com.dornenex.healthu.clock;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.android.db.bean.AlarmEntity;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import java.util.List;

import unnamed.AlarmClockPresenter;
import unnamed.AlarmClockView;
import unnamed.PermissionChecker;
import unnamed.LocationUtil;

public class AlarmClockActivity extends BaseMvpActivity<AlarmClockView, AlarmClockPresenter> implements AlarmClockView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView mLeft;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView mTitle;

    @BindView(R.id.alarm_clock_id_content)
    public RecyclerView mContent;

    public AlarmClockAdapter mAdapter;


    @Override
    public void initData() {
        // Both requests pass this activity, which also implements AlarmClockView and so receives
        // queryAllAlarmClockSuccess.
        mPresenter.loadClockState(this);
        mPresenter.queryAllAlarmClock(this);
    }

    @Override
    public void initEvent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Below Android M the check is skipped entirely; when PermissionChecker reports no
            // permission, the user is sent to the app settings screen.
            if (!PermissionChecker.hasPermission(this)){
                LocationUtil.openAppSettings(this);
            }
        }
    }

    @Override
    public void initView() {
        mLeft.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(view -> onBackPressed());
        mTitle.setText(R.string.unitClock);
        mContent.setLayoutManager(new LinearLayoutManager(this));
        // The same pixel value sets each row's left and right inset, twice that above and none
        // below; a value of 30 px gives offsets of 30, 60, 30 and 0.
        final int dp = getResources().getDimensionPixelOffset(R.dimen.dimens_10dp);
        mContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(dp, dp * 2, dp, 0);
            }
        });
        mAdapter = new AlarmClockAdapter();
        mContent.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public AlarmClockPresenter creatPresenter() {
        return new AlarmClockPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.alarm_clock_layout;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmEntity entity = (AlarmEntity) adapter.getItem(position);
        if (entity != null){
            if (view instanceof ToggleButton){
                // Flag 1 means on, the same test the adapter uses to check the switch; any other
                // value becomes 1, so 1 goes to 0 while 0 or 2 go to 1.
                entity.setFlag(entity.getFlag() == 1 ? 0 : 1);
                mPresenter.updateAlarm(this,entity);
                // Only this row is rebound, so the switch shows the new flag without reloading the
                // list.
                adapter.notifyItemChanged(position);
            }else {
                // Any child click that isn't the switch, which in the adapter means the time text,
                // opens the time picker.
                showDateDialog(adapter,position,entity);
            }
        }
    }

    private void showDateDialog(BaseQuickAdapter adapter,int position,AlarmEntity entity){
        // The dialog starts at the entity's current time and the callback runs only on confirm; it
        // then saves the entity, stores it back at the same position and rebinds that row.
        // Exceptions there are printed, and the dialog still closes.
        new AlarmClockDialog().setTimeStamp(entity.getTimeStamp()).setOnDateSelectListener(timeStamp -> {
            try {
                entity.setTimeStamp(timeStamp);
                mPresenter.updateAlarm(AlarmClockActivity.this,entity);
                adapter.getData().set(position,entity);
                adapter.notifyItemChanged(position);
            }catch (Exception e){
                e.printStackTrace();
            }
        }).show(getSupportFragmentManager(), "AlarmClockDialog");
    }

    @Override
    public void queryAllAlarmClockSuccess(List<AlarmEntity> list) {
        // Replaces the whole list shown, so a second load swaps the rows rather than appending to
        // them.
        mAdapter.setNewData(list);
    }
}
