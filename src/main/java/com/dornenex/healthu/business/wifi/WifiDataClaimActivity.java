/*
 * Shows the scale readings that arrived over Wi‑Fi without an owner, and lets the user ignore the
 * checked rows or claim them for a family member picked in SelectUserDialog. A claim first turns
 * each checked row into a BodyFat record saved locally, then asks WifiUnclaimService over the long
 * link to claim the keys. The service callback starts a 15‑second timer, and a WebSocket result
 * event (code 2005) either starts the HTTP upload of the records or rolls them back. The checks
 * live in stateList, indexed together with wifiUnclaimDataList, and claimState lets only one claim
 * run at a time. EventBus events on the main thread bring server results, conflicts from other
 * devices (code 2004) and refresh requests, while WeakActivityHandler brings back the chosen user
 * and the timeout; success, refusal, send failure and timeout each end in closeClaimingDlg.
 */
package com.dornenex.healthu.business.wifi;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.android.db.bean.WifiUnclaimData;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.WifiDataClaimAdapter;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.WifiBodyFat;
import com.dornenex.healthu.entity.WifiDataClaimedByOthersBean;
import com.dornenex.healthu.entity.WifiSocketStringDataBean;
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ScaleUtil;
import unnamed.WifiUnclaimService;
import unnamed.SyncHelper;
import unnamed.SamsungHealthCallback;
import unnamed.BodyFatService;
import unnamed.UserInfoDbManager;
import unnamed.Logger;
import unnamed.SelectUserDialog;
import unnamed.ActivityAnimUtils;
import unnamed.UnusualDataCache;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BodyScaleUtils;
import unnamed.BodyFatFactory;
import unnamed.NetworkUtil;
import unnamed.SamsungHealthHelper;
import unnamed.ServerApi;
import unnamed.UserPrefs;
import unnamed.GenderConverter;
import unnamed.ThemeManager;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.DateTimeUtils;

public class WifiDataClaimActivity extends BaseActivity implements WifiUnclaimService.ClaimListener {

    /**
     * Delay for the single-shot timer in startWaitingTimer: a claim request that gets no WebSocket
     * answer within 15000 ms (15 seconds) is handled as a network error.
     */
    public static final int MAX_WEB_SOCKET_WAITING_DURATION = 15000; //最大等待时间（毫秒）

    /**
     * startCalim moves IDLE to CLAIMING, the send-success callback moves it to WAITING_CLAIM_OK, a
     * result of 1 moves it to CLAIM_OK, and the timer task sets WAITING_TIMEOUT. closeClaimingDlg
     * puts it back to IDLE, so CLAIM_FAILED is held only for the moment just before that reset.
     */
    public static final int CLAIM_STATE_IDLE = 0; //空闲?
    public static final int CLAIM_STATE_CLAIMING = 1; //正尝试通过WebSocket方式请求认领数据
    public static final int CLAIM_STATE_WAITING_CLAIM_OK = 2; //通过WebSocket请求已送出，等待服务器回应
    public static final int CLAIM_STATE_WAITING_TIMEOUT = 3; //等待回应超时（定时时间到）
    public static final int CLAIM_STATE_CLAIM_OK = 4; //认领数据
    public static final int CLAIM_STATE_CLAIM_FAILED = 5; //数据认领被他人占用

    /**
     * Only IDLE lets startCalim begin a claim. The timeout task writes this field from the Timer's
     * background thread, not from the main thread.
     */
    public int claimState = CLAIM_STATE_IDLE; //数据认领状态标志
    public Timer waitingTimer; //等待定时器
    public TimerTask waitingTimerTask; //等待回应定时到触发任务
    public TextView tv_tab_et, tv_loginBack, tvDataCount;
    public Button ivIgnore, ivMine;
    public boolean isCheck;
    public RecyclerView dataRecyclerView;
    public Context context;
    public List<WifiUnclaimData> wifiUnclaimDataList = new ArrayList<>();
    /**
     * One checked flag per row of wifiUnclaimDataList, at the same index. Several loops read both
     * lists with one index, so a change to one list needs the same change to the other. Being
     * static, it outlives this instance until initUnclaimData replaces it.
     */
    public static List<Boolean> stateList = new ArrayList<>();
    /**
     * selectedDataCount is recounted from stateList on each button press; unClaimedCount is the
     * row count shown in the label.
     */
    public int selectedDataCount, unClaimedCount;
    public SelectUserDialog fcDialog;
    public WifiDataClaimAdapter wifiDataClaimAdapter;
    /**
     * Passed to SelectUserDialog and used by the timer task. It is replaced in each initView and
     * holds the activity only weakly.
     */
    public static WeakActivityHandler handler;
    public Dialog claimingDlg;
    /**
     * Pairs of claimKey and BodyFat built for the current claim, serialized as the JSON body in
     * sendClaimedInfo.
     */
    public List<WifiBodyFat> wifiBodyFatList = new ArrayList<>();
    /**
     * The same BodyFat records, saved locally before the server confirms. deleteSavedClaimData
     * removes them on send failure, timeout or refusal; onSuccess marks them with flag 1.
     */
    public List<BodyFat> bodyFatList = new ArrayList<>();
    /**
     * Filled only when a row has no infoId. The 2004 conflict handler can then still find the
     * record saved under the random UUID when UnusualDataCache has no id for that key.
     */
    private final Map<String, String> generatedInfoIds = new HashMap<>(); //按claimKey记录生成的信息id
    public UserInfo curSelectedUser;
    public SamsungHealthHelper samsungHealth; //Samsung health接口

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_data_claim;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        // The no-argument Handler binds to the looper of the thread running initView, and that is
        // where its messages are handled.
        handler = new WeakActivityHandler(this);
        dataRecyclerView = findViewById(R.id.dataRecyclerView);
        tv_loginBack = findViewById(R.id.tv_loginBack);
        tv_loginBack.setVisibility(View.VISIBLE);
        tv_loginBack.setText("");
        TextView tv_title = findViewById(com.dornenex.gplus.R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.wifi_data_claim_title);
        String language = BodyScaleUtils.getLanguageCode(context);
        // For Russian and Italian the title is placed after the back view, centred vertically,
        // with a start margin of 48; setMarginStart takes pixels, not dp.
        if (language.equals("ru") || language.equals("it")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
            params.setMarginStart(48);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.END_OF, R.id.tv_loginBack);
            tv_title.setLayoutParams(params);
        }
        tv_tab_et = findViewById(com.dornenex.gplus.R.id.tv_tab_et);
        tv_tab_et.setVisibility(View.VISIBLE);
        tvDataCount = findViewById(R.id.tvDataCount);
        ivIgnore = findViewById(R.id.ivIgnore);
        ivMine = findViewById(R.id.ivMine);
        tv_tab_et.setText(R.string.wifi_data_claim_select_all);
        // Vertical and not reversed, so rows keep the newest-first order set in initUnclaimData.
        dataRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //图片
        ThemeManager.getInstance(context).applyButtonTheme(ivMine, ivIgnore);
    }

    @Override
    public void initData() {
        selectedDataCount = 0;
        unClaimedCount = 0;
        initUnclaimData();
        // Locale.US keeps the digits ASCII in every locale; with 3 rows the label is the count
        // string followed by "(3)". initData runs again on the refresh event, which reloads the
        // rows and clears every check.
        String strFmt = getString(R.string.wifi_data_claim_count) + String.format(Locale.US, "(%d)", unClaimedCount);
        tvDataCount.setText(strFmt);
    }

    @Override
    public void initEvent() {
        tv_loginBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityAnimUtils.finishWithAnim(WifiDataClaimActivity.this, R.anim.push_left_out_al, R.anim.push_bottom_out);
                    }
                }
        );
        //忽略数据
        ivIgnore.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons check the network first; without it only a toast appears
                        // and nothing else changes.
                        if (NetworkUtil.isNetworkAvailable(context)) { //如果有通路
                            ignoreSelectedData();
                        } else {
                            String msg = getString(R.string.netError);
                            ToastUtils.showLongText(context, msg);
                        }
                    }
                }
        );
        //将该数据加至个人
        ivMine.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtil.isNetworkAvailable(context)) { //如果有通路
                            claimSelectedData();
                        } else {
                            String msg = getString(R.string.netError);
                            ToastUtils.showLongText(context, msg);
                        }
                    }
                }
        );
        // Reuses the adapter if initUnclaimData already made one, so the listener below is set on
        // that same instance.
        if (wifiDataClaimAdapter == null) {
            wifiDataClaimAdapter = new WifiDataClaimAdapter(context, wifiUnclaimDataList);
        }
        //配置监听
        wifiDataClaimAdapter.setItemListener(
                new WifiDataClaimAdapter.CheckChangeListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        // Each single check change recounts stateList through updateButtonState.
                        updateButtonState();
                    }
                }
        );
        //选择或取消所有的数据
        tv_tab_et.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isCheck) {
                            tv_tab_et.setText(R.string.family_cancel);
                            isCheck = true;
                        } else {
                            isCheck = false;
                            tv_tab_et.setText(R.string.wifi_data_claim_select_all);
                        }
                        //根据当前是否全选，来更新按钮状态
                        ivMine.setEnabled(isCheck);
                        ivMine.setBackgroundResource(isCheck ? ThemeManager.getInstance(context).getButtonBackground() : R.drawable.bg_radius_25_claim_light_gray);
                        ivIgnore.setEnabled(isCheck);
                        ivIgnore.setBackgroundResource(isCheck ? ThemeManager.getInstance(context).getButtonBackground() : R.drawable.bg_radius_25_claim_light_gray);
                        //将所有数据选中或取消选中
                        for (int i = 0; i < stateList.size(); i++) {
                            stateList.set(i, isCheck);
                        }
                        wifiDataClaimAdapter.notifyDataSetChanged();
                        // The buttons first follow isCheck, then updateButtonState recounts
                        // stateList. With no rows, choosing select all still ends with both
                        // buttons disabled and gray.
                        updateDisplayCounts();
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        // After this, events posted once the screen is gone no longer reach this instance.
        EventBus.getDefault().unregister(this);
        if (fcDialog != null) {
            fcDialog.dismiss();
            fcDialog = null;
        }
        // Also stops the timer and returns claimState to IDLE.
        closeClaimingDlg();
        // Pending selected-user messages and all callbacks are removed before the reference is
        // dropped.
        if (mHandler != null) {
            mHandler.removeMessages(SelectUserDialog.MSG_SELECTED_USER);
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    //获取未认领的体测数据列表
    private void initUnclaimData() {
        //默认全部未选中
        stateList = new ArrayList<>();
        // The returned list is sorted in place below. When it is null or empty, no flags are added
        // and the label keeps the 0 set in initData.
        wifiUnclaimDataList = WifiUnclaimService.getUnclaimDataList();
        if (wifiUnclaimDataList != null && wifiUnclaimDataList.size() > 0) {
            unClaimedCount = wifiUnclaimDataList.size();
            // Flags are filled before the sort below. This order does no harm only because all of
            // them are false.
            for (int i = 0; i < unClaimedCount; i++) {
                stateList.add(i, false);
            }
        }
        if (wifiUnclaimDataList != null && wifiUnclaimDataList.size() > 0) {
            //按时间由新到旧排序
            Collections.sort(wifiUnclaimDataList, new Comparator<WifiUnclaimData>() {
                @Override
                public int compare(WifiUnclaimData data1, WifiUnclaimData data2) {
                    // Timestamps are strings parsed as long; a non-numeric value throws
                    // NumberFormatException and stops the load.
                    long v1 = Long.valueOf(data1.getTimestamp());
                    long v2 = Long.valueOf(data2.getTimestamp());
                    return DateTimeUtils.compare(v2, v1);
                }
            });
            if (wifiDataClaimAdapter == null) {
                wifiDataClaimAdapter = new WifiDataClaimAdapter(context, wifiUnclaimDataList);
                dataRecyclerView.setAdapter(wifiDataClaimAdapter);
            } else {
                wifiDataClaimAdapter.setData(wifiUnclaimDataList);
            }
        } else if (wifiDataClaimAdapter != null) {
            // With no rows the adapter is emptied, and unClaimedCount stays at the 0 set in
            // initData.
            wifiDataClaimAdapter.clearData();
        }
    }

    /**
     * Puts a new row in front, re-sorts by time and restores checks by claimKey, because sorting
     * moves rows away from the indexes their flags were recorded at. The new row starts unchecked.
     */
    private void insertNewUnclaimData(WifiUnclaimData unclaimData) {
        List<Boolean> newStateList = new ArrayList<>();
        List<WifiUnclaimData> newWifiUnclaimDataList = new ArrayList<>();
        // Keys are captured before the lists are rebuilt, since flags are positional and the sort
        // below changes positions.
        List<String> selectedKeyList = new ArrayList<>();
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                selectedKeyList.add(wifiUnclaimDataList.get(i).getClaimKey());
            }
        }
        newStateList.add(false);
        newWifiUnclaimDataList.add(unclaimData);
        for (int i = 1; i <= stateList.size(); i++) {
            newStateList.add(stateList.get(i - 1));
            newWifiUnclaimDataList.add(wifiUnclaimDataList.get(i - 1));
        }
        stateList = newStateList;
        wifiUnclaimDataList = newWifiUnclaimDataList;
        unClaimedCount = wifiUnclaimDataList.size();
        if (unClaimedCount > 0) {
            //按时间由新到旧排序
            Collections.sort(wifiUnclaimDataList, new Comparator<WifiUnclaimData>() {
                @Override
                public int compare(WifiUnclaimData data1, WifiUnclaimData data2) {
                    long v1 = Long.valueOf(data1.getTimestamp());
                    long v2 = Long.valueOf(data2.getTimestamp());
                    return DateTimeUtils.compare(v2, v1);
                }
            });
            //将选中的设置为选中状态
            for (int i = 0; i < unClaimedCount; i++) {
                // Each row whose key was checked before the insert is set to true again; matching
                // is by exact claimKey.
                String curClaimKey = wifiUnclaimDataList.get(i).getClaimKey();
                for (int j = 0; j < selectedKeyList.size(); j++) {
                    if (curClaimKey.equals(selectedKeyList.get(j))) {
                        stateList.set(i, true);
                        break;
                    }
                }
            }
            if (wifiDataClaimAdapter == null) {
                wifiDataClaimAdapter = new WifiDataClaimAdapter(context, wifiUnclaimDataList);
                dataRecyclerView.setAdapter(wifiDataClaimAdapter);
            } else {
            wifiDataClaimAdapter.setData(wifiUnclaimDataList);
        }
            updateDisplayCounts();
    }
}

/**
 * Every transition is logged with its numeric value.
 */
public void setClaimState(int state) {
    Logger.info("setClaimState(): claimState=" + state);
    this.claimState = state;
}

public int getClaimState() {
    return this.claimState;
}

/**
 * Both buttons are enabled when at least one flag is true; flags [false, true] count 1 and enable
 * them. All false, or an empty list, disables both and uses the gray background.
 */
private void updateButtonState() {
    //根据当前是否有选择的数据，来更新按钮状态
    int selectedCount = 0;
    for (int i = 0; i < stateList.size(); i++) {
        if (stateList.get(i)) {
            selectedCount++;
        }
    }
    if (selectedCount > 0) {
        ivMine.setEnabled(true);
        ivIgnore.setEnabled(true);
        ivIgnore.setBackgroundResource(ThemeManager.getInstance(context).getButtonBackground());
        ivMine.setBackgroundResource(ThemeManager.getInstance(context).getButtonBackground());
    } else {
        ivIgnore.setEnabled(false);
        ivIgnore.setBackgroundResource(R.drawable.bg_radius_25_claim_light_gray);
        ivMine.setEnabled(false);
        ivMine.setBackgroundResource(R.drawable.bg_radius_25_claim_light_gray);
    }
}

private void updateDisplayCounts() {
    // On an empty list the label keeps its old text, but the buttons are still refreshed.
    if (wifiUnclaimDataList != null && wifiUnclaimDataList.size() > 0) {
        this.unClaimedCount = wifiUnclaimDataList.size();
        String countInfo = getString(R.string.wifi_data_claim_count) + String.format(Locale.US, "(%d)", unClaimedCount);
        tvDataCount.setText(countInfo);
    }
    updateButtonState();
}


/**
 * Cache entries are deleted first, while the indexes of both lists still line up.
 */
private void deleteSelectedData() { //删除已选中的数据
    for (int i = 0; i < stateList.size(); i++) {
        if (stateList.get(i)) {
            UnusualDataCache.delete(wifiUnclaimDataList.get(i));
        }
    }
    //从列表中删除
    Iterator<Boolean> stateIt = stateList.iterator();
    // Both iterators advance together, so the lists shrink in step: flags [true, false, true] with
    // rows [A, B, C] leave [false] and [B]. The data list must be at least as long as stateList,
    // or dataIt.next() throws.
    Iterator<WifiUnclaimData> dataIt = wifiUnclaimDataList.iterator();
    boolean stateFlag;
    WifiUnclaimData unclaimData;
    while (stateIt.hasNext()) {
        stateFlag = stateIt.next();
        unclaimData = dataIt.next();
        if (stateFlag) {
            stateIt.remove();
            dataIt.remove();
        }
    }
    Logger.debug("deleteSelectedData(): size=" + wifiUnclaimDataList.size());
    //更新界面显示
    if (wifiUnclaimDataList.size() > 0) {
        wifiDataClaimAdapter.notifyDataSetChanged();
        updateDisplayCounts();
    } else {
        wifiDataClaimAdapter.clearData();
        if (fcDialog != null) {
            fcDialog.dismiss();
        }
        // When no row is left, the user dialog is dismissed and the screen closes itself.
        finish();
    }
}

/**
 * For each key, the first matching row is removed from the cache, from the list and from stateList
 * at the same index. Keys not on screen are skipped, and a checked row loses its flag along with
 * it.
 */
private void deleteWifiUnclaimData(List<String> claimKeyList) { //删除指定的未认领数据
    for (int i = 0; i < claimKeyList.size(); i++) {
        String curKey = claimKeyList.get(i);
        for (int j = 0; j < wifiUnclaimDataList.size(); j++) {
            if (wifiUnclaimDataList.get(j).getClaimKey().equals(curKey)) {
                //移除该数据
                UnusualDataCache.delete(wifiUnclaimDataList.get(j));
                wifiUnclaimDataList.remove(j);
                stateList.remove(j);
                break;
            }
        }
    }
    // An empty list closes the screen, as in deleteSelectedData.
    if (wifiUnclaimDataList.size() > 0) {
        wifiDataClaimAdapter.notifyDataSetChanged();
        updateDisplayCounts();
    } else {
        //本地缓存的数据已全部删除
        wifiDataClaimAdapter.clearData();
        if (fcDialog != null) {
            if (fcDialog.isShowing()) {
                fcDialog.dismiss();
            }
        }
        finish();
    }
}

private void claimSelectedData() {
    selectedDataCount = 0;
    for (int i = 0; i < stateList.size(); i++) {
        if (stateList.get(i)) {
            selectedDataCount++;
        }
    }
    // The picker opens only when something is checked. It answers through handler with
    // MSG_SELECTED_USER and the chosen UserInfo in obj.
    if (selectedDataCount > 0) {
        fcDialog = new SelectUserDialog(context, handler, R.style.MyDialog);
        fcDialog.show();
    } else {
        ToastUtils.showLongText(context, getString(R.string.wifi_data_claim_no_selected_data));
    }
}

private void ignoreSelectedData() {
    selectedDataCount = 0;
    for (int i = 0; i < stateList.size(); i++) {
        if (stateList.get(i)) {
            selectedDataCount++;
        }
    }
    // Ignoring leaves claimState unchanged and passes no listener, so no timer runs. The dialog
    // closes when the WebSocket result event arrives.
    if (selectedDataCount > 0) {
        String tipStr = getString(R.string.wifi_data_ignoring);
        showClaimingDlg(tipStr);
        sendClaimInfoByLongLink(2);
    } else {
        ToastUtils.showLongText(context, getString(R.string.wifi_data_claim_no_selected_data));
    }
}

private void startCalim(UserInfo userInfo) {
    if (userInfo != null) {
        // Only a claim from IDLE starts; a second pick made while a claim runs is logged and
        // dropped.
        if (getClaimState() == CLAIM_STATE_IDLE) {
            setClaimState(CLAIM_STATE_CLAIMING);
            //开始准备认领操作，显示等待交互对话框
            String tipInfo = getString(R.string.wifi_data_claiming);
            showClaimingDlg(tipInfo);
            // Must be set before the records are built, since they read this user's height, sex,
            // age and uid.
            curSelectedUser = userInfo;
            sendClaimedInfoByLongLink();
        } else {
            Logger.info("sendClaimedInfoByLongLink(): claimState=" + claimState);
        }
    }
}

/**
 * Called once the claim request has gone out; the timer starts before the state moves to
 * WAITING_CLAIM_OK.
 */
@Override
public void onCliaimOrUnclsimSuccess(int type) {
    startWaitingTimer(type);
    setClaimState(CLAIM_STATE_WAITING_CLAIM_OK);
}

/**
 * A send failure rolls back: the records saved for this attempt are deleted, and claimState
 * returns to IDLE.
 */
@Override
public void onCliaimOrUnclsimFail() {
    String errorInfo = getString(R.string.wifi_data_claim_net_error);
    ToastUtils.showLongText(context, errorInfo);
    deleteSavedClaimData();
    closeClaimingDlg();
    Logger.info("sendClaimInfoByLongLink()->Runnable(): type= flag=false");
}

private void sendClaimInfoByLongLink(int type) { //通过长链接 忽略或认领（1=认领 2=忽略）
    String uid = settingManager.getUid();
    String email = settingManager.getEmail();
    String token = settingManager.getAppPrefixId();
    List<String> claimKeyList = new ArrayList<>();
    // Nothing is sent unless uid, email and app prefix id are all present.
    if (uid != null && email != null && token != null) {
        // Claim keys of checked rows are collected in list order.
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i)) {
                claimKeyList.add(wifiUnclaimDataList.get(i).getClaimKey());
            }
        }
        // The target is the chosen user when one is set, else the logged-in account.
        String tmepUid = this.curSelectedUser == null ? settingManager.getUid() : this.curSelectedUser.getUid();
        // Only a claim (type 1) passes this activity as listener, so only claims get the success
        // or failure callbacks.
        WifiUnclaimService.sendClaimRequest(type, tmepUid, claimKeyList, type == 1 ? this : null);
    }
}

private void sendClaimedInfoByLongLink() {
    // Both lists start empty on each attempt, so the request body and any rollback cover only this
    // claim.
    wifiBodyFatList = new ArrayList<>();
    bodyFatList = new ArrayList<>();
    for (int i = 0; i < stateList.size(); i++) {
        if (stateList.get(i)) {
            WifiUnclaimData curWifiUnclaimData = wifiUnclaimDataList.get(i);
            if (curWifiUnclaimData != null) {
                int heartRate = curWifiUnclaimData.getHeartRate();
                String scaleName = ScaleUtil.getScaleName(curWifiUnclaimData.getSn());
                // Body composition is worked out for the chosen user, not the account owner.
                // Height truncated to whole centimetres, sex, age and athlete mode feed
                // PPUserModel, and weight plus impedance in kilograms feed PPBodyFatModel.
                PPUserModel ppUser = new PPUserModel.Builder()
                        .setHeight((int) curSelectedUser.getHeightCm())
                        .setSex(GenderConverter.codeToGender(curSelectedUser.getSex()))
                        .setAge(curSelectedUser.getAge())
                        .setAthleteMode(UserPrefs.getInstance().isAthleteModeSwitch())
                        .build();
                PPDeviceModel ppDevice = new PPDeviceModel(scaleName, scaleName);
                int oldBF8Type = ScaleUtil.getAccuracyType(curWifiUnclaimData.getSn(), curWifiUnclaimData.getMac());
                PPBodyBaseModel bodyBaseModel = new PPBodyFatModel(curWifiUnclaimData.getWeight(), curWifiUnclaimData.getImpedance(), ppUser, ppDevice, PPUnitType.Unit_KG);
                bodyBaseModel.setPpHeartRate(heartRate);
                String infoId = curWifiUnclaimData.getInfoId();
                // A row with no infoId gets a random UUID, and the key-to-id pair is kept for the
                // conflict handler.
                if (infoId == null) {
                    infoId = UUID.randomUUID().toString();  //信息id 唯一标识
                    generatedInfoIds.put(curWifiUnclaimData.getClaimKey(), infoId);
                }
                int bodyFatType = ScaleUtil.getBodyFatType(curWifiUnclaimData.getSn());
                WifiBodyFat wifiBodyFat = new WifiBodyFat();
                //组装身体数据
                BodyFat bodyFat = BodyFatFactory.create(bodyBaseModel, Long.valueOf(curWifiUnclaimData.getTimestamp()), infoId, curSelectedUser.getUid(), heartRate, bodyFatType);
                bodyFat.setAccuracyType(oldBF8Type);  //设置类型
                wifiBodyFat.setBodyFat(bodyFat);
                // A record already stored under the same infoId is not saved again, but it is
                // still added to both lists below.
                if (!BodyFatService.existsByInfoId(bodyFat)) {
                    BodyFatService.saveBodyFat(bodyFat);
                }
                wifiBodyFat.setClaimKey(curWifiUnclaimData.getClaimKey());
                wifiBodyFatList.add(wifiBodyFat);
                bodyFatList.add(bodyFat);
            }
        }
    }
    // With nothing built or no network, the dialog is closed and the state goes back to IDLE.
    // Records already saved above are deleted again.
    if (wifiBodyFatList.size() > 0 && NetworkUtil.isNetworkAvailable(context)) {
        sendClaimInfoByLongLink(1); //发送认领操作
    } else {
        deleteSavedClaimData();
        closeClaimingDlg();
    }
}

private void sendClaimedInfo() {

    if (wifiBodyFatList != null) {
        // The body is the list of claimKey and BodyFat pairs built in sendClaimedInfoByLongLink.
        String dataJson = MyApplication.getGson().toJson(wifiBodyFatList);
        Logger.info("sendClaimedInfo(): json=" + dataJson);
        ServerApi.getInstance().sendClaimInfo(dataJson, context, new HttpCallback2() {

            @Override
            public void onError(HttpResponse<String> response) {

                super.onError(response);
                if (response != null) {
                    try {
                        Logger.info("****response-->" + response.getException().getMessage());
                        ComMsgCode msg = MyApplication.getGson().fromJson(response.body(), ComMsgCode.class);
                        Logger.info("****comMsgCode-->" + msg);
                        closeClaimingDlg();
                        // Code 1018 brings up the conflict message, removes the locally saved
                        // records and posts the refresh event. Other error codes leave the records
                        // in place.
                        if (msg != null && msg.getCode() == 1018) {
                            String text = getString(R.string.wifi_data_claim_conficting);
                            ToastUtils.showLongText(WifiDataClaimActivity.this, text);
                            if (bodyFatList == null || bodyFatList.isEmpty()) {
                                return;
                            }

                            for (BodyFat bodyFat : bodyFatList) {
                                BodyFatService.deleteBodyFat2(bodyFat);
                            }
                            EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (response == null)
                    return;

                try {
                    ComMsgCode msg = MyApplication.getGson().fromJson(response.body(), ComMsgCode.class);
                    Logger.info("****comMsgCode--> " + msg);
                    closeClaimingDlg();
                    if (msg != null)
                        Logger.info("****comMsgCode--> " + msg.getCode());
                    // 200 confirms the claim. Records get flag 1 and are updated, the newest goes
                    // on for syncing, the list is posted on EventBus, and the checked rows are
                    // removed, which may close the screen.
                    if (msg != null && msg.getCode() == 200) {
                        if (bodyFatList == null || bodyFatList.isEmpty()) {
                            return;
                        }
                        try {
                            // Uses the same reversed comparison as the row sort, so get(0) below
                            // is the latest reading.
                            Collections.sort(bodyFatList, new Comparator<BodyFat>() {

                                @Override
                                public int compare(BodyFat bodyFat, BodyFat t1) {
                                    long v1 = bodyFat.getTimeStamp();
                                    long v2 = t1.getTimeStamp();
                                    return DateTimeUtils.compare(v2, v1);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        for (BodyFat bodyFat : bodyFatList) {
                            if (bodyFat != null) {
                                Logger.verbose("bodyFat = " + bodyFat.toString());
                                bodyFat.setFlag(1);
                                BodyFatService.updateBodyFat2(bodyFat);
                            }
                        }
                        if (bodyFatList.size() > 0) {
                            addGoogleFitAndFitBitData(bodyFatList.get(0));
                        }
                        Logger.info("sendClaimedInfo(): bodyFatList size=" + bodyFatList.size());
                        EventBus.getDefault().post(bodyFatList);
                        deleteSelectedData();
                    }
                    else if (msg != null && msg.getCode() == 1018) {
                        String text = getString(R.string.wifi_data_claim_conficting);
                        ToastUtils.showLongText(WifiDataClaimActivity.this, text);
                        for (BodyFat bodyFat : bodyFatList) {
                            BodyFatService.deleteBodyFat2(bodyFat);
                        }
                        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                    } else {
                        EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                        String text = getString(R.string.wifi_data_claim_conficting);
                        ToastUtils.showLongText(WifiDataClaimActivity.this, text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

//添加数据到手机
private void addGoogleFitAndFitBitData(BodyFat bodyFat) {
    // Syncing happens only when the first stored user is the logged-in account and the reading was
    // claimed for that account; readings claimed for other users are not sent on.
    if (!UserInfoDbManager.getInstance().getUserList().isEmpty()) {
        if (((UserInfo) UserInfoDbManager.getInstance().getUserList().get(0)).getUid().equals(settingManager.getUid())
                && curSelectedUser != null && settingManager.getUid().equals(curSelectedUser.getUid())) {
            // Weight goes to SyncHelper only when it is enabled. The server weight upload runs on
            // the calling thread, while the fat upload runs on a new thread and only for a fat
            // value above 0.
            if (SyncHelper.isEnabled(context)) {
                SyncHelper.syncWeight(context, (float) bodyFat.getWeightKg());
            }
            ServerApi.getInstance().uploadWeightData(context, bodyFat.getWeightKg() + "");
            if (bodyFat.getFat() > 0f) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ServerApi.getInstance().uploadFatData(context, bodyFat.getFat() + "");
                    }
                }).start();
            }
        }
    }
}

private void initSamsungHealth() {
    // The activity is passed as both constructor arguments.
    samsungHealth = new SamsungHealthHelper(this, this);
}

private void addSamsungHealth(double weightKg, double bodyfat, double muscle, int bmr, double water) {
    Logger.print("resultCode====" + "体重：" + weightKg + "脂肪：" + bodyfat + "肌肉：" + muscle + "BMR：" + bmr + "水分：" + water);
    // Writes nothing unless Samsung Health is enabled in settings; the result code is only logged.
    if (settingManager.isSamsungHealthEnabled()) {
        SamsungHealthHelper.insertBodyData(weightKg, bodyfat, muscle, bmr, water,
                new SamsungHealthCallback() {
                    @Override
                    public void onResult(int resultCode) {
                        Logger.print("resultCode====" + resultCode);
                    }
                });
    }
}

/**
 * claimingDlg is set to null only when it was showing, so a hidden dialog is kept for reuse by
 * showClaimingDlg. Stopping the timer here keeps a late timeout from firing after a claim has
 * ended.
 */
private void closeClaimingDlg() {
    if (claimingDlg != null) {
        if (claimingDlg.isShowing()) {
            claimingDlg.dismiss();
            claimingDlg = null;
        }
    }
    stopWaitingTimer();
    setClaimState(CLAIM_STATE_IDLE);
}

/**
 * The list is replaced after the deletes, so a second call deletes nothing.
 */
private void deleteSavedClaimData() {
    for (BodyFat bodyFat : bodyFatList) {
        BodyFatService.deleteBodyFat2(bodyFat);
    }
    bodyFatList = new ArrayList<>();
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(String event) {
    // Reloading rebuilds stateList, so every check is cleared.
    if (event.equals("FLAG_UPDATE_WIFISCALE_UNUSUALDATA_CALLBACK")) {
        initData();
    }
}


private void showClaimingDlg(String tip) {
    //已经显示不在显示
    if (claimingDlg != null) {
        // If the dialog is already up, the new tip is not applied.
        if (claimingDlg.isShowing()) {
            return;
        }
    }
    //显示加载中对话框
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_net_loading, null);
    final TextView tipTv = view.findViewById(R.id.tvHint);
    if (tip != null && !"".equals(tip)) {
        tipTv.setText(tip);
        tipTv.setVisibility(View.VISIBLE);
    } else {
        tipTv.setVisibility(View.GONE);
    }
    if (claimingDlg == null) {
        claimingDlg = new Dialog(context, R.style.dialogStyle);
        // Back can cancel the dialog; a touch outside it cannot.
        claimingDlg.setCancelable(true);
        claimingDlg.setCanceledOnTouchOutside(false);
    }
    claimingDlg.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    claimingDlg.show();
}

//获取了被认领或忽略的通知
@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(WifiDataClaimedByOthersBean data) {
    // Code 2004 carries the claim keys that another device has already claimed or ignored.
    if (data == null) {
        return;
    }
    if (data.getCode() == 2004) { //已被认领或忽略
        WifiDataClaimedByOthersBean.DataBean dataBean = data.getData();
        if (dataBean != null) {
            List<String> claimedByOtherKeyList = dataBean.getClaimKeys();
            if (claimedByOtherKeyList != null && wifiUnclaimDataList != null) {
                if (claimedByOtherKeyList.size() > 0) {
                    int curClaimState = getClaimState();
                    if (curClaimState == CLAIM_STATE_WAITING_CLAIM_OK || curClaimState == CLAIM_STATE_CLAIMING) { //是本用户操作的结果
                        // During this user's own claim, the checked keys are collected to find
                        // which saved records collide. Example: checked [K1, K2], another device
                        // takes [K2, K3]; the record for K2 is deleted, rows K2 and K3 go, and K1
                        // stays checked while the wait continues.
                        List<String> selectedKeyList = new ArrayList<>();
                        for (int i = 0; i < wifiUnclaimDataList.size(); i++) {
                            if (stateList.get(i)) { //选中的数据
                                selectedKeyList.add(wifiUnclaimDataList.get(i).getClaimKey());
                            }
                        }
                        // Only keys that are both taken elsewhere and selected here point at
                        // records this screen saved. For each such key, the local BodyFat whose
                        // infoId matches the cache entry for that key, or the id generated for it
                        // here, is deleted. This must run
                        // before deleteWifiUnclaimData, which removes those entries from
                        // UnusualDataCache.
                        List<String> interKeyTempList = BodyScaleUtils.intersectLists(claimedByOtherKeyList, selectedKeyList);
                        if (interKeyTempList != null && interKeyTempList.size() > 0) {
                            ToastUtils.showLongText(context, getString(R.string.wifi_data_claim_conficting)); //已通过另一个终端认领
                            //删除导入的数据
                            for (BodyFat bodyFat : bodyFatList) {
                                for (String claimKey : interKeyTempList) {
                                    String sameInfoId = UnusualDataCache.getInfoIdByClaimKey(claimKey);
                                    if (sameInfoId == null) {
                                        sameInfoId = generatedInfoIds.get(claimKey);
                                    }
                                    String savedInfoId = bodyFat.getInfoId();
                                    if (sameInfoId != null) {
                                        if (sameInfoId.equals(savedInfoId)) { //删除该数据
                                            //删除本地数据库
                                            BodyFatService.deleteBodyFat2(bodyFat);
                                            Logger.info("Delete conflicting data sameClaimKey=" + claimKey + " sameInfoId=" + sameInfoId);
                                        }
                                    }
                                }
                            }
                        }
                        //删除所有认领的未认领数据
                        deleteWifiUnclaimData(claimedByOtherKeyList);
                        //判断是否全部重复
                        int selectedCount = 0;
                        for (int i = 0; i < stateList.size(); i++) {
                            if (stateList.get(i)) { //选中的数据
                                selectedCount++;
                            }
                        }
                        // When no checked row remains, the claim is over. CLAIM_FAILED is set,
                        // closeClaimingDlg then returns to IDLE, and the refresh event is posted.
                        if (selectedCount == 0) { //全部都重复了
                            setClaimState(CLAIM_STATE_CLAIM_FAILED);
                            closeClaimingDlg();
                            EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA");
                        }
                    } else { //其它终端操作的结果
                        // With no claim running here, the rows are removed without touching any
                        // saved record.
                        deleteWifiUnclaimData(claimedByOtherKeyList);
                    }
                }
            }
        }
    }
}

private void startWaitingTimer(int state) {
    // Each call makes a new Timer. The task runs once after 15 s on the Timer's thread, sets
    // WAITING_TIMEOUT there, and sends message 5006 to handler, so the toast and rollback run on
    // the handler's thread.
    waitingTimer = new Timer();
    waitingTimerTask = new TimerTask() {
        @Override
        public void run() {
            setClaimState(CLAIM_STATE_WAITING_TIMEOUT);
            Logger.info("TimerTask()->run(): waitingTimerTask");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 5006;
                handler.sendMessage(msg);
            }
        }
    };
    waitingTimer.schedule(waitingTimerTask, MAX_WEB_SOCKET_WAITING_DURATION);
}

private void stopWaitingTimer() {
    // Timer and task are set and cleared together, so checking the timer is enough.
    if (waitingTimer != null) {
        waitingTimer.cancel();
        waitingTimer = null;
        waitingTimerTask.cancel();
        waitingTimerTask = null;
    }
}

private void claimWaitingTimerOut() {
    // Same outcome as a failed send: the error message, deletion of the saved records and a return
    // to IDLE.
    String errorInfo = getString(R.string.wifi_data_claim_net_error);
    ToastUtils.showLongText(context, errorInfo);
    deleteSavedClaimData();
    closeClaimingDlg();
}

/**
 * 移除指定的未认领数据并通过长链接发送忽略请求
 */
private void unClaimData(WifiUnclaimData unclaimData) {
    // Cache removal happens before the request is sent. Records with the same infoId leave
    // bodyFatList but stay in the database. The ignore request (type 2) for the logged-in account
    // passes this activity as listener, so its success callback starts the wait timer as a claim
    // would.
    UnusualDataCache.delete(unclaimData);
    List<String> claimKeyList = new ArrayList<>();
    claimKeyList.add(unclaimData.getClaimKey());
    if (wifiUnclaimDataList != null && !wifiUnclaimDataList.isEmpty()) {
        wifiUnclaimDataList.remove(unclaimData);
    }
    if (wifiBodyFatList != null && !wifiBodyFatList.isEmpty()) {
        wifiBodyFatList.remove(unclaimData);
    }
    if (bodyFatList != null && !bodyFatList.isEmpty()) {
        List<BodyFat> clibList = new ArrayList<>();
        for (BodyFat bodyFat : bodyFatList) {
            if (bodyFat.getInfoId().equals(unclaimData.getInfoId())) {
                clibList.add(bodyFat);
            }
        }
        if (!clibList.isEmpty()) {
            bodyFatList.removeAll(clibList);
        }
    }
    wifiDataClaimAdapter.notifyDataSetChanged();
    Logger.verbose("unClaimData() claimedJson 重复数据 调用忽略");
    WifiUnclaimService.sendClaimRequest(2, settingManager.getUid(), claimKeyList, this);

}

@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(WifiSocketStringDataBean dataBean) { //获得了认领的通知
    // The timer stops on any such event, even one with another code.
    stopWaitingTimer();
    if (dataBean == null) {
        return;
    }
    Logger.debug("onEvent(WifiSocketStringDataBean dataBean): dataBean=" + dataBean.toString());
    if (dataBean.getCode() == 2005) { //已被认领
        String result = dataBean.getData();
        // The data must be integer text; anything else throws NumberFormatException.
        int temp = Integer.valueOf(result).intValue();
        Logger.verbose("getClaimState() = " + getClaimState());

        //1表示成功
        if (temp == 1 && getClaimState() == CLAIM_STATE_WAITING_CLAIM_OK) {
            // Only a claim still in WAITING_CLAIM_OK goes on to the HTTP upload. A 1 that arrives
            // after the timeout, or for an ignore, takes the else branch.
            setClaimState(CLAIM_STATE_CLAIM_OK);
            sendClaimedInfo();
        } else {
            // Only a refused claim of this screen drops its records; an ignore's answer comes in IDLE.
            if (getClaimState() == CLAIM_STATE_WAITING_CLAIM_OK) {
                deleteSavedClaimData();
            }
            // Checked rows are removed in every case that does not upload: after an ignore, a
            // refused claim or a late answer. Ignoring two checked rows of three leaves one row
            // and closes the dialog.
            deleteSelectedData();
            closeClaimingDlg();
        }
    }
}

/**
 * Holds the activity weakly, so queued messages do not keep a destroyed screen alive; messages for
 * a collected activity are dropped.
 */
public static class WeakActivityHandler extends Handler {
    public final WeakReference<WifiDataClaimActivity> activityRef;

    public WeakActivityHandler(WifiDataClaimActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WifiDataClaimActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case SelectUserDialog.MSG_SELECTED_USER:
                    // A message with a null obj is only logged.
                    if (msg.obj != null) {
                        if (activity.fcDialog != null) {
                            activity.fcDialog.dismiss();
                            activity.fcDialog = null;
                        }
                        UserInfo userInfo = (UserInfo) msg.obj;
                        activity.startCalim(userInfo);
                    }
                    Logger.debug("###WifiDataClaimActivity: received MSG_WIFI_SELECTED_USER ");
                    break;
                // 5006 is the timeout message sent by the task in startWaitingTimer.
                case 5006:
                    activity.claimWaitingTimerOut();
                    break;
            }
        }
    }
}
}
