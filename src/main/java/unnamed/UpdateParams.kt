package unnamed

import java.io.Serializable

/**
 * What the update dialog shows and acts on: where the new version is, its shown name, the
 * installed and the offered version codes, whether updating is required, and whether to send the
 * user to the app store rather than to the download address.
 */
data class UpdateParams(
    val apkUrl: String?,
    val imprintVersion: String?,
    val currentVersionCode: Long,
    val versionCode: Long,
    val forced: Boolean,
    val market: Boolean
) : Serializable
