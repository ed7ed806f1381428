package com.dornenex.body_sl

import androidx.annotation.Keep

/**
 * Why the body-fat calculation gave no result, as PPBodyEnum.PPBodyfatErrorType tells it: none, or
 * the impedance, age, weight or height out of range.
 */
@Keep
enum class ErrorType {
    NONE,
    IMPEDANCE,
    AGE,
    WEIGHT,
    HEIGHT
}
