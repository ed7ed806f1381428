package unnamed;

/**
 * Presenter of the Torre scale's Wi-Fi list screen. The list comes from the scale through
 * ScaleManager in the screen itself, so the presenter only ties the screen's lifetime to the MVP
 * base.
 */
public class WifiListPresenter extends BasePresenter<Object> {
}
