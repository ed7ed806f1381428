package unnamed;

/**
 * Presenter of the About-the-scale screen. The screen talks to the scale through ScaleManager
 * itself, so the presenter only ties the screen's lifetime to the MVP base.
 */
public class AboutDevicePresenter extends BasePresenter<Object> {
}
