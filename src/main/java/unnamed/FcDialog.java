package unnamed;

import android.content.Context;
import android.os.Handler;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;

/**
 * Asks whose a Bluetooth reading is when it doesn't plainly belong to the current user. A picked
 * user goes to the weighing screen's handler as message MSG_SELECTED_USER with {UserInfo, BodyFat}
 * as its obj (option one); Cancel drops the reading (option two).
 */
public class FcDialog extends SelectUserDialog {

    public interface OnSelectListener {
        /** A user was picked: the reading is saved as theirs. */
        void onOptionOne();

        /** The reading is dropped. */
        void onOptionTwo();
    }

    public final BodyFat bodyFat;
    public OnSelectListener onSelectListener;

    public FcDialog(Context context, Handler handler, int themeResId, BodyFat bodyFat) {
        super(context, handler, themeResId);
        this.bodyFat = bodyFat;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onUserPicked(UserInfo user) {
        if (handler != null) {
            handler.obtainMessage(MSG_SELECTED_USER, new Object[]{user, bodyFat}).sendToTarget();
        }
        dismiss();
        if (onSelectListener != null) {
            onSelectListener.onOptionOne();
        }
    }

    @Override
    public void onCancelPicked() {
        dismiss();
        if (onSelectListener != null) {
            onSelectListener.onOptionTwo();
        }
    }
}
