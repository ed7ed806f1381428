package com.dornenex.healthu.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.AdoreHistoryAdapter;
import com.dornenex.healthu.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import unnamed.AdoreItem;
import unnamed.BodyFatHelper;

/**
 * The scale's offline records that matched no family member (HistoryDataManager posts them before
 * opening this page). The user ticks the ones that are theirs: Claim stores those under the
 * current user (uploaded when logged in); the others are dropped.
 */
public class AdoreDataActivity extends BaseActivity {

    private final ArrayList<AdoreItem> items = new ArrayList<>();
    private AdoreHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.adore_data_activity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.adore_data_title);
        RecyclerView list = findViewById(R.id.adore_data_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdoreHistoryAdapter(this, items);
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_adore_claim).setOnClickListener(v -> claimSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUnmatchedRecords(ArrayList<BodyFat> records) {
        EventBus.getDefault().removeStickyEvent(records);
        items.clear();
        for (BodyFat record : records) {
            items.add(new AdoreItem(record));
        }
        adapter.notifyDataSetChanged();
    }

    private void claimSelected() {
        String uid = settingManager.getUid();
        for (AdoreItem item : items) {
            if (item.isSelected()) {
                // As HistoryDataManager saves a matched reading: stored, and uploaded when logged in.
                BodyFatHelper.saveForUser(this, item.getRecord(), settingManager, uid, null);
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
