package unnamed;

/** One stand-time measurement on a connected scale (Builder.setMeasureSession). */
public class MeasureSession {
    public MeasureDataListener dataListener;
    public BleFailureListener failureListener;

    public void setDataListener(MeasureDataListener listener) {
        dataListener = listener;
    }

    public void setFailureListener(BleFailureListener listener) {
        failureListener = listener;
    }
}
