/*
 * Receives body items and a default name, and returns the built fragments and a page index through
 * FragmentListCallback.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.dornenex.healthu.entity.BodyItem;

import java.util.List;

public interface BodyItemLoader {

    public void onBodyItemsReady(List<BodyItem> bodyItems, String defName, FragmentListCallback fls);

    // 返回生成的 Fragment 列表。
    public static interface FragmentListCallback{
        public void onFragmentsReady(List<Fragment> fragments, int page);
    }
}
