package unnamed;

/**
 * The last weight the Bluetooth scale reported and when, kept while the weighing screen decides
 * whose reading it is.
 */
public class WeightRecorder {

    public static long lastTime;
    public static double lastWeightKg;

    public static synchronized void record(long time, double weightKg) {
        lastTime = time;
        lastWeightKg = weightKg;
    }
}
