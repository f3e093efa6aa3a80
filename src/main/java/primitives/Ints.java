/*
 * Int helpers that narrow a long to an int, either by clamping to the int range or by failing.
 * They also clamp an int into a range and unbox a collection of Numbers into a new int array.
 */
package primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public abstract class Ints extends NonInstantiable {

    public static int saturatedCast(long value) {
        // Example: 3,000,000,000L exceeds Integer.MAX_VALUE, so 2,147,483,647 is returned instead
        // of the wrapped negative cast.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static int clamp(int value, int min, int max) {
        // clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0; min equal to max is allowed.
        if (!(min <= max)) throw new IllegalArgumentException(String.format("min (%s) must be less than or equal to max (%s)", min, max));
        return Math.min(Math.max(value, min), max);
    }

    public static int[] toIntArray(Collection collection) {
        if (collection instanceof IntArrayAsList) {
            throw null;
        }
        Object[] objects = collection.toArray();

        int length = objects.length;
        int[] array = new int[length];

        for (int i = 0; i < length; i++) {
            // Each element is narrowed as its intValue does, and a null element throws
            // NullPointerException.
            array[i] = ((Number) java.util.Objects.requireNonNull(objects[i])).intValue();
        }

        return array;
    }

    public static abstract class IntArrayAsList extends AbstractList
        implements RandomAccess, Serializable {

    }

    public static int checkedCast(long value) {
        int casted = (int) value;
        // Round-trip check: 4,294,967,296L casts to 0, which differs from the input, so it throws.
        if (casted != value) throw new IllegalArgumentException(String.format("Out of range: %s", value));
        return casted;
    }
}
