/*
 * Reports the app's platform, language and version, then asks for the latest version and shows
 * UpdateDialog when the installed version code is lower. checkUpdate always sends the report first
 * and then subscribes. The show-or-skip decision happens in the callback, using the context and
 * fragment manager captured from the call.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.health.update.update.UpdateDialog
import com.health.update.update.VersionVo
import java.util.Locale

/**
 * App 更新通用组件：上报应用信息 + 拉取最新版本 + 按需弹出更新弹窗。
 *
 * 调用方握有 FragmentManager（Activity 或 Fragment），调 checkUpdate(activity, fm) 即可；
 * 内部用 SharedPrefs 拉版本，回调里决定要不要展示 UpdateDialog。
 */
object UpdateChecker {

    /**
     * 构造上报数据并上报：{platform, language, version, versionCode}
     */
    @JvmStatic
    fun reportAppInfo(context: Context) {
        val locale = Locale.getDefault()
        val language = AppUtils.languageOf(locale).toString()
        // A missing version name is reported as an empty string.
        val version = AppUtils.versionName(context) ?: ""
        // A missing version code is reported as "-1".
        val versionCode = (AppUtils.versionCode(context) ?: -1L).toString()
        val map = HashMap<String, String>()
        map["platform"] = "Android"
        map["language"] = language
        map["version"] = version
        map["versionCode"] = versionCode
        ReportManager.getInstance().report(map)
    }

    /**
     * 拉取最新版本，存在新版本则显示 UpdateDialog。
     *
     * @param context 用于读取当前版本号
     * @param fragmentManager FragmentManager，父容器需持有 FragmentManager（Activity 或 Fragment）
     */
    @JvmStatic
    fun checkUpdate(context: Context, fragmentManager: FragmentManager) {
        reportAppInfo(context)
        SharedPrefs.getInstance().getVersionUpdate()
            .subscribe(object : ApiCallback<VersionVo?>() {
                // code is ignored; only vo decides, and a null vo shows nothing.
                override fun onResult(vo: VersionVo?, code: Int) {
                    showUpdateDialogIfNeeded(context, fragmentManager, vo)
                }
            })
    }

    /**
     * 当前版本号低于 vo 的版本号时显示 UpdateDialog。
     */
    private fun showUpdateDialogIfNeeded(context: Context, fragmentManager: FragmentManager, vo: VersionVo?) {
        if (vo == null) return
        // Here an unknown current code counts as 1, not -1 as in the report. With vo.versionCode 5
        // the dialog would still show.
        val currentVersionCode = AppUtils.versionCode(context) ?: 1L
        // Equal codes show nothing; only a strictly newer version triggers the dialog.
        if (currentVersionCode < vo.versionCode) {
            UpdateDialog()
                .withVo(
                    UpdateParams(
                        vo.apkUrl,
                        vo.imprintVersion,
                        currentVersionCode,
                        vo.versionCode,
                        vo.forced,
                        vo.market
                    )
                )
                .show(fragmentManager, "UpdateDialog")
        }
    }
}
