package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Weighing on the Bluetooth scale for the measuring screen: starts the scan with the bound scales,
 * the current user and the unit, shows live and final weights, and saves a reading for its owner.
 */
public class ScalePresenter extends BasePresenter<ScaleView> implements ScaleDataListener {
    private DeviceInfo currentDevice;
    private UserPrefs settings;
    private Context context;

    public void bindSettings(UserPrefs settings, Context context) {
        this.settings = settings;
        this.context = context;
        ScaleManager manager = ScaleManager.getInstance();
        manager.setOnScaleDataListener(this);
        manager.setOnUserListener(new OnUserSyncListener() {
            @Override
            public void onSyncStart() {
                if (getView() != null) getView().onSyncUserInfoStart();
            }

            @Override
            public void onSyncUser(UserInfo userInfo) {
            }

            @Override
            public void onSyncSuccess() {
            }

            @Override
            public void onSyncFailed() {
                if (getView() != null) getView().onSyncUserInfoEnd();
            }

            @Override
            public void onSyncEnd() {
                if (getView() != null) getView().onSyncUserInfoEnd();
            }

            @Override
            public void onDeleteSyncSuccess() {
            }

            @Override
            public void onDeleteSyncFailed() {
            }
        });
        List<DeviceInfo> devices = DeviceInfoDbHelper.getAllDevices();
        UserInfo user = UserInfoDbManager.getInstance().queryUser(settings.getUid());
        manager.startScan(devices, user, true, BodyScaleUtils.getUnitCodeMapped(settings));
    }

    public DeviceInfo currentDevice() {
        return currentDevice;
    }

    public void stopSearch() {
        ScaleManager.getInstance().stopScan();
    }

    public void disconnect() {
        ScaleManager.getInstance().disconnectTorre();
    }

    /** The page closes: no more callbacks to it, and the scale is let go. */
    public void closeMeasure() {
        ScaleManager.getInstance().clearListeners();
        ScaleManager.getInstance().forceDisconnect();
    }

    public void handleGuideResult(BodyFat bodyFat, DeviceInfo deviceInfo) {
        saveBodyFat(UserInfoDbManager.getInstance().queryUser(settings.getUid()), bodyFat, deviceInfo);
    }

    /**
     * Saves the reading as the given user's (and uploads it when logged in), then tells the app. The
     * scan computed it for the current user; another user's gets it computed for them.
     */
    public void saveBodyFat(UserInfo user, BodyFat bodyFat, DeviceInfo deviceInfo) {
        if (user == null || bodyFat == null) return;
        if (!user.getUid().equals(settings.getUid())) bodyFat = BodyFatFactory.forUser(bodyFat, user);
        bodyFat.setAccuracyType(deviceInfo.getAccuracyType());
        BodyFatHelper.saveForUser(context, bodyFat, settings, user.getUid(), new BodyFatCallback() {
            @Override
            public void onBodyFatSaved(BodyFat saved) {
                EventBus.getDefault().post(saved);
                EventBus.getDefault().post("REFRESH_CURVE_DATA");
                EventBus.getDefault().post("EVENT_STRING_START_RING_TONE");
            }
        });
    }

    @Override
    public void onScanStart() {
        if (getView() != null) getView().startAnim();
    }

    @Override
    public void onScanStop() {
        if (getView() != null) getView().showERR();
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onMeasureStart() {
    }

    @Override
    public void onWeightChanged(float weight, DeviceInfo deviceInfo, PPUnitType unitType) {
        currentDevice = deviceInfo;
        if (getView() != null) getView().showWeightMeasureUI(weight, deviceInfo);
    }

    /**
     * A final reading from a bound scale is shown (and the screen picks its owner); an unbound
     * scale is offered for binding. A Wi-Fi scale without a network also hints at its setup.
     */
    @Override
    public void onMeasureComplete(BodyFat bodyFat, DeviceInfo deviceInfo, PPUnitType unitType, boolean isStabilized) {
        currentDevice = deviceInfo;
        ScaleView view = getView();
        if (view == null) return;
        if (!isStabilized) {
            view.showMeasureWeightOrHeartRateUI(false);
            view.showMeasureHeartGif();
            return;
        }
        view.showMeasureWeightOrHeartRateUI(true);
        DeviceInfo bound = DeviceInfoDbHelper.findByMac(deviceInfo.getAddress());
        if (bound == null) {
            view.showToBindDialog();
        } else {
            view.showWeight(bodyFat, deviceInfo);
            if (bound.getDeviceType() == PPScaleDefine.PPDeviceType.PPDeviceTypeCC.getType() && TextUtils.isEmpty(bound.getSsid())) {
                view.showConfigWifiHintDialog(bound);
            }
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDeviceReady(DeviceInfo deviceInfo) {
    }

    @Override
    public void onUnboundDeviceFound() {
        if (getView() != null) getView().showToBindDialog();
    }
}
