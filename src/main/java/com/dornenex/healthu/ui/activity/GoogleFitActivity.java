/*
 * Lets the user turn Google Fit recording of weight and heart rate on or off with one toggle-like
 * button, and saves the choice under the "isChecked" preference. initData first confirms that
 * Google Play services are available, then restores the button from that preference. A click goes
 * through startRequestPermissions, which either flips the stored flag off or asks for Fit
 * permissions and then subscribes. The OAuth result comes back in onActivityResult, and a denied
 * result or any subscription failure resets the flag, so the preference, the isChecked field and
 * the button look move together. errDlg holds any Play services error dialog until back, destroy
 * or a newer error closes it.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.fitness.data.DataType;
import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;
import com.google.android.gms.tasks.OnFailureListener;
import unnamed.FitPermissionHelper;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.fitness.FitnessOptions;
import unnamed.NetworkUtil;
import com.google.android.gms.common.GooglePlayServicesUtil;
import unnamed.PreferenceUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import unnamed.ToastUtils;

public class GoogleFitActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.tb_goolefit)
    public LinearLayout tbGoolefit;
    @BindView(com.dornenex.healthu.R.id.tb_goolefit_textview)
    public TextView tbGoolefitText;
    /**
     * In-memory copy of the stored "isChecked" preference; it is reloaded before each decision and
     * cleared together with the preference on failure or denial.
     */
    public boolean isChecked;

    @Override
    public void initData() {
        isChecked = (boolean) PreferenceUtil.get(this, "isChecked", false);
        // When Play services are missing, getGoogleFitService may already have shown an error
        // dialog or finished the screen; the button just shows the off state.
        if (!getGoogleFitService()) {
            setButtonBackground(false);
        } else {
            if (FitPermissionHelper.getAccount(GoogleFitActivity.this) != null) {
                FitPermissionHelper.checkAccount(FitPermissionHelper.getAccount(GoogleFitActivity.this));
            }
            // Fit is shown as on only when the account check passes and the user had turned it on
            // before; subscribing again here renews the recording subscriptions for both data
            // types.
            boolean is3 = FitPermissionHelper.checkAccount(FitPermissionHelper.getAccount(GoogleFitActivity.this));
            if (is3 && isChecked) {
                subscriptionData();
                setButtonBackground(true);
            } else {
                setButtonBackground(false);
            }
        }
    }

    @Override
    public void initEvent() {
        tbGoolefit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        ivTitleShare.setVisibility(View.GONE);
        tvTitle.setText(com.dornenex.healthu.R.string.goole_fit);
    }

    @Override
    public void onBackPressed() {
        closeErrDlg();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dornenex.healthu.R.id.tb_goolefit:
                startRequestPermissions();
                break;

        }
    }

    @Override
    public void onDestroy() {
        closeErrDlg();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_OAUTH is the code passed to requestPermissions in startRequestPermissions. Any
        // result other than RESULT_OK, such as the user cancelling, undoes the on state that was
        // already stored and shown before the request.
        if (requestCode == REQUEST_OAUTH) {
            if (resultCode == RESULT_OK) {
                subscriptionData();
            } else {
                isChecked = false;
                PreferenceUtil.put(GoogleFitActivity.this, "isChecked", false);
                setButtonBackground(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_googlefit;
    }

    /**
     * Dismisses and drops the current error dialog, if any, so an old dialog is not left showing
     * or shown twice; it is called before a new dialog replaces it and on back and destroy.
     */
    private void closeErrDlg() {
        if (errDlg != null) {
            if (errDlg.isShowing()) {
                errDlg.dismiss();
            }
            errDlg = null;
        }
    }

    /**
     * Returns true only when isGooglePlayServicesAvailable reports SUCCESS. Otherwise a
     * user-recoverable status shows the library's error dialog, tagged with
     * REQUEST_GOOGLE_PLAY_SERVICES, and any other status closes the screen; both of those paths
     * return false.
     */
    private boolean getGoogleFitService() {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(GoogleFitActivity.this) != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(GooglePlayServicesUtil.isGooglePlayServicesAvailable(GoogleFitActivity.this))) {
                // 处理错误dialog
                closeErrDlg();
                errDlg = GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(GoogleFitActivity.this),
                        GoogleFitActivity.this, REQUEST_GOOGLE_PLAY_SERVICES);
                if (null != errDlg) {
                    errDlg.show();
                }
            } else {
                finish();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * true gives the on look (pressed background, white text, sign-out label); false gives the
     * disabled background, dark text and sign-in label.
     */
    private void setButtonBackground(boolean isClose) {
        tbGoolefit.setBackgroundResource(isClose ? com.dornenex.healthu.R.mipmap.btn_google_signin_dark_pressed_xhdpi : com.dornenex.healthu.R.mipmap.btn_google_signin_dark_disabled_xhdpi);
        tbGoolefitText.setTextColor(getResources().getColor(isClose ? com.dornenex.healthu.R.color.white : com.dornenex.healthu.R.color.text_black_dark));
        tbGoolefitText.setText(isClose ? com.dornenex.healthu.R.string.sign_out_with_google : com.dornenex.healthu.R.string.sign_in_with_google);
    }

    /**
     * Toggles Fit against the stored flag rather than the field. Example: stored false gives
     * checked true, so true is saved and the on look is shown before permissions are known. If the
     * account already has fitnessOptions, subscriptionData runs now; otherwise the permission
     * screen opens and onActivityResult completes the step. Stored true simply saves false and
     * shows off.
     */
    private void startRequestPermissions() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            isChecked = (boolean) PreferenceUtil.get(this, "isChecked", false);
            boolean checked = !isChecked;
            if (checked) {
                // When Play services report a user-recoverable problem, the toggle stays off and
                // nothing is stored.
                if (GooglePlayServicesUtil.isUserRecoverableError(GooglePlayServicesUtil.isGooglePlayServicesAvailable(GoogleFitActivity.this))) {
                    setButtonBackground(false);
                } else {
                    PreferenceUtil.put(GoogleFitActivity.this, "isChecked", checked);
                    setButtonBackground(checked);
                    if (FitPermissionHelper.hasPermissions(FitPermissionHelper.getAccount(this), fitnessOptions)) {
                        subscriptionData();
                    } else {
                        FitPermissionHelper.requestPermissions(
                                this,
                                REQUEST_OAUTH,
                                FitPermissionHelper.getAccount(this),
                                fitnessOptions);
                    }
                }
            } else {
                PreferenceUtil.put(GoogleFitActivity.this, "isChecked", checked);
                setButtonBackground(checked);
            }
        } else {
            // Without network nothing changes: the button is redrawn from the in-memory flag and
            // an error toast is shown.
            setButtonBackground(isChecked);
            ToastUtils.showLongText(context, getString(com.dornenex.healthu.R.string.netError));
        }
    }

    private final static int REQUEST_GOOGLE_PLAY_SERVICES = 2;
    public Dialog errDlg;
    private final static int REQUEST_OAUTH = 1;
    /**
     * Scope requested from the account: weight and heart rate, each with access 1 and 0, which
     * FitnessOptions defines as write and read.
     */
    public FitnessOptions fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, 1)
            .addDataType(DataType.TYPE_WEIGHT, 0)
            .addDataType(DataType.TYPE_HEART_RATE_BPM, 1)
            .addDataType(DataType.TYPE_HEART_RATE_BPM, 0)
            .build();

    /**
     * Starts recording for both data types; each subscription reports its own failure.
     */
    private void subscriptionData() {
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
    }

    /**
     * Subscribes the signed-in account's recording client to one data type, and does nothing when
     * there is no account. On failure the flag, the preference and the button are all reset to off
     * and the exception text is shown in a toast, so a failure for either type turns the whole
     * feature off.
     */
    private void subscribe(final DataType dataType) {
        if (FitPermissionHelper.getAccount(this) == null) {
            return;
        }
        Task<Void> task = Fitness.getRecordingClient(this, FitPermissionHelper.getAccount(this))
                .subscribe(dataType);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (aVoid != null) {
                    aVoid.toString();
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                isChecked = false;
                PreferenceUtil.put(GoogleFitActivity.this, "isChecked", false);
                setButtonBackground(false);
                if (e != null) {
                    ToastUtils.showLongText(context, e.toString());
                }
            }
        });
    }

    /**
     * The back arrow closes the screen with the slide-out transition.
     */
    @OnClick(R.id.iv_Left)
    public void onViewClicked() {
        ActivityNavigator.finishWithSlideOut(this);
    }
}
