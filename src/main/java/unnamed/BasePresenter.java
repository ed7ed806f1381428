package unnamed;

import java.lang.ref.WeakReference;

/**
 * Base of the screens' presenters: holds the screen (the view) weakly between attachView and
 * detachView, so a presenter never keeps a closed screen alive.
 */
public class BasePresenter<V> {

    public WeakReference<V> viewReference;

    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    /** The view, or null once detached. */
    public V getView() {
        return viewReference == null ? null : viewReference.get();
    }

    public WeakReference<V> getViewReference() {
        return viewReference;
    }

    public WeakReference<V> viewRef() {
        return viewReference;
    }

}
