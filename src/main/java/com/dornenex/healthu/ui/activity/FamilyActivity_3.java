/*
 * Opens a four-column picker of baby users, with a close header and an add-baby footer, reusing
 * the same popup layout as the general user picker. Choosing an avatar stores that user's uid as
 * the baby uid in UserPrefs and finishes with RESULT_OK, so a caller that started it for a result
 * can reload. The footer opens BabyInfoActivity in add-account mode and closes the picker.
 * userInfoList holds the list given to the adapter, and click positions index into it.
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
import com.dornenex.healthu.baby.info.BabyInfoActivity;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

public class FamilyActivity_3 extends Activity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.family_rcv_2)
    public RecyclerView familyRcv2;
    @BindView(R.id.llParent)
    public LinearLayout llParent;
    public FamilyAdapter adapter;
    /**
     * Kept from onCreate so the item click can write the chosen baby uid.
     */
    public UserPrefs settingManager;
    public List<UserInfo> userInfoList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_2);
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        settingManager = UserPrefs.instanceFor(this);
        setupLayoutManager();
        // setupAdapter must run before initListeners, which attaches the item listener to the
        // adapter that setupAdapter creates.
        setupAdapter();
        initListeners();
    }

    public void setupLayoutManager() {
        familyRcv2.setLayoutManager(new GridLayoutManager(this, 4));
    }

    public void setupAdapter() {
        adapter = new FamilyAdapter(this, true);
        View footerView = getFooter(v -> {
            Intent intent = new Intent(v.getContext(), BabyInfoActivity.class);
            // Started with EXTRA_ADD_ACCOUNT set to true and without a result. The picker then
            // finishes without calling setResult, so its caller sees the default cancelled result.
            intent.putExtra(BabyInfoActivity.EXTRA_ADD_ACCOUNT, true);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            FamilyActivity_3.this.finish();
        });
        View headerView = getHeader(v -> {
            FamilyActivity_3.this.finish();
        });
        adapter.addFooterView(footerView, 0);
        adapter.addHeaderView(headerView, 0);
        adapter.setFooterViewAsFlow(true);
        adapter.setHeaderViewAsFlow(true);
        familyRcv2.setAdapter(adapter);

        // Loaded after setAdapter. The same list object is kept for position lookups in
        // onItemChildClick.
        userInfoList = UserInfoDbManager.getInstance().getBabyUsers();
        adapter.setNewData(userInfoList);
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

    public void initListeners() {
        adapter.setOnItemChildClickListener(this);
        llParent.setOnClickListener(view -> finish());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_family_icon:
                if (this.adapter != null) {
                    //头像
                    if (userInfoList != null && !userInfoList.isEmpty() && position < userInfoList.size()) {
                        UserInfo selectedUser = userInfoList.get(position);
                        settingManager.setUidBaby(selectedUser.getUid());
                        // RESULT_OK is set only on this path. Closing through the header, the
                        // background or the footer leaves the default cancelled result.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

}
