package unnamed;

import androidx.fragment.app.Fragment;

import java.util.List;

/** The body-metric detail pager, as BodyFatDetailPresenter calls it back. */
public interface BodyFatDetailView {

    /** One page per metric, and the index of the page to open on. */
    void showBodyFat(List<Fragment> fragments, int currentProfessional);
}
