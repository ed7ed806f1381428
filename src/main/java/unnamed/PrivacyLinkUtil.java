package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dornenex.gplus.R;

/**
 * The login screen's consent line: the names of the privacy policy and the user agreement in it
 * open PrivacyActivity, which shows the page.
 */
public class PrivacyLinkUtil {

    public static final String PRIVACY_ACTIVITY = "com.dornenex.healthu.ui.activity.PrivacyActivity";

    /** "I agree to" + the user agreement + the privacy policy, both links. */
    public static CharSequence buildPrivacyText(Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.privacy_to));
        text.append(link(context, context.getString(R.string.User_Privacy_Policy), true));
        text.append(" ");
        text.append(link(context, context.getString(R.string.privacy_)));
        return text;
    }

    /** Makes the privacy policy's name in text a link (the whole text when the name isn't in it). */
    public static void setPrivacyLinks(String text, Context context, TextView textView) {
        SpannableString spannable = new SpannableString(text);
        String name = context.getString(R.string.privacy_to_).trim();
        int start = text.indexOf(name);
        int end = start < 0 ? text.length() : start + name.length();
        spannable.setSpan(span(context, false), Math.max(start, 0), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static CharSequence link(Context context, String label) {
        return link(context, label, false);
    }

    public static CharSequence link(Context context, String label, boolean userAgreement) {
        SpannableString spannable = new SpannableString(label);
        spannable.setSpan(span(context, userAgreement), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static ClickableSpan span(Context context, boolean userAgreement) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClassName(context, PRIVACY_ACTIVITY);
                intent.putExtra("isUserAgree", userAgreement);
                if (!(widget.getContext() instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                widget.getContext().startActivity(intent);
            }
        };
    }
}
