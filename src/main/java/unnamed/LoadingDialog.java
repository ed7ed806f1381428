/*
 * Keeps one lazily created instance that shows a loading Dialog: show reuses a visible dialog by
 * changing its hint and otherwise inflates a new view and dialog, while setHint and dismiss act
 * only on a dialog that is showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.gplus.R;

public class LoadingDialog {

    public static LoadingDialog instance;
    public Dialog dialog;
    public TextView hintView;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 更新弹框提示语
     */
    public void setHint(String msg) {
        if (hintView != null && msg!=null && !msg.isEmpty()) {
            if (dialog != null && dialog.isShowing()) {
                hintView.setText(msg);
            }
        }
    }

    /**
     * 显示网络加载 Dialog
     * @param hint    如为null或空字符串，不显示提示
     */
    public void show(Context context, String hint) {
        if (dialog != null && dialog.isShowing() && hintView != null) {
            // setHint ignores null or empty text, so a repeated call without a hint keeps the
            // current message.
            setHint(hint);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_net_loading, null);
            hintView = (TextView) view.findViewById(R.id.tvHint);
            // With no hint the view keeps the visibility set in the layout; only a non-empty hint
            // forces it to be visible.
            if (hintView != null && !TextUtils.isEmpty(hint)) {
                hintView.setText(hint);
                hintView.setVisibility(View.VISIBLE);
            }

            dialog = new Dialog(context, R.style.dialogStyle);
            // The back key can cancel the dialog, but taps outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.show();
        }
    }
}
