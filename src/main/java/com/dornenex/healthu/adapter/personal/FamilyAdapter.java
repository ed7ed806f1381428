/*
 * Draws each UserInfo as one grid cell in BaseQuickAdapter's convert, which runs for every cell
 * bound. Two setters change adapter-wide state, colour tag and status, and redraw every cell
 * through notifyDataSetChanged, so the next convert pass picks the new values up. Avatars come
 * from ImageLoader, with a placeholder chosen from the baby flag and the member's sex.
 */
package com.dornenex.healthu.adapter.personal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;

import unnamed.ImageLoader;
import unnamed.ImageRequest;

/**
 * Grid of family members: avatar and name per member. The avatar and, in edit mode (status 1),
 * the delete badge are child-click targets. Colour tag 1 draws names dark for light backgrounds,
 * otherwise light; the baby picker shows the baby avatar until a photo loads.
 */
public class FamilyAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    /**
     * Fixed at construction; the one-argument constructor passes false.
     */
    private final boolean isBaby;
    /**
     * Starts at 0, so names are light until setColorTag(1) is called.
     */
    private int colorTag;
    private int status;

    public FamilyAdapter(Context context) {
        this(context, false);
    }

    public FamilyAdapter(Context context, boolean isBaby) {
        super(R.layout.widgets_item_family);
        // Kept because convert needs a context for text colours and image requests.
        this.mContext = context;
        this.isBaby = isBaby;
    }

    public void setColorTag(int colorTag) {
        this.colorTag = colorTag;
        notifyDataSetChanged();
    }

    /** 0 browse, 1 edit: the delete badges show. */
    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        holder.setText(R.id.tv_family_name, item.getUserName());
        TextView name = holder.getView(R.id.tv_family_name);
        name.setTextColor(ContextCompat.getColor(mContext,
                colorTag == 1 ? R.color.widgets_text_primary : R.color.widgets_text_light));
        // The delete badge shows only when status is exactly 1; every other value hides it.
        holder.setVisible(R.id.iv_rcv_family_item, status == 1);

        // In the baby picker every member gets the baby icon whatever the sex; elsewhere sex 1
        // gets the male avatar and 0 or any other value the female one.
        int placeholder = isBaby ? R.mipmap.home_ic_baby
                : item.getSex() == 1 ? R.mipmap.family_img_avatar_male : R.mipmap.family_img_avatar_female;
        ImageView avatar = holder.getView(R.id.iv_family_icon);
        if (TextUtils.isEmpty(item.getUserHeadImage())) {
            // Setting the resource here also replaces whatever image a recycled cell showed for an
            // earlier member.
            avatar.setImageResource(placeholder);
        } else {
            ImageRequest request = ImageLoader.with(mContext).load(item.getUserHeadImage());
            request.dontAnimate();
            request.placeholder(placeholder);
            request.error(placeholder);
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so later binds of
            // the same URL need not fetch it again.
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(avatar);
        }
        // Both ids go to the host's single child-click listener, which has to tell the avatar from
        // the delete badge by view id.
        holder.addOnClickListener(R.id.iv_family_icon);
        holder.addOnClickListener(R.id.iv_rcv_family_item);
    }
}
