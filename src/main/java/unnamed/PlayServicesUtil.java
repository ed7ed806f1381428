/*
 * Static entry points that pass straight through to PlayServicesUtilBase. The exception is the
 * error dialog, which may swap the error code before asking PlayServicesDialogs for a dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

/**
 * Static helpers that forward to {@link PlayServicesUtilBase}.
 */
public final class PlayServicesUtil extends PlayServicesUtilBase {

    @Deprecated
    public static boolean isUserRecoverableError(int errorCode) {
        return PlayServicesUtilBase.isUserRecoverableError(errorCode);
    }

    @Deprecated
    public static Dialog getErrorDialog(int errorCode, Activity activity,
            int requestCode) {
        // Builds the same dialog with no cancel listener.
        return getErrorDialogWithListener(errorCode, activity, requestCode,
                /*cancelListener=*/ null);
    }

    @Deprecated
    public static Dialog getErrorDialogWithListener(int errorCode, Activity activity,
            int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // When the base reports an update in progress for this activity and code, the dialog is
        // built for code 18, whatever code the caller passed.
        if (PlayServicesUtilBase.isUpdating(activity, errorCode)) {
            errorCode = 18;
        }
        return PlayServicesDialogs.getInstance()
                .getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }

    public static Resources getRemoteResources(Context context) {
        return PlayServicesUtilBase.getRemoteResources(context);
    }

    @Deprecated
    public static int getPlayServicesAvailable(Context context) {
        return PlayServicesUtilBase.getPlayServicesAvailable(context);
    }
}
