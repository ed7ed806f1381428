/*
 * Lets the user pick a target weight on a ruler in one of three units, compares it with the latest
 * recorded weight, and hands the choice to the presenter to save. Every chosen value is kept in
 * kilograms in tempWeightKG; invalidateStyle converts it to the active unit for the ruler and
 * labels, and the ruler listener converts back. The unit label cycles the unit setting and redraws
 * from tempWeightKG, and the commit button saves it. The presenter reports back through
 * uploadUserInfoSuccess, which closes the screen, or uploadUserInfoFail.
 */
package com.dornenex.healthu.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.dornenex.android.db.bean.BodyFat
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_target_weight_layout.*

import unnamed.BodyFatService
import unnamed.BodyScaleUtils
import unnamed.JinConverter
import unnamed.NumberFormatter2
import unnamed.TargetWeightPresenter
import unnamed.TargetWeightView
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.WeightConverter
import org.greenrobot.eventbus.EventBus

class TargetWeightActivity : BaseMvpActivity<TargetWeightView, TargetWeightPresenter>(), TargetWeightView {

    /**
     * Read from settings in initData; 0.0 when no target has been set.
     */
    private var mTargetWeightKG: Double = 0.0

    /**
     * Stays 0.0 until showCurrentWeight finds a record, and 0.0 is treated as no measurement.
     */
    private var mCurrentWeightKG: Double = 0.0

    /**
     * Kilogram value currently selected on the ruler; it is what the commit button saves.
     */
    private var tempWeightKG = 0.0

    override fun initData() {
        mPresenter.loadData()

        mTargetWeightKG = settingManager.targetWeight
        // invalidateStyle also loads the current weight, so the check below sees any recorded
        // weight.
        invalidateStyle(mTargetWeightKG)
        showCurrentWeight()
        showTargetWeight()

        compareWeight()

        // With no recorded weight compareWeight returned early, so the button stays enabled as a
        // prompt to weigh in.
        if(mCurrentWeightKG == 0.0){
            mCurrentWeightTV.text = "--"
            mWeightStatusIV.visibility = View.GONE
            mGoToScaleTV.setTextColor(mContext.resources.getColor(R.color.col_5998F5))
            mGoToScaleLL.setBackgroundResource(R.drawable.background_radius_23_5998f5)
            mGoToScaleTV.text = getString(R.string.weight_now)
            mGoToScaleTV.isEnabled = true
        }
    }

    override fun creatPresenter(): TargetWeightPresenter {
        return TargetWeightPresenter()
    }

    /**
     * 对比现有体重
     */
    private fun compareWeight() {
        // Without a measurement there is nothing to compare, and the button keeps the state
        // initData gives it.
        if (mCurrentWeightKG == 0.0) return
        //当前体重
        var currentWeight = this.mCurrentWeightKG
        //目标体重
        var targetWeight = this.mTargetWeightKG

        // Positive means above target: current 70.0 and target 65.0 give 5.0, so the down arrow
        // and the lose-weight text with the formatted 5.0 show. Zero or negative takes the else
        // branch.
        var compare = currentWeight - targetWeight

        val differ = BodyScaleUtils.formatWeight(settingManager, abs(compare))

        // Once a difference is shown the button stops taking clicks.
        mGoToScaleTV.isEnabled = false

        //还需减重
        if (compare > 0) {
            mGoToScaleLL.setBackgroundResource(R.drawable.app_drawable_5998f5_r20)
            mWeightStatusIV.visibility = View.VISIBLE
            mWeightStatusIV.setImageResource(R.mipmap.ic_down)
            mGoToScaleTV.text = getString(R.string.need_loss_weight) + differ
        } else {
            mGoToScaleLL.setBackgroundResource(R.drawable.app_drawable_5998f5_r20)
            mWeightStatusIV.visibility = View.VISIBLE
            mWeightStatusIV.setImageResource(R.mipmap.ic_up)
            mGoToScaleTV.setTextColor(mContext.resources.getColor(R.color.color_white))
            mGoToScaleTV.text = getString(R.string.need_dynamiting) + differ
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_target_weight_layout
    }

    override fun getMContext(): Context {
        return this
    }

    override fun initEvent() {
    }

    /**
     * 初始化界面
     */
    override fun initView() {
        iv_Left?.visibility = View.VISIBLE
        iv_Left.setOnClickListener { finish() }
        tv_title?.visibility = View.VISIBLE
        tv_title.setText(R.string.theTargetWeight)
        mUnitNameTV.setOnClickListener {
            unitSwitch()
        }

        // Each ruler move converts the shown value back to kilograms.
        mRulerWeightRVW.setOnValueChangeListener {
            invalidateStyleWithWeightChange(it)
        }

        // Posted sticky, so a subscriber that registers after MainActivity starts still receives
        // it; this screen stays open.
        mGoToScaleTV.setOnClickListener {
            EventBus.getDefault().postSticky("FLAG_UPDATE_HOME_PAGER_AND_SHOW_SCALEPO")
            val intent = Intent(mContext, MainActivity::class.java)
            startActivity(intent)
        }

        // Saves the last ruler value in kilograms; the outcome returns through the view callbacks.
        mCommitTV.setOnClickListener {
            mPresenter.saveTargetWeight(mContext, tempWeightKG)
            tempWeightKG.toString()
        }
        ThemeManager.getInstance(context)
            .applyTheme(findViewById(R.id.mCommitTV))
    }

    /**
     * 单位变更
     */
    private fun unitSwitch() {
        // Cycles unit codes 0 to 1 to 3 and back to 0; any other code is left unchanged, but the
        // view still redraws.
        val unit = settingManager.weightUnit
        if (unit == 0) {   //公斤------》磅
            settingManager.weightUnit = 1
        } else if (unit == 3) {  //英石------》公斤
            settingManager.weightUnit = 0
        } else if (unit == 1) { //磅------》英石
            settingManager.weightUnit = 3
        }
        // Redraws from the kilogram value, so the selection carries over to the new unit.
        invalidateStyle(tempWeightKG)
    }

    private fun invalidateStyle(targetWeight: Double) {
        tempWeightKG = targetWeight

        //超出范围重置
        if (targetWeight < 30 || targetWeight > 220) {
            tempWeightKG = 30.0
        }
        var tempWeight = tempWeightKG
        // The ruler spans 30 to 220 with step 1 for codes 0 and 1, and 4.72 to 34.64 with step 0.1
        // for code 3.
        if (settingManager.weightUnit == 0) {
            //设置当前体重值
            mCurrentSelectWeightTV.text = NumberFormatter2.formatInt(tempWeightKG).toInt().toString()
            //设置标尺
            mRulerWeightRVW.setRange(tempWeight.toFloat(),
                30.0f, 220.0f, 1.0f)
            mUnitNameRulerTV.text = "kg"
            mUnitNameTV.text = "kg"

        } else if (settingManager.weightUnit == 1) {
            NumberFormatter2.formatFloat(tempWeight.toFloat())
            val value: Float = NumberFormatter2.formatFloat(tempWeight.toFloat())
            val minShow: Float = NumberFormatter2.formatFloat(30.0f)
            val maxShow: Float = NumberFormatter2.formatFloat(220.0f)
            mCurrentSelectWeightTV.text = value.toString()
            mRulerWeightRVW.setRange(value, minShow, maxShow, 1.0f)
            mUnitNameRulerTV.text = "lb"
            mUnitNameTV.text = "lb"

        } else if (settingManager.weightUnit == 3) {
            // The converter supplies both the label and the value in this unit.
            var converter: WeightConverter = JinConverter(tempWeightKG)
            mUnitNameRulerTV.text = converter.label
            mUnitNameTV.text = converter.label
            var value: Float = NumberFormatter2.roundFloat(converter.value)
            mCurrentSelectWeightTV.text = value.toString()
            mRulerWeightRVW.setRange(value, 4.72f, 34.64f, 0.1f)
        }
        // Set last, so this text replaces whatever the branch above wrote.
        mCurrentSelectWeightTV.text = BodyScaleUtils.formatWeightNumber(settingManager,tempWeightKG).toString()
        showCurrentWeight()
        showTargetWeight()
        compareWeight()
    }

    /**
     * Delegates the conversion to NumberFormatter2; the result is not clamped here.
     */
    private fun valueOfLbToKg(temp: Double): Float {
        return NumberFormatter2.convertToFloat(temp.toFloat())
    }

    /**
     * Turns a ruler value in the active unit into kilograms. Code 3 shows the value as given and
     * converts through valueOfStToKg; codes 0 and 1 show it truncated, so 72.6 shows as 72 while
     * 72.6 is stored under code 0.
     */
    private fun invalidateStyleWithWeightChange(value: Float) {
        if (mCurrentSelectWeightTV != null) {
            val unit = settingManager.weightUnit
            var v1 = value.toDouble()
            mCurrentSelectWeightTV.text = value.toInt().toString()
            if (unit == 3) {
                mCurrentSelectWeightTV.text = value.toString()
                v1 = valueOfStToKg(v1)
            } else if (unit == 1) {
                v1 = (valueOfLbToKg(v1)).toDouble()
            } else {
                mCurrentSelectWeightTV.text = value.toInt().toString()
            }

            tempWeightKG = v1
        }
    }

    /**
     * Clamps the converted result to 30 to 220 kg, the same bounds invalidateStyle enforces; a
     * result of 250 is stored as 220.
     */
    private fun valueOfStToKg(temp: Double): Double {
        return Math.max(30.0, Math.min(220.0, JinConverter(temp).toKilograms()))
    }

    /**
     * 显示当前体重
     */
    private fun showCurrentWeight() {
        //bodyfat数据
        val bodyFat: BodyFat? = BodyFatService.findLatestRecord(settingManager.uid)
        // With no record, the previous current weight and its text are kept.
        bodyFat?.let {
            mCurrentWeightKG = bodyFat.weightKg
            mCurrentWeightTV.text = BodyScaleUtils.formatAccuracyWeight(settingManager,bodyFat.weightKg,bodyFat.accuracyType)
        }
    }

    override fun uploadUserInfoFail() {
        ToastUtils.showLong(this, R.string.netError)
    }

    override fun uploadUserInfoSuccess() {
        finish()
    }

    /**
     * 显示目标体重
     */
    private fun showTargetWeight() {
        // 0.0 means no target is set, shown as dashes followed by the active unit label.
        if (settingManager.targetWeight == 0.0) {
            val unitName = BodyScaleUtils.getUnitLabel(settingManager)
            mTargetWeightTV.text = "--" + unitName
        } else {
            val weightShow = BodyScaleUtils.formatWeightAlt(settingManager, settingManager.targetWeight)
            mTargetWeightTV.text = weightShow.toString()
        }
    }
}
