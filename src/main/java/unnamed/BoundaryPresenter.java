/*
 * Drives a form of eleven body measurements, each kept at a fixed position: neck, shoulder, bust,
 * left and right arm, waist, hipline, left and right thigh, left and right shank. The views,
 * labels, current entries and target values all share that position index. setItemViews must run
 * before loadBoundaryData. loadBoundaryData binds the latest stored measures to the views and
 * resets completion. updateItemValue then records user entries and tracks which positions hold a
 * positive value. uploadBoundaryData converts only those completed entries into records.
 */
package unnamed;

import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.android.db.vo.BoundaryExtends;
import com.dornenex.android.db.vo.BoundaryStyleItemVo;
import com.dornenex.healthu.boundary.widget.BoundaryStyleItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BoundaryPresenter extends BasePresenter<BoundaryView> {

    public List<BoundaryStyleItemVo> styleItemVos = new ArrayList<>();
    public List<BoundaryStyleItemView> styleItemViews = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public List<Double> boundaryValues = new ArrayList<>();
    /**
     * Keyed by the position as a string, such as "5" for waist. It holds only entries whose value
     * was above zero.
     */
    public Map<String, BoundaryStyleItemVo> completedItems = new HashMap<>();

    @Override
    public void detachView() {
        super.detachView();
        // boundaryValues and completedItems are not cleared here, so setItemViews must supply
        // views and labels again before the next load.
        if (styleItemViews != null) {
            styleItemViews.clear();
        }
        if (labels != null) {
            labels.clear();
        }
        if (styleItemVos != null) {
            styleItemVos.clear();
        }
    }

    /**
     * Views and labels must both have been set with the same count, at most eleven, because each
     * index reads a view, a label and a measure.
     */
    public void loadBoundaryData(String uid) {
        completedItems.clear();
        // Target values are kept separately from the latest measures and are read back later
        // through getBoundaryValue.
        Boundary targetBoundary = BoundaryService.getTargetBoundary(uid);
        boundaryValues.clear();
        boundaryValues.addAll(extractBoundaryValues(targetBoundary));

        int i = 0;
        double value;
        long time;
        int length = styleItemViews.size();
        BoundaryExtends boundaryExtends = BoundaryService.getLatestMeasures(uid);
        // The measure order here must match extractBoundaryValues and the label order, or values
        // land on the wrong item.
        List<Double> values = new ArrayList<>(length);
        values.add(boundaryExtends.getNeck());
        values.add(boundaryExtends.getShoulder());
        values.add(boundaryExtends.getBust());
        values.add(boundaryExtends.getArmLeft());
        values.add(boundaryExtends.getArmRight());
        values.add(boundaryExtends.getWaist());
        values.add(boundaryExtends.getHipline());
        values.add(boundaryExtends.getThighLeft());
        values.add(boundaryExtends.getThighRight());
        values.add(boundaryExtends.getShankLeft());
        values.add(boundaryExtends.getShankRight());

        styleItemVos.clear();

        while (i < length) {
            value = values.get(i);
            time = System.currentTimeMillis();
            BoundaryStyleItemVo vo = new BoundaryStyleItemVo(labels.get(i), i, value, time);
            BoundaryStyleItemView view = styleItemViews.get(i);
            view.bind(vo);
            // Every item starts incomplete, which matches the completedItems map cleared at the
            // top of this method.
            view.setComplete(false);
            styleItemVos.add(vo);
            i++;
        }
    }

    /**
     * Returns the target for a position. It returns 0 when no targets are loaded or the index is
     * out of range, because the exception is caught.
     */
    public double getBoundaryValue(int position) {
        try {
            if (!boundaryValues.isEmpty()) {
                return boundaryValues.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Rebinds the stored entry to its view. Positions outside the entry list are ignored.
     */
    public void refreshItem(int position) {
        if (styleItemVos.isEmpty()) {
            return;
        }

        int size = styleItemVos.size();
        if (position >= 0 && position < size) {
            try {
                BoundaryStyleItemView view = styleItemViews.get(position);
                BoundaryStyleItemVo vo = styleItemVos.get(position);
                view.bind(vo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the eleven values in the same fixed position order that loadBoundaryData uses.
     */
    public final List<Double> extractBoundaryValues(Boundary targetBoundary) {
        List<Double> boundaryValues = new LinkedList<>();
        boundaryValues.add(targetBoundary.getNeck());
        boundaryValues.add(targetBoundary.getShoulder());
        boundaryValues.add(targetBoundary.getBust());
        boundaryValues.add(targetBoundary.getArmLeft());
        boundaryValues.add(targetBoundary.getArmRight());
        boundaryValues.add(targetBoundary.getWaist());
        boundaryValues.add(targetBoundary.getHipline());
        boundaryValues.add(targetBoundary.getThighLeft());
        boundaryValues.add(targetBoundary.getThighRight());
        boundaryValues.add(targetBoundary.getShankLeft());
        boundaryValues.add(targetBoundary.getShankRight());

        return boundaryValues;
    }

    public void setItemViews(List<BoundaryStyleItemView> itemViews, List<String> labelList) {
        styleItemViews.clear();
        styleItemViews.addAll(itemViews);
        labels.clear();
        labels.addAll(labelList);
    }

    /**
     * Example: updateItemValue(5, 72.0, t) replaces the waist entry, rebinds it, marks it complete
     * and stores it under "5". A later value of 0 clears the mark and removes the key.
     */
    public void updateItemValue(int position, double value, long timestamp) {
        if (styleItemVos.isEmpty()) {
            return;
        }

        int size = styleItemVos.size();
        if (position >= 0 && position < size) {
            BoundaryStyleItemVo vo = new BoundaryStyleItemVo(labels.get(position), position, value, timestamp);
            styleItemVos.set(position, vo);
            refreshItem(position);
            if (value > 0) {
                styleItemViews.get(position).setComplete(true);
                completedItems.put(String.valueOf(position), vo);
            } else {
                styleItemViews.get(position).setComplete(false);
                completedItems.remove(String.valueOf(position));
            }
        }
    }

    /**
     * Only completed entries are converted. An empty result reports failure; otherwise the view
     * receives the count of completed entries.
     */
    public void uploadBoundaryData(String uid) {
        Collection<BoundaryStyleItemVo> vos = completedItems.values();
        List<Boundary> items = BodyFatService.convertToBoundaries(uid, vos);
        BoundaryView view = getView();
        if (view != null) {
            if (items.isEmpty()) {
                view.uploadAndSyncBoundaryDataFailure();
            } else {
                view.uploadAndSyncBoundaryDataSuccess(vos.size());
            }
        }
    }
}
