package unnamed;

import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The web page screen's navigation events from the page (the 6xx codes): EVENT_BACK goes back in
 * the page's history, or closes the screen at its start; EVENT_RELOAD loads the page again. Made
 * when the screen shows, released when it hides.
 */
public class JsEventHandler {

    public static final String EVENT_BACK = "600";
    public static final String EVENT_RELOAD = "601";

    public final Activity activity;
    public final WebView webView;
    private final List<Disposable> subscriptions = new ArrayList<>();

    public JsEventHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        subscriptions.add(H5EventBus.register(EVENT_BACK).subscribe(event -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (activity != null) {
                activity.finish();
            }
        }));
        subscriptions.add(H5EventBus.register(EVENT_RELOAD).subscribe(event -> {
            if (webView != null) {
                webView.reload();
            }
        }));
    }

    public void release() {
        for (Disposable subscription : subscriptions) {
            subscription.dispose();
        }
        subscriptions.clear();
        H5EventBus.unregister(EVENT_BACK);
        H5EventBus.unregister(EVENT_RELOAD);
    }
}
