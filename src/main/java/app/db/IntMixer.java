/*
 * Returns (value + seed) * factor in int arithmetic, which wraps on overflow. For example, (2, 3,
 * 4) gives 20.
 */
package app.db;

public abstract class IntMixer {
    public static int combineInts(int value, int seed,
                                  int factor) {
        return (value + seed) * factor;
    }
}
