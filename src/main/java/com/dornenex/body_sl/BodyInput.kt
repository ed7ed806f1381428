package com.dornenex.body_sl

import androidx.annotation.Keep

/**
 * 身体fat测量要求
 */
@Keep
data class BodyInput(
    val weight: Short,              //@体重
    val height: Char,               //@身高
    val age: Char,                  //@年龄
    val sex: Char,                  //@性别
    val sportsman: Char,            //@运动员
    val impedance: Short,           //@阻抗导数
)
