/*
 * Binds UserInfo items into rows that show the user's name and avatar. The avatar is loaded from
 * the user's head image through ImageLoader, with a placeholder and error image chosen by sex.
 * Each bind also registers the avatar as a clickable child view.
 */
package com.dornenex.healthu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;

import unnamed.ImageLoader;
import unnamed.ImageRequest;

public class UserHeadAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public UserHeadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, UserInfo item) {
        holder.setText(R.id.tvName, item.getUserName());

        // Sex 0 uses the female placeholder and sex 1 the male one. Any other value loads no image
        // at all.
        switch (item.getSex()) {
            case 0: {
                ImageRequest requestData = ImageLoader.with(mContext).load(item.getUserHeadImage());
                requestData.dontAnimate();
                requestData.placeholder(R.mipmap.family_img_avatar_female);
                requestData.error(R.mipmap.family_img_avatar_female);
                // SOURCE caches the original downloaded image rather than resized versions.
                requestData.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestData.into((ImageView) holder.getView(R.id.ivUserHead));
                break;
            }
            case 1: {
                ImageRequest requestData = ImageLoader.with(mContext).load(item.getUserHeadImage());
                requestData.dontAnimate();
                requestData.placeholder(R.mipmap.family_img_avatar_male);
                requestData.error(R.mipmap.family_img_avatar_male);
                requestData.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestData.into((ImageView) holder.getView(R.id.ivUserHead));
                break;
            }
        }
        // Registering the child click lets the adapter's child-click listener receive taps on the
        // avatar.
        holder.addOnClickListener(R.id.ivUserHead);
    }
}
