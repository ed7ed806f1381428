/*
 * Builds mail or share intents, wraps each in an untitled chooser and launches it through start.
 * sendEmail puts the address in a mailto URI, while sendFile attaches the file as a content URI
 * and grants the receiving app read access to it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a mail or a file to the user's mail or share app. Files go out through the app's
 * FileProvider (authority: package name + ".fileprovider").
 */
public class EmailUtil {

    public static void sendEmail(Context context, String to, String body) {
        // A null address gives a bare mailto: with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, Intent.createChooser(intent, null));
    }

    public static void sendFile(Context context, String to, File file) {
        // FileProvider throws IllegalArgumentException for a file outside its configured paths,
        // and this call is outside start's try.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        if (to != null && !to.isEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, null));
    }

    public static void share(Context context, String to, File file) {
        sendFile(context, to, file);
    }

    public static void start(Context context, Intent intent) {
        // A non-activity context needs a new task, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failure, such as no app to handle the intent, is only logged; the caller gets no
        // signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("EmailUtil: " + e);
        }
    }
}
