/*
 * Shows the devices stored in the local database and leads the user either to bind a new scale or
 * to open the settings of one already bound. A tap on the bottom bar or on a Torre-protocol device
 * row sets blePermmisionTag (0 for binding, 1 for settings) and starts a chain of checks: location
 * service, then location permission, then Bluetooth. The Bluetooth enable request comes back
 * through onActivityResult, which runs the chain again. The tag and the deviceInfo field carry the
 * pending action across these asynchronous steps, and onResume reloads the list each time the
 * screen returns.
 */
package com.dornenex.healthu.business.device;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderItemVo;
import com.norveto.ppscale.vo.PPScaleDefine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BluetoothUtil;
import unnamed.CommonDialog;
import unnamed.DeviceInfoDbHelper;
import unnamed.LocationUtil;
import unnamed.OrderManager;
import unnamed.ThemeManager;
import unnamed.ToastUtils;

public class DeviceListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(com.dornenex.healthu.R.id.tv_add_device)
    public TextView tvAddDevice;
    @BindView(R.id.rcv_binding)
    public RecyclerView rcvBinding;
    @BindView(com.dornenex.healthu.R.id.srl_binding)
    public SmartRefreshLayout srlBinding;
    @BindView(com.dornenex.healthu.R.id.llBottom)
    public LinearLayout llBottom;

    public boolean flagDeleteRepeat = false;
    public MyDevicesAdapter adapter;
    /**
     * The same list is handed to the adapter in onResume, so a row position indexes it directly;
     * it is null until onResume first runs.
     */
    public List<DeviceInfo> deviceInfoList;
    /**
     * Torre device waiting for the permission and Bluetooth checks; havePermissionCallBack reads
     * it when blePermmisionTag is 1.
     */
    public DeviceInfo deviceInfo;
    /**
     * 0 opens the binding screen, 1 opens settings for deviceInfo; both tap handlers set it before
     * starting the checks.
     */
    public int blePermmisionTag = 0;   // 蓝牙权限查询标记
    public boolean isSettingPermission = false; //从系统权限开启页面回来标志

    ///////////////////////////////////////// Methods ////////////////////////////////////////
    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_binding_device;
    }


    @Override
    public void initView() {
        tvTitle.setText(com.dornenex.healthu.R.string.binging_device);
        ivTitleShare.setVisibility(View.GONE);
        iv_Left.setVisibility(View.VISIBLE);

        // Theme colors are applied to the bottom add-device bar.
        ThemeManager.getInstance(context).applyTheme(llBottom);
    }

    @Override
    public void initData() {
        adapter = new MyDevicesAdapter();
        // The adapter starts empty; rows arrive in onResume.
        rcvBinding.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // Child clicks come from the row area registered in MyDevicesAdapter.convert.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void havePermissionCallBack(String permissionString) {
        super.havePermissionCallBack(permissionString);

        // Only the fine-location result is acted on; any other permission gets the base handling
        // alone.
        if (permissionString.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //拥有权限
            if (BluetoothUtil.isBluetoothEnabled()) {
                //蓝牙开着
                if (blePermmisionTag == 0) {   // 去绑定新设备
                    startSearchBle();
                } else {                       // 去设备设置
                    // deviceInfo was stored by onItemChildClick; if it is null, nothing opens.
                    if (deviceInfo != null) {
                        DeviceSettingActivity.Companion.setDeviceInfo(deviceInfo);
                        ActivityNavigator.startActivityWithSlide(this, DeviceSettingActivity.class, false);
                    }
                }
            } else {
                // Bluetooth is off, so the system is asked to enable it; the answer returns to
                // onActivityResult with request code 2002, which restarts the matching flow.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 2002);
            }
        }
    }

    @Override
    public void noHavePermissionCallBack(String permissionString) {
        if (permissionString.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 31 and above the toast branch is never taken, so a denial always leads to
                // the settings dialog; below that, a denial for which a rationale should be shown
                // only gets a toast.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && Build.VERSION.SDK_INT < 31) {
                    ToastUtils.showShortText(this, getString(com.dornenex.healthu.R.string.promptUserPermission));
                } else {
                    showDialog(getString(com.dornenex.healthu.R.string.turnOnLocationlimit), getString(com.dornenex.healthu.R.string.openthetargetingpermissiontousethesoftwarenormally), getString(com.dornenex.healthu.R.string.setting), new CommonDialog.CloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                //跳转到系统设置页面;
                                isSettingPermission = true;
                                LocationUtil.openAppPermissionSettings(DeviceListActivity.this);
                            } else {
                                ToastUtils.showShortText(DeviceListActivity.this, getString(com.dornenex.healthu.R.string.promptUserPermission));
                            }
                            // The dialog is dismissed on both choices.
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                //当前安卓6.0以下的直接放行
                startSearchBle();
            }

        }
    }

    /**
     * 开始搜索蓝牙设备
     */
    private void startSearchBle() {
        //跳转入搜索蓝牙的页面
        Intent intent = new Intent();
        // The extra BIND_SCALE=true is the only data passed to the binding screen.
        intent.putExtra("BIND_SCALE", true);
        ActivityNavigator.startActivityIfNotRepeated(this, BindNewDeviceActivity.class, intent, false);
    }

    private void checkBlePermission() {
        //判断定位服务开关，再检查权限
        boolean locationServiceIsOpen = LocationUtil.isLocationServiceEnabled(this);
        // When location services are off on API 19 or later, the dialog only offers the settings
        // page and the permission check is skipped; nothing here resumes the flow afterwards, so
        // the user has to tap again.
        if (!locationServiceIsOpen && Build.VERSION.SDK_INT >= 19) {
            showDialog(getString(com.dornenex.healthu.R.string.turnOnLocationServices), getString(com.dornenex.healthu.R.string.manuallyTurnOnLocationServices), getString(com.dornenex.healthu.R.string.setting), new CommonDialog.CloseListener() {
                @Override
                public void onClose(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        LocationUtil.openLocationSettings(DeviceListActivity.this);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            //需要先获取蓝牙权限和定位权限
            checkPermission();
        }
    }

    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.llBottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Left:
                //返回上一页
                ActivityNavigator.finishWithSlideOut(this);
                break;

            case com.dornenex.healthu.R.id.llBottom:  //添加设备
                // Resets the tag so that an earlier device-settings attempt cannot redirect this
                // tap.
                blePermmisionTag = 0;
                checkBlePermission();
                // Records the click under the event key ST40 after the checks have been started.
                clickEventCallBack("ST40");
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        // Ignores a position beyond the cached list; for example, a click on position 3 while
        // deviceInfoList holds 3 devices (indexes 0 to 2) returns here.
        if (null == deviceInfoList || position >= deviceInfoList.size()) {
            return;
        }
        DeviceInfo info = deviceInfoList.get(position);
        // 已绑定设备进行设置点击
        if (view.getId() == com.dornenex.healthu.R.id.mDeviceInfoLL) {
            blePermmisionTag = 1;
            // Only Torre-protocol devices need location permission and Bluetooth before their
            // settings open; every other device goes straight to DeviceSettingActivity.
            if (info.getProtocolType() == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.getType()) {
                this.deviceInfo = info;
                checkBlePermission();
            } else {
                // The device reaches the settings screen through a static setter on the companion,
                // not through the intent.
                DeviceSettingActivity.Companion.setDeviceInfo(info);
                ActivityNavigator.startActivityWithSlide(this, DeviceSettingActivity.class, false);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2002 is the Bluetooth enable request sent from havePermissionCallBack; a resultCode of 0
        // equals Activity.RESULT_CANCELED.
        if (requestCode == 2002) {
            if (resultCode == 0) { //用户未开启蓝牙
                return;
            }
            if (blePermmisionTag == 0) {
                // Replays the add-device click. That sets the tag to 0 again, reruns the checks
                // and logs the ST40 event a second time.
                llBottom.performClick();
            } else {
                // Reruns the checks for the Torre device stored in deviceInfo.
                checkBlePermission();
            }
        }
        // Reached for every request code, including 2002 when it was not cancelled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        srlBinding.setVisibility(View.VISIBLE);

        // Reloads from the database on every resume, so devices bound or removed on other screens
        // show up when this one returns.
        deleteRepeat(filterRepeatDevice());
    }

    // 刷新设备列表
    private void deleteRepeat(List<DeviceInfo> array) {
        // A null or empty result clears the rows shown by the adapter.
        if (array == null || array.isEmpty()) {
            adapter.setNewData(null);
        } else {
            adapter.setNewData(array);
        }
    }

    // 读取已绑定的设备列表
    private List<DeviceInfo> filterRepeatDevice() {
        List<DeviceInfo> deviceInfos = DeviceInfoDbHelper.queryDeviceList();
        // Assigns and returns in one step, so the cache and the adapter get the same list
        // instance.
        return deviceInfoList = deviceInfos;
    }

    ///////////////////////////////////////// DataTypes ////////////////////////////////////////

    public class MyDevicesAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        public MyDevicesAdapter() {
            super(com.dornenex.healthu.R.layout.item_binding_device);
        }

        @Override
        public void convert(BaseViewHolder holder, DeviceInfo deviceInfo) {
            // Registers the row area for child clicks, which the adapter reports to
            // onItemChildClick along with the row position.
            holder.addOnClickListener(com.dornenex.healthu.R.id.mDeviceInfoLL);

            // The icon depends on the protocol: Torre devices get ic_scale and all others get
            // ic_scale_normal.
            if (deviceInfo.getProtocolType() == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.getType()) {
                holder.setImageResource(com.dornenex.healthu.R.id.mScaleTypeIV, com.dornenex.healthu.R.mipmap.ic_scale);
            } else {
                holder.setImageResource(com.dornenex.healthu.R.id.mScaleTypeIV, com.dornenex.healthu.R.mipmap.ic_scale_normal);
            }

            holder.setText(com.dornenex.healthu.R.id.tv_ble_deviceName, deviceInfo.getName());

        }
    }


    /**
     * Loads the main cache order for orderGroup, removes the entry whose id equals itemId (the
     * last one found if several match) and saves the list back, even when nothing was removed.
     */
    private void removeCacheMainEditItem(OrderGroup orderGroup, int itemId) {
        List<OrderItemVo> selectMainCacheOrder = OrderManager.getMainCacheOrder(orderGroup);
        OrderItemVo removeModel = null;
        for (OrderItemVo model : selectMainCacheOrder) {
            if (model.getId() == itemId) {
                removeModel = model;
            }
        }
        if (removeModel != null) {
            selectMainCacheOrder.remove(removeModel);
        }

        OrderManager.saveMainCacheOrder(orderGroup, selectMainCacheOrder);

    }

    private void updateCacheMainEditItem(OrderGroup orderGroup, int itemId) {
        OrderManager.saveCache();

    }
}
