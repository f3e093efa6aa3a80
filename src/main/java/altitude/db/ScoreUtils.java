package altitude.db;

import metrics.Measurement;

public abstract class ScoreUtils {
    /**
     * Casting priority to long first makes the whole sum long arithmetic, so adding int fields
     * can't overflow.
     */
    public static final long totalScore(Measurement measurement) {
        return (long) measurement.getPriority() + measurement.getBatchSize() + measurement.getRetryCount();
    }
}
