/*
 * Builds a CommonDialog with the comDialog style, shows it and returns it in one call.
 */
package unnamed;

import android.content.Context;

import com.dornenex.gplus.R;

public class DialogUtils {

    public static CommonDialog showDialog(Context context, String title, String msg, String cancleText, String okText, CommonDialog.CloseListener onCloseListener) {
        CommonDialog commonDialog = new CommonDialog(context, R.style.comDialog);
        commonDialog.setTitle(title);
        commonDialog.setMessage(msg);
        // cancleText goes to the positive button and okText to the negative one.
        commonDialog.setPositiveText(cancleText);
        commonDialog.setNegativeText(okText);
        commonDialog.setOnCloseListener(onCloseListener);
        commonDialog.show();
        return commonDialog;
    }
}
