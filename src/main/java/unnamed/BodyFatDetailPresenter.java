/*
 * Builds the pages of a metric pager. loadBodyFats hands the list to onBodyItemsReady, which wraps
 * each BodyItem in a BodyItemPageFragment and picks the index of the item whose name matches the
 * requested one. The pages and that index go back through a FragmentListCallback to the attached
 * view's showBodyFat. Each page lays itself out in code from the BodyItem kept in its arguments
 * Bundle, so a recreated fragment gets its item back from the arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail pages of a measurement's metrics: one page per metric, opened on the metric the user
 * tapped.
 */
public class BodyFatDetailPresenter<V extends BodyFatDetailView> extends BasePresenter<V> implements BodyItemLoader {

    public final Context context;

    public BodyFatDetailPresenter(Context context) {
        this.context = context;
    }

    /** bodyItems: the metrics to page through; current: the name of the one to open on. */
    public void loadBodyFats(ArrayList<BodyItem> bodyItems, String current) {
        // A null list becomes an empty one, giving the view zero pages and page 0.
        onBodyItemsReady(bodyItems == null ? new ArrayList<BodyItem>() : bodyItems, current, new FragmentListCallback() {
            @Override
            public void onFragmentsReady(List<Fragment> fragments, int page) {
                // The view is looked up when the callback runs, so a detached view gets nothing.
                V view = getView();
                if (view != null) {
                    view.showBodyFat(fragments, page);
                }
            }
        });
    }

    @Override
    public void onBodyItemsReady(List<BodyItem> bodyItems, String defName, FragmentListCallback fls) {
        List<Fragment> fragments = new ArrayList<>();
        // Stays 0 when no name matches or current is null; with duplicate names the last match
        // wins, e.g. names A, B, B with current B give page 2.
        int page = 0;
        for (int i = 0; i < bodyItems.size(); i++) {
            BodyItem item = bodyItems.get(i);
            fragments.add(BodyItemPageFragment.newInstance(item));
            if (defName != null && defName.equals(item.getName())) {
                page = i;
            }
        }
        fls.onFragmentsReady(fragments, page);
    }

    /** One metric's page: its name, value with unit, and rating. */
    public static class BodyItemPageFragment extends Fragment {

        /**
         * Bundle key under which newInstance stores the item and onCreateView reads it back.
         */
        public static final String KEY_BODY_ITEM = "body_item";

        public static BodyItemPageFragment newInstance(BodyItem item) {
            BodyItemPageFragment fragment = new BodyItemPageFragment();
            Bundle args = new Bundle();
            // Kept in the arguments rather than a field so the item survives the framework
            // recreating the fragment.
            args.putParcelable(KEY_BODY_ITEM, item);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Context context = inflater.getContext();
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER_HORIZONTAL);
            // 24 dp converted to pixels, e.g. 72 px at density 3.0.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            page.setPadding(padding, padding, padding, padding);
            // Without arguments or an item the page stays empty apart from its padding.
            BodyItem item = getArguments() == null ? null : (BodyItem) getArguments().getParcelable(KEY_BODY_ITEM);
            if (item != null) {
                addLine(page, item.getName(), 18);
                // A null or empty value shows as two dashes; a null unit leaves the value bare,
                // e.g. value 62.5 with unit kg gives "62.5 kg".
                String value = TextUtils.isEmpty(item.getValue()) ? "--" : item.getValue();
                addLine(page, item.getUnit() == null ? value : value + " " + item.getUnit(), 32);
                addLine(page, item.getBodyIndex(), 16);
            }
            return page;
        }

        private static void addLine(LinearLayout page, String text, int sizeSp) {
            // Null or empty text adds no row, so a missing name or rating leaves no gap.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView line = new TextView(page.getContext());
            line.setText(text);
            // The one-argument setTextSize takes sp, matching the parameter.
            line.setTextSize(sizeSp);
            line.setGravity(Gravity.CENTER);
            page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
