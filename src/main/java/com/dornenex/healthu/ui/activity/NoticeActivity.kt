/*
 * Shows a notice list screen under the MVP base activity: it asks its presenter for the notice
 * list and notice count of the main user, and the presenter answers through the NoticeView
 * callbacks implemented here. The adapter is given the presenter as well, and gotoScale posts an
 * event before opening MainActivity and closing this screen.
 */
package com.dornenex.healthu.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dornenex.healthu.R
import com.dornenex.healthu.adapter.NoticeNewsAdapter
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.entity.NoticeEntity

import kotlinx.android.synthetic.main.activity_notice_layout.*

import unnamed.NoticePresenter
import unnamed.NoticeView
import org.greenrobot.eventbus.EventBus

class NoticeActivity : BaseMvpActivity<NoticeView, NoticePresenter>(), NoticeView {

    private var mNoticeAdapter: NoticeNewsAdapter? = null

    override fun initData() {
        // Page 1 is requested; the results arrive later in getNoticeListSuccess.
        mPresenter.getNoticeList(1,settingManager.mainUid)
        mPresenter.getNoticeCount(settingManager.mainUid)
    }

    override fun creatPresenter(): NoticePresenter {
        return NoticePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_layout
    }

    override fun getMContext(): Context {
        return this
    }

    override fun initEvent() {

    }

    override fun initView() {
        iv_Left?.visibility = View.VISIBLE
        iv_Left.setOnClickListener { finish() }
        tv_title?.visibility = View.VISIBLE
        tv_title.text = "通知"
        var linearLayoutManager = WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mNoticeRV.layoutManager = linearLayoutManager
        // The adapter field is nullable, so a list result arriving while it is still null is
        // skipped by the safe call below.
        mNoticeAdapter = NoticeNewsAdapter(mPresenter)
        mNoticeRV.adapter = mNoticeAdapter
    }

    override fun getNoticeListSuccess(noticeList: List<NoticeEntity.NoticeVo>) {
         // Replaces the adapter's whole data set with the received list.
         mNoticeAdapter?.setNewData(noticeList);
    }

    override fun gotoScale() {
        // Posted without sticky, so only subscribers already registered receive it.
        EventBus.getDefault().post("FLAG_UPDATE_HOME_PAGER_AND_SHOW_SCALEPO")
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }

}
