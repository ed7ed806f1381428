/*
 * Backs the theme colour grid. Each position maps to one ThemeColorBean, whose colour resource
 * fills the swatch and whose selected flag shows or hides the check mark. Row views are reused
 * through convertView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.mine.ThemeColorBean;

import java.util.List;

/** The theme picker's grid: one swatch per theme colour, the chosen one ticked. */
public class ThemeColorAdapter extends BaseAdapter {

    private final List<ThemeColorBean> themeColorBeans;
    private final int layoutId;
    private final Context context;

    public ThemeColorAdapter(List<ThemeColorBean> themeColorBeans, int layoutId, Context context) {
        this.themeColorBeans = themeColorBeans;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than failing, and with a count of zero getItem is
        // not asked for a position.
        return themeColorBeans == null ? 0 : themeColorBeans.size();
    }

    @Override
    public ThemeColorBean getItem(int position) {
        return themeColorBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        ThemeColorBean bean = getItem(position);
        view.findViewById(R.id.theme_color_item_color).setBackgroundColor(ContextCompat.getColor(context, bean.getColor()));
        // INVISIBLE rather than GONE keeps each cell's size, and both states are set because a
        // reused view may still carry the previous tick.
        view.findViewById(R.id.theme_color_item_check).setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
