package unnamed;

/** Waits, on a connected scale, for the user to start the stand-time test (Builder.setCallback). */
public class MeasureController {
    public MeasureCallback callback;

    public void setCallback(MeasureCallback callback) {
        this.callback = callback;
    }
}
