/*
 * Binds the login screen's views to LoginActivity's fields and sends clicks on eight of them to
 * the activity's single onViewClicked handler. The constructor looks up each view in the source
 * hierarchy and stores it on the target. Views that take clicks are also kept in this class's own
 * view fields so that unbind can detach their listeners. unbind may run only once: it clears the
 * target's fields and the stored views, and a second call throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Null means the bindings are already cleared, and unbind
     * then throws IllegalStateException.
     */
    public LoginActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. ll_regist and
     * iv_contact_Developer appear only here, because the activity has no field for them.
     */
    public View viewIvLeft;
    public View viewTvLoginBtn;
    public View viewTvAmendPwd;
    public View viewIvFacebook;
    public View viewIvLinkedin;
    public View viewTvDeal;
    public View viewLlRegist;
    public View viewIvContactDeveloper;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is handled in four steps: find it, cast
        // it into the activity field, remember it, then attach a listener.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so a
        // rapid double tap normally reaches onViewClicked once. Each listener passes the clicked
        // view on so the handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in a single typed call.
        target.loginEtEmail = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.login_et_email, "field 'loginEtEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onViewClicked'");
        target.tvLoginBtn = Utils.castView(view, com.dornenex.healthu.R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
        viewTvLoginBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_amendPwd, "field 'tvAmendPwd' and method 'onViewClicked'");
        target.tvAmendPwd = Utils.castView(view, com.dornenex.healthu.R.id.tv_amendPwd, "field 'tvAmendPwd'", TextView.class);
        viewTvAmendPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCbShowPsw = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mCbShowPsw, "field 'mCbShowPsw'", CheckBox.class);
        target.ly3rdLogin = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ly3rdLogin, "field 'ly3rdLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_facebook, "field 'iv_facebook' and method 'onViewClicked'");
        target.iv_facebook = Utils.castView(view, com.dornenex.healthu.R.id.iv_facebook, "field 'iv_facebook'", ImageView.class);
        viewIvFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_linkedin, "field 'iv_linkedin' and method 'onViewClicked'");
        target.iv_linkedin = Utils.castView(view, com.dornenex.healthu.R.id.iv_linkedin, "field 'iv_linkedin'", ImageView.class);
        viewIvLinkedin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbLogin = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.cb_login, "field 'cbLogin'", CheckBox.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_Deal, "field 'tvDeal' and method 'onViewClicked'");
        target.tvDeal = Utils.castView(view, com.dornenex.healthu.R.id.tv_Deal, "field 'tvDeal'", TextView.class);
        viewTvDeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click handler is bound here. The activity has no field for this view, so the
        // reference lives only in viewLlRegist.
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.ll_regist, "method 'onViewClicked'");
        viewLlRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_contact_Developer, "method 'onViewClicked'");
        viewIvContactDeveloper = view;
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
        // target is cleared before anything else, so a repeated call hits the exception above
        // instead of clearing everything twice.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the old view tree.
        target.iv_Left = null;
        target.loginEtEmail = null;
        target.etPassword = null;
        target.tvLoginBtn = null;
        target.tvAmendPwd = null;
        target.mCbShowPsw = null;
        target.ly3rdLogin = null;
        target.iv_facebook = null;
        target.iv_linkedin = null;
        target.cbLogin = null;
        target.tvDeal = null;

        // Each anonymous listener captured target, so removing it stops the views from keeping the
        // activity reachable. These fields are dereferenced without null checks, which works
        // because the constructor assigned all eight.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvLoginBtn.setOnClickListener(null);
        viewTvLoginBtn = null;
        viewTvAmendPwd.setOnClickListener(null);
        viewTvAmendPwd = null;
        viewIvFacebook.setOnClickListener(null);
        viewIvFacebook = null;
        viewIvLinkedin.setOnClickListener(null);
        viewIvLinkedin = null;
        viewTvDeal.setOnClickListener(null);
        viewTvDeal = null;
        viewLlRegist.setOnClickListener(null);
        viewLlRegist = null;
        viewIvContactDeveloper.setOnClickListener(null);
        viewIvContactDeveloper = null;
    }
}
