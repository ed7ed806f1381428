/*
 * Wraps the Glide request builder that ImageLoader.load makes. Each option call forwards to that
 * one builder and returns this, so calls chain, and into(view) hands the builder its target view.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** One picture load being set up; into(view) starts it. */
public class ImageRequest {

    public final DrawableRequestBuilder<?> builder;

    public ImageRequest(DrawableRequestBuilder<?> builder) {
        this.builder = builder;
    }

    public ImageRequest placeholder(int resourceId) {
        builder.placeholder(resourceId);
        return this;
    }

    public ImageRequest error(int resourceId) {
        builder.error(resourceId);
        return this;
    }

    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        builder.diskCacheStrategy(strategy);
        return this;
    }

    public ImageRequest dontAnimate() {
        builder.dontAnimate();
        return this;
    }

    /**
     * Another name for dontAnimate; both reach the same single builder call.
     */
    public ImageRequest noAnimate() {
        return dontAnimate();
    }

    public <T> ResourceRequest<T> asResource() {
        return new ResourceRequest<>(this);
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
