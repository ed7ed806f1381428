/*
 * Fills one grid cell per integer item with an avatar image whose mipmap is picked by that number,
 * e.g. item 4 loads "device_member_head_4". A female avatar placeholder shows while loading. The
 * icon is registered as a child click target, so the hosting screen's onItemChildClick receives
 * taps.
 */
package com.dornenex.healthu.business.user;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.RawRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ResourceUtils;

public class DeviceMemberListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

  public DeviceMemberListAdapter(Context mContext) {
    super(R.layout.device_member_item);
    this.mContext = mContext;
  }

  @RawRes
  public int getImageRes(int id) {
    String name = "device_member_head_" + id;
    return ResourceUtils.getMipmapId(name);
  }

  @Override
  public void convert(BaseViewHolder helper, Integer item) {
    ImageView familyHead = helper.getView(R.id.iv_family_icon);
    ImageRequest imageRequest = ImageLoader.with(mContext).load(getImageRes(item.intValue()));
    imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
    imageRequest.placeholder(R.mipmap.family_img_avatar_female);
    imageRequest.into(familyHead);
    // Without this registration, onItemChildClick is never called for the icon.
    helper.addOnClickListener(R.id.iv_family_icon);
  }
}
