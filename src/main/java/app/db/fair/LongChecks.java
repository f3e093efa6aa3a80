/*
 * Reports whether a long is zero or positive; zero counts.
 */
package app.db.fair;

public abstract class LongChecks {
    public static final boolean isNonNegative(final long value) {
        return value >= 0;
    }
}
