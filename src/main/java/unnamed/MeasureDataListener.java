package unnamed;

/** Stand time as the scale counts it, in tenths of a second. */
public interface MeasureDataListener {
    void onMeasuring(int value);

    void onMeasureFinished(int value);
}
