/*
 * Shows the users returned by UserInfoDbManager.getAllUsers in a three-column grid, where tapping
 * an avatar switches to that user. A header text toggles edit mode, and in that mode tapping an
 * item's delete icon asks for confirmation before removing the user. initData builds the adapter
 * with an add-user footer and loads the list into userInfoList, and the click handler later
 * indexes that list by position. The footer opens UserInfoEditActivity for a result, and
 * onActivityResult reloads the list. A confirmed deletion removes the user's database row and
 * body-fat records and, when logged in, the server record; if the deleted user was the current
 * one, another user is applied and an EventBus event is posted.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.personal.FamilyAdapter;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.BodyFatService;
import unnamed.BodyScaleUtils;
import unnamed.CommonDialog;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.NetworkUtil;
import unnamed.ServerApi;
import unnamed.ToastUtils;
import unnamed.UnusualDataCache;
import unnamed.UserInfoDbManager;
import unnamed.UserSwitcher;
import org.greenrobot.eventbus.EventBus;

public class FamilyActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.gplus.R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(com.dornenex.gplus.R.id.tv_tab_et)
    public TextView tvTabEt;
    @BindView(com.dornenex.gplus.R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.family_rcv)
    public RecyclerView familyRcv;
    public FamilyAdapter familyAdapter;
    /**
     * 0 is select mode and 1 is edit mode. onViewClicked flips it and passes it to the adapter.
     * Avatar taps switch users only while it is not 1, and delete taps open the dialog only while
     * it is 1.
     */
    public int editFlag = 0;
    public static final int COLOR_TAG = 1;
    /**
     * Request code for the add-user screen. Any result returned with it triggers a reload,
     * whatever its resultCode.
     */
    public static final int REQUEST_CODE = 2;
    /**
     * Same list that updateUserData hands to the adapter. Click positions index into it, so it is
     * replaced together with the adapter data.
     */
    public List<UserInfo> userInfoList;
    public int colorTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    public void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        familyRcv.setLayoutManager(manager);
        tvTitle.setText(getString(R.string.familyTitle));
        iv_Left.setVisibility(View.VISIBLE);
        tvTabEt.setVisibility(View.VISIBLE);
        tvTabEt.setText(getString(R.string.family_choose));
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        familyAdapter = new FamilyAdapter(this);
        // A missing extra reads as 0. The value is only forwarded to the adapter.
        colorTag = getIntent().getIntExtra("colorTag", 0);
        familyAdapter.setColorTag(colorTag);
        View footerView = getFooter(v -> {
            Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
            // The value 2 goes to the edit screen under this key, and that screen decides what it
            // means.
            intent.putExtra("UPDATE_ADD_DELETE_USER", 2);
            // Started for a result so that onActivityResult can refresh the grid once the edit
            // screen closes.
            startActivityForResult(intent, REQUEST_CODE);
            clickEventCallBack("ST50");
        });
        familyAdapter.addFooterView(footerView, 0);
        // As a flow item, the footer takes one grid cell after the last user instead of a full
        // row.
        familyAdapter.setFooterViewAsFlow(true);
        familyRcv.setAdapter(familyAdapter);
        // Loading comes last, so the first data set arrives after the adapter is attached and the
        // footer is in place.
        updateUserData();
    }

    private View getFooter(View.OnClickListener clickListener) {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the footer
        // proper layout params without adding it there. The adapter attaches it.
        View view = getLayoutInflater().inflate(R.layout.footer_view, (ViewGroup) familyRcv.getParent(), false);
        ImageView ivUserAdd = view.findViewById(R.id.iv_userAdd);
        ivUserAdd.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void initEvent() {
        // familyAdapter is created in initData, so this must run after initData or it dereferences
        // null.
        familyAdapter.setOnItemChildClickListener(this);
    }


    @OnClick({com.dornenex.gplus.R.id.iv_Left, com.dornenex.gplus.R.id.tv_tab_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.dornenex.gplus.R.id.iv_Left:
                ActivityNavigator.finishWithSlideOut(this);
                break;
            case com.dornenex.gplus.R.id.tv_tab_et:
                // Each tap flips between the two modes and swaps the label; for example, going
                // from 0 to 1 shows the cancel text. The adapter gets the new value after the
                // switch.
                if (editFlag == 0) {
                    tvTabEt.setText(getString(R.string.family_cancel));
                    editFlag = 1;
                } else {
                    editFlag = 0;
                    tvTabEt.setText(getString(R.string.family_choose));
                }
                familyAdapter.setStatus(editFlag);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加好了用户之后更新数据
        if (requestCode == REQUEST_CODE) {
            updateUserData();
        }
    }

    private void updateUserData() {
        // Replaces both the field and the adapter data, which keeps positions in userInfoList
        // aligned with the grid.
        userInfoList = UserInfoDbManager.getInstance().getAllUsers();
        familyAdapter.setNewData(userInfoList);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_family_icon:
                //头像
                if (familyAdapter != null) {
                    // The bounds check guards against stale positions. While editFlag is 1 the
                    // avatar tap does nothing, so only deletion is active.
                    if (userInfoList != null && !userInfoList.isEmpty() && position < userInfoList.size() && editFlag != 1) {
                        UserInfo selectedUser = userInfoList.get(position);
                        // Hands the chosen user to UserSwitcher and closes this screen.
                        UserSwitcher.switchUser(this, selectedUser);
                        finish();
                    }
                }
                break;
            case R.id.iv_rcv_family_item:
                //删
                if (familyAdapter != null) {
                    if (userInfoList != null && !userInfoList.isEmpty() && position < userInfoList.size()) {
                        UserInfo userInfo = userInfoList.get(position);
                        // The user whose uid matches getMainUserId can never be deleted. The tap
                        // is ignored silently, even in edit mode.
                        if (userInfo.getUid().equals(settingManager.getMainUserId())) {
                            return;
                        }
                        if (editFlag == 1) {
                            // Locale.UK fixes how the template is formatted. The name is wrapped
                            // in double quotes, so Tom appears as "Tom".
                            String message = String.format(Locale.UK, this.getString(R.string.delete_current_user), "\"" + userInfo.getUserName() + "\"");
                            showDialog(message, new CommonDialog.CloseListener() {
                                @Override
                                public void onClose(Dialog dialog, boolean flag) {
                                    // When logged in, deletion needs a network connection.
                                    // Offline, only the toast appears and nothing is deleted.
                                    if (settingManager.isLoginStatus()) {
                                        if (NetworkUtil.isConnected(getApplication())) {
                                            // Nothing is deleted unless the dialog reports flag as
                                            // true.
                                            if (flag) {
                                                // The steps run in this order: database row,
                                                // body-fat records by uid, server record, then the
                                                // grid cell at the same position.
                                                UserInfoDbManager.getInstance().deleteUser(userInfo);
                                                BodyFatService.deleteByUid(userInfo.getUid());
                                                deletePrimaryUser(userInfo.getUid());
                                                familyAdapter.remove(position);
                                                // When appMode is 1 and the deleted user is the
                                                // current one, UnusualDataCache is also cleared.
                                                if (MyApplication.appMode == 1 && userInfo.getUid().equals(settingManager.getUid())) {
                                                    UnusualDataCache.clear();
                                                }
                                                // If the deleted user was the current one, the first
                                                // entry of userInfoList is applied to settings and
                                                // the UPDATE_ADD_DELETE_USER event is posted.
                                                if (userInfo.getUid().equals(settingManager.getUid())) {
                                                    UserInfo firstInfo = userInfoList.get(0);
                                                    BodyScaleUtils.applyUserInfo(settingManager, firstInfo);
                                                    EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                                                }
                                                // When appMode is 1, the socket reconnects using the
                                                // deleted uid together with the account ID and app
                                                // prefix ID.
                                                if (MyApplication.appMode == 1 && settingManager.isLoginStatus()) {
                                                    ServerApi.getInstance().webSocketReconnect(userInfo.getUid(), settingManager.getAccountId(), settingManager.getAppPrefixId());
                                                }
                                            }
                                        } else {
                                            ToastUtils.showLongText(getApplication(), getString(R.string.netError));
                                        }
                                    } else {
                                        // On the logged-out path, the same local deletion runs
                                        // with no network check. deletePrimaryUser returns at once
                                        // here because login status is false.
                                        if (flag) {
                                            UserInfoDbManager.getInstance().deleteUser(userInfo);
                                            BodyFatService.deleteByUid(userInfo.getUid());
                                            deletePrimaryUser(userInfo.getUid());
                                            familyAdapter.remove(position);
                                            if (userInfo.getUid().equals(settingManager.getUid())) {
                                                UserInfo firstInfo = userInfoList.get(0);
                                                BodyScaleUtils.applyUserInfo(settingManager, firstInfo);
                                                EventBus.getDefault().post("UPDATE_ADD_DELETE_USER");
                                            }
                                        }
                                    }
                                    // Every branch reaches this line, including the offline toast,
                                    // so the dialog always closes.
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the server delete only when logged in. The success response is ignored and no other
     * outcome is handled here, so the local deletion stands either way.
     */
    private void deletePrimaryUser(String uid) {
        if (!settingManager.isLoginStatus()) {
            return;
        }
        ServerApi.getInstance().deletePrimaryUser(uid, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> httpResponse) {

            }
        });
    }
}
