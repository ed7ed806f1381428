// Stand-in for CircleDialog's BaseCircleDialog: the DialogFragment a CircleDialog.Builder shows.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.params.ButtonParams;

public class BaseCircleDialog extends DialogFragment {
    CircleDialog.Builder builder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CircleDialog.Builder b = builder;
        // This stub shows a stock AlertDialog, unlike CircleDialog, which lays out its own
        // rounded-corner views from the builder's params.
        AlertDialog.Builder ab = new AlertDialog.Builder(requireContext());
        if (b == null) {
            return ab.create();
        }
        if (b.text != null) {
            ab.setMessage(b.text);
        }
        if (b.items != null) {
            ListView list = new ListView(requireContext());
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, b.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                dismissAllowingStateLoss();
                if (b.itemListener != null) {
                    b.itemListener.onItemClick(parent, view, position, id);
                }
            });
            ab.setView(list);
        }
        if (b.positive != null) {
            ab.setPositiveButton(b.positive.text, (d, w) -> {
                if (b.positiveListener != null) {
                    b.positiveListener.onClick(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
                }
            });
        }
        if (b.negative != null) {
            ab.setNegativeButton(b.negative.text, (d, w) -> {
                if (b.negativeListener != null) {
                    b.negativeListener.onClick(((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE));
                }
            });
        }
        setCancelable(b.cancelable);
        AlertDialog dialog = ab.create();
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        dialog.setOnShowListener(d -> {
            style(dialog.getButton(AlertDialog.BUTTON_POSITIVE), b.positive);
            style(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), b.negative);
        });
        return dialog;
    }

    private static void style(Button button, ButtonParams params) {
        if (button == null || params == null) {
            return;
        }
        if (params.textColor != 0) {
            button.setTextColor(params.textColor);
        }
        if (params.textSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.textSize);
        }
    }
}
