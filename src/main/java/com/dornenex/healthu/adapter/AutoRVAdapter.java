/*
 * Base RecyclerView adapter whose subclasses supply only a layout ID per view type and a bind
 * method that works on an ItemHolder. The base class inflates rows, counts items from a shared
 * untyped list and attaches an optional AdapterView-style item click listener. It also owns a
 * lazily built loading dialog that showLoading creates once and later calls reuse, and that
 * dismissLoading hides.
 */
package com.dornenex.healthu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.viewHolder.RVHolder;

import java.util.List;

import unnamed.ItemHolder;

public abstract class AutoRVAdapter extends RecyclerView.Adapter<RVHolder> {

    /**
     * Null until the first showLoading call; the same dialog is then shown again on each later
     * call.
     */
    public Dialog loadingDialog;
    public Context mContext;
    public List<?> list;
    public AdapterView.OnItemClickListener onItemClickListener;

    public AutoRVAdapter(Context context, List<?> list) {
        this.list = list;
        this.mContext = context;
    }


    /**
     * The held list is cleared in place, so the list object the caller passed in is emptied as
     * well.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns the layout resource that onCreateViewHolder inflates for the given view type.
     */
    public abstract int onCreateViewLayoutID(int viewType);

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The old list is cleared before it is swapped. Passing the list already held keeps its
     * items.
     */
    public void setData(List<?> data) {
        if (list != null && list != data && !list.isEmpty()) {
            list.clear();
        }
        list = data;
        // The whole data set is notified.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * On later calls a fresh view is still inflated but not used; the hint is looked up in the
     * existing dialog instead.
     */
    public void showLoading(String text) {
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.dialog_net_loading, null);
        final TextView tvHint = (TextView) (loadingDialog != null
                ? loadingDialog.findViewById(R.id.tvHint) : loadingView.findViewById(R.id.tvHint));
        // A null or empty text leaves the hint as it stands, either as set by the layout or as
        // left by an earlier call.
        if (text != null && !"".equals(text)) {
            tvHint.setText(text);
            tvHint.setVisibility(View.VISIBLE);
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(mContext, R.style.dialogStyle);
            // Back can cancel the dialog, but touches outside it do not.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(loadingView,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        loadingDialog.show();
    }

    @Override
    public void onBindViewHolder(RVHolder holder, final int position) {
        // Hands the holder's ItemHolder to the subclass, which binds by view ID.
        onBindViewHolder(holder.getViewHolder(), position);
        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent argument is always null; position and ID are read from the holder
                    // when the click happens, not when the row was bound.
                    onItemClickListener.onItemClick(null, v, holder.getPosition(), holder.getItemId());
                }
            });
        }
    }

    @Override
    public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any inflation failure, including a bad layout ID from the subclass, is printed and the
        // method returns null instead of a holder.
        try {
            View view = LayoutInflater.from(mContext).inflate(
                    onCreateViewLayoutID(viewType), parent, false);
            return new RVHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onViewRecycled(RVHolder holder) {
        super.onViewRecycled(holder);
    }

}
