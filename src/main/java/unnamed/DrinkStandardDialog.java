/*
 * Builds its whole layout in code in the constructor, with no layout resource: a white vertical
 * column holding a title, a message and a full-width OK button. The caller supplies the theme.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;

/** Tells the user that today's water goal is reached; OK closes it. */
public class DrinkStandardDialog extends Dialog {

    public DrinkStandardDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 24 dp turned into pixels and truncated; for example, density 2.75 gives 66 px. Half of
        // that spaces the message from the title and the button.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(context);
        title.setText(R.string.mvp_drink_standard_title);
        title.setTextSize(20);
        title.setTextColor(0xFF222222);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView message = new TextView(context);
        message.setText(R.string.mvp_drink_standard_message);
        message.setTextColor(0xFF555555);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(message);

        Button ok = new Button(context);
        ok.setText(R.string.mvp_ok);
        // OK only dismisses. Touching outside also closes the dialog, so closing it runs nothing
        // else.
        ok.setOnClickListener(v -> dismiss());
        content.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Both show methods just call show().
     */
    public void showDialog() {
        show();
    }

    public void showDrinkDialog() {
        show();
    }
}
