package primitives;

import v5.p_2;

public abstract class Longs {

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low 32, matching Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    public static long max(long... array) {
        // At least one value is required.
        p_2.d(array.length > 0);
        long max = array[0];
        for (int index = 1; index < array.length; index++) {
            if (array[index] > max) {
                max = array[index];
            }
        }
        return max;
    }
}
