/*
 * Moves a scale's fields between the local DeviceInfo row and the server's DeviceInfoEntity, one
 * field at a time. toEntity and copyFromEntity nearly mirror each other: toEntity carries flag,
 * while copyFromEntity sets neither flag nor the local id. convert reuses both to clone a scanned
 * record, then restores id and flag by hand and stamps the logged-in account from UserPrefs.
 */
package unnamed;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.norveto.ppscale.business.device.PPUnitType;

/** A bound scale between the local table (DeviceInfo) and the server's form (DeviceInfoEntity). */
public class DeviceInfoConverter {

    /** A copy of the scanned scale, bound to the account (main user id and e-mail), not yet uploaded. */
    public static DeviceInfo convert(DeviceInfo scanned) {
        DeviceInfo device = new DeviceInfo();
        // The round trip copies every shared field but drops flag and id, because copyFromEntity
        // sets neither; the next two lines take them back from the scan.
        copyFromEntity(device, toEntity(scanned));
        device.setId(scanned.getId());
        device.setFlag(scanned.getFlag());
        // Any uid and email carried over from the scan are overwritten with the current account's,
        // so the copy always belongs to the logged-in main user.
        UserPrefs prefs = UserPrefs.getInstance();
        device.setUid(prefs.getMainUserId());
        device.setEmail(prefs.getEmail());
        return device;
    }

    /** Records the unit the scale showed. */
    public static void applyUnit(PPUnitType unit, DeviceInfo device) {
        // Unit_ST_LB is stored as 2 rather than its own type code, and a null unit is stored as 0
        // (kg).
        device.setUnitType(DeviceInfoFactory.getUnitIndex(unit));
    }

    /**
     * A field added to both classes has to be added here and in copyFromEntity, or it is dropped
     * on the way to or from the server.
     */
    public static DeviceInfoEntity toEntity(DeviceInfo device) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        entity.setTweId(device.getTweId());
        entity.setUid(device.getUid());
        entity.setCreateTime(device.getCreateTime());
        entity.setEmail(device.getEmail());
        entity.setSn(device.getSn());
        entity.setName(device.getName());
        entity.setScaleType(device.getScaleType());
        entity.setAddress(device.getAddress());
        entity.setSsid(device.getSsid());
        entity.setSerialNumber(device.getSerialNumber());
        // Flag goes out to the server, but copyFromEntity never brings it back.
        entity.setFlag(device.getFlag());
        entity.setPower(device.getPower());
        entity.setFirmwareVersion(device.getFirmwareVersion());
        entity.setUnitType(device.getUnitType());
        entity.setFuncType(device.getFuncType());
        entity.setDeviceType(device.getDeviceType());
        entity.setConnectType(device.getConnectType());
        entity.setProtocolType(device.getProtocolType());
        entity.setCalcuteType(device.getCalcuteType());
        entity.setAccuracyType(device.getAccuracyType());
        entity.setPowerType(device.getPowerType());
        entity.setModelNumber(device.getModelNumber());
        return entity;
    }

    /** Copies the server's values onto the local row; the row's upload flag stays as it is. */
    public static void copyFromEntity(DeviceInfo device, DeviceInfoEntity entity) {
        // No id is set, so the row keeps its own local primary key.
        device.setTweId(entity.getTweId());
        device.setUid(entity.getUid());
        device.setCreateTime(entity.getCreateTime());
        device.setEmail(entity.getEmail());
        device.setSn(entity.getSn());
        device.setName(entity.getName());
        device.setScaleType(entity.getScaleType());
        device.setAddress(entity.getAddress());
        device.setSsid(entity.getSsid());
        device.setSerialNumber(entity.getSerialNumber());
        device.setPower(entity.getPower());
        device.setFirmwareVersion(entity.getFirmwareVersion());
        device.setUnitType(entity.getUnitType());
        device.setFuncType(entity.getFuncType());
        device.setDeviceType(entity.getDeviceType());
        device.setConnectType(entity.getConnectType());
        device.setProtocolType(entity.getProtocolType());
        device.setCalcuteType(entity.getCalcuteType());
        device.setAccuracyType(entity.getAccuracyType());
        device.setPowerType(entity.getPowerType());
        device.setModelNumber(entity.getModelNumber());
    }
}
