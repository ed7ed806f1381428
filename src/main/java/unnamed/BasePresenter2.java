package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the presenters of BaseFragmentWithPresenter screens: gets its view at construction,
 * posts to the main thread through its handler, and lets go of the view on dispose.
 */
public class BasePresenter2<V extends BaseView> {

    public V mView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePresenter2(V view) {
        mView = view;
    }

    /** The view's context, or null once the view is gone. */
    public Context getContext() {
        return mView == null ? null : mView.getMContext();
    }

    public Handler getHandler() {
        return handler;
    }

    public void detachView() {
        mView = null;
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
        detachView();
    }
}
