// Stand-in for CircleDialog: a builder for a message or item-list dialog with positive/negative buttons.
package com.mylhyl.circledialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;

/**
 * Collects a dialog's text or items, button texts, listeners and cancel flags, then show() hands
 * the builder to a BaseCircleDialog shown under the tag "circleDialog". Button params are made on
 * first use, so configPositive and setPositive change the same object in either order.
 */
public class CircleDialog {

    public static class Builder {
        private final FragmentActivity activity;
        String text;
        String[] items;
        AdapterView.OnItemClickListener itemListener;
        ButtonParams positive;
        ButtonParams negative;
        View.OnClickListener positiveListener;
        View.OnClickListener negativeListener;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive().text = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative().text = text;
            negativeListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton configButton) {
            configButton.onConfig(positive());
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        private ButtonParams positive() {
            if (positive == null) {
                positive = new ButtonParams();
            }
            return positive;
        }

        private ButtonParams negative() {
            if (negative == null) {
                negative = new ButtonParams();
            }
            return negative;
        }

        public BaseCircleDialog show() {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.show(activity.getSupportFragmentManager(), "circleDialog");
            return dialog;
        }
    }
}
