package unnamed;

import com.dornenex.android.db.bean.BodyFat;

/** One unclaimed scale record in the claim list, with whether the user has ticked it. */
public class AdoreItem {

    private final BodyFat record;
    private boolean selected;

    public AdoreItem(BodyFat record) {
        this.record = record;
    }

    public BodyFat getRecord() {
        return record;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
