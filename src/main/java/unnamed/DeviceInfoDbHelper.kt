package unnamed

import android.text.TextUtils
import com.dornenex.android.db.bean.DeviceInfo
import com.dornenex.android.db.dao.DeviceInfoDao

/**
 * The DEVICE_INFO table: the scales bound on this device, one row per MAC address (`address`).
 * flag 0 = not yet uploaded to the server, 1 = uploaded.
 */
object DeviceInfoDbHelper {

    @JvmStatic
    fun getInstance(): DeviceInfoDbHelper = this

    private fun dao(): DeviceInfoDao = UserSessionManager.getInstance().daoSession.deviceInfoDao

    @JvmStatic
    fun getAll(): List<DeviceInfo> = dao().queryBuilder().orderAsc(DeviceInfoDao.Properties.Id).list()

    @JvmStatic
    fun getAllDevices(): List<DeviceInfo> = getAll()

    @JvmStatic
    fun findAll(): List<DeviceInfo> = getAll()

    @JvmStatic
    fun loadDevices(): List<DeviceInfo> = getAll()

    @JvmStatic
    fun queryDeviceList(): List<DeviceInfo> = getAll()

    /** The bound scales that can be found by a Bluetooth scan: those with a MAC address. */
    @JvmStatic
    fun loadScaleDevices(): List<DeviceInfo> = getAll().filter { !TextUtils.isEmpty(it.address) }

    @JvmStatic
    fun findByAddress(address: String?): DeviceInfo? {
        if (address == null) return null
        return dao().queryBuilder().where(DeviceInfoDao.Properties.Address.eq(address)).limit(1).list().firstOrNull()
    }

    @JvmStatic
    fun findByMac(mac: String?): DeviceInfo? = findByAddress(mac)

    @JvmStatic
    fun getByMac(mac: String?): DeviceInfo? = findByAddress(mac)

    @JvmStatic
    fun queryByMac(mac: String?): DeviceInfo? = findByAddress(mac)

    @JvmStatic
    fun queryByAddress(address: String?): DeviceInfo? = findByAddress(address)

    @JvmStatic
    fun getDeviceByAddress(address: String?): DeviceInfo? = findByAddress(address)

    @JvmStatic
    fun getDeviceInfo(address: String?): DeviceInfo? = findByAddress(address)

    @JvmStatic
    fun queryBySn(sn: String?): DeviceInfo? {
        if (TextUtils.isEmpty(sn)) return null
        return dao().queryBuilder().where(DeviceInfoDao.Properties.Sn.eq(sn)).limit(1).list().firstOrNull()
    }

    @JvmStatic
    fun queryDeviceBySn(sn: String?): DeviceInfo? = queryBySn(sn)

    @JvmStatic
    fun insert(deviceInfo: DeviceInfo) {
        dao().insertOrReplace(deviceInfo)
    }

    /** Inserts the device, or overwrites the stored row of the same address. */
    @JvmStatic
    fun save(deviceInfo: DeviceInfo) {
        val stored = findByAddress(deviceInfo.address)
        if (stored != null) {
            deviceInfo.id = stored.id
        }
        dao().insertOrReplace(deviceInfo)
    }

    @JvmStatic
    fun update(deviceInfo: DeviceInfo) {
        save(deviceInfo)
    }

    @JvmStatic
    fun updateDevice(deviceInfo: DeviceInfo) {
        save(deviceInfo)
    }

    /** Stores the devices the server has accepted (their flag already set by the caller). */
    @JvmStatic
    fun markDevicesUploaded(devices: List<DeviceInfo>) {
        dao().updateInTx(devices)
    }

    @JvmStatic
    fun deleteAll() {
        dao().deleteAll()
    }
}
