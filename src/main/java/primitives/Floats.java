package primitives;

public abstract class Floats extends Primitives {
    /**
     * Gives the same result as Float.hashCode, which is based on the float's bit pattern.
     */
    public static int hashFloat(float value) {
        Float primitive = Float.valueOf(value);
        return primitive.hashCode();
    }
}
