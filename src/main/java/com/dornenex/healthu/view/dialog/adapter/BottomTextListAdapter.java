/*
 * Shows each string of the given list as one centred, padded TextView row. onCreateViewHolder
 * builds the row in code, and onBindViewHolder sets its text and click handler. On a tap the
 * handler reads the holder's current adapter position and passes it with the view to the item
 * click listener. A null list counts as zero rows.
 */
package com.dornenex.healthu.view.dialog.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;

import java.util.List;

/**
 * Rows of plain centred texts for a bottom list dialog; a tap reports the row.
 */
public class BottomTextListAdapter extends RecyclerView.Adapter<BottomTextListAdapter.TextHolder> {
    /**
     * Holds the reference it was given, not a copy; null is allowed.
     */
    private final List<String> textList;
    private OnItemClickListener onItemClickListener;

    public BottomTextListAdapter(List<String> textList) {
        this.textList = textList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Converts 14 dp to px for the padding on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.widgets_text_primary));
        textView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.widgets_dialog_background));
        // Full width, so the whole row takes taps.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        holder.textView.setText(textList.get(position));
        // Set on each bind because holders are reused; it replaces the previous handler.
        holder.textView.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound one, which may be out of date
            // after items move. NO_POSITION, seen while a change is pending, is ignored.
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return textList == null ? 0 : textList.size();
    }

    /**
     * Keeps the row already typed as a TextView for binding.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
