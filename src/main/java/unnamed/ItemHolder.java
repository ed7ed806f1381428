/*
 * Caches a row's child views by id in a SparseArray, so each findViewById runs once per holder.
 * getTextView and getImageView cast the cached view.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A list row's views, each looked up once by id.
 */
public class ItemHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * A missing id stores null, so its lookup repeats on each call. A view of the wrong type fails
     * at the caller's cast with ClassCastException.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }
}
