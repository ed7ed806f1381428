/*
 * Keeps texts and flags in fields and copies them to the views in refresh, which every setter
 * calls. Before onCreate the views are null and refresh returns at once, so values set early are
 * applied when onCreate finds the views. The setters return the dialog for chaining, and the
 * aliases all route to setTitle, setMessage, setConfirmText or setCancelText. Without a close
 * listener either button just dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornenex.gplus.R;

/**
 * The app's two-button dialog: a title, a message, a cancel and a confirm button. Either button
 * reports to the CloseListener with confirm false or true; the listener decides whether the
 * dialog closes. An empty title or message is hidden.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface CloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView confirmView;
    public CharSequence title;
    public CharSequence message;
    public CharSequence cancelText;
    public CharSequence confirmText;
    /**
     * Starts true, so the confirm button is enabled until setConnected(false) is called.
     */
    public boolean connected = true;
    /** Only the confirm button shows. */
    public boolean singleButton;
    public CloseListener closeListener;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        titleView = findViewById(R.id.common_dialog_title);
        messageView = findViewById(R.id.common_dialog_message);
        cancelView = findViewById(R.id.common_dialog_cancel);
        confirmView = findViewById(R.id.common_dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Applies values set before the dialog was created, whose setters' refresh calls found no
        // views.
        refresh();
    }

    public void refresh() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // An empty button text keeps the layout's label rather than blanking the button.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        // A disabled view gets no clicks, so onClick reports confirm only while connected is true.
        confirmView.setEnabled(connected);
        // singleButton has no setter, so changing it after onCreate shows only at the next
        // refresh.
        cancelView.setVisibility(singleButton ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel.
        boolean confirm = v.getId() == R.id.common_dialog_confirm;
        if (closeListener != null) {
            // With a listener set, the dialog stays open unless the listener dismisses it.
            closeListener.onClose(this, confirm);
        } else {
            dismiss();
        }
    }

    /**
     * Overrides Dialog.setTitle without calling it, so the title goes to the layout's title view
     * instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        refresh();
    }

    public CommonDialog setTitleText(CharSequence title) {
        setTitle(title);
        return this;
    }

    public CommonDialog setMessage(CharSequence message) {
        this.message = message;
        refresh();
        return this;
    }

    public CommonDialog setMessageText(CharSequence message) {
        return setMessage(message);
    }

    public CommonDialog setContent(CharSequence content) {
        return setMessage(content);
    }

    public CommonDialog setContentText(CharSequence content) {
        return setMessage(content);
    }

    /** The confirm button's text. */
    public CommonDialog setConfirmText(CharSequence text) {
        this.confirmText = text;
        refresh();
        return this;
    }

    public CommonDialog setPositiveText(CharSequence text) {
        return setConfirmText(text);
    }

    public CommonDialog setButtonText(CharSequence text) {
        return setConfirmText(text);
    }

    /** The cancel button's text. */
    public CommonDialog setCancelText(CharSequence text) {
        this.cancelText = text;
        refresh();
        return this;
    }

    public CommonDialog setNegativeText(CharSequence text) {
        return setCancelText(text);
    }

    public CommonDialog setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    /** The confirm button works only while the scale is connected. */
    public void setConnected(boolean connected) {
        this.connected = connected;
        refresh();
    }
}
