/*
 * Opens a four-column user picker with a close button as the header and an add-user button as the
 * footer, both laid out as grid cells. A tap on llParent also closes it. onCreate binds the views
 * first, then sets up the layout manager, the adapter and the listeners, because each step uses
 * views or the adapter created before it. Tapping an avatar hands that user to UserSwitcher and
 * closes the picker. The footer opens UserInfoEditActivity, posts UPDATE_ADD_DELETE_USER on
 * EventBus and closes.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.personal.FamilyAdapter;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import unnamed.UserSwitcher;
import org.greenrobot.eventbus.EventBus;

public class FamilyActivity_2 extends Activity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.family_rcv_2)
    public RecyclerView familyRcv2;
    @BindView(R.id.llParent)
    public LinearLayout llParent;
    public FamilyAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_2);
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        UserPrefs.instanceFor(this);
        setupLayoutManager();
        setupAdapter();
        initListeners();
    }

    public void setupLayoutManager() {
        familyRcv2.setLayoutManager(new GridLayoutManager(this, 4));
    }

    public void setupAdapter() {
        adapter = new FamilyAdapter(this);
        // Users are read here, but updateData pushes them only after the header, footer and item
        // listener are in place.
        List<UserInfo> userInfoList = UserInfoDbManager.getInstance().getAllUsers();
        View footerView = getFooter(v -> {
            Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
            // Uses the same extra as the full family screen. The screen is started without a
            // result, so this picker closes instead of refreshing.
            intent.putExtra("UPDATE_ADD_DELETE_USER", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            // The event is posted right away, before the edit screen returns anything.
            EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
            FamilyActivity_2.this.finish();
        });
        View headerView = getHeader(v -> {
            FamilyActivity_2.this.finish();
        });
        adapter.addFooterView(footerView, 0);
        // The header at index 0 holds the close icon. As flow items, the header and footer each
        // take one cell of the four-column grid.
        adapter.addHeaderView(headerView, 0);
        adapter.setFooterViewAsFlow(true);
        adapter.setHeaderViewAsFlow(true);
        familyRcv2.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        updateData(userInfoList);
    }

    public final View getFooter(View.OnClickListener clickListener) {
        View view = getLayoutInflater().inflate(R.layout.footer_view_2, (ViewGroup) familyRcv2.getParent(), false);
        ImageView ivUserAdd = view.findViewById(R.id.iv_userAdd);
        ivUserAdd.setOnClickListener(clickListener);
        return view;
    }

    public final View getHeader(View.OnClickListener clickListener) {
        View view = getLayoutInflater().inflate(R.layout.header_view, (ViewGroup) familyRcv2.getParent(), false);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(clickListener);
        return view;
    }

    /**
     * Does nothing when the adapter has not been created yet.
     */
    public final void updateData(List<UserInfo> userInfoList) {
        if (adapter != null) {
            adapter.setNewData(userInfoList);
        }
    }

    public void initListeners() {
        // Tapping the layout root closes the picker.
        llParent.setOnClickListener(view -> finish());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The parameter named adapter shadows the field, so the field is reached through
        // FamilyActivity_2.this.
        if (FamilyActivity_2.this.adapter != null) {
            int index = position;
            // The index is checked against the adapter's item count, and the user is fetched from
            // the adapter itself rather than from a list held here.
            if (index >= 0 && adapter.getItemCount() > index) {
                int id = view.getId();
                switch (id) {
                    case R.id.iv_family_icon:
                        //头像
                        UserInfo selectedUser = (UserInfo) adapter.getItem(index);
                        UserSwitcher.switchUser(this, selectedUser);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
