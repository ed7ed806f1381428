/*
 * Shows either a scanned scale serial code or a field for typing one, then starts binding the
 * scale over Wi-Fi. startOutTag, read from the intent, picks the mode. initData shows the matching
 * panels and seeds codeSn. The input listener keeps codeSn current as the user types. The bind
 * button calls startBindNow, which shows a loading dialog and hands codeSn to WifiScaleFlow. The
 * outcome arrives only as EventBus events, which close the dialog and either finish the screen or
 * show a hint dialog. initView registers with EventBus and onDestroy unregisters.
 */
package com.dornenex.healthu.business.wifi;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.WifiAdaptSuccessBean;
import com.dornenex.healthu.ui.widget.VerificationCodeEditText;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ConfirmListener;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.OnVerificationCodeChangedListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.WifiMatchTypeHolder;
import unnamed.WifiScaleFlow;
import unnamed.ActivityAnimUtils;
import unnamed.ActivityStack;

public class WifiScanSuccessAndAtOutSnCodeActivity extends BaseActivity implements OnVerificationCodeChangedListener {
    /**
     * Mode checks compare startOutTag only with this value, so any other value, including the
     * default 0, selects the scanned-result layout.
     */
    public static final int VALUE_TAG = 1;//0不带序列码，1=带序列码
    public static final String RESULT = "result";
    public static final String START_OUT_TAG = "startOutTag";
    public String result;
    public int startOutTag;

    public Context context;
    public Context appContext;
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_sn)
    public TextView tvSn;
    @BindView(R.id.et_at_out_sn)
    public VerificationCodeEditText etAtOutSn;
    @BindView(R.id.ll_wifi_scan_success)
    public LinearLayout llWifiScanSuccess;
    public String codeSn;

    /**
     * Static, so it outlives a single instance; onDestroy releases it only when this activity is
     * its owner.
     */
    public static Dialog loadingDialog;

    /**
     * Flag: is this Activity alive?
     */
    public boolean flagAlive = true;
    public WifiScaleFlow manager;

    /**
     * Exact length a typed code must have before the bind button acts in manual mode.
     */
    public static final int LENGtT = 16;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_scan_success;
    }

    @Override
    public void initData() {
        manager = new WifiScaleFlow(context);

        result = getIntent().getStringExtra(RESULT);
        if (result != null && !result.isEmpty()) {
            // Only CRLF pairs are removed, so "ABC\r\n" becomes "ABC" while a lone "\n" stays.
            result = result.replace("\r\n", "");
        }
        startOutTag = getIntent().getIntExtra(START_OUT_TAG, 0);
        // In manual mode (1) the input panel shows and the scanned-result panel and text hide; any
        // other value gives the reverse.
        llWifiScanSuccess.setVisibility(startOutTag == VALUE_TAG ? View.GONE : View.VISIBLE);
        llOutSnCode.setVisibility(startOutTag == VALUE_TAG ? View.VISIBLE : View.GONE);
        tvSn.setVisibility(startOutTag == VALUE_TAG ? View.GONE : View.VISIBLE);
        if (startOutTag == VALUE_TAG) {
            ActivityStack.clear();
        }
        // codeSn starts as the scanned text, or "" when there is none; in manual mode the input
        // callbacks overwrite it.
        if (result != null && !result.isEmpty()) {
            tvSn.setText(result);
            codeSn = result;

        } else {
            tvSn.setText("");
            codeSn = "";

        }
    }

    @Override
    public void initView() {
        context = this;
        appContext = getApplicationContext();
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iv_Left.setVisibility(View.VISIBLE);
        etAtOutSn.setFocusable(true);
        etAtOutSn.setFocusableInTouchMode(true);
        // Focus is requested so the code field takes typing without a tap first.
        etAtOutSn.requestFocus();
        ThemeManager.getInstance(context).applyTheme(btAtBinding);
    }

    @Override
    public void initEvent() {
        etAtOutSn.setOnVerificationCodeChangedListener(this);
    }


    @OnClick({com.dornenex.gplus.R.id.iv_Left, R.id.bt_at_binding})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == com.dornenex.gplus.R.id.iv_Left) {
            ActivityStack.remove(this);
            ActivityAnimUtils.overridePendingTransition(this, R.anim.push_left_out_al, R.anim.push_bottom_out);
        } else if (vId == R.id.bt_at_binding) {
            if (startOutTag == VALUE_TAG) {
                //带序列码
                if (codeSn != null && !TextUtils.isEmpty(codeSn) && codeSn.length() == LENGtT) {
                    startBindNow();
                }
            } else {
                startBindNow();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityStack.remove(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiAdaptSuccessBean successBean) {
        if (successBean != null) {
            int code = successBean.getCode();
            // The dialog closes for every result code, including ones that are neither bound nor
            // taken.
            closeBindingDlg();
            Logger.d("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean.toString());
            if (code == WifiScaleFlow.CODE_BOUND) {
                finish();
            } else if (code == WifiScaleFlow.CODE_TAKEN) {
                showDialog();
            }

        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A dialog owned by another instance of this screen is left alone.
        if (loadingDialog != null && loadingDialog.getOwnerActivity() == this) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 显示一个基本对话框.
     */
    private void showDialog() {

        ConfirmDialog.create(this,
                getString(R.string.wifi_hint), getString(R.string.bt_know), new ConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                    }
                }).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action != null && !action.isEmpty()) {
            Logger.d("onEvent(): action=" + action);
            if (action.equals("EVENT_STRING_ADAPTING_FAILED_TO_CLOSE")) {
                finish();
            }
        }
    }

    @Override
    public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
        // codeSn mirrors the field's whole text after each edit.
        codeSn = s.toString();
    }

    /**
     * codeSn follows every edit through onVerCodeChanged and is set again when input completes.
     */
    @Override
    public void onInputCompleted(CharSequence s) {
        codeSn = s.toString();
        Logger.w("onInputCompleted====" + s);
    }

    private void startBindNow() {
        // The dialog is shown before the empty check, so an empty code shows it and closes it at
        // once.
        showBindingDlg();
        if (codeSn == null || codeSn.isEmpty()) {
            Logger.w("startBindNow(): codeSn is null or empty");
            closeBindingDlg();
            return;
        }
        // This screen learns the outcome only through its EventBus handlers.
        manager.bindWifiScale(codeSn, false, null, WifiMatchTypeHolder.getMatchType());
    }

    private void showBindingDlg() {
        // While a dialog is already showing, repeated taps reuse it and create no second one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_net_loading, null);
        TextView tv = (TextView) view.findViewById(R.id.tvHint); // 提示文字
        String hint = getResources().getString(R.string.wifi_adapting_now);
        if (hint != null && !"".equals(hint)) {
            tv.setText(hint);// 设置加载信息
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        loadingDialog = new Dialog(context, R.style.dialogStyle);// 创建自定义样式dialog
        // The owner lets onDestroy recognise the dialog as its own.
        loadingDialog.setOwnerActivity(this);
        loadingDialog.setCancelable(true);// 是否可以按“返回键”消失
        loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // Between onPause and onResume the dialog is built but not shown.
        if (flagAlive) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框.
     */
    private void closeBindingDlg() {
        // Only dismissed here; the static reference is dropped in onDestroy.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        flagAlive = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so a dialog request arriving during pause is not shown.
        flagAlive = false;
        super.onPause();
    }

    @BindView(R.id.bt_at_binding)
    public Button btAtBinding;
    @BindView(R.id.ll_out_sn_code)
    public LinearLayout llOutSnCode;
}
