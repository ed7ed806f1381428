/*
 * Base fragment that inflates the subclass's layout and then runs initTopBar, initView and
 * initData in that order. It also offers camera permission checks, analytics event logging, status
 * bar styling and activity navigation with optional transition animations. onAttach loads
 * UserPrefs into settingManager before any view is built. checkCameraPermission reports granted
 * permissions at once through havePermissionCallBack and requests the rest.
 * onRequestPermissionsResult then passes the user's answer to havePermissionCallBack or
 * noHavePermissionCallBack.
 */
package com.dornenex.healthu.mvp.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dornenex.healthu.R
import com.dornenex.healthu.mvp.anim.ActivityAnimType
import com.umeng.analytics.MobclickAgent
import com.gyf.immersionbar.ImmersionBar
import unnamed.Logger
import unnamed.UserPrefs

abstract class BaseFragmentWhs : Fragment() {
    /**
     * Request code for checkCameraPermission's request; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    val PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1000
    /**
     * Runtime simple class name, so log lines show the concrete subclass.
     */
    var TAG = javaClass.getSimpleName()
    private var immersionBar: ImmersionBar? = null
    /**
     * Set in onAttach; null until the fragment is attached.
     */
    var settingManager: UserPrefs? = null
    /**
     * Stays null when getLayoutId returns 0, and onCreateView then returns null.
     */
    var rootView: View? = null

    // 6.0（包括） 以上所需要动态申请的权限
    var  permissions_camera = arrayOf(Manifest.permission.CAMERA)

    /**
     * 权限获取
     */
    open fun checkCameraPermission() {
        // Collects the permissions not yet granted so they can be requested in a single call.
        val permissionList: MutableList<String> = ArrayList()
        for (permission in permissions_camera) {
            //判断是否有权限
            if (ContextCompat.checkSelfPermission(requireContext(), permission) !=
                PackageManager.PERMISSION_GRANTED
            ) { //表示不可以使用
                //添加到未获取权限--的权限列表中
                permissionList.add(permission)
            } else {
                // Already granted permissions get their callback right away, so one call can
                // produce callbacks now and more after the user answers.
                havePermissionCallBack(permission)
            }
        }

        // 判断--未获取权限--的权限列表是否为空
        if (permissionList.size > 0) {
            //将其转换为数组
            val permissions: Array<String> = permissionList.toTypedArray()
            // requestPermissions exists only from API 23 (M); below that, nothing is requested and
            // no denial callback fires.
            if (permissions.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //申请权限
                requestPermissions(
                    permissions,
                    PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION
                )
            }
        }
    }

    /** The user's answer to checkCameraPermission's request goes on to each permission's callback. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            for (i in permissions.indices) {
                // The index check covers a grantResults array shorter than permissions, and a
                // missing result counts as denied; for example, an empty grantResults sends every
                // permission to noHavePermissionCallBack.
                if (i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    havePermissionCallBack(permissions[i])
                } else {
                    noHavePermissionCallBack(permissions[i])
                }
            }
        }
    }

    /**
     * Hooks for subclasses, empty by default, called with the permission name, for example
     * Manifest.permission.CAMERA.
     */
    open fun havePermissionCallBack(permission: String?) {

    }
    open fun noHavePermissionCallBack(permission: String?) {
    }


    /**
     * 友盟统计 埋点
     * @param buriedPointInfo
     */
    fun clickEventCallBack(buriedPointInfo: String) {
        Logger.log("Event tag = $buriedPointInfo")
        // Every tag is logged, but only non-empty tags that start with "ST" go to MobclickAgent;
        // "STxyz" is sent, while "xyz" is only logged.
        if (!TextUtils.isEmpty(buriedPointInfo) && buriedPointInfo.startsWith("ST")) {
            //友盟事件统计
            MobclickAgent.onEvent(context, buriedPointInfo)
        }
    }

    /**
     * 是否使用黑色状态栏字体
     *
     * @return
     */
    open fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Subclasses may override this to change the style. It only builds the configuration, and
     * nothing in this class applies it.
     */
    open fun createStatusBarConfig(): ImmersionBar {
        val y: ImmersionBar = ImmersionBar.with(this) //所有子类都将继承这些相同的属性
        y.statusBarDarkFont(isStatusBarDarkFont()) //状态栏字体是否深色
        y.navigationBarColor(R.color.col_1F3660)
        y.statusBarColor(R.color.col_1F3660) //状态栏和导航栏颜色一致
        y.autoDarkModeEnable(true, 0.2f)
        return y
    }

    /**
     * The first call builds the configuration and later calls return the same object, so overrides
     * of isStatusBarDarkFont take effect only on that first build.
     */
    fun getStatusBarConfig(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createStatusBarConfig() //子类可以在此复写状态栏配置
        }
        return immersionBar!!
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()
    open fun initTopBar(view: View) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loaded at attach, so initView and initData can rely on settingManager.
        settingManager = UserPrefs.getInstance(context)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        // A layout id of 0 logs a message, finishes the host activity and returns null; with a
        // null view the framework skips onViewCreated.
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, null)
            initTopBar(rootView!!)
        } else {
            Logger.log(TAG, "没有设置布局资源")
            activity?.finish()
        }

        return rootView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only once onCreateView has returned a view, so rootView and the top bar are ready,
        // and initData always follows initView.
        initView()
        initData()
    }

    /**
     * 跳转到另一个页面
     *
     * @param intent 意图
     */
    fun navigate(intent: Intent, animType: ActivityAnimType? = null) {
        startActivity(intent)
        //页面间有小动画：
        if (animType != null) {
            // overridePendingTransition needs API 5, and it must come right after startActivity to
            // apply to that transition; with no animType the system default is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
                activity?.overridePendingTransition(animType.enterAnim, animType.exitAnim)
        }
    }

    fun navigateForResult(intent: Intent, requestCode: Int, animType: ActivityAnimType? = null) {
        // Same as navigate, but the result returns to this fragment's onActivityResult with
        // requestCode.
        startActivityForResult(intent, requestCode)        //页面间有小动画：
        if (animType != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
                activity?.overridePendingTransition(animType.enterAnim, animType.exitAnim)
    }

    }

    fun navigateAndFinish(intent: Intent, animType: ActivityAnimType? = null) {
        startActivity(intent)
        //页面间有小动画：
        if (animType != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
                activity?.overridePendingTransition(animType.enterAnim, animType.exitAnim)
        }
        // Finishing after startActivity removes the host activity from the back stack, so back
        // does not return to it.
        activity?.finish()
    }

    fun finishView(animType: ActivityAnimType? = null) {
        activity?.finish()
        // Called after finish, so the animation applies to the closing transition.
        if (animType != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
                activity?.overridePendingTransition(animType.enterAnim, animType.exitAnim)
        }
    }


}
