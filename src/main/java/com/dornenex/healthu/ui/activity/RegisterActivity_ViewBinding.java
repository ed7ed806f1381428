/*
 * Looks up the register screen's views in a root view and stores them in the activity's fields. It
 * also wires four views (iv_Left, tvRgSend, tvConfirm, tvDeal) to the activity's single onClick
 * method. The constructor does all the lookups, and a missing id or a wrong view type fails with
 * an exception whose text uses the description string passed in. unbind reverses the work: it
 * clears the activity's fields, detaches the four listeners and drops the references this binding
 * keeps. A second unbind throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is how unbind detects that it
     * was already called.
     */
    public RegisterActivity target;
    /**
     * These four fields keep the clickable views separate from the activity's fields, so unbind
     * can still remove their listeners after it has nulled the activity's references.
     */
    public View viewIvLeft;
    public View viewTvRgSend;
    public View viewTvConfirm;
    public View viewTvDeal;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity registerActivity, View view) {
        this.target = registerActivity;
        // The description names both the field and the click method, because this one lookup
        // serves both and the text only appears in the failure message.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
        // castView reuses the view found above instead of searching the tree again, and throws if
        // the view is not an ImageView.
        registerActivity.iv_Left = Utils.castView(findRequiredView, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        this.viewIvLeft = findRequiredView;
        // DebouncingOnClickListener drops a further click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // All four click views call the same onClick, so the activity must tell them apart
                // by the id of view2.
                registerActivity.onClick(view2);
            }
        });
        // Views that need a field but no listener use findRequiredViewAsType, which does the
        // lookup and the cast in one call.
        registerActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        registerActivity.ivTitleShare = Utils.findRequiredViewAsType(view, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        registerActivity.layoutTitle = Utils.findRequiredViewAsType(view, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        // These ids come from com.dornenex.healthu.R, not the imported R. Each id must exist in the R
        // class named at its line.
        registerActivity.rgEtEmail = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.rg_et_email, "field 'rgEtEmail'", EditText.class);
        registerActivity.rgEtVerification = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.rg_et_verification, "field 'rgEtVerification'", EditText.class);
        // Same pattern as iv_Left: one lookup feeds both the field and the click listener.
        View findRequiredView2 = Utils.findRequiredView(view, com.dornenex.healthu.R.id.tv_rg_send, "field 'tvRgSend' and method 'onClick'");
        registerActivity.tvRgSend = Utils.castView(findRequiredView2, com.dornenex.healthu.R.id.tv_rg_send, "field 'tvRgSend'", TextView.class);
        this.viewTvRgSend = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                registerActivity.onClick(view2);
            }
        });
        registerActivity.rgEtUpPassword = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.rg_et_upPassword, "field 'rgEtUpPassword'", EditText.class);
        registerActivity.mCbShowPsw = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
        registerActivity.mCbShowPsw1 = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.mCbShowPsw1, "field 'mCbShowPsw1'", CheckBox.class);
        registerActivity.rgEtConfirmPassword = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.rg_et_confirmPassword, "field 'rgEtConfirmPassword'", EditText.class);
        View findRequiredView3 = Utils.findRequiredView(view, com.dornenex.healthu.R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        registerActivity.tvConfirm = Utils.castView(findRequiredView3, com.dornenex.healthu.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        this.viewTvConfirm = findRequiredView3;
        // The confirm view shares the activity's onClick with the other three click views.
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                registerActivity.onClick(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, com.dornenex.healthu.R.id.tv_Deal, "field 'tvDeal' and method 'onClick'");
        registerActivity.tvDeal = Utils.castView(findRequiredView4, com.dornenex.healthu.R.id.tv_Deal, "field 'tvDeal'", TextView.class);
        this.viewTvDeal = findRequiredView4;
        // tvDeal's listener follows the same debounced pattern and also ends in onClick.
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                registerActivity.onClick(view2);
            }
        });
        registerActivity.cbLogin = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.cb_login, "field 'cbLogin'", CheckBox.class);
        registerActivity.llLaw = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.llLaw, "field 'llLaw'", LinearLayout.class);
        registerActivity.llText = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.llText, "field 'llText'", LinearLayout.class);
        registerActivity.ll_sendMessageCode = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.ll_sendMessageCode, "field 'll_sendMessageCode'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy target to a local before nulling it, so the activity's fields can still be cleared
        // through that local.
        RegisterActivity registerActivity = this.target;
        if (registerActivity != null) {
            this.target = null;
            registerActivity.iv_Left = null;
            registerActivity.tvTitle = null;
            registerActivity.ivTitleShare = null;
            registerActivity.layoutTitle = null;
            registerActivity.rgEtEmail = null;
            registerActivity.rgEtVerification = null;
            registerActivity.tvRgSend = null;
            registerActivity.rgEtUpPassword = null;
            registerActivity.mCbShowPsw = null;
            registerActivity.mCbShowPsw1 = null;
            registerActivity.rgEtConfirmPassword = null;
            registerActivity.tvConfirm = null;
            registerActivity.tvDeal = null;
            registerActivity.cbLogin = null;
            registerActivity.llLaw = null;
            registerActivity.llText = null;
            registerActivity.ll_sendMessageCode = null;
            // Removing each listener drops the anonymous listener that holds the activity, so
            // these views stop referencing it.
            this.viewIvLeft.setOnClickListener(null);
            this.viewIvLeft = null;
            this.viewTvRgSend.setOnClickListener(null);
            this.viewTvRgSend = null;
            this.viewTvConfirm.setOnClickListener(null);
            this.viewTvConfirm = null;
            this.viewTvDeal.setOnClickListener(null);
            this.viewTvDeal = null;
            return;
        }
        // Reached only when target is already null, that is, on a second call to unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
