/*
 * A horizontal list of image tiles, where each item is a drawable resource id. Tapping a tile
 * marks it as the only selected one and then passes the view and position to the style click
 * listener. The adapter keeps the selected position and asks only the old row and the new row to
 * redraw. An item decoration adds the same spacing after every tile.
 */
package com.dornenex.healthu.boundary.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;

import java.util.ArrayList;
import java.util.List;

public class BoundaryStyleListView extends RecyclerView implements BaseQuickAdapter.OnItemClickListener {
    public BoundaryItemAdapter mAdapter;
    public OnStyleClickListener mOnClickListener;

    public BoundaryStyleListView(Context context) {
        this(context, null);
    }

    public BoundaryStyleListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundaryStyleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        setAdapter(mAdapter = new BoundaryItemAdapter(R.layout.boundary_item_style));
        mAdapter.setOnItemClickListener(this);
        Resources resource = context.getResources();
        // Reads the R.dimen.dp_10 size in pixels. The value is rounded to whole pixels inside the
        // decoration.
        final float dp18 = resource.getDimension(R.dimen.dp_10);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                int left = 0, right = 0, top = 0, bottom = 0;
                right = Math.round(dp18);
                outRect.set(left, top, right, bottom);
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is updated before the listener is called, so the highlight redraw is
        // already queued whatever the listener does.
        mAdapter.setSelect(position);
        if (mOnClickListener != null) {
            mOnClickListener.onItemClick(view, position);
        }
    }

    /**
     * Copies the input into a new list, so the adapter does not hold the caller's list. Null gives
     * an empty list.
     */
    public void setNewData(List<Integer> newdata) {
        List<Integer> list = new ArrayList<>();
        if (newdata != null) {
            list.addAll(newdata);
        }
        mAdapter.setNewData(list);
    }

    public void setOnClickListener(OnStyleClickListener listener) {
        mOnClickListener = listener;
    }

    public void setSelect(int position) {
        mAdapter.setSelect(position);
    }

    public interface OnStyleClickListener {
        void onItemClick(View view, int position);
    }


    public static class BoundaryItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        /**
         * -1 means that no tile is selected.
         */
        public int mPosition = -1;

        public BoundaryItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Positions outside the current item count are ignored; with 3 items, position 3 or -1
         * changes nothing. The previous row is notified first so it redraws without its highlight.
         */
        public void setSelect(int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (mPosition >= 0) {
                notifyItemChanged(mPosition);
            }
            mPosition = position;
            notifyItemChanged(mPosition);
        }

        @Override
        public void convert(BaseViewHolder helper, Integer item) {
            ImageView cov = helper.getView(R.id.boundary_item_style_id_cover);
            // The item value itself is used as the image resource id.
            cov.setImageResource(item);
            // A row is drawn selected only while its adapter position equals mPosition.
            cov.setSelected(helper.getAdapterPosition() == mPosition);
        }
    }

}
