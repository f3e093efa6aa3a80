/*
 * Long helpers: hashLong folds the high 32 bits into the low ones by XOR, matching Long.hashCode,
 * and max scans a non-empty array linearly.
 */
package primitives;

public abstract class Longs {

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static long max(long... array) {
        if (array.length == 0) throw new IllegalArgumentException();
        long max = array[0];
        for (int index = 1; index < array.length; index++) {
            if (array[index] > max) {
                max = array[index];
            }
        }
        return max;
    }
}
