/*
 * Binds the views of ScanWatchIntroduceActivity and routes taps on the back arrow to its onClick;
 * unbind clears the same references and the listener again.
 */
package com.dornenex.healthu.business.watch.introduce;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class ScanWatchIntroduceActivity_ViewBinding implements Unbinder {
    public ScanWatchIntroduceActivity activity;
    public View ivLeftView;

    @UiThread
    public ScanWatchIntroduceActivity_ViewBinding(ScanWatchIntroduceActivity activity, View view) {
        this.activity = activity;

        // The description string appears only in the exception thrown when the layout lacks this
        // view.
        View view2 = Utils.findRequiredView(view, R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
        activity.iv_Left = Utils.castView(view2, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // Kept so unbind can remove the click listener later.
        ivLeftView = view2;
        // The debouncing listener ignores taps that come right after one it just handled, so a
        // rapid double tap does not call onClick twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });


        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        activity.webView = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.webView, "field 'webView'", WebView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ScanWatchIntroduceActivity activity = this.activity;
        if (activity == null) {
            // A second call to unbind fails here, because the first call cleared the activity
            // reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.iv_Left = null;
        activity.tv_title = null;
        activity.webView = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
