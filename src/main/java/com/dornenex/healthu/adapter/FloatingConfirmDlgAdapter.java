/*
 * Lists UserInfo entries as rows with an avatar image and a user name, reporting touch releases on
 * a row to an OnItemTouchListener. Each release also records the row's position in
 * selectedPosition, which starts at 0. The avatar is loaded from the user's head image URL with a
 * female or male placeholder chosen by the sex field.
 */
package com.dornenex.healthu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ItemHolder;
import unnamed.Logger;

public class FloatingConfirmDlgAdapter extends AutoRVAdapter {

    public Context context;
    /**
     * Updated on each touch release, after the listener has been called, so the callback still
     * sees the previous value.
     */
    public int selectedPosition = 0;
    /**
     * A separate field of a different type from the base class's click listener; the setter below
     * sets only this one, so the base class attaches no click handler through it.
     */
    public OnItemTouchListener onItemClickListener;

    public FloatingConfirmDlgAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final UserInfo userInfo = (UserInfo) list.get(position);
        // A null entry skips binding entirely, leaving whatever the recycled row showed before.
        if (userInfo == null || holder == null) {
            return;
        }
        LinearLayout lyItem = (LinearLayout) holder.getView(R.id.lyItem);
        if (lyItem != null) {
            lyItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the release of a touch counts; a listener must be set before the user
                    // touches a row.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onItemClickListener.onItemTouched(v, holder, position);
                        selectedPosition = position;
                        Logger.log("onBindViewHolder(): selectedPosition=" + selectedPosition);
                    }
                    // The touch is not consumed, so later handlers on the row still receive it.
                    return false;
                }
            });
        }

        String headImgURL = userInfo.getUserHeadImage();
        final ImageView ivUserImg = (ImageView) holder.getView(R.id.ivUserImg);
        if (headImgURL != null && ivUserImg != null) {
            // Sex value 0 selects the female placeholder and any other value the male one; both
            // requests cache the source image on disk.
            if (userInfo.getSex() == 0) {
                ImageRequest request = ImageLoader.with(context).load(headImgURL);
                request.placeholder(R.mipmap.family_img_avatar_female);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(ivUserImg);
            } else {
                ImageRequest request = ImageLoader.with(context).load(headImgURL);
                request.placeholder(R.mipmap.family_img_avatar_male);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.into(ivUserImg);
            }
        }

        String userName = userInfo.getUserName();
        TextView tvUser = holder.getTextView(R.id.tvUser);
        // A null name leaves the previous text in the recycled view.
        if (userName != null && tvUser != null) {
            tvUser.setText(userInfo.getUserName());
        }

    }

    public void setOnItemClickListener(OnItemTouchListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_floating_confirm;
    }

    public interface OnItemTouchListener {
        void onItemTouched(View view, ItemHolder holder, int position);
    }

}
