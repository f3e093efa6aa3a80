/*
 * Hashes a float the same way as Float.hashCode, from its bit pattern.
 */
package primitives;

public abstract class Floats extends Primitives {
    public static int hashFloat(float value) {
        return Float.valueOf(value).hashCode();
    }
}
