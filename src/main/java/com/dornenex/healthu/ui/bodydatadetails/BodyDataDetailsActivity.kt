/*
 * Lists the body measurements of one BodyFat record. createIntent does not put the record in the
 * Intent; it stores it in the static mBodyFat, which initData later passes to the presenter's
 * loadBodyFatData. The BodyDataView callback setBodyFatAdapter receives the record and its items.
 * It updates the weight text, keeps items that have a name in mBodyItemList and gives the adapter
 * a copy without certain ids. A row tap comes back through gotoBodyFatDetail, which opens
 * BodyFatDetailsActivity with the items that carry a value.
 */
package com.dornenex.healthu.ui.bodydatadetails

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.healthu.R
import com.dornenex.healthu.base.BaseActivity
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity
import com.dornenex.healthu.entity.BodyItem
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager
import unnamed.BodyDataPresenter
import unnamed.BodyDataView
import unnamed.WeightUnitFormatter
import unnamed.BodyScaleUtils
import unnamed.UnitUtils
import unnamed.UserPrefs

class BodyDataDetailsActivity : BaseMvpActivity<BodyDataView, BodyDataPresenter>(), BodyDataView {
    companion object {
        public val bodyFatKey = "bodyFatKey"
        /**
         * Shared by every instance and never cleared here: it must be set before initData runs,
         * and it still holds the last record after the screen closes.
         */
        var mBodyFat: BodyFat? = null

        fun createIntent(context: Context, bodyFat: BodyFat): Intent {
            val intent = Intent(context, BodyDataDetailsActivity::class.java)
            setBodyFat(bodyFat)
            return intent
        }

        fun setBodyFat(bodyFat: BodyFat?) {
            mBodyFat = bodyFat
        }
    }

    private var mBodyItemList = arrayListOf<BodyItem>()

    override fun creatPresenter(): BodyDataPresenter {
        return BodyDataPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_body_data_list_layout
    }

    /**
     * 过滤列表
     */
    private fun filterList(
        bodyFat: BodyFat?,
        newData: ArrayList<BodyItem>?
    ): List<BodyItem?>? {
        // A weightUnit setting of 2 is replaced by 11 before UnitUtils.unitCode; any other setting
        // is passed on unchanged.
        if (bodyFat != null) {
            val unit = UserPrefs.getSettingManager().weightUnit
            val weight = WeightUnitFormatter.format(
                UnitUtils.unitCode(if (unit == 2) 11 else unit), bodyFat.getWeightKg(), bodyFat.getAccuracyType()
            )
            // 更新体重
            findViewById<TextView>(R.id.mWeightValueTV).text = "$weight"
        }
        // Drops items with a null name. If newData is null, the result is null and mBodyItemList
        // ends up empty.
        val removeNullModes = newData?.filter { it.name!=null }
        // Clearing before the refill means a repeated callback replaces the list instead of
        // appending to it.
        mBodyItemList!!.clear()
        if (removeNullModes != null) {
            mBodyItemList!!.addAll(removeNullModes!!)
        }
        return removeNullModes
    }

    private fun showTitleUI() {
        findViewById<RelativeLayout>(R.id.layout_title)
            .setBackgroundColor(Color.TRANSPARENT)
        var mIvLeft = findViewById<ImageView>(R.id.iv_Left)
        mIvLeft.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_Left)
            .setImageResource(R.mipmap.ic_white_back)
        findViewById<ImageView>(R.id.iv_Left)
            .setOnClickListener {
                finish()
            }
        var mTvTitle = findViewById<TextView>(R.id.tv_title)
        mTvTitle.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title)
            .setText(R.string.body_data)
        findViewById<TextView>(R.id.tv_title)
            .setTextColor(resources.getColor(R.color.color_white))
        var mIvTitleShare = findViewById<ImageView>(R.id.iv_title_share)
        mIvTitleShare.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_title_share)
            .setImageResource(R.mipmap.ic_white_share)
        findViewById<ImageView>(R.id.iv_title_share)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val activity: BaseActivity = this@BodyDataDetailsActivity
                    // The share uses only the activity and its settingManager; the record shown
                    // here is not passed in.
                    BodyScaleUtils.shareBodyFatReport(
                        activity, activity.settingManager
                    )
                }

            })
    }

    override fun initEvent() {
    }

    override fun initView() {
        showTitleUI()
        var wrapContentLinearLayoutManager = WrapContentLinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        var mBodyDataRV = findViewById<RecyclerView>(R.id.mBodyDataRV)
        mBodyDataRV
            .layoutManager = wrapContentLinearLayoutManager
        // The adapter receives the presenter so that row taps go straight to onBodyItemClick.
        mBodyDataAdapter = BodyDataAdapter(mPresenter)
        mBodyDataRV
            .adapter = mBodyDataAdapter
    }

    /**
     * This stays null until initView runs; if setBodyFatAdapter is called earlier, its ?. call
     * discards the list.
     */
    private var mBodyDataAdapter: BodyDataAdapter? = null

    override fun initData() {
        // Without a record set through createIntent or setBodyFat, nothing is loaded and the list
        // stays empty.
        mBodyFat?.let {
            mPresenter.loadBodyFatData(mContext, it)
        }
    }

    override fun gotoBodyFatDetail(bodyItem: BodyItem) {
        val intent = Intent(mContext, BodyFatDetailsActivity::class.java)
        // An empty list means a tap opens nothing.
        if (!mBodyItemList.isEmpty()) {
            // 移除无效数据
            val filter = mBodyItemList.filter {
                !it.value.isNullOrEmpty()
            }
            // The list is narrowed in place, so items without a value are gone for every later tap
            // as well.
            mBodyItemList.clear()
            mBodyItemList.addAll(filter)
            // Sends the whole remaining list, which includes ids the adapter hides. The tapped
            // item's name marks which entry to show first.
            intent.putParcelableArrayListExtra("body_fat_detail", mBodyItemList)
            intent.putExtra("body_fat_current", bodyItem.name)
            startActivity(intent)
        }
    }

    override fun setBodyFatAdapter(queryRecentlyBodyFatOne: BodyFat?, bodyItems: ArrayList<BodyItem>?) {
        val tempList = filterList(queryRecentlyBodyFatOne, bodyItems)
        var formatterList: ArrayList<BodyItem>? = null
        if (tempList != null) {
            formatterList = arrayListOf<BodyItem>()
            tempList.forEach {
                // Ids 0, 16, 18, 19, 20 and 21 are kept out of the displayed list but stay in
                // mBodyItemList. For example, items with ids 1, 16 and 5 display as 1 and 5. A
                // null tempList passes null to setNewData.
                if (it?.id != 0 && it?.id != 16 && it?.id != 20 && it?.id != 21 && it?.id != 19 && it?.id != 18) {
                    formatterList.add(it!!)
                }
            }
        }
        mBodyDataAdapter?.setNewData(formatterList)
    }

    override fun getMContext(): Context {
        return this
    }

}
