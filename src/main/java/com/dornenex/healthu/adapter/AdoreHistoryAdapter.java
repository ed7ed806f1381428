/*
 * Shows a list of weight records as checkable rows, each with the formatted weight, the unit label
 * and a date. The adapter keeps the caller's list and writes each row's checked state back into
 * its AdoreItem, so selection survives scrolling and rebinding. Checkbox changes and taps on the
 * date are passed to an optional OnShowItemClickListener, which is set separately through its
 * setter.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;

import java.util.ArrayList;

import unnamed.AdoreItem;
import unnamed.BodyScaleUtils;
import unnamed.DateTimeUtils;
import unnamed.UserPrefs;

public class AdoreHistoryAdapter extends RecyclerView.Adapter<AdoreHistoryAdapter.RcvViewHolder> {

    public Context context;

    public ArrayList<AdoreItem> itemBeans;
    public OnShowItemClickListener onShowItemClickListener;
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public AdoreHistoryAdapter(Context context, ArrayList<AdoreItem> items) {

        this.context = context;
        itemBeans = items;
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0; the list must not be null.
        return itemBeans.size() == 0 ? 0 : itemBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RcvViewHolder holder, int position) {
        // Captured for the anonymous click listener; it is the position at bind time, not re-read
        // when the date is tapped.
        final int pos = position;
        AdoreItem item = itemBeans.get(position);
        // The weight is formatted by BodyScaleUtils from the record's kilograms and its accuracy
        // type, and shown as the checkbox's own text.
        holder.checkBox.setText(BodyScaleUtils.formatAccuracy(UserPrefs.getInstance(),item.getRecord().getWeightKg(),item.getRecord().getAccuracyType()));
        holder.tvUnit.setText(BodyScaleUtils.getUnitLabel(UserPrefs.instanceFor(context)));
        String dateTimeText = DateTimeUtils.formatDateTime(item.getRecord().getTimeStamp(), context);
        holder.tvDate.setText(dateTimeText);
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItem2Click(v, pos);
                }
            }
        });

        // The new listener replaces the one left by the item this recycled view showed before, so
        // resetting the box below cannot change that older item's selection.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItemClick(item);
                }
            }
        });
        // Restores the stored selection; if the box held a different state, the listener above
        // fires, rewrites the same value and calls onShowItemClick.
        holder.checkBox.setChecked(item.isSelected());
    }



    @NonNull
    @Override
    public RcvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RcvViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adore_rcv2, parent, false));
    }

    public class RcvViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView tvDate, tvWeight,tvUnit;

        public RcvViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_adore);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvWeight = itemView.findViewById(R.id.tv_weight);
            tvUnit = itemView.findViewById(R.id.tvUnit);
        }
    }

    /**
     * onShowItemClick receives the item whose checkbox changed; onShowItem2Click receives the
     * tapped date view and its bound position.
     */
    public interface OnShowItemClickListener {
        void onShowItemClick(AdoreItem item); 
        void onShowItem2Click(View view, int position);
    }
}
