/*
 * Home-page card that shows a row of shortcut tiles built from BodyItem entries and opens a screen
 * when a tile is tapped. setData replaces the tiles and hides the card when there are none. Each
 * tile passes its item id to handleItemClick, which opens a screen for ids 20, 19 and 16.
 */
package com.dornenex.healthu.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.baby.BabyMainActivity;
import com.dornenex.healthu.boundary.BoundaryActivity;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.activity.history.PkListDataActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.BodyFatService;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

public class HomePagerOtherView extends LinearLayout {

    public LinearLayout itemsLayout;

    public HomePagerOtherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagerOtherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public final void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_rcv_item_other, this);

        TextView titleView = itemView.findViewById(R.id.home_item_id_title);
        TextView contentView = itemView.findViewById(R.id.home_item_id_content);

        itemsLayout = itemView.findViewById(R.id.home_item_id_health_layout);

    }

    public void handleItemClick(int itemId) {
        Context context = getContext();

        // Ids other than 20, 19 and 16 fall through all branches and do nothing.
        if (itemId == 20) {
            context.startActivity(new Intent(getContext(), BoundaryActivity.class));
        } else if (itemId == 19) {
            context.startActivity(new Intent(getContext(), BabyMainActivity.class));
        } else if (itemId == 16) {
            // Id 16 needs at least two stored records for the current user; with fewer, it shows a
            // prompt to weigh instead of opening PkListDataActivity.
            List<BodyFat> datas = BodyFatService.getBodyFatsWithWeight(UserPrefs.getInstance().getUid(), 0);
            if (null == datas || datas.size() < 2) {
                ToastUtils.showLongText(context, context.getString(R.string.go_to_weighing));
            } else {
                Intent mIntent = new Intent(context, PkListDataActivity.class);
                mIntent.putExtra("historyTag", 1);
                context.startActivity(mIntent);
            }
            // The ST23 event is logged to Umeng analytics on every id 16 tap, whether or not the
            // list opened, and is also shown as a toast in the test environment.
            MobclickAgent.onEvent(context, "ST23");

            if (MyApplication.isTestEnv) {
                ToastUtils.showLongText(context, "ST23");
            }
        }
    }

    public void setData(List<BodyItem> datas) {
        // Old tiles are removed first so that repeated calls do not stack rows, and also before an
        // empty list hides the card.
        this.itemsLayout.removeAllViews();

        if (null == datas || datas.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        Context context = getContext();
        for (BodyItem item : datas) {
            // Zero width with a weight of 1 splits the row evenly; for example, three items each
            // take a third.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0F;

            // Inflated without attaching, so the weighted params are applied when the tile is
            // added.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_rcv_item_other_item, itemsLayout, false);
            ImageView coverView = itemView.findViewById(R.id.item_home_id_cover);
            coverView.setImageResource(item.getImgId());
            itemView.setBackgroundResource(item.getBodyId());

            // Captured in a final local so that each listener keeps its own item's id.
            final int itemId = item.getId();
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(itemId);
                }
            });

            this.itemsLayout.addView(itemView, params);
        }
    }
}
