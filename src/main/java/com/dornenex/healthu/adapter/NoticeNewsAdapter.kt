/*
 * Binds NoticeEntity.NoticeVo entries to notice rows that show a title, content, creation time and
 * an icon loaded through ImageLoader. The item's type picks the row style: type 1 shows the
 * go-to-scale link and a user avatar, and any other type hides the link and uses the group icon.
 * Taps on the link go to the presenter supplied at construction.
 */
package com.dornenex.healthu.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.healthu.R
import com.dornenex.healthu.entity.NoticeEntity
import unnamed.ImageLoader
import unnamed.NoticePresenter

public class NoticeNewsAdapter : BaseQuickAdapter<NoticeEntity.NoticeVo, BaseViewHolder> {

    var mPresenter : NoticePresenter? = null

    constructor( mPresenter : NoticePresenter): super(R.layout.adapter_notice_item_layout){

        this.mPresenter = mPresenter

    }


    override fun convert(holder: BaseViewHolder, item : NoticeEntity.NoticeVo?) {
        val mNoticeNameTV = holder.getView<TextView>(R.id.mNoticeNameTV)
        // This id comes from the com.dornenex.gplus R class, so the item layout must declare it there.
        val mGoToScaleTV = holder.getView<TextView>(com.dornenex.gplus.R.id.mGoToScaleTV)
        val mNoticeContentTV = holder.getView<TextView>(R.id.mNoticeContentTV)
        val mNoticeTimeTV = holder.getView<TextView>(R.id.mNoticeTimeTV)
        val mNoticeIconIV = holder.getView<ImageView>(R.id.mNoticeIconIV)
        // The listener does not use the item, so every visible link makes the same presenter call,
        // even on a row whose item is null.
        mGoToScaleTV.setOnClickListener {
            mPresenter?.goToScale()
        }
        if (item!=null){
            mNoticeNameTV.text = item.pushTitle.toString()
            if (item.type == 1){
                mGoToScaleTV.visibility = View.VISIBLE
                // The drawable passed to ImageLoader depends on substrings of userImageUrl. A URL
                // that contains family_img_avatar_male or home_img_avatar_man gets the male
                // avatar, and any other URL gets family_img_avatar_female.
                if (item.userImageUrl.contains("family_img_avatar_male")) {
                    ImageLoader.loadImage(
                        mContext,
                        item.userImageUrl, R.mipmap.family_img_avatar_male, mNoticeIconIV
                    )
                } else if (item.userImageUrl.contains("home_img_avatar_man")) {
                    ImageLoader.loadImage(
                        mContext,
                        item.userImageUrl, R.mipmap.family_img_avatar_male, mNoticeIconIV
                    )
                } else {
                    ImageLoader.loadImage(
                        mContext,
                        item.userImageUrl, R.mipmap.family_img_avatar_female, mNoticeIconIV
                    )

                }
            }else{
                // GONE rather than INVISIBLE, so the link takes no space in rows that are not type
                // 1.
                mGoToScaleTV.visibility = View.GONE
                ImageLoader.loadImage(
                    mContext,
                    item.userImageUrl, R.mipmap.group_ic_icon, mNoticeIconIV
                )
            }

            mNoticeContentTV.text = item.pushContent.toString()

            mNoticeTimeTV.text = item.createTime.toString()

        }

    }

}
