/*
 * Connects the developer screen's views to fields of a DeveloperActivity and sends clicks on six
 * views to that activity's single onViewClicked handler. The constructor finds each view in the
 * source hierarchy and casts it where the activity keeps a field. It then gives each clickable
 * view a debouncing listener and stores that view in this object's own fields. unbind undoes this
 * by clearing the activity's view fields, detaching every listener and dropping the stored views,
 * and it can succeed only once per binding.
 */
package com.dornenex.healthu.business.mine.developer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class DeveloperActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    public DeveloperActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners; all six are null after
     * unbind.
     */
    public View viewLeft;
    public View viewStartConnect;
    public View viewGetSsid;
    public View viewModifyServerIp;
    public View viewModifyServerDns;
    public View viewClearSsid;

    @UiThread
    public DeveloperActivity_ViewBinding(final DeveloperActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string only
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewLeft = view;
        // The debouncing listener ignores a click that arrives while a previous one is still
        // pending, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same method, and the passed view is the only
                // indication of which control fired.
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.developer_mode_id_startConnect, "field 'reStartConnectView' and method 'onViewClicked'");
        target.reStartConnectView = Utils.castView(view, com.dornenex.healthu.R.id.developer_mode_id_startConnect, "field 'reStartConnectView'", Button.class);
        viewStartConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two inputs and the following three text views get no listener, so unbind only
        // nulls the fields.
        target.inputServerIP = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.developer_mode_id_input_modifyServerIP, "field 'inputServerIP'", EditText.class);
        target.inputServerDNS = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.developer_mode_id_input_modifyServerDNS, "field 'inputServerDNS'", EditText.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.developer_mode_id_password, "field 'mPasswordView'", TextView.class);
        target.mSsidView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.developer_mode_id_ssid, "field 'mSsidView'", TextView.class);
        target.mSnView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.developer_mode_id_sn, "field 'mSnView'", TextView.class);
        // No activity field holds this view, so the binding keeps the only reference it needs to
        // detach the listener later.
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.developer_mode_id_getSSID, "method 'onViewClicked'");
        viewGetSsid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.developer_mode_id_modifyServerIP, "method 'onViewClicked'");
        viewModifyServerIp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.developer_mode_id_modifyServerDNS, "method 'onViewClicked'");
        viewModifyServerDns = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.developer_mode_id_clearSSID, "method 'onViewClicked'");
        viewClearSsid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeveloperActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the other fields are nulled, so a failure partway through still
        // makes any later unbind throw.
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.reStartConnectView = null;
        target.inputServerIP = null;
        target.inputServerDNS = null;
        target.mPasswordView = null;
        target.mSsidView = null;
        target.mSnView = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so a
        // view that outlives the activity no longer keeps the activity reachable.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewStartConnect.setOnClickListener(null);
        viewStartConnect = null;
        viewGetSsid.setOnClickListener(null);
        viewGetSsid = null;
        viewModifyServerIp.setOnClickListener(null);
        viewModifyServerIp = null;
        viewModifyServerDns.setOnClickListener(null);
        viewModifyServerDns = null;
        viewClearSsid.setOnClickListener(null);
        viewClearSsid = null;
    }
}
