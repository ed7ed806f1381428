/*
 * Runs the sign-in screen. It reads the email and password, checks them locally and requires the
 * privacy checkbox. It may first show a warning dialog, then calls the server's email login. On
 * code 200 it stores the credentials, writes the returned main user and sub-users to the local
 * database, and moves on to the next screen. Helper methods for LinkedIn and Facebook collect an
 * open id and nickname from the provider and hand them to thirdLogin, which logs in or opens
 * RegisterActivity with those details when the server reports the account as unregistered. The
 * intent extras saved in initView decide where each successful login and each back press leads,
 * and each loading dialog opened before a request is closed in that request's callbacks.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.wifi.WifiBindStartActivity;
import com.dornenex.healthu.entity.ThirdLnErrorCode;
import com.dornenex.healthu.entity.ThirdLnGetPersonBean;
import com.dornenex.healthu.entity.ThirdLnResponseData;
import com.dornenex.healthu.entity.UserLoginBean;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISession;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAppErrorCode;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.internals.LIAppVersion;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.BodyScaleUtils;
import unnamed.CommonDialog;
import unnamed.EmailUtil;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PrivacyLinkUtil;
import unnamed.ServerApi;
import unnamed.ToastUtils;
import unnamed.UserInfoDbManager;
import unnamed.UserSessionManager;
import unnamed.ValidationUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * 返回
     */
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;

    /**
     * 邮箱
     */
    @BindView(R.id.login_et_email)
    public EditText loginEtEmail;

    /**
     * 密码
     */
    @BindView(R.id.et_password)
    public EditText etPassword;

    /**
     * 登录
     */
    @BindView(R.id.tv_login_btn)
    public TextView tvLoginBtn;

    /**
     * 修改密码
     */
    @BindView(R.id.tv_amendPwd)
    public TextView tvAmendPwd;

    /**
     * 3rd登录
     */
    @BindView(R.id.ly3rdLogin)
    public LinearLayout ly3rdLogin;

    /**
     * facebook登录
     */
    @BindView(R.id.iv_facebook)
    public ImageView iv_facebook;

    /**
     * linkedin登录
     */
    @BindView(R.id.iv_linkedin)
    public ImageView iv_linkedin;

    /**
     * Checkbox that switches the password field between masked and visible text; its listener is
     * attached in initEvent.
     */
    @BindView(R.id.mCbShowPsw)
    public CheckBox mCbShowPsw;

    /**
     * Privacy-agreement checkbox; the email login button reads isChecked() directly and refuses to
     * log in while it is unchecked.
     */
    @BindView(R.id.cb_login)
    public CheckBox cbLogin;

    @BindView(R.id.tv_Deal)
    public TextView tvDeal;//用户协议


    /**
     * 邮箱
     */
    public String mEmail;

    /**
     * 密码
     */
    public String mPassword;


    /**
     * Facebook callback manager; it is created in srcFacebookLogin and receives the Facebook
     * result in onActivityResult.
     */
    public CallbackManager fbCallbackManager;

    /**
     * LinkedIn session state cached by srcLnUpdateState: the manager, whether its session is
     * valid, and the session token, which is only replaced while the session is valid.
     */
    public LISessionManager liSessionManager;
    public boolean accessTokenValid;
    public com.linkedin.platform.AccessToken lkinAccessToken;
    /**
     * Base context saved in initView and used for toasts and SDK calls made from callbacks;
     * loginActivity holds this activity for SDK calls that need an Activity.
     */
    public Context context;
    public AccessToken fbAccessToken;
    public LoginActivity loginActivity;
    /**
     * Provider identity filled by the Facebook and LinkedIn callbacks and passed to thirdLogin;
     * only the LinkedIn profile path sets userEmail.
     */
    public String userOpenId, userNickName, userEmail;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // Setting the input type can move the cursor, so setSelection puts it back after the last
        // character of the current password.
        mCbShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Checked shows the password as visible text, unchecked masks it again.
                etPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPassword.setSelection(etPassword.getText().length());
            }
        });
    }


    @Override
    public void initView() {

        iv_Left.setVisibility(View.VISIBLE);

        // Entry flags from the launching intent; they are read later by the login callbacks, the
        // register button and onBackPressed.
        flagPerson2Main = getIntent().getIntExtra("PERSON_LOGIN_TO_MAIN", 0);

        flagLogoutFromMyFragment = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN",
                0);

        flagWifiScaleTypeLogin = getIntent().getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", false);


        // Back-arrow visibility is decided by a series of checks where later ones win. It starts
        // visible and is hidden for forced login, a splash launch, fromFlag 2 or a first-launch
        // add-user flow, but flagPerson2Main == 1 shows it again. For example, forced login
        // together with PERSON_LOGIN_TO_MAIN = 1 leaves the arrow visible.
        if (settingManager.isForceLogin() || getIntent().getBooleanExtra("PARAMS_SPLASH", false)) {
            iv_Left.setVisibility(View.GONE);
        } else {
            iv_Left.setVisibility(View.VISIBLE);

        }

        // fromFlag selects the post-login route: 0 or 2 opens MainActivity, and 1 only finishes
        // this screen.
        fromFlag = getIntent().getIntExtra("PARAMS_LOGIN", 0);
        if (fromFlag == 2) {
            iv_Left.setVisibility(View.GONE);
        }
        //新增用户标志位
        firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
        if (firstLaunchFlag == 1) {
            iv_Left.setVisibility(View.GONE);

        }
        if (flagPerson2Main == 1) {
            iv_Left.setVisibility(View.VISIBLE);
        }
        context = getBaseContext();
        loginActivity = this;
        //隐私请求
        if (BodyScaleUtils.getLanguageCode(this).equals("ja")) {
            tvDeal.setText(getString(R.string.privacy_to_));
        } else {
            tvDeal.setText(getString(R.string.privacy_to) + getString(R.string.privacy_to_));
        }
        if (BodyScaleUtils.getLanguageCode(context).equals("zh")) {
            CharSequence ss = PrivacyLinkUtil.buildPrivacyText(this);
            tvDeal.setText(ss);
            // LinkMovementMethod is what makes the clickable spans in the built privacy text
            // respond to taps.
            tvDeal.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            PrivacyLinkUtil.setPrivacyLinks(tvDeal.getText().toString().trim(), this, tvDeal);
        }
        // The third-party row is hidden, so the Facebook and LinkedIn icons inside it are not
        // shown even though the Facebook icon is set visible.
        ly3rdLogin.setVisibility(View.GONE);
        iv_facebook.setVisibility(View.VISIBLE);
        iv_linkedin.setVisibility(View.GONE);
        cbLogin.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.iv_Left, R.id.tv_login_btn, R.id.tv_amendPwd, R.id.iv_linkedin, R.id.iv_facebook, R.id.ll_regist,
            R.id.tv_Deal, R.id.iv_contact_Developer})
    public void onViewClicked(View view) {
        // Both fields are read and trimmed on every click before the switch, so checkInfo and
        // login see the values typed at the moment of the tap.
        mEmail = loginEtEmail.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_linkedin:
                showLoadingDialog(getString(R.string.linkedinloginIng));
                linkedInLogin();
                clickEventCallBack("ST07");//领英
                break;
            case R.id.iv_facebook:
                showLoadingDialog(getString(R.string.facebookloginIng));

                facebookInLogin();
                clickEventCallBack("ST08");//facebook

                break;
            case com.dornenex.gplus.R.id.iv_Left:
                //返回
                ActivityNavigator.finishWithSlideOut(this);
                // Reports the back-click event only when this screen was opened with
                // FLAG_HEELO_PAGER_TO_USER_INFO_EDIT set to 1.
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1) == 1) {
                    clickEventCallBack("ST06");
                }

                break;
            case R.id.tv_login_btn://登陆
                // The checks run in order (network, field validation, privacy checkbox) and stop
                // at the first failure with its own toast, so no request or loading dialog starts.
                if (!NetworkUtil.isConnected(this)) {
                    ToastUtils.showLong(this, R.string.netError);
                    return;
                }

                if (!checkInfo()) {
                    return;
                }
                if (!cbLogin.isChecked()) {//登录隐私协议功能
                    ToastUtils.showLong(this, R.string.privacy_select);
                    return;

                }

                // The warning dialog appears unless settings record it as confirmed or the intent
                // carries LOGIN_FLAG_FIRST. Login then runs only if the user confirms, and a
                // dismissal without confirming leaves the screen idle.
                if (!settingManager.hasConfirmedLoginWarn()&&!getIntent().getBooleanExtra("LOGIN_FLAG_FIRST",false)) {
                    showDialog(getString(R.string.loginWarn), new CommonDialog.CloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                showLoadingDialog(getString(R.string.loginIng));
                                login(mEmail, mPassword);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    showLoadingDialog(getString(R.string.loginIng));
                    login(mEmail, mPassword);
                }
                // This event is reported as soon as the button is handled, whether or not the
                // warning dialog led to a login.
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1) == 1) {
                    clickEventCallBack("ST05");
                }

                break;
            case R.id.ll_regist://注册
                Intent register = new Intent(this, RegisterActivity.class);
                // PARAMS_LOGIN = 1 tells RegisterActivity it was opened from this screen.
                register.putExtra("PARAMS_LOGIN", 1);

                // When the user arrived here after logging out from the My screen,
                // MainActivity.flagPerson2Main is set and the logout marker is forwarded to
                // registration; otherwise the register event is reported here.
                if (flagLogoutFromMyFragment == 1) {
                    MainActivity.flagPerson2Main = true;

                    register.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 1);
                } else {
                    clickEventCallBack("ST04");
                }

                //将WifiScaleType标志位传入注册界面
                register.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", flagWifiScaleTypeLogin);
                // Request code 1 pairs with onActivityResult, which finishes this screen with
                // RESULT_OK once registration returns RESULT_OK.
                ActivityNavigator.startActivityForResultGuarded(this, RegisterActivity.class, register, 1, false);
                if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1) == 1) {
                    clickEventCallBack("ST04");
                }
                break;
            case R.id.tv_amendPwd:
                //修改密码
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("PARAMS_REPAIR_PASSWORD", true);
                startActivity(intent);
                clickEventCallBack("ST09");

                break;
            case R.id.tv_Deal:
                Intent Privacy = new Intent(this, PrivacyActivity.class);
                startActivity(Privacy);
                break;
            case R.id.iv_contact_Developer:
                String[] myEmailAddress = new String[]{"info@mail.example"};
                // The contact email carries device details built by BodyScaleUtils as its body
                // text.
                String deviceInfo = BodyScaleUtils.buildDeviceInfoText(context);
                EmailUtil.sendEmail(this, myEmailAddress[0], deviceInfo);
                clickEventCallBack("ST10");
                break;
            default:
                break;
        }
    }

    private void facebookInLogin() {
    }

    private void linkedInLogin() {
    }

    /**
     * Expects onViewClicked to have set mPassword already. mEmail is reloaded from the field here,
     * and the first failing check shows its toast and returns false: empty email, then email
     * format, then the password rule inside ValidationUtil.checkPassword.
     */
    private boolean checkInfo() {
        mEmail = loginEtEmail.getText().toString();
        if (TextUtils.isEmpty(mEmail)) {
            ToastUtils.showLong(this, R.string.emailNotEmpty);
            return false;
        } else if (!ValidationUtil.isEmail(mEmail)) {
            ToastUtils.showLong(this, R.string.emailNotValid);
            return false;
        }

        if (!ValidationUtil.checkPassword(mPassword, this)) {
            return false;
        }
        return true;
    }

    /**
     * Asks LinkedIn for the basic profile and the email address; the email scope is what lets the
     * profile request return an email address.
     */
    public static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    private void login(String email, String password) {

        // The callbacks run after the request finishes, and each of them closes the loading dialog
        // opened before login was called.
        ServerApi.getInstance().userEmailLogin(email, password, this, new HttpCallback2() {

            @Override

            public void onError(HttpResponse<String> response) {

                Logger.info("net  code = " + response.code() + response.message());
                ToastUtils.showLong(LoginActivity.this, R.string.netError);
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Only a body code of 200 counts as success; a reply that parses to any other code
                // shows the login-failed toast and stays on this screen.
                UserLoginBean userLoginBean = JsonUtils.parseObject(response.body(), UserLoginBean.class);
                if (userLoginBean.getCode() == 200) {
                    // The session is reset and the login state and credentials are saved before
                    // loadUserInfo, so the stored main and current user ids belong to the new
                    // account before any next screen opens.
                    UserSessionManager.getInstance().reset();
                    settingManager.setLoggedIn(true);
                    ToastUtils.showLongText(LoginActivity.this, getString(R.string.loginSuccess));
                    settingManager.setLoginEmail(email);
                    settingManager.setLoginPassword(password);
                    loadUserInfo(userLoginBean);
                    //point 登录标志位重置
                    settingManager.setLoginFlag(false);

                    // Route after success: a login for the Wi-Fi scale flow returns RESULT_OK to
                    // its caller. fromFlag 0 or 2 opens MainActivity in a new task and passes the
                    // person and logout markers through its static fields. fromFlag 1 only falls
                    // through to finish().
                    if (flagWifiScaleTypeLogin) {
                        setResult(RESULT_OK);
                        ActivityNavigator.finishWithSlideOut(LoginActivity.this);
                    } else if (fromFlag == 0 || fromFlag == 2) {
                        Intent main = new Intent(LoginActivity.this, MainActivity.class);
                        if (flagPerson2Main == 1) {
                            MainActivity.flagPerson2Main = true;
                        }
                        if (flagLogoutFromMyFragment == 1) {
                            MainActivity.flagLogoutFromMyFragment = 1;
                        }

                        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(main);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else if (fromFlag == 1) {

                    }
                    LoginActivity.this.finish();
                } else {
                    ToastUtils.showLong(LoginActivity.this, R.string.loginFail);
                }
                closeLoadingDialog();
            }
        });
    }

    /**
     * Copies the login reply into local storage. The father entry becomes the main user (uid in
     * settings, profile applied, row saved), the son entries are saved as sub-users, and then the
     * first row returned by queryAllUsers becomes the current user. A null bean or null obj leaves
     * storage untouched.
     */
    public void loadUserInfo(UserLoginBean userLoginBean) {
        if (null != userLoginBean) {
            UserLoginBean.ObjBean objBean = userLoginBean.getObj();
            if (objBean != null) {
                //point 加载父信息
                UserLoginBean.ObjBean.FatherBean fatherBean = objBean.getFather();
                UserInfo uInfo = BodyScaleUtils.toUserInfo(fatherBean);
                settingManager.setMainUserUid(fatherBean.getUid());
                BodyScaleUtils.applyUserInfo(settingManager, uInfo);
                UserInfoDbManager.getInstance().saveMainUser(uInfo);
                //point 加载子信息
                List<UserInfo> localSubInfo = BodyScaleUtils.toUserInfoList(objBean.getSon());
                UserInfoDbManager.getInstance().saveSubUsers(localSubInfo);
                //point 设置默认用户id
                List<UserInfo> defaultUser = UserInfoDbManager.getInstance().queryAllUsers();
                // The current user id is only set when the database returns at least one user.
                if (null != defaultUser && !defaultUser.isEmpty()) {
                    UserInfo ui = defaultUser.get(0);
                    settingManager.setCurrentUserUid(ui.getUid());
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in results are routed by request code: one code goes to the LinkedIn session
        // manager and another to the Facebook callback manager. Only code 1 with RESULT_OK, which
        // comes back from the registration started above, finishes this screen and passes
        // RESULT_OK on.
        if (requestCode == 3672) {//linkedin回调
            LISessionManager.getInstance(context).onActivityResult(loginActivity, requestCode, resultCode, data);
        } else if (requestCode == 64206) {//facebook回调
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            ActivityNavigator.finishWithSlideOut(this);
        }
    }

    private void srcFacebookLogin() {
        // The callback must be registered before logInWithReadPermissions starts the login, so
        // that the result passed through onActivityResult reaches it. Only the public_profile
        // permission is requested.
        fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Logger.debug("LoginActivity onViewClicked(): facebook login success!");
                        // The token's user id is the default open id; the Graph "me" callback
                        // replaces it with the returned "id" when the two differ and also fills
                        // userNickName.
                        fbAccessToken = loginResult.getAccessToken();
                        if (fbAccessToken != null) {
                            userOpenId = fbAccessToken.getUserId();
                            GraphRequest.newMeRequest(
                                    fbAccessToken,
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            if (object != null) {
                                                String tmpStr = object.optString("id");
                                                if (!tmpStr.equals(userOpenId)) {
                                                    userOpenId = tmpStr;
                                                }
                                                userNickName = object.optString("name");
                                            }
                                        }
                                    });

                            // thirdType 1 marks a Facebook identity for the server.
                            thirdLogin(userOpenId, userNickName, 1);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both close the loading dialog and show different
                        // toasts, so the screen returns to idle either way.
                        Logger.debug("LoginActivity onViewClicked(): facebook login cancelled!");
                        String tip = getBaseContext().getResources().getString(R.string.login_cancelled);
                        Toast.makeText(getBaseContext(), tip, Toast.LENGTH_SHORT).show();
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Logger.debug("LoginActivity onViewClicked(): facebook login error!" + exception);
                        ToastUtils.showLongText(context, getString(R.string.netError));
                        closeLoadingDialog();
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(loginActivity, Arrays.asList("public_profile"));
    }

    private void srcLinkinLogin() {
        // Without the current LinkedIn app the loading dialog is closed, and init is still called
        // afterwards.
        if (!checkLinkInClient()){
            closeLoadingDialog();
        }
        LISessionManager.getInstance(context).init(loginActivity,
                buildScope(), new AuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        srcLnUpdateState();
                        if (accessTokenValid) {
                            srcLnGetPersonMsg();
                        } else {
                            ToastUtils.showLongText(context, getString(R.string.authFail));
                            closeLoadingDialog();
                        }
                    }
                    @Override
                    public void onAuthError(LIAuthError error) {
                        srcLnUpdateState();
                        // The SDK error's string form is parsed as JSON into ThirdLnErrorCode and
                        // mapped back to an LIAppErrorCode. USER_CANCELLED gets the cancelled
                        // toast and every other code the network-error toast.
                        ThirdLnErrorCode thirdLnErrorCode = JSON.parseObject(error.toString(), ThirdLnErrorCode.class);
                        if (LIAppErrorCode.findErrorCode(thirdLnErrorCode.getErrorCode()).equals(LIAppErrorCode.USER_CANCELLED)) {
                            ToastUtils.showLongText(context, getString(R.string.login_cancelled));
                        } else {
                            ToastUtils.showLongText(context, getString(R.string.netError));
                        }
                        Logger.error("srcLinkinLogin()->onAuthError():error=" + error.toString());
                        closeLoadingDialog();
                    }
                }, false);

    }

    private boolean checkLinkInClient() {
        if(!LIAppVersion.isLIAppCurrent(context)){
            return false;
        }
        return true;
    }

    /**
     * Re-reads the LinkedIn session. accessTokenValid always follows the session, but
     * lkinAccessToken is only overwritten when the session is valid, so an earlier token can
     * remain after it becomes invalid.
     */
    private void srcLnUpdateState() {
        liSessionManager = LISessionManager.getInstance(context);
        LISession session = liSessionManager.getSession();
        accessTokenValid = session.isValid();
        if (accessTokenValid) {
            lkinAccessToken = session.getAccessToken();
        }
    }

    /**
     * Refreshing right after clearing makes accessTokenValid report the cleared session.
     */
    private void srcLnClearSession() {
        LISessionManager.getInstance(getApplicationContext()).clearSession();
        srcLnUpdateState();
    }

    /**
     * Requests the member's id, names, email and picture. The response's string form is parsed
     * into a wrapper, and only a wrapper status of 200 leads to parsing its responseData.
     */
    private void srcLnGetPersonMsg() {
        String topCardUrl = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,formatted-name,num-connections,email-address,picture-url)";
        APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
        apiHelper.getRequest(loginActivity, topCardUrl, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse apiResponse) {
                if (apiResponse != null) {
                    ThirdLnGetPersonBean getPersonBean = JsonUtils.parseObject(apiResponse.toString(),
                            ThirdLnGetPersonBean.class);
                    if (getPersonBean != null && getPersonBean.getStatusCode() == 200) {
                        ThirdLnResponseData thirdLnResponseData = JsonUtils.parseObject(getPersonBean.getResponseData(),
                                ThirdLnResponseData.class);
                        if (thirdLnResponseData != null) {
                            userOpenId = thirdLnResponseData.getId();
                            userNickName = thirdLnResponseData.getFormattedName();
                            userEmail = thirdLnResponseData.getEmailAddress();
                            // thirdType 0 marks a LinkedIn identity; the return skips the failure
                            // toast below, and the loading dialog is left for thirdLogin to close.
                            thirdLogin(userOpenId, userNickName, 0);
                            return;
                        }
                    }
                }
                // Reached for a null response, a status other than 200 or unparseable profile
                // data, each of which ends the flow with an auth-failed toast.
                ToastUtils.showLongText(context, getString(R.string.authFail));
                closeLoadingDialog();
            }

            @Override
            public void onApiError(LIApiError apierror) {
                ToastUtils.showLongText(context, getString(R.string.netError));
                Logger.error("srcLinkinLogin()->onAuthError():error=" + apierror.toString());
                closeLoadingDialog();
            }
        });
    }

    /**
     * Server login by provider id. Code 200 logs in like the email path but saves the father's
     * email with an empty password and sets the third-party flag. Code 4047 or 4048 opens
     * RegisterActivity with the identity in a "thirdLoginInfo" bundle and keeps this screen. Any
     * other code shows the login-failed toast.
     */
    private void thirdLogin(String openId, String nickName, int thirdType) {
        ServerApi.getInstance().thirdPartyLogin(openId, thirdType, this, new HttpCallback2() {
            @Override
            public void onError(HttpResponse<String> response) {
                ToastUtils.showLong(LoginActivity.this, R.string.netError);
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                UserLoginBean userLoginBean = JsonUtils.parseObject(response.body(), UserLoginBean.class);
                int code = userLoginBean.getCode();
                if (code == 200) {
                    UserSessionManager.getInstance().reset();
                    settingManager.setThirdPartyLogin(true);
                    settingManager.setLoggedIn(true);
                    ToastUtils.showLongText(LoginActivity.this, getString(R.string.loginSuccess));
                    UserLoginBean.ObjBean objBean = userLoginBean.getObj();
                    // Storage and navigation run only when the reply carries obj, but the screen
                    // finishes on any 200 reply.
                    if (objBean != null) {
                        settingManager.setLoginEmail(objBean.getFather().getEmail());
                        settingManager.setLoginPassword("");
                        loadUserInfo(userLoginBean);
                        settingManager.setLoginFlag(false);
                        // In the Wi-Fi scale flow a third-party login opens WifiBindStartActivity
                        // directly instead of returning a result. The MainActivity route marks
                        // flagPerson2Main when either the person flag or the logout flag was set.
                        if (flagWifiScaleTypeLogin) {
                            Intent wifiStartIntent = new Intent(getApplicationContext(), WifiBindStartActivity.class);
                            startActivity(wifiStartIntent);
                        } else if (fromFlag == 0 || fromFlag == 2) {
                            Intent main = new Intent(LoginActivity.this, MainActivity.class);
                            if (flagPerson2Main == 1 || flagLogoutFromMyFragment == 1) {
                                MainActivity.flagPerson2Main = true;
                            }
                            startActivity(main);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        } else if (fromFlag == 1) {
                        }
                    }
                    LoginActivity.this.finish();
                } else if (code == 4047 || code == 4048) {//第三方未注册
                    Intent intent2Reg = new Intent(LoginActivity.this, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("openId", openId);
                    bundle.putString("nickName", nickName);
                    // thirdType is sent as a string, such as "1" for Facebook, and Email carries
                    // whatever userEmail holds at this point.
                    bundle.putString("thirdType", "" + thirdType);
                    bundle.putString("Email", userEmail);
                    intent2Reg.putExtra("thirdLoginInfo", bundle);
                    startActivity(intent2Reg);
                } else {
                    ToastUtils.showLong(LoginActivity.this, R.string.loginFail);
                }
                closeLoadingDialog();
            }
        });
    }

    /**
     * After the optional back event, a screen opened by logout from the My screen finishes every
     * activity in ActivityStack before the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1) == 1) {
            clickEventCallBack("ST06");
        }

        if (flagLogoutFromMyFragment == 1) {
            ActivityStack.getInstance().finishAll();
        }
        super.onBackPressed();
    }

    /**
     * Registered for the privacy checkbox but does nothing; the login button reads the box's state
     * directly.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Inner handler holding the activity through a WeakReference and ignoring messages once it is
     * gone or finishing. Message codes -1 and 1006 close the loading dialog, 3 shows the
     * auth-cancelled toast, 2 shows the auth-failed toast, and other codes are ignored.
     */
    public class LoginHandler extends Handler {
        public WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity loginActivity = activityRef.get();
            if (loginActivity == null || loginActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case -1:
                case 1006: {
                    closeLoadingDialog();
                    break;
                }
                case 3: {
                    ToastUtils.showLongText(LoginActivity.this, getString(R.string.authCancel));
                    break;
                }
                case 2: {
                    ToastUtils.showLongText(LoginActivity.this, getString(R.string.authFail));
                    break;
                }
            }
        }
    }

    /**
     * These initializers run while the activity is constructed, so handler is bound to this
     * instance before any lifecycle call, and the flags start at their defaults until initView
     * reads the intent.
     */
    public boolean flagWifiScaleTypeLogin = false;
    public LoginHandler handler = new LoginHandler(this);
    public int fromFlag;
    public int flagPerson2Main = 0;
    public int firstLaunchFlag = 0;
    public int flagLogoutFromMyFragment = 0;

}
