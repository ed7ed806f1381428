/*
 * Shows a baby's stored measurements as a list of header and data rows, or a no-data text when
 * there are none. initData asks the presenter for records under the baby uid held in UserPrefs,
 * and the presenter answers through queryBabyRecordWithUid, which fills the adapter or swaps in
 * the empty view. Long-pressing a data row opens a confirmation dialog. On confirm, the presenter
 * is asked to delete that record by its info id and then to load the list again.
 */
package com.dornenex.healthu.baby.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.gplus.R;
import com.dornenex.healthu.baby.record.vo.BabyRecordDataVo;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import java.util.List;

import unnamed.BabyRecordPresenter;
import unnamed.BabyRecordView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import unnamed.UserPrefs;

public class BabyRecordActivity extends BaseMvpActivity<BabyRecordView, BabyRecordPresenter> implements BabyRecordView, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.iv_Left)
    public ImageView mLeft;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(com.dornenex.healthu.R.id.baby_record_id_content)
    public RecyclerView recyclerView;
    @BindView(com.dornenex.healthu.R.id.baby_record_id_NoData)
    public TextView tvNoData;

    public BabyRecordAdapter babyRecordAdapter;

    /**
     * Asks for confirmation first. The record is taken when the dialog opens, so a list reload
     * before the user confirms does not change which record is deleted.
     */
    private void onDeleteDialog(final int position){
        // If the adapter does not exist yet, item is null and the instanceof check below turns a
        // confirmation into a no-op.
        final MultiItemEntity item = babyRecordAdapter != null ? babyRecordAdapter.getItem(position) : null;
        showDialog(getString(com.dornenex.healthu.R.string.deleteTheData), (dialog, confirm) -> {
            if (confirm) {
                // Header rows and a null item skip both the delete and the reload.
                if (item instanceof BabyRecordDataVo) {
                    try {
                        BabyRecordDataVo babyRecordDataVo = (BabyRecordDataVo) item;
                        mPresenter.deleteRecord(babyRecordDataVo.getInfoId());
                        mPresenter.loadRecords(UserPrefs.instanceFor(this).getUidBaby());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The list is reloaded even when the delete throws, so the screen is
                        // rebuilt from what the presenter returns.
                        mPresenter.loadRecords(UserPrefs.instanceFor(this).getUidBaby());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.loadRecords(UserPrefs.instanceFor(this).getUidBaby());
    }

    @Override
    public void initView() {
        mLeft.setVisibility(View.VISIBLE);
        mLeft.setOnClickListener(v -> onBackPressed());
        mTitle.setText(com.dornenex.healthu.R.string.baby_record_title);

        // With no animator, rows replaced by setNewData after a reload change in place without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and rows arrive only through queryBabyRecordWithUid.
        babyRecordAdapter = new BabyRecordAdapter(null);
        recyclerView.setAdapter(babyRecordAdapter);
        babyRecordAdapter.setOnItemLongClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only data rows consume the long press. Returning false for headers leaves the event
        // unhandled here.
        if (adapter.getItemViewType(position) == BabyRecordAdapter.TYPE_DATA){
            onDeleteDialog(position);
            return true;
        }
        return false;
    }

    @Override
    public void queryBabyRecordWithUid(List<MultiItemEntity> entities) {
        // Returning here skips setNewData, so the adapter keeps its previous rows while the list
        // is hidden.
        if (entities == null || entities.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        babyRecordAdapter.setNewData(entities);
        recyclerView.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
    }

    @Override
    public BabyRecordPresenter creatPresenter() {
        return new BabyRecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.baby_record_layout;
    }
}
