/*
 * Folds the long with Long.hashCode, then returns (hash + seed) * factor with int wraparound. For
 * example, (5L, 1, 31) gives 186.
 */
package app.db;

public abstract class LongHasher {
    public static int hashLong(long value, int seed,
                               int factor) {
        return (Long.hashCode(value) + seed) * factor;
    }
}
