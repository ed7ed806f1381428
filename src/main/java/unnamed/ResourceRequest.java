package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** A load of a bundled picture (an animation resource) being set up. */
public class ResourceRequest<T> {

    public final ImageRequest request;

    public ResourceRequest(ImageRequest request) {
        this.request = request;
    }

    public ResourceRequest<T> setDiskCacheStrategy(DiskCacheStrategy strategy) {
        request.diskCacheStrategy(strategy);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
