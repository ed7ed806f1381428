package com.dornenex.healthu.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.entity.MessageInfo
import com.dornenex.healthu.h5.utils.YzMallReflect
import unnamed.MallUrlBuilder
import unnamed.MessagePresenter
import unnamed.MessageView

class MessageActivity : BaseMvpActivity<MessageView, MessagePresenter>(), MessageView {
    override fun creatPresenter(): MessagePresenter {
        return MessagePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_layout
    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * A null result leaves both badges as they were. A count of zero or less hides its badge.
     */
    override fun getMessageSuccess(messageNumber: MessageInfo.MessageNumber?) {
        if (messageNumber != null){
            if (messageNumber.invitationMsgCount>0) {
                findViewById<TextView>(R.id.mInvitationMsgCountTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mInvitationMsgCountTV).text =
                    messageNumber.invitationMsgCount.toString()
            }else{
                findViewById<TextView>(R.id.mInvitationMsgCountTV).visibility = View.GONE
            }
            if (messageNumber.sysMsgCount>0) {
                findViewById<TextView>(R.id.mSysMsgCountTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mSysMsgCountTV).text =
                    messageNumber.sysMsgCount.toString()
            }else{
                findViewById<TextView>(R.id.mSysMsgCountTV).visibility = View.GONE
            }
        }
    }

    override fun initData() {
        mPresenter.loadMessageNumber(settingManager.getMainUserId())
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_Left).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_title).apply {
            visibility = View.VISIBLE
            text = "消息"
        }
        findViewById<ConstraintLayout>(R.id.mApplyNewsCL).setOnClickListener {
            // Both the entry load and the mall launch are keyed by the main user id.
            mPresenter.loadMallEntry(settingManager.getMainUserId())
            YzMallReflect.startYzMallActivity(getMContext(),MallUrlBuilder.buildMallUrl(settingManager.getMainUserId()))
        }
        findViewById<ConstraintLayout>(R.id.mNoticeCL).setOnClickListener {
            startActivity(Intent(getMContext(), NoticeActivity::class.java))
        }
    }

    override fun initEvent() {

    }

    /**
     * Counts are reloaded on every resume, so the badges refresh after returning from the notice
     * or mall screens.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.loadMessageNumber(settingManager.getMainUserId())
    }
}
