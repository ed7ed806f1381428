package com.dornenex.body_sl

import androidx.annotation.Keep

/**
 * Kept so shrinking leaves the class name intact, because the native binding for the external
 * function depends on it.
 */
@Keep
object LFBody {

    /**
     * 从数据中获取脂肪率
     * @param input 输入
     * @return 输出
     */
    @JvmStatic
    external fun fun_getBodyFat_sl(input: BodyInput): BodyOutput
}
