package com.dornenex.body_sl

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 身体fat测量结果
 * BMI: BMI
 * MUSCLE: 肌肉
 * BDFAT: 脂肪
 * WATER: 水分
 * PROTEIN: 蛋白质含量
 * SKELETAL: 骨骼肌
 * BMR: 基础代谢率
 * SUBFAT: 皮下脂肪
 * BONE: 骨架
 * VFAL: 内脏脂肪
 * AGE: 年龄
 */
@Keep
data class BodyOutput(
    val ERRORTYPE: ErrorType,
    val BMI: Short = 0,
    val MUSCLE: Short = 0,
    val BDFAT: Short = 0,
    val WATER: Short = 0,
    val PROTEIN: Short = 0,
    val SKELETAL: Short = 0,
    val BMR: Short = 0,
    val SUBFAT: Short = 0,
    val BONE: Short = 0,
    val VFAL: Char = 0.toChar(),
    val AGE: Char = 0.toChar(),
    val NOFATWEIGHT: Short = 0,
): Serializable
