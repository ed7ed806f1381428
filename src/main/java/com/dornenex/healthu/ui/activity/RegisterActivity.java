/*
 * Drives an e-mail form through server calls: first request a code, then either register or reset
 * the password. initView reads the launch extras into the mode fields. onClick validates the form
 * and sends the request. Each HTTP callback closes the loading dialog and reports the result in a
 * toast. After a successful registration, logIn stores the session and the users, then closes the
 * page. The resend timer belongs to the activity and is cancelled in onDestroy.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.UserLoginBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ActivityNavigator;
import unnamed.BodyScaleUtils;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.NetworkUtil;
import unnamed.PrivacyLinkUtil;
import unnamed.ServerApi;
import unnamed.ToastUtils;
import unnamed.UserInfoDbManager;
import unnamed.UserSessionManager;
import unnamed.ValidationUtil;

/**
 * Registers an e-mail account with a code the server mails (RegisterActivity_ViewBinding binds
 * it). Opened by LoginActivity: to register (PARAMS_LOGIN, LOGOUT_FROM_MY_FRAGMENT_TO_MAIN,
 * FLAG_WIFI_SCALE_TYPE_LOGIN), to set a new password (PARAMS_REPAIR_PASSWORD), or to register a
 * third-party sign-in that the server doesn't know yet (the "thirdLoginInfo" bundle: openId,
 * nickName, thirdType, Email). A new account is logged in at once and goes on to its profile.
 */
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public ImageView iv_Left;
    public TextView tvTitle;
    public ImageView ivTitleShare;
    public RelativeLayout layoutTitle;
    public EditText rgEtEmail;
    public EditText rgEtVerification;
    public TextView tvRgSend;
    public EditText rgEtUpPassword;
    public CheckBox mCbShowPsw;
    public CheckBox mCbShowPsw1;
    public EditText rgEtConfirmPassword;
    public TextView tvConfirm;
    public TextView tvDeal;
    public CheckBox cbLogin;
    public LinearLayout llLaw;
    public LinearLayout llText;
    public LinearLayout ll_sendMessageCode;

    /**
     * When true the screen is in reset mode: a different title, no agreement row and no agreement
     * check, forgetUserPassword in place of a register call, and send type "2" in place of "1".
     */
    public boolean repairPassword;
    /**
     * Non-null while a third-party sign-in is being registered. Its Email prefills the field,
     * register sends its openId, nickName and thirdType, and logIn marks the login as third-party.
     */
    public Bundle thirdLoginInfo;
    /**
     * Only the value 1 is acted on; it is passed on to the profile page.
     */
    public int flagLogoutFromMyFragment;
    /**
     * When true, a new account skips the profile page and the activity only returns RESULT_OK.
     */
    public boolean flagWifiScaleTypeLogin;
    /**
     * Null until a code has been sent successfully.
     */
    public CountDownTimer sendTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        repairPassword = getIntent().getBooleanExtra("PARAMS_REPAIR_PASSWORD", false);
        thirdLoginInfo = getIntent().getBundleExtra("thirdLoginInfo");
        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 0);
        flagWifiScaleTypeLogin = getIntent().getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", false);
        ivTitleShare.setVisibility(View.GONE);
        if (repairPassword) {
            tvTitle.setText(R.string.account_reset_password);
            llLaw.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.account_register);
            // The agreement text joins two strings, and the links are then applied to the trimmed
            // result.
            tvDeal.setText(getString(R.string.privacy_to) + getString(R.string.privacy_to_));
            PrivacyLinkUtil.setPrivacyLinks(tvDeal.getText().toString().trim(), this, tvDeal);
        }
        if (thirdLoginInfo != null && !TextUtils.isEmpty(thirdLoginInfo.getString("Email"))) {
            rgEtEmail.setText(thirdLoginInfo.getString("Email"));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        mCbShowPsw.setOnCheckedChangeListener(this);
        mCbShowPsw1.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the two password toggles use this listener, so any button other than mCbShowPsw
        // maps to the confirm field.
        EditText field = button == mCbShowPsw ? rgEtUpPassword : rgEtConfirmPassword;
        field.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor back at the end of the text after the input type changes.
        field.setSelection(field.getText().length());
    }

    public void onClick(View view) {
        String email = rgEtEmail.getText().toString().trim();
        int id = view.getId();
        if (id == com.dornenex.gplus.R.id.iv_Left) {
            ActivityNavigator.finishWithSlideOut(this);
        } else if (id == R.id.tv_Deal) {
            startActivity(new Intent(this, PrivacyActivity.class));
        } else if (id == R.id.tv_rg_send) {
            if (checkEmail(email)) {
                sendCode(email);
            }
        } else if (id == R.id.tv_confirm) {
            // The network check runs before any field check, so an offline user sees only this
            // message.
            if (!NetworkUtil.isConnected(this)) {
                ToastUtils.showLong(this, R.string.netError);
                return;
            }
            String code = rgEtVerification.getText().toString().trim();
            String password = rgEtUpPassword.getText().toString().trim();
            String confirm = rgEtConfirmPassword.getText().toString().trim();
            // The checks run in order and return at the first failure: e-mail, password rule,
            // empty code, mismatched confirmation, then the agreement box.
            if (!checkEmail(email) || !ValidationUtil.checkPassword(password, this)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLong(this, R.string.account_code_empty);
                return;
            }
            if (!password.equals(confirm)) {
                ToastUtils.showLong(this, R.string.account_password_differ);
                return;
            }
            // The agreement box is required only when registering, matching the row that is hidden
            // in reset mode.
            if (!repairPassword && !cbLogin.isChecked()) {
                ToastUtils.showLong(this, R.string.privacy_select);
                return;
            }
            // Each success and error path of the requests below closes this dialog.
            showLoadingDialog(getString(R.string.loginIng));
            if (repairPassword) {
                resetPassword(email, code, password, confirm);
            } else {
                register(email, password, code);
            }
        }
    }

    /**
     * Toasts and returns false for an empty address first, then for a malformed one. It guards
     * both sending a code and confirming.
     */
    private boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showLong(this, R.string.emailNotEmpty);
            return false;
        }
        if (!ValidationUtil.isEmail(email)) {
            ToastUtils.showLong(this, R.string.emailNotValid);
            return false;
        }
        return true;
    }

    /** Asks the server to mail a code; the button waits a minute before it may ask again. */
    private void sendCode(String email) {
        // Disabled before the request so repeated taps cannot send twice while it is pending;
        // every failure path enables it again.
        tvRgSend.setEnabled(false);
        ServerApi.getInstance().sendVerificationCode(email, repairPassword ? "2" : "1",
                BodyScaleUtils.getLanguageCode(this), this, new HttpCallback2() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // A body that yields no bean is reported as a network error. Any code
                        // other than 200 shows the server's msg.
                        UserLoginBean bean = JsonUtils.parseObject(response.body(), UserLoginBean.class);
                        if (bean != null && bean.getCode() == 200) {
                            ToastUtils.showLong(RegisterActivity.this, R.string.account_code_sent);
                            startSendTimer();
                        } else {
                            tvRgSend.setEnabled(true);
                            ToastUtils.showLongText(RegisterActivity.this, bean == null ? getString(R.string.netError) : bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        tvRgSend.setEnabled(true);
                        ToastUtils.showLong(RegisterActivity.this, R.string.netError);
                    }
                });
    }

    private void startSendTimer() {
        // Runs for 60000 ms with a tick every 1000 ms. The label shows the whole seconds left, so
        // 45300 ms shows 45. onFinish enables the button again.
        sendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRgSend.setText(getString(R.string.account_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvRgSend.setEnabled(true);
                tvRgSend.setText(R.string.account_send_code);
            }
        }.start();
    }

    private void register(String email, String password, String code) {
        // Both register requests share this callback. Only code 200 leads to logIn, with the email
        // and password that were typed.
        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                closeLoadingDialog();
                UserLoginBean bean = JsonUtils.parseObject(response.body(), UserLoginBean.class);
                if (bean == null || bean.getCode() != 200) {
                    ToastUtils.showLongText(RegisterActivity.this, bean == null ? getString(R.string.registerFail2) : bean.getMsg());
                    return;
                }
                logIn(email, password, bean);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                closeLoadingDialog();
                ToastUtils.showLong(RegisterActivity.this, R.string.netError);
            }
        };
        // A new random UUID is made for each attempt and sent as the new account's uid.
        String uid = UUID.randomUUID().toString();
        if (thirdLoginInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("email", email);
            map.put("password", password);
            map.put("emailCode", code);
            map.put("openId", thirdLoginInfo.getString("openId"));
            map.put("nickName", thirdLoginInfo.getString("nickName"));
            map.put("thirdType", thirdLoginInfo.getString("thirdType"));
            ServerApi.getInstance().user3rdRegisterLogin(this, map, callback);
        } else {
            ServerApi.getInstance().addRegisterUser(uid, email, password, code, this, callback);
        }
    }

    /** The new account is logged in as LoginActivity does it, then its profile is filled in. */
    private void logIn(String email, String password, UserLoginBean bean) {
        // The previous session is cleared before any login state is written.
        UserSessionManager.getInstance().reset();
        settingManager.setLoggedIn(true);
        settingManager.setThirdPartyLogin(thirdLoginInfo != null);
        settingManager.setLoginEmail(email);
        settingManager.setLoginPassword(password);
        settingManager.setLoginFlag(false);
        UserLoginBean.ObjBean obj = bean.getObj();
        // Users are saved only when the response carries obj and a father. Otherwise only the
        // login flags above are stored.
        if (obj != null && obj.getFather() != null) {
            UserInfo main = BodyScaleUtils.toUserInfo(obj.getFather());
            settingManager.setMainUserUid(main.getUid());
            BodyScaleUtils.applyUserInfo(settingManager, main);
            UserInfoDbManager.getInstance().saveMainUser(main);
            List<UserInfo> sons = BodyScaleUtils.toUserInfoList(obj.getSon());
            UserInfoDbManager.getInstance().saveSubUsers(sons);
            settingManager.setCurrentUserUid(main.getUid());
        }
        ToastUtils.showLongText(this, getString(R.string.account_register_success));
        // Only when the profile page opens does the value 1 of flagLogoutFromMyFragment travel on
        // to it.
        if (!flagWifiScaleTypeLogin) {
            Intent profile = new Intent(this, UserInfoEditActivity.class);
            profile.putExtra("FLAG_REGISTER_NEW_USER", true);
            profile.putExtra("UPDATE_ADD_DELETE_USER", 1);
            if (flagLogoutFromMyFragment == 1) {
                profile.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_REGISTER_TO_MAIN", 1);
            }
            startActivity(profile);
        }
        // Runs on both branches, so the caller always gets RESULT_OK after a registration.
        setResult(RESULT_OK);
        finish();
    }

    private void resetPassword(String email, String code, String password, String confirm) {
        // On success it finishes without setting a result. On failure the page stays open so the
        // user can retry.
        ServerApi.getInstance().forgetUserPassword(email, code, password, confirm, this, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                closeLoadingDialog();
                UserLoginBean bean = JsonUtils.parseObject(response.body(), UserLoginBean.class);
                if (bean != null && bean.getCode() == 200) {
                    ToastUtils.showLong(RegisterActivity.this, R.string.account_password_reset);
                    finish();
                } else {
                    ToastUtils.showLongText(RegisterActivity.this, bean == null ? getString(R.string.netError) : bean.getMsg());
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                closeLoadingDialog();
                ToastUtils.showLong(RegisterActivity.this, R.string.netError);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating tvRgSend after the activity is gone.
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        super.onDestroy();
    }
}
