package com.health.update.update

/**
 * The latest version as the server reports it: download address, shown version name, version
 * code, whether the update is required, and whether it is to be taken from the app store.
 */
class VersionVo {
    var apkUrl: String? = null
    var imprintVersion: String? = null
    var versionCode: Long = 0
    var forced: Boolean = false
    var market: Boolean = false
}
