package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;

/**
 * Pictures into image views, through Glide: the one-call loads (a URL or path with a placeholder)
 * and a request to set up step by step (with(context).load(...) then placeholder, error, cache,
 * into).
 */
public class ImageLoader {

    public final Context context;
    public final RequestManager glide;

    private static RequestManager appRequestManager;

    public ImageLoader(Context context) {
        this.context = context;
        this.glide = requestManager(context);
    }

    /**
     * A request manager that lives as long as the app, like the one Glide gives an application
     * context. (Glide.with also checks for the old support-library activity types, which this
     * AndroidX app doesn't ship.)
     */
    public static RequestManager requestManager(Context context) {
        synchronized (ImageLoader.class) {
            if (appRequestManager == null) {
                Lifecycle lifecycle = listener -> listener.onStart();
                RequestManagerTreeNode noChildren = Collections::emptySet;
                appRequestManager = new RequestManager(context.getApplicationContext(), lifecycle, noChildren);
            }
            return appRequestManager;
        }
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader withActivity(Activity activity) {
        return new ImageLoader(activity);
    }

    /** For the caches only. */
    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context.getApplicationContext());
    }

    public ImageRequest load(int resourceId) {
        return new ImageRequest(glide.load(resourceId));
    }

    public ImageRequest load(String url) {
        return new ImageRequest(glide.load(url));
    }

    public ImageRequest loadUrl(String url) {
        return load(url);
    }

    /** Must not run on the main thread. */
    public void clearDiskCache() {
        Glide.get(context).clearDiskCache();
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }

    public static void load(Context context, String url, ImageView view) {
        with(context).load(url).into(view);
    }

    public static void load(Context context, String url, int placeholder, ImageView view) {
        ImageRequest request = with(context).load(url);
        request.placeholder(placeholder);
        request.error(placeholder);
        request.into(view);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView view) {
        load(context, url, placeholder, view);
    }

    /** Frees the memory cache when a picture-heavy screen closes. */
    public static void clear(Context context) {
        Glide.get(context).clearMemory();
    }
}
