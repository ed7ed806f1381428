/*
 * Screen that inflates history_layout, creates a BodyFatExporter as its presenter and serves as
 * that presenter's ShareCallback view; its setup hooks and noDataToShare do nothing.
 */
package com.dornenex.healthu.ui.activity.history

import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import unnamed.BodyFatExporter
import unnamed.ShareCallback

class HistoryActivity2 : BaseMvpActivity<ShareCallback, BodyFatExporter>(), ShareCallback {
    override fun creatPresenter() = BodyFatExporter()
    override fun getLayoutId() = R.layout.history_layout


    override fun initView() {
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun noDataToShare() {

    }

}
