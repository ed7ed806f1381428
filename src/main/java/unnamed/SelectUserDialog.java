/*
 * Built entirely in code when constructed. It takes a snapshot of the account's users, lists their
 * names, and sends the tapped user back through the caller's Handler. It never dismisses itself on
 * a pick. Cancel only dismisses and sends nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whose measurement this is: one row per user of the account. The picked user goes to the
 * screen's handler as message MSG_SELECTED_USER with the UserInfo as its obj.
 */
public class SelectUserDialog extends Dialog {

    /**
     * The screen's Handler must test msg.what against this value and cast msg.obj to UserInfo.
     */
    public static final int MSG_SELECTED_USER = 5001;

    public final Handler handler;
    /**
     * The order must match the names list, because a tapped row's position indexes straight into
     * this list.
     */
    public final List<UserInfo> users = new ArrayList<>();

    public SelectUserDialog(Context context, Handler handler, int themeResId) {
        super(context, themeResId);
        this.handler = handler;
        // Read once here, so users added later do not show until a new dialog is built. A null
        // result leaves an empty list with no rows.
        List<UserInfo> all = UserInfoDbManager.getInstance().queryAllUsers();
        if (all != null) {
            users.addAll(all);
        }
        // Turns 16 dp into pixels for the current screen. For example, a density of 2.0 gives 32
        // px of padding and title spacing.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(context);
        title.setText(R.string.mvp_select_user_title);
        title.setTextSize(18);
        title.setTextColor(0xFF222222);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, padding);
        content.addView(title);

        List<String> names = new ArrayList<>();
        for (UserInfo user : users) {
            names.add(user.getUserName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // Position 0 is the first name added below, which is the same user as users.get(0).
        list.setOnItemClickListener((parent, view, position, id) -> onUserPicked(users.get(position)));
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button cancel = new Button(context);
        cancel.setText(R.string.mvp_cancel);
        cancel.setOnClickListener(v -> onCancelPicked());
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
    }

    /** Hands the picked user to the screen, which closes the dialog. */
    public void onUserPicked(UserInfo user) {
        // With no handler, tapping a row does nothing and the dialog stays open.
        if (handler != null) {
            handler.obtainMessage(MSG_SELECTED_USER, user).sendToTarget();
        }
    }

    public void onCancelPicked() {
        dismiss();
    }
}
