package unnamed;

/**
 * Presenter of the multi-record comparison screen. The records come from the history screen's
 * selection, so the presenter only ties the screen's lifetime to the MVP base.
 */
public class WeightComparePresenter extends BasePresenter<Object> {
}
