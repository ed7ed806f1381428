package unnamed;

public final class TimeConverter {
    /** Returns {@code timeMillis} in seconds, or -1 if it is -1. */
    public static int millisToSeconds(int timeMillis) {
        return timeMillis == -1 ? -1 : timeMillis / 1000;
    }
}
