/*
 * Keeps lists of picked images under string keys in one HashMap, reached through a lazily created
 * shared instance.
 */
package unnamed;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectCache {

    public static ImageSelectCache   instance;
    public        Map<String, List<ImageItem>> imagesByKey = new HashMap<>();

    /**
     * Creates the instance on first call and checks for null again inside the class lock before
     * creating it.
     */
    public static ImageSelectCache getInstance() {
        if (instance == null) {
            synchronized (ImageSelectCache.class) {
                if (instance == null) {
                    instance = new ImageSelectCache();
                }
            }
        }

        return instance;
    }

    public Object getImages(String key) {
        // Throws if the static instance was never created by getInstance. An unknown key returns
        // null, and callers must cast the Object result.
        if (imagesByKey == null || instance == null) {
            throw new RuntimeException("你必须先初始化");
        }
        return imagesByKey.get(key);
    }

    /**
     * A null map makes this a silent no-op; a repeated key replaces the earlier list.
     */
    public void putImages(String key, List<ImageItem> images) {
        if (imagesByKey != null) {
            imagesByKey.put(key, images);
        }
    }
}
